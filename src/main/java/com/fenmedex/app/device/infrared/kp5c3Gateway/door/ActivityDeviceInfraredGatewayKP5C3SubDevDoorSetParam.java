/*
 * Edits on/off settings for one gateway sub-device. onCreate confirms that each required view
 * exists, sends cancel and complete taps to SetParamClickHandler instances, and subscribes a
 * SwitchStateConsumer to the checked-state stream of each of six switches. It then reads the
 * "device" and "index" extras, keeps the index as subdev_index in the params field, and asks
 * DeviceApi.getFromService for the sub-device's current settings. Every handler and consumer is
 * constructed with this activity and a distinct integer: 0 and 1 for the two buttons, 0 to 5 for
 * the switches, 6 and 7 for the request's result and error.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.door.listener.SetParamClickHandler;
import app.door.listener.SwitchStateConsumer;
import app.viewbinding.ActivityDeviceTimerBinding;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;

public class ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam extends BaseActivity {
    public static final int ZERO_FLAG = 0;


    /**
     * Created with the activity and given only subdev_index in onCreate; the query is built in a
     * separate node, so get_gjcs never lands here.
     */
    public final ObjectNode params = JsonUtil.newObjectNode();
    public ActivityDeviceTimerBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_sub_dev_door_set_param, null, false);
        // As each lookup runs, id holds that view's id, so a null result is reported by name: a
        // missing switchOut gives a message ending in switchOut's resource name.
        int id = R.id.switchCloseDoor;
        SwitchCompat switchCloseDoor = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchCloseDoor);
        if (switchCloseDoor != null) {
            id = R.id.switchIn;
            SwitchCompat switchIn = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchIn);
            if (switchIn != null) {
                id = R.id.switchInductionIn;
                SwitchCompat switchInductionIn = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchInductionIn);
                if (switchInductionIn != null) {
                    id = R.id.switchInductionOut;
                    SwitchCompat switchInductionOut = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchInductionOut);
                    if (switchInductionOut != null) {
                        id = R.id.switchOut;
                        SwitchCompat switchOut = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchOut);
                        if (switchOut != null) {
                            id = R.id.switchSmartManual;
                            SwitchCompat switchSmartManual = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchSmartManual);
                            if (switchSmartManual != null) {
                                id = R.id.textCancel;
                                TextView textCancel = (TextView) ViewFinder.findChildViewById(view, R.id.textCancel);
                                if (textCancel != null) {
                                    id = R.id.textComplete;
                                    TextView textComplete = (TextView) ViewFinder.findChildViewById(view, R.id.textComplete);
                                    if (textComplete != null) {
                                        id = R.id.textTitle;
                                        TextView textTitle = (TextView) ViewFinder.findChildViewById(view, R.id.textTitle);
                                        if (textTitle != null) {
                                            id = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // The inflated root must be a LinearLayout for this
                                                // cast; the ten child views are all non-null by this
                                                // point.
                                                binding = new ActivityDeviceTimerBinding((LinearLayout) view, switchCloseDoor,
                                                        switchIn, switchInductionIn, switchInductionOut, switchOut,
                                                        switchSmartManual, textCancel, textComplete, textTitle, toolbar, 3);
                                                setContentView(binding.getRoot());

                                                // Cancel gets handler index 0 and complete gets 1.
                                                binding.textCancel.setOnClickListener(new SetParamClickHandler(this, 0));

                                                binding.textComplete.setOnClickListener(new SetParamClickHandler(this, 1));

                                                // RxBinding's checkedChanges emits the switch's
                                                // current state as soon as it is subscribed, then
                                                // one value per change, so each consumer sees an
                                                // initial value before any user input.
                                                InitialValueObservable smartManualChanges = RxCompoundButton.checkedChanges(binding.switchSmartManual);
                                                // Each stream passes through bindUntilDestroy()
                                                // before subscribing; consumers 0 to 5 map in order
                                                // to smart manual, in, out, induction in, induction
                                                // out and close door.
                                                bindUntilDestroy().apply(smartManualChanges).subscribe(new SwitchStateConsumer(this, 0));

                                                InitialValueObservable inChanges = RxCompoundButton.checkedChanges(binding.switchIn);
                                                bindUntilDestroy().apply(inChanges).subscribe(new SwitchStateConsumer(this, 1));

                                                InitialValueObservable outChanges = RxCompoundButton.checkedChanges(binding.switchOut);
                                                bindUntilDestroy().apply(outChanges).subscribe(new SwitchStateConsumer(this, 2));

                                                InitialValueObservable inductionInChanges = RxCompoundButton.checkedChanges(binding.switchInductionIn);
                                                bindUntilDestroy().apply(inductionInChanges).subscribe(new SwitchStateConsumer(this, 3));

                                                InitialValueObservable inductionOutChanges = RxCompoundButton.checkedChanges(binding.switchInductionOut);
                                                bindUntilDestroy().apply(inductionOutChanges).subscribe(new SwitchStateConsumer(this, 4));

                                                InitialValueObservable closeDoorChanges = RxCompoundButton.checkedChanges(binding.switchCloseDoor);
                                                bindUntilDestroy().apply(closeDoorChanges).subscribe(new SwitchStateConsumer(this, 5));

                                                //传递过来的设备信息
                                                Intent intent = getIntent();
                                                Device device = intent.getParcelableExtra("device");
                                                // Defaults to -1 when the extra is absent, and that
                                                // -1 is then sent as subdev_index.
                                                int openMode = intent.getIntExtra("index", -1);
                                                // The same index is stored in the params field and
                                                // in the request node below.
                                                params.put("subdev_index", openMode);

                                                ObjectNode requestParams = JsonUtil.newObjectNode();
                                                requestParams.put("subdev_index", openMode);
                                                requestParams.put("get_gjcs", 1);

                                                // device.deviceId is dereferenced here, so the
                                                // launching intent must carry a "device" parcelable.
                                                Single<JsonNode> apiCall = DeviceApi.getFromService(
                                                        device.deviceId,
                                                        requestParams);

                                                // The two-consumer subscribe sends the JsonNode
                                                // result to consumer 6 and any error to consumer 7,
                                                // after routing through
                                                // AutoDisposeLifecycle.scopeOnDestroy(this). The
                                                // request starts only after the six switch streams
                                                // are subscribed, so their initial values are
                                                // delivered first.
                                                apiCall.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                                                        .subscribe(new SwitchStateConsumer(this, 6), new SwitchStateConsumer(this, 7));

                                                //去掉返回按钮
                                                getToolbar().setNavigationIcon(null);
                                                // Normal exit; the exception below is reached only
                                                // when a required view is missing.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
