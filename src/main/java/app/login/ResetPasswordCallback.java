package app.login;

import android.content.Intent;

import bd.p_2;

import com.fenmedex.app.login.ResetPasswordActivity;

import app.api.AccountApi;
import app.ui.SetPasswordFragment;
import app.util.AndroidUtil;
import app.util.Md5Util;

public final class ResetPasswordCallback implements SetPasswordFragment.PasswordCallback, tc.a_2 {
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
        rc.f_2 call = AccountApi.resetPasswordByPhone(stringExtra, Md5Util.md5(str), stringExtra2);
        ResetPasswordStepCallback onSubscribe = new ResetPasswordStepCallback(resetPasswordActivity, 0);
        vc.a_2.l_2 noop = vc.a_2.d;
        p_2 issued = new p_2<>(call, onSubscribe, noop, noop);
        bd.e_2 observableWrapper = new bd.e_2<>(issued, new ResetPasswordCallback(resetPasswordActivity));
        AndroidUtil.scopeOnDestroy(resetPasswordActivity).a(observableWrapper).d(
                new ResetPasswordStepCallback(resetPasswordActivity, 1),
                new ResetPasswordStepCallback(resetPasswordActivity, 2));
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }
}
