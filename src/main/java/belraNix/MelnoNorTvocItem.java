/*
 * Builds a String-keyed map row whose "name" is the activity's text_intelligenceAir_TVOC string
 * and whose "value" is the "--" placeholder.
 */
package belraNix;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class MelnoNorTvocItem extends HashMap<String, String> {
    public MelnoNorTvocItem(final ActivityDeviceMelnoNorSystemK9C4 melnoNorSystemK9C4) {
        put("name", melnoNorSystemK9C4.getString(R.string.text_intelligenceAir_TVOC));
        put("value", "--");
    }
}
