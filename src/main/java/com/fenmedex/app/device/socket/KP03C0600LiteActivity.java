/*
 * Shows a compact control panel for a socket device. onStatusUpdated turns three fields of the
 * device status into values on BehaviorSubjects. The subscriptions made in onCreate pass each new
 * value to a Kp03c0600LiteStateConsumer, so every status update re-renders the panel. Each button
 * and the root view get a LiteActivityClickListener with its own integer. The energy statistics
 * screen is not started here: its intent is packed into this activity's result and the screen is
 * left, so subclasses change the target by overriding openEnergyStatistics.
 */
package com.fenmedex.app.device.socket;

import app.binding.PanelBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.neutral.R;


import app.device.mapping.DeviceValueMapper;
import app.device.mapping.Kp03c0600LiteStateConsumer;
import app.device.mapping.LiteActivityClickListener;


import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP03C0600LiteActivity extends DeviceLiteBaseActivity {

    public static final int INITIAL_STATE = 0;

    /**
     * Holds the negation of the status's k_close flag; starts false so subscribers render at once.
     */
    public final BehaviorSubject closeState = BehaviorSubject.createDefault(false);

    /**
     * Mirrors timer_conf as a boolean, starting false.
     */
    public final BehaviorSubject timerState = BehaviorSubject.createDefault(false);

    /**
     * Holds relay_delay_shutdown as a long, starting 0.
     */
    public final BehaviorSubject delayState = BehaviorSubject.createDefault(0L);

    public long delayShutdown;

    public PanelBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp03c0600_lite, null, false);
        // id tracks the view currently being looked up, so the exception below names the missing
        // one.
        int id = R.id.button_close;
        ImageButton buttonClose = (ImageButton) ViewFinder.find(view, R.id.button_close);
        if (buttonClose != null) {
            id = R.id.button_delay;
            MaterialButton buttonDelay = (MaterialButton) ViewFinder.find(view, R.id.button_delay);
            if (buttonDelay != null) {
                id = R.id.button_energy_data;
                MaterialButton buttonEnergyData = (MaterialButton) ViewFinder.find(view, R.id.button_energy_data);
                if (buttonEnergyData != null) {
                    id = R.id.button_more;
                    MaterialButton buttonMore = (MaterialButton) ViewFinder.find(view, R.id.button_more);
                    if (buttonMore != null) {
                        id = R.id.button_power;
                        MaterialButton buttonPower = (MaterialButton) ViewFinder.find(view, R.id.button_power);
                        if (buttonPower != null) {
                            id = R.id.button_timer;
                            MaterialButton buttonTimer = (MaterialButton) ViewFinder.find(view, R.id.button_timer);
                            if (buttonTimer != null) {
                                id = R.id.text_device_name;
                                TextView textDeviceName = (TextView) ViewFinder.find(view, R.id.text_device_name);
                                if (textDeviceName != null) {
                                    // The layout root must be a ConstraintLayout or this cast
                                    // throws.
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    binding = new PanelBinding(root, buttonClose, buttonDelay, buttonEnergyData,
                                            buttonMore, buttonPower, buttonTimer, textDeviceName, 0);
                                    setContentView(root);

                                    // Name and id are joined by one space; for example, name
                                    // "Desk" and id "A1" give "Desk A1".
                                    binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));

                                    // closeState feeds two consumers; as a BehaviorSubject it
                                    // gives each one its current value on subscribe, and hide()
                                    // keeps subscribers from pushing values into it.
                                    bindUntilDestroy().apply(closeState.hide())
                                            .subscribe(new Kp03c0600LiteStateConsumer(this, INITIAL_STATE));
                                    bindUntilDestroy().apply(closeState.hide())
                                            .subscribe(new Kp03c0600LiteStateConsumer(this, 1));
                                    // Delay values pass through DeviceValueMapper before the
                                    // consumer sees them.
                                    bindUntilDestroy().apply(delayState.hide().map(new DeviceValueMapper(1)))
                                            .subscribe(new Kp03c0600LiteStateConsumer(this, 2));
                                    bindUntilDestroy().apply(timerState.hide())
                                            .subscribe(new Kp03c0600LiteStateConsumer(this, 3));

                                    // The root gets its own listener, so taps outside the buttons
                                    // are handled too; the listeners differ only by their integer.
                                    binding.buttonClose.setOnClickListener(new LiteActivityClickListener(this, INITIAL_STATE));
                                    binding.root.setOnClickListener(new LiteActivityClickListener(this, 1));
                                    binding.buttonMore.setOnClickListener(new LiteActivityClickListener(this, 2));
                                    binding.buttonPower.setOnClickListener(new LiteActivityClickListener(this, 3));
                                    binding.buttonDelay.setOnClickListener(new LiteActivityClickListener(this, 4));
                                    binding.buttonTimer.setOnClickListener(new LiteActivityClickListener(this, 5));
                                    binding.buttonEnergyData.setOnClickListener(new LiteActivityClickListener(this, 6));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // asBoolean(true) treats a missing k_close as true, which puts false here;
        // {"k_close":false} puts true.
        closeState.onNext(status.path("k_close").asBoolean(true) == false);

        // A missing relay_delay_shutdown gives 0, and a missing timer_conf below gives false.
        delayState.onNext(status.path("relay_delay_shutdown").asLong());

        timerState.onNext(status.path("timer_conf").asBoolean());
    }

    // The name LiteActivityClickListener's last action (the energy data button here) calls.
    public void onMoreClick() {
        // Routed through openEnergyStatistics so the override in KP03C0100LiteActivity also
        // applies here.
        openEnergyStatistics();
    }

    public void openEnergyStatistics() {
        Intent intent = new Intent(this, ActivityDeviceEnergyDataStatistics.class);
        intent.putExtra("device", device);
        Intent resultbackIntent = new Intent();
        // The statistics intent travels nested under INTENT_KEY_FAST_CONTROL_INTENT in the result;
        // onBackPressed then leaves this screen so the result reaches the caller.
        resultbackIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
        setResult(Activity.RESULT_OK, resultbackIntent);
        onBackPressed();
    }
}
