/*
 * Uses the same text, dialog_title_tips, as GuideComponent and ThirdStepTip; only the type
 * differs.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The add screen's second tip (first highlighted field after the serial).
 */
public final class SecondStepTip extends TipComponent {
    public SecondStepTip() {
        super(R.string.dialog_title_tips);
    }
}
