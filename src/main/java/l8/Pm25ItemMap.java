/*
 * Builds a two-entry map for one reading row: "name" holds the pm25 label string, and "value"
 * starts as "--".
 */
package l8;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class Pm25ItemMap extends HashMap<String, String> {
    public Pm25ItemMap(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.pm25));
        put("value", "--");
    }
}
