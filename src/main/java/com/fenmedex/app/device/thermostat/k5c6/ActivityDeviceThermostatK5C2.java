/*
 * Drives a thermostat control screen: it builds its view binding by hand, redraws every control
 * from the device status JSON given to onStatusUpdated, and sends changes back as JSON objects
 * through sendControl. onStatusUpdated and the timer code in onActivityResult share one packed
 * integer format for the open and close timers, and both read those timers from the status fields
 * "timer_open" and "timer_close". The binding field is set only in onCreate, so status updates and
 * clicks depend on onCreate having finished first. Results from the schedule screen and the
 * time-zone screen come back through onActivityResult, and the options menu opens a bottom sheet
 * of extra actions.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import app.binding.PopMenuSixButtonBinding;
import app.binding.ActivityDeviceWaterHeaterK4C2Binding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.boiler.linkage.DeviceCallbacks;

import app.api.DeviceStatsApi;

import ui.dialog.DialogDismissListener;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;


import com.orhanobut.logger.Logger;

import com.jaeger.library.StatusBarUtil;

import app.device.TimeSchedule;


import app.thermostat.ui.ThermostatK5c2ClickListener;
import app.thermostat.ui.ThermostatK5c2Consumer;
import app.thermostat.ui.ThermostatK5c2DialogClickListener;


import views.ViewFinder;

import java.util.concurrent.TimeUnit;
import rx.scheduler.AndroidSchedulers;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatK5C2 extends DeviceBaseActivity {
    /**
     * Fallback for every status field and intent extra that is missing or not a number; a missing
     * "mode" therefore shows as mode 0 and a missing "temp_set" as 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned once in onCreate after all required child views are found; null until then.
     */
    public ActivityDeviceWaterHeaterK4C2Binding binding;

    @Override
    public final void onToolbarReady() {
        // Makes the status bar translucent over the toolbar with alpha 0, so the screen's
        // background shows behind the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // "k_close" defaults to true, so a status without that key is shown as powered off.
        boolean powerOn = !status.path("k_close").asBoolean(true);
        // The power button stays enabled in every state so the user can turn the device back on;
        // the other buttons follow the power state.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(powerOn);
        binding.buttonAdd.setEnabled(powerOn);
        binding.buttonReduce.setEnabled(powerOn);
        binding.buttonFan.setEnabled(powerOn);
        binding.buttonLock.setEnabled(powerOn);
        binding.buttonLock.setSelected(false);
        binding.buttonMode.setEnabled(powerOn);

        int fan = status.path("fan_cur").asInt(DEFAULT_VALUE);
        // The same fan level drives both the indicator image and the fan button through their
        // level-list drawables.
        binding.imageFan.setImageLevel(fan);
        binding.buttonFan.setImageLevel(fan);

        boolean isKeyLocked = status.path("is_key_lock").asBoolean(false);
        // Overrides the setSelected(false) a few lines up, so the final lock state comes only from
        // "is_key_lock", which defaults to unlocked.
        binding.buttonLock.setSelected(isKeyLocked);
        binding.imageLock.setVisibility(isKeyLocked ? View.VISIBLE : View.GONE);

        int mode1 = status.path("mode").asInt(DEFAULT_VALUE);
        // The mode button is selected whatever the mode, unlike the power and lock buttons.
        binding.buttonMode.setSelected(true);
        binding.textMode.setText(ThermostatMode.fromValue(mode1).label);
        // Only mode 0 gets the cooling visuals; modes 1, 2, 3 and any unknown value all get the
        // heating icon, background and hot indicator.
        if (mode1 == 0) {
            binding.imageMode.setImageResource(R.drawable.kp5c1_icon_refrigeration);
            binding.getRoot().setBackgroundResource(R.drawable.kp5c1_refrigeration_background);
            binding.imageHot.setVisibility(View.GONE);
            binding.imageRefrigeration.setVisibility(View.VISIBLE);
        } else {
            binding.imageMode.setImageResource(R.drawable.kp5c1_icon_heating);
            binding.getRoot().setBackgroundResource(R.drawable.kp5c1_heating_backiground);
            binding.imageHot.setVisibility(View.VISIBLE);
            binding.imageRefrigeration.setVisibility(View.GONE);
        }

        // Runs after the power-based enabling above, so mode 2 disables the fan button and hides
        // the fan image even while the device is on.
        if (mode1 == 2) {
            binding.buttonFan.setEnabled(false);
            binding.imageFan.setVisibility(View.GONE);
        } else {
            binding.imageFan.setVisibility(View.VISIBLE);
        }

        int indoorTemperature = status.path("temp_cur").asInt(DEFAULT_VALUE);
        binding.textCurrentTemp.setText(String.valueOf(indoorTemperature));

        int schHot = status.path("timer_open").asInt(DEFAULT_VALUE);
        int schCold = status.path("timer_close").asInt(DEFAULT_VALUE);
        // Only the low byte is tested, which holds bit 0, the enabled flag that onActivityResult
        // packs into the timer values; the timer icon appears when either timer has it set.
        boolean openTimer = (schHot & 0xFF) != 0;
        boolean closeTimer = (schCold & 0xFF) != 0;
        binding.imageTimer.setVisibility(openTimer || closeTimer ? View.VISIBLE : View.GONE);

        int targetTemperature = status.path("temp_set").asInt(DEFAULT_VALUE);
        binding.textTargetTemp.setText(String.valueOf(targetTemperature));
        // These checks can only disable buttons, never re-enable them, and they run last so they
        // win over the power state. With power on and temp_set 35, Add is disabled and Reduce
        // stays enabled; at 5 it is the other way round.
        if (targetTemperature <= 5) {
            binding.buttonReduce.setEnabled(false);
        }
        if (targetTemperature >= 35) {
            binding.buttonAdd.setEnabled(false);
        }
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    public final void sendIntSetting(int value, String id) {
        // Sends a one-key object; sendIntSetting(24, "temp_set") sends {"temp_set":24}.
        sendControl(JsonUtil.newObjectNode().put(id, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored before the request code is
        // checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }
        // Request code 161 returns the power-on and power-off schedules as hour, minute, weekday
        // flags and an enabled flag for each.
        if (requestCode == 161) {
            int startH = data.getIntExtra("power_on_hour", DEFAULT_VALUE);
            int startM = data.getIntExtra("power_on_minute", DEFAULT_VALUE);
            boolean[] startDayFlag = data.getBooleanArrayExtra("power_on_day");
            boolean startFlag = data.getBooleanExtra("power_on_enabled", false);
            // Both schedules go through TimeSchedule so the time becomes one integer and the day
            // flags a bit mask before they are packed.
            TimeSchedule start = new TimeSchedule(startH, startM, 0);

            int startTime = start.getMinuteOfDay();
            int freqOn = start.daysToMask(startDayFlag);

            int stopH = data.getIntExtra("power_off_hour", DEFAULT_VALUE);
            int stopM = data.getIntExtra("power_off_minute", DEFAULT_VALUE);
            boolean[] stopDayFlag = data.getBooleanArrayExtra("power_off_day");
            boolean stopFlag = data.getBooleanExtra("power_off_enabled", false);
            TimeSchedule end = new TimeSchedule(stopH, stopM, 0);

            int stopTime = end.getMinuteOfDay();
            int freqOff = end.daysToMask(stopDayFlag);

            // Bits 16+: time, bits 8-15: weekday mask, bit 0: enabled
            int newOn = (startTime << 16 | (freqOn << 8) & 0xFFFF) & ~1;
            // The enabled flag only sets bit 0 after & ~1 has cleared it, so a disabled schedule
            // keeps its time and days but reads as off in onStatusUpdated.
            if (startFlag) {
                newOn |= 1;
            }
            // Same packing as newOn. Because & binds tighter than |, only the shifted weekday mask
            // is cut to 16 bits, which keeps it in bits 8 to 15. For example, stopTime 450 with
            // mask 0x7F and the flag on gives 450 << 16 | 0x7F00 | 1 = 0x01C27F01.
            int newOff = ((freqOff << 8) & 0xFFFF | stopTime << 16) & ~1;
            if (stopFlag) {
                newOff |= 1;
            }

            // Compares against the last status the activity holds, so only timers whose packed
            // value changed are sent.
            int oldOn = status.path("timer_open").asInt(DEFAULT_VALUE);
            int oldOff = status.path("timer_close").asInt(DEFAULT_VALUE);
            ObjectNode newSettings = JsonUtil.newObjectNode();
            if (oldOn != newOn) {
                newSettings.put("timer_open", newOn);
            }
            if (oldOff != newOff) {
                newSettings.put("timer_close", newOff);
            }
            // Nothing is sent when both timers are unchanged.
            if (newSettings.size() > 0) {
                sendControl(newSettings);
            }
        } else if (requestCode == 162) {
            // Request code 162 returns a time zone, which goes to the server through
            // DeviceStatsApi rather than through sendControl; 8 is used when the extra is absent.
            int timeZone = data.getIntExtra("timeZone", 8);
            Single request = DeviceStatsApi.setDevTimezone(timeZone, 0, device.sn);
            // The request runs through bindUntilDestroy() before subscribing, with separate
            // success and error handlers.
            bindUntilDestroy().apply(request).subscribe(new DeviceCallbacks(16), new ThermostatK5c2Consumer(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and checked view by view below, in place of a
        // generated inflate call.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_k5c2, null, false);
        // missingId always holds the id being looked up next, so if a lookup returns null, the
        // exception thrown at the end names that view.
        int missingId = R.id.buttonAdd;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonAdd);
        if (buttonAdd != null) {
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonFan);
            if (buttonFan != null) {
                missingId = R.id.buttonLock;
                ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonLock);
                if (buttonLock != null) {
                    missingId = R.id.buttonMode;
                    ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonMode);
                    if (buttonMode != null) {
                        missingId = R.id.buttonPower;
                        ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonPower);
                        if (buttonPower != null) {
                            missingId = R.id.buttonReduce;
                            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(view, R.id.buttonReduce);
                            if (buttonReduce != null) {
                                missingId = R.id.imageFan;
                                ImageView imageFan = (ImageView) ViewFinder.findChildViewById(view, R.id.imageFan);
                                if (imageFan != null) {
                                    missingId = R.id.imageHot;
                                    ImageView imageHot = (ImageView) ViewFinder.findChildViewById(view, R.id.imageHot);
                                    if (imageHot != null) {
                                        missingId = R.id.imageLock;
                                        ImageView imageLock = (ImageView) ViewFinder.findChildViewById(view, R.id.imageLock);
                                        if (imageLock != null) {
                                            missingId = R.id.imageMode;
                                            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(view, R.id.imageMode);
                                            if (imageMode != null) {
                                                missingId = R.id.imageRefrigeration;
                                                ImageView imageRefrigeration = (ImageView) ViewFinder.findChildViewById(view, R.id.imageRefrigeration);
                                                if (imageRefrigeration != null) {
                                                    missingId = R.id.imageTimer;
                                                    ImageView imageTimer = (ImageView) ViewFinder.findChildViewById(view, R.id.imageTimer);
                                                    if (imageTimer != null) {
                                                        // The root view is cast to ConstraintLayout and
                                                        // passed twice to the binding, once as the root and
                                                        // once as a layout field.
                                                        ConstraintLayout layout = (ConstraintLayout) view;
                                                        missingId = R.id.textCurrentTemp;
                                                        TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textCurrentTemp);
                                                        if (textCurrentTemp != null) {
                                                            missingId = R.id.textMode;
                                                            TextView textMode = (TextView) ViewFinder.findChildViewById(view, R.id.textMode);
                                                            if (textMode != null) {
                                                                missingId = R.id.textTargetTemp;
                                                                TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(view, R.id.textTargetTemp);
                                                                if (textTargetTemp != null) {
                                                                    missingId = R.id.toolbar;
                                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                                    if (toolbar != null) {
                                                                        missingId = R.id.viewTempTip;
                                                                        View viewTempTip = ViewFinder.findChildViewById(view, R.id.viewTempTip);
                                                                        if (viewTempTip != null) {
                                                                            binding = new ActivityDeviceWaterHeaterK4C2Binding(layout, buttonAdd,
                                                                                    buttonFan, buttonLock, buttonMode, buttonPower,
                                                                                    buttonReduce, imageFan, imageHot, imageLock, imageMode,
                                                                                    imageRefrigeration, imageTimer, layout, textCurrentTemp, textMode,
                                                                                    textTargetTemp, toolbar, viewTempTip, 7);
                                                                            // The content view is set only after every lookup
                                                                            // succeeded, so the listeners below never see a
                                                                            // partly built binding.
                                                                            setContentView(this.binding.getRoot());

                                                                            // Power, lock, mode and fan share one listener
                                                                            // class, told apart by the integer passed with the
                                                                            // activity.
                                                                            binding.buttonPower.setOnClickListener(new ThermostatK5c2ClickListener(this, 0));
                                                                            binding.buttonLock.setOnClickListener(new ThermostatK5c2ClickListener(this, 1));
                                                                            binding.buttonMode.setOnClickListener(new ThermostatK5c2ClickListener(this, 2));
                                                                            binding.buttonFan.setOnClickListener(new ThermostatK5c2ClickListener(this, 3));

                                                                            // throttleFirst lets through the first tap and drops
                                                                            // any further taps for the next 300 ms on the main
                                                                            // thread, so quick repeated taps on Reduce are not
                                                                            // each handled.
                                                                            RxView.clicks((ImageButton) binding.buttonReduce).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).to(bindUntilDestroy()).subscribe(new ThermostatK5c2Consumer(this, 1), new DeviceCallbacks(17));
                                                                            RxView.clicks((ImageButton) binding.buttonAdd).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).to(bindUntilDestroy()).subscribe(new ThermostatK5c2Consumer(this, 2), new DeviceCallbacks(18));
                                                                            // device is read here, after super.onCreate has run.
                                                                            getToolbar().setTitle(device.name);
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
        // Reached only when one of the nested lookups returned null; the resource name of
        // missingId goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from a fixed resource, and returning true shows it.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with id select_info_op opens the sheet; other items go straight to the
        // superclass.
        if (item.getItemId() == R.id.select_info_op) {
            PopMenuSixButtonBinding popMenuBinding = PopMenuSixButtonBinding.inflateThermostatMenu(LayoutInflater.from(this));
            View powerStatisticsButton = popMenuBinding.powerStatisticsButton;
            // In this sheet the power statistics button is shown and the device info button is
            // hidden.
            powerStatisticsButton.setVisibility(View.VISIBLE);
            popMenuBinding.deviceInfoButton.setVisibility(View.GONE);
            TransparentBottomSheetDialog bottomDialog = new TransparentBottomSheetDialog(this);
            bottomDialog.setContentView(popMenuBinding.getRoot());
            // The dialog is shown before its listeners are attached, and each listener gets the
            // dialog so it can act on it.
            bottomDialog.show();
            popMenuBinding.cancelButton.setOnClickListener(new ThermostatK5c2DialogClickListener(this, bottomDialog, 0));
            powerStatisticsButton.setOnClickListener(new ThermostatK5c2DialogClickListener(this, bottomDialog, 1));
            popMenuBinding.dataStatisticsButton.setOnClickListener(new ThermostatK5c2DialogClickListener(this, bottomDialog, 2));
            popMenuBinding.statisticsClearButton.setOnClickListener(new DialogDismissListener(bottomDialog, 2));
        }
        // Called for every item, including select_info_op after the sheet has been shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The name the device type descriptor looks the ThermostatMode enum below up by.
     */
    public static final class ThermostatK5c2ModeTable {
        /**
         * The private constructor keeps this holder from being instantiated; it only offers the
         * static lookup.
         */
        private ThermostatK5c2ModeTable() {
        }

        public static ThermostatMode fromValue(int code) {
            // Delegates to the enum's lookup, so unknown codes also give UNKNOWN here.
            return ThermostatMode.fromValue(code);
        }
    }

    public enum ThermostatMode {
        /**
         * Labels are read from App.instance when the enum class is first loaded, so App.instance
         * must already be set by then, and each label keeps the text it had at that moment.
         */
        COLD(0, App.instance.getString(R.string.text_refrigeration)),
        FAN_HOT(1, App.instance.getString(R.string.text_fan_heating)),
        WATER_HOT(2, App.instance.getString(R.string.text_water_heating)),
        BOTH(3, App.instance.getString(R.string.text_fan_water_heating)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));
        public final int value;
        public final String label;

        ThermostatMode(int value, String label) {
            this.value = value;
            this.label = label;
        }

        /**
         * Linear search over all constants by value. Any value not listed logs an error and
         * returns UNKNOWN, while -1 returns UNKNOWN directly without logging.
         */
        public static ThermostatMode fromValue(int value) {
            for (ThermostatMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            Logger.e("风速状态错误");
            return ThermostatMode.UNKNOWN;
        }
    }
}
