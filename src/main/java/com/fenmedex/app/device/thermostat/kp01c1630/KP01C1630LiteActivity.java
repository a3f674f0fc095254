/*
 * Renders a compact thermostat control panel from the device's JSON status and wires up its
 * buttons. onStatusUpdated writes power, set temperature, key lock, minimum temperature, timer
 * flag and delay into BehaviorSubjects. onCreate checks that all fourteen required views exist,
 * then subscribes consumers to those subjects, either one at a time or combined with
 * combineLatest, so the panel redraws whenever a subject emits. confirmAndApply sends a command
 * object immediately, or first asks the user when the status flag is_advce_conf_on is true.
 */
package com.fenmedex.app.device.thermostat.kp01c1630;

import app.binding.KP01C1530LiteBinding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;


import app.device.electricityprice.CallbackDispatcher;


import thermostat8.ThermostatFormatter;
import thermostat8.ThermostatClickListener2;
import thermostat8.ThermostatViewBinder;

import app.ui.MultiClickListener;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Each status field has its own subject. onStatusUpdated only writes these subjects, so the views
 * change only through the subscribers set up in onCreate.
 */
public class KP01C1630LiteActivity extends DeviceLiteBaseActivity {

    public static final int VERSION_CODE = 0;
    public KP01C1530LiteBinding binding;

    public long lastSync;
    /**
     * The defaults equal the fallbacks used in onStatusUpdated: false, 5, 0, false, false and -1.
     * A field missing from the status therefore sets its subject back to the starting value.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(5);
    public final BehaviorSubject tempSet = BehaviorSubject.createDefault(0);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerEnabled = BehaviorSubject.createDefault(false);
    /**
     * Carries Long values: both the -1L default and the asLong read in onStatusUpdated box to
     * Long, so the mapper in onCreate always receives a Long.
     */
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(-1L);


    /**
     * The nested helpers run innermost first. They write powerOn first, as k_close inverted, so a
     * missing k_close gives false. Next they write tempSet from temp_set with default 0. The outer
     * helper returns is_key_lock, read through setAndGetBooleanFromInt, and that value is pushed
     * below. The remaining three fields are read from the inherited status field, each with a
     * fallback that matches its subject's default; for example, a status without delay_shutdown
     * pushes -1.
     */
    @Override
    public final void onStatusUpdated(JsonNode node) {
        // 每个辅助方法把第一个参数写入对应状态，并读取下一个字段
        boolean locked = DeviceUtils.setAndGetBooleanFromInt(DeviceUtils.setAndGetInt(
                !node.path("k_close").asBoolean(true), powerOn, node, "temp_set", 0), tempSet, node, "is_key_lock",
                false);
        keyLock.onNext(locked);
        int minTemp = status.path("temp_set_min").asInt(5);
        tempSetMin.onNext(minTemp);
        boolean timerConf = status.path("timer_conf").asBoolean(false);
        timerEnabled.onNext(timerConf);
        long delay = status.path("delay_shutdown").asLong(-1L);
        delayShutdown.onNext(delay);
    }

