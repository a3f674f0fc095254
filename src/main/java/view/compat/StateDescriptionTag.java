/*
 * View tag key that reads and writes a view's state description as a CharSequence through
 * ViewSupport.StateDescriptionHelper, under the state-description tag id.
 */
package view.compat;

import android.text.TextUtils;
import android.view.View;

import com.fenmedex.neutral.R;

public final class StateDescriptionTag extends ViewSupport.ViewTagKey {

    public StateDescriptionTag() {
        super(R.id.tag_state_description, CharSequence.class, 64, 30);
    }

    @Override
    public final Object getTagValue(View view) {
        return ViewSupport.StateDescriptionHelper.getStateDescription(view);
    }

    @Override
    public final void setTagValue(View view, Object value) {
        ViewSupport.StateDescriptionHelper.setStateDescription(view, (CharSequence) value);
    }

    @Override
    public final boolean isDifferent(Object oldValue, Object newValue) {
        // Content comparison via TextUtils.equals, so equal text in distinct objects, or two
        // nulls, counts as unchanged.
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
