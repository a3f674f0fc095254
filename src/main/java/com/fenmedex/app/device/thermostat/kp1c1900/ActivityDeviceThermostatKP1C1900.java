/*
 * Builds the control screen for a kp1c1900 thermostat and keeps it in step with device status.
 * onStatusUpdated reads fields from the status JSON in a fixed chain and pushes them into the
 * BehaviorSubject fields. The reactive pipelines built in onCreate turn those subjects into view
 * updates through ThermostatUiUpdater and ThermostatFormatter instances. Because each subject
 * keeps its latest value, a status pushed before or after the subscriptions are made still reaches
 * the views. Button taps go to ThermostatClickListener, or through debounced click streams for the
 * reduce and add buttons. The options menu opens a bottom sheet whose rows are wired to
 * ThermostatMenuClickListener or DialogDismissListener.
 */
package com.fenmedex.app.device.thermostat.kp1c1900;

import app.binding.SocketPopMenuBinding;
import binding.ThermostatKp1c1900Binding;

import app.json.DeviceUtils;

import app.ui.CommonUtils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;

import app.thermostat.listener.ThermostatClickListener;
import app.thermostat.listener.ThermostatMenuClickListener;
import app.thermostat.listener.ThermostatUiUpdater;
import app.thermostat.param.DialogDismissListener;
import thermostat8.ThermostatFormatter;

import app.dialog.TransparentBottomSheetDialog;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;


import java.util.Optional;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Device page for the kp1c1900 thermostat. onStatusUpdated pushes device status into the BehaviorSubject fields,
 * and onCreate binds each g to the views that show it.
 */
