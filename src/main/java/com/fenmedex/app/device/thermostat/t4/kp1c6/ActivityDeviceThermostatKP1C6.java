/*
 * Shows and controls one thermostat device screen. Each status response passed to onStatusUpdated
 * is split into fields that are pushed into the BehaviorSubject fields. onCreate subscribes
 * KP1C6Handler instances to those subjects, singly or combined, so the handlers always work from
 * the latest status. Plain buttons get click listeners, while the reduce and add buttons run
 * through Rx pipelines that debounce taps before a command subscriber sees them. The options menu
 * opens a bottom sheet whose buttons are wired to info, holiday, smart, parameter and message
 * listeners.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import app.binding.DeviceThermostatBinding;
import app.binding.ThermostatPopMenuBinding;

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

import androidx.activity.result.ActivityResultLauncher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.neutral.R;

import velvitia.ControlClickListener;
import velvitia.KP1C6Handler;
import velvitia.ModeDialogClickListener;
import velvitia.SettingClickListener;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.dialog.TransparentBottomSheetDialog;


import kp1c2120.FunctionDispatcher;

import java.util.Optional;

import app.ui.CommonUtils;


import app.thermostat.param.DialogDismissListener;

import com.orhanobut.logger.Logger;


import app.json.DeviceUtils;



import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP1C6 extends DeviceBaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int ZERO = 0;

    /**
     * Maps the device's numeric mode to an icon and a label. The labels are read from resources
     * once, when the enum class is first initialized, so App.instance must be set by then and the
     * labels do not follow a later locale change.
     */
    public enum Mode {
        MANUAL(0, R.drawable.v4_device_mode_icon_manual, App.instance.getResources().getString(R.string.text_constant_temp)),
        SMART(1, R.drawable.v4_device_mode_icon_smart, App.instance.getResources().getString(R.string.mode_smart)),
        HOLIDAY(2, R.drawable.v4_device_mode_icon_holiday, App.instance.getResources().getString(R.string.text_holiday)),
        UNKNOWN(-1, R.drawable.v4_device_mode_icon_manual, App.instance.getString(R.string.common_unknown));

        public final int value;

        public final String label;

        public final int iconRes;

        Mode(int value, int iconRes, String label) {
            this.value = value;
            this.label = label;
            this.iconRes = iconRes;
        }

        /**
         * Linear scan over the constants: fromValue(2) returns HOLIDAY, while fromValue(5) logs an
         * error and returns UNKNOWN, which reuses the manual icon.
         */
        public static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }

    }

    /**
     * Every subject starts with a default value. combineLatest in onCreate emits only after each
     * of its sources has emitted, so these defaults let it fire on subscription instead of waiting
     * for the first status response.
     */
    public final BehaviorSubject powerSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject statusSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject lockSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject heatSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heatOutputSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject fahrenheitSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject modeSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject closeSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject switchSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempFloorSubject = BehaviorSubject.createDefault(false);
    public final BehaviorSubject heatStatusSubject = BehaviorSubject.createDefault(0);
    public final BehaviorSubject optionalSubject = BehaviorSubject.createDefault(Optional.empty());
    // modeSubject holds the temp_status read (the set point the temperature buttons step from).
    public final BehaviorSubject tempSetSubject = modeSubject;
    /**
     * The default of 85 matches the fallback used for bg_cfg[1] in onStatusUpdated and
     * startSmartConfig.
     */
    public final BehaviorSubject tempLimitSubject = BehaviorSubject.createDefault(85);
    public final BehaviorSubject nextTimeSubject = BehaviorSubject.createDefault(0);

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. Both deliver to KP1C6Handler, with index 0 and 1
     * respectively.
     */
    public final ActivityResultLauncher smartConfigLauncher = registerForActivityResult(new StartActivityForResult(), new KP1C6Handler(this, 0));
    public final ActivityResultLauncher settingLauncher = registerForActivityResult(new StartActivityForResult(), new KP1C6Handler(this, 1));

    public DeviceThermostatBinding binding;

    /**
     * Filled in onCreate from the smart_config_time string array resource.
     */
    public String[] smartConfigTimes;

    @Override
    public final void onToolbarReady() {
        // The light status bar flag exists only from API 23, so newer systems get a transparent
        // bar with dark icons. Older ones get a half-translucent bar color so the light icons stay
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The layout flags above draw content behind the status bar, so the toolbar must fit
        // system windows to be padded below it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode rsp) {
        Logger.i("kp1c6 rsp:" + rsp);
        // Each call below takes the previous call's result as its first argument, plus a subject,
        // the response, a key and a default, so the calls must stay in this order. The chain
        // starts from devtype, which becomes 0 when absent.
        int closeValue = DeviceUtils.setAndGetIntDefault(!DeviceUtils.setAndGetBooleanFromInt(rsp.path("devtype").asInt(0), closeSubject, rsp, "k_close", true), powerSubject, rsp, "mode", 0);
        int modeValue = CommonUtils.setAndReadInt(closeValue, statusSubject, rsp, "temp_status", 0);
        modeSubject.onNext(modeValue);
        int switchValue = CommonUtils.setAndReadInt(modeValue, switchSubject, rsp, "sw", 0);
        boolean fahrenheitValue = DeviceUtils.setAndGetBooleanFromInt(switchValue, fahrenheitSubject, rsp, "t_f_show", false);
        int tempFloorValue = DeviceUtils.setAndGetIntDefault(fahrenheitValue, tempFloorSubject, rsp, "temp_floor", 0);
        int heatStatusValue = CommonUtils.setAndReadInt(tempFloorValue, heatStatusSubject, rsp, "h_s", 0);
        boolean lockValue = DeviceUtils.setAndGetBooleanFromInt(heatStatusValue, lockSubject, rsp, "is_key_lock", false);
        boolean heatValue = DeviceUtils.setAndGetBoolean(lockValue, heatSubject, rsp, "is_heat", false);
        // heatOutputSubject receives the same value returned by the is_heat call.
        heatOutputSubject.onNext(heatValue);
        // The first argument is bg_cfg[1], or 85 when bg_cfg or its second element is missing,
        // since Jackson's path() yields a missing node whose asInt returns the default. The result
        // of the next_time call, whose default is -1, goes to nextTimeSubject.
        int tempLimitValue = CommonUtils.setAndReadInt(rsp.path("bg_cfg").path(1).asInt(85), tempLimitSubject, rsp, "next_time", -1);
        nextTimeSubject.onNext(tempLimitValue);
    }

    @Override
    public final boolean isLedActivity() {
        return true;
    }

    /**
     * Started with startActivity, so the smart config screen's result is not delivered to
     * smartConfigLauncher.
     */
    public final void startSmartConfig() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceThermostatT4SmartConfig.class);
        intent.putExtra("device", device);
        // Reads the same bg_cfg[1] value as onStatusUpdated, with the same fallback of 85.
        intent.putExtra("tempLimit", status.path("bg_cfg").path(1).asInt(85));
        intent.putExtra("notSupportRepeatDay", true);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the subscriptions below. A BehaviorSubject replays its
        // current value synchronously on subscribe, so the handlers run during onCreate.
        binding = DeviceThermostatBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        bindUntilDestroy().apply(powerSubject.hide()).subscribe(new KP1C6Handler(this, 0));
        // combineLatest re-emits whenever any of power, status or mode changes, combining their
        // latest values through handler index 6.
        bindUntilDestroy().apply(Observable.combineLatest(powerSubject.hide()
                , statusSubject.hide()
                , modeSubject.hide()
                , new KP1C6Handler(this, 6)))
                .subscribe(new KP1C6Handler(this, 10));
        bindUntilDestroy().apply(Observable.combineLatest(powerSubject.hide()
                , statusSubject.hide()
                , tempLimitSubject.hide()
                , modeSubject.hide()
                , new FunctionDispatcher(11)))
                .subscribe(new KP1C6Handler(this, 14));
        bindUntilDestroy().apply(heatSubject.hide()).subscribe(new KP1C6Handler(this, 15));
        bindUntilDestroy().apply(powerSubject.hide()).subscribe(new KP1C6Handler(this, 16));
        bindUntilDestroy().apply(statusSubject.hide().map(new FunctionDispatcher(12)))
                .subscribe(new KP1C6Handler(this, 17));
        // distinctUntilChanged passes a mapped power value only when it differs from the previous
        // one, so repeated identical responses do not re-run handler 1.
        bindUntilDestroy().apply(powerSubject.hide().map(new FunctionDispatcher(13)).distinctUntilChanged())
                .subscribe(new KP1C6Handler(this, 1));
        bindUntilDestroy().apply(tempFloorSubject.hide().map(new KP1C6Handler(this, 2)))
                .subscribe(new KP1C6Handler(this, 2));
        bindUntilDestroy().apply(Observable.combineLatest(tempFloorSubject.hide(), heatStatusSubject.hide(), new KP1C6Handler(this, 3)))
                .subscribe(new KP1C6Handler(this, 3));
        bindUntilDestroy().apply(optionalSubject.hide().filter(new FunctionDispatcher(5)).map(new FunctionDispatcher(6)))
                .subscribe(new KP1C6Handler(this, 4));
        // The doOnNext handler runs as a side effect on each combined value before the subscriber
        // receives it.
        bindUntilDestroy().apply(Observable.combineLatest(modeSubject.hide(), powerSubject.hide(), new KP1C6Handler(this, 4)).doOnNext(new KP1C6Handler(this, 5)))
                .subscribe(new KP1C6Handler(this, 5));
        bindUntilDestroy().apply(fahrenheitSubject.hide().map(new FunctionDispatcher(7)))
                .subscribe(new KP1C6Handler(this, 6));
        bindUntilDestroy().apply(statusSubject.hide().map(new FunctionDispatcher(8)))
                .subscribe(new KP1C6Handler(this, 7));
        bindUntilDestroy().apply(statusSubject.hide().map(new FunctionDispatcher(9)))
                .subscribe(new KP1C6Handler(this, 8));
        bindUntilDestroy().apply(lockSubject.hide().map(new FunctionDispatcher(10)))
                .subscribe(new KP1C6Handler(this, 9));
        bindUntilDestroy().apply(lockSubject.hide().map(new KP1C6Handler(this, 7)))
                .subscribe(new KP1C6Handler(this, 11));
        bindUntilDestroy().apply(Observable.combineLatest(powerSubject.hide(), heatSubject.hide(), heatOutputSubject.hide(), new KP1C6Handler(this, 8)))
                .subscribe(new KP1C6Handler(this, 12));
        bindUntilDestroy().apply(Observable.combineLatest(statusSubject.hide(), nextTimeSubject.hide(), new KP1C6Handler(this, 9)))
                .subscribe(new KP1C6Handler(this, 13));

        // Each listener receives this activity and an index, so one listener class serves all five
        // views.
        binding.powerButton.setOnClickListener(new ControlClickListener(this, 0));
        binding.lockButton.setOnClickListener(new ControlClickListener(this, 1));
        binding.modeButton.setOnClickListener(new ControlClickListener(this, 2));
        binding.smartButton.setOnClickListener(new ControlClickListener(this, 3));
        binding.messageLayout.setOnClickListener(new ControlClickListener(this, 4));

        TimeUnit unit = TimeUnit.MILLISECONDS;

        // Reduce taps pass the lock check (a lock throws, doOnError toasts it and retry resubscribes
        // for the next tap), step and are debounced before the command subscriber sees them.
        Observable reduceClicks = RxView.clicks(binding.reduceButton);
        var reduceSteps = reduceClicks.map(new KP1C6Handler(this, 10))
                .doOnError(new KP1C6Handler(this, 21));
        var reduceCommands = reduceSteps.retry().doOnNext(new KP1C6Handler(this, 22))
                .debounce(300, unit)
                .observeOn(AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(reduceCommands).subscribe(new KP1C6Handler(this, 23));

        // Mirrors the reduce pipeline. retry() resubscribes after the map throws, keeping the
        // click stream alive. doOnNext sees every tap, but debounce forwards only the last one:
        // three taps 100 ms apart reach the subscriber once, 300 ms after the third.
        Observable addClicks = RxView.clicks(binding.addButton);
        var addSteps = addClicks.map(new KP1C6Handler(this, 11))
                .doOnError(new KP1C6Handler(this, 18));
        // debounce emits on RxJava's computation scheduler, so observeOn moves delivery back to
        // the Android main thread before the subscriber touches views.
        var addCommands = addSteps.retry().doOnNext(new KP1C6Handler(this, 19))
                .debounce(300, unit)
                .observeOn(AndroidSchedulers.mainThread());
        bindUntilDestroy().apply(addCommands).subscribe(new KP1C6Handler(this, 20));

        // device and status come from DeviceBaseActivity.
        setTitle(device.name);

        smartConfigTimes = getResources().getStringArray(R.array.smart_config_time);
        // ColorStateList uses the first matching state set. Disabled is listed first, so a
        // disabled button shows the disable color even when selected. Otherwise selected buttons
        // are orange and unselected ones black.
        ColorStateList buttonColor = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected}
                },
                new int[]{
                        getResources().getColor(R.color.device_button_color_disable),
                        Color.parseColor("#FF7821"),
                        Color.parseColor("#000000")
                });

        ((ImageButton) binding.lockButton).setImageTintList(buttonColor);
        binding.reduceButton.setImageTintList(buttonColor);
        ((ImageButton) binding.addButton).setImageTintList(buttonColor);
        ((ImageButton) binding.powerButton).setImageTintList(buttonColor);
        ((ImageButton) binding.modeButton).setImageTintList(buttonColor);
        binding.smartButton.setImageTintList(buttonColor);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatPopMenuBinding bd = ThermostatPopMenuBinding.inflate(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(bd.getRoot());
            dialog.show();
            // sysLock is read once when the sheet opens. The setting listeners keep that snapshot
            // even if a newer status arrives while the sheet is visible. The three setting buttons
            // share it and are told apart by index 0 to 2.
            int sysLock = status.path("sys_lock").asInt(0);
            bd.devInfoButton.setOnClickListener(new ModeDialogClickListener(this, dialog, 0));
            bd.holidayButton.setOnClickListener(new SettingClickListener(this, sysLock, dialog, 0));
            bd.smartButton.setOnClickListener(new SettingClickListener(this, sysLock, dialog, 1));
            bd.paramButton.setOnClickListener(new SettingClickListener(this, sysLock, dialog, 2));
            bd.messageButton.setOnClickListener(new ModeDialogClickListener(this, dialog, 1));
            bd.cancelButton.setOnClickListener(new DialogDismissListener(dialog, 18));
        }
        // super is called whether or not the item was handled here, so its return value decides
        // whether the selection is consumed.
        return super.onOptionsItemSelected(item);
    }
}
