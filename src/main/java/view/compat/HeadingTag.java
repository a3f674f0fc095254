/*
 * View tag key that reads and writes a view's accessibility heading flag as a Boolean through
 * ViewSupport.AccessibilityHelper, under the heading tag id.
 */
package view.compat;

import android.view.View;

import com.fenmedex.neutral.R;

public final class HeadingTag extends ViewSupport.ViewTagKey {

    public HeadingTag() {
        super(R.id.tag_accessibility_heading, Boolean.class, 0, 28);
    }

    @Override
    public final Object getTagValue(View view) {
        return ViewSupport.AccessibilityHelper.getHeading(view);
    }

    @Override
    public final void setTagValue(View view, Object value) {
        ViewSupport.AccessibilityHelper.setHeading(view, (Boolean) value);
    }

    @Override
    public final boolean isDifferent(Object oldValue, Object newValue) {
        // Different exactly when ViewTagKey.areEqual rejects the pair of Boolean values.
        return !ViewSupport.ViewTagKey.areEqual((Boolean) oldValue, (Boolean) newValue);
    }
}
