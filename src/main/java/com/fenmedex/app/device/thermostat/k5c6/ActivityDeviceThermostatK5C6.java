/*
 * Drives the control screen of one thermostat. onCreate inflates the layout, checks each required
 * view, builds the binding and calls setupViews, which wires the buttons to click listeners and to
 * throttled or touch-driven Rx streams that end on destroy. Each device status JSON arrives in
 * onStatusUpdated, which redraws power, lock, fan, mode, temperatures and timer hints and stores
 * maxTemp and targetTemp for the handlers and for openTimer. openTimer hands the device and a
 * 5..maxTemp range to the timer screen. onActivityResult sends a timezone request and an optional
 * JSON command for request code 162, and the options menu opens a bottom sheet of statistics
 * actions.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import app.api.DeviceStatsApi;

import app.binding.ActivityKP1C2120ParamBinding;
import app.binding.PopMenuSixButtonBinding;

import app.boiler.linkage.DeviceCallbacks;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import ui.dialog.DialogDismissListener;


import app.thermostat.ui.ThermostatK5c6ClickListener;
import app.thermostat.ui.ThermostatK5c6DialogClickListener;
import app.thermostat.ui.ThermostatK5c6RxHandler;

import com.orhanobut.logger.Logger;

import app.json.DeviceUtils;

import app.device.mapping.DeviceValueMapper;

import app.ui.CommonUtils;

import com.jaeger.library.StatusBarUtil;






import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import views.ViewFinder;

import app.dialog.TouchObservable;
import app.dialog.TransparentBottomSheetDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatK5C6 extends DeviceBaseActivity {

    public ActivityKP1C2120ParamBinding binding;
    /**
     * Upper bound for the target temperature; starts at 35 and is replaced on every status update
     * by temp_max, which is also 35 when absent, then passed to the timer screen as temp_max.
     */
    public int maxTemp = 35;
    /**
     * Last temp_set from the device, 0 before the first update or when the field is missing;
     * onStatusUpdated uses it for the add/reduce limits.
     */
    public int targetTemp;

    /**
     * 0 serves both as the status-bar alpha in onToolbarReady and as the mode assumed when the
     * status has no mode field, which draws the cooling look.
     */
    public static final int DEFAULT_MODE5 = 0;

    @Override
    public final void onToolbarReady() {
        // With alpha 0 and no offset view, StatusBarUtil makes the status bar fully translucent
        // over the layout's background.
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_MODE5, null);
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // k_close defaults to true, so a status without it counts as powered off and every control
        // but power is disabled.
        boolean powerOn = !DeviceUtils.getLoggedBoolean("k5c6 rsp:", status, "k_close", true);
        // Power is enabled in every status so the unit can be switched back on; the other controls
        // follow powerOn but may be disabled again further down by mode or temperature limits.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(powerOn);
        binding.buttonAdd.setEnabled(powerOn);
        binding.buttonReduce.setEnabled(powerOn);
        binding.buttonLock.setEnabled(powerOn);
        binding.buttonFan.setEnabled(powerOn);
        binding.buttonLock.setSelected(false);
        binding.buttonMode.setEnabled(powerOn);
        binding.buttonTimer.setEnabled(powerOn);
        // Refreshed on every status so the add-button limit and the timer screen use the device's
        // current maximum.
        maxTemp = status.path("temp_max").asInt(35);
        // fan_cur sets the drawable level of both the fan icon and the fan button; 0 when absent.
        int fanCur = status.path("fan_cur").asInt(0);
        binding.imageFan.setImageLevel(fanCur);
        ((ImageButton) binding.buttonFan).setImageLevel(fanCur);
        boolean asBoolean = status.path("is_key_lock").asBoolean(false);
        binding.buttonLock.setSelected(asBoolean);
        binding.imageLock.setVisibility(asBoolean ? View.VISIBLE : View.GONE);
        
        // A missing mode falls back to 0, the cooling code, before the version branches.
        int mode = status.path("mode").asInt(DEFAULT_MODE5);
        // Version 1 ignores mode entirely: the mode button is disabled and the heating look is
        // forced, matching setupViews hiding the cooling and fan views for this version.
        if (device.version == 1) { 
            binding.buttonMode.setEnabled(false);
            binding.textMode.setText(R.string.text_hot);
            binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
            binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
            binding.imageHot.setVisibility(View.VISIBLE); binding.imageRefrigeration.setVisibility(View.GONE);
        } else if (device.version == 2) {
            binding.buttonMode.setSelected(true);
            if (mode == 0) { 
                binding.textMode.setText(R.string.text_refrigeration); binding.imageMode.setImageResource(R.drawable.kp5c1_icon_refrigeration);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
                binding.imageHot.setVisibility(View.GONE); binding.imageRefrigeration.setVisibility(View.VISIBLE);
            } else { 
                binding.textMode.setText(R.string.text_hot); binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
                binding.imageHot.setVisibility(View.VISIBLE); binding.imageRefrigeration.setVisibility(View.GONE);
            }
        } else { 
            binding.buttonMode.setSelected(true);
            binding.textMode.setText(ThermostatMode.fromCode(mode).label);
            if (mode == 0) { 
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_refrigeration);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
                binding.imageHot.setVisibility(View.GONE); binding.imageRefrigeration.setVisibility(View.VISIBLE);
            } else { 
                binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
                binding.rootLayout.setBackgroundResource(R.drawable.kp5c1_heating_backiground);
                binding.imageHot.setVisibility(View.VISIBLE); binding.imageRefrigeration.setVisibility(View.GONE);
            }
        }
        
        // This runs after powerOn enabled the fan button, so mode 2 disables it even while powered
        // on; moving it above the enable calls would lose that.
        if (mode == 2) { binding.buttonFan.setEnabled(false); binding.imageFan.setVisibility(View.GONE); }
        else { binding.imageFan.setVisibility(View.VISIBLE); }

        int temp = status.path("temp_cur").asInt(0);
        binding.textCurrentTemp.setText(String.valueOf(temp));
        
        int timerOpen = status.path("timer_open").asInt(0);
        int timerClose = status.path("timer_close").asInt(0);
        // Only the low byte decides whether a timer is active: a value of 256 gives 256 & 255 = 0,
        // so no timer icon is shown.
        boolean isOpenTimer = (timerOpen & 255) != 0;
        boolean isCloseTimer = (timerClose & 255) != 0;
        binding.imageTimer.setVisibility(isOpenTimer || isCloseTimer ? View.VISIBLE : View.GONE);
        binding.buttonTimer.setSelected(isOpenTimer || isCloseTimer);

        targetTemp = status.path("temp_set").asInt(0);
        binding.textTargetTemp.setText(String.valueOf(targetTemp));
        // These limits come after the powerOn enables so they win: temp_set 5 disables reduce, and
        // temp_set 35 with maxTemp 35 disables add.
        if (targetTemp <= 5) binding.buttonReduce.setEnabled(false);
        if (targetTemp >= maxTemp) binding.buttonAdd.setEnabled(false);

        // -1, the default when timer_next is absent, means no upcoming timer.
        int timerNext = status.path("timer_next").asInt(-1);
        if (timerNext != -1) {
            binding.textNextTime.setVisibility(View.VISIBLE);
            // High 16 bits: minutes of the day; low 16 bits: action (0 = on, 1 = off, else temperature)
            Pair<Integer, Integer> info = Pair.create(timerNext >> 16 & 65535, timerNext & 65535);
            // Action 1 reads as power off, 0 as power on, and any other value as a target
            // temperature such as 22℃.
            String desc = info.second == 1 ? getString(R.string.text_close_power) : 
                          (info.second == 0 ? getString(R.string.text_open_power) : info.second + "℃");
            // Minutes are split by 60 into hours and minutes, so 510 prints as 08:30 after the
            // timer label, then the action text.
            binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s",
                    getString(R.string.holiday_text_timer), CommonUtils.quotientOf(info.first, 60),
                    CommonUtils.remainderOf(info.first, 60), desc));
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // a timer appears.
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    /**
     * The timer screen gets a fixed minimum of 5 and the latest maxTemp, matching the add/reduce
     * limits used in onStatusUpdated.
     */
    public final void openTimer() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceTimerV2.class);
        intent.putExtra("device", device);
        intent.putExtra("temp_min", 5);
        intent.putExtra("temp_max", maxTemp);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) return;

        // Request code 162 carries a timezone, defaulting to 8 when absent, and an optional JSON
        // command in the data extra.
        if (requestCode == 162) {
            int timeZone = data.getIntExtra("timeZone", 8); 
            // The request is bound to the activity's lifetime; the first consumer receives the
            // result and the second the error.
            Single timezoneRequest = DeviceStatsApi.setDevTimezone(timeZone, 0, device.deviceId);
            bindUntilDestroy().apply(timezoneRequest)
                    .subscribe(new DeviceCallbacks(19), new ThermostatK5c6RxHandler(this, 0)); 

            String jsonStr = data.getStringExtra("data");
            // A missing or empty data extra sends no command, and JSON that fails to parse is only
            // printed.
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    sendCommand((ObjectNode) JsonUtil.parse(jsonStr));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The name the device type descriptor looks the ThermostatMode enum below up by.
     */
    public static final class ThermostatK5c6ModeTable {
        private ThermostatK5c6ModeTable() {
        }

        /**
         * Delegates to ThermostatMode.fromCode, so unmatched codes also yield UNKNOWN.
         */
        public static ThermostatMode fromCode(int code) {
            return ThermostatMode.fromCode(code);
        }
    }

    /**
     * Labels are read from App.instance once, when the enum class first initializes, so
     * App.instance must be set before first use and a later language change does not update label.
     */
    public enum ThermostatMode {

        COLD(0, App.instance.getString(R.string.text_refrigeration)),
        FAN_HOT(1, App.instance.getString(R.string.text_fan_heating)),
        WATER_HOT(2, App.instance.getString(R.string.text_water_heating)),
        BOTH(3, App.instance.getString(R.string.text_fan_water_heating)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int code;
        public final String label;

        ThermostatMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear scan over the constants; a code with no match, such as 7, logs a warning and
         * returns UNKNOWN, while -1 matches UNKNOWN directly without the warning.
         */
        public static ThermostatMode fromCode(int code) {
            for (ThermostatMode mode : ThermostatMode.values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.w("风速状态错误");
            return UNKNOWN;
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is attached later through setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c6, null, false);
        // missingId always holds the ID being looked up, so when any lookup returns null the
        // exception at the end names that view.
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.find(view, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewFinder.find(view, R.id.buttonFan);
            if (buttonFan != null) {
                missingId = R.id.buttonLock;
                ImageButton buttonLock = (ImageButton) ViewFinder.find(view, R.id.buttonLock);
                if (buttonLock != null) {
                    missingId = R.id.buttonMode;
                    ImageButton buttonMode = (ImageButton) ViewFinder.find(view, R.id.buttonMode);
                    if (buttonMode != null) {
                        missingId = R.id.buttonPower;
                        ImageButton buttonPower = (ImageButton) ViewFinder.find(view, R.id.buttonPower);
                        if (buttonPower != null) {
                            missingId = R.id.buttonReduce;
                            ImageButton buttonReduce = (ImageButton) ViewFinder.find(view, R.id.buttonReduce);
                            if (buttonReduce != null) {
                                missingId = R.id.buttonTimer;
                                ImageButton buttonTimer = (ImageButton) ViewFinder.find(view, R.id.buttonTimer);
                                if (buttonTimer != null) {
                                    missingId = R.id.imageFan;
                                    ImageView imageFan = (ImageView) ViewFinder.find(view, R.id.imageFan);
                                    if (imageFan != null) {
                                        missingId = R.id.imageHot;
                                        ImageView imageHot = (ImageView) ViewFinder.find(view, R.id.imageHot);
                                        if (imageHot != null) {
                                            missingId = R.id.imageLock;
                                            ImageView imageLock = (ImageView) ViewFinder.find(view, R.id.imageLock);
                                            if (imageLock != null) {
                                                missingId = R.id.imageMode;
                                                ImageView imageMode = (ImageView) ViewFinder.find(view, R.id.imageMode);
                                                if (imageMode != null) {
                                                    missingId = R.id.imageRefrigeration;
                                                    ImageView imageRefrigeration = (ImageView) ViewFinder.find(view,
                                                            R.id.imageRefrigeration);
                                                    if (imageRefrigeration != null) {
                                                        missingId = R.id.imageTimer;
                                                        ImageView imageTimer = (ImageView) ViewFinder.find(view, R.id.imageTimer);
                                                        if (imageTimer != null) {
                                                            // The inflated root must itself be a
                                                            // ConstraintLayout; it fills both the root slot and
                                                            // the rootLayout slot of the binding.
                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                            missingId = R.id.textCurrentTemp;
                                                            TextView textCurrentTemp = (TextView) ViewFinder.find(view,
                                                                    R.id.textCurrentTemp);
                                                            if (textCurrentTemp != null) {
                                                                missingId = R.id.textMode;
                                                                TextView textMode = (TextView) ViewFinder.find(view,
                                                                        R.id.textMode);
                                                                if (textMode != null) {
                                                                    missingId = R.id.text_next_time;
                                                                    TextView textNextTime = (TextView) ViewFinder.find(view,
                                                                            R.id.text_next_time);
                                                                    if (textNextTime != null) {
                                                                        missingId = R.id.textTargetTemp;
                                                                        TextView textTargetTemp = (TextView) ViewFinder.find(view,
                                                                                R.id.textTargetTemp);
                                                                        if (textTargetTemp != null) {
                                                                            missingId = R.id.toolbar;
                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view,
                                                                                    R.id.toolbar);
                                                                            if (toolbar != null) {
                                                                                binding = new ActivityKP1C2120ParamBinding(rootLayout,
                                                                                        buttonAdd, buttonFan, buttonLock, buttonMode,
                                                                                        buttonPower, buttonReduce, buttonTimer, imageFan,
                                                                                        imageHot, imageLock, imageMode, imageRefrigeration,
                                                                                        imageTimer, rootLayout, textCurrentTemp, textMode,
                                                                                        textNextTime, textTargetTemp, toolbar, 3);
                                                                                // setupViews reads binding, so it may run only after
                                                                                // binding is assigned.
                                                                                setContentView(binding.getRoot());
                                                                                setupViews();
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
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setupViews() {
        // --- Listeners ---
        binding.buttonPower.setOnClickListener(new ThermostatK5c6ClickListener(this, 0));
        binding.buttonLock.setOnClickListener(new ThermostatK5c6ClickListener(this, 1));
        binding.buttonMode.setOnClickListener(new ThermostatK5c6ClickListener(this, 2));
        binding.buttonFan.setOnClickListener(new ThermostatK5c6ClickListener(this, 3));
        binding.buttonTimer.setOnClickListener(new ThermostatK5c6ClickListener(this, 4));

        // Reduce Logic (Interval Click)
        var temps2 = RxView.clicks(binding.buttonReduce)
                .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        temps2.to(bindUntilDestroy())
                .subscribe(new ThermostatK5c6RxHandler(this, 7), new DeviceCallbacks(20));

        // Add Logic (Interval Click)
        var carbs = RxView.clicks(binding.buttonAdd)
                .throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
        carbs.to(bindUntilDestroy())
                .subscribe(new ThermostatK5c6RxHandler(this, 8), new DeviceCallbacks(21));

        // Touch handling of the add button, disposed on destroy
        Observable addTouches = new TouchObservable(binding.buttonAdd).observe();
        var addHooked = addTouches.map(new ThermostatK5c6RxHandler(this, 1))
                .doOnError(new ThermostatK5c6RxHandler(this, 1));
        var addWrapped = addHooked.hide();
        var addSubscribed = addWrapped.doOnNext(new ThermostatK5c6RxHandler(this, 2));
        var addMapped = addSubscribed.filter(new DeviceValueMapper(6));
        var addResult = addMapped.doOnNext(new ThermostatK5c6RxHandler(this, 3));
        AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY).apply(addResult).subscribe();

        // Touch handling of the reduce button, disposed on destroy
        Observable reduceTouches = new TouchObservable(binding.buttonReduce).observe();
        var reduceHooked = reduceTouches.map(new ThermostatK5c6RxHandler(this, 0))
                .doOnError(new ThermostatK5c6RxHandler(this, 4));
        var reduceWrapped = reduceHooked.hide();
        var reduceSubscribed = reduceWrapped.doOnNext(new ThermostatK5c6RxHandler(this, 5));
        var reduceMapped = reduceSubscribed.filter(new DeviceValueMapper(7));
        var reduceResult = reduceMapped.doOnNext(new ThermostatK5c6RxHandler(this, 6));
        AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_DESTROY).apply(reduceResult).subscribe();

        // Version 1 has no cooling or fan controls, which matches onStatusUpdated forcing the
        // heating look for it.
        if (device.version == 1) {
            binding.imageRefrigeration.setVisibility(View.GONE);
            binding.imageFan.setVisibility(View.GONE);
            binding.buttonFan.setVisibility(View.GONE);
            binding.buttonTimer.setVisibility(View.VISIBLE);
        }
        
        // The toolbar title is the device's own name.
        getToolbar().setTitle(device.name);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A new bottom sheet is built on every selection; power statistics is hidden for version 1
        // and device info is always hidden.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuSixButtonBinding binding = PopMenuSixButtonBinding.inflateThermostatMenu(LayoutInflater.from(this));
            int visibility = device.version == 1 ? View.GONE : View.VISIBLE;
            binding.powerStatisticsButton.setVisibility(visibility);
            binding.deviceInfoButton.setVisibility(View.GONE);
            
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();
            
            // Listeners receive the dialog so their actions can dismiss it; the index picks the
            // action.
            binding.cancelButton.setOnClickListener(new ThermostatK5c6DialogClickListener(this, dialog, 0));
            binding.powerStatisticsButton.setOnClickListener(new ThermostatK5c6DialogClickListener(this, dialog, 1));
            binding.dataStatisticsButton.setOnClickListener(new ThermostatK5c6DialogClickListener(this, dialog, 2));
            binding.statisticsClearButton.setOnClickListener(new DialogDismissListener(dialog, 3));
        }
        // Every item, including the handled one, still passes to super.
        return super.onOptionsItemSelected(item);
    }
}
