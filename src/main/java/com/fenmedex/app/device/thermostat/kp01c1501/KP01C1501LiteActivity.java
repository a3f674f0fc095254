/*
 * Drives a compact thermostat control screen with heat, cool, floor-heat, fan-speed, timer, delay
 * and lock buttons, plus a swipeable quick-mode banner. onStatusUpdated parses each device status
 * JSON into the BehaviorSubject holders, which are the state the whole screen shares. onCreate
 * builds the view binding, orders the banner pages by month, and subscribes numbered
 * LiteActivityConsumer instances to those holders for the activity's lifetime. It then wires
 * numbered click listeners to the buttons. Outgoing commands are one-key JSON objects sent through
 * sendIntValue or sendValue.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import app.view.binding.BinderBannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ActivityKP1C2120ParamBinding;

import app.device.electricityprice.CallbackDispatcher;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceLiteBaseActivity;
import com.fenmedex.neutral.R;
import com.youth.banner.Banner;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.json.DeviceUtils;


import app.boiler.linkage.DeviceCallbacks;

import ui.kd5p7010.listeners.ThermostatValueRules;



import app.device.thermostat.FastModeViewBinder;
import app.device.thermostat.LiteActivityClickListener;
import app.device.thermostat.LiteActivityConsumer;

import app.ui.CommonUtils;

import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * 冷暖空调 Lite模板
 */
public class KP01C1501LiteActivity extends DeviceLiteBaseActivity {

    public static final int DEFAULT_MODE7 = 0;

