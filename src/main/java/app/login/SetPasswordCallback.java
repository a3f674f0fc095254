/*
 * Sends the sign-up request once the password is entered, and on success stores the new session
 * and profile and restarts the app at the home screen. The Single's hooks run in a fixed order.
 * doOnSubscribe shows the loading dialog. doOnSuccess stores the sign-in and opens home before the
 * subscriber toasts and finishes the screen. doFinally calls run to dismiss the dialog on success,
 * error or disposal.
 */
package app.login;

import android.content.Intent;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.app.user.UserRegistry;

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
 * "sms_code" extras and the MD5 of the password, as ActivityAppRegister sends it). The answer is a
 * sign-in (user_id, session, phone): it is kept as the phone sign-in keeps it (TaggedDispatcher
 * 25) and the home screen opens in place of the sign-in screens.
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
        // Only the MD5 of the password goes into params; the plain text is never sent.
        params.put("password", Md5Util.md5(password));
        params.put("pin", intent.getStringExtra("sms_code"));
        params.put("flavor", "Neutral");
        Single call = JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_sign_up_by_flavor", params)
                .doOnSubscribe(new ResetPasswordStepCallback(activity, 0))
                .doOnSuccess(this::signedIn)
                .doFinally(this);
        // The subscription is tied to the activity's destruction, so leaving the screen disposes
        // the call, and doFinally still dismisses the loading dialog.
        AutoDisposeLifecycle.scopeOnDestroy(activity).apply(call).subscribe(
                new ResetPasswordStepCallback(activity, 1, R.string.common_text_success),
                new ResetPasswordStepCallback(activity, 2));
    }

    private void signedIn(Object answer) {
        JsonNode response = (JsonNode) answer;
        // A missing user_id or session falls back to an empty string rather than failing the
        // chain.
        UserRegistry.getByClass(PhoneUser.class).saveSession(response.path("user_id").asText(""), response.path("session").asText(""));
        String nick = response.path("user_name").asText("");
        String phone = response.path("phone").asText("");
        // The displayed name falls back to the phone number when user_name is missing or empty.
        UserInfoStore.UserInfoStoreHolder.INSTANCE.setName(TextUtils.isEmpty(nick) ? phone : nick);
        UserInfoStore.UserInfoStoreHolder.INSTANCE.setPhone(phone);
        AuthStore.AuthStoreHolder.INSTANCE.setLoginTime(response.path("login_time").asLong(0L));
        // NEW_TASK with CLEAR_TASK removes the sign-in screens, so back does not return to them.
        activity.startActivity(new Intent(activity, ActivityAppHome.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public final void run() {
        activity.dismissLoading();
    }
}
