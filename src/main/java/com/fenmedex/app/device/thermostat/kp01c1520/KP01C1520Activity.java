/*
 * Runs the screen for one thermostat device. onCreate checks that every required view exists,
 * builds the binding, tints and wires the control buttons, and subscribes handlers to a set of
 * BehaviorSubjects. onStatusUpdated is where device status JSON enters: it parses the fields,
 * pushes them into those subjects so the subscribed handlers re-run with the newest values, and
 * passes a copy of the status to the chart adapter. onResume requests the current day's
 * temperature statistics. onStatusUpdated uses the adapter that onCreate creates, so it depends on
 * onCreate having run first.
 */
package com.fenmedex.app.device.thermostat.kp01c1520;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ActivityKp01c1510Binding;
import app.binding.SocketPopMenuBinding;

import android.content.Intent;
import android.content.res.ColorStateList;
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import app.api.DeviceStatsApi;


import thermostat7.Kp01c1520Callback;
import thermostat7.Kp01c1520ClickListener;
import thermostat7.Kp01c1520MenuClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;


import app.dialog.TransparentBottomSheetDialog;


import app.melnonor.handlers.BottomSheetToggleListener;

import java.util.Optional;

import java.io.Serializable;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.json.DeviceUtils;

import com.orhanobut.logger.Logger;

import app.device.mapping.DeviceValueMapper;

import sensor.metric.MetricRegistry;
import sensor.metric.TemperatureMetric;

import app.thermostat.param.DialogDismissListener;
import app.thermostat.param.ThermostatFunctions;


import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

/**
 * Extends DeviceBaseActivity, which supplies device, bindUntilDestroy, getToolbar and the
 * onToolbarReady and onStatusUpdated hooks that this class overrides.
 */
public class KP01C1520Activity extends DeviceBaseActivity {

    public static final int DEFAULT_ZERO = 0x0;

    public ActivityKp01c1510Binding binding;

    /**
     * The launcher is registered during field initialisation, which satisfies the rule that
     * registerForActivityResult must be called before the activity is started; its result goes to
     * callback index 0.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new Kp01c1520Callback(this, 0));


    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so every subscription
     * made in onCreate fires at once with these defaults, before any status arrives.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);

    public final BehaviorSubject currentTemp = BehaviorSubject.createDefault(0.0D);

    public final BehaviorSubject tempStatusText = BehaviorSubject.createDefault("0.0");

    public final BehaviorSubject advancedConfOn = BehaviorSubject.createDefault(0);

    public final BehaviorSubject isHeat = BehaviorSubject.createDefault(false);

    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(false);

    public final BehaviorSubject timerConf = BehaviorSubject.createDefault(false);

    public final BehaviorSubject timerNext = BehaviorSubject.createDefault(false);

    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(-1);

    /**
     * Starts at 5 and is forwarded as temp_min by openTimerSettings, so the timer screen receives
     * 5 until a status replaces it.
     */
    public final BehaviorSubject tempMin = BehaviorSubject.createDefault(5);

