/*
 * Screen for one socket device that shows relay state and the next scheduled power-on or power-off
 * time, turns results from child screens into control parameters, and offers an options bottom
 * sheet. onStatusUpdated unpacks the timer_open and timer_close integers into the powerOn and
 * powerOff fields, and onActivityResult packs the chosen times back into that same layout. Those
 * methods and onResume all read the inherited status node. binding is created in onCreate, and
 * every later callback dereferences it. While resumed, devices that report relay_delay_shutdown
 * get a one-second ticker that stops at pause.
 */
package com.fenmedex.app.device.socket;

import app.binding.SevenSlotBinding;
import app.json.DeviceUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.device.SignalStrengthUi;
import app.device.TimeSchedule;
import app.device.mapping.Kd7p1ActionClickListener;
import app.device.mapping.Kd7p1TimerClickListener;
import app.device.mapping.SocketKd7p1Callback;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import layouts.ActivityDeviceSensorKP7C3Binding;

import com.jaeger.library.StatusBarUtil;


import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;


import views.ViewFinder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * Fields are public, so listener and callback classes built with this activity can read and write
 * them.
 */
public class ActivityDeviceSocketKD7P1 extends DeviceBaseActivity {
    public static final int STATE_NONE = 0;

    public static final int defaultFlags = 0;
    /**
     * Null until onCreate builds it, so no other callback may run before onCreate completes.
     */
    public SevenSlotBinding binding;
    /**
     * Set in onStatusUpdated as the negation of k_close.
     */
    public boolean relayOn;
    public int clickSoundId;
    /**
     * Hour and minute of the power-on timer, decoded from the high 16 bits of timer_open.
     */
    public int powerOnHour, powerOnMinute;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 pairs with Sunday.
     */
    public boolean[] powerOnDays;
    public boolean powerOnEnabled;
    /**
     * Holds bits 8 to 15 of timer_close, and onActivityResult overwrites it with the mask the
     * timer screen returns.
     */
    public int powerOffDayBinary;
    public int powerOnDayBinary;
    public boolean powerOffEnabled;
    public int powerOffHour, powerOffMinute;
    public boolean[] powerOffDays;
    public SignalStrengthUi signalHelper;
    /**
     * Read from relay_delay_shutdown, and 0 when that key is absent.
     */
    public int delayShutdownSeconds;

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // A status bar alpha of 0 lets the toolbar draw under a fully translucent status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onStatusUpdated(JsonNode status) {
        // The same flag sets relayOn and the selected state of binding.d and binding.f, so all
        // three stay in step.
        boolean isEnable = !DeviceUtils.getLoggedBoolean("alarm refreshStatus status = ", status, "k_close", true);
        relayOn = isEnable;
        ((Button) binding.d).setEnabled(true);
        ((Button) binding.d).setSelected(isEnable);
        ((ImageView) binding.f).setSelected(isEnable);
        delayShutdownSeconds = status.path("relay_delay_shutdown").asInt(0);
        if (status.has("rssi")) {
            Logger.d("onStart " + status.path("rssi").asInt(0));
        }
        int bin_status;
        bin_status = status.path("timer_open").asInt(0);
        // Packed layout is minute of day in bits 16 and up, day mask in bits 8 to 15, and enabled
        // flag in bits 0 to 7. For example, 510 in the top part gives binMin 8 and binHour 30, and
        // that pair is passed in that order.
        int binToday = (bin_status & ~0xffff) >> 16;
        int binMin = (binToday / 60) % 24;
        int binHour = binToday % 60;

        powerOnDayBinary = (bin_status & 0xff00) >> 8;

        // Any nonzero low byte counts as enabled, although the write path in onActivityResult only
        // ever sets bit 0.
        powerOnEnabled = (bin_status & 0xff) != 0;

        TimeSchedule schedule = new TimeSchedule(binMin, binHour, 1);
        powerOnHour = schedule.getHour();
        powerOnMinute = schedule.getMinute();
        powerOnDays = schedule.maskToDays(powerOnDayBinary);

