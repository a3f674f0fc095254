/*
 * Holds a progress HUD and a dialog in mutable public fields; Callback keeps a final reference to
 * the LoadingDialog whose parts it acts on.
 */
package dialogs;

import android.app.Dialog;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * A confirmation dialog with the progress HUD that shows while its action runs.
 */
public final class LoadingDialog {
    public KProgressHUD progressHud;

    public Dialog confirmDialog;

    /**
     * Run when the action ends; it closes the HUD and, if still showing, the dialog.
     */
    public static final class Callback {
        public final LoadingDialog dialog;

        public Callback(LoadingDialog dialog) {
            this.dialog = dialog;
        }
    }
}
