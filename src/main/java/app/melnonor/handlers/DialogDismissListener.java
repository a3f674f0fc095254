/*
 * Dismisses the bottom sheet dialog it was built with when the bound view is clicked. The mode
 * passed in does not change the outcome. Every case from 1 to 15 calls dismiss, and so does the
 * default branch. A listener built with 0, as the time-zone sheet's close button is, therefore
 * acts exactly like one built with any other number.
 */
package app.melnonor.handlers;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Read only by the switch in onClick. No value changes what happens there.
     */
    private final int mode;
    /**
     * The dialog this listener closes. It is held only so that onClick can dismiss it.
     */
    private final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // All branches do the same thing, so the specific case that matches is irrelevant.
        switch (mode) {
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.dismiss();
                break;
            }
            case 5: {
                dialog.dismiss();
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            case 7: {
                dialog.dismiss();
                break;
            }
            case 8: {
                dialog.dismiss();
                break;
            }
            case 9: {
                dialog.dismiss();
                break;
            }
            case 10: {
                dialog.dismiss();
                break;
            }
            case 11: {
                dialog.dismiss();
                break;
            }
            case 12: {
                dialog.dismiss();
                break;
            }
            case 13: {
                dialog.dismiss();
                break;
            }
            case 14: {
                dialog.dismiss();
                break;
            }
            case 15: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