        // Same decoding as above, applied to timer_close.
        bin_status = status.path("timer_close").asInt(0);
        binToday = (bin_status & ~0xffff) >> 16;
        binMin = (binToday / 60) % 24;
        binHour = binToday % 60;
        powerOffDayBinary = (bin_status & 0xff00) >> 8;
        powerOffEnabled = (bin_status & 0xff) != 0;
        schedule = new TimeSchedule(binMin, binHour, 1);
        powerOffHour = schedule.getHour();
        powerOffMinute = schedule.getMinute();
        powerOffDays = schedule.maskToDays(powerOffDayBinary);

        int nowMinutes;
        // 版本号取自已保存的设备状态
        if (this.status.path("version").asInt(0) < 2) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
            // day arrays, which must hold at least seven entries.
            int nowDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            if (powerOnEnabled && powerOffEnabled) {
                nowMinutes = minutesUntil(powerOnHour, powerOnMinute);
                boolean poDayEnabled = powerOnDays[nowDayOfWeek - 1];
                boolean poTodayEnabled = poDayEnabled && (nowMinutes > 0);
                // True when no day bit is set and the time is still ahead today.
                boolean poMondayEnabled = (powerOnDayBinary == 0) && (nowMinutes > 0);

                int offMinutes = minutesUntil(powerOffHour, powerOffMinute);
                boolean pfDayEnabled = powerOffDays[nowDayOfWeek - 1];
                boolean pfTodayEnabled = pfDayEnabled && (offMinutes > 0);
                boolean pfMondayEnabled = (powerOffDayBinary == 0) && (offMinutes > 0);

                // Both timers fire today through their day bits, or both have empty masks with
                // times still ahead.
                if ((poTodayEnabled && pfTodayEnabled) ||
                        (poMondayEnabled && pfMondayEnabled)) {
                    // 开和关都会触发时，显示先到的一个
                    int diff_minutes = nowMinutes - offMinutes;
                    // Example: at 08:00, a 09:00 on time gives 60 and a 10:00 off time gives 120,
                    // so diff is -60 and the power-on text is shown. A tie also picks power on.
                    if (diff_minutes <= 0) {
                        showPowerOnTime();
                    } else {
                        showPowerOffTime();
                    }
                } else if ((poTodayEnabled && pfMondayEnabled) ||
                        (pfTodayEnabled && poMondayEnabled)) {
                    // One timer fires today through its day bit and the other through an empty
                    // mask, and the same earlier-first rule applies.
                    int diff_minutes = nowMinutes - offMinutes;
                    if (diff_minutes <= 0) {
                        showPowerOnTime();
                    } else {
                        showPowerOffTime();
                    }
                } else if (!poTodayEnabled && pfMondayEnabled) {
                    // Reached only when the cases above fail, with the off timer due through an
                    // empty mask and the on timer not due today.
                    showPowerOffTime();
                } else if (!pfTodayEnabled && poMondayEnabled) {
                    showPowerOnTime();
                } else {
                    ((TextView) binding.h).setVisibility(View.INVISIBLE);
                }
            } else if (powerOnEnabled) { // 只有开的定时
                // Only the power-on timer is enabled, so it is shown when it is still ahead today
                // through either its day bit or an empty mask.
                nowMinutes = minutesUntil(powerOnHour, powerOnMinute);
                boolean powerOnDayToday = powerOnDays[nowDayOfWeek - 1];
                boolean poMondayEnabled = (powerOnDayBinary == 0) && (nowMinutes > 0);
                boolean poTodayEnabled = powerOnDayToday && (nowMinutes > 0);
                if (poMondayEnabled || poTodayEnabled) {
                    showPowerOnTime();
                } else {
                    ((TextView) binding.h).setVisibility(View.INVISIBLE);
                }
            } else if (powerOffEnabled) {
                // Only the power-off timer is enabled, and the same rule as the power-on-only case
                // applies.
                nowMinutes = minutesUntil(powerOffHour, powerOffMinute);
                boolean powerOffDayToday = powerOffDays[nowDayOfWeek - 1];
                boolean pfMondayEnabled = (powerOffDayBinary == 0) && (nowMinutes > 0);
                boolean pfTodayEnabled = powerOffDayToday && (nowMinutes > 0);
                if (pfMondayEnabled || pfTodayEnabled) {
                    showPowerOffTime();
                } else {
                    ((TextView) binding.h).setVisibility(View.INVISIBLE);
                }
            } else {
                ((TextView) binding.h).setVisibility(View.INVISIBLE);
            }
        } else { // version >= 2
            // For version 2 and above, the local calculation is skipped and the timer settings are
            // fetched instead. The first callback receives the result and the second the error.
            // The request is disposed when the activity is destroyed.
            Single<JsonNode> call = DeviceApi.getTimerSettings(device.id);
            AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(this);
            executor.apply(call)
                    .subscribe(new SocketKd7p1Callback(this, 0), new SocketKd7p1Callback(this, 1));
        }
    }

    /**
     * The name SocketKd7p1Callback counts down to the next timer by.
     */
    public final int timeUntil(int targetHour, int targetMinute) {
        // Returns exactly what minutesUntil returns: minutes from now to the target time today.
        return minutesUntil(targetHour, targetMinute);
    }

    /**
     * Compares only clock times within the current day and never wraps past midnight. At 22:15
     * (1335 minutes) a 06:00 target (360) gives -975, which is why callers require a result above
     * zero.
     */
    public final int minutesUntil(int targetHour, int targetMinute) {
        Calendar now = Calendar.getInstance();
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return targetHour * 60 + targetMinute - nowMinutes;
    }

    /**
     * Only the minute is zero-padded, so hour 7 and minute 5 give "7:05" and hour 18 and minute 30
     * give "18:30". The text view is made visible before the text is set.
     */
    public final void showPowerOffTime() {
        String timeStr = (powerOffMinute < 10) ?
                powerOffHour + ":0" + powerOffMinute :
                powerOffHour + ":" + powerOffMinute;
        ((TextView) binding.h).setVisibility(View.VISIBLE);
        ((TextView) binding.h).setText(getString(R.string.text_device_power_off, timeStr));
    }

    /**
     * Same formatting as showPowerOffTime, but with the power-on string resource.
     */
    public final void showPowerOnTime() {
        String timeStr = (powerOnMinute < 10) ?
                powerOnHour + ":0" + powerOnMinute :
                powerOnHour + ":" + powerOnMinute;
        ((TextView) binding.h).setVisibility(View.VISIBLE);
        ((TextView) binding.h).setText(getString(R.string.text_device_will_power_on, timeStr));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 1) {
            // Extras default to 0 and false when missing, and a missing day array is passed to
            // daysToMask as null.
            int poHour = data.getIntExtra("power_on_hour", 0);
            int poMinute = data.getIntExtra("power_on_minute", 0);
            boolean[] poDays = data.getBooleanArrayExtra("power_on_day");
            boolean poEnabled = data.getBooleanExtra("power_on_enabled", false);
            TimeSchedule schedule = new TimeSchedule(poHour, poMinute, 0);
            int poMinuteOfDay = schedule.getMinuteOfDay();
            int poDayMask = schedule.daysToMask(poDays);

            int pfHour = data.getIntExtra("power_off_hour", 0);
            int pfMinute = data.getIntExtra("power_off_minute", 0);
            boolean[] pfDays = data.getBooleanArrayExtra("power_off_day");
            boolean pfEnabled = data.getBooleanExtra("power_off_enabled", false);
            schedule = new TimeSchedule(pfHour, pfMinute, 0);
            int pfMinuteOfDay = schedule.getMinuteOfDay();
            powerOffDayBinary = schedule.daysToMask(pfDays);
            Logger.d("powerOffDayBinaryUTC = " + powerOffDayBinary);

            // Packs the value in the same layout onStatusUpdated reads. Minute of day 510, mask
            // 0x7F and enabled give (510 << 16) | (0x7F << 8) | 1 = 0x01FE7F01.
            int timerOpen = (poDayMask << 8) | 0;
            timerOpen = timerOpen & 0xffff;
            timerOpen = timerOpen | (poMinuteOfDay << 16);
            // Bit 0 is cleared before the optional set, so the flag reflects only poEnabled.
            timerOpen = timerOpen & 0xfffffffe;
            if (poEnabled) {
                timerOpen = timerOpen | 0x01;
            }
            int timerClose = (powerOffDayBinary << 8) | 0;
            timerClose = timerClose & 0xffff;
            timerClose = timerClose | (pfMinuteOfDay << 16);
            timerClose = timerClose & 0xfffffffe;
            if (pfEnabled) {
                timerClose = timerClose | 0x01;
            }
            ObjectNode params = JsonUtil.newObjectNode();
            // Only keys that differ from the current status are included. If nothing changed,
            // params stays empty and pendingNode is left untouched.
            int current = status.path("timer_open").asInt(0);
            if (current != timerOpen) {
                params.put("timer_open", timerOpen);
            }
            current = status.path("timer_close").asInt(0);
            if (current != timerClose) {
                params.put("timer_close", timerClose);
            }
            if (params.size() > 0) {
                // The changes are stored in pendingNode rather than sent from here.
                pendingNode = params;
            }
            return;
        }
        if (requestCode == 7) {
            // The array needs at least three entries, or four when status has max_temp_i. A null
            // array aborts without sending anything.
            int[] datas = data.getIntArrayExtra("data");
            if (datas == null) {
                return;
            }
            ObjectNode params = JsonUtil.newObjectNode();
            params.put("max_I", datas[0]);//过载电流 a
            params.put("min_V", datas[1]);//过载电压 v
            params.put("max_P", datas[2]);//过载功率 w
            if (status.has("max_temp_i"))
                params.put("max_temp_i", datas[3]);//过载温度 °C

            sendControl(params);
            return;
        }
        if (requestCode == 8) {
            // A missing extra reads as -1, and only an explicit 0 sends h_s. Any other value is
            // ignored.
            int b = data.getIntExtra("h_s", -1);
            if (b == 0)
                sendControl(JsonUtil.newObjectNode().put("h_s", 0));
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_socket_kd7p1, null, false);
        // missingId is updated before each lookup, so the exception below names the first view
        // that was not found.
        int missingId = R.id.buttonLayout;
        LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.buttonLayout);
        if (buttonLayout != null) {
            missingId = R.id.buttonPower;
            Button buttonPower = (Button) ViewFinder.findChildViewById(root, R.id.buttonPower);
            if (buttonPower != null) {
                missingId = R.id.buttonTime;
                Button buttonTime = (Button) ViewFinder.findChildViewById(root, R.id.buttonTime);
                if (buttonTime != null) {
                    missingId = R.id.imageSocket;
                    ImageView imageSocket = (ImageView) ViewFinder.findChildViewById(root, R.id.imageSocket);
                    if (imageSocket != null) {
                        missingId = R.id.text_delay_shutdown;
                        TextView textDelayShutdown = (TextView) ViewFinder.findChildViewById(root,
                                R.id.text_delay_shutdown);
                        if (textDelayShutdown != null) {
                            missingId = R.id.textViewMsg;
                            TextView textViewMsg = (TextView) ViewFinder.findChildViewById(root, R.id.textViewMsg);
                            if (textViewMsg != null) {
                                missingId = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root,
                                        R.id.toolbar);
                                if (toolbar != null) {
                                    // This is built only after all seven lookups return non-null
                                    // views.
                                    binding = new SevenSlotBinding((LinearLayout) root,
                                            buttonLayout, buttonPower, buttonTime, imageSocket, textDelayShutdown,
                                            textViewMsg, toolbar, 13);
                                    setContentView(binding.getRoot());

                                    ((Button) binding.d).setOnClickListener(new Kd7p1TimerClickListener(this, 0));
                                    ((Button) binding.e).setOnClickListener(new Kd7p1TimerClickListener(this, 1));
                                    ((Button) binding.d).setSoundEffectsEnabled(false);
                                    ((Button) binding.d).setEnabled(true);
                                    // The default click sound on binding.d was switched off above.
                                    // clickSoundId keeps the id that soundPool.load returns for
                                    // the socket click sound.
                                    clickSoundId = soundPool.load(this, R.raw.socket_power_click, 1);
                                    signalHelper = new SignalStrengthUi();

                                    setTitle(device.name);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and the activity then fails with the resource
        // name of that id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The bottom sheet is rebuilt on each tap, and entry visibility is derived from keys in
        // the current status.
        if (item.getItemId() == R.id.select_info_op) {
            View layout = View.inflate(this, R.layout.view_pop_device_socket_menu, null);
            TextView textDeviceInfo = layout.findViewById(R.id.textDeviceInfo);
            TextView textTimer = layout.findViewById(R.id.textTimer);
            TextView textAlarmSet = layout.findViewById(R.id.textAlarmSet);
            TextView textAlarmMsg = layout.findViewById(R.id.textAlarmMsg);
            TextView textPowerOffMemory = layout.findViewById(R.id.text_power_off_memory);
            TextView textCancel = layout.findViewById(R.id.textCancel);
            TextView textDelayShutdown = layout.findViewById(R.id.text_delay_shutdown);
            // recover defaults to -1, so a missing key hides the power-off memory entry, and 0 or
            // above shows it.
            int powerOffMemory = status.path("recover").asInt(-1);

            textDelayShutdown.setVisibility(status.has("relay_delay_shutdown") ? View.VISIBLE : View.GONE);
            textPowerOffMemory.setVisibility(powerOffMemory > -1 ? View.VISIBLE : View.GONE);
            // The timer and electricity entries are hidden in every case.
            textTimer.setVisibility(View.GONE);
            layout.findViewById(R.id.textElectricity).setVisibility(View.GONE);

            // The alarm entries need all three of max_I, max_P and min_V. max_temp_i is not
            // required here.
            if (status.has("max_I") && status.has("max_P") && status.has("min_V")) {
                textAlarmSet.setVisibility(View.VISIBLE);
                textAlarmMsg.setVisibility(View.VISIBLE);
            } else {
                textAlarmSet.setVisibility(View.GONE);
                textAlarmMsg.setVisibility(View.GONE);
            }

            TransparentBottomSheetDialog menuDialog = new TransparentBottomSheetDialog(this);
            menuDialog.setContentView(layout);
            menuDialog.show();

            // Listeners are attached after show, and each receives the dialog. The last argument,
            // 0 to 4, picks the action.
            textDeviceInfo.setOnClickListener(new Kd7p1ActionClickListener(this, menuDialog, 0));
            textAlarmSet.setOnClickListener(new Kd7p1ActionClickListener(this, menuDialog, 1));
            textAlarmMsg.setOnClickListener(new Kd7p1ActionClickListener(this, menuDialog, 2));
            textPowerOffMemory.setOnClickListener(new Kd7p1ActionClickListener(this, menuDialog, 3));
            textDelayShutdown.setOnClickListener(new Kd7p1ActionClickListener(this, menuDialog, 4));
            textCancel.setOnClickListener(new DialogDismissListener(menuDialog, 14));
        }

        // Every item falls through to super, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The countdown view and ticker run only when the device reports relay_delay_shutdown.
        if (status.has("relay_delay_shutdown")) {
            ((TextView) binding.g).setVisibility(View.VISIBLE);
            // The first tick comes after 1 ms, then one every 1000 ms.
            Observable ticks = Observable.interval(1L, 1000L, TimeUnit.MILLISECONDS);
            SocketKd7p1Callback firstMapper = new SocketKd7p1Callback(this, 0);
            Observable firstMapped = ticks.map(firstMapper);
            SocketKd7p1Callback secondMapper = new SocketKd7p1Callback(this, 1);
            Observable stream = firstMapped.map(secondMapper)
                    .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
            // The stream is disposed at ON_PAUSE, so each resume starts a new ticker and none runs
            // while paused. The two subscriber callbacks take each item and the error.
            AutoDisposeLifecycle.scopeOnEvent(this, Lifecycle.Event.ON_PAUSE)
                    .apply(stream)
                    .subscribe(new SocketKd7p1Callback(this, 2), new SocketKd7p1Callback(this, 3));
        } else {
            ((TextView) binding.g).setVisibility(View.INVISIBLE);
        }

        {
            // A second binding class is bound onto this screen's root, which relies on that root
            // containing the signal views it reads.
            ActivityDeviceSensorKP7C3Binding rssiBinding = ActivityDeviceSensorKP7C3Binding.bind(binding.getRoot());
            if (status.has("rssi")) {
                TextView signalText = rssiBinding.signalText;
                signalText.setVisibility(View.VISIBLE);
                // The same rssi value that sets the signal display is also logged.
                signalHelper.showSignal(status.path("rssi").asInt(0), signalText);
                Logger.d("onStart " + status.path("rssi").asInt(0));
            } else {
                // Without rssi, the whole signal layout is removed rather than just its text.
                rssiBinding.signalLayout.setVisibility(View.GONE);
            }
        }
    }
}
