/*
 * Builds the thermostat screen's derived texts and forwards results from the parameter screen, all
 * against one KP1C2120Activity. The two-argument apply combines the packed next-timer value with
 * the activity's delayShutdown time into a line for the timer label. The five-argument apply joins
 * status labels from the power, heating, child-lock, timer and delay flags. onActivityResult sends
 * the JSON node a launched screen returned under data.
 */
package kp1c2120;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function5;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class StatusFormatter implements ActivityResultCallback, Function5, BiFunction {
    public final KP1C2120Activity activity;

    public StatusFormatter(KP1C2120Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object o, Object o1) {
        Integer timer = (Integer) o;
        KP1C2120Activity activity = this.activity;
        // delayShutdown holds epoch seconds, and 0 means no delay. Any other value is turned into
        // minutes since local midnight; for example, a shutdown at 07:30 local gives 450. A
        // shutdown that falls exactly at 00:00 also gives 0 and is treated like no delay.
        long delayShutdown = (Long) activity.delayShutdown.getValue();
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
            // -1 means no timer. Otherwise the value is split as noted below; for example,
            // 31457281 is (480 << 16) | 1, which gives the pair (480, 1): 08:00 and power off.
            if (timer.intValue() != -1) {
                int packed = timer;
                // high 16 bits: minutes of the day, low 16 bits: action or temperature
                Pair pair = Pair.create(packed >> 16 & 0xffff, packed & 0xffff);
                // When the delay ends earlier in the day than the timer, the delay is shown
                // instead. With a delay at 450 and a timer at 480, the line reads the delayed
                // text, then 07:30, then the power-off text.
                if (minutes < ((Integer) pair.first).intValue()) {
                    text = String.format(Locale.getDefault(), "%s: %02d:%02d %s",
                            activity.getString(R.string.text_delayed), Integer.valueOf(minutes / 60),
                            Integer.valueOf(minutes % 60), activity.getString(R.string.text_close_power));
                } else {
                    // A low half of 1 means power off and 0 means power on. Any other number is
                    // shown as a temperature with the Celsius sign appended, so 22 becomes 22
                    // followed by that sign.
                    String action = ((Integer) pair.second).intValue() == 1
                            ? activity.getString(R.string.text_close_power)
                            : ((Integer) pair.second).intValue() == 0
                            ? activity.getString(R.string.text_open_power) : pair.second + "\u2103";
                    text = String.format(Locale.getDefault(), "%s\uff1a%02d:%02d %s",
                            activity.getString(R.string.holiday_text_timer),
                            CommonUtils.quotientOf((Integer) pair.first, 60),
                            CommonUtils.remainderOf((Integer) pair.first, 60), action);
                }
            } else {
                // A delay is set but there is no timer, so only the delayed shutdown time is
                // shown.
                text = String.format(Locale.getDefault(), "%s %02d:%02d %s",
                        activity.getString(R.string.text_delayed), Integer.valueOf(minutes / 60),
                        Integer.valueOf(minutes % 60), activity.getString(R.string.text_close_power));
            }
        } else if (timer.intValue() != -1) {
            // With no delay but a timer, the same timer line as above is built. With neither, the
            // result is an empty string.
            int packed = timer;
            Pair pair = Pair.create(packed >> 16 & 0xffff, packed & 0xffff);
            String action = ((Integer) pair.second).intValue() == 1
                    ? activity.getString(R.string.text_close_power)
                    : ((Integer) pair.second).intValue() == 0 ? activity.getString(R.string.text_open_power)
                    : pair.second + "\u2103";
            text = String.format(Locale.getDefault(), "%s\uff1a%02d:%02d %s",
                    activity.getString(R.string.holiday_text_timer), CommonUtils.quotientOf((Integer) pair.first, 60),
                    CommonUtils.remainderOf((Integer) pair.first, 60), action);
        } else {
            text = "";
        }
        return text;
    }

    @Override
    public final void onActivityResult(Object arg) {
        ActivityResult activityResult = (ActivityResult) arg;
        DeviceBaseActivity param = activity;
        // Anything other than RESULT_OK, or RESULT_OK with no intent, sends nothing. With both,
        // the data extra is cast to ObjectNode and passed to sendCommand.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                param.sendCommand((ObjectNode) intent.getSerializableExtra("data"));
            }
        }
    }

    @Override
    public final Object apply(Object x0, Object x1, Object x2, Object x3, Object x4) {
        boolean powerOn = (Boolean) x0;
        boolean heating = (Boolean) x1;
        boolean childLock = (Boolean) x2;
        boolean timerWorking = (Boolean) x3;
        long delayShutdownSeconds = (Long) x4;
        Context context = activity;
        // With the power off, the only labels are the power-off label and, when set, child lock.
        // Heating, timer and delay labels appear only while powered. For example, power on,
        // heating, unlocked, timer working and no delay gives the heating and timer texts joined
        // by " | ". Power on with no other flag set gives an empty string.
        ArrayList labels = new ArrayList<>();
        if (!powerOn) {
            labels.add(context.getString(R.string.text_close_power));
        }
        if (powerOn && heating) {
            labels.add(context.getString(R.string.text_hot));
        }
        if (childLock) {
            labels.add(context.getString(R.string.text_child_lock2));
        }
        if (powerOn) {
            if (timerWorking) {
                labels.add(context.getString(R.string.menu_timer));
            }
            if (delayShutdownSeconds > 0L) {
                labels.add(context.getString(R.string.text_delayed));
            }
        }
        return TextUtils.join(" | ", labels);
    }
}
