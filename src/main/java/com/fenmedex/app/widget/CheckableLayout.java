/*
 * Makes a LinearLayout checkable by adding android's state_checked to its drawable state while
 * checked, so state-list drawables on it can show the checked look.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLayout extends LinearLayout implements Checkable {


    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public boolean checked;


    public CheckableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for the checked state.
        final int[] drawableState = super.onCreateDrawableState(1 + extraSpace);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // The drawable state is rebuilt only when the value actually changes.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }
}
