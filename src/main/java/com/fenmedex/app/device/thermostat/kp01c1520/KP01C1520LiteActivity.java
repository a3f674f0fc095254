/*
 * Renders a compact thermostat control panel from the device's JSON status and wires up the
 * panel's buttons. onStatusUpdated pushes each status field into its own BehaviorSubject. onCreate
 * inflates the layout and checks that every required view exists. It then subscribes consumers to
 * those subjects, either one subject at a time or several joined with combineLatest. Because the
 * subjects start with default values, the panel is drawn once at subscription time, before any
 * status arrives. Taps go to click listeners, except the increase and decrease buttons, which run
 * through a 300 ms debounce that ends on the main thread.
 */
package com.fenmedex.app.device.thermostat.kp01c1520;

import app.binding.ThermostatPanelBinding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;


import java.util.Optional;

import app.ui.CommonUtils;

import java.util.concurrent.TimeUnit;

import app.device.mapping.DeviceValueMapper;

import app.device.electricityprice.CallbackDispatcher;

import thermostat7.LiteActivityClickListener;
import thermostat7.LiteActivityStateConsumer;




import app.thermostat.param.ThermostatFunctions;

import views.ViewFinder;


import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Holds one BehaviorSubject per status field. onStatusUpdated only writes these subjects, so the
 * views change only through the consumers subscribed in onCreate.
 */
public class KP01C1520LiteActivity extends DeviceLiteBaseActivity {

    public static final int INITIAL_MODE = 0;

    public ThermostatPanelBinding binding;

    /**
     * Each default equals the fallback used for the same field in onStatusUpdated: false, false,
     * false, 0, 5, 0 and -1. A status that lacks a field therefore sets that subject back to the
     * value the panel started with.
     */
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerConf = BehaviorSubject.createDefault(false);
    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(5);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject optionalState = BehaviorSubject.createDefault(Optional.empty());
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(0);
    public long lastSync = 0;

