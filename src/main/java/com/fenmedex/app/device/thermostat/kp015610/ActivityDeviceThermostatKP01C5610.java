/*
 * Runs the control screen for one thermostat model. It inflates and checks the layout, then keeps
 * device state in a set of BehaviorSubjects that feed the on-screen bindings. Status JSON given to
 * onStatusUpdated is split across those subjects. Each subject, or each combination of subjects,
 * is subscribed in onCreate to an updater that redraws part of the screen. Two buttons go through
 * debounced click streams and four get plain listeners. The options menu opens a bottom sheet with
 * further actions.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Binding;
import app.binding.DeviceMenuBinding;
import app.dialog.TransparentBottomSheetDialog;
import ui.dialog.DialogDismissListener;
import app.ui.CommonUtils;
import app.json.DeviceUtils;
import app.boiler.linkage.DeviceCallbacks;
import ui.kd5p7010.listeners.ThermostatValueRules;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import com.orhanobut.logger.Logger;
import thermostat6.ThermostatMenuClickListener;
import thermostat6.ThermostatDialogClickListener;
import thermostat6.ThermostatStateHelper;
import thermostat6.ThermostatViewUpdater;
import views.ViewFinder;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import java.util.Optional;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.jakewharton.rxbinding4.view.RxView;

public class ActivityDeviceThermostatKP01C5610 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayTime;

    public static final int DEFAULT_MODE6 = 0;
    public static final int TYPE_DEFAULT = 0;

    /**
     * Maps the device's numeric mode to a display label. Labels are read from App.instance when
     * the enum is first used, so the application instance must be set before any code touches
     * Mode.
     */
    public enum Mode {
        HOT(0, App.instance.getString(R.string.text_hot)),
        COLD(1, App.instance.getString(R.string.text_refrigeration)),
        FAN(2, App.instance.getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;
        public final String label;

        Mode(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Scans the constants in declaration order and returns the first one whose value matches.
         * An unmatched value such as 5 logs an error and returns UNKNOWN rather than null. -1 also
         * reaches UNKNOWN, but through the scan itself.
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
     * Fan speed codes 0 to 4 with their labels. As with Mode, the labels are resolved from
     * App.instance the first time the enum is used.
     */
    public enum FanSpeed {
        AUTO(0, App.instance.getString(R.string.text_power_level_automatic)),
        LOW(1, App.instance.getString(R.string.low_speed)),
        MEDIUM(2, App.instance.getString(R.string.intermediate_speed)),
        HIGH(3, App.instance.getString(R.string.text_high_speed)),
        NO(4, App.instance.getString(R.string.text_no_fan));

        public final int value;
        public final String label;

        FanSpeed(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    public ActivityDeviceThermostatKP01C5610Binding binding;
    public final ActivityResultLauncher resultLauncher;
    /**
     * A BehaviorSubject hands its latest value to each new subscriber, so every binding made in
     * onCreate renders at once. These defaults are what the screen shows before the first status
     * arrives.
     */
    public final BehaviorSubject isPower = BehaviorSubject.createDefault(false);
    public final BehaviorSubject currentTemp = BehaviorSubject.createDefault("0");
    public final BehaviorSubject mode = BehaviorSubject.createDefault(0);
    public final BehaviorSubject fanSpeed = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempSetMin = BehaviorSubject.createDefault(0);
    public final BehaviorSubject tempSetMax = BehaviorSubject.createDefault(5);
    public final BehaviorSubject isKeyLock = BehaviorSubject.createDefault(35);
    public final BehaviorSubject timerConf = BehaviorSubject.createDefault(false);
    public final BehaviorSubject isHeat = BehaviorSubject.createDefault(false);
    public final BehaviorSubject targetTemp = BehaviorSubject.createDefault(0);
    public final BehaviorSubject delayShutdown = BehaviorSubject.createDefault(0L);
    public final BehaviorSubject timerNext = BehaviorSubject.createDefault(false);

    public final BehaviorSubject isRefri = BehaviorSubject.createDefault(false);

    /**
     * Wrapped in Optional so the subject can start with no device info, since RxJava subjects do
     * not accept null.
     */
    public final BehaviorSubject infoState = BehaviorSubject.createDefault(Optional.empty());


    public ActivityDeviceThermostatKP01C5610() {
        // The launcher is registered while the activity is being constructed, which meets the rule
        // that registration happens before the activity is started. Results are handled by a
        // ThermostatStateHelper bound to this activity.
        resultLauncher = registerForActivityResult(
                new StartActivityForResult(),
                new ThermostatStateHelper(this));
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    public long lastTickTime = 0L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp01c5610, null, false);
        // Set to the ID being checked before each lookup, so the exception names the first view
        // that is missing.
        int missingId = R.id.button_add;
        // Each required view is looked up in turn; a missing one leaves the block and ends in the exception below
        lookup:
        {
            ImageButton addButton = (ImageButton) ViewFinder.findById(view, R.id.button_add);
            if (addButton == null) {
                break lookup;
            }
            missingId = R.id.button_fan;
            ImageButton fanButton = (ImageButton) ViewFinder.findById(view, R.id.button_fan);
            if (fanButton == null) {
                break lookup;
            }
            missingId = R.id.button_lock;
            ImageButton lockButton = (ImageButton) ViewFinder.findById(view, R.id.button_lock);
            if (lockButton == null) {
                break lookup;
            }
            missingId = R.id.button_mode;
            ImageButton modeButton = (ImageButton) ViewFinder.findById(view, R.id.button_mode);
            if (modeButton == null) {
                break lookup;
            }
            missingId = R.id.button_power;
            ImageButton powerButton = (ImageButton) ViewFinder.findById(view, R.id.button_power);
            if (powerButton == null) {
                break lookup;
            }
            missingId = R.id.button_reduce;
            ImageButton reduceButton = (ImageButton) ViewFinder.findById(view, R.id.button_reduce);
            if (reduceButton == null) {
                break lookup;
            }
            missingId = R.id.image_background;
            ImageView backgroundImage = (ImageView) ViewFinder.findById(view, R.id.image_background);
            if (backgroundImage == null) {
                break lookup;
            }
            missingId = R.id.image_mode;
            ImageView modeImage = (ImageView) ViewFinder.findById(view, R.id.image_mode);
            if (modeImage == null) {
                break lookup;
            }
            missingId = R.id.layout_control;
            // The layout, status, title and toolbar views are checked but not passed to the
            // binding, so a layout without them still fails here.
            if ((MaterialCardView) ViewFinder.findById(view, R.id.layout_control) == null) {
                break lookup;
            }
            missingId = R.id.layout_status;
            if ((ConstraintLayout) ViewFinder.findById(view, R.id.layout_status) == null) {
                break lookup;
            }
            missingId = R.id.layout_status_2;
            if ((ConstraintLayout) ViewFinder.findById(view, R.id.layout_status_2) == null) {
                break lookup;
            }
            missingId = R.id.text_device_status;
            TextView deviceStatusText = (TextView) ViewFinder.findById(view, R.id.text_device_status);
            if (deviceStatusText == null) {
                break lookup;
            }
            missingId = R.id.text_mode;
            TextView modeText = (TextView) ViewFinder.findById(view, R.id.text_mode);
            if (modeText == null) {
                break lookup;
            }
            missingId = R.id.text_next_timer;
            TextView nextTimerText = (TextView) ViewFinder.findById(view, R.id.text_next_timer);
            if (nextTimerText == null) {
                break lookup;
            }
            missingId = R.id.text_target_temp;
            TextView targetTempText = (TextView) ViewFinder.findById(view, R.id.text_target_temp);
            if (targetTempText == null) {
                break lookup;
            }
            missingId = R.id.text_target_title;
            if ((TextView) ViewFinder.findById(view, R.id.text_target_title) == null) {
                break lookup;
            }
            missingId = R.id.text_temp;
            TextView tempText = (TextView) ViewFinder.findById(view, R.id.text_temp);
            if (tempText == null) {
                break lookup;
            }
            missingId = R.id.text_temp_title;
            if ((TextView) ViewFinder.findById(view, R.id.text_temp_title) == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findById(view, R.id.toolbar) == null) {
                break lookup;
            }

            // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
            FrameLayout root = (FrameLayout) view;
            // Arguments must follow the binding constructor's order. Swapping two same-typed
            // buttons would still compile but would wire the wrong view.
            binding = new ActivityDeviceThermostatKP01C5610Binding(root, addButton, fanButton, lockButton,
                    modeButton, powerButton, reduceButton, backgroundImage, modeImage,
                    deviceStatusText, modeText, nextTimerText, targetTempText, tempText, 0);
            setContentView(root);

            // The side-effect handler runs for every click, including clicks the debounce drops.
            // Only the subscriber is debounced, and it runs on the main thread.
            Observable sixthClicks = RxView.clicks(binding.sixthImageButton).doOnNext(new ThermostatViewUpdater(this, 0));
            // Debounce keeps only the last click of a burst: clicks at 0, 100 and 200 ms give one
            // event at about 500 ms. The timed debounce emits on a background scheduler, which is
            // why observeOn comes right after it.
            bindUntilDestroy().apply(sixthClicks.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new ThermostatViewUpdater(this, 1));

            Observable firstClicks = RxView.clicks(binding.firstImageButton).doOnNext(new ThermostatViewUpdater(this, 2));
            // Same pattern as above, but with an error consumer. An error reaching this subscriber
            // goes there instead of to RxJava's global error handler.
            bindUntilDestroy().apply(firstClicks.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new ThermostatViewUpdater(this, 3), new DeviceCallbacks(25));

            // These are plain listeners and are not debounced, so every tap reaches its listener.
            binding.fifthImageButton.setOnClickListener(new ThermostatMenuClickListener(this, 0));
            binding.thirdImageButton.setOnClickListener(new ThermostatMenuClickListener(this, 1));
            binding.fourthImageButton.setOnClickListener(new ThermostatMenuClickListener(this, 2));
            binding.secondImageButton.setOnClickListener(new ThermostatMenuClickListener(this, 3));

            // Fires whenever power or fan speed changes, using the latest value of the other.
            // distinctUntilChanged then drops a combined result equal to the previous one.
            bindUntilDestroy().apply(Observable.combineLatest(isPower.hide(), fanSpeed.hide(), new ThermostatValueRules(1))
                            .distinctUntilChanged())
                    .subscribe(new ThermostatViewUpdater(this, 11));

            // Several separate subscriptions on isPower each receive every power change. A subject
            // calls them in subscription order on the thread that calls onNext.
            bindUntilDestroy().apply(isPower.hide()).subscribe(new ThermostatViewUpdater(this, 15));

            // Each of the three sources is seeded by a default. The combiner runs once on
            // subscription, then again on each change to mode, tempSetMax or power.
            bindUntilDestroy().apply(Observable.combineLatest(mode.hide(), tempSetMax.hide(), isPower.hide(), new ThermostatValueRules(6)))
                    .subscribe(new ThermostatViewUpdater(this, 16));

            bindUntilDestroy().apply(Observable.combineLatest(mode.hide(), isKeyLock.hide(), isPower.hide(), new ThermostatValueRules(7)))
                    .subscribe(new ThermostatViewUpdater(this, 17));

            bindUntilDestroy().apply(isPower.hide()).subscribe(new ThermostatViewUpdater(this, 18));

            bindUntilDestroy().apply(isPower.hide()).subscribe(new ThermostatViewUpdater(this, 19));

            bindUntilDestroy().apply(timerConf.hide()).subscribe(new ThermostatViewUpdater(this, 20));
            bindUntilDestroy().apply(isPower.hide()).subscribe(new ThermostatViewUpdater(this, 5));
            bindUntilDestroy().apply(isPower.hide()).subscribe(new ThermostatViewUpdater(this, 6));
            //当前温度
            bindUntilDestroy().apply(currentTemp.hide()).subscribe(new ThermostatViewUpdater(this, 7));

            Observable presentInfo = infoState.hide().filter(new ThermostatValueRules(2));
            var infoValue = presentInfo.map(new ThermostatValueRules(3));
            bindUntilDestroy().apply(infoValue).subscribe(new ThermostatViewUpdater(this, 8));

            bindUntilDestroy().apply(Observable.combineLatest(mode.hide(), isPower.hide(), new ThermostatValueRules(4)))
                    .subscribe(new ThermostatViewUpdater(this, 9));
            bindUntilDestroy().apply(fanSpeed.hide())
                    .subscribe(new ThermostatViewUpdater(this, 10));

            Observable fanSpeedValue = fanSpeed.hide().map(new ThermostatValueRules(5));
            bindUntilDestroy().apply(fanSpeedValue)
                    .subscribe(new ThermostatViewUpdater(this, 12));

            // Seven inputs feed one ThermostatStateHelper, and a change to any one of them
            // recomputes with the latest values of the rest. One status update pushes several of
            // these subjects in turn, so it can trigger several recomputations in a row.
            bindUntilDestroy().apply(Observable.combineLatest(
                            isPower.hide(),
                            isRefri.hide(),
                            timerNext.hide(),
                            timerConf.hide(),
                            tempSetMin.hide(),
                            isHeat.hide(),
                            delayShutdown.hide(),
                            new ThermostatStateHelper(this)))
                    .subscribe(new ThermostatViewUpdater(this, 13));

            // delayShutdown also feeds the seven-input combination, so a change to it makes both
            // subscriptions emit.
            bindUntilDestroy().apply(Observable.combineLatest(targetTemp.hide(), delayShutdown.hide(), new ThermostatStateHelper(this)))
                    .subscribe(new ThermostatViewUpdater(this, 14));

            // device comes from the base class and must be non-null by this point.
            getToolbar().setTitle(device.name);
            return;
        }
        // getResourceName returns the package:type/name form, so for the toolbar the message ends
        // in ":id/toolbar".
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older releases get a color
        // resource instead of a transparent status bar. Both branches let the layout extend under
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The layout reaches under the status bar, so the toolbar is padded by the system window
        // insets to keep its content below it.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // path never returns null, so absent keys fall back to the defaults given here. A missing
        // k_close reads as true, which means power is off.
        boolean power = !status.path("k_close").asBoolean(true);
        // Power is pushed first, so streams combined with isPower already see the new state when
        // the later fields change.
        isPower.onNext(power);
        currentTemp.onNext(status.path("temp").asText());
        // Read inside out: the innermost call runs first. The helpers therefore take mode,
        // fan_speed, temp_set_min, temp_set_max, is_key_lock, timer_conf, is_heat, is_refri and
        // timer_next in that order. Each is given a subject, the status node, a key and, for most,
        // a default. The chain starts from temp_set, which reads as 0 when absent, and targetTemp
        // receives the outermost call's return value.
        targetTemp.onNext(DeviceUtils.setAndGetIntDefault(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBoolean(DeviceUtils.setAndGetBooleanFromInt(CommonUtils.setAndReadInt(DeviceUtils.setAndGetInt(CommonUtils.setAndReadInt(CommonUtils.setAndReadInt(status.path("temp_set").asInt(), this.mode, status, "mode", 0), fanSpeed, status, "fan_speed", 0), tempSetMin, status, "temp_set_min"), tempSetMax, status, "temp_set_max", 35), isKeyLock, status, "is_key_lock", false), timerConf, status, "timer_conf", false), isHeat, status, "is_heat", false), isRefri, status, "is_refri", false), timerNext, status, "timer_next", -1));
        // Pushed last, with 0 when the key is absent. The combined targetTemp stream therefore
        // fires once for the new target, then again for this value.
        delayShutdown.onNext(status.path("delay_shutdown").asLong(0L));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only this item opens the sheet, but every item, this one included, still falls through
        // to the base handler.
        if (item.getItemId() == R.id.select_info_op) {
            DeviceMenuBinding binding = DeviceMenuBinding.inflateKpMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.getRootLayout());
            dialog.show();
            // The buttons were inflated with the menu binding, so attaching listeners after show()
            // still takes effect before any tap. Each listener receives the dialog as well as this
            // activity.
            binding.deviceInfoButton.setOnClickListener(new ThermostatDialogClickListener(this,dialog,0));
            binding.timerButton.setOnClickListener(new ThermostatDialogClickListener(this,dialog,1));
            binding.delayButton.setOnClickListener(new ThermostatDialogClickListener(this,dialog,2));
            binding.paramSetButton.setOnClickListener(new ThermostatDialogClickListener(this,dialog,3));
            binding.cancelButton.setOnClickListener(new DialogDismissListener(dialog,19));
        }
        return super.onOptionsItemSelected(item);
    }
}
