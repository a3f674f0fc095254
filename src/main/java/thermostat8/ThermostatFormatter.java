/*
 * Bundles RxJava mapping, filtering and combining callbacks for thermostat screens, with kind
 * choosing which body each method runs. The one-argument apply turns raw readings into display
 * strings, color ints, icon resources and labels. The two- and three-argument forms merge an
 * enabled flag with numbers into a boolean or a display string. test keeps only non-empty
 * Optionals. Each kind casts its arguments to fixed types in a fixed order, so the stream must
 * deliver exactly those types, or a ClassCastException follows.
 */
package thermostat8;

import android.graphics.Color;

import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import java.util.Optional;

import java.util.Locale;

public final class ThermostatFormatter implements
        Function3,
        Function,
        Predicate,
        BiFunction {

    // selects which of the merged callbacks this instance runs
    public final int kind;

    public ThermostatFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object o) {
        // Every kind runs the same check, so any instance works as a filter that drops empty
        // Optionals.
        switch (kind) {
            default:
                return ((Optional) o).isPresent();
        }
    }

    @Override
    public Object apply(Object o1, Object o2) {
        switch (kind) {
            // Kinds 13 and 14 take (Boolean, Integer) and are true only while enabled and the
            // value is below 4. For example, (true, 3) gives true and (true, 4) gives false.
            case 13: {
                Boolean enabled = (Boolean) o1;
                Integer value = (Integer) o2;
                return enabled && value < 4;
            }
            case 14: {
                Boolean enabled = (Boolean) o1;
                Integer value = (Integer) o2;
                return enabled && value < 4;
            }
            // The argument order is reversed here, as (Integer, Boolean). For example, (21, true)
            // shows "21" and (21, false) shows "--".
            default: {
                Integer value = (Integer) o1;
                Boolean enabled = (Boolean) o2;
                return enabled ? String.valueOf(value) : "--";
            }
        }
    }

    @Override
    public Object apply(Object o1, Object o2, Object o3) {
        switch (kind) {
            // Kinds 0 and 6 need the third value strictly above the second. For example, (true, 5,
            // 5) gives false and (true, 5, 6) gives true.
            case 0: {
                Boolean enabled = (Boolean) o1;
                Integer first = (Integer) o2;
                Integer second = (Integer) o3;
                return enabled && second > first;
            }
            case 6: {
                Boolean enabled = (Boolean) o1;
                Integer first = (Integer) o2;
                Integer second = (Integer) o3;
                return enabled && second > first;
            }
            // Kind 28 is true when the first value exceeds the second, and the default when it is
            // below. In both, equal values give false and a false flag blocks the result.
            case 28: {
                Integer first = (Integer) o1;
                Integer second = (Integer) o2;
                Boolean enabled = (Boolean) o3;
                return first > second && enabled;
            }
            default: {
                Integer first = (Integer) o1;
                Integer second = (Integer) o2;
                Boolean enabled = (Boolean) o3;
                return first < second && enabled;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 1: {
                double temperature = (Double) o;
                int color;
                // The three bands have inclusive upper bounds: up to 15, above 15 up to 26, and
                // above 26. For example, 26.0 gets the middle color and 26.1 the last. Kind 9
                // applies the same bands to an Integer.
                if (temperature <= 15.0) {
                    color = Color.parseColor("#3444d1");
                } else if (temperature <= 26.0) {
                    color = Color.parseColor("#7affbb");
                } else {
                    color = Color.parseColor("#ff8787");
                }
                return color;
            }
            case 3: {
                // An empty Optional yields an empty string, otherwise String.valueOf of its
                // content. Kind 11 behaves the same.
                Optional optional = (Optional) o;
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 4:
                return String.valueOf((Integer) o);
            case 5: {
                Integer code = (Integer) o;
                // The icon is looked up by device code in the control activity's FastMode. Kinds
                // 26 and the default instead use KP1C2120Activity's FastMode by index.
                return ActivityDeviceThermostatKP01C1630.FastMode.fromCode(code).iconRes;
            }
            case 7: {
                Long time = (Long) o;
                // True only for a positive time; zero or a negative value gives false.
                return time > 0L;
            }
            case 8: {
                Integer value = (Integer) o;
                // Both 0 and 99 render as "--", while e.g. 42 renders as "42".
                if (value != 0 && value != 99) {
                    return String.valueOf(value);
                }
                return "--";
            }
            case 9: {
                int temperature = (Integer) o;
                int color;
                if (temperature <= 15) {
                    color = Color.parseColor("#3444d1");
                } else if (temperature <= 26) {
                    color = Color.parseColor("#7affbb");
                } else {
                    color = Color.parseColor("#ff8787");
                }
                return color;
            }
            case 11: {
                Optional optional = (Optional) o;
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 12:
                return String.valueOf((Integer) o);
            // Kinds 15 through 22 all format alike, using the default locale. For example, 21
            // becomes "21 ℃".
            case 15: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 16: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 17: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 18: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 19: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 20: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 21: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 22: {
                Integer temperature = (Integer) o;
                return String.format(Locale.getDefault(), "%d ℃", temperature);
            }
            case 24: {
                Optional optional = (Optional) o;
                // An empty Optional shows "0".
                return ((Integer) optional.orElse(0)).toString();
            }
            case 26: {
                Integer index = (Integer) o;
                return KP1C2120Activity.FastMode.fromIndex(index).iconRes;
            }
            default: {
                // Any kind without its own case lands here and must receive an Integer index.
                Integer index = (Integer) o;
                return KP1C2120Activity.FastMode.fromIndex(index).label;
            }
        }
    }
}
