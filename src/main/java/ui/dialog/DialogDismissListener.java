/*
 * Click listener that closes a bottom sheet dialog when its view is tapped. The dialog and an
 * integer kind are fixed at construction, and onClick switches on kind. Every branch, including
 * the default, calls dismiss on the same dialog and returns, so a click has the same effect
 * whatever kind holds.
 */
package ui.dialog;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Selector read by onClick. Cases 0 to 28 and the default all dismiss, so a negative value or
     * one above 28 behaves exactly like the listed ones.
     */
    public final int kind;

    /**
     * Dialog closed on each click. The reference is held for the listener's lifetime, so a view
     * with this listener attached keeps the dialog reachable.
     */
    public final TransparentBottomSheetDialog dialog;;

    /**
     * Stores both arguments without checks. A null dialog only shows up as a NullPointerException
     * on the first click.
     */
    public DialogDismissListener(TransparentBottomSheetDialog transparentBottomSheetDialog, int kind) {
        this.kind = kind;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Because no branch does anything besides dismiss and return, a new kind needs its own
        // case only if it must act differently from the default.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.dismiss();
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.dismiss();
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                this.dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            case 9:
                this.dialog.dismiss();
                return;
            case 10:
                this.dialog.dismiss();
                return;
            case 11:
                this.dialog.dismiss();
                return;
            case 12:
                this.dialog.dismiss();
                return;
            case 13:
                this.dialog.dismiss();
                return;
            case 14:
                this.dialog.dismiss();
                return;
            case 15:
                this.dialog.dismiss();
                return;
            case 16:
                this.dialog.dismiss();
                return;
            case 17:
                this.dialog.dismiss();
                return;
            case 18:
                this.dialog.dismiss();
                return;
            case 19:
                this.dialog.dismiss();
                return;
            case 20:
                this.dialog.dismiss();
                return;
            case 21:
                this.dialog.dismiss();
                return;
            case 22:
                this.dialog.dismiss();
                return;
            case 23:
                this.dialog.dismiss();
                return;
            case 24:
                this.dialog.dismiss();
                return;
            case 25:
                this.dialog.dismiss();
                return;
            case 26:
                this.dialog.dismiss();
                return;
            case 27:
                this.dialog.dismiss();
                return;
            case 28:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
