/*
 * Runs a compact thermostat panel. onStatusUpdated reads a device status JSON into a set of
 * BehaviorSubjects, and onCreate inflates the panel and subscribes indexed LiteActivityConsumer
 * instances to those subjects. Some consumers read a subject directly; others read it through
 * combineLatest or map steps built by FunctionDispatcher. Every subject starts with a default, so
 * the combined streams have values to work with before the first status arrives. Taps go to
 * LiteClickListener instances chosen by index, while actionButton7 and primaryButton go through
 * 300 ms debounced click streams that end on the main thread, and onCreate throws if the layout
 * lacks any required view.
 */
package com.fenmedex.app.device.thermostat.kp1c2120;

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
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;

import app.device.mapping.DeviceValueMapper;


import java.util.Optional;



import kp1c2120.LiteClickListener;
import kp1c2120.LiteActivityConsumer;
import kp1c2120.FunctionDispatcher;


import views.ViewFinder;



import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KP1C2120LiteActivity extends DeviceLiteBaseActivity {

    /**
     * Built in onCreate only after every required view has been found, and set before any
     * subscription or listener below is attached, so those always find it filled in.
     */
    public ThermostatPanelBinding binding;

    // 锁定/解锁 的状态
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(Boolean.FALSE);
    // 定时器打开/关闭 的状态
    public final BehaviorSubject timerWork = BehaviorSubject.createDefault(Boolean.FALSE);
    // 最小可调节温度
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(0);
    // 最大可调节温度
    public final BehaviorSubject tempSetMax = BehaviorSubject.createDefault(5);
    /**
     * Starts at -1 and takes the last result of the status chain in onStatusUpdated; onCreate maps
     * every value through FunctionDispatcher 2 before LiteActivityConsumer 5 sees it.
     */
    public final BehaviorSubject delayRemaining = BehaviorSubject.createDefault(-1);
    /**
     * Starts as an empty Optional and is the same object as pendingTempSet, so a value pushed
     * through either name reaches subscribers of both.
     */
    public final BehaviorSubject optionalState = BehaviorSubject.createDefault(Optional.empty());
    // 延时关机时间
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0);
    // 设定温度
    public final BehaviorSubject tempSet = BehaviorSubject.createDefault(35);
    /**
     * The names the kp1c2120 listeners read the pending set point and the limits by. The status
     * chain stores temp_set_min in tempSetMax and temp_set_max in tempSet (each holder takes the
     * value read for the key before its own).
     */
    public final BehaviorSubject pendingTempSet = optionalState, minTemp = tempSetMax, maxTemp = tempSet;
    /**
     * Starts false and is filled by the status chain; LiteActivityConsumer 6 is subscribed to it
     * in onCreate.
     */
    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * Default for the shortcut read in onStatusUpdated.
     */
    public static final int ZERO = 0;

    /**
     * Each DeviceUtils or CommonUtils call gets a subject, a key and that key's default, and the
     * previous call's result as its first argument; its own result feeds the next call. The order
     * of these lines therefore decides which value lands in which subject, and moving or removing
     * one line shifts every later pairing.
     */
    @Override
    public final void onStatusUpdated(JsonNode json) {
        // 锁定/解锁
        boolean status;
        // A missing k_close reads as true, so the chain starts with false; a k_close of false
        // starts it with true.
        status = DeviceUtils.setAndGetBoolean(!json.path("k_close").asBoolean(true), keyLock, json, "is_key_lock", false);

        // 定时启动/关闭
        status = DeviceUtils.setAndGetBoolean(status, timerWork, json, "is_timer_work", false);

        // The boolean from the timer call goes in here, and from this call on the chain carries an
        // int through the temperature and delay reads.
        int value = DeviceUtils.setAndGetIntDefault(status, shortcut, json, "shortcut", ZERO);
        value = CommonUtils.readInt(value, tempSetMin, json, "temp_set_min", 5);
        value = CommonUtils.readInt(value, tempSetMax, json, "temp_set_max", 35);
        value = CommonUtils.readInt(value, tempSet, json, "temp_set", 0);
        value = CommonUtils.readInt(value, delayShutdown, json, "delay_shutdown", -1);

        // The last read has no later call to take its result, so that result is pushed straight
        // into delayRemaining here.
        delayRemaining.onNext(value);
    }

    public long lastUpdateTime = 0L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the root only joins the window through
        // setContentView below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c2120_lite, null, false);
        // 逐个查找布局中必需的控件，缺少任何一个都会抛出异常
        int id = R.id.button_add;
        // id always holds the id about to be looked up, so when a lookup returns null control
        // falls out of the nested ifs with id naming the first missing view. For example, a layout
        // without button_lock leaves id at R.id.button_lock, and the exception names that
        // resource.
        MaterialButton buttonAdd = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            id = R.id.button_child;
            MaterialButton buttonChild = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_child);
            if (buttonChild != null) {
                id = R.id.button_close;
                ImageButton buttonClose = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_close);
                if (buttonClose != null) {
                    id = R.id.button_comfortable;
                    MaterialButton buttonComfortable = (MaterialButton) ViewFinder.findChildViewById(view,
                            R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        id = R.id.button_delay;
                        MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_delay);
                        if (buttonDelay != null) {
                            id = R.id.button_leave;
                            MaterialButton buttonLeave = (MaterialButton) ViewFinder.findChildViewById(view,
                                    R.id.button_leave);
                            if (buttonLeave != null) {
                                id = R.id.button_lock;
                                MaterialButton buttonLock = (MaterialButton) ViewFinder.findChildViewById(view,
                                        R.id.button_lock);
                                if (buttonLock != null) {
                                    id = R.id.button_more;
                                    MaterialButton buttonMore = (MaterialButton) ViewFinder.findChildViewById(view,
                                            R.id.button_more);
                                    if (buttonMore != null) {
                                        id = R.id.button_power;
                                        MaterialButton buttonPower = (MaterialButton) ViewFinder.findChildViewById(view,
                                                R.id.button_power);
                                        if (buttonPower != null) {
                                            id = R.id.button_reduce;
                                            MaterialButton buttonReduce = (MaterialButton) ViewFinder.findChildViewById(view,
                                                    R.id.button_reduce);
                                            if (buttonReduce != null) {
                                                id = R.id.button_sleep;
                                                MaterialButton buttonSleep = (MaterialButton) ViewFinder.findChildViewById(view,
                                                        R.id.button_sleep);
                                                if (buttonSleep != null) {
                                                    id = R.id.button_timer;
                                                    MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view,
                                                            R.id.button_timer);
                                                    if (buttonTimer != null) {
                                                        id = R.id.text_device_name;
                                                        TextView textDeviceName = (TextView) ViewFinder.findChildViewById(view,
                                                                R.id.text_device_name);
                                                        if (textDeviceName != null) {
                                                            // The layout root must be a ConstraintLayout; any
                                                            // other root type makes this cast throw
                                                            // ClassCastException.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            // The 13 views found above are handed over in the
                                                            // order they were looked up.
                                                            binding = new ThermostatPanelBinding(root, buttonAdd, buttonChild,
                                                                    buttonClose, buttonComfortable, buttonDelay, buttonLeave,
                                                                    buttonLock, buttonMore, buttonPower, buttonReduce,
                                                                    buttonSleep, buttonTimer, textDeviceName, 1);
                                                            setContentView(root);
                                                            // Joins the device's name and id with one space; for
                                                            // example, name "Hall" and id "42" show as "Hall
                                                            // 42".
                                                            binding.statusText.setText(String.format("%s %s", device.name, device.deviceId));

                                                            // 设备锁定/解锁
                                                            bindUntilDestroy().apply(keyLock.hide())
                                                                    .subscribe(new LiteActivityConsumer(this, 0));
                                                            // A second consumer on the same lock state. A
                                                            // BehaviorSubject keeps its latest value, so
                                                            // consumers 0 and 1 each get the current state when
                                                            // they subscribe and every change after it. hide()
                                                            // hands out a plain Observable, so subscribers
                                                            // cannot push values back into the subject.
                                                            bindUntilDestroy().apply(keyLock.hide())
                                                                    .subscribe(new LiteActivityConsumer(this, 1));

                                                            // combineLatest first emits once all three sources
                                                            // have a value, which their defaults give at once.
                                                            // After that it re-emits whenever any one of them
                                                            // changes: a status that changes only is_key_lock
                                                            // still emits, with the unchanged delay and limit.
                                                            // FunctionDispatcher 0 merges delayShutdown,
                                                            // tempSetMax (minTemp) and the lock state into the
                                                            // single value consumer 2 gets.
                                                            bindUntilDestroy().apply(Observable.combineLatest(
                                                                    delayShutdown.hide(), tempSetMax.hide(), keyLock.hide(), new FunctionDispatcher(0)))
                                                                    .subscribe(new LiteActivityConsumer(this, 2));
                                                            // Same as above, with tempSet (maxTemp) in place of
                                                            // tempSetMax, merged by FunctionDispatcher 1 for
                                                            // consumer 3.
                                                            bindUntilDestroy().apply(Observable.combineLatest(
                                                                    delayShutdown.hide(), tempSet.hide(), keyLock.hide(), new FunctionDispatcher(1)))
                                                                    .subscribe(new LiteActivityConsumer(this, 3));

                                                            // 定时器
                                                            bindUntilDestroy().apply(timerWork.hide())
                                                                    .subscribe(new LiteActivityConsumer(this, 4));

                                                            // map runs FunctionDispatcher 2 on every
                                                            // delayRemaining value, the starting -1 included, so
                                                            // consumer 5 only ever gets the mapped value.
                                                            bindUntilDestroy().apply(
                                                                    delayRemaining.hide().map(new FunctionDispatcher(2)))
                                                                    .subscribe(new LiteActivityConsumer(this, 5));

                                                            bindUntilDestroy().apply(shortcut.hide())
                                                                    .subscribe(new LiteActivityConsumer(this, 6));

                                                            // Eleven click listeners take indexes 0 to 10, each
                                                            // used once. Index 1 goes to actionButton3, attached
                                                            // last, and index 2 goes to the root layout, so it
                                                            // gets taps on any area no clickable child covers.
                                                            binding.imageButton.setOnClickListener(new LiteClickListener(this, 0));
                                                            binding.root.setOnClickListener(new LiteClickListener(this, 2));
                                                            binding.actionButton6.setOnClickListener(new LiteClickListener(this, 3));
                                                            binding.actionButton4.setOnClickListener(new LiteClickListener(this, 4));
                                                            binding.actionButton2.setOnClickListener(new LiteClickListener(this, 5));
                                                            binding.actionButton1.setOnClickListener(new LiteClickListener(this, 6));
                                                            binding.actionButton9.setOnClickListener(new LiteClickListener(this, 7));
                                                            binding.actionButton5.setOnClickListener(new LiteClickListener(this, 8));
                                                            binding.actionButton8.setOnClickListener(new LiteClickListener(this, 9));
                                                            binding.secondaryButton.setOnClickListener(new LiteClickListener(this, 10));
                                                            binding.actionButton3.setOnClickListener(new LiteClickListener(this, 1));

                                                            // One unit for both 300 ms debounces below.
                                                            TimeUnit unit = TimeUnit.MILLISECONDS;
                                                            // actionButton7's checked changes go through
                                                            // LiteActivityConsumer 7 as a lifecycle hook, are debounced,
                                                            // and are moved to the main thread so consumer 8 can
                                                            // touch views.
                                                            var observable = RxView.clicks(binding.actionButton7).doOnNext(new LiteActivityConsumer(this, 7))
                                                                    .debounce(300, unit)
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                                            // debounce holds each click until 300 ms pass with
                                                            // no further click. Consumer 7, in doOnNext before
                                                            // the debounce, runs on every click, while consumer
                                                            // 8 runs once per burst. For example, clicks at 0,
                                                            // 100 and 200 ms run consumer 7 three times and
                                                            // consumer 8 once, at about 500 ms.
                                                            bindUntilDestroy().apply(observable)
                                                                    .subscribe(new LiteActivityConsumer(this, 8));

                                                            // primaryButton follows the same pattern: consumer 9
                                                            // runs on every click, and consumer 10 runs once
                                                            // after each 300 ms quiet period.
                                                            var observable1 = RxView.clicks(binding.primaryButton).doOnNext(new LiteActivityConsumer(this, 9))
                                                                    .debounce(300, unit)
                                                                    .observeOn(AndroidSchedulers.mainThread());
                                                            // Errors in this stream go to DeviceValueMapper 8
                                                            // rather than to RxJava's default error path.
                                                            bindUntilDestroy().apply(observable1)
                                                                    .subscribe(new LiteActivityConsumer(this, 10), new DeviceValueMapper(8));
                                                            // Reached only when every required view was found,
                                                            // so the throw below is skipped.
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
        // getResourceName gives the full package:type/entry name of the id left by the failed
        // lookup.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Thrown out of onCreate, so the activity stops there without the subscriptions or
        // listeners.
        throw new NullPointerException(message);
    }
}