    /**
     * The calls nest, so the innermost runs first. The subjects are written in this order:
     * powerOn, keyLock, timerConf, shortcut, tempSetMin, tempStatus, and finally delayShutdown
     * through the plain onNext below. Power is k_close inverted, so a missing k_close reads as
     * true and powerOn becomes false. Each subject is written separately, so a combined stream
     * such as power plus minimum temperature plus temp status can fire once per source during a
     * single update, briefly pairing new and old values.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // 每个辅助方法把第一个参数写入对应状态，并读取下一个字段
        int delay = CommonUtils.setIntAndGetInt(CommonUtils.setIntAndGetInt(CommonUtils.setIntAndGetInt(
                DeviceUtils.setAndGetInt(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBoolean(
                        !status.path("k_close").asBoolean(true), powerOn, status, "is_key_lock", false),
                        keyLock, status, "timer_conf", false), timerConf, status, "shortcut", 0),
                shortcut, status, "temp_set_min", 5), tempSetMin, status, "temp_status", 0),
                tempStatus, status, "delay_shutdown", -1);
        // The outermost helper returns delay_shutdown (default -1). It is pushed here because no
        // helper call follows to write it.
        delayShutdown.onNext(delay);
    }

    /**
     * Before each lookup, missingViewId is set to the id about to be checked. A null result skips
     * the rest of the nested ifs and falls through to the throw at the end, which names that id.
     * For example, if button_close is absent, missingViewId still holds button_close when control
     * reaches the throw. Binding, content view, subscriptions and listeners are set up only when
     * all thirteen views are found.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached, so the returned view is the layout's own root
        // and can be handed straight to setContentView.
        View view = LayoutInflater.from(this).inflate(com.fenmedex.neutral.R.layout.activity_kp01c1520_lite, null, false);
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
                            missingViewId = com.fenmedex.neutral.R.id.button_lock;
                            MaterialButton buttonLock = (MaterialButton) ViewFinder.findChildViewById(view,
                                    com.fenmedex.neutral.R.id.button_lock);
                            if (buttonLock != null) {
                                missingViewId = com.fenmedex.neutral.R.id.button_more;
                                MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view,
                                        com.fenmedex.neutral.R.id.button_more);
                                if (buttonMore != null) {
                                    missingViewId = com.fenmedex.neutral.R.id.button_power;
                                    MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(view,
                                            com.fenmedex.neutral.R.id.button_power);
                                    if (buttonPower != null) {
                                        missingViewId = com.fenmedex.neutral.R.id.button_reduce;
                                        MaterialButton buttonReduce = (MaterialButton) ViewFinder.findChildViewById(
                                                view, com.fenmedex.neutral.R.id.button_reduce);
                                        if (buttonReduce != null) {
                                            missingViewId = com.fenmedex.neutral.R.id.button_sleep;
                                            MaterialButton buttonSleep = (MaterialButton) ViewFinder
                                                    .findChildViewById(view, com.fenmedex.neutral.R.id.button_sleep);
                                            if (buttonSleep != null) {
                                                missingViewId = com.fenmedex.neutral.R.id.button_strong;
                                                MaterialButton buttonStrong = (MaterialButton) ViewFinder
                                                        .findChildViewById(view, com.fenmedex.neutral.R.id.button_strong);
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
                                                            binding = new ThermostatPanelBinding(root, buttonAdd,
                                                                    buttonChild, buttonClose, buttonComfortable,
                                                                    buttonDelay, buttonLock, buttonMore, buttonPower,
                                                                    buttonReduce, buttonSleep, buttonStrong,
                                                                    buttonTimer, textDeviceName, 0);
                                                            setContentView(root);
                                                            // Joins the name and the id with one space; for
                                                            // example, name "Hall" and id "A1" give "Hall A1".
                                                            binding.textDeviceName.setText(
                                                                    String.format("%s %s", device.name, device.deviceId)
                                                            );

                                                            // hide() wraps the subject, so subscribers receive
                                                            // its values but cannot cast it back and push values
                                                            // into it. A BehaviorSubject replays its current
                                                            // value on subscribe, so each consumer below runs
                                                            // once straight away with either the default or the
                                                            // latest status.
                                                            Observable powerChanges = powerOn.hide();
                                                            bindUntilDestroy().apply(powerChanges)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 4));
                                                            // A second, independent subscription to the same
                                                            // power stream with its own consumer; both consumers
                                                            // receive every power change.
                                                            Observable powerChanges1 = powerOn.hide();
                                                            bindUntilDestroy().apply(powerChanges1)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 5));

                                                            Observable upstream1 = powerOn.hide();
                                                            Observable upstream2 = tempSetMin.hide();
                                                            // combineLatest emits only once all three sources
                                                            // hold a value, which the defaults guarantee
                                                            // immediately. After that it emits whenever power,
                                                            // minimum temperature or temp status changes.
                                                            // ThermostatFunctions(26) merges the three latest
                                                            // values into what consumer 6 receives.
                                                            Observable combined = Observable.combineLatest(upstream1,
                                                                    upstream2, tempStatus.hide(),
                                                                    new ThermostatFunctions(26));
                                                            bindUntilDestroy().apply(combined)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 6));

                                                            // Same pattern with two sources, power and temp
                                                            // status, merged by a CallbackDispatcher built with
                                                            // this activity.
                                                            Observable combined1 = Observable.combineLatest(powerOn.hide(),
                                                                    tempStatus.hide(), new CallbackDispatcher(this, 4));
                                                            bindUntilDestroy().apply(combined1)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 7));

                                                            Observable keyLockChanges = keyLock.hide();
                                                            bindUntilDestroy().apply(keyLockChanges)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 8));

                                                            Observable delayChanges = delayShutdown.hide();
                                                            // Delay values are mapped by ThermostatFunctions(27)
                                                            // before they reach the consumer, so the consumer
                                                            // never sees a raw value such as -1.
                                                            Observable delayText = delayChanges.map(new ThermostatFunctions(27));
                                                            bindUntilDestroy().apply(delayText)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 9));

                                                            Observable timerChanges = timerConf.hide();
                                                            bindUntilDestroy().apply(timerChanges)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 10));

                                                            // 设置点击事件
                                                            binding.buttonClose.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 0));
                                                            // The root also gets a listener. A tap on a
                                                            // clickable child such as a button is consumed by
                                                            // that child, so this listener fires only for taps
                                                            // elsewhere on the panel.
                                                            binding.root.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 2));
                                                            binding.buttonPower.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 3));
                                                            binding.buttonLock.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 4));
                                                            binding.buttonDelay.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 5));
                                                            binding.buttonTimer.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 6));
                                                            binding.buttonMore.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 7));
                                                            binding.buttonSleep.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 8));
                                                            binding.buttonChild.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 9));
                                                            binding.buttonComfortable.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 10));
                                                            // buttonStrong takes index 1 and the others take 0
                                                            // and 2 through 10, so every click listener here is
                                                            // built with a distinct index.
                                                            binding.buttonStrong.setOnClickListener(
                                                                    new LiteActivityClickListener(this, 1));

                                                            // 温度加减：防抖后在主线程处理
                                                            var reduceClicks =
                                                                    RxView.clicks(binding.buttonReduce);
                                                            // Consumer 0 is attached to the raw click stream
                                                            // ahead of the debounce, together with a no-op
                                                            // action. Consumer 1 subscribes only after
                                                            // debouncing and the switch to the main thread.
                                                            LiteActivityStateConsumer onReduceClick =
                                                                    new LiteActivityStateConsumer(this, 0);
                                                            Observable reduceStream = reduceClicks.doOnNext(onReduceClick);
                                                            // Only the unit is given to debounce here. The same
                                                            // unit is reused for the increase button.
                                                            TimeUnit unit = TimeUnit.MILLISECONDS;
                                                            // debounce holds each click until no further click
                                                            // arrives within 300 ms, then passes only the last
                                                            // one. For example, taps at 0, 100 and 200 ms run
                                                            // consumer 0 three times but reach consumer 1 once,
                                                            // at about 500 ms. debounce delivers on RxJava's
                                                            // computation scheduler, so observeOn moves each
                                                            // result to the main thread before the consumer
                                                            // runs.
                                                            var reduceOnMain = reduceStream.debounce(300, unit)
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                                            bindUntilDestroy().apply(reduceOnMain)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 1));

                                                            var addClicks =
                                                                    RxView.clicks(binding.buttonAdd);
                                                            LiteActivityStateConsumer onAddClick =
                                                                    new LiteActivityStateConsumer(this, 2);
                                                            // Same shape as the reduce stream: consumer 2 runs
                                                            // on every raw click, then the 300 ms debounce and
                                                            // the switch to the main thread follow.
                                                            var addOnMain = addClicks.doOnNext(onAddClick).debounce(300, unit)
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                                            // Unlike the reduce subscription, this one passes a
                                                            // second argument, DeviceValueMapper(5), which
                                                            // RxJava invokes if the stream signals an error.
                                                            bindUntilDestroy().apply(addOnMain)
                                                                    .subscribe(new LiteActivityStateConsumer(this, 3),
                                                                            new DeviceValueMapper(5));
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
        // Reached only when a lookup returned null. getResourceName gives the "package:type/entry"
        // form, for example "com.fenmedex.neutral:id/button_timer".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingViewId));
        // Thrown before binding is assigned, so binding stays null and no subscription or listener
        // has been attached.
        throw new NullPointerException(message);
    }

}
