/*
 * Shows a compact control screen for one thermostat device and keeps it in step with status
 * updates. onStatusUpdated copies fields from the device's JSON status into a set of
 * BehaviorSubjects, which are the shared state. onCreate builds the views, then subscribes
 * listener objects to those subjects, either singly or through combineLatest, so the views follow
 * every status change. Button taps go to click listeners, and the add and reduce buttons go
 * through debounced click streams. The lock helpers read the latest sys_lock value that
 * onStatusUpdated stored.
 */
package com.fenmedex.app.device.thermostat.kd5p602;

import views.ViewFinder;
import app.binding.KP01C1530LiteBinding;

import app.json.DeviceUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;

import app.device.listeners.Kd5p602ClickListener;
import app.device.listeners.Kd5p602StateListener;
import app.device.listeners.ThermostatMapper;


import java.util.Optional;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KD5P602LiteActivity extends DeviceLiteBaseActivity {
    /**
     * Default passed for the integer fields temp_status, sys_lock and h_s, so a status that lacks
     * one of them yields 0.
     */
    public static final int INITIAL_VALUE = 0;



    // 检查当前功能是否被锁定
    public final boolean isFunctionLocked() {
        // sys_lock 为 3 或 7 时功能受限
        int lockStatus = (Integer) sysLockState.getValue();
        // The subject starts at 0, so the cast never meets null before the first update; 0 and
        // every value other than 3 or 7 count as unlocked.
        return lockStatus == 3 || lockStatus == 7;
    }

    // 显示锁定提示
    public final void showLockedMessage() {
        int lockStatus = (Integer) sysLockState.getValue();
        // Values 2, 3 and 7 each pick their own toast; any other value, including the default 0,
        // shows nothing. Value 2 gets a message here even though isFunctionLocked returns false
        // for it.
        if (lockStatus==2){
            ToastHelper.show(this, "后台功能锁定");
        }else if (lockStatus==3){
            ToastHelper.show(this, getString(R.string.text_fuction_locked_only_switch ));
        }else if (lockStatus==7){
            ToastHelper.show(this, getString(R.string.text_function_locked ));
        }
    }

    // 视图绑定相关
    public KP01C1530LiteBinding binding;

    // 核心功能状态
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(Boolean.FALSE);         // 开机状态（k_close 取反）
    public final BehaviorSubject keyLockState = BehaviorSubject.createDefault(Boolean.FALSE);       // 按键锁定（is_key_lock）
    public final BehaviorSubject sysLockState = BehaviorSubject.createDefault(0);                   // 系统锁定（sys_lock）
    /**
     * Holds the element at index 1 of the bg_cfg array; a missing array or a missing element gives
     * 0.
     */
    public final BehaviorSubject backgroundConfig = BehaviorSubject.createDefault(0);               // bg_cfg 的第二项
    public final BehaviorSubject modeStatus = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(0);                     // temp_status
    public final BehaviorSubject humOpenState = BehaviorSubject.createDefault(Boolean.FALSE);       // 自动除湿（hum_open）
    public final BehaviorSubject heatSwitchState = BehaviorSubject.createDefault(0);                // h_s

    public final BehaviorSubject extraInfo = BehaviorSubject.createDefault(Optional.empty());

    /**
     * 设备更新之后调用
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // Read the nesting from the inside out: each call gets a value, the subject that value
        // belongs to, and the next key to read. The innermost call pairs the inverted k_close with
        // powerState and reads temp_status; its result is paired with tempStatus and is_key_lock
        // is read; that result is paired with keyLockState and sys_lock is read. Because k_close
        // uses asBoolean(true), a status without k_close gives a power state of false.
        int sysLock = DeviceUtils.setAndGetIntDefault(
                DeviceUtils.setAndGetBooleanFromInt(
                        DeviceUtils.setAndGetIntDefault(
                                !status.path("k_close").asBoolean(true),
                                powerState,
                                status,
                                "temp_status",
                                INITIAL_VALUE
                        ),
                        tempStatus,
                        status,
                        "is_key_lock",
                        false
                ),
                keyLockState,
                status,
                "sys_lock",
                INITIAL_VALUE
        );
        // The outermost result has no enclosing call to take it, so it is pushed into sysLockState
        // here.
        sysLockState.onNext(sysLock);

        // Same chaining pattern: bg_cfg[1] is paired with backgroundConfig and hum_open is read,
        // then that result is paired with humOpenState and h_s is read.
        int heatSwitch = DeviceUtils.setAndGetIntDefault(
                DeviceUtils.setAndGetBooleanFromInt(
                        status.path("bg_cfg").path(1).asInt(0),
                        backgroundConfig,
                        status,
                        "hum_open",
                        false
                ),
                humOpenState,
                status,
                "h_s",
                INITIAL_VALUE
        );
        // As with sys_lock, the last value read is pushed by hand.
        heatSwitchState.onNext(heatSwitch);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化视图绑定
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kd5p602_lite, null, false);
        // Every child is looked up with requireView, so a layout missing any one of these IDs
        // fails here at once rather than later with a null field.
        MaterialButton buttonAdd = (MaterialButton) requireView(view, R.id.button_add);
        ImageButton buttonClose = (ImageButton) requireView(view, R.id.button_close);
        MaterialButton buttonComfortable = (MaterialButton) requireView(view, R.id.button_comfortable);
        MaterialButton buttonDehum = (MaterialButton) requireView(view, R.id.button_dehum);
        MaterialButton buttonEnergySave = (MaterialButton) requireView(view, R.id.button_energy_save);
        MaterialButton buttonGoOut = (MaterialButton) requireView(view, R.id.button_go_out);
        MaterialButton buttonLock = (MaterialButton) requireView(view, R.id.button_lock);
        MaterialButton buttonManual = (MaterialButton) requireView(view, R.id.button_manual);
        MaterialButton buttonMore = (MaterialButton) requireView(view, R.id.button_more);
        MaterialButton buttonPower = (MaterialButton) requireView(view, R.id.button_power);
        MaterialButton buttonReduce = (MaterialButton) requireView(view, R.id.button_reduce);
        MaterialButton buttonSmart = (MaterialButton) requireView(view, R.id.button_smart);
        MaterialButton buttonTimer = (MaterialButton) requireView(view, R.id.button_timer);
        TextView textDeviceName = (TextView) requireView(view, R.id.text_device_name);
        // Assumes the inflated layout's root is a ConstraintLayout; any other root type throws a
        // ClassCastException on this cast.
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new KP01C1530LiteBinding(root, buttonAdd, buttonClose, buttonComfortable, buttonDehum,
                buttonEnergySave, buttonGoOut, buttonLock, buttonManual, buttonMore,
                buttonPower, buttonReduce, buttonSmart, buttonTimer, textDeviceName, 0);
        setContentView(root);
        // 设置设备名称显示
        Device currentDevice = this.device;
        // Shows the name and the ID joined by one space, for example "Living room 1234".
        binding.textDeviceName.setText(String.format("%s %s", currentDevice.name, currentDevice.deviceId));

        //  绑定状态变化监听 -------------------------
        Observable tempStatusSource = tempStatus.hide();
        Kd5p602StateListener tempStatusMapper = new Kd5p602StateListener(this, 2);
        // Only tempStatus values accepted by the filter reach the subscriber; the others are
        // dropped silently.
        Observable tempStatusStream = tempStatusSource.filter(tempStatusMapper);
        bindUntilDestroy().apply(tempStatusStream).subscribe(new Kd5p602StateListener(this, 8));

        Observable humOpenSource = humOpenState.hide();
        // hide() passes on the subject's values but not the subject itself, so subscribers cannot
        // push state. A BehaviorSubject replays its latest value, so each new subscriber is set
        // from the current state right away.
        bindUntilDestroy().apply(humOpenSource).subscribe(new Kd5p602StateListener(this, 9));

        Observable powerSource = powerState.hide();
        bindUntilDestroy().apply(powerSource).subscribe(new Kd5p602StateListener(this, 10));

        // 多状态联动
        Observable powerHumHeatStream = Observable.combineLatest(powerState.hide(), humOpenState.hide(), heatSwitchState.hide(),
                new ThermostatMapper(15));
        // combineLatest emits only after every source has emitted at least once. All these
        // subjects have defaults, so each combined stream emits as soon as it is subscribed and
        // then again whenever any one of its inputs changes. The integer given to ThermostatMapper
        // chooses how the values are combined.
        bindUntilDestroy().apply(powerHumHeatStream).subscribe(new Kd5p602StateListener(this, 11));

        Observable modeStream = Observable.combineLatest(powerState.hide(), modeStatus.hide(), heatSwitchState.hide(), humOpenState.hide(),
                new ThermostatMapper(16));
        bindUntilDestroy().apply(modeStream).subscribe(new Kd5p602StateListener(this, 12));

        Observable configStream = Observable.combineLatest(powerState.hide(), modeStatus.hide(), heatSwitchState.hide(), humOpenState.hide(),
                backgroundConfig.hide(), new ThermostatMapper(17));
        // The widest combination: power, mode, heat switch, dehumidify and background config. A
        // change in any of the five re-runs this listener.
        bindUntilDestroy().apply(configStream).subscribe(new Kd5p602StateListener(this, 13));

        Observable switchStream = Observable.combineLatest(powerState.hide(), humOpenState.hide(), heatSwitchState.hide(),
                new ThermostatMapper(13));
        bindUntilDestroy().apply(switchStream).subscribe(new Kd5p602StateListener(this, 4));

        Observable keyLockSource = keyLockState.hide();
        bindUntilDestroy().apply(keyLockSource).subscribe(new Kd5p602StateListener(this, 5));

        Observable powerHeatStream = Observable.combineLatest(powerState.hide(), heatSwitchState.hide(), new ThermostatMapper(14));
        bindUntilDestroy().apply(powerHeatStream).subscribe(new Kd5p602StateListener(this, 6));

        Observable humOpenSourceAgain = humOpenState.hide();
        bindUntilDestroy().apply(humOpenSourceAgain).subscribe(new Kd5p602StateListener(this, 7));

        // 按钮点击事件
        binding.buttonComfortable.setOnClickListener(new Kd5p602ClickListener(this, 0));
        // A tap on the root layout, outside the child buttons, also has its own listener.
        binding.rootView.setOnClickListener(new Kd5p602ClickListener(this, 3));
        binding.buttonMore.setOnClickListener(new Kd5p602ClickListener(this, 4));
        binding.buttonPower.setOnClickListener(new Kd5p602ClickListener(this, 5));
        binding.buttonLock.setOnClickListener(new Kd5p602ClickListener(this, 6));
        binding.buttonDehum.setOnClickListener(new Kd5p602ClickListener(this, 7));
        binding.buttonTimer.setOnClickListener(new Kd5p602ClickListener(this, 8));
        binding.buttonManual.setOnClickListener(new Kd5p602ClickListener(this, 9));
        binding.buttonSmart.setOnClickListener(new Kd5p602ClickListener(this, 10));
        binding.buttonGoOut.setOnClickListener(new Kd5p602ClickListener(this, 11));
        binding.buttonEnergySave.setOnClickListener(new Kd5p602ClickListener(this, 1));
        binding.buttonClose.setOnClickListener(new Kd5p602ClickListener(this, 2));

        // 减小/增大按钮的点击流，按毫秒防抖后在主线程处理
        Observable reduceClicks = RxView.clicks(binding.buttonReduce);
        Kd5p602StateListener reduceMapper = new Kd5p602StateListener(this, 0);
        // The filter decides which reduce clicks go on; a click it rejects does not run the
        // doOnNext step and does not reset the debounce timer.
        Observable reduceMapped = reduceClicks.filter(reduceMapper);
        Kd5p602StateListener reduceHandler = new Kd5p602StateListener(this, 0);
        // doOnNext runs on every click that passes the filter, before debouncing, so it sees each
        // tap, while only the final subscriber is debounced.
        Observable reduceStream = reduceMapped.doOnNext(reduceHandler);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // debounce(300 ms) waits for 300 ms with no clicks, then passes only the last one. For
        // taps at 0, 100 and 200 ms, doOnNext runs three times and the subscriber runs once, near
        // 500 ms. debounce emits on a background scheduler, so observeOn moves delivery back to
        // the main thread for the view work.
        Observable reduceThrottled = reduceStream.debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(reduceThrottled).subscribe(new Kd5p602StateListener(this, 1));

        Observable addClicks = RxView.clicks(binding.buttonAdd);
        Kd5p602StateListener addMapper = new Kd5p602StateListener(this, 1);
        Observable addMapped = addClicks.filter(addMapper);
        Kd5p602StateListener addHandler = new Kd5p602StateListener(this, 2);
        Observable addThrottled = addMapped.doOnNext(addHandler).debounce(300, unit).observeOn(AndroidSchedulers.mainThread());
        // Mirrors the reduce chain, with its own filter, per-click and debounced listener IDs and
        // the same 300 ms window.
        bindUntilDestroy().apply(addThrottled).subscribe(new Kd5p602StateListener(this, 3));
    }

    // 查找必需的子视图，缺失时抛出异常
    private static View requireView(View root, int id) {
        // Only a null result counts as missing; the cast at each call site still assumes the view
        // has the expected type.
        View found = ViewFinder.findChildViewById(root, id);
        if (found == null) {
            // The message includes the full resource name of the missing ID. It is thrown as a
            // NullPointerException, so onCreate stops before setContentView.
            String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }
        return found;
    }

}
