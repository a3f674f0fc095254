/*
 * Formats a Unix timestamp in seconds into local date text, time text and a weekday, using the
 * default time zone and locale.
 */
package app.device2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceTimeInfo {
    public String title;
    public long timestamp;
    public String dateText;
    public int weekday;
    public int code;
    public String timeText;

    public final void formatDateTime() {
        DateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        DateFormat dateFormat2 = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        TimeZone defaultZone = TimeZone.getDefault();
        calendar.setTimeZone(defaultZone);
        // The timestamp is in seconds, so 1700 becomes 1700000 ms.
        calendar.setTimeInMillis(this.timestamp * 1000L);
        Date date = calendar.getTime();
        // dateText gets month-day such as 03-07, and timeText gets 24-hour time such as 14:05:09.
        this.dateText = dateFormat.format(date);
        this.timeText = timeFormat.format(date);
        dateFormat2.format(date);
        // Calendar numbers weekdays from Sunday as 1 to Saturday as 7.
        this.weekday = calendar.get(Calendar.DAY_OF_WEEK);
    }

}
