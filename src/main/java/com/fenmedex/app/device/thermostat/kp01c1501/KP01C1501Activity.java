/*
 * Drives the control and chart screen of one thermostat by keeping reported device values in
 * BehaviorSubjects and drawing the UI from them. onStatusUpdated parses each status JSON into
 * those subjects and hands an enriched copy to the chart adapter. onCreate inflates the layout,
 * wires the buttons and the options sheet, and subscribes UI callbacks to single subjects or to
 * combinations of them. Because every subject starts with a default, those subscriptions fire as
 * soon as they are made and again on each update. onResume fetches temperature statistics for the
 * current date, and sendIntValue sends commands as one-key JSON objects.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import views.ViewFinder;
import app.binding.ActivityKp01c1510Binding;
import app.binding.SocketPopMenuBinding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;

import app.api.DeviceStatsApi;

import app.boiler.linkage.DeviceCallbacks;

import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;


import app.dialog.TransparentBottomSheetDialog;

import app.melnonor.handlers.BottomSheetToggleListener;

import app.json.DeviceUtils;

import app.util.JsonUtil;

import com.orhanobut.logger.Logger;

import sensor.metric.MetricRegistry;
import sensor.metric.TemperatureVariant87;


import ui.kd5p7010.listeners.ThermostatValueRules;

import app.device.thermostat.ThermostatMenuClickListener;
import app.device.thermostat.ThermostatOptionsClickListener;
import app.device.thermostat.ThermostatUiCallback;

import java.util.Optional;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class KP01C1501Activity extends DeviceBaseActivity {

    public static final int INVALID_MODE_CODE = 0;

    // 启停状态
    public final BehaviorSubject powerOn = BehaviorSubject.createDefault(false);

    // 工作模式
    public final BehaviorSubject workMode = BehaviorSubject.createDefault(0);

    // 风速模式
    public final BehaviorSubject fanMode = BehaviorSubject.createDefault(0);

    // 当前温度
    public final BehaviorSubject currentTemp = BehaviorSubject.createDefault(0.0d);

    /**
     * Text read from "temp_status2" and combined with workMode in onCreate; it holds "0.0" only
     * until the first update, after which a missing key yields "0".
     */
    public final BehaviorSubject tempStatus2 = BehaviorSubject.createDefault("0.0");

    /**
     * Integer from "temp_status", which is 0 both before any update and when the key is absent; it
     * feeds two combinations in onCreate that also take powerOn and workMode.
     */
    public final BehaviorSubject tempStatus = BehaviorSubject.createDefault(0);

    // 高级配置是否开启
    public final BehaviorSubject advanceConfOn = BehaviorSubject.createDefault(false);

    // 制冷状态
    public final BehaviorSubject refrigerating = BehaviorSubject.createDefault(false);

    // 加热状态
    public final BehaviorSubject heating = BehaviorSubject.createDefault(false);

    // 童锁状态
    public final BehaviorSubject keyLock = BehaviorSubject.createDefault(false);

    // 定时状态
    public final BehaviorSubject timerEnabled = BehaviorSubject.createDefault(false);

    // 下次定时时间
    public final BehaviorSubject timerNext = BehaviorSubject.createDefault(-1);

    // 最低温度
    public final BehaviorSubject minTemp = BehaviorSubject.createDefault(5);

    // 延时关机
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(-1);

    // 快捷键
    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(0);

    /**
     * Starts as an empty Optional and is never written in this file; its stream in onCreate
     * filters values before mapping them for the UI.
     */
    public final BehaviorSubject pendingTimer = BehaviorSubject.createDefault(Optional.empty());

    // 附加到图表数据中的运行时长
    public double runTime1 = 0.0;
    public double runTime2 = 0.0;
    public double runTime3 = 0.0;

    public long lastUpdateTime;

    public ActivityKp01c1510Binding binding;
    /**
     * Created in onCreate and written to by onStatusUpdated, so status updates must not arrive
     * before onCreate has run.
     */
    public ChartBaseAdapter adapter;

    public KP01C1501Activity() {
        super();
    }

    /**
     * The name the option specs and the type descriptor read the Mode enum below by.
     */
    public static final class Kp01c1501WorkMode {
        /**
         * These constants are the enum entries themselves, so an == comparison against a Mode
         * value holds.
         */
        public static final Mode AC_AERATION = Mode.AC_AERATION;
        public static final Mode FLOOR_HEAT = Mode.FLOOR_HEAT;

        private Kp01c1501WorkMode() {
        }

        /**
         * Delegates to Mode.values(), which returns a new array on each call, so a caller changing
         * it affects no one else.
         */
        public static Mode[] values() {
            return Mode.values();
        }

        /**
         * Same lookup as Mode.fromCode, including the logged fallback to UNKNOWN.
         */
        public static Mode fromValue(int code) {
            return Mode.fromCode(code);
        }
    }

    /**
     * Maps the integer work_mode code to a label, a tint and an icon. Labels and colours are
     * fetched through App.instance when the enum is first loaded, so App.instance must be set by
     * then, and the labels stay in the language active at that moment.
     */
    public enum Mode {

        /**
         * Codes 0 to 4 are real modes; AC_HEAT, FLOOR_HEAT and ALL_HEAT share one tint.
         */
        AC_HEAT(0, App.instance.getString(com.fenmedex.neutral.R.string.text_ac_heat), Color.parseColor("#f5b84f"), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_heat),
        AC_COOL(1, App.instance.getString(com.fenmedex.neutral.R.string.text_ac_cool), Color.parseColor("#77baf3"), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_cool),
        AC_AERATION(2, App.instance.getString(com.fenmedex.neutral.R.string.text_ac_fan), Color.parseColor("#1cc1bd"), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_ac_fan),
        FLOOR_HEAT(3, App.instance.getString(com.fenmedex.neutral.R.string.text_floor_heat), Color.parseColor("#f5b84f"), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_floor_heat),
        ALL_HEAT(4, App.instance.getString(com.fenmedex.neutral.R.string.text_ac_floor_heat), Color.parseColor("#f5b84f"), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_all_heat),
        /**
         * UNKNOWN has code -1, takes its colour from resources instead of a literal, and reuses
         * the heat icon.
         */
        UNKNOWN(-1, App.instance.getString(com.fenmedex.neutral.R.string.common_unknown), App.instance.getResources().getColor(com.fenmedex.neutral.R.color.device_off_background_color), com.fenmedex.neutral.R.drawable.v4_device_mode_icon_heat);

        public final int code;
        public final String label;
        public final int color;
        public final int iconRes;

        Mode(int code, String label, int color, int iconRes) {
            this.code = code;
            this.label = label;
            this.color = color;
            this.iconRes = iconRes;
        }

        /**
         * Linear scan over every entry. Example: fromCode(3) returns FLOOR_HEAT; fromCode(7)
         * matches nothing, so it logs the error and returns UNKNOWN; fromCode(-1) matches UNKNOWN
         * inside the loop and returns it without logging.
         */
        public static Mode fromCode(int code) {
            for (Mode mode : values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Registered in a field initializer, so registration happens during construction; the Activity
     * Result API requires this before the activity reaches STARTED. Every result is passed to
     * ThermostatUiCallback with index 0.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ThermostatUiCallback(this, 0));
    // The names the options sheet listener uses: the parameter screen returns through the same launcher.
    public final ActivityResultLauncher paramSettingLauncher = permissionLauncher;
    /**
     * Field initializers run top to bottom, so minTemp is already assigned here; both names refer
     * to the same subject.
     */
    public final BehaviorSubject minTemperature = minTemp;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag needs API 23. Older devices get a half-transparent bar colour
        // instead of a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(com.fenmedex.neutral.R.color.color_translate_half));
        }
        // With this set, the toolbar pads itself for the status bar it now sits under.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode payload) {
        // k_close defaults to true, so a payload without it counts as closed: powerState becomes
        // !true, which is false.
        boolean powerState = !DeviceUtils.getLoggedBoolean("kp01c1501 rsp:", payload, "k_close", true);
        // Each helper in this chain receives the value from the previous step together with the
        // subject that value belongs to, then the next key and its default. Here powerState goes
        // with powerOn while work_mode is read. Reordering these calls or their arguments pairs a
        // value with the wrong subject.
        int workModeCode = DeviceUtils.setAndGetIntDefault(powerState, powerOn, payload, "work_mode", 0);
        int shortcutCode = CommonUtils.setAndReadInt(workModeCode, workMode, payload, "shortcut", 0);
        // shortcut is the last value of the first chain, so no later helper receives it and it is
        // pushed here by hand.
        shortcut.onNext(shortcutCode);

        // path() never returns null, so for an absent key asDouble falls back to 0.0; the next two
        // reads fall back to 0 and "0" in the same way.
        double temp = payload.path("temp").asDouble(0.0);
        currentTemp.onNext(temp);
        int tempStatusVal = payload.path("temp_status").asInt(0);
        tempStatus.onNext(tempStatusVal);
        String tempStatus2Text = payload.path("temp_status2").asText("0");
        tempStatus2.onNext(tempStatus2Text);

        // Defaults to 5, the same as minTemp's initial value, so a payload without temp_set_min
        // shows the same minimum as before the first update.
        int minTempValue = payload.path("temp_set_min").asInt(5);
        int fanModeValue = CommonUtils.setAndReadInt(minTempValue, minTemp, payload, "fan_mode", 0);
        boolean advanceConfValue = DeviceUtils.setAndGetBooleanFromInt(fanModeValue, fanMode, payload, "is_advce_conf_on", false);
        boolean heatValue = DeviceUtils.setAndGetBoolean(advanceConfValue, advanceConfOn, payload, "is_heat", false);
        boolean refriValue = DeviceUtils.setAndGetBoolean(heatValue, heating, payload, "is_refri", false);
        boolean keyLockValue = DeviceUtils.setAndGetBoolean(refriValue, refrigerating, payload, "is_key_lock", false);
        int timerNextValue = DeviceUtils.setAndGetIntDefault(keyLockValue, keyLock, payload, "timer_next", -1);
        // Some defaults differ from the initial subject values: delayShutdown starts at -1 but
        // becomes 0 when delay_shutdown is absent, while timerNext is -1 in both cases.
        int delayShutdownValue = CommonUtils.setAndReadInt(timerNextValue, timerNext, payload, "delay_shutdown", 0);
        boolean timerConfValue = DeviceUtils.setAndGetBooleanFromInt(delayShutdownValue, delayShutdown, payload, "timer_conf", false);
        // timer_conf ends the second chain and, like shortcut, is pushed by hand.
        timerEnabled.onNext(timerConfValue);

        // 附加运行时长后交给图表适配器
        final ObjectNode extra = (ObjectNode) payload.deepCopy();
        // extra is a deep copy, so these puts leave the received payload untouched; the cast above
        // requires the payload to be a JSON object. runTime1 to runTime3 are attached with
        // whatever values they hold at this moment.
        extra.put("run_time", runTime1);
        extra.put("run_time2", runTime2);
        extra.put("run_time3", runTime3);

        // The chart adapter receives every status key plus the three run times.
        adapter.updateData(extra);
    }

    /**
     * Wraps one integer under one key; for example, sendIntValue(22, "key") sends {"key":22}.
     * Changing several settings takes separate calls.
     */
    public final void sendIntValue(int value, String key) {
        ObjectNode req = JsonUtil.newObjectNode();
        req.put(key, value);
        sendCommand(req);
    }

    // 查找布局中必需的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        // A missing view stops onCreate with a NullPointerException that names the resource as
        // getResourceName formats it.
        View view = ViewFinder.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because setContentView attaches the root below; the root must
        // be a CoordinatorLayout for the cast in the binding constructor.
        View root = LayoutInflater.from(this).inflate(com.fenmedex.neutral.R.layout.activity_kp01c1501, null, false);
        CardView bottomSheet = (CardView) requireView(root, com.fenmedex.neutral.R.id.bottom_sheet);
        ImageButton buttonAdd = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_add);
        ImageButton buttonFan = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_fan);
        ImageButton buttonLock = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_lock);
        ImageButton buttonMode = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_mode);
        ImageButton buttonPower = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_power);
        ImageButton buttonReduce = (ImageButton) requireView(root, com.fenmedex.neutral.R.id.button_reduce);
        ImageView imageMode = (ImageView) requireView(root, com.fenmedex.neutral.R.id.image_mode);
        ImageView imageModeSmall = (ImageView) requireView(root, com.fenmedex.neutral.R.id.image_mode_small);
        ConstraintLayout layoutHead = (ConstraintLayout) requireView(root, com.fenmedex.neutral.R.id.layout_head);
        MaterialCardView layoutHeadBackground = (MaterialCardView) requireView(root, com.fenmedex.neutral.R.id.layout_head_background);
        LinearLayout layoutPull = (LinearLayout) requireView(root, com.fenmedex.neutral.R.id.layout_pull);
        ConstraintLayout layoutStatus = (ConstraintLayout) requireView(root, com.fenmedex.neutral.R.id.layout_status);
        ConstraintLayout layoutStatusSmall = (ConstraintLayout) requireView(root, com.fenmedex.neutral.R.id.layout_status_small);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, com.fenmedex.neutral.R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(root, com.fenmedex.neutral.R.id.scroll_view);
        TextView textCurrentTempSmall = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_current_temp_small);
        TextView textCurrentTempTipSmall = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_current_temp_tip_small);
        TextView textMode = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_mode);
        TextView textModeSmall = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_mode_small);
        TextView textStatus = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_status);
        TextView textTargetTemp = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_target_temp);
        TextView textTargetTempSmall = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_target_temp_small);
        TextView textTargetTempTitle = (TextView) requireView(root, com.fenmedex.neutral.R.id.text_target_temp_title);
        // The toolbar is looked up only so that a missing one fails here; it is not passed to the
        // binding.
        requireView(root, com.fenmedex.neutral.R.id.toolbar);
        View viewTempTip = requireView(root, com.fenmedex.neutral.R.id.view_temp_tip);

        // The views are passed by position, so their order must match the binding constructor's
        // parameters.
        binding = new ActivityKp01c1510Binding((CoordinatorLayout) root,
                bottomSheet, buttonAdd, buttonFan, buttonLock,
                buttonMode, buttonPower, buttonReduce, imageMode, imageModeSmall,
                layoutHead, layoutHeadBackground, layoutPull, layoutStatus,
                layoutStatusSmall, recyclerView, scrollView, textCurrentTempSmall, textCurrentTempTipSmall,
                textMode, textModeSmall, textStatus, textTargetTemp, textTargetTempSmall,
                textTargetTempTitle, viewTempTip, 1);
        setContentView(binding.getRoot());
        // device comes from the base activity.
        setTitle(device.name);

        // Each button gets the same listener class with its own index: power 0, lock 1, mode 2,
        // fan 3.
        binding.buttonPower.setOnClickListener(new ThermostatOptionsClickListener(this, 0));
        binding.buttonLock.setOnClickListener(new ThermostatOptionsClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new ThermostatOptionsClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new ThermostatOptionsClickListener(this, 3));

        // doOnNext runs on every tap before the debounce, while the subscriber runs once after 300
        // ms with no further taps. debounce emits on a background scheduler, hence the switch to
        // the main thread. Example: three taps 100 ms apart run index 1 three times and index 2
        // once, 300 ms after the last tap.
        bindUntilDestroy().apply(RxView.clicks(binding.buttonReduce).doOnNext(new ThermostatUiCallback(this, 1))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new ThermostatUiCallback(this, 2));

        // Same pattern as the reduce button, with indices 3 and 4, plus a consumer for stream
        // errors.
        bindUntilDestroy().apply(RxView.clicks(binding.buttonAdd).doOnNext(new ThermostatUiCallback(this, 3))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new ThermostatUiCallback(this, 4),
                        new DeviceCallbacks(28)
                );

        // from() requires the sheet to be a CoordinatorLayout child with a bottom sheet behavior;
        // otherwise it throws.
        BottomSheetBehavior<?> pullBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(pullBehavior, 4));

        // hide() exposes each subject read-only, and a BehaviorSubject replays its current value,
        // so this callback first runs with 0.0 before any update arrives.
        bindUntilDestroy().apply(currentTemp.hide()).subscribe(new ThermostatUiCallback(this, 5));
        bindUntilDestroy().apply(currentTemp.hide().map(new ThermostatValueRules(12))).subscribe(new ThermostatUiCallback(this, 18));
        bindUntilDestroy().apply(pendingTimer.hide().filter(new ThermostatValueRules(14)).map(new ThermostatUiCallback(this, 6))).subscribe(new ThermostatUiCallback(this, 19));

        // combineLatest emits once every source has a value, which the defaults satisfy at once,
        // and again whenever either subject emits; the filter can drop a combination before index
        // 20 sees it.
        bindUntilDestroy().apply(Observable.combineLatest(
                        tempStatus2.hide(),
                        workMode.hide(),
                        new ThermostatValueRules(15)).filter(new ThermostatUiCallback(this, 7))).subscribe(new ThermostatUiCallback(this, 20));

        bindUntilDestroy().apply(workMode.hide().map(new ThermostatValueRules(16))).subscribe(new ThermostatUiCallback(this, 6));
        bindUntilDestroy().apply(workMode.hide().map(new ThermostatValueRules(10))).subscribe(new ThermostatUiCallback(this, 7));

        // Nine sources combined by index 2: any one of them emitting reruns the combiner and then
        // index 8 with the latest value of all nine.
        bindUntilDestroy().apply(Observable.combineLatest(
                powerOn.hide(),
                keyLock.hide(),
                fanMode.hide(),
                timerEnabled.hide(),
                delayShutdown.hide(),
                advanceConfOn.hide(),
                heating.hide(),
                refrigerating.hide(),
                workMode.hide(),
                new ThermostatUiCallback(this, 2)))
                .subscribe(new ThermostatUiCallback(this, 8));

        // A BehaviorSubject emits again even when given an equal value, so distinctUntilChanged
        // stops index 9 from running unless the combined result differs from the previous one.
        bindUntilDestroy().apply(Observable.combineLatest(
                        powerOn.hide(),
                        workMode.hide(),
                        new ThermostatUiCallback(this, 3))
                .distinctUntilChanged()).subscribe(new ThermostatUiCallback(this, 9));

        bindUntilDestroy().apply(powerOn.hide()).subscribe(new ThermostatUiCallback(this, 10));

        // Recomputed whenever power, the minimum temperature, temp_status or the mode changes.
        bindUntilDestroy().apply(Observable.combineLatest(
                        powerOn.hide(),
                        minTemp.hide(),
                        tempStatus.hide(),
                        workMode.hide(),
                        new ThermostatValueRules(11)))
                .subscribe(new ThermostatUiCallback(this, 11));

        bindUntilDestroy().apply(Observable.combineLatest(
                        powerOn.hide(),
                        tempStatus.hide(),
                        workMode.hide(),
                        new ThermostatUiCallback(this, 4)))
                .subscribe(new ThermostatUiCallback(this, 12));

        bindUntilDestroy().apply(keyLock.hide()).subscribe(new ThermostatUiCallback(this, 13));

        bindUntilDestroy().apply(powerOn.hide()).subscribe(new ThermostatUiCallback(this, 14));

        bindUntilDestroy().apply(Observable.combineLatest(
                powerOn.hide(),
                workMode.hide(),
                new ThermostatValueRules(13)
        )).subscribe(new ThermostatUiCallback(this, 15));

        bindUntilDestroy().apply(fanMode.hide()).subscribe(new ThermostatUiCallback(this, 16));

        // Reacts only to actual mode changes: repeated equal work_mode values are dropped before
        // the mapping.
        bindUntilDestroy().apply(workMode.hide().distinctUntilChanged().map(new ThermostatUiCallback(this, 5))).subscribe(new ThermostatUiCallback(this, 17));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChartBaseAdapter(this);
        LinearLayout foot = new LinearLayout(this);
        foot.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, com.fenmedex.neutral.R.color.window_background));
        // The footer adds 172 dp of blank space below the last chart, in the window background
        // colour; at 3x density that is 516 px.
        foot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.blankj.utilcode.util.ConvertUtils.dp2px(172)));
        adapter.addFooterView(foot);
        // The adapter is created only now, after the subscriptions above, and must exist before
        // onStatusUpdated writes to it.
        adapter.bindToRecyclerView(binding.recyclerView);

        // Scroll changes of the outer scroll view go to index 1.
        binding.scrollView.setOnScrollChangeListener(new ThermostatUiCallback(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.fenmedex.neutral.R.menu.menu_empty_menu, menu);
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item opens the sheet; every item, this one included, still passes on to
        // super.
        if (item.getItemId() == com.fenmedex.neutral.R.id.select_info_op) {
            SocketPopMenuBinding menuBinding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(this));
            // This sheet shows the alarm button and hides delay shutdown.
            menuBinding.alarmSetButton.setVisibility(View.VISIBLE);
            menuBinding.delayShutdownButton.setVisibility(View.GONE);
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            // Listeners are attached after show(); each receives the dialog and an index from 0
            // (cancel) to 5 (alarm).
            menuBinding.cancelButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 0));
            menuBinding.deviceInfoButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 1));
            menuBinding.safetyMonitoringButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 2));
            menuBinding.electricityButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 3));
            menuBinding.timerButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 4));
            menuBinding.alarmSetButton.setOnClickListener(
                    new ThermostatMenuClickListener(this, dialog, 5)
            );
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new Calendar on each resume, so every return to the screen requests the current date.
        Calendar calendar = Calendar.getInstance();
        // The temperature metric's name from the registry; it is the only element of the metric
        // array below.
        String metricTemperature = MetricRegistry.getByClass(TemperatureVariant87.class).getName();

        // Calendar numbers months from 0, so the month is passed through calendarFieldPlus with an
        // offset of 1.
        Single request = DeviceStatsApi.getOtherInfoByYear(
                device.id,
                calendar.get(Calendar.YEAR),
                CommonUtils.calendarFieldPlus(calendar, Calendar.MONTH, 1),
                calendar.get(Calendar.DAY_OF_MONTH),
                null,
                new String[]{metricTemperature}
        );

        // doOnSubscribe runs index 21 when the subscription starts; map and flatMap then transform
        // the response, the flatMap with this same calendar; doFinally runs index 9 after success,
        // error or disposal.
        Single stats = request.doOnSubscribe(new ThermostatUiCallback(this, 21)).map(new ThermostatUiCallback(this, 8)).flatMap(new TaggedDispatcher(15, this, calendar)).doFinally(new ThermostatUiCallback(this, 9));

        // Success goes to index 22 and failure to 23; every onResume starts another request.
        bindUntilDestroy().apply(stats).subscribe(
                new ThermostatUiCallback(this, 22),
                new ThermostatUiCallback(this, 23)
        );
    }

}
