/*
 * Toggles a material bottom sheet between expanded and collapsed on each click. The type code does
 * not change the outcome. Every branch, including the default with its inverted test, moves an
 * expanded sheet (state 3, STATE_EXPANDED) to collapsed (state 4, STATE_COLLAPSED), and moves any
 * other state to expanded.
 */
package app.melnonor.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetToggleListener implements View.OnClickListener {

    /**
     * Only picks a switch branch; all branches act alike.
     */
    public final int type;
    public final BottomSheetBehavior behavior;

    /**
     * The behavior reference is kept, so each click reads and sets the sheet's live state.
     */
    public BottomSheetToggleListener(BottomSheetBehavior behavior, int type) {
        this.type = type;
        this.behavior = behavior;
    }

    @Override
    public final void onClick(View view_press) {
        switch (this.type) {
            case 0: {
                // A sheet that is dragging, settling, half-expanded or hidden counts as not
                // expanded, so a click expands it.
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 1: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 2: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 3: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 4: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 5: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 6: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            case 7: {
                if (this.behavior.getState() != 3) {
                    this.behavior.setState(3);
                } else {
                    this.behavior.setState(4);
                }
                break;
            }
            default: {
                // The test is the reverse of the numbered cases, but the resulting toggle is the
                // same.
                if (this.behavior.getState() == 3) {
                    this.behavior.setState(4);
                } else {
                    this.behavior.setState(3);
                }
                break;
            }
        }
    }
}
