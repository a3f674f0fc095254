/*
 * Drives a compact control panel for one device: incoming status JSON is split into
 * BehaviorSubjects, and a KP01C1530StateConsumer subscribed to one subject, or to a combination of
 * two, updates each part of the UI. onCreate binds the views, shows the device name and id, sets
 * up those subscriptions for the activity's lifetime, and gives each button a
 * KP01C1530ClickListener with its own code. onStatusUpdated pushes new values into the subjects.
 * checkFilterThenSend blocks a command while the status reports lw_warn.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.KP01C1530LiteBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import app.melnonor.handlers.DeviceValueFunctions;
import app.melnonor.handlers.KP01C1530ClickListener;
import app.melnonor.handlers.KP01C1530StateConsumer;




import app.dialog.ToastHelper;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class KP01C1530LiteActivity extends DeviceLiteBaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Each subject starts with a default value, so every subscriber gets a value at once.
     * combineLatest waits until all its sources have emitted, so these defaults let the combined
     * streams render before the first status arrives.
     */
    public final BehaviorSubject timerEnabled = BehaviorSubject.createDefault(false);
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    /**
     * Starts as an empty string and is combined with powerOn for consumer 6.
     */
    public final BehaviorSubject sensorSn = BehaviorSubject.createDefault("");
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(false);

    /**
     * Raw fan_speed code and delay_shutdown value, both 0 until the first status is applied.
     */
    public final BehaviorSubject fanSpeed = BehaviorSubject.createDefault(0);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0L);

    public KP01C1530LiteBinding binding;

    public long lastActionTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1530_lite, null, false);
        // Every view is required; the first one that is missing is reported
        int missingId = R.id.button_add;
        // Each of the fourteen lookups advances missingId first, so the exception names the first
        // view not found. For example, it reports button_power when the eight views before it
        // exist.
        MaterialButton buttonAdd = (MaterialButton) ViewFinder.find(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_auto;
            MaterialButton buttonAuto = (MaterialButton) ViewFinder.find(view, R.id.button_auto);
            if (buttonAuto != null) {
                missingId = R.id.button_close;
                ImageButton buttonClose = (ImageButton) ViewFinder.find(view, R.id.button_close);
                if (buttonClose != null) {
                    missingId = R.id.button_comfortable;
                    MaterialButton buttonComfortable = (MaterialButton) ViewFinder.find(view, R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        missingId = R.id.button_delay;
                        MaterialButton buttonDelay = (MaterialButton) ViewFinder.find(view, R.id.button_delay);
                        if (buttonDelay != null) {
                            missingId = R.id.button_go_out;
                            MaterialButton buttonGoOut = (MaterialButton) ViewFinder.find(view, R.id.button_go_out);
                            if (buttonGoOut != null) {
                                missingId = R.id.button_lock;
                                MaterialButton buttonLock = (MaterialButton) ViewFinder.find(view, R.id.button_lock);
                                if (buttonLock != null) {
                                    missingId = R.id.button_more;
                                    MaterialButton buttonMore = (MaterialButton) ViewFinder.find(view, R.id.button_more);
                                    if (buttonMore != null) {
                                        missingId = R.id.button_power;
                                        MaterialButton buttonPower = (MaterialButton) ViewFinder.find(view, R.id.button_power);
                                        if (buttonPower != null) {
                                            missingId = R.id.button_reduce;
                                            MaterialButton buttonReduce = (MaterialButton) ViewFinder.find(view, R.id.button_reduce);
                                            if (buttonReduce != null) {
                                                missingId = R.id.button_sleep;
                                                MaterialButton buttonSleep = (MaterialButton) ViewFinder.find(view, R.id.button_sleep);
                                                if (buttonSleep != null) {
                                                    missingId = R.id.button_strong;
                                                    MaterialButton buttonStrong = (MaterialButton) ViewFinder.find(view, R.id.button_strong);
                                                    if (buttonStrong != null) {
                                                        missingId = R.id.button_timer;
                                                        MaterialButton buttonTimer = (MaterialButton) ViewFinder.find(view, R.id.button_timer);
                                                        if (buttonTimer != null) {
                                                            missingId = R.id.text_device_name;
                                                            TextView textDeviceName = (TextView) ViewFinder.find(view, R.id.text_device_name);
                                                            if (textDeviceName != null) {
                                                                // The inflated root must be a ConstraintLayout for
                                                                // this cast; the same root becomes the content view.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                binding = new KP01C1530LiteBinding(root, buttonAdd, buttonAuto, buttonClose,
                                                                        buttonComfortable, buttonDelay, buttonGoOut, buttonLock, buttonMore,
                                                                        buttonPower, buttonReduce, buttonSleep, buttonStrong, buttonTimer,
                                                                        textDeviceName, 1);
                                                                setContentView(root);
                                                                // Shows name and id separated by a space; for
                                                                // example, name "Hall" and id "A1" give "Hall A1".
                                                                binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));

                                                                // hide() exposes only the Observable side, so
                                                                // consumers cannot push into the subjects, and
                                                                // subscribing delivers the current value at once.
                                                                // powerOn has two separate consumers, codes 0 and 3.
                                                                bindUntilDestroy().apply(powerOn.hide()).subscribe(new KP01C1530StateConsumer(this, 0));

                                                                bindUntilDestroy().apply(keyLock.hide()).subscribe(new KP01C1530StateConsumer(this, 2));

                                                                bindUntilDestroy().apply(powerOn.hide()).subscribe(new KP01C1530StateConsumer(this, 3));

                                                                // delayShutdown is transformed by
                                                                // DeviceValueFunctions code 1 before consumer 4 sees
                                                                // it.
                                                                bindUntilDestroy().apply(delayShutdown.hide().map(new DeviceValueFunctions(1)))
                                                                        .subscribe(new KP01C1530StateConsumer(this, 4));

                                                                bindUntilDestroy().apply(timerEnabled.hide()).subscribe(new KP01C1530StateConsumer(this, 5));

                                                                // Each combineLatest emits again whenever either
                                                                // source changes, pairing the change with the latest
                                                                // value of the other source. powerOn and fanSpeed
                                                                // feed two streams with different combiners, codes 3
                                                                // and 0.
                                                                Observable sensorStream = Observable.combineLatest(powerOn.hide(), sensorSn.hide(), new DeviceValueFunctions(2));
                                                                bindUntilDestroy().apply(sensorStream).subscribe(new KP01C1530StateConsumer(this, 6));
                                                                Observable powerFanStream = Observable.combineLatest(powerOn.hide(), fanSpeed.hide(), new DeviceValueFunctions(3));
                                                                bindUntilDestroy().apply(powerFanStream).subscribe(new KP01C1530StateConsumer(this, 7));
                                                                Observable modeFanStream = Observable.combineLatest(powerOn.hide(), fanSpeed.hide(), new DeviceValueFunctions(0));
                                                                bindUntilDestroy().apply(modeFanStream).subscribe(new KP01C1530StateConsumer(this, 1));

                                                                // Each button gets its own listener code: 0 close, 5
                                                                // the root layout, 6 to 13 more, power, reduce, add,
                                                                // lock, delay, timer and go-out, and 1 to 4 sleep,
                                                                // comfortable, strong and auto.
                                                                binding.buttonClose.setOnClickListener(new KP01C1530ClickListener(this, 0));
                                                                binding.rootLayout.setOnClickListener(new KP01C1530ClickListener(this, 5));
                                                                binding.buttonMore.setOnClickListener(new KP01C1530ClickListener(this, 6));
                                                                binding.buttonPower.setOnClickListener(new KP01C1530ClickListener(this, 7));
                                                                binding.buttonReduce.setOnClickListener(new KP01C1530ClickListener(this, 8));


                                                                binding.buttonAdd.setOnClickListener(new KP01C1530ClickListener(this, 9));
                                                                binding.buttonLock.setOnClickListener(new KP01C1530ClickListener(this, 10));
                                                                binding.buttonDelay.setOnClickListener(new KP01C1530ClickListener(this, 11));
                                                                binding.buttonTimer.setOnClickListener(new KP01C1530ClickListener(this, 12));
                                                                binding.buttonGoOut.setOnClickListener(new KP01C1530ClickListener(this, 13));

                                                                binding.buttonSleep.setOnClickListener(new KP01C1530ClickListener(this, 1));
                                                                binding.buttonComfortable.setOnClickListener(new KP01C1530ClickListener(this, 2));
                                                                binding.buttonStrong.setOnClickListener(new KP01C1530ClickListener(this, 3));
                                                                binding.buttonAuto.setOnClickListener(new KP01C1530ClickListener(this, 4));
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
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        boolean switchOn = !status.path("k_close").asBoolean(true);
        powerOn.onNext(switchOn);

        String sensorSnValue = status.path("sensor_sn").asText("");
        sensorSn.onNext(sensorSnValue);

        // is_key_lock feeds keyLock and timer_conf feeds timerEnabled, whatever the local names
        // suggest.
        boolean isTimerConf = status.path("is_key_lock").asBoolean(false);
        keyLock.onNext(isTimerConf);

        boolean isTimer = status.path("timer_conf").asBoolean(false);
        timerEnabled.onNext(isTimer);

        // Subjects are updated one at a time and emit synchronously, so combined streams can see
        // intermediate pairs. If one status turns power on and changes fan speed, powerFanStream
        // first emits the new power state with the old fan speed, then both new values.
        int fanSpeedCode = status.path("fan_speed").asInt(DEFAULT_CODE);
        fanSpeed.onNext(fanSpeedCode);

        // delay_shutdown defaults to 0 and is pushed unconverted; its display mapping happens in
        // the stream built in onCreate.
        long delay = status.path("delay_shutdown").asLong(0);
        delayShutdown.onNext(delay);
    }

    /**
     * status is the latest status node held by the base activity, and an absent lw_warn counts as
     * false. When it is true, the command is dropped after the toast rather than queued, so it has
     * no effect unless sent again.
     */
    public final void checkFilterThenSend(ObjectNode setParam) {
        if (status.path("lw_warn").asBoolean(false)) {
            ToastHelper.show(this, getString(R.string.text_filter_needs_to_replaced));
        } else {
            sendCommand(setParam);
        }
    }
}
