/*
 * Joins the thermostat's RxJava streams to its screen in three ways. As a seven-argument function
 * it turns power, heating, cooling, child lock, fan speed, timer and delay values into one status
 * line joined by " | ". As a two-argument function it turns a packed timer value and the
 * activity's delayShutdown time into the timer caption. As an activity-result callback it takes
 * the parameter screen's OK result, posts the timezone through DeviceStatsApi and sends
 * temp_set_max as a device command.
 */
package thermostat6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.api.DeviceStatsApi;
import app.boiler.linkage.DeviceCallbacks;
import app.ui.CommonUtils;
import app.util.JsonUtil;


import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.orhanobut.logger.Logger;


import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function7;
import io.reactivex.rxjava3.core.Single;

public final class ThermostatStateHelper implements ActivityResultCallback, Function7, BiFunction {
    public final ActivityDeviceThermostatKP01C5610 activity;

    public ThermostatStateHelper(ActivityDeviceThermostatKP01C5610 activity) {
        this.activity = activity;
    }

    @Override
    public final String apply(Object powerParam, Object hotParam, Object refrigerationParam, Object childLockParam, Object fanSpeedParam, Object timerParam, Object delayParam) {
        Boolean power = (Boolean) powerParam;
        Boolean hot = (Boolean) hotParam;
        Boolean refrigeration = (Boolean) refrigerationParam;
        Boolean childLock = (Boolean) childLockParam;
        Integer fanSpeed = (Integer) fanSpeedParam;
        Boolean timerEnabled = (Boolean) timerParam;
        Long delay = (Long) delayParam;
        int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
        Context context = activity;
        context.getClass();
        ArrayList list = new ArrayList<>();
        // When the power is off, the line holds the close-power label, plus the child-lock label
        // if that is on. Heating, cooling, fan, timer and delay are left out.
        if (!power) {
            list.add(context.getString(com.fenmedex.neutral.R.string.text_close_power));
        }
        if (power) {
            if (hot) {
                list.add(context.getString(com.fenmedex.neutral.R.string.text_hot));
            }
            if (refrigeration) {
                list.add(context.getString(com.fenmedex.neutral.R.string.text_refrigeration));
            }
        }
        // The child-lock label is placed after heating and cooling but before the fan label. For
        // example, power on with heating, child lock, a matching fan speed and nothing else gives
        // "hot | child lock | fan label", using the localized strings.
        if (childLock) {
            list.add(context.getString(com.fenmedex.neutral.R.string.text_child_lock2));
        }
        if (power) {
            int fanSpeedValue = fanSpeed;
            // The fan speed is matched by a linear scan of FanSpeed.values(), comparing each
            // constant's value field with the int. If nothing matches, an error is logged and
            // FanSpeed.NO's label is shown instead.
            ActivityDeviceThermostatKP01C5610.FanSpeed[] speeds = ActivityDeviceThermostatKP01C5610.FanSpeed.values();
            int length = speeds.length;
            int i = 0;
            ActivityDeviceThermostatKP01C5610.FanSpeed speed;
            while (true) {
                if (i >= length) {
                    Logger.e("风速状态错误");
                    speed = ActivityDeviceThermostatKP01C5610.FanSpeed.NO;
                    break;
                }
                speed = speeds[i];
                if (speed.value == fanSpeedValue) {
                    break;
                }
                i++;
            }
            list.add(speed.label);
            if (timerEnabled) {
                list.add(context.getString(com.fenmedex.neutral.R.string.menu_timer));
            }
            // Any positive delay adds the delayed label, whatever its size.
            if (delay > 0L) {
                list.add(context.getString(com.fenmedex.neutral.R.string.text_delayed));
            }
        }
        return TextUtils.join(" | ", list);
    }

