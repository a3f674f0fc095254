/*
 * Converts a timer's hour and minute between local time and UTC, and shifts its weekdays by the
 * day that the conversion crosses. The constructor picks the direction from type and builds
 * calendar once; getHour(), getMinute() and the minute-count methods read the converted time from
 * it. dayShift() adds the default zone's whole-hour offset to an hour and compares the sum with 0
 * and 24. maskToDays(), shiftDays() and daysToMask() use that result to move days between a
 * bitmask (bit i is day i) and a boolean array. The offset is read from the clock on each call, so
 * a zone or DST change between calls can change the results.
 */
package app.device;


import java.util.Calendar;
import java.util.TimeZone;

/**
 * 计划管理器
 */
public final class TimeSchedule {

    /**
     * The hour as passed in, before conversion; dayShift() uses it for every type but 0.
     */
    public final int hour;

    /**
     * 1: 将UTC时间转换为本地时间; 其他: 将本地时间转换为UTC时间
     */
    public final int type;

    /**
     * Holds the converted time; only its hour and minute fields are read.
     */
    public final Calendar calendar;


    /**
     * Only whole hours are shifted, so in a zone such as UTC+5:30 the half hour is lost and the
     * minute stays as given.
     */
    public TimeSchedule(int hour, int min, int type) {
        this.type = type;
        switch (type) {
            // Every type but 1 converts local to UTC: the calendar is set to hour:min in UTC and
            // moved back by the offset, so 08:30 at UTC+8 gives 00:30, and 02:00 gives 18:00 of
            // the day before.
            default:
                this.hour = hour;
                calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);

                // 与UTC时间的差值
                int hourOffset = getTimezoneOffsetHours();
                calendar.add(Calendar.HOUR_OF_DAY, -hourOffset);
                break;
            // UTC to local: the same steps in the default zone with the offset added, so 22:00 at
            // UTC+8 gives 06:00.
            case 1:
                this.hour = hour;
                calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getDefault());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);

                // 与UTC时间的差值
                int hourOffset1 = getTimezoneOffsetHours();
                calendar.add(Calendar.HOUR_OF_DAY, hourOffset1);
                break;
        }
    }

    /**
     * 延迟一天的标志
     */
    public int dayShift() {
        // Type 0 adds the offset to the converted hour, which gives back the local hour: local
        // 02:00 at UTC+8 holds 18, and 18 + 8 = 26 gives 1. Every other type adds the offset to
        // the raw hour: UTC 20:00 at UTC+8 gives 28, so 1. A sum from 0 to 23 gives 0, and a
        // negative sum gives -1.
        switch (type) {
            case 0:
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                int d = hourOfDay + this.getTimezoneOffsetHours();
                if (d >= 24) {
                    return 1;
                } else if (d < 0) {
                    return -1;
                } else {
                    return 0;
                }
            default:
                int uh = hour + this.getTimezoneOffsetHours();
                if (uh >= 24) {
                    return 1;
                } else if (uh < 0) {
                    return -1;
                } else {
                    return 0;
                }
        }
    }

    public boolean[] maskToDays(int week) {
        // Bit i sets day i, so 0b0000011 sets days 0 and 1; bits above 6 are ignored.
        boolean[] originDays = new boolean[7];
        for (int i = 0; i < 7; i++) {
            if ((week & (1 << i)) != 0) {
                originDays[i] = true;
            }
        }
        boolean[] shiftedDays = new boolean[7];
        // dayShift() is called again for each branch; its value changes only if the zone offset
        // changes between the calls.
        if (dayShift() == 0) {
            return originDays;
        } else if (dayShift() == 1) {
            // For a shift of 1 each day takes the day before it, wrapping: days {0,1} become {1,2}
            // and {6} becomes {0}. Both switch branches compute the same index, and since (0 - 1)
            // % 7 is -1 in Java, 7 is added.
            for (int i = 0; i < 7; i++) {
                int index = 0;
                switch (type) {
                    case 0:
                        if (i - 1 >= 0) {
                            index = (i - 1) % 7;
                        } else {
                            int m = (i - 1) % 7;
                            index = m + 7;
                        }
                        break;
                    default:
                        if (i - 1 >= 0) {
                            index = (i - 1) % 7;
                        } else {
                            int m1 = (i - 1) % 7;
                            index = m1 + 7;
                        }
                        break;
                }
                shiftedDays[i] = originDays[index];
            }

            return shiftedDays;
        } else {
            // For a shift of -1 each day takes the day after it: days {0,1} become {6,0}.
            for (int i = 0; i < 7; i++) {
                shiftedDays[i] = originDays[(i + 1) % 7];
            }

            return shiftedDays;
        }
    }

    /**
     * 按日期偏移平移星期
     */
    public boolean[] shiftDays(boolean[] week) {
        // For the same dayShift() value this moves days the opposite way to maskToDays(): here -1
        // moves them forward and 1 moves them back. It uses the length of the given array, so it
        // is not tied to 7.
        boolean[] weeks = new boolean[7];
        if (dayShift() == 0) {
            // With no shift the caller's own array is returned, not a copy.
            return week;
        } else if (dayShift() == -1) {
            for (int i = 0; i < week.length; i++) {
                int index = 0;
                switch (type) {
                    case 0:
                        if (i - 1 >= 0) {
                            index = (i - 1) % week.length;
                        } else {
                            int m = (i - 1) % week.length;
                            index = m + week.length;
                        }
                        break;
                    default:
                        if (i - 1 >= 0) {
                            index = (i - 1) % week.length;
                        } else {
                            int m1 = (i - 1) % week.length;
                            index = m1 + week.length;
                        }
                        break;
                }
                weeks[i] = week[index];
            }

            return weeks;
        } else {
            for (int i = 0; i < week.length; i++) {
                weeks[i] = week[(i + 1) % week.length];
            }

            return weeks;
        }
    }

    /**
     * Shifts first and then packs day i into bit i; with no shift, days 1 and 3 give 0b1010 = 10.
     */
    public int daysToMask(boolean[] week) {
        boolean[] shiftedWeek = shiftDays(week);

        int mask = 0;

        for (int i = 0; i < shiftedWeek.length; i++) {
            if (shiftedWeek[i]) {
                mask |= (1 << i);
            }
        }

        return mask;
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Minutes since midnight of the converted time, e.g. 8:00 gives 480.
     */
    public int toMinutes() {
        return getHour() * 60 + getMinute();
    }

    /*
     * The names the socket and K9C2 screens pack and unpack their timers by.
     */

    public int toTimeValue() {
        return toMinutes();
    }

    public int toWeekMask(boolean[] week) {
        return daysToMask(week);
    }

    public boolean[] daysFromMask(int week) {
        return maskToDays(week);
    }

    /**
     * 与UTC时间的差值
     */
    public int getTimezoneOffsetHours() {
        // Both cases give the zone's current offset in whole hours, cut toward zero: +8:00 gives 8
        // and -3:30 gives -3.
        switch (type) {
            case 0:
                return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
            default:
                return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
        }
    }

    /**
     * 以0时0分起的分钟数（取值范围0～1439)
     */
    public int getMinuteOfDay() {
        // Gives the same value as toMinutes().
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
