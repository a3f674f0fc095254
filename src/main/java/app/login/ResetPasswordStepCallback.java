/*
 * Runs one step of a password request's lifecycle, chosen by the kind fixed at construction,
 * against the activity that started the request.
 */
package app.login;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Steps of the set/reset password request (ResetPasswordCallback, SetPasswordCallback): kind 0
 * (doOnSubscribe) shows the loading dialog, kind 1 (success) toasts the success message and
 * closes the screen, kind 2 (error) toasts the error.
 */
public final class ResetPasswordStepCallback implements Consumer {
    public final BaseActivity activity;
    public final int kind;
    /** Message shown on success. */
    public final int successMessage;

    public ResetPasswordStepCallback(BaseActivity activity, int kind) {
        // Without a message the reset-password success text is shown; the sign-up path passes its
        // own.
        this(activity, kind, R.string.msg_reset_password_succeed);
    }

    public ResetPasswordStepCallback(BaseActivity activity, int kind, int successMessage) {
        this.activity = activity;
        this.kind = kind;
        this.successMessage = successMessage;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                // For kind 0 the passed value is not read.
                activity.showLoading();
                break;
            case 1:
                ToastHelper.show(activity, activity.getString(successMessage));
                activity.finish();
                break;
            default:
                // Every kind other than 0 and 1 casts value to Throwable, so such a consumer must
                // only be given as an error handler.
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
        }
    }
}