    @Override
    public final Object apply(Object packedParam, Object delayParam) {
        Integer packed = (Integer) packedParam;
        Long delayValue = (Long) delayParam;
        ActivityDeviceThermostatKP01C5610 thermostat = activity;
        // delayShutdown is read as epoch seconds and reduced to a local minute of the day. For
        // example, a shutdown at 01:30 local time gives 1*60 + 30 = 90. A value of 0 means no
        // delay, and so does a time falling exactly at 00:00, since both give 0 minutes.
        long delayShutdown = (Long) thermostat.delayShutdown.getValue();
        int minutes;
        if (delayShutdown == 0L) {
            minutes = 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(delayShutdown * 1000L));
            minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        }
        String text;
        if (minutes > 0) {
            // A packed value of -1 means no timer is set.
            if (packed.intValue() != -1) {
                int packedValue = packed;
                // high 16 bits: minute of day, low 16 bits: target state
                Pair pair = Pair.create(packedValue >> 16 & 0xffff, packedValue & 0xffff);
                // When both a delay and a timer exist, whichever comes first in the day is shown.
                // A delay at 90 minutes and a timer at minute 480 show "01:30" with the delayed
                // and close-power labels.
                if (minutes < ((Integer) pair.first).intValue()) {
                    text = String.format(Locale.getDefault(), "%s: %02d:%02d %s",
                            thermostat.getString(com.fenmedex.neutral.R.string.text_delayed), Integer.valueOf(minutes / 60),
                            Integer.valueOf(minutes % 60), thermostat.getString(com.fenmedex.neutral.R.string.text_close_power));
                } else {
                    // The low half gives the timer's target: 1 means power off, 0 means power on,
                    // and any other number is a temperature. For example, 22 gives "22℃".
                    String state = ((Integer) pair.second).intValue() == 1
                            ? thermostat.getString(com.fenmedex.neutral.R.string.text_close_power)
                            : ((Integer) pair.second).intValue() == 0
                            ? thermostat.getString(com.fenmedex.neutral.R.string.text_open_power) : pair.second + "℃";
                    text = String.format(Locale.getDefault(), "%s：%02d:%02d %s",
                            thermostat.getString(com.fenmedex.neutral.R.string.holiday_text_timer),
                            CommonUtils.quotientOf((Integer) pair.first, 60), CommonUtils.remainderOf((Integer) pair.first, 60), state);
                }
            } else {
                text = String.format(Locale.getDefault(), "%s %02d:%02d %s",
                        thermostat.getString(com.fenmedex.neutral.R.string.text_delayed), Integer.valueOf(minutes / 60),
                        Integer.valueOf(minutes % 60), thermostat.getString(com.fenmedex.neutral.R.string.text_close_power));
            }
        } else if (packed.intValue() != -1) {
            int packedValue = packed;
            // For example, packed 31457281 equals (480 << 16) | 1, so it splits into the pair
            // (480, 1). That reads as 08:00 with the close-power label.
            Pair pair = Pair.create(packedValue >> 16 & 0xffff, packedValue & 0xffff);
            String state = ((Integer) pair.second).intValue() == 1
                    ? thermostat.getString(com.fenmedex.neutral.R.string.text_close_power)
                    : ((Integer) pair.second).intValue() == 0
                    ? thermostat.getString(com.fenmedex.neutral.R.string.text_open_power) : pair.second + "℃";
            text = String.format(Locale.getDefault(), "%s：%02d:%02d %s",
                    thermostat.getString(com.fenmedex.neutral.R.string.holiday_text_timer), CommonUtils.quotientOf((Integer) pair.first, 60),
                    CommonUtils.remainderOf((Integer) pair.first, 60), state);
        } else {
            // An empty string is returned when there is no delay and no timer, which leaves the
            // caption blank.
            text = "";
        }
        return text;
    }

    @Override
    public final void onActivityResult(Object resultValue) {
        ActivityResult result = (ActivityResult) resultValue;
        ActivityDeviceThermostatKP01C5610 thermostat = activity;
        thermostat.getClass();
        // Cancelled results and OK results without data are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // A missing extra falls back to -1; for temp_max, that -1 is sent on as
                // temp_set_max.
                int tempMax = data.getIntExtra("temp_max", -1);
                Single request = DeviceStatsApi.setDevTimezone(data.getIntExtra("timezone", -1), data.getIntExtra("timezone_mins", -1), thermostat.device.id);
                // The timezone request is tied to the activity's lifetime, and its errors go to
                // ThermostatViewUpdater action 4, which shows them as a toast.
                thermostat.bindUntilDestroy().apply(request).subscribe(new DeviceCallbacks(26), new ThermostatViewUpdater(thermostat, 4));
                // This command goes out right away, without waiting for the timezone request to
                // finish.
                thermostat.sendCommand(JsonUtil.newObjectNode().put("temp_set_max", tempMax));
            }
        }
    }
}
