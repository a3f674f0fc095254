/*
 * Fixes the tip text to dialog_title_tips; placement and style come from TipComponent.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The tip of a guide's first step (the device center's guide image, the add screens' first field).
 */
public final class GuideComponent extends TipComponent {
    public GuideComponent() {
        super(R.string.dialog_title_tips);
    }
}
