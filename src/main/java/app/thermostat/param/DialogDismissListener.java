/*
 * Closes a bottom-sheet dialog when a view is clicked. The listener keeps a dialog and an integer
 * action given at construction, and onClick switches on that action. Every branch, default
 * included, calls dismiss on the same dialog, so the action value never changes the result.
 */
package app.thermostat.param;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

/**
 * Both fields are final, so one instance stays tied to a single dialog; each shown dialog needs
 * its own listener, as the sleep-time picker does with action 0.
 */
public final class DialogDismissListener implements View.OnClickListener {

    /**
     * Selects a switch branch in onClick; any int is accepted, since values outside 0 to 28 fall
     * to the default branch, which also dismisses.
     */
    public final int action;
    /**
     * The dialog to close on click; it must be non-null, or onClick throws a NullPointerException
     * when dismiss is called.
     */
    public final TransparentBottomSheetDialog dialog;

    public DialogDismissListener(TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 28 and default each dismiss and break, so an action that needs different
        // behavior has to change its own branch rather than rely on the default.
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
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
                dialog.dismiss();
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
            case 16: {
                dialog.dismiss();
                break;
            }
            case 17: {
                dialog.dismiss();
                break;
            }
            case 18: {
                dialog.dismiss();
                break;
            }
            case 19: {
                dialog.dismiss();
                break;
            }
            case 20: {
                dialog.dismiss();
                break;
            }
            case 21: {
                dialog.dismiss();
                break;
            }
            case 22: {
                dialog.dismiss();
                break;
            }
            case 23: {
                dialog.dismiss();
                break;
            }
            case 24: {
                dialog.dismiss();
                break;
            }
            case 25: {
                dialog.dismiss();
                break;
            }
            case 26: {
                dialog.dismiss();
                break;
            }
            case 27: {
                dialog.dismiss();
                break;
            }
            case 28:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

}
