/*
 * Builds a raw-typed HashMap row: either a "--" placeholder under the humidity label, or a
 * "sw4_recover" row with an int and a name that defaults to "4".
 */
package belraNix;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class MelnoNorHumidityItem extends HashMap {
    public MelnoNorHumidityItem(final ActivityDeviceMelnoNorSystemK9C4 melnoNorSystemK9C4) {
        // The %% gives a literal percent sign, so a label "Humidity" becomes "Humidity(%)".
        put("name", String.format("%s(%%)", melnoNorSystemK9C4.getString(R.string.label_status_humidity)));
        put("value", "--");
    }

    public MelnoNorHumidityItem(final String name, final int value) {
        put("key", "sw4_recover");
        put("name", TextUtils.isEmpty(name) ? "4" : name);
        put("value", value);
    }
}
