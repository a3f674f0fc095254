/*
 * Turns a packed int into a timer's hour, minute, weekday flags and on/off state, passes hour and
 * minute through TimeSchedule, then logs them.
 */
package app.device2;

import app.device.TimeSchedule;
import app.device.WeekdayText;
import com.orhanobut.logger.Logger;

public final class TimerSchedule {
    public int encoded;
    public int hour;
    public int minute;
    public boolean enabled;
    public boolean powerOn;
    public boolean[] weekDays = new boolean[7];

    public final void decode() {
        // Zero means no timer, and every field is left unchanged.
        if (encoded != 0) {
            // Upper 16 bits: minutes of the day; bits 8-15: weekday mask; low byte: enabled
            int encodedTime = (encoded & 0xFFFF0000) >> 16;
            int hourPart = encodedTime / 60;
            // Example: 0x02D08001 holds 720 minutes, giving 12:00, weekday mask 0x80 and enabled
            // true; the modulo wraps 1500 minutes to 01:00.
            int encodedHour = hourPart % 24;
            int encodedMinute = encodedTime % 60;
            int days = (encoded & 0x0000FF00) >> 8;

            // Bit 15 lies inside the weekday byte, so in that example mask 0x80 also sets powerOn.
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
