/*
 * Shows a control screen for one device, with a set of command buttons, a label with the device's
 * name and id, and two indicators driven by status updates. onStatusUpdated copies
 * "delay_shutdown" and "timer_conf" from each status node into delayState and timerState. The
 * subscriptions made in onCreate pass those values on to LiteActivityConsumer, so the indicators
 * redraw on every update. Every clickable view, including the root layout, gets a
 * LiteClickListener with its own integer code.
 */
package com.fenmedex.app.device.smartMotor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.KP1C1812LiteBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;


import app.listeners.LiteActivityConsumer;
import app.listeners.LiteClickListener;

import app.device.mapper.SwitchingCallback;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP99C0200LiteActivity extends DeviceLiteBaseActivity {
    public static final int DEFAULT_FLAG = 0;
    public KP1C1812LiteBinding binding;
    public long delay;
    public final BehaviorSubject delayState;
    public final BehaviorSubject timerState;

    /**
     * Both subjects are created in the constructor with 0L and false, so they exist and hold a
     * value before onCreate subscribes and before any status update arrives.
     */
    public KP99C0200LiteActivity() {
        // Declared as a Long so the seed matches the long values pushed by onStatusUpdated; a
        // plain 0 would seed an Integer.
        Long l = 0L;
        delayState = BehaviorSubject.createDefault(l);
        timerState = BehaviorSubject.createDefault(Boolean.FALSE);
    }


    @Override
    public final void onStatusUpdated(JsonNode s) {
        // asLong() without a default gives 0 when "delay_shutdown" is absent or not numeric, so a
        // status lacking it resets the shown delay to 0. This local is separate from the field of
        // the same name, which keeps its value.
        long delay = s.path("delay_shutdown").asLong();
        delayState.onNext(delay);
        // A missing "timer_conf" likewise pushes false, so each update overwrites both subjects.
        boolean timer = s.path("timer_conf").asBoolean(false);
        timerState.onNext(timer);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp99c0200_lite, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.button_close;
        ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
        if (closeButton != null) {
            id = R.id.button_delay;
            MaterialButton delayButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_delay);
            if (delayButton != null) {
                id = R.id.button_half;
                MaterialButton halfButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_half);
                if (halfButton != null) {
                    id = R.id.button_light;
                    MaterialButton lightButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_light);
                    if (lightButton != null) {
                        id = R.id.button_more;
                        MaterialButton moreButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_more);
                        if (moreButton != null) {
                            id = R.id.button_off;
                            MaterialButton offButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_off);
                            if (offButton != null) {
                                id = R.id.button_open;
                                MaterialButton openButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_open);
                                if (openButton != null) {
                                    id = R.id.button_sleep;
                                    MaterialButton sleepButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_sleep);
                                    if (sleepButton != null) {
                                        id = R.id.button_stop;
                                        MaterialButton stopButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_stop);
                                        if (stopButton != null) {
                                            id = R.id.button_timer;
                                            MaterialButton timerButton = (MaterialButton) ViewFinder.findChildViewById(view,
                                                    R.id.button_timer);
                                            if (timerButton != null) {
                                                id = R.id.text_device_name;
                                                TextView deviceNameText = (TextView) ViewFinder.findChildViewById(view, R.id.text_device_name);
                                                if (deviceNameText != null) {
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new KP1C1812LiteBinding(root, closeButton, delayButton,
                                                            halfButton, lightButton, moreButton, offButton, openButton,
                                                            sleepButton, stopButton, timerButton, deviceNameText, 1);
                                                    setContentView(root);

                                                    final TextView textDeviceName = binding.textDeviceName;
                                                    // device comes from DeviceLiteBaseActivity and must
                                                    // be non-null here. Name and id are joined by one
                                                    // space, so name "Blind" and id "42" give "Blind
                                                    // 42".
                                                    textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));

                                                    Observable delayObservable = delayState.hide();
                                                    // The delay value passes through
                                                    // SwitchingCallback(5) before reaching consumer 0,
                                                    // while the timer flag goes to consumer 1 unmapped.
                                                    Observable map = delayObservable.map(new SwitchingCallback(5));
                                                    bindUntilDestroy().apply(map)
                                                            .subscribe(new LiteActivityConsumer(this, 0));
                                                    Observable observable3 = timerState.hide();
                                                    bindUntilDestroy().apply(observable3)
                                                            .subscribe(new LiteActivityConsumer(this, 1));


                                                    // Codes 0 to 10 are each used exactly once across
                                                    // the ten buttons and the root layout. Sleep has 1
                                                    // and the root layout has 2, out of view order.
                                                    binding.closeButton.setOnClickListener(new LiteClickListener(this, 0));

                                                    // The root layout receives clicks that land outside
                                                    // any clickable child.
                                                    binding.rootLayout.setOnClickListener(new LiteClickListener(this, 2));

                                                    binding.moreButton.setOnClickListener(new LiteClickListener(this, 3));

                                                    binding.offButton.setOnClickListener(new LiteClickListener(this, 4));


                                                    binding.stopButton.setOnClickListener(new LiteClickListener(this, 5));


                                                    binding.openButton.setOnClickListener(new LiteClickListener(this, 6));


                                                    binding.delayButton.setOnClickListener(new LiteClickListener(this, 7));

                                                    binding.timerButton.setOnClickListener(new LiteClickListener(this, 8));

                                                    binding.halfButton.setOnClickListener(new LiteClickListener(this, 9));

                                                    binding.lightButton.setOnClickListener(new LiteClickListener(this, 10));


                                                    binding.sleepButton.setOnClickListener(new LiteClickListener(this, 1));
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
        }
        // Reached only after a lookup returned null; id then names the first missing view.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

}
