/*
 * Shows dialog_title_tips below its target, placed as TipComponent sets.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The add screen's third tip.
 */
public final class ThirdStepTip extends TipComponent {
    public ThirdStepTip() {
        super(R.string.dialog_title_tips);
    }
}
