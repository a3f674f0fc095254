/*
 * Fixes the tip text to text_device_id; everything else comes from TipComponent.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The camera add screen's tip on the id field.
 */
public final class IdGuideComponent extends TipComponent {
    public IdGuideComponent() {
        super(R.string.text_device_id);
    }
}
