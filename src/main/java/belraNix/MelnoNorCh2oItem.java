/*
 * Builds a raw-typed HashMap row with "name" and "value" entries: either a "--" placeholder
 * labelled from the ActivityDeviceMelnoNorSystemK9C4 strings, or a "sw6_recover" row carrying an
 * int.
 */
package belraNix;

import android.text.TextUtils;

import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import java.util.HashMap;

public final class MelnoNorCh2oItem extends HashMap {
    public MelnoNorCh2oItem(final ActivityDeviceMelnoNorSystemK9C4 melnoNorSystemK9C4) {
        put("name", melnoNorSystemK9C4.getString(R.string.text_intelligenceAir_ch2o));
        put("value", "--");
    }

    public MelnoNorCh2oItem(final String name, final int value) {
        put("key", "sw6_recover");
        // A null or empty name falls back to "6".
        put("name", TextUtils.isEmpty(name) ? "6" : name);
        put("value", value);
    }
}
