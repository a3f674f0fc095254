/*
 * Drives a compact control screen for a device: onStatusUpdated turns each status JSON into values
 * on five BehaviorSubjects, and onCreate subscribes view-updating consumers to those subjects and
 * sets ten click listeners. The subjects start at false or 0, so each consumer gets a value as
 * soon as it subscribes, before any status has arrived. Some subjects feed several subscriptions,
 * each with a different mapper. All subscriptions pass through the converter from
 * bindUntilDestroy, and the listeners and consumers receive the activity itself, so they can reach
 * its fields.
 */
package com.fenmedex.app.device.boilerCompanion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.boiler.linkage.DeviceCallbacks;
import app.boiler.linkage.LiteClickListener;
import app.boiler.linkage.LiteStateConsumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;

import app.viewbinding.ActivityDeviceTimerBinding;



import app.json.DeviceUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP1C17LiteActivity extends DeviceLiteBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayTime;

    /**
     * Fallback for absent JSON fields: it is used directly as the long default and, as
     * DEFAULT_VALUE != 0, gives false as the boolean default.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActivityDeviceTimerBinding binding;

    /**
     * Receives the inverse of the k_close check in onStatusUpdated and is consumed unmapped.
     */
    public final BehaviorSubject relayStatus = BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * Receives the latest relay_delay_shutdown value, or 0 when the field is absent; it is mapped
     * before it reaches its consumer.
     */
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0L);

    /**
     * Passed to setAndGetBoolean with the "k_close" key; three subscriptions read it, each through
     * a different mapper.
     */
    public final BehaviorSubject closeFlag = BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * Passed to setAndGetBoolean with the "is_active" key and consumed unmapped.
     */
    public final BehaviorSubject timerConfig = BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * Receives the result of the "is_active" check; it is consumed both raw and through a mapper.
     */
    public final BehaviorSubject timerActive = BehaviorSubject.createDefault(Boolean.FALSE);
    public long timestamp;

    @Override
    public final void onStatusUpdated(JsonNode statusSet) {
        // path() returns a missing node instead of null for absent keys, so an absent active_relay
        // reads as false; relayStatus is then given the opposite of the call's result, so false
        // yields true and true yields false.
        if (!DeviceUtils.setAndGetBoolean(
                statusSet.path("active_relay").asBoolean(DEFAULT_VALUE != 0), closeFlag, statusSet, "k_close", true)) {
            relayStatus.onNext(true);
        } else {
            relayStatus.onNext(false);
        }
        // asLong falls back to 0 when relay_delay_shutdown is absent.
        delayShutdown.onNext(statusSet.path("relay_delay_shutdown").asLong(DEFAULT_VALUE));
        // Same call shape as the k_close check, but with the "timer_conf" flag, the timerConfig
        // subject, the "is_active" key and false as the last argument, and the result is pushed
        // without being inverted.
        timerActive.onNext(DeviceUtils.setAndGetBoolean(
                statusSet.path("timer_conf").asBoolean(DEFAULT_VALUE != 0), timerConfig, statusSet, "is_active", false));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent; setContentView attaches the root later.
        View view = LayoutInflater.from(this).inflate(com.fenmedex.neutral.R.layout.activity_kp1c17_lite, null, false);
        // Remembers which required view was looked up last, for the error message
        int missingId = com.fenmedex.neutral.R.id.button_close;
        ImageButton buttonClose = (ImageButton) ViewFinder.findChildView(view, com.fenmedex.neutral.R.id.button_close);
        if (buttonClose != null) {
            missingId = com.fenmedex.neutral.R.id.button_delay;
            MaterialButton buttonDelay =
                    (MaterialButton) ViewFinder.findChildView(view, com.fenmedex.neutral.R.id.button_delay);
            if (buttonDelay != null) {
                missingId = com.fenmedex.neutral.R.id.button_energy_data;
                MaterialButton buttonEnergyData =
                        (MaterialButton) ViewFinder.findChildView(view, com.fenmedex.neutral.R.id.button_energy_data);
                if (buttonEnergyData != null) {
                    missingId = com.fenmedex.neutral.R.id.button_environment_data;
                    MaterialButton buttonEnvironmentData = (MaterialButton) ViewFinder.findChildView(view,
                            com.fenmedex.neutral.R.id.button_environment_data);
                    if (buttonEnvironmentData != null) {
                        missingId = com.fenmedex.neutral.R.id.button_mode_manual;
                        MaterialButton buttonModeManual = (MaterialButton) ViewFinder.findChildView(view,
                                com.fenmedex.neutral.R.id.button_mode_manual);
                        if (buttonModeManual != null) {
                            missingId = com.fenmedex.neutral.R.id.button_mode_relation;
                            MaterialButton buttonModeRelation = (MaterialButton) ViewFinder.findChildView(view,
                                    com.fenmedex.neutral.R.id.button_mode_relation);
                            if (buttonModeRelation != null) {
                                missingId = com.fenmedex.neutral.R.id.button_more;
                                MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildView(view,
                                        com.fenmedex.neutral.R.id.button_more);
                                if (buttonMore != null) {
                                    missingId = com.fenmedex.neutral.R.id.button_power;
                                    MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildView(view,
                                            com.fenmedex.neutral.R.id.button_power);
                                    if (buttonPower != null) {
                                        missingId = com.fenmedex.neutral.R.id.button_timer;
                                        MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildView(view,
                                                com.fenmedex.neutral.R.id.button_timer);
                                        if (buttonTimer != null) {
                                            missingId = com.fenmedex.neutral.R.id.text_device_name;
                                            TextView textDeviceName = (TextView) ViewFinder.findChildView(view,
                                                    com.fenmedex.neutral.R.id.text_device_name);
                                            if (textDeviceName != null) {
                                                // The root must be a ConstraintLayout; the same
                                                // object is handed to the binding and to
                                                // setContentView.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                binding = new ActivityDeviceTimerBinding(root, buttonClose, buttonDelay,
                                                        buttonEnergyData, buttonEnvironmentData, buttonModeManual,
                                                        buttonModeRelation, buttonMore, buttonPower, buttonTimer,
                                                        textDeviceName, 6);
                                                setContentView(root);

                                                // Shows the name and the id separated by one space;
                                                // for example, name "Boiler" and id "ab12" give
                                                // "Boiler ab12".
                                                binding.textDeviceName.setText(
                                                        String.format("%s %s", this.device.name, this.device.deviceId));

                                                // hide() lets consumers read but not push; because
                                                // these are BehaviorSubjects, each consumer gets the
                                                // current value on subscribe, so the views are set
                                                // before the first status update.
                                                Observable closeSource = closeFlag.hide();
                                                Observable closeMapped = closeSource.map(new DeviceCallbacks(8));
                                                bindUntilDestroy().apply(closeMapped)
                                                        .subscribe(new LiteStateConsumer(this, 2));

                                                // Unlike the closeFlag streams, relay status goes to
                                                // its consumer without a mapper.
                                                Observable relaySource = relayStatus.hide();
                                                bindUntilDestroy().apply(relaySource)
                                                        .subscribe(new LiteStateConsumer(this, 3));

                                                Observable closeSource1 = closeFlag.hide();
                                                Observable closeMapped1 = closeSource1.map(new DeviceCallbacks(10));
                                                bindUntilDestroy().apply(closeMapped1)
                                                        .subscribe(new LiteStateConsumer(this, 4));

                                                Observable timerConfigSource = timerConfig.hide();
                                                bindUntilDestroy().apply(timerConfigSource)
                                                        .subscribe(new LiteStateConsumer(this, 5));

                                                Observable closeSource2 = closeFlag.hide();
                                                Observable closeMapped2 = closeSource2.map(new DeviceCallbacks(11));
                                                bindUntilDestroy().apply(closeMapped2)
                                                        .subscribe(new LiteStateConsumer(this, 6));

                                                // The delayed shutdown value is mapped before
                                                // display; its raw value stays on delayShutdown.
                                                Observable delaySource = delayShutdown.hide();
                                                Observable delayMapped = delaySource.map(new DeviceCallbacks(12));
                                                bindUntilDestroy().apply(delayMapped)
                                                        .subscribe(new LiteStateConsumer(this, 7));

                                                // timerActive feeds two consumers: this one takes
                                                // the raw boolean, and the next one takes a mapped
                                                // form.
                                                Observable timerActiveSource = timerActive.hide();
                                                bindUntilDestroy().apply(timerActiveSource)
                                                        .subscribe(new LiteStateConsumer(this, 0));

                                                Observable timerActiveSource1 = timerActive.hide();
                                                Observable timerActiveMapped = timerActiveSource1.map(new DeviceCallbacks(9));
                                                bindUntilDestroy().apply(timerActiveMapped)
                                                        .subscribe(new LiteStateConsumer(this, 1));

                                                ((ImageButton) binding.buttonClose).setOnClickListener(new LiteClickListener(this, 0));
                                                ((ConstraintLayout) binding.root).setOnClickListener(new LiteClickListener(this, 1));
                                                binding.buttonPower.setOnClickListener(new LiteClickListener(this, 2));
                                                binding.buttonDelay.setOnClickListener(new LiteClickListener(this, 3));
                                                binding.buttonTimer.setOnClickListener(new LiteClickListener(this, 4));
                                                binding.buttonMore.setOnClickListener(new LiteClickListener(this, 5));
                                                binding.buttonEnergyData.setOnClickListener(new LiteClickListener(this, 6));
                                                binding.buttonEnvironmentData.setOnClickListener(new LiteClickListener(this, 7));
                                                binding.buttonModeManual.setOnClickListener(new LiteClickListener(this, 8));
                                                binding.buttonModeRelation.setOnClickListener(new LiteClickListener(this, 9));
                                                // Reached only when all ten views were found;
                                                // returning here skips the throw below.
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
        // Reached only when a lookup returned null; the message names the first missing view
        // through missingId.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
