/*
 * Drives one thermostat's control screen. Status JSON from the device arrives in onStatusUpdated,
 * which feeds the BehaviorSubject fields, and the subscriptions set up in onCreate pass those
 * values, alone or combined, to indexed KP01C1510Listener and ThermostatFunctions instances. User
 * input comes in through the button listeners and the debounced add and reduce streams, and
 * sendIntCommand turns one key and value into a command for sendCommand. onCreate must run before
 * the first status, because onStatusUpdated writes to chartAdapter, which onCreate creates. Each
 * onResume requests temperature statistics for the current date, and the nested enums map integer
 * codes for mode, fan speed and shortcut to labels, colours and icons.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.api.DeviceStatsApi;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.binding.ActivityKp01c1510Binding;
import app.binding.SocketPopMenuBinding;

import app.dialog.TransparentBottomSheetDialog;



import errors.ErrorConsumer;

import java.util.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.json.DeviceUtils;


import ui.dialog.DialogDismissListener;

import com.orhanobut.logger.Logger;

import sensor.metric.MetricRegistry;
import sensor.metric.TemperatureMetric;


import ui.kd5p7010.listeners.ThermostatValueRules;

import rx.scheduler.AndroidSchedulers;

import app.melnonor.handlers.BottomSheetToggleListener;


import app.thermostat.param.KP01C1510ClickListener;
import app.thermostat.param.KP01C1510Listener;
import app.thermostat.param.ThermostatFunctions;
import app.thermostat.param.ThermostatMenuClickListener;

import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;

import views.ViewFinder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Every subject below is created with a default value, so each subscriber made in onCreate
 * receives a value the moment it subscribes, before any status has arrived, and every
 * combineLatest over these subjects emits once straight away.
 */
