/*
 * Submits a password reset once the user enters a new password. It reads the phone and SMS code
 * from the activity's launching intent, hashes the password with Md5Util and calls the reset API.
 * ResetPasswordStepCallback kinds 0, 1 and 2 handle subscription, success and error, and a fresh
 * instance of this class serves as the doFinally action that dismisses loading.
 */
package app.login;

import android.content.Intent;


import com.fenmedex.app.login.ResetPasswordActivity;

import app.api.AccountApi;
import app.ui.SetPasswordFragment;
import app.util.AutoDisposeLifecycle;
import app.util.Md5Util;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;

public final class ResetPasswordCallback implements SetPasswordFragment.PasswordCallback, Action {
    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordEntered(String str) {
        int i = ResetPasswordActivity.defaultZero;
        ResetPasswordActivity resetPasswordActivity = activity;
        Intent intent = resetPasswordActivity.getIntent();
        String stringExtra = intent.getStringExtra("phone");
        String stringExtra2 = intent.getStringExtra("sms_code");
        // The API receives Md5Util.md5 of the password rather than the typed text, with arguments
        // in the order phone, hash, code. A missing extra is passed on as null.
        Single call = AccountApi.resetPasswordByPhone(stringExtra, Md5Util.md5(str), stringExtra2);
        ResetPasswordStepCallback onSubscribe = new ResetPasswordStepCallback(resetPasswordActivity, 0);
        Single issued = call.doOnSubscribe(onSubscribe);
        Single observableWrapper = issued.doFinally(new ResetPasswordCallback(resetPasswordActivity));
        // The subscription is scoped with AutoDisposeLifecycle.scopeOnDestroy on the activity.
        AutoDisposeLifecycle.scopeOnDestroy(resetPasswordActivity).apply(observableWrapper).subscribe(
                new ResetPasswordStepCallback(resetPasswordActivity, 1),
                new ResetPasswordStepCallback(resetPasswordActivity, 2));
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }
}
