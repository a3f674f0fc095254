/*
 * Wraps dialog dismissal so that a null, hidden or detached dialog does not throw to the caller.
 */
package utils;

import android.app.Dialog;

/**
 * Dialog helpers of the update screens.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Dismisses a showing dialog; a dialog whose window is already gone is left alone. */
    public static void dismiss(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // dismiss can throw IllegalArgumentException when the window is no longer attached; here
        // that is printed and ignored.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