    /**
     * When is_advce_conf_on is true in the current status, the command is not sent here and a
     * dialog asks first. "No" has no listener, so it only dismisses the dialog and the operation
     * is dropped. "Yes" hands the same operation to a MultiClickListener built with this activity.
     * A missing flag reads as false, so the operation goes to sendCommand at once.
     */
    public final void confirmAndApply(ObjectNode operation) {
        if (status.path("is_advce_conf_on").asBoolean(false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(com.fenmedex.neutral.R.string.text_interrupt_high_order_mode_tips);
            builder.setNegativeButton(getString(com.fenmedex.neutral.R.string.text_no), null);
            builder.setPositiveButton(getString(com.fenmedex.neutral.R.string.text_yes), new MultiClickListener(4, this, operation));
            builder.show();
        } else {
            sendCommand(operation);
        }
    }

    /**
     * Before each lookup, missingViewId is set to the id about to be checked, so the throw at the
     * end names the first view that came back null. For example, it names button_go_out if only
     * that view is absent. Everything after the last check runs only when all fourteen views
     * exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the returned view is the layout's own root
        // and can be passed directly to setContentView.
        View view = LayoutInflater.from(this).inflate(com.fenmedex.neutral.R.layout.activity_kp01c1630_lite, null, false);
        int missingViewId = com.fenmedex.neutral.R.id.button_add;
        MaterialButton buttonAdd = (MaterialButton) ViewFinder.findChildViewById(view, com.fenmedex.neutral.R.id.button_add);
        if (buttonAdd != null) {
            missingViewId = com.fenmedex.neutral.R.id.button_child;
            MaterialButton buttonChild = (MaterialButton) ViewFinder.findChildViewById(view,
                    com.fenmedex.neutral.R.id.button_child);
            if (buttonChild != null) {
                missingViewId = com.fenmedex.neutral.R.id.button_close;
                ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view,
                        com.fenmedex.neutral.R.id.button_close);
                if (buttonClose != null) {
                    missingViewId = com.fenmedex.neutral.R.id.button_comfortable;
                    MaterialButton buttonComfortable = (MaterialButton) ViewFinder.findChildViewById(view,
                            com.fenmedex.neutral.R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        missingViewId = com.fenmedex.neutral.R.id.button_delay;
                        MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view,
                                com.fenmedex.neutral.R.id.button_delay);
                        if (buttonDelay != null) {
                            missingViewId = com.fenmedex.neutral.R.id.button_go_out;
                            MaterialButton buttonGoOut = (MaterialButton) ViewFinder.findChildViewById(view,
                                    com.fenmedex.neutral.R.id.button_go_out);
                            if (buttonGoOut != null) {
                                missingViewId = com.fenmedex.neutral.R.id.button_lock;
                                MaterialButton buttonLock = (MaterialButton) ViewFinder.findChildViewById(view,
                                        com.fenmedex.neutral.R.id.button_lock);
                                if (buttonLock != null) {
                                    missingViewId = com.fenmedex.neutral.R.id.button_more;
                                    MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view,
                                            com.fenmedex.neutral.R.id.button_more);
                                    if (buttonMore != null) {
                                        missingViewId = com.fenmedex.neutral.R.id.button_power;
                                        MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(
                                                view, com.fenmedex.neutral.R.id.button_power);
                                        if (buttonPower != null) {
                                            missingViewId = com.fenmedex.neutral.R.id.button_reduce;
                                            MaterialButton buttonReduce = (MaterialButton) ViewFinder
                                                    .findChildViewById(view, com.fenmedex.neutral.R.id.button_reduce);
                                            if (buttonReduce != null) {
                                                missingViewId = com.fenmedex.neutral.R.id.button_sleep;
                                                MaterialButton buttonSleep = (MaterialButton) ViewFinder
                                                        .findChildViewById(view, com.fenmedex.neutral.R.id.button_sleep);
                                                if (buttonSleep != null) {
                                                    missingViewId = com.fenmedex.neutral.R.id.button_strong;
                                                    MaterialButton buttonStrong = (MaterialButton) ViewFinder
                                                            .findChildViewById(view,
                                                                    com.fenmedex.neutral.R.id.button_strong);
                                                    if (buttonStrong != null) {
                                                        missingViewId = com.fenmedex.neutral.R.id.button_timer;
                                                        MaterialButton buttonTimer = (MaterialButton) ViewFinder
                                                                .findChildViewById(view,
                                                                        com.fenmedex.neutral.R.id.button_timer);
                                                        if (buttonTimer != null) {
                                                            missingViewId = com.fenmedex.neutral.R.id.text_device_name;
                                                            TextView textDeviceName = (TextView) ViewFinder
                                                                    .findChildViewById(view,
                                                                            com.fenmedex.neutral.R.id.text_device_name);
                                                            if (textDeviceName != null) {
                                                                // The layout's root must be a ConstraintLayout; any
                                                                // other root type fails this cast with a
                                                                // ClassCastException.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                // Keeps direct references to the found views, so
                                                                // later code reads binding fields instead of
                                                                // searching the tree again. It is assigned only
                                                                // after every lookup has succeeded.
                                                                binding = new KP01C1530LiteBinding(root, buttonAdd,
                                                                        buttonChild, buttonClose, buttonComfortable,
                                                                        buttonDelay, buttonGoOut, buttonLock,
                                                                        buttonMore, buttonPower, buttonReduce,
                                                                        buttonSleep, buttonStrong, buttonTimer,
                                                                        textDeviceName, 2);
                                                                setContentView(root);
                                                                // Joins the name and the id with one space; for
                                                                // example, name "Hall" and id "A1" give "Hall A1".
                                                                binding.textDeviceName.setText(
                                                                        String.format("%s %s", device.name,
                                                                                device.deviceId)
                                                                );

                                                                // hide() exposes the subject only as an Observable,
                                                                // so subscribers cannot push values into it. A
                                                                // BehaviorSubject replays its current value on
                                                                // subscribe, so each binder below runs once
                                                                // immediately with either the default or the latest
                                                                // status.
                                                                Observable powerChanges = powerOn.hide();
                                                                bindUntilDestroy().apply(powerChanges)
                                                                        .subscribe(new ThermostatViewBinder(this, 0));
                                                                // A second, independent subscription to the power
                                                                // stream; both binders receive every power change.
                                                                Observable powerChanges1 = powerOn.hide();
                                                                bindUntilDestroy().apply(powerChanges1)
                                                                        .subscribe(new ThermostatViewBinder(this, 1));

                                                                Observable upstream1 = powerOn.hide();
                                                                Observable upstream2 = tempSetMin.hide();
                                                                // combineLatest emits as soon as all three sources
                                                                // hold a value, which the defaults provide at once.
                                                                // After that it emits again whenever power, minimum
                                                                // temperature or set temperature changes.
                                                                // ThermostatFormatter(6) merges the three latest
                                                                // values into what binder 2 receives.
                                                                Observable combined = Observable.combineLatest(upstream1,
                                                                        upstream2, tempSet.hide(),
                                                                        new ThermostatFormatter(6));
                                                                bindUntilDestroy().apply(combined)
                                                                        .subscribe(new ThermostatViewBinder(this, 2));

                                                                // Same pattern with two sources, power and set
                                                                // temperature, merged by a CallbackDispatcher built
                                                                // with this activity.
                                                                Observable combined1 = Observable.combineLatest(
                                                                        powerOn.hide(), tempSet.hide(),
                                                                        new CallbackDispatcher(this, 5));
                                                                bindUntilDestroy().apply(combined1)
                                                                        .subscribe(new ThermostatViewBinder(this, 3));

                                                                Observable keyLockChanges = keyLock.hide();
                                                                bindUntilDestroy().apply(keyLockChanges)
                                                                        .subscribe(new ThermostatViewBinder(this, 4));

                                                                Observable delayChanges = delayShutdown.hide();
                                                                // Delay values are mapped by ThermostatFormatter(7)
                                                                // before they reach the binder, so the binder never
                                                                // sees a raw value such as -1.
                                                                Observable delayText = delayChanges.map(new ThermostatFormatter(7));
                                                                bindUntilDestroy().apply(delayText)
                                                                        .subscribe(new ThermostatViewBinder(this, 5));

                                                                // Fed by timer_conf through timerEnabled, which
                                                                // starts as false.
                                                                Observable timerChanges = timerEnabled.hide();
                                                                bindUntilDestroy().apply(timerChanges)
                                                                        .subscribe(new ThermostatViewBinder(this, 6));

                                                                binding.buttonClose.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 0));
                                                                // The root also gets a listener. A tap on a
                                                                // clickable child such as a button is consumed by
                                                                // that child, so this listener fires only for taps
                                                                // elsewhere on the panel.
                                                                binding.root.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 3));
                                                                binding.buttonPower.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 4));
                                                                binding.buttonLock.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 5));
                                                                binding.buttonDelay.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 6));
                                                                binding.buttonTimer.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 7));
                                                                binding.buttonMore.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 8));
                                                                // buttonGoOut is the one view this panel binds
                                                                // beyond the other layout's set, and it gets its own
                                                                // listener index, 9.
                                                                binding.buttonGoOut.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 9));
                                                                binding.buttonSleep.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 10));
                                                                binding.buttonChild.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 11));
                                                                // The comfortable and strong buttons take indices 1
                                                                // and 2, and the rest take 0 and 3 through 11, so
                                                                // every click listener here is built with a distinct
                                                                // index.
                                                                binding.buttonComfortable.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 1));
                                                                binding.buttonStrong.setOnClickListener(
                                                                        new ThermostatClickListener2(this, 2));
                                                                // Returning here skips the throw below, which is
                                                                // reached only after a failed lookup.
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
        // Reached only when a lookup returned null. The message carries the full resource name,
        // for example "com.fenmedex.neutral:id/button_go_out".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId));
        // Thrown before binding is assigned, so binding stays null and no subscription or listener
        // has been attached.
        throw new NullPointerException(message);
    }
}
