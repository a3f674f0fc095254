/*
 * Converts device state values into what the thermostat screens display, as one RxJava function
 * object whose kind selects the conversion. The one-argument apply maps a value to a color int, an
 * icon resource, a boolean flag or a formatted string. The three-argument apply combines a flag
 * with a comparison of two integers, and test filters Optionals by presence. Callers must pass the
 * runtime type that each kind casts to, or the cast throws ClassCastException.
 */
package app.thermostat.param;

import android.graphics.Color;
import android.util.Pair;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public final class ThermostatFunctions implements Function, Function3, Predicate {
    /**
     * Kinds not listed in a switch fall to its default branch, so kind 0 given to the one-argument
     * apply yields a mode label rather than an error.
     */
    public final int kind;

    public ThermostatFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object t) {
        Object result;
        switch (kind) {
            case 1:
                // 温度颜色
                Double temp = (Double) t;
                // Boundaries are inclusive: 15.0 gives the first color, 26.0 the second and 26.1
                // the third.
                if (temp <= 15.0) {
                    result = Color.parseColor("#3444d1");
                } else if (temp <= 26.0) {
                    result = Color.parseColor("#7affbb");
                } else {
                    result = Color.parseColor("#ff8787");
                }
                break;
            case 3:
                result = KP01C1510Activity.AcMode.fromValue((Integer) t).iconRes;
                break;
            case 4:
                // Kinds 4 to 8, 11 and 12 each test the raw integer for equality with one enum
                // constant's value.
                result = ((Integer) t) == KP01C1510Activity.AcMode.AC_AERATION.value;
                break;
            case 5:
                result = ((Integer) t) == KP01C1510Activity.FanSpeed.AUTO.value;
                break;
            case 6:
                result = ((Integer) t) == KP01C1510Activity.FanSpeed.LOW.value;
                break;
            case 7:
                result = ((Integer) t) == KP01C1510Activity.FanSpeed.MEDIUM.value;
                break;
            case 8:
                result = ((Integer) t) == KP01C1510Activity.FanSpeed.HIGH.value;
                break;
            case 9:
                result = ((Integer) t) > 0;
                break;
            case 11:
                result = ((Integer) t) == KP01C1510Activity.AcMode.AC_HEAT.value;
                break;
            case 12:
                result = ((Integer) t) == KP01C1510Activity.AcMode.AC_COOL.value;
                break;
            case 13:
                // The value arrives in tenths of a degree: 235 becomes "23.5℃", using the decimal
                // separator of the default locale.
                result = String.format(Locale.getDefault(), "%.1f\u2103", ((Integer) t) * 0.1F);
                break;
            case 14:
                result = String.format(Locale.getDefault(), "%d\u2103", (Integer) t);
                break;
            case 15:
                // Kinds 15 and 16 differ from 14 only by a space before the unit, so 22 gives "22
                // ℃".
                result = String.format(Locale.getDefault(), "%d \u2103", (Integer) t);
                break;
            case 16:
                result = String.format(Locale.getDefault(), "%d \u2103", (Integer) t);
                break;
            case 17:
                // 定时
                Integer timeData = (Integer) t;
                // Two times of day, in minutes since midnight, are packed into one int, with the
                // start in the low 16 bits and the end in the high 16 bits. For 960 << 16 | 480
                // the start is 480 (08:00) and the end is 960 (16:00), giving "08:00 ~ 16:00".
                int startMinutes = timeData & 65535;
                int endMinutes = timeData >> 16 & 65535;
                result = String.format(Locale.getDefault(),
                        "%02d:%02d ~ %02d:%02d",
                        startMinutes / 60, startMinutes % 60,
                        endMinutes / 60, endMinutes % 60);
                break;
            case 18:
                result = String.format(Locale.getDefault(), "%.1f\u2103", ((Integer) t) * 0.1F);
                break;
            case 19:
                result = String.format(Locale.getDefault(), "%.1f\u2103", ((Integer) t) * 0.1F);
                break;
            case 20:
                // GMT时间
                Pair<Integer, Integer> gmt = (Pair<Integer, Integer>) t;
                // The pair holds hours, then minutes, and the sign comes from the hours alone: (8,
                // 0) gives "GMT+08:00" and (-5, 30) gives "GMT-05:30".
                result = String.format(Locale.getDefault(), "GMT%s%02d:%02d", gmt.first > 0 ? "+" : "-", Math.abs(gmt.first), gmt.second);
                break;
            case 21:
                result = KP01C1520Activity.Mode.fromValue((Integer) t).label;
                break;
            case 23:
                // 温度颜色
                Double temp2 = (Double) t;
                if (temp2 <= 15.0) {
                    result = Color.parseColor("#3444d1");
                } else if (temp2 <= 26.0) {
                    result = Color.parseColor("#7affbb");
                } else {
                    result = Color.parseColor("#ff8787");
                }
                break;
            case 25:
                result = KP01C1520Activity.Mode.fromValue((Integer) t).iconRes;
                break;
            case 27:
                result = ((Integer) t) > 0;
                break;
            case 28:
                ArrayList<String> list = (ArrayList<String>) t;
                // Copies the list into a new String array; an empty list gives an empty array.
                result = list.toArray(new String[0]);
                break;
            default:
                result = ActivityDeviceThermostatKP01C1630.Mode.fromValue((Integer) t).label;
        }
        return result;
    }

    @Override
    public final Object apply(Object t, Object u, Object v) {
        Object result;
        switch (kind) {
            case 0:
                result = (Boolean) t && ((Integer) v > (Integer) u);
                break;
            case 10:
                result = (Boolean) t && ((Integer) v > (Integer) u);
                break;
            case 22:
                result = (Boolean) t && ((Integer) v > (Integer) u);
                break;
            default:
                result = (Boolean) t && ((Integer) v > (Integer) u);
        }
        return result;
    }

    @Override
    public final boolean test(Object t) {
        // Ignores kind and passes only non-empty Optionals; t must be an Optional.
        return ((Optional) t).isPresent();
    }

}