    /**
     * Every holder starts with a default, so the subscriptions made in onCreate get a first value,
     * and combineLatest can emit, before any status arrives. The defaults fit what onStatusUpdated
     * stores: tempStatus starts at 5, which is also the fallback read for temp_set_min.
     */
    public final BehaviorSubject isKeyLock = BehaviorSubject.createDefault(false);
    public final BehaviorSubject fanMode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0);
    public final BehaviorSubject timerEnabled = BehaviorSubject.createDefault(false);

    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(false);

    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(5);
    /**
     * Starts at -1 and is set after the whole status chain has run, to the value read for
     * delay_shutdown.
     */
    public final BehaviorSubject mainState = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject presetOptional = BehaviorSubject.createDefault(Optional.empty());
    /**
     * The names the lite listeners read the holders above by. onStatusUpdated's chain stores each
     * value in the holder named after the key before it: isKeyLock holds the power state,
     * timerEnabled is_key_lock and tempStatus temp_set_min; presetOptional is the pending set point.
     */
    public final BehaviorSubject pendingTemp = presetOptional, powerOn = isKeyLock, keyLocked = timerEnabled, minTemp = tempStatus;
    public final BehaviorSubject workMode = BehaviorSubject.createDefault(0);
    // workMode holds temp_status (the key before work_mode): the set point the lite buttons step from.
    public final BehaviorSubject targetTemp = workMode;

    /**
     * Assigned once in onCreate and null before that, so nothing that reads it may run earlier.
     */
    public ActivityKP1C2120ParamBinding binding;

    public long lastUpdateTime = 0;

    /**
     * Each nested call stores the value it is given in its holder and returns the next key's
     * reading, so the chain runs from the innermost call outward. Example:
     * {"k_close":false,"is_key_lock":true} puts true in isKeyLock and timerEnabled, false
     * (timer_conf's default) in tempSetMin, 5 in tempStatus, and 0 in workMode, fanMode,
     * delayShutdown and mainState.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        // 依次把上一项的值写入对应状态，并读取下一项
        int mainStateCode = CommonUtils.setAndReadInt(CommonUtils.setAndReadInt(CommonUtils.setAndReadInt(
                CommonUtils.setAndReadInt(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBoolean(
                        DeviceUtils.setAndGetBoolean(!status.path("k_close").asBoolean(true), isKeyLock, status,
                                "is_key_lock", false),
                        timerEnabled, status, "timer_conf", false),
                        tempSetMin, status, "temp_set_min", 5),
                        tempStatus, status, "temp_status", 0),
                workMode, status, "work_mode", 0),
                fanMode, status, "fan_mode", 0),
                delayShutdown, status, "delay_shutdown", 0);
        // Emitted outside the chain, after all the other holders have been given their values.
        mainState.onNext(mainStateCode);
    }

    /**
     * Example: sendIntValue(2, "fan_mode") builds {"fan_mode":2} and passes it to the base class's
     * sendCommand.
     */
    public final void sendIntValue(int value, String keyType) {
        ObjectNode objectNode = JsonUtil.newObjectNode();
        objectNode.put(keyType, value);
        sendCommand(objectNode);
    }

    /**
     * The name this screen's listeners call sendIntValue by.
     */
    public final void sendValue(int value, String key) {
        sendIntValue(value, key);
    }

    // 查找布局中必需的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        View child = ViewFinder.find(root, id);
        if (child != null) {
            return child;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Order matters here: super.onCreate runs first, then the views are collected into binding and
     * set as content. The banner setup, subscriptions and click listeners all read views through
     * binding, so its assignment must come before them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so the root is shown only through
        // setContentView below; it must be a ConstraintLayout for the cast in the binding
        // constructor.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1501_lite, null, false);
        Banner banner = (Banner) requireView(view, R.id.banner);
        MaterialButton buttonAdd = (MaterialButton) requireView(view, R.id.button_add);
        MaterialButton buttonAllHeat = (MaterialButton) requireView(view, R.id.button_all_heat);
        ImageButton buttonClose = (ImageButton) requireView(view, R.id.button_close);
        MaterialButton buttonCool = (MaterialButton) requireView(view, R.id.button_cool);
        MaterialButton buttonDelay = (MaterialButton) requireView(view, R.id.button_delay);
        MaterialButton buttonFan = (MaterialButton) requireView(view, R.id.button_fan);
        MaterialButton buttonFanAuto = (MaterialButton) requireView(view, R.id.button_fan_auto);
        MaterialButton buttonFanOne = (MaterialButton) requireView(view, R.id.button_fan_one);
        MaterialButton buttonFanThree = (MaterialButton) requireView(view, R.id.button_fan_three);
        MaterialButton buttonFanTwo = (MaterialButton) requireView(view, R.id.button_fan_two);
        MaterialButton buttonFloorHeat = (MaterialButton) requireView(view, R.id.button_floor_heat);
        MaterialButton buttonHeat = (MaterialButton) requireView(view, R.id.button_heat);
        MaterialButton buttonLock = (MaterialButton) requireView(view, R.id.button_lock);
        MaterialButton buttonMore = (MaterialButton) requireView(view, R.id.button_more);
        MaterialButton buttonPower = (MaterialButton) requireView(view, R.id.button_power);
        MaterialButton buttonReduce = (MaterialButton) requireView(view, R.id.button_reduce);
        MaterialButton buttonTimer = (MaterialButton) requireView(view, R.id.button_timer);
        TextView textDeviceName = (TextView) requireView(view, R.id.text_device_name);
        binding = new ActivityKP1C2120ParamBinding((ConstraintLayout) view, banner, buttonAdd, buttonAllHeat,
                buttonClose, buttonCool, buttonDelay, buttonFan, buttonFanAuto, buttonFanOne, buttonFanThree,
                buttonFanTwo, buttonFloorHeat, buttonHeat, buttonLock, buttonMore, buttonPower, buttonReduce,
                buttonTimer, textDeviceName, 4);
        setContentView(binding.getRoot());

        binding.textDeviceName.setText(String.format("%s %s", device.name, device.deviceId));

        /**
         * 按当前月份判断夏天还是冬天，决定快捷模式页面的顺序
         */

        int mouth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        List<Integer> viewLayoutIds = new ArrayList<>();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. Months 3 through 10 put the
        // summer page first (June gives 6: summer, then winter), and 11, 12, 1 and 2 put the
        // winter page first (December gives 12).
        if ((mouth < 11) && (mouth > 2)) {
            viewLayoutIds.add(R.layout.view_thermostat_fast_mode_summer);
            viewLayoutIds.add(R.layout.view_thermostat_kp01c1501_fast_mode_winter);

        } else {
            viewLayoutIds.add(R.layout.view_thermostat_kp01c1501_fast_mode_winter);
            viewLayoutIds.add(R.layout.view_thermostat_fast_mode_summer);
        }

        binding.banner.setIndicator(new CircleIndicator(binding.banner.getContext()));
        // With auto loop off, the pages do not advance by themselves; the circle indicator marks
        // which page is showing.
        binding.banner.isAutoLoop(false);

        // FastModeViewBinder, given this activity, binds the page layouts in the order of
        // viewLayoutIds chosen above.
        binding.banner.setAdapter(new BinderBannerAdapter(viewLayoutIds, new FastModeViewBinder(this)));

        binding.banner.start();

        // 状态变化时刷新界面
        bindUntilDestroy().apply(isKeyLock.hide())
                .subscribe(new LiteActivityConsumer(this, 4));

        // Each subscription ends with the activity through bindUntilDestroy. Because the holders
        // are BehaviorSubjects, each consumer runs at once with the current value; hide() exposes
        // only the values, not the subject. Each LiteActivityConsumer in this method has its own
        // number from 0 to 20, and none is used twice.
        bindUntilDestroy().apply(isKeyLock.hide())
                .subscribe(new LiteActivityConsumer(this, 10));

        // Going by the status chain, these sources carry the power state, temp_set_min,
        // temp_status and work_mode. combineLatest re-emits whenever any one of them changes, so
        // one status that changes several can produce several emissions.
        bindUntilDestroy().apply(Observable.combineLatest(isKeyLock.hide(),
                        tempStatus.hide(),
                        workMode.hide(),
                        fanMode.hide(),
                        new ThermostatValueRules(26)))
                .subscribe(new LiteActivityConsumer(this, 17));

        // Same pattern over the power state, temp_status and work_mode, combined by
        // CallbackDispatcher.
        bindUntilDestroy().apply(Observable.combineLatest(isKeyLock.hide(),
                        workMode.hide(),
                        fanMode.hide(),
                        new CallbackDispatcher(this, 2)))
                .subscribe(new LiteActivityConsumer(this, 18));

        // timerEnabled carries the is_key_lock reading, per the chain in onStatusUpdated.
        bindUntilDestroy().apply(timerEnabled.hide())
                .subscribe(new LiteActivityConsumer(this, 19));

        // fanMode carries the work_mode reading, so this map and the next four each derive a value
        // from the work mode.
        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatValueRules(27)))
                .subscribe(new LiteActivityConsumer(this, 20));

        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatValueRules(28)))
                .subscribe(new LiteActivityConsumer(this, 5));

        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatValueRules(17)))
                .subscribe(new LiteActivityConsumer(this, 6));

        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatValueRules(18)))
                .subscribe(new LiteActivityConsumer(this, 7));

        bindUntilDestroy().apply(fanMode.hide().map(new ThermostatValueRules(19)))
                .subscribe(new LiteActivityConsumer(this, 8));

        // Combines the power state with the work_mode reading held in fanMode.
        bindUntilDestroy().apply(Observable.combineLatest(isKeyLock.hide(),
                        fanMode.hide(),
                        new ThermostatValueRules(20)))
                .subscribe(new LiteActivityConsumer(this, 9));

        // delayShutdown carries the fan_mode reading; this map and the next three each derive a
        // value from it.
        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatValueRules(21)))
                .subscribe(new LiteActivityConsumer(this, 11));

        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatValueRules(22)))
                .subscribe(new LiteActivityConsumer(this, 12));

        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatValueRules(23)))
                .subscribe(new LiteActivityConsumer(this, 13));

        bindUntilDestroy().apply(delayShutdown.hide().map(new ThermostatValueRules(24)))
                .subscribe(new LiteActivityConsumer(this, 14));

        // mainState carries delay_shutdown, the last key the chain reads.
        bindUntilDestroy().apply(mainState.hide().map(new ThermostatValueRules(25)))
                .subscribe(new LiteActivityConsumer(this, 15));

        // tempSetMin carries the timer_conf reading, which defaults to false.
        bindUntilDestroy().apply(tempSetMin.hide())
                .subscribe(new LiteActivityConsumer(this, 16));

        // 按键点击
        binding.buttonClose.setOnClickListener(new LiteActivityClickListener(this, 0));

        binding.getRoot().setOnClickListener(new LiteActivityClickListener(this, 9));


        binding.buttonModeAuto.setOnClickListener(new LiteActivityClickListener(this, 11));


        binding.buttonTimer.setOnClickListener(new LiteActivityClickListener(this, 12));


        binding.buttonLock.setOnClickListener(new LiteActivityClickListener(this, 13));

        binding.buttonFanOne.setOnClickListener(new LiteActivityClickListener(this, 14));


        binding.buttonFan.setOnClickListener(new LiteActivityClickListener(this, 15));

        // 连续点击时先处理每次点击，稍后再统一下发
        bindUntilDestroy().apply(RxView.clicks((MaterialButton) binding.buttonAdd).doOnNext(new LiteActivityConsumer(this, 1))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new LiteActivityConsumer(this, 2));

        // Works like the add button above: the doOnNext consumer runs on every tap, while the
        // debounced one runs once after 300 ms without taps. Three taps 100 ms apart give three
        // per-tap runs and one final run. observeOn is needed because debounce emits on RxJava's
        // computation scheduler, and this chain also passes an error consumer.
        bindUntilDestroy().apply(RxView.clicks((MaterialButton) binding.buttonReduce).doOnNext(new LiteActivityConsumer(this, 3))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new LiteActivityConsumer(this, 0), new DeviceCallbacks(29));


        binding.buttonDelay.setOnClickListener(new LiteActivityClickListener(this, 1));


        binding.buttonAllHeat.setOnClickListener(new LiteActivityClickListener(this, 2));

        binding.buttonCool.setOnClickListener(new LiteActivityClickListener(this, 3));


        binding.buttonMore.setOnClickListener(new LiteActivityClickListener(this, 4));


        binding.buttonFanThree.setOnClickListener(new LiteActivityClickListener(this, 5));


        binding.buttonFloorHeat.setOnClickListener(new LiteActivityClickListener(this, 6));


        binding.buttonFanMedium.setOnClickListener(new LiteActivityClickListener(this, 7));


        binding.buttonHeat.setOnClickListener(new LiteActivityClickListener(this, 8));


        // Together, the click listeners in this method use each number from 0 to 15 exactly once.
        binding.buttonFanTwo.setOnClickListener(new LiteActivityClickListener(this, 10));

    }
}
