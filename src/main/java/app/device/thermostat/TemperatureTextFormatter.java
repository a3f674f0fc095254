/*
 * A Function whose behaviour is chosen by index. Indices 0 to 2 turn an integer setpoint into
 * display text for one of three thermostat activities. Index 3 maps an index to a label from a
 * string array, index 4 returns a BSSID, and any other index renders a template string with a map.
 * The source field holds the activity, array, holder or template matching the index, and apply
 * casts both it and its argument to suit.
 */
package app.device.thermostat;

import android.net.wifi.WifiInfo;

import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import java.util.function.Function;

import java.util.Map;

import app.device.WifiInfoHolder;
import app.http.TemplateRenderer;

public final class TemperatureTextFormatter implements Function {
    public final Object source;
    /**
     * The index must agree with the type stored in source; a mismatch surfaces as a
     * ClassCastException in apply.
     */
    public final int caseIndex;

    public TemperatureTextFormatter(Object source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

    @Override
    public Function andThen(Function after) {
        switch (this.caseIndex) {
            case 0:
                return Function.super.andThen(after);
            case 1:
                return Function.super.andThen(after);
            case 2:
                return Function.super.andThen(after);
            case 3:
                return Function.super.andThen(after);
            case 4:
                return Function.super.andThen(after);
            default:
                return Function.super.andThen(after);
        }
    }

    @Override
    public Object apply(Object o) {
        switch (this.caseIndex) {
            case 0: {
                KP01C1501Activity activity = (KP01C1501Activity) this.source;
                Integer value = (Integer) o;
                // The fractional digit comes from the status field temp_set_f, counted in tenths.
                // Value 22 with temp_set_f 5 gives 22 + 0.5, printed as "22.5". With temp_set_f 0
                // it gives "22.0", and without the field it gives "22".
                if (activity.status.has("temp_set_f")) {
                    return String.valueOf((float) value.intValue() + activity.status.path("temp_set_f").asInt() * 0.1F);
                }
                return String.valueOf(value);
            }
            case 1: {
                // Same rule as index 0, reading the status of a KP01C1510Activity.
                KP01C1510Activity activity1 = (KP01C1510Activity) this.source;
                Integer value = (Integer) o;
                if (activity1.status.has("temp_set_f")) {
                    return String.valueOf((float) value.intValue() + activity1.status.path("temp_set_f").asInt() * 0.1F);
                }
                return String.valueOf(value);
            }
            case 2: {
                KP01C1520Activity activity2 = (KP01C1520Activity) this.source;
                Integer value = (Integer) o;
                if (activity2.status.has("temp_set_f")) {
                    return String.valueOf((float) value.intValue() + activity2.status.path("temp_set_f").asInt() * 0.1F);
                }
                return String.valueOf(value);
            }
            case 3: {
                String[] labels = (String[]) this.source;
                Integer index = (Integer) o;
                // A null index fails unboxing, and an index outside the array throws
                // ArrayIndexOutOfBoundsException.
                return labels[index.intValue()];
            }
            case 4: {
                WifiInfoHolder holder = (WifiInfoHolder) this.source;
                WifiInfo info = (WifiInfo) o;
                // The BSSID is read from the holder's stored WifiInfo, not from the argument.
                return holder.wifiInfo.getBSSID();
            }
            default: {
                String temp = (String) this.source;
                Map<String, Object> map = (Map<String, Object>) o;
                // Rendering is left entirely to TemplateRenderer, with the source string as the
                // template.
                return TemplateRenderer.render(temp, map);
            }
        }
    }

    @Override
    public Function compose(Function before) {
        switch (this.caseIndex) {
            case 0:
                return Function.super.compose(before);
            case 1:
                return Function.super.compose(before);
            case 2:
                return Function.super.compose(before);
            case 3:
                return Function.super.compose(before);
            case 4:
                return Function.super.compose(before);
            default:
                return Function.super.compose(before);
        }
    }
}
