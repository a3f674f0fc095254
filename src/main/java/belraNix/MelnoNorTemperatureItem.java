/*
 * Builds a raw-typed HashMap row: either a "--" placeholder named by the activity's temperature
 * string, or a "sw3_recover" row with an int value.
 */
package belraNix;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class MelnoNorTemperatureItem extends HashMap {
    public MelnoNorTemperatureItem(final ActivityDeviceMelnoNorSystemK9C4 melnoNorSystemK9C4) {
        put("name", melnoNorSystemK9C4.getString(R.string.temperature));
        put("value", "--");
    }

    public MelnoNorTemperatureItem(final String name, final int value) {
        put("key", "sw3_recover");
        // A null or empty name falls back to "3".
        put("name", TextUtils.isEmpty(name) ? "3" : name);
        put("value", value);
    }
}
