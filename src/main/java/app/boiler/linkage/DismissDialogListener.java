/*
 * Closes a bottom-sheet dialog when a view is clicked, with the dialog given at construction; the
 * picker sheet's close button uses kind 2.
 */
package app.boiler.linkage;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

/**
 * Holds the dialog for the listener's whole life, so it must be non-null and be the one to close
 * when the click arrives.
 */
public final class DismissDialogListener implements View.OnClickListener {
    /**
     * Stored for each instance but never changes the outcome, since every branch, including the
     * default, makes the same call.
     */
    public final int kind;
    public final TransparentBottomSheetDialog dialog;

    public DismissDialogListener(TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    /**
     * Any kind, including negative values and values above 28, ends in one dismiss call; the
     * clicked view is not read.
     */
    @Override
    public final void onClick(View v) {
        // Every kind closes the dialog.
        switch (this.kind) {
            case 0:
                // Dismissing an already closed dialog relies on the dialog class's own handling.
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
