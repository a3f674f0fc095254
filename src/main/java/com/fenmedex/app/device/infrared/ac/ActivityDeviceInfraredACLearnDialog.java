/*
 * Runs a learning screen that polls the device while it waits for an infrared code, and lets the
 * user end the run. onCreate checks the layout's views, stores them in a GifLayoutBinding, dims
 * what lies behind the window and wires the two buttons. It then starts a polling stream that
 * fires at once and then every four seconds. TickHandler turns each tick into a request,
 * ResponseFilter filters the replies twice, and LearnDialogCallback receives them. startLearning
 * sends ir_study 0 to the device and runs LearnDialogFinisher once that request ends.
 */
package com.fenmedex.app.device.infrared.ac;

import app.api.DeviceApi;
import app.binding.GifLayoutBinding;
import com.fenmedex.app.fragment.ActionDispatcher;
import app.device.ui.TickHandler;
import app.infrared.listeners.LearnDialogCallback;
import app.infrared.listeners.LearnDialogClickListener;
import app.infrared.listeners.LearnDialogFinisher;
import app.response.ResponseFilter;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceInfraredACLearnDialog extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int INITIAL_VALUE;
    public GifLayoutBinding binding;
    public int state = 0;

    static {
        INITIAL_VALUE = 0;
    }


    /**
     * The name LearnDialogCallback ends a run by (startLearning writes ir_study 0).
     */
    public final void stopLearning(boolean showDialog) {
        startLearning(showDialog);
    }

    /**
     * Builds {"ir_study":0} and sends it with the device's id and remark; the inherited device
     * field must be non-null before this is called.
     */
    public final void startLearning(boolean showDialog) {
        ObjectNode para = JsonUtil.newObjectNode().put("ir_study", 0);
        Device device = this.device;
        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, para);
        LearnDialogFinisher finisher = new LearnDialogFinisher(this, showDialog);
        // doFinally runs the finisher after success, error or disposal, so the showDialog choice
        // takes effect however the request ends.
        Single wrapper = request.doFinally(finisher);
        // Success goes to ActionDispatcher(22) and errors to LearnDialogCallback with code 2,
        // which sets it apart from the two polling callbacks built in onCreate.
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(wrapper)
                .subscribe(new ActionDispatcher(22), new LearnDialogCallback(this, 2));
    }


    /**
     * Leaving out the super call keeps the system back action from finishing the activity, so
     * leaving depends on the screen's own controls.
     */
    @Override
    public final void onBackPressed() {
        // Back press is ignored
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_learn_dialog, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.buttonFailLearning;
        Button buttonFailLearning = (Button) ViewFinder.findChildViewById(view, R.id.buttonFailLearning);
        if (buttonFailLearning != null) {
            id = R.id.buttonFinishLearning;
            MaterialButton buttonFinishLearning = (MaterialButton) ViewFinder.findChildViewById(view, R.id.buttonFinishLearning);
            if (buttonFinishLearning != null) {
                id = R.id.imageClose;
                ImageView imageClose = (ImageView) ViewFinder.findChildViewById(view, R.id.imageClose);
                if (imageClose != null) {
                    id = R.id.imageIsLearning;
                    GifImageView imageIsLearning = (GifImageView) ViewFinder.findChildViewById(view, R.id.imageIsLearning);
                    if (imageIsLearning != null) {
                        id = R.id.linearDialogLearning;
                        // This layout is only checked for presence and is not kept in the binding.
                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.linearDialogLearning) != null) {
                            id = R.id.relativeButton;
                            RelativeLayout relativeButton = (RelativeLayout) ViewFinder.findChildViewById(view, R.id.relativeButton);
                            if (relativeButton != null) {
                                id = R.id.textIsLearning;
                                TextView textIsLearning = (TextView) ViewFinder.findChildViewById(view, R.id.textIsLearning);
                                if (textIsLearning != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new GifLayoutBinding(root, buttonFailLearning, buttonFinishLearning,
                                            imageClose, imageIsLearning, relativeButton, textIsLearning, 0);
                                    setContentView(root);
                                    // Dims whatever lies behind this window to half; the amount
                                    // runs from 0 for none to 1 for fully dark.
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                    getWindow().setDimAmount(0.5f);
                                    // One listener class serves both buttons, with code 0 for
                                    // buttonFailLearning and 1 for buttonFinishLearning.
                                    binding.buttonFailLearning.setOnClickListener(new LearnDialogClickListener(this, 0));
                                    binding.buttonFinishLearning.setOnClickListener(new LearnDialogClickListener(this, 1));

                                    // Poll every 4 seconds
                                    Observable interval = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS);
                                    // Because the initial delay is 0, the first tick fires
                                    // immediately and then one fires every 4000 ms; TickHandler
                                    // maps each tick to a Single.
                                    TickHandler tickHandler = new TickHandler(this, 10);
                                    // concatMapSingle waits for each tick's Single to finish
                                    // before it starts the next, so polls never overlap and later
                                    // ticks queue behind a slow reply.
                                    Observable ticks = interval.concatMapSingle(tickHandler);
                                    ResponseFilter filter = new ResponseFilter(5);
                                    // An item reaches the subscriber only if it passes both
                                    // filters in turn, ResponseFilter(5) first and then
                                    // ResponseFilter(6).
                                    var transformed = ticks.filter(filter);
                                    ResponseFilter resultFilter = new ResponseFilter(6);
                                    var result = transformed.filter(resultFilter);
                                    // Emissions go to LearnDialogCallback code 0 and errors to
                                    // code 1; as with any Rx stream, an error ends the polling.
                                    AutoDisposeLifecycle.scopeOnDestroy(this)
                                            .apply(result)
                                            .subscribe(new LearnDialogCallback(this, 0), new LearnDialogCallback(this, 1));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }
}