public class KP01C1510Activity extends DeviceBaseActivity {
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);
    /**
     * Starts at ShortcutMode.Manual.value, which is 0, the same shortcut value sendIntCommand puts
     * into every command.
     */
    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(ShortcutMode.Manual.value);
    public final BehaviorSubject workMode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject currentTemp = BehaviorSubject.createDefault(0d);
    public final BehaviorSubject tempStatus2 = BehaviorSubject.createDefault("0.0");
    /**
     * The defaults of the subjects in onStatusUpdated's long chain line up with the default given
     * for the key one call earlier: tempStatus starts at 0 like temp_status, keyLock at 5 like
     * temp_set_min, timerConf and timerNext at false like is_key_lock and timer_conf, and
     * delayShutdown and statusFlags at -1 like timer_next and delay_shutdown.
     */
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(DEFAULT_INT);
    public final BehaviorSubject advceConfOn = BehaviorSubject.createDefault(false);
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(false);
    public final BehaviorSubject refriEnabled = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerConf = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerNext = BehaviorSubject.createDefault(false);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(-1);
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(5);
    /**
     * Names the menu listener reads: keyLock holds temp_set_min (the chain stores each value in the
     * holder named after the key before it), and the parameter screen returns through launcher.
     */
    public final BehaviorSubject tempMin = keyLock;
    public final androidx.activity.result.ActivityResultLauncher paramSettingLauncher;
    public final BehaviorSubject statusFlags = BehaviorSubject.createDefault(-1);
    /**
     * Not written by onStatusUpdated; it starts as Optional.empty(), and only values that pass the
     * ThermostatFunctions(2) filter in onCreate reach the timer subscriber.
     */
    public final BehaviorSubject timerOptional = BehaviorSubject.createDefault(Optional.empty());
    public final BehaviorSubject fanMode = BehaviorSubject.createDefault(FanSpeed.AUTO.value);
    /**
     * A compile-time constant, so the tempStatus initializer above can use it although it is
     * declared later.
     */
    public static final int DEFAULT_INT = 0;
    public ActivityKp01c1510Binding binding;
    public ChartBaseAdapter chartAdapter;
    /**
     * The three run times start at 0 from the constructor and are copied into every chart payload
     * as run_time, run_time2 and run_time3; since they are public, other code can change what the
     * next status sends to the chart.
     */
    public double runTime;
    public double runTime2;
    public double runTime3;
    public long timestamp;

    public KP01C1510Activity() {
        runTime = 0;
        runTime2 = 0;
        runTime3 = 0;
        timestamp = 0;
        // AndroidX accepts registerForActivityResult only before the activity is started, which a
        // constructor call satisfies; results come back to KP01C1510Listener(this, 0).
        launcher = registerForActivityResult(new StartActivityForResult(), new KP01C1510Listener(this, 0));
        // Both fields hold the same launcher object, so a launch through either name reports to
        // that one callback.
        paramSettingLauncher = launcher;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so only there does the bar become
        // transparent with dark icons; older versions get the color_translate_half colour instead.
        // setSystemUiVisibility replaces the whole flag set with this single flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // fitsSystemWindows makes the toolbar apply the system window insets, by default as
        // padding.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The three calls nest by value: each takes the previous call's return as its first
        // argument, together with a subject, the status and the next key with its default, and
        // workMode receives what the last call returns. k_close is read with default true and then
        // negated, so its default case starts the chain with false. As in the longer chain below,
        // each subject's default equals the default of the key one call earlier, e.g. fanMode
        // starts at AUTO.value 0 like shortcut.
        int power = DeviceUtils.setAndGetIntDefault(!DeviceUtils.getLoggedBoolean("kp01c1510 rsp:", status, "k_close", true), powerOn, status, "work_mode", 0);
        int modeShortCut = CommonUtils.setAndReadInt(power, shortcut, status, "shortcut", 0);
        int fan = CommonUtils.setAndReadInt(modeShortCut, fanMode, status, "fan_mode", 0);
        workMode.onNext(fan);


        // JsonNode.path never returns null; for an absent key it gives a missing node, and
        // asDouble(0) turns that into 0.0, so a status without temp pushes 0.0 rather than keeping
        // the last reading.
        double tempCurrent = status.path("temp").asDouble(0);
        currentTemp.onNext(tempCurrent);


        boolean isAdvceConfOn = status.path("is_advce_conf_on").asBoolean(false);
        advceConfOn.onNext(isAdvceConfOn);

        // Before any status the subject holds "0.0", but a status without temp_status2 pushes "0",
        // so subscribers can see either text for the same absent value.
        String tempStatus2String = status.path("temp_status2").asText("0");
        tempStatus2.onNext(tempStatus2String);

        // 每一步把上一个值写入对应字段，并读取下一个键
        int isKeyLock = CommonUtils.setAndReadInt(
                DeviceUtils.setAndGetIntDefault(
                        DeviceUtils.setAndGetBoolean(
                                DeviceUtils.setAndGetBooleanFromInt(
                                        DeviceUtils.setAndGetIntDefault(
                                                DeviceUtils.setAndGetBoolean(
                                                        DeviceUtils.setAndGetBooleanFromInt(
                                                                status.path("temp_status").asInt(0),
                                                                tempStatus, status, "is_heat", false),
                                                        refriEnabled, status, "is_refri", false),
                                                tempSetMin, status, "temp_set_min", 5),
                                        keyLock, status, "is_key_lock", false),
                                timerConf, status, "timer_conf", false),
                        timerNext, status, "timer_next", -1),
                delayShutdown, status, "delay_shutdown", -1);
        // Java evaluates the nested chain above innermost first, so the keys are read in the order
        // temp_status, is_heat, is_refri, temp_set_min, is_key_lock, timer_conf, timer_next,
        // delay_shutdown, and statusFlags gets what the outermost call returns.
        statusFlags.onNext(isKeyLock);

        // deepCopy keeps the run_time keys out of the status node the caller passed in. The cast
        // assumes the status is a JSON object; an array or scalar node copies to its own type and
        // the cast throws ClassCastException.
        ObjectNode chartData = (ObjectNode) status.deepCopy();
        chartData.put("run_time", runTime);
        chartData.put("run_time2", runTime2);
        chartData.put("run_time3", runTime3);
        // chartAdapter is only created in onCreate, so a status delivered before then would fail
        // here with a NullPointerException.
        chartAdapter.updateData(chartData);
    }

    /**
     * Builds a two-field object and hands it to sendCommand: sendIntCommand(2, "fan_mode") sends
     * {"fan_mode":2,"shortcut":0}. Every command also carries shortcut 0, and because a second put
     * on the same key replaces the first, sendIntCommand(3, "shortcut") still sends shortcut 0.
     */
    public final void sendIntCommand(int ints, String key) {
        ObjectNode command = JsonUtil.newObjectNode();
        command.put(key, ints);
        command.put("shortcut", ShortcutMode.Manual.value);
        sendCommand(command);
    }

    /**
     * The name this screen's listeners call sendIntCommand by.
     */
    // The shortcut (fast mode) sheet, as the mode button opens it.
    public final void showFastModeDialog() {
        // Reuses the mode button's listener with the mode button as the clicked view, so it only
        // works after onCreate has set binding.
        new KP01C1510ClickListener(this, 2).onClick(binding.buttonMode);
    }

    public final void sendValue(int value, String key) {
        sendIntCommand(value, key);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's layout_ attributes are ignored;
        // setContentView(View) later gives it match-parent size.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1510, null, false);
        // 查找布局中的控件，缺少任何一个时抛出异常
        int id = R.id.bottom_sheet;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view for the exception after the block; the success path returns from inside the
        // block and never reaches the throw.
        lookup:
        {
            CardView bottomSheet = (CardView) ViewFinder.findChildViewById(root, R.id.bottom_sheet);
            if (bottomSheet == null) {
                break lookup;
            }
            id = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_add);
            if (buttonAdd == null) {
                break lookup;
            }
            id = R.id.button_fan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_fan);
            if (buttonFan == null) {
                break lookup;
            }
            id = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_lock);
            if (buttonLock == null) {
                break lookup;
            }
            id = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_mode);
            if (buttonMode == null) {
                break lookup;
            }
            id = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_power);
            if (buttonPower == null) {
                break lookup;
            }
            id = R.id.button_reduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(root, R.id.button_reduce);
            if (buttonReduce == null) {
                break lookup;
            }
            id = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(root, R.id.image_mode);
            if (imageMode == null) {
                break lookup;
            }
            id = R.id.image_mode_small;
            ImageView imageModeSmall = (ImageView) ViewFinder.findChildViewById(root, R.id.image_mode_small);
            if (imageModeSmall == null) {
                break lookup;
            }
            id = R.id.layout_head;
            ConstraintLayout layoutHead = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_head);
            if (layoutHead == null) {
                break lookup;
            }
            id = R.id.layout_head_background;
            MaterialCardView layoutHeadBackground = (MaterialCardView) ViewFinder.findChildViewById(root,
                    R.id.layout_head_background);
            if (layoutHeadBackground == null) {
                break lookup;
            }
            id = R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewFinder.findChildViewById(root, R.id.layout_pull);
            if (layoutPull == null) {
                break lookup;
            }
            id = R.id.layout_status;
            ConstraintLayout layoutStatus = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.layout_status);
            if (layoutStatus == null) {
                break lookup;
            }
            id = R.id.layout_status_small;
            ConstraintLayout layoutStatusSmall = (ConstraintLayout) ViewFinder.findChildViewById(root,
                    R.id.layout_status_small);
            if (layoutStatusSmall == null) {
                break lookup;
            }
            id = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewFinder.findChildViewById(root, R.id.recycler_view);
            if (recyclerView == null) {
                break lookup;
            }
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(root, R.id.scroll_view);
            if (scrollView == null) {
                break lookup;
            }
            id = R.id.text_current_temp_small;
            TextView textCurrentTempSmall = (TextView) ViewFinder.findChildViewById(root,
                    R.id.text_current_temp_small);
            if (textCurrentTempSmall == null) {
                break lookup;
            }
            id = R.id.text_current_temp_tip_small;
            TextView textCurrentTempTipSmall = (TextView) ViewFinder.findChildViewById(root,
                    R.id.text_current_temp_tip_small);
            if (textCurrentTempTipSmall == null) {
                break lookup;
            }
            id = R.id.text_mode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(root, R.id.text_mode);
            if (textMode == null) {
                break lookup;
            }
            id = R.id.text_mode_small;
            TextView textModeSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_mode_small);
            if (textModeSmall == null) {
                break lookup;
            }
            id = R.id.text_status;
            TextView textStatus = (TextView) ViewFinder.findChildViewById(root, R.id.text_status);
            if (textStatus == null) {
                break lookup;
            }
            id = R.id.text_target_temp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp);
            if (textTargetTemp == null) {
                break lookup;
            }
            id = R.id.text_target_temp_small;
            TextView textTargetTempSmall = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp_small);
            if (textTargetTempSmall == null) {
                break lookup;
            }
            id = R.id.text_target_temp_title;
            TextView textTargetTempTitle = (TextView) ViewFinder.findChildViewById(root, R.id.text_target_temp_title);
            if (textTargetTempTitle == null) {
                break lookup;
            }
            id = R.id.toolbar;
            // The toolbar is only checked for presence; the binding takes no toolbar argument, so
            // the found view is dropped here.
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) == null) {
                break lookup;
            }
            id = R.id.view_temp_tip;
            View viewTempTip = ViewFinder.findChildViewById(root, R.id.view_temp_tip);
            if (viewTempTip == null) {
                break lookup;
            }
            // The root is cast to CoordinatorLayout, so the layout's top-level view must be one or
            // this throws ClassCastException.
            binding = new ActivityKp01c1510Binding((CoordinatorLayout) root, bottomSheet, buttonAdd, buttonFan,
                    buttonLock, buttonMode, buttonPower, buttonReduce, imageMode, imageModeSmall, layoutHead,
                    layoutHeadBackground, layoutPull, layoutStatus, layoutStatusSmall, recyclerView, scrollView,
                    textCurrentTempSmall, textCurrentTempTipSmall, textMode, textModeSmall, textStatus,
                    textTargetTemp, textTargetTempSmall, textTargetTempTitle, viewTempTip, 2);
            setContentView(binding.getRoot());
            setTitle(device.name);
            //点击功能按钮
            binding.buttonPower.setOnClickListener(new KP01C1510ClickListener(this, 0));
            binding.buttonLock.setOnClickListener(new KP01C1510ClickListener(this, 1));
            binding.buttonMode.setOnClickListener(new KP01C1510ClickListener(this, 2));
            binding.buttonFan.setOnClickListener(new KP01C1510ClickListener(this, 3));
            // Reduce and add clicks go through debounce, so a burst of taps sends only the last
            // step. The result is observed on the main thread because the subscribers touch
            // views.
            Observable reduceClicks = RxView.clicks(binding.buttonReduce);
            // doOnNext runs the hook on each tap before debounce, while the subscriber only gets a
            // tap followed by 300 ms of quiet: taps at 0, 120 and 250 ms run the hook three times
            // and reach the subscriber once, at about 550 ms.
            KP01C1510Listener reduceSubscribeHook = new KP01C1510Listener(this, 0);
                Observable reduceStream = reduceClicks.doOnNext(reduceSubscribeHook);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            var powerClickStream = reduceStream.debounce(300, unit)
                    .observeOn(AndroidSchedulers.mainThread());
            // Every subscription in this method goes through its own converter from
            // bindUntilDestroy, which ties its disposal to this activity through AutoDispose.
            bindUntilDestroy().apply(powerClickStream).subscribe(new KP01C1510Listener(this, 1));
            Observable addClicks = RxView.clicks(binding.buttonAdd);
            KP01C1510Listener addSubscribeHook = new KP01C1510Listener(this, 2);
            var modeClickStream = addClicks.doOnNext(addSubscribeHook)
                    .debounce(300, unit)
                    .observeOn(AndroidSchedulers.mainThread());
            // Same debounce pattern for the add button, whose subscription also passes
            // ErrorConsumer(0) as its error handler.
            bindUntilDestroy().apply(modeClickStream)
                    .subscribe(new KP01C1510Listener(this, 3), new ErrorConsumer(0));
            BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.bottomSheet);
            // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet card sits
            // in a CoordinatorLayout with a BottomSheetBehavior on its layout params, so the
            // layout must declare one; taps on the pull bar then go to BottomSheetToggleListener
            // with that behavior.
            BottomSheetToggleListener stateToggleListener = new BottomSheetToggleListener(behavior, 5);
            binding.layoutPull.setOnClickListener(stateToggleListener);
            // hide() hands subscribers a plain Observable, so they cannot push values into the
            // subject. currentTemp feeds two subscriptions, the raw value to index 7 and the
            // ThermostatFunctions(1) mapping to index 19.
            Observable tempStream = currentTemp.hide();
            bindUntilDestroy().apply(tempStream).subscribe(new KP01C1510Listener(this, 7));
            Observable tempMapSource = currentTemp.hide();
            ThermostatFunctions tempMapper = new ThermostatFunctions(1);
            Observable tempMapped = tempMapSource.map(tempMapper);
            bindUntilDestroy().apply(tempMapped).subscribe(new KP01C1510Listener(this, 19));
            // Here KP01C1510Listener(this, 7) acts as a map function, while the same index on
            // currentTemp above is a subscriber; the role follows from where an instance is
            // passed.
            Observable timerStream = timerOptional.hide();
            ThermostatFunctions timerFilter = new ThermostatFunctions(2);
            Observable presentTimer = timerStream.filter(timerFilter);
            KP01C1510Listener timerMapper = new KP01C1510Listener(this, 7);
            Observable timerMapped = presentTimer.map(timerMapper);
            bindUntilDestroy().apply(timerMapped).subscribe(new KP01C1510Listener(this, 20));
            // Texts rejected by filter index 8 produce no call to subscriber 21.
            Observable tempStatus2Stream = tempStatus2.hide();
            KP01C1510Listener tempStatus2Filter = new KP01C1510Listener(this, 8);
            Observable tempStatus2Filtered = tempStatus2Stream.filter(tempStatus2Filter);
            bindUntilDestroy().apply(tempStatus2Filtered)
                    .subscribe(new KP01C1510Listener(this, 21));
            // shortcut feeds four subscriptions; these two have no distinctUntilChanged, so they
            // run for every value pushed into shortcut, repeats included.
            Observable shortcutStream = shortcut.hide();
            ThermostatFunctions shortcutMapper = new ThermostatFunctions(3);
            Observable shortcutMapped = shortcutStream.map(shortcutMapper);
            bindUntilDestroy().apply(shortcutMapped).subscribe(new KP01C1510Listener(this, 22));
            Observable shortcutRuleSource = shortcut.hide();
            ThermostatValueRules valueRules = new ThermostatValueRules(29);
            Observable shortcutRules = shortcutRuleSource.map(valueRules);
            bindUntilDestroy().apply(shortcutRules).subscribe(new KP01C1510Listener(this, 8));

            // Because every source is a BehaviorSubject, this emits once on subscription with the
            // defaults, then after each push into any of the eight; onStatusUpdated pushes
            // workMode, advceConfOn and statusFlags directly, so the combiner (index 3) and
            // subscriber (index 9) run several times per status.
            Observable statusStream = Observable.combineLatest(
                    powerOn.hide(),
                    timerConf.hide(),
                    workMode.hide(),
                    timerNext.hide(),
                    statusFlags.hide(),
                    advceConfOn.hide(),
                    refriEnabled.hide(),
                    tempSetMin.hide(),
                    new KP01C1510Listener(this, 3));
            AutoDisposeConverter<Object> executor = bindUntilDestroy();
            executor.apply(statusStream).subscribe(new KP01C1510Listener(this, 9));

            // distinctUntilChanged compares the combiner's results with equals, so subscriber 10
            // runs only when index 4's output for the power and shortcut pair changes.
            Observable powerShortcut = Observable.combineLatest(
                    powerOn.hide(),
                    shortcut.hide(),
                    new KP01C1510Listener(this, 4)
            ).distinctUntilChanged();
            bindUntilDestroy().apply(powerShortcut).subscribe(new KP01C1510Listener(this, 10));
            // powerOn has three plain subscriptions, indices 11, 15 and 16, besides the combined
            // streams, and each runs on every push.
            Observable powerStream = powerOn.hide();
            bindUntilDestroy().apply(powerStream).subscribe(new KP01C1510Listener(this, 11));

            // keyLock and tempMin are one subject, so pushes through either name reach this
            // stream.
            Observable lockStream = Observable.combineLatest(
                    powerOn.hide(),
                    keyLock.hide(),
                    tempStatus.hide(),
                    new ThermostatFunctions(0)
            );
            AutoDisposeConverter<Object> lockExecutor = bindUntilDestroy();
            lockExecutor.apply(lockStream).subscribe(new KP01C1510Listener(this, 12));


            Observable powerTempStatus = Observable.combineLatest(
                    powerOn.hide(),
                    tempStatus.hide(),
                    new KP01C1510Listener(this, 5));
            AutoDisposeConverter<Object> tempStatusExecutor = bindUntilDestroy();
            tempStatusExecutor.apply(powerTempStatus).subscribe(new KP01C1510Listener(this, 13));


            Observable timerConfStream = timerConf.hide();
            bindUntilDestroy().apply(timerConfStream).subscribe(new KP01C1510Listener(this, 14));

            Observable powerStream2 = powerOn.hide();
            bindUntilDestroy().apply(powerStream2).subscribe(new KP01C1510Listener(this, 15));

            Observable powerStream3 = powerOn.hide();
            bindUntilDestroy().apply(powerStream3).subscribe(new KP01C1510Listener(this, 16));

            Observable workModeStream = workMode.hide();
            bindUntilDestroy().apply(workModeStream).subscribe(new KP01C1510Listener(this, 17));

            // distinctUntilChanged sits before the map, so mapper 6 and subscriber 18 run once for
            // the initial default and then only when the shortcut code differs from the previous
            // one.
            Observable distinctShortcut = shortcut.hide().distinctUntilChanged();
            KP01C1510Listener shortcutTypeMapper = new KP01C1510Listener(this, 6);
            Observable shortcutTypes = distinctShortcut.map(shortcutTypeMapper);
            bindUntilDestroy().apply(shortcutTypes).subscribe(new KP01C1510Listener(this, 18));
            //chart
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            chartAdapter = new ChartBaseAdapter(this);
            LinearLayout footer = new LinearLayout(this);
            footer.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
            // The footer height converts 172 dp to pixels for the screen density; at density 2.0
            // that is 344 px, at 3.0 it is 516 px.
            footer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    com.blankj.utilcode.util.ConvertUtils.dp2px(172)));
            chartAdapter.addFooterView(footer);
            chartAdapter.bindToRecyclerView(binding.recyclerView);
            binding.scrollView.setOnScrollChangeListener(new KP01C1510Listener(this, 9));
            return;
        }
        // getResourceName returns the full package:type/entry name, so a missing button_fan gives
        // a message ending in id/button_fan.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible; onOptionsItemSelected reacts only to
        // select_info_op.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each selection builds a fresh sheet and binding, so nothing carries over between
        // openings.
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding socketMenu = SocketPopMenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog menuSheet = new TransparentBottomSheetDialog(this);
            menuSheet.setContentView(socketMenu.getRoot());
            // Showing before the buttons are wired does no harm, because taps are handled on the
            // main thread only after this method returns.
            menuSheet.show();
            socketMenu.alarmSetButton.setVisibility(View.VISIBLE);
            // Each button gets its own ThermostatMenuClickListener index plus the sheet, so the
            // listener can reach the sheet it came from; the alarm message button gets
            // DialogDismissListener instead.
            socketMenu.deviceInfoButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 0));
            socketMenu.delayShutdownButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 1));
            socketMenu.electricityButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 2));
            socketMenu.safetyMonitoringButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 3));
            socketMenu.cancelButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 4));
            socketMenu.timerButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 5));

            socketMenu.alarmSetButton.setOnClickListener(new ThermostatMenuClickListener(this, menuSheet, 6));
            socketMenu.alarmMsgButton.setOnClickListener(new DialogDismissListener(menuSheet, 25));
        }
        // super is called for every item, select_info_op included, and its result is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // A new statistics request goes out on every resume, so returning to the screen reloads
        // it. The Calendar is read once and also handed to TaggedDispatcher, so the whole chain
        // uses one date; YEAR and DAY_OF_MONTH are passed as Calendar gives them, while the
        // zero-based MONTH goes through CommonUtils.plus with 1.
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        // The only metric requested is the name registered for TemperatureMetric.
        String[] metrics = new String[]{
                MetricRegistry.getByClass(TemperatureMetric.class).getName()
        };
        // 以下是获取设备统计信息
        Single execute = DeviceStatsApi.getOtherInfoByYear(
                device.id,
                calendar.get(Calendar.YEAR),
                CommonUtils.plus(calendar, Calendar.MONTH, 1),
                calendar.get(Calendar.DAY_OF_MONTH),
                null,
                metrics
        );
        // doOnSubscribe runs hook 4 when the request starts, doOnSuccess runs index 1 with the raw
        // response before flatMap hands it to TaggedDispatcher(17), and doFinally runs index 2
        // after success, error or disposal; the final value goes to 5, and any error from the
        // request or the flatMap goes to 6.
        KP01C1510Listener subscribeHook = new KP01C1510Listener(this, 4);
        Single request = execute.doOnSubscribe(subscribeHook);
        Single peeked = request.doOnSuccess(new KP01C1510Listener(this, 1));
        var mapped = peeked.flatMap(new TaggedDispatcher(17, this, calendar));
        var observable = mapped.doFinally(new KP01C1510Listener(this, 2));
        bindUntilDestroy().apply(observable)
                .subscribe(new KP01C1510Listener(this, 5), new KP01C1510Listener(this, 6));
    }

    /**
     * The constants are built when AcMode is first used, so App.instance must be set by then, and
     * the labels stay in the language in effect at that moment.
     */
    public enum AcMode {
        AC_HEAT(
                0,
                App.instance.getResources().getString(R.string.text_hot),
                Color.parseColor("#f5b84f"),
                R.drawable.v4_device_mode_icon_heat),
        AC_COOL(
                1,
                App.instance.getResources().getString(R.string.text_refrigeration),
                Color.parseColor("#77baf3"),
                R.drawable.v4_device_mode_icon_cool),
        AC_AERATION(
                2,
                App.instance.getResources().getString(R.string.text_ac_fan),
                Color.parseColor("#1cc1bd"),
                R.drawable.v4_device_mode_icon_ac_fan),
        UNKNOWN(
                -1,
                App.instance.getString(R.string.common_unknown),
                App.instance.getResources().getColor(R.color.device_off_background_color),
                R.drawable.v4_device_mode_icon_heat);
        public final int value;
        public final String label;
        public final int color;
        public final int iconRes;

        AcMode(int value, String label, int color, int iconRes) {
            this.value = value;
            this.label = label;
            this.color = color;
            this.iconRes = iconRes;
        }

        /**
         * Linear search over values(): fromValue(1) gives AC_COOL, while fromValue(7) logs an
         * error and gives UNKNOWN; fromValue(-1) also gives UNKNOWN but, as it matches that value,
         * logs nothing.
         */
        public static AcMode fromValue(int value) {
            AcMode[] values = AcMode.values();
            for (AcMode item : values) {
                if (item.value == value) {
                    return item;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Same first-use rule as AcMode: each label is read from App.instance once, when the enum is
     * initialised.
     */
    public enum FanSpeed {
        AUTO(
                0,
                App.instance.getString(R.string.text_power_level_automatic)
        ),
        LOW(
                1,
                App.instance.getString(R.string.low_speed)
        ),
        MEDIUM(
                2,
                App.instance.getString(R.string.intermediate_speed)
        ),
        HIGH(
                3,
                App.instance.getString(R.string.text_high_speed)
        ),
        NO(
                4,
                App.instance.getString(R.string.text_no_fan)
        );

        public final int value;
        public final String label;

        FanSpeed(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * An unmatched code logs an error and falls back to NO, so fromValue(9) gives NO just as
         * fromValue(4) does, but only the first logs; fanMode's default of 0 maps to AUTO.
         */
        public static FanSpeed fromValue(int value) {
            FanSpeed[] values = FanSpeed.values();
            for (FanSpeed item : values) {
                if (item.value == value) {
                    return item;
                }
            }
            Logger.e("风速状态错误");
            return NO;
        }
    }

    /**
     * The name the shortcut listeners read the ShortcutMode constants below by.
     */
    public static final class Shortcut {
        /**
         * These are the very same enum constants, so Shortcut.Sleep == ShortcutMode.Sleep holds;
         * Manual has no alias here.
         */
        public static final ShortcutMode Children = ShortcutMode.Children;
        public static final ShortcutMode Sleep = ShortcutMode.Sleep;
        public static final ShortcutMode Comfortable = ShortcutMode.Comfortable;
        public static final ShortcutMode Strong = ShortcutMode.Strong;

        private Shortcut() {
        }
    }

    /**
     * The codes are 0, 2, 3, 4 and 5, with no constant for 1, and unlike the other two enums there
     * is no lookup method here; labels come from App.instance on first use.
     */
    public enum ShortcutMode {
        Manual(0, App.instance.getString(R.string.mode_sport_manual)),
        Children(2, App.instance.getString(R.string.text_kp5c1_fast_mode_children)),
        Sleep(3, App.instance.getString(R.string.button_sleep)),
        Comfortable(4, App.instance.getString(R.string.text_comfortable)),
        Strong(5, App.instance.getString(R.string.text_kp5c1_fast_mode_super));


        public final int value;

        public final String label;

        ShortcutMode(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
