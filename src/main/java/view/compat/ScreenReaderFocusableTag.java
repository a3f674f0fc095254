/*
 * View tag key that reads and writes a view's screen-reader focusable flag as a Boolean through
 * ViewSupport.AccessibilityHelper, under its own tag id.
 */
package view.compat;

import android.view.View;

import com.fenmedex.neutral.R;

public final class ScreenReaderFocusableTag extends ViewSupport.ViewTagKey {

    @Override
    public final Object getTagValue(View view) {
        return ViewSupport.AccessibilityHelper.getScreenReaderFocusable(view);
    }

    @Override
    public final void setTagValue(View view, Object value) {
        ViewSupport.AccessibilityHelper.setScreenReaderFocusable(view, (Boolean) value);
    }

    public ScreenReaderFocusableTag() {
        super(R.id.tag_screen_reader_focusable, Boolean.class, 0, 28);
    }

    @Override
    public final boolean isDifferent(Object oldValue, Object newValue) {
        // Different exactly when ViewTagKey.areEqual rejects the pair of Boolean values.
        return !ViewSupport.ViewTagKey.areEqual((Boolean) oldValue, (Boolean) newValue);
    }
}
