/*
 * Click listener that closes a TransparentBottomSheetDialog, shared by several bottom sheets such
 * as the number picker's close button (kind 1) and the long-press menu's cancel button (kind 0).
 * Whatever kind it was built with, a click dismisses the dialog it holds; kind only decides which
 * branch of the switch runs. The clicked view is ignored except for case 6, which passes it to a
 * helper that discards it.
 */
package app.infrared.listeners;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Chooses the switch branch only; every branch, including default, ends in the same
     * dialog.dismiss() call, so any int is accepted.
     */
    private final int kind;
    private final TransparentBottomSheetDialog dialog;
    public DialogDismissClickListener(TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Values outside 0 to 28 fall to default and still dismiss, so a new kind needs no new
        // case unless it must behave differently.
        switch (kind){
            case 0:

            dialog.dismiss();

            break;
            case 1:

            dialog.dismiss();

            break;
            case 2:

            dialog.dismiss();

            break;
            case 3:

            dialog.dismiss();

            break;
            case 4:

            dialog.dismiss();

            break;
            case 5:

            dialog.dismiss();

            break;
            case 6:

            // Routed through the private helper rather than calling dismiss directly; the result
            // is the same.
            dismiss(v);

            break;
            case 7:

            dialog.dismiss();

            break;
            case 8:

            dialog.dismiss();

            break;
            case 9:

            dialog.dismiss();

            break;
            case 10:

            dialog.dismiss();

            break;
            case 11:

            dialog.dismiss();

            break;
            case 12:

            dialog.dismiss();

            break;
            case 13:

            dialog.dismiss();

            break;
            case 14:

            dialog.dismiss();

            break;
            case 15:

            dialog.dismiss();

            break;
            case 16:

            dialog.dismiss();

            break;
            case 17:

            dialog.dismiss();

            break;
            case 18:

            dialog.dismiss();

            break;
            case 19:

            dialog.dismiss();

            break;
            case 20:

            dialog.dismiss();

            break;
            case 21:

            dialog.dismiss();

            break;
            case 22:

            dialog.dismiss();

            break;
            case 23:

            dialog.dismiss();

            break;
            case 24:

            dialog.dismiss();

            break;
            case 25:

            dialog.dismiss();

            break;
            case 26:

            dialog.dismiss();

            break;
            case 27:

            dialog.dismiss();

            break;
            case 28:

            dialog.dismiss();

            break;
            default:

            dialog.dismiss();

            break;
        }

    }

    /**
     * The argument is ignored; the helper exists only so case 6 can dismiss through a method
     * taking the clicked view.
     */
    private void dismiss(Object inp) {
        dialog.dismiss();
    }
}
