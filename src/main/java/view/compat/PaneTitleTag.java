/*
 * View tag key that reads and writes a view's accessibility pane title as a CharSequence through
 * ViewSupport.AccessibilityHelper, under the pane-title tag id.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

import com.fenmedex.neutral.R;

public final class PaneTitleTag extends ViewSupport.ViewTagKey {

    public PaneTitleTag() {
        super(R.id.tag_accessibility_pane_title, CharSequence.class, 8, 28);
    }

    @Override
    public final Object getTagValue(View view) {
        return ViewSupport.AccessibilityHelper.getPaneTitle(view);
    }

    @Override
    public final void setTagValue(View view, Object value) {
        ViewSupport.AccessibilityHelper.setPaneTitle(view, (CharSequence) value);
    }

    @Override
    public final boolean isDifferent(Object oldValue, Object newValue) {
        // TextUtils.equals compares content, so equal text in distinct objects, or two nulls,
        // counts as unchanged.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