    public final BehaviorSubject shortcut = BehaviorSubject.createDefault(-1);

    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);

    /**
     * Starts as an empty Optional; the timer pipeline in onCreate filters values before mapping
     * them.
     */
    public final BehaviorSubject timerOptional = BehaviorSubject.createDefault(Optional.empty());

    /**
     * Copied into each status as heat_time before the status reaches the chart adapter.
     */
    public double heatTime = 0.0d;

    public long lastUpdate = 0L;



    /**
     * Opens the timer screen with the device, the current tempMin value and a fixed upper bound of
     * 35; tempMin's value is cast to Serializable because the raw subject returns Object.
     */
    public final void openTimerSettings() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceTimerV2.class);
        intent.putExtra("device", device);
        intent.putExtra("temp_min", (Serializable) tempMin.getValue());
        intent.putExtra("temp_max", 35);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the binding later casts this root to CoordinatorLayout, so the
        // layout's root must be one or the cast throws.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1520, null, false);
        // Every view of the layout must be present; the first missing one aborts with its resource name
        CardView bottomSheet = (CardView) requireView(root, R.id.bottom_sheet);
        ImageButton buttonAdd = (ImageButton) requireView(root, R.id.button_add);
        ImageButton buttonLock = (ImageButton) requireView(root, R.id.button_lock);
        ImageButton buttonMode = (ImageButton) requireView(root, R.id.button_mode);
        ImageButton buttonPower = (ImageButton) requireView(root, R.id.button_power);
        ImageButton buttonReduce = (ImageButton) requireView(root, R.id.button_reduce);
        ImageButton buttonTimer = (ImageButton) requireView(root, R.id.button_timer);
        ImageView imageMode = (ImageView) requireView(root, R.id.image_mode);
        ImageView imageModeSmall = (ImageView) requireView(root, R.id.image_mode_small);
        ConstraintLayout layoutHead = (ConstraintLayout) requireView(root, R.id.layout_head);
        MaterialCardView layoutHeadBackground = (MaterialCardView) requireView(root, R.id.layout_head_background);
        LinearLayout layoutPull = (LinearLayout) requireView(root, R.id.layout_pull);
        ConstraintLayout layoutStatus = (ConstraintLayout) requireView(root, R.id.layout_status);
        ConstraintLayout layoutStatusSmall = (ConstraintLayout) requireView(root, R.id.layout_status_small);
        FullRecyclerView recyclerView = (FullRecyclerView) requireView(root, R.id.recycler_view);
        NestedScrollView scrollView = (NestedScrollView) requireView(root, R.id.scroll_view);
        TextView textCurrentTempSmall = (TextView) requireView(root, R.id.text_current_temp_small);
        TextView textCurrentTempTipSmall = (TextView) requireView(root, R.id.text_current_temp_tip_small);
        TextView textMode = (TextView) requireView(root, R.id.text_mode);
        TextView textModeSmall = (TextView) requireView(root, R.id.text_mode_small);
        TextView textStatus = (TextView) requireView(root, R.id.text_status);
        TextView textTargetTemp = (TextView) requireView(root, R.id.text_target_temp);
        TextView textTargetTempSmall = (TextView) requireView(root, R.id.text_target_temp_small);
        TextView textTargetTempTitle = (TextView) requireView(root, R.id.text_target_temp_title);
        // The toolbar is only checked for presence, the binding does not keep it
        requireView(root, R.id.toolbar);
        View viewTempTip = requireView(root, R.id.view_temp_tip);

        // The view arguments follow the binding constructor's parameter order, so changing their
        // order passes views into the wrong slots.
        binding = new ActivityKp01c1510Binding((CoordinatorLayout) root, bottomSheet, buttonAdd, buttonLock,
                buttonMode, buttonPower, buttonReduce, buttonTimer, imageMode, imageModeSmall, layoutHead,
                layoutHeadBackground, layoutPull, layoutStatus, layoutStatusSmall, recyclerView, scrollView,
                textCurrentTempSmall, textCurrentTempTipSmall, textMode, textModeSmall, textStatus, textTargetTemp,
                textTargetTempSmall, textTargetTempTitle, viewTempTip, 3);
        setContentView(binding.getRoot());
        setTitle(device.name);

        // ColorStateList uses the first state set that matches, so the order decides the result. A
        // disabled button takes the disable colour even when selected, an enabled selected button
        // takes #f5b84f, and any other enabled button is black.
        final int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };
        final int[] colors = new int[]{
                getResources().getColor(R.color.device_button_color_disable),
                Color.parseColor("#f5b84f"),
                Color.parseColor("#000000")
        };
        final ColorStateList myList = new ColorStateList(states, colors);

        binding.buttonLock.setImageTintList(myList);
        binding.buttonReduce.setImageTintList(myList);
        binding.buttonAdd.setImageTintList(myList);
        binding.buttonPower.setImageTintList(myList);
        binding.buttonMode.setImageTintList(myList);
        binding.buttonTimer.setImageTintList(myList);

        // Power, lock, mode and timer share one listener class and differ only by index; reduce
        // and add are handled through Rx below.
        binding.buttonPower.setOnClickListener(new Kp01c1520ClickListener(this, 0));
        binding.buttonLock.setOnClickListener(new Kp01c1520ClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new Kp01c1520ClickListener(this, 2));
        binding.buttonTimer.setOnClickListener(new Kp01c1520ClickListener(this, 3));

        // Each tap runs index 18 at once. debounce then lets index 19 run only after 300 ms
        // without taps: five taps 100 ms apart give five calls to 18 and a single call to 19.
        // debounce emits on a computation thread, so observeOn moves the handler back to the main
        // thread before it touches views.
        bindUntilDestroy().apply(RxView.clicks(binding.buttonReduce).doOnNext(new Kp01c1520Callback(this, 18))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Kp01c1520Callback(this, 19));

        // Same tap-then-settle pattern as reduce, with an error consumer attached to the
        // subscription.
        bindUntilDestroy().apply(RxView.clicks(binding.buttonAdd).doOnNext(new Kp01c1520Callback(this, 20))
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Kp01c1520Callback(this, 21), new DeviceValueMapper(4));

        // BottomSheetBehavior.from throws unless bottomSheet is a child of a CoordinatorLayout
        // with a bottom-sheet behaviour, which the layout must provide.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.bottomSheet);
        binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(behavior, 6));

        // hide() exposes each subject as a plain Observable, so subscribers can read values but
        // cannot push them.
        bindUntilDestroy().apply(currentTemp.hide()).subscribe(new Kp01c1520Callback(this, 0));
        bindUntilDestroy().apply(currentTemp.hide().map(new ThermostatFunctions(23)))
                .subscribe(new Kp01c1520Callback(this, 10));
        bindUntilDestroy().apply(timerOptional.hide().filter(new ThermostatFunctions(24)).map(new Kp01c1520Callback(this, 4)))
                .subscribe(new Kp01c1520Callback(this, 11));
        bindUntilDestroy().apply(tempStatusText.hide().filter(new Kp01c1520Callback(this, 5)))
                .subscribe(new Kp01c1520Callback(this, 12));
        bindUntilDestroy().apply(mode.hide().map(new ThermostatFunctions(25)))
                .subscribe(new Kp01c1520Callback(this, 13));
        bindUntilDestroy().apply(mode.hide().map(new ThermostatFunctions(21)))
                .subscribe(new Kp01c1520Callback(this, 1));

        // combineLatest emits only after all six sources have emitted. Because the subjects have
        // defaults, it emits at once and then again on any change, each time with the latest value
        // of all six.
        Observable powerAndTimer = Observable.combineLatest(powerState.hide(), timerConf.hide(), timerNext.hide(), shortcut.hide(), isHeat.hide(),
                tempSetMin.hide(), new Kp01c1520Callback(this, 1));
        bindUntilDestroy().apply(powerAndTimer).subscribe(new Kp01c1520Callback(this, 2));

        // distinctUntilChanged drops repeats of the mapped value, so a run of statuses with the
        // same power state triggers handler 3 only once.
        bindUntilDestroy().apply(powerState.hide().map(new Kp01c1520Callback(this, 2)).distinctUntilChanged())
                .subscribe(new Kp01c1520Callback(this, 3));
        bindUntilDestroy().apply(powerState.hide()).subscribe(new Kp01c1520Callback(this, 4));

        // Recomputes whenever power, tempMin or advancedConfOn changes, using the latest of the
        // three.
        Observable powerAndTemp = Observable.combineLatest(powerState.hide(), tempMin.hide(), advancedConfOn.hide(), new ThermostatFunctions(22));
        bindUntilDestroy().apply(powerAndTemp).subscribe(new Kp01c1520Callback(this, 5));

        Observable powerAndStatus = Observable.combineLatest(powerState.hide(), advancedConfOn.hide(), new Kp01c1520Callback(this, 3));
        bindUntilDestroy().apply(powerAndStatus).subscribe(new Kp01c1520Callback(this, 6));

        bindUntilDestroy().apply(timerConf.hide()).subscribe(new Kp01c1520Callback(this, 7));
        bindUntilDestroy().apply(powerState.hide()).subscribe(new Kp01c1520Callback(this, 8));
        bindUntilDestroy().apply(timerNext.hide()).subscribe(new Kp01c1520Callback(this, 9));

        // The layout manager is set before the adapter is bound to the list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChartBaseAdapter(this);
        // Adds a 172 dp footer in the window background colour after the chart rows, leaving room
        // below the last row.
        View footer = new LinearLayout(this);
        footer.setBackgroundColor(ContextCompat.getColor(this, R.color.window_background));
        footer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, com.blankj.utilcode.util.ConvertUtils.dp2px(172)));
        adapter.addFooterView(footer);
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.scrollView.setOnScrollChangeListener(new Kp01c1520Callback(this, 8));
    }

    /**
     * Searches root's subtree for id. If the view is missing, it throws a NullPointerException
     * whose message carries the resource name, so a layout mismatch fails at once in onCreate.
     */
    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public final void onToolbarReady() {
        // The light status bar flag needs API 23. On older versions the bar gets a
        // half-translucent colour instead of transparency.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Lets the toolbar pad itself below the status bar, which the window now draws over.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Builds a new bottom sheet on every tap. Each listener receives the dialog so it can
        // dismiss it, and the listeners are still set after show() because clicks read them when
        // they happen.
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding socketPopMenuBinding = SocketPopMenuBinding.inflateThermostatKp01Menu(LayoutInflater.from(this));
            TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(this);
            transparentBottomSheetDialog.setContentView(socketPopMenuBinding.getRoot());
            transparentBottomSheetDialog.show();
            socketPopMenuBinding.delayShutdownButton.setVisibility(View.GONE);
            socketPopMenuBinding.alarmSetButton.setVisibility(View.VISIBLE);
            socketPopMenuBinding.cancelButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 0));
            socketPopMenuBinding.deviceInfoButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 1));
            socketPopMenuBinding.alarmSetButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 2));
            socketPopMenuBinding.safetyMonitoringButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 3));
            socketPopMenuBinding.timerButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 4));
            socketPopMenuBinding.electricityButton.setOnClickListener(new Kp01c1520MenuClickListener(this, transparentBottomSheetDialog, 5));
            socketPopMenuBinding.alarmMsgButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 2));
        }
        // The call falls through to super for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public final void onResume() {
        super.onResume();

        // All date values come from this single Calendar, and the same instance is passed to the
        // dispatcher below, so the request and the later step use the same day. The field 2 passed
        // to getFieldWithOffset is the value of Calendar.MONTH.
        Calendar cal = Calendar.getInstance();
        // The request asks for a single metric, the name registered for TemperatureMetric.
        String[] metrics = {MetricRegistry.getByClass(TemperatureMetric.class).getName()};
        Single request = DeviceStatsApi.getOtherInfoByYear(device.id, cal.get(Calendar.YEAR),
                CommonUtils.getFieldWithOffset(cal, 2, 1), cal.get(Calendar.DAY_OF_MONTH), null, metrics);
        // doOnSubscribe runs index 15 before the request starts. doFinally runs index 7 after
        // success, after an error, or on disposal. The request is repeated each time the screen
        // resumes.
        Single withCallbacks = request.doOnSubscribe(new Kp01c1520Callback(this, 15));
        Single filtered = withCallbacks.map(new Kp01c1520Callback(this, 6));
        Single mapped = filtered.flatMap(new TaggedDispatcher(19, this, cal));
        Single history = mapped.doFinally(new Kp01c1520Callback(this, 7));
        bindUntilDestroy().apply(history)
                .subscribe(new Kp01c1520Callback(this, 16), new Kp01c1520Callback(this, 17));
    }

    @Override
    public final boolean isLedActivity() {
        // This screen returns false for isLedActivity.
        return false;
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {

        // Power is the inverse of k_close, and a missing k_close defaults to true. Both an
        // explicit true and an absent key therefore give power false, and only k_close false gives
        // power true.
        boolean power = !DeviceUtils.getLoggedBoolean("kp01c1520 rsp:", status, "k_close", true);
        powerState.onNext(power);

        // path() returns a missing node for an absent key, and asDouble falls back to 0.0 for
        // missing or non-numeric values.
        double currentTemp = status.path("temp").asDouble(0.0);
        this.currentTemp.onNext(currentTemp);

        String tempStatus2 = status.path("temp_status2").asText("0");
        tempStatusText.onNext(tempStatus2);

        // Each helper stores the previous value in the given holder and returns the value read for the next key
        int tempStatus = status.path("temp_status").asInt(0);
        // Each call takes the previous call's result as its first argument, so the order of these
        // lines decides which value lands in which subject. Following the comment above,
        // advancedConfOn receives the temp_status number, isHeat receives is_advce_conf_on, and so
        // on, ending with mode receiving shortcut.
        boolean advanceConf = DeviceUtils.setAndGetBooleanFromInt(tempStatus, advancedConfOn, status, "is_advce_conf_on", false);
        boolean heat = DeviceUtils.setAndGetBoolean(advanceConf, isHeat, status, "is_heat", false);
        int setMin = DeviceUtils.setAndGetIntDefault(heat, tempSetMin, status, "temp_set_min", 5);
        boolean keyLock = DeviceUtils.setAndGetBooleanFromInt(setMin, tempMin, status, "is_key_lock", false);
        boolean timerEnabled = DeviceUtils.setAndGetBoolean(keyLock, timerConf, status, "timer_conf", false);
        int next = DeviceUtils.setAndGetIntDefault(timerEnabled, timerNext, status, "timer_next", -1);
        int delay = CommonUtils.setAndGetInt(next, delayShutdown, status, "delay_shutdown", -1);

        int shortcutValue = CommonUtils.setAndGetInt(delay, shortcut, status, "shortcut", 0);
        mode.onNext(shortcutValue);

        // deepCopy leaves the incoming status unchanged when heat_time is added. The cast requires
        // the status to be a JSON object.
        ObjectNode copy = ((ObjectNode) status.deepCopy());
        copy.put("heat_time", heatTime);
        adapter.updateData(copy);
    }

    public ChartBaseAdapter adapter;

    /**
     * The name ThermostatFunctions looks the FastMode enum below up by.
     */
    public static final class Mode {
        /**
         * Private constructor, so the class cannot be instantiated; it only offers the static
         * lookup.
         */
        private Mode() {
        }

        public static FastMode fromValue(int code) {
            return FastMode.fromCode(code);
        }
    }

    /**
     * Codes are 0, 2, 3, 4 and 5; no mode has code 1. Labels are resolved once, when the enum is
     * first used, through App.instance, so App.instance must be set by then.
     */
    public enum FastMode {
        Manual(0, R.drawable.v4_device_fast_mode_icon_manual, App.instance.getString(R.string.mode_sport_manual)),

        Children(2, R.drawable.v4_device_fast_mode_icon_child, App.instance.getString(R.string.text_kp5c1_fast_mode_children)),
        Sleep(3, R.drawable.v4_device_fast_mode_icon_sleep, App.instance.getString(R.string.button_sleep)),
        Comfortable(4, R.drawable.v4_device_fast_mode_icon_comfortable, App.instance.getString(R.string.text_comfortable)),
        Strong(5, R.drawable.v4_device_fast_mode_icon_strong, App.instance.getString(R.string.text_strong));

        static public FastMode fromCode(int code) {
            // Scans all modes in turn. An unknown code such as 1 or -1 logs an error and falls
            // back to Manual rather than returning null.
            for (FastMode sta : values()) if (sta.code == code) return sta;
            Logger.e("快捷模式状态错误");
            return Manual;
        }

        /**
         * The parameters are given as code, icon, title, while the fields are declared as code,
         * label, iconRes; each argument is assigned to its field by name.
         */
        FastMode(int best, int res, String title) {
            this.code = best;
            this.label = title;
            this.iconRes = res;
        }

        public final int code;
        public final String label;
        public final int iconRes;
    }
}
