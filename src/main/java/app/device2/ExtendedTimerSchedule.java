/*
 * Decodes a packed timer word into hour, minute, weekday flags, an enabled flag and a powerOn
 * flag, then logs the result.
 */
package app.device2;

import app.device.TimeSchedule;
import app.device.WeekdayText;
import com.orhanobut.logger.Logger;

public final class ExtendedTimerSchedule {
    public int hour;
    public int flags;
    public int minute;
    public int encoded;
    public boolean powerOn;
    public boolean[] weekDays = new boolean[7];
    public boolean enabled;

    public final void decode() {
        // A zero word changes nothing, so every field keeps its prior value, and a fresh instance
        // keeps all weekdays false.
        if (encoded != 0) {
            // Upper 16 bits: minutes of the day; bits 8-15: weekday mask; low byte: enabled
            int encodedTime = (encoded & 0xFFFF0000) >> 16;
            int hourPart = encodedTime / 60;
            // Example: 0x01E47F01 holds 484 minutes, giving hour 8 and minute 4, mask 0x7F and
            // enabled true; minutes past 1439 wrap, so 1500 gives 01:00.
            int encodedHour = hourPart % 24;
            int encodedMinute = encodedTime % 60;
            int days = (encoded & 0x0000FF00) >> 8;

            // powerOn reads bit 15, the top bit of the weekday byte, so mask 0x7F leaves it false.
            powerOn = ((encoded >> 15) & 1) == 1;
            enabled = (encoded & 0x000000FF) != 0;

            TimeSchedule timeSchedule = new TimeSchedule(encodedHour, encodedMinute, 1);
            hour = timeSchedule.getHour();
            minute = timeSchedule.getMinute();
            weekDays = timeSchedule.maskToDays(days);

            StringBuilder builder = new StringBuilder();
            builder.append("onSuccess setValues hour=");
            builder.append(hour);
            builder.append("\tminute=");
            builder.append(minute);
            builder.append("\tonOfOff=");
            builder.append(enabled);
            builder.append("\tweek=");
            builder.append(WeekdayText.describeDaysShort(weekDays));
            Logger.d(builder.toString());

        }
    }
}
