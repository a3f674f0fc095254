/*
 * Builds a raw-typed HashMap row: either a "--" placeholder named by the activity's pm25 string,
 * or a "sw5_recover" row with an int value.
 */
package belraNix;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class MelnoNorPm25Item extends HashMap {
    public MelnoNorPm25Item(final ActivityDeviceMelnoNorSystemK9C4 melnoNorSystemK9C4) {
        put("name", melnoNorSystemK9C4.getString(R.string.pm25));
        put("value", "--");
    }

    public MelnoNorPm25Item(final String name, final int value) {
        put("key", "sw5_recover");
        // A null or empty name falls back to "5".
        put("name", TextUtils.isEmpty(name) ? "5" : name);
        put("value", value);
    }
}