public class ActivityDeviceThermostatKP1C1900 extends DeviceBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    // UI 绑定类，负责管理底层的 View（视图）对象

    public ThermostatKp1c1900Binding binding;
    /**
     * Taken from the image_animation view's drawable in onCreate, so it is null until then, and
     * also null if that view has no drawable.
     */
    public AnimationDrawable animation;

    // 用户在界面上看到的所有“开关”或“设置值”

    public final BehaviorSubject power = BehaviorSubject.createDefault(false);
    public final BehaviorSubject targetTemp = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fanSpeed = BehaviorSubject.createDefault(0);
    public final BehaviorSubject swingAngle = BehaviorSubject.createDefault(0);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(0);

    public final BehaviorSubject advanceConfigOn = BehaviorSubject.createDefault(false);
    /**
     * Written only at the end of onStatusUpdated, never from a field of its own name.
     */
    public final BehaviorSubject ready = BehaviorSubject.createDefault(false);

    /**
     * -1 is also what onStatusUpdated writes when timer_next is absent or not numeric, so the
     * initial state and a missing field look the same downstream.
     */
    public final BehaviorSubject nextTimer = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);

    /**
     * Starts as Optional.empty(). In onCreate its stream passes through a filter before the map,
     * so values the filter rejects never reach the subscriber.
     */
    public final BehaviorSubject optionalSelection = BehaviorSubject.createDefault(Optional.empty());

    /**
     * Filled in onCreate in the fixed order cooling, heating, air supply, dehumidification, so
     * index 0 is cooling and index 3 is dehumidification; iconIds uses the same order.
     */
    public final ArrayList<Integer> backgroundIds = new ArrayList<>();
    public final ArrayList<Integer> iconIds = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // Alpha 0 makes the status bar fully transparent over the toolbar view.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    // 设备状态更新时调用。
    // 把底层返回的原始数据（JSON 格式）拆解并分发给各个 g（响应式数据变量），字段不存在时使用提供的默认值

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // kp1c1900 下的 k_close 取反 (k_close false 对应 开)
        boolean closed = DeviceUtils.getLoggedBoolean("kp1c1900:", status, "k_close", true);

        // 按照顺序将接口字段映射到对应的响应式对象 (BehaviorSubject) ：每一步写入上一步读出的值，再读取下一个字段
        int temp = DeviceUtils.setAndGetIntDefault(!closed, power, status, "temp", 0);
        // Example: with an empty status, k_close defaults to true, so power receives false. temp
        // then reads 0 and that 0 is written into targetTemp, and every later field falls back to
        // its 0 or false default.
        int tempSet = CommonUtils.setAndReadInt(temp, targetTemp, status, "temp_set", 0);
        int modeValue = CommonUtils.setAndReadInt(tempSet, mode, status, "mode", 0);
        int fanSet = CommonUtils.setAndReadInt(modeValue, fanSpeed, status, "fan_set", 0);
        int fanAngle = CommonUtils.setAndReadInt(fanSet, swingAngle, status, "fan_angle", 0);
        // is_key_lock is read as an int and turned into a boolean, default false, while keyLock
        // itself receives fanAngle, the int read on the step before.
        boolean keyLocked = DeviceUtils.setAndGetBooleanFromInt(fanAngle, keyLock, status, "is_key_lock", false);
        boolean advanceConfig = DeviceUtils.setAndGetBoolean(keyLocked, advanceConfigOn, status,
                "is_advce_conf_on", false);

        // ready takes the last value read in the chain, the boolean from is_advce_conf_on;
        // advanceConfigOn was given keyLocked one step earlier.
        ready.onNext(advanceConfig);

        // 解析下一次定时任务 (如果没有则默认为 -1)
        int timerNext = status.path("timer_next").asInt(-1);
        // path never returns null, so a missing timer_next gives a missing node and asInt(-1)
        // returns -1; non-numeric text also falls back to -1. A value is pushed on every status
        // update, even when it has not changed.
        nextTimer.onNext(timerNext);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. 加载布局并逐个查找子 View，缺少任一必需的 View 时抛出异常
        View view = LayoutInflater.from(this)
                .inflate(com.fenmedex.neutral.R.layout.activity_device_thermostat_kp1c1900, null, false);
        // Beyond the null checks, each cast throws ClassCastException if the id belongs to a view
        // of another type. Twenty children are looked up before the binding can be built.
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_add);
        if (buttonAdd == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_add);
        }
        ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_fan);
        if (buttonFan == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_fan);
        }
        ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_mode);
        if (buttonMode == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_mode);
        }
        ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_power);
        if (buttonPower == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_power);
        }
        ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_reduce);
        if (buttonReduce == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_reduce);
        }
        ImageButton buttonSwing = (ImageButton) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.button_swing);
        if (buttonSwing == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.button_swing);
        }
        ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.image_animation);
        if (imageAnimation == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.image_animation);
        }
        ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.image_background);
        if (imageBackground == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.image_background);
        }
        ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.image_mode);
        if (imageMode == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.image_mode);
        }
        ImageView imagePowerOffMask = (ImageView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.image_power_off_mask);
        if (imagePowerOffMask == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.image_power_off_mask);
        }
        ImageView imageSwing = (ImageView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.image_swing);
        if (imageSwing == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.image_swing);
        }
        RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.layout_animation);
        if (layoutAnimation == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.layout_animation);
        }
        LinearLayout layoutSwing = (LinearLayout) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.layout_swing);
        if (layoutSwing == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.layout_swing);
        }
        TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.text_current_temp);
        if (textCurrentTemp == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.text_current_temp);
        }
        TextView textLock = (TextView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.text_lock);
        if (textLock == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.text_lock);
        }
        TextView textMode = (TextView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.text_mode);
        if (textMode == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.text_mode);
        }
        TextView textNextTime = (TextView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.text_next_time);
        if (textNextTime == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.text_next_time);
        }
        TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.text_target_temp);
        if (textTargetTemp == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.text_target_temp);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                com.fenmedex.neutral.R.id.toolbar);
        if (toolbar == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.toolbar);
        }
        View viewTempTip = ViewFinder.findChildViewById(view, com.fenmedex.neutral.R.id.view_temp_tip);
        if (viewTempTip == null) {
            throw missingView(view, com.fenmedex.neutral.R.id.view_temp_tip);
        }
        // The inflated root must itself be a ConstraintLayout or this cast throws. It was inflated
        // with no parent, so it is handed whole to setContentView.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        binding = new ThermostatKp1c1900Binding(rootLayout, buttonAdd, buttonFan, buttonMode, buttonPower,
                buttonReduce, buttonSwing, imageAnimation, imageBackground, imageMode, imagePowerOffMask,
                imageSwing, layoutAnimation, layoutSwing, textCurrentTemp, textLock, textMode, textNextTime,
                textTargetTemp, viewTempTip);

        // 2. 将获取到的根布局设置为当前 Activity 的内容
        setContentView(rootLayout);
        // The four buttons share one listener class, told apart only by the integer 0 to 3, and
        // each gets its own instance holding this activity.
        binding.buttonPower.setOnClickListener(new ThermostatClickListener(this, 0));
        binding.buttonSwing.setOnClickListener(new ThermostatClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new ThermostatClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new ThermostatClickListener(this, 3));

        // 按键点击流，防抖后切回主线程处理
        Observable clicks = RxView.clicks(binding.buttonReduce);

        // Reduce and add taps go through the same pipeline. They are debounced first and then
        // handled on the main thread, so a burst of taps reaches the subscriber once, after the last.
        var clicksB = clicks.doOnNext(new ThermostatUiUpdater(this, 0))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // doOnNext with updater 0 runs on every single tap before the debounce; only the
        // subscriber with updater 1 waits for 300 ms without taps. observeOn is required because
        // debounce delivers on RxJava's computation scheduler by default, not on the UI thread.
        bindUntilDestroy().apply(clicksB).subscribe(new ThermostatUiUpdater(this, 1));

        Observable clicks2 = RxView.clicks(binding.buttonAdd);
        var clicksS = clicks2.doOnNext(new ThermostatUiUpdater(this, 2))
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // Same shape as the reduce chain, with updater 2 on every tap and updater 3 after the
        // quiet period.
        bindUntilDestroy().apply(clicksS).subscribe(new ThermostatUiUpdater(this, 3));


        setTitle(device.name);
        // 模式背景图
        // 制冷 制热 送风 除湿
        backgroundIds.add(com.fenmedex.neutral.R.drawable.kp5c1_refrigeration_background);
        backgroundIds.add(com.fenmedex.neutral.R.drawable.kp5c1_heating_backiground);
        backgroundIds.add(com.fenmedex.neutral.R.drawable.kp5c1_air_supply_background);
        backgroundIds.add(com.fenmedex.neutral.R.drawable.kp5c1_dehumidification_background);

        // 模式图标
        // 制冷 制热 送风 除湿
        iconIds.add(com.fenmedex.neutral.R.drawable.kp5c1_icon_refrigeration);
        iconIds.add(com.fenmedex.neutral.R.drawable.kp5c1_icon_heating);
        iconIds.add(com.fenmedex.neutral.R.drawable.kp5c1_icon_air_supply);
        iconIds.add(com.fenmedex.neutral.R.drawable.kp5c1_icon_dehumidification);

        // 动画
        animation = (AnimationDrawable) binding.imageAnimation.getDrawable();

        // 电源状态
        bindUntilDestroy().apply(power.hide())
                .subscribe(new ThermostatUiUpdater(this, 4));
        // 电源状态与模式组合
        Observable electricMaskShow = Observable.combineLatest(power.hide(), mode.hide(), new ThermostatUiUpdater(this, 1));
        // combineLatest emits only once both sources have a value. Both are BehaviorSubjects with
        // defaults, so it emits at subscription and again on each change of either. Here the
        // (this, 1) instance acts as the combining function, while the reduce button uses the same
        // arguments as its subscriber, so both uses rest on one class.
        bindUntilDestroy().apply(electricMaskShow).subscribe(new ThermostatUiUpdater(this, 16));
        // Same two sources as above with combiner 6; it is a separate subscription, so each power
        // or mode change runs both combiners.
        Observable isPowerOnHideMask = Observable.combineLatest(power.hide(), mode.hide(), new ThermostatUiUpdater(this, 6));
        bindUntilDestroy().apply(isPowerOnHideMask).subscribe(new ThermostatUiUpdater(this, 18));

        // power also has several direct subscribers (updaters 4, 19, 21 and 22), each its own
        // subscription, so one power change triggers all of them plus both combined streams above.
        bindUntilDestroy().apply(power.hide())
                .subscribe(new ThermostatUiUpdater(this, 19));
        // 电源状态与按键锁组合
        Observable updateLockUi = Observable.combineLatest(power.hide(), keyLock.hide(), new ThermostatFormatter(13));
        // Formatter 13 merges power and keyLock into the single value handed to updater 20; like
        // the combined streams above, it emits at subscription from the two defaults.
        bindUntilDestroy().apply(updateLockUi).subscribe(new ThermostatUiUpdater(this, 20));
        bindUntilDestroy().apply(power.hide())
                .subscribe(new ThermostatUiUpdater(this, 21));
        bindUntilDestroy().apply(power.hide())
                .subscribe(new ThermostatUiUpdater(this, 22));
        // 温度
        bindUntilDestroy().apply(targetTemp.hide().map(new ThermostatFormatter(8)))
                .subscribe(new ThermostatUiUpdater(this, 5));
        // targetTemp feeds two independent map chains, formatter 8 into updater 5 and formatter 9
        // into updater 6, so each temperature change is formatted twice.
        bindUntilDestroy().apply(targetTemp.hide().map(new ThermostatFormatter(9)))
                .subscribe(new ThermostatUiUpdater(this, 6));
        // optionalSelection 先过滤再转换
        bindUntilDestroy().apply(optionalSelection.hide().filter(new ThermostatFormatter(10)).map(new ThermostatFormatter(11)))
                .subscribe(new ThermostatUiUpdater(this, 7));
        // mode 先过滤再转换
        bindUntilDestroy().apply(mode.hide().filter(new ThermostatUiUpdater(this, 0)).map(new ThermostatFormatter(12)))
                .subscribe(new ThermostatUiUpdater(this, 8));
        // fanSpeed 的三路转换
        bindUntilDestroy().apply(fanSpeed.hide().map(new ThermostatUiUpdater(this, 2)))
                .subscribe(new ThermostatUiUpdater(this, 9));
        // fanSpeed is mapped three ways, by updaters 2, 3 and 4 used as functions, and each result
        // goes to its own subscriber, 9, 10 or 11. The mode chain above also uses an updater
        // (index 0) as its filter predicate.
        bindUntilDestroy().apply(fanSpeed.hide().map(new ThermostatUiUpdater(this, 3)))
                .subscribe(new ThermostatUiUpdater(this, 10));
        bindUntilDestroy().apply(fanSpeed.hide().map(new ThermostatUiUpdater(this, 4)))
                .subscribe(new ThermostatUiUpdater(this, 11));
        bindUntilDestroy().apply(swingAngle.hide())
                .subscribe(new ThermostatUiUpdater(this, 12));
        bindUntilDestroy().apply(keyLock.hide())
                .subscribe(new ThermostatUiUpdater(this, 13));
        bindUntilDestroy().apply(advanceConfigOn.hide())
                .subscribe(new ThermostatUiUpdater(this, 14));
        // swingAngle, keyLock, advanceConfigOn and ready each go straight to one updater with no
        // transform.
        bindUntilDestroy().apply(ready.hide())
                .subscribe(new ThermostatUiUpdater(this, 15));

        // 创建基础流
        Observable baseTimerStream = nextTimer.hide();

        // 将基础流转换为带判定逻辑的流
        Observable judgedTimerStream = baseTimerStream.map(new ThermostatUiUpdater(this, 5));

        // nextTimer starts at -1, so this stream emits once at subscription, before any status
        // arrives, after passing through updater 5 used as a function.
        bindUntilDestroy().apply(judgedTimerStream)
                .subscribe(new ThermostatUiUpdater(this, 17));

    }

    // 布局中缺少必需的子 View 时抛出的异常
    private static NullPointerException missingView(View view, int id) {
        // Returned rather than thrown, so each caller writes throw and the compiler sees that path
        // end. getResourceName throws Resources.NotFoundException for an unknown id, which would
        // then replace this exception.
        return new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the base class sees it. Returning true keeps the menu
        // displayed whatever super returns.
        getMenuInflater().inflate (com.fenmedex.neutral.R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }



    // 弹出控制菜单
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet. Every item, handled here or not, still goes on to
        // the base class, and its return value is what this method returns.
        if (item.getItemId() == com.fenmedex.neutral.R.id.select_info_op) {
            // 解析视图并显示底部 Sheet
            SocketPopMenuBinding dialogBinding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(this));
            // In this sheet the USB, share and safety monitor rows are hidden and power-off memory
            // is shown.
            dialogBinding.itemUsb.setVisibility(View.GONE);
            dialogBinding.itemShare.setVisibility(View.GONE);
            dialogBinding.itemSafetyMonitor.setVisibility(View.GONE);
            dialogBinding.itemPowerOffMemory.setVisibility(View.VISIBLE);
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(dialogBinding.getRoot());
            dialog.show();

            // 绑定菜单弹窗的各个选项事件
            ThermostatMenuClickListener thermostatMenuClickListener = new ThermostatMenuClickListener(this, dialog,0);
            // The four ThermostatMenuClickListener instances share this activity and dialog and
            // differ only by index: 0 device info, 1 electricity, 2 timer, 3 power-off memory.
            dialogBinding.itemDeviceInfo.setOnClickListener(thermostatMenuClickListener);

            // 关闭弹窗
            dialogBinding.itemSafetyMonitor.setOnClickListener(new DialogDismissListener(dialog, 8));

            ThermostatMenuClickListener thermostatMenuClickListener2 = new ThermostatMenuClickListener(this, dialog,1);
            dialogBinding.itemElectricity.setOnClickListener(thermostatMenuClickListener2);

            ThermostatMenuClickListener thermostatMenuClickListener3 = new ThermostatMenuClickListener(this, dialog,2);
            dialogBinding.itemTimer.setOnClickListener(thermostatMenuClickListener3);

            ThermostatMenuClickListener thermostatMenuClickListener4 = new ThermostatMenuClickListener(this, dialog, 3);
            dialogBinding.itemPowerOffMemory.setOnClickListener(thermostatMenuClickListener4);

            // 关闭弹窗
            dialogBinding.itemAlarmMessage.setOnClickListener(new DialogDismissListener(dialog, 9));
        }

        return super.onOptionsItemSelected(item);
    }








}
