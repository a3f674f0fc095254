/*
 * Turns a timer's repeat days into display text. The weekday labels are loaded from resources into
 * three Sunday-first arrays when the class loads. describeDays() and describeDaysShort() take a
 * boolean array with Sunday at 0. describeDayList() takes a list of day values and maps them
 * through TemperatureTextFormatter against the locale's short weekday names. All three replace the
 * text with a one-time label when no day is set and an every-day label when seven are.
 */
package app.device;

import android.text.TextUtils;

import app.device.thermostat.TemperatureTextFormatter;
import app.json.DeviceUtils;

import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;

import java.util.stream.Collectors;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

public final class WeekdayText {

    /**
     * Index 0 is Sunday and 6 is Saturday, matching the boolean arrays passed in.
     */
    public static final String[] longWeekdayNames = {
            App.instance.getString(R.string.label_sunday_long),
            App.instance.getString(R.string.label_monday_long),
            App.instance.getString(R.string.label_tuesday_long),
            App.instance.getString(R.string.label_wednesday_long),
            App.instance.getString(R.string.label_thursday_long),
            App.instance.getString(R.string.label_friday_long),
            App.instance.getString(R.string.label_saturday_long)};

    public static final String[] weekdayNames = {
            App.instance.getString(R.string.label_sunday),
            App.instance.getString(R.string.label_monday),
            App.instance.getString(R.string.label_tuesday),
            App.instance.getString(R.string.label_wednesday),
            App.instance.getString(R.string.label_thursday),
            App.instance.getString(R.string.label_friday),
            App.instance.getString(R.string.label_saturday)};

    public static final String[] shortWeekdayNames = {
            App.instance.getString(R.string.label_sunday_short),
            App.instance.getString(R.string.label_monday_short),
            App.instance.getString(R.string.label_tuesday_short),
            App.instance.getString(R.string.label_wednesday_short),
            App.instance.getString(R.string.label_thursday_short),
            App.instance.getString(R.string.label_friday_short),
            App.instance.getString(R.string.label_saturday_short)};

    /**
     * week must have at most 7 entries, since index i reads shortWeekdayNames[i].
     */
    public static String describeDaysShort(boolean[] week) {
        String text = "";
        int count = 0;
        for (int i = 0, length = week.length; i < length; i++) {
            if (week[i]) {
                text = DeviceUtils.concat(new StringBuilder(text).append(shortWeekdayNames[i]).toString(), " ");
                count++;
            }
        }

        // The count, not the text, decides: no set day gives the one-time label and all seven give
        // the every-day label; otherwise the labels stay in Sunday-first order, whatever order the
        // days were set in.
        if (count == 0) {
            text = App.instance.getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            text = App.instance.getString(R.string.label_timer_every_day);
        }

        return text;
    }

    public static String describeDayList(ArrayList<Integer> weekValues) {
        // getShortWeekdays() is indexed by the Calendar day constants, with Sunday at 1 and index
        // 0 unused, so the day values are read against that layout.
        String[] shortWeekday = new DateFormatSymbols().getShortWeekdays();

        String text = TextUtils.join(" ", (java.util.List) weekValues.stream().map(new TemperatureTextFormatter(shortWeekday, 3)).collect(Collectors.toList()));

        // Only the list size is checked: 0 entries give the one-time label and exactly 7 give the
        // every-day label.
        if (weekValues.size() == 0) {
            text = App.instance.getString(R.string.label_timer_only_once);
        } else if (weekValues.size() == 7) {
            text = App.instance.getString(R.string.label_timer_every_day);
        }

        return text;
    }

    /**
     * Works like describeDaysShort(), but with the medium labels from weekdayNames.
     */
    public static String describeDays(boolean[] week) {
        String text = "";
        int count = 0;
        for (int i = 0, length = week.length; i < length; i++) {
            if (week[i]) {
                text = DeviceUtils.concat(new StringBuilder(text).append(weekdayNames[i]).toString(), " ");
                count++;
            }
        }

        if (count == 0) {
            text = App.instance.getString(R.string.label_timer_only_once);
        } else if (count == 7) {
            text = App.instance.getString(R.string.label_timer_every_day);
        }

        return text;
    }
}
