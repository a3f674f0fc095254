/*
 * Dispatches taps on the login screen by the id given at construction: 0 opens the area settings
 * guide, 1 starts phone sign-up, 2 logs in with QQ, 3 with the phone user, 4 calls the activity's
 * requestLogin, and any other id logs in with WeChat. Every route except 0 first requires the
 * agreement checkbox to be ticked. The two phone routes also require the current server to be the
 * one configured for China. The QQ and WeChat routes build an RxJava Single whose hooks are
 * LoginCallback instances, so loading, navigation and errors are handled there.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QqUser;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.app.user.WechatUser;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.server.ServerAreaConfig;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import autodispose2.AutoDispose;
import autodispose2.ScopeProvider;

public final class LoginClickListener implements View.OnClickListener {
    public final int id;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = id;
        LoginActivity loginActivity = activity;
        switch (i) {
            case 0:
                int i2 = LoginActivity.defaultZero;
                Intent intent = new Intent(loginActivity, ActivityAppSettingsGuide.class);
                // The guide is opened with isStartUpSetArea set to false.
                intent.putExtra("isStartUpSetArea", false);
                loginActivity.startActivity(intent);
                return;

            case 1:
                CheckBox checkBox = loginActivity.binding.agreementCheck;
                // Gate for every login route: if the agreement is not ticked, only the toast is
                // shown and nothing is launched or requested.
                if (!checkBox.isChecked()) {
                    Toast.makeText(loginActivity, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                // Locale.SIMPLIFIED_CHINESE.getCountry() is CN. Phone login therefore proceeds
                // only when the server mapped to CN equals the server currently in use; otherwise
                // the area-limit prompt is shown.
                if (!ServerAreaConfig.getServerForArea(Locale.SIMPLIFIED_CHINESE.getCountry()).equals(ServerAreaConfig.getServer())) {
                    ToastHelper.showMessage(loginActivity, loginActivity.getString(R.string.text_phone_login_area_limit_prompt));
                    return;
                }
                // PhoneInputFragment and PhoneInputConsumer read these keys back. is_sign_up and
                // show_custom_title are forwarded to the SMS code screen, light_toolbar sets the
                // toolbar flag, and toolbar_background_color is forwarded only because it is
                // present here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("light_toolbar", true);
                bundle.putBoolean("is_sign_up", true);
                bundle.putInt("toolbar_background_color", -1);
                bundle.putBoolean("show_custom_title", true);
                Intent intent2 = SimpleContainerActivity.createIntent(loginActivity, PhoneInputFragment.class, bundle, "");
                intent2.putExtra("is_light_toolbar", true);
                intent2.putExtra("toolbar_background_color", -1);
                // The screen is launched for a result, so the phone and SMS code that the phone
                // screens return reach loginLauncher's callback.
                loginActivity.loginLauncher.launch(intent2);
                return;
            case 2:
                CheckBox checkBox2 = loginActivity.binding.agreementCheck;
                if (!checkBox2.isChecked()) {
                    Toast.makeText(loginActivity, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                // Operator order matters. doOnSubscribe (kind 6) shows loading before the request
                // starts, doFinally (kind 3, through run) dismisses it on any end, doOnSuccess
                // (kind 7) goes home, and doOnError (kind 8) shows a toast. ScopeProvider.UNBOUND
                // ties the subscription to no lifecycle, so it runs until the Single terminates.
                Single loginWithQqApi = UserRegistry.getByClass(QqUser.class).login(loginActivity);
                LoginCallback callback1 = new LoginCallback(loginActivity, 6);
                Single apiRequest = loginWithQqApi.doOnSubscribe(callback1);
                LoginCallback callback2 = new LoginCallback(loginActivity, 3);
                Single observableWrapper = apiRequest.doFinally(callback2);
                LoginCallback callback3 = new LoginCallback(loginActivity, 7);
                Single apiRequest2 = observableWrapper.doOnSuccess(callback3);
                LoginCallback callback4 = new LoginCallback(loginActivity, 8);
                Single apiRequest3 = apiRequest2.doOnError(callback4);
                Single chainWrapper = apiRequest3.hide();
                AutoDispose.autoDisposable(ScopeProvider.UNBOUND)
                        .apply(chainWrapper).subscribe();
                return;
            case 3:
                CheckBox checkBox3 = loginActivity.binding.agreementCheck;
                if (!checkBox3.isChecked()) {
                    Toast.makeText(loginActivity, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!ServerAreaConfig.getServerForArea(Locale.SIMPLIFIED_CHINESE.getCountry()).equals(ServerAreaConfig.getServer())) {
                    ToastHelper.showMessage(loginActivity, loginActivity.getString(R.string.text_phone_login_area_limit_prompt));
                    return;
                }
                // Phone login is subscribed without loading, success or error hooks, so this class
                // shows no loading, navigation or error message for it.
                Single<JsonNode> loginByPhoneApi = UserRegistry.getByClass(PhoneUser.class).login(loginActivity);
                AutoDisposeConverter<JsonNode> requestExecutor = AutoDispose.autoDisposable(ScopeProvider.UNBOUND);

                requestExecutor.apply(loginByPhoneApi).subscribe();

                return;
            case 4:
                CheckBox checkBox4 = loginActivity.binding.agreementCheck;
                if (!checkBox4.isChecked()) {
                    Toast.makeText(loginActivity, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the agreement gate applies on this route; there is no area check.
                loginActivity.requestLogin();
                return;
            default:
        }

        CheckBox checkBox5 = loginActivity.binding.agreementCheck;
        if (!checkBox5.isChecked()) {
            Toast.makeText(loginActivity, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
            return;
        }
        // Default id: WeChat login with the wechat_secret string resource. It uses the same hook
        // layout as QQ with kinds 3 (show loading), 2 (dismiss), 4 (go home) and 5 (toast). Here
        // kind 3 is used as the Consumer, whereas the QQ chain uses it as the doFinally Action.
        Single loginWithWechatApi = UserRegistry.getByClass(WechatUser.class)
                .requestLogin(loginActivity, loginActivity.getString(R.string.wechat_secret));
        LoginCallback callback5 = new LoginCallback(loginActivity, 3);
        Single apiRequest4 = loginWithWechatApi.doOnSubscribe(callback5);
        LoginCallback callback6 = new LoginCallback(loginActivity, 2);
        Single observableWrapper2 = apiRequest4.doFinally(callback6);
        LoginCallback callback7 = new LoginCallback(loginActivity, 4);
        Single apiRequest5 = observableWrapper2.doOnSuccess(callback7);
        LoginCallback callback8 = new LoginCallback(loginActivity, 5);
        Single apiRequest6 = apiRequest5.doOnError(callback8);
        Single chainWrapper2 = apiRequest6.hide();
        AutoDispose.autoDisposable(ScopeProvider.UNBOUND)
                .apply(chainWrapper2).subscribe();
    }
}
