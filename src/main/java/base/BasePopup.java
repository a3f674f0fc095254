/*
 * Base popup that keeps the subscription of work running while it shows and a Callback for
 * cancellation. Its inner CancelClickListener dismisses the popup first, then passes itself and
 * the clicked view to CallbackDispatcher with CANCEL_KIND.
 */
package base;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.device.ui.CallbackDispatcher;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of a popup window that runs some work while it shows: disposable is that work's
 * subscription, and callback is told when the user cancels.
 */
public class BasePopup extends PopupWindow {
    /** A CallbackDispatcher kind with no case of its own: its default branch is the cancel. */
    public static final int CANCEL_KIND = 27;

    public Disposable disposable;
    public Callback callback;

    public BasePopup(Context context) {
        super(context);
    }

    public interface Callback {
        void onCancel();
    }

    /**
     * The cancel button: the popup closes, its work is released and the callback is told.
     */
    public final class CancelClickListener implements View.OnClickListener {
        /**
         * Gives code holding the listener, such as the CallbackDispatcher it is handed to, a path
         * back to the popup.
         */
        public final BasePopup popup = BasePopup.this;

        @Override
        public void onClick(View view) {
            // Dismissing first means the popup is gone before the cancel is reported.
            dismiss();
            new CallbackDispatcher(this, CANCEL_KIND).accept(view);
        }
    }
}
