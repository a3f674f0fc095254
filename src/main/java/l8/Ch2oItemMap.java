/*
 * Builds a two-entry map for one reading row: "name" holds the label from the ch2o string
 * resource, and "value" starts as "--".
 */
package l8;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class Ch2oItemMap extends HashMap<String, String> {
    public Ch2oItemMap(ActivityDeviceMelnoNorSystemK9C5 activity) {
        put("name", activity.getString(R.string.text_intelligenceAir_ch2o));
        put("value", "--");
    }
}
