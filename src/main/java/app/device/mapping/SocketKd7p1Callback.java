/*
 * Serves the KD7P1 screen's Rx chains as both a Function and a Consumer, picked by type. As a
 * Function, type 0 maps any item to whether the relay is on with a positive delay-shutdown
 * deadline. Other types turn that Boolean into a countdown text, or "" when there is none. As a
 * Consumer, type 0 reads the status JSON's timer_set list and shows the text of the soonest
 * pending power-on timer. Type 2 writes a String into the delay-shutdown label, and types 1 and 3
 * upward toast an error's message. The types fit together: the Boolean from apply type 0 is the
 * input other apply types take, and their String is what accept type 2 shows.
 */
package app.device.mapping;

import android.view.View;
import android.widget.TextView;

import app.device2.TimerSchedule;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class SocketKd7p1Callback implements Consumer, Function {
    public final int type;
    public final ActivityDeviceSocketKD7P1 activity;

    public SocketKd7p1Callback(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKD7P1;
    }

    @Override
    public final Object apply(Object obj) {
        ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 = this.activity;
        switch (this.type) {
            case 0:
                // The emitted item is ignored; for example, relayOn true with delayShutdownSeconds
                // 0 gives false.
                return Boolean.valueOf(activityDeviceSocketKD7P1.relayOn && activityDeviceSocketKD7P1.delayShutdownSeconds > 0);
            default:
                Boolean bool = (Boolean) obj;
                int i = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                if (!bool.booleanValue()) {
                    return "";
                }
                // delayShutdownSeconds is compared in epoch seconds, so the current time is divided
                // by 1000 from milliseconds.
                long time = new Date().getTime() / 1000;
                // For example, a deadline of 1000125 and a current time of 1000000 leave 125
                // seconds, which gives 2 minutes and 5 seconds.
                long secondsLeft = activityDeviceSocketKD7P1.delayShutdownSeconds - time;
                // A deadline that has already passed gives "", the same as no countdown at all.
                if (secondsLeft <= 0) {
                    return "";
                }
                int minutes = (int) (secondsLeft / 60);
                int seconds = (int) (secondsLeft % 60);
                String quantityString = activityDeviceSocketKD7P1.getResources().getQuantityString(R.plurals.text_second, seconds, Integer.valueOf(seconds));
                // With under a minute left, the minute slot gets "", and trim() removes the space
                // this leaves. For example, 45 seconds shows only the seconds text. Otherwise both
                // plural texts fill the format.
                return minutes <= 0 ? activityDeviceSocketKD7P1.getString(R.string.text_delay_minute_second_shutdown, new Object[]{"", quantityString}).trim() : activityDeviceSocketKD7P1.getString(R.string.text_delay_minute_second_shutdown, new Object[]{activityDeviceSocketKD7P1.getResources().getQuantityString(R.plurals.text_minute, minutes, Integer.valueOf(minutes)), quantityString});
        }
    }

    @Override
    public final void accept(Object obj) {
        ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 = this.activity;
        switch (this.type) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int i = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                // Jackson's path() returns a missing node with size 0 when timer_set is absent, so
                // no timers are collected and the tip ends up hidden.
                JsonNode path = jsonNode.path("timer_set");
                if (path != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i2 = 0; i2 < path.size(); i2++) {
                        TimerSchedule timerSchedule = new TimerSchedule();
                        // Each array entry is an int that decode() unpacks into the schedule
                        // fields; entries that are not ints read as 0.
                        timerSchedule.encoded = path.path(i2).asInt(0);
                        timerSchedule.decode();
                        // Only schedules whose decoded powerOn is set take part in the search
                        // below.
                        if (timerSchedule.powerOn) {
                            arrayList.add(timerSchedule);
                        }
                    }
                    // keeps the text of the timer that fires soonest
                    HashMap hashMap = new HashMap();
                    // soonestSeconds is the seconds left for the current pick. Zero means nothing is picked
                    // yet, which works because only remaining > 0 is accepted.
                    int soonestSeconds = 0;
                    for (int i4 = 0; i4 < arrayList.size(); i4++) {
                        TimerSchedule timerSchedule2 = (TimerSchedule) arrayList.get(i4);
                        // Bits 8 to 15 of the encoded value; when they equal 128, as in 0x8000,
                        // the timer counts whatever its weekday flags say, as long as time
                        // remains.
                        int i5 = (timerSchedule2.encoded & 65280) >> 8;
                        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                        // subtracting 1 gives an index from 0 to 6 into weekDays.
                        boolean scheduledToday = timerSchedule2.weekDays[today - 1];
                        int remaining = activityDeviceSocketKD7P1.timeUntil(timerSchedule2.hour, timerSchedule2.minute);
                        boolean z2 = i5 == 128 && remaining > 0;
                        if ((scheduledToday && remaining > 0) || z2) {
                            // Only the minute is zero-padded, so 7 hours and 5 minutes shows as
                            // 7:05.
                            String string = timerSchedule2.minute < 10 ? timerSchedule2.hour + ":0" + timerSchedule2.minute : timerSchedule2.hour + ":" + timerSchedule2.minute;
                            // A schedule with enabled set gets the power-off text, and the others
                            // get the will-power-on text.
                            String string2 = timerSchedule2.enabled ? activityDeviceSocketKD7P1.getString(R.string.text_device_power_off, new Object[]{string}) : activityDeviceSocketKD7P1.getString(R.string.text_device_will_power_on, new Object[]{string});
                            if (soonestSeconds == 0) {
                                hashMap.put("str", string2);
                            } else {
                                // On a tie the earlier schedule is kept. With remaining values 300
                                // then 120, the second replaces the first; with 120 then 300, the
                                // second is skipped.
                                if (soonestSeconds <= remaining) {
                                    continue;
                                }
                                hashMap.clear();
                                hashMap.put("str", string2);
                            }
                            soonestSeconds = remaining;
                        }
                    }
                    String str = (String) hashMap.get("str");
                    // INVISIBLE hides the tip but keeps its space in the layout, so nearby views
                    // do not shift as timers come and go.
                    if (str != null) {
                        ((TextView) activityDeviceSocketKD7P1.binding.textTimerTip).setVisibility(View.VISIBLE);
                        ((TextView) activityDeviceSocketKD7P1.binding.textTimerTip).setText(str);
                        return;
                    }
                    ((TextView) activityDeviceSocketKD7P1.binding.textTimerTip).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int i3 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                // Errors on this chain are shown to the user as a toast and go no further.
                ToastHelper.show(activityDeviceSocketKD7P1, th.getLocalizedMessage());
                return;
            // The item is the countdown text from apply; an empty string clears the label.
            case 2:
                ((TextView) activityDeviceSocketKD7P1.binding.textDelayShutdown).setText((String) obj);
                return;
            default:
                Throwable th2 = (Throwable) obj;
                int i4 = ActivityDeviceSocketKD7P1.STATE_NONE;
                activityDeviceSocketKD7P1.getClass();
                // Same error handling as type 1, used by a second chain.
                ToastHelper.show(activityDeviceSocketKD7P1, th2.getLocalizedMessage());
                return;
        }
    }
}
