package app.login;

import android.content.Intent;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.neutral.R;

import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import app.ui.SetPasswordFragment;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.Md5Util;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;

/**
 * Sign-up counterpart of ResetPasswordCallback: the password entered in SetPasswordFragment
 * registers the phone account (sms_mgr phone_user_sign_up_by_flavor with the "phone" and
 * "sms_code" extras and the MD5 of the password, as ActivityAppRegister sends it).
 */
public final class SetPasswordCallback implements SetPasswordFragment.PasswordCallback, Action {
    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordEntered(String password) {
        Intent intent = activity.getIntent();
        ObjectNode params = JsonUtil.newObjectNode();
        params.put("phone", intent.getStringExtra("phone"));
        params.put("lang", ViewUtils.currentLanguageCode());
        params.put("password", Md5Util.md5(password));
        params.put("pin", intent.getStringExtra("sms_code"));
        params.put("flavor", "Neutral");
        Single call = JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_sign_up_by_flavor", params)
                .doOnSubscribe(new ResetPasswordStepCallback(activity, 0))
                .doFinally(this);
        AutoDisposeLifecycle.scopeOnDestroy(activity).apply(call).subscribe(
                new ResetPasswordStepCallback(activity, 1, R.string.common_text_success),
                new ResetPasswordStepCallback(activity, 2));
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }
}
