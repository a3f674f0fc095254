/*
 * Runs the login screen. When a token is already held, it goes straight to ActivityAppHome;
 * otherwise it binds five buttons, each with a LoginClickListener in modes 0 to 4. When the
 * is_login_enabled resource is false, it hides the buttons and runs loginWithUuid instead. That
 * method makes a device-derived ID once, caches it in the default SharedPreferences, and feeds it
 * through a guest login chain. onActivityResult handles request code 11101 by reading the returned
 * intent. It then calls the chosen listener's complete (`c`), error (`b`) or cancel (`a`) method,
 * or sends the error through AuthErrorReporter.
 */
package com.fenmedex.app.activity;

import callbacks.AuthErrorReporter;
import callbacks.LoginClickListener;
import callbacks.LoginErrorListener;
import callbacks.LoginStepListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import bindings.ActivityAboutAppBinding;

import com.blankj.utilcode.util.e_2;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.UserLoginMapper;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QqUser;
import com.fenmedex.app.user.UserFactory;
import com.fenmedex.app.user.UserState;
import com.fenmedex.neutral.R;

import ic.j_2;
import parsers.JsonParsers;
import types.ResultType;
import ui.ActivityHelper;
import wechat.WechatHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import xb.b_2;

import yb.f_2;

public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public ActivityAboutAppBinding binding;

    @Override
    public void onSetup() {
        // A null toolbar is passed because this layout's binding holds no toolbar view.
        ActivityHelper.setup(this, DEFAULT_CODE, null);
    }

    /**
     * Shared exit to the home screen. finish() removes this screen from the back stack, so Back on
     * the home screen does not return here. The fade transition has to be set right after
     * startActivity and finish to replace the default animation.
     */
    public final void openHome() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppHome.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Guest login with a stable per-install ID. GuestUser must already be registered with
     * UserFactory, or requireNonNull throws before any work is done.
     */
    public final void loginWithUuid() {
        GuestUser guestUser = UserFactory.get(GuestUser.class);
        Objects.requireNonNull(guestUser);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The "" default makes a first run, or a run after the preferences are cleared, take the
        // generation branch.
        String uuid = prefs.getString("UUID", ""); // 读取缓存
        Objects.requireNonNull(uuid);

        f_2<String> uuidOb;
        if (TextUtils.isEmpty(uuid)) {
            // 生成uuid
            String androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
            // The ID is what e_2.a returns for the package name joined directly to ANDROID_ID,
            // lowercased. For example, package "a.b" with ID "x1" gives e_2.a("a.bx1") in lower
            // case.
            uuid = e_2.a(getPackageName() + "" + androidId).toLowerCase();
            // 存入全局配置
            prefs.edit().putString("UUID", uuid).commit();
            uuidOb = f_2.o(uuid);
        } else {
            // 从全局配置中获取
            uuidOb = new j_2<>(uuid);
        }

        ((g1.j_2) uuidOb.n(JsonParsers.NODE)
                .m(new UserLoginMapper(guestUser))
                .q(b_2.a())
                .l(new LoginStepListener(this, 0))
                .j(new LoginErrorListener(this, 0))
                .v(bindToLifecycle()))
                .e(new LoginStepListener(this, 1), new LoginStepListener(this, 2));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QqUser is fetched before the request-code check, so a missing QqUser throws even for
        // results this method would otherwise skip.
        QqUser qqUser = UserFactory.get(QqUser.class);
        Objects.requireNonNull(qqUser);

        // Only request code 11101 goes on; any other result is left to the super call above.
        if (requestCode != 11101) {
            return; // 跳过
        }

        // The listener held by `qqUser` is the fallback. A listener found by action name replaces
        // it below.
        sb.b_2 listener = qqUser.listener;
        pb.a_2.g("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode
                + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? "
                + (listener == null));

        lb.c_2 listenerManager = lb.c_2.a();
        pb.a_2.g("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode
                + " res=" + resultCode);
        // When the request code maps to no action name, no lookup is made and only the fallback
        // listener can receive the result.
        String action = com.tencent.open.utils.c_2.c(requestCode); // 根据请求码获取回调事件名称
        sb.b_2 actionListener;
        if (action == null) {
            pb.a_2.d("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode="
                    + requestCode);
            actionListener = null;
        } else {
            // 按事件名称查找监听器
            actionListener = listenerManager.b(action);
        }

        // With neither listener available, the result is dropped after logging.
        if (actionListener == null) {
            if (listener == null) {
                pb.a_2.d("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                return;
            }
            if (requestCode == 11101) {
                pb.a_2
                        .d("openSDK_LOG.UIListenerManager",
                                "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在");
            } else if (requestCode == 11105) {
                pb.a_2
                        .d("openSDK_LOG.UIListenerManager",
                                "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
            } else if (requestCode == 11106) {
                pb.a_2
                        .d("openSDK_LOG.UIListenerManager",
                                "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
            }
        } else {
            listener = actionListener;
        }

        // -1 is Activity.RESULT_OK. Any other result code, including a user cancel (0), goes to
        // `listener.a()` at the end.
        if (resultCode == -1) {
            // A successful result without an intent is reported as error -6 with the same text for
            // message and detail.
            if (data == null) {
                // 报错，数据为空
                AuthErrorReporter.report(-6,
                        "onActivityResult intent data is null.",
                        "onActivityResult intent data is null.", listener);
                return;
            }
            // `key_action` picks how the intent is read. A login result and an unknown action both
            // use `key_error_code` and `key_response`. The share, avatar and emotion actions use
            // plain "result" and "response" strings.
            String action2 = data.getStringExtra("key_action");
            if ("action_login".equals(action2)) {
                int retCode = data.getIntExtra("key_error_code", 0);
                // Error code 0, or no error code at all, counts as success. A success with no
                // response string still completes, with an empty JSONObject.
                if (retCode == 0) {
                    String response = data.getStringExtra("key_response");
                    if (response != null) {
                        try {
                            // If the response does not parse, it is reported as error -4, with the
                            // raw response as the detail.
                            JSONObject json = com.tencent.open.utils.e_2.m(response);
                            listener.c(json);
                        } catch (JSONException e) {
                            AuthErrorReporter.report(-4, "", response,
                                    listener);
                            pb.a_2.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error",
                                    e);
                        }
                    } else {
                        pb.a_2
                                .c("openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, onComplete");
                        listener.c(new JSONObject());
                    }
                } else {
                    // 发生错误
                    pb.a_2
                            .d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = "
                                    + retCode);
                    // A non-zero code is passed on unchanged, with the intent's message and detail
                    // strings.
                    AuthErrorReporter.report(retCode, data.getStringExtra("key_error_msg"),
                            data.getStringExtra("key_error_detail"), listener);
                }
            } else if ("action_share".equals(action2)
                    || "action_request_avatar".equals(action2)
                    || "action_request_dynamic_avatar".equals(action2)
                    || "action_request_set_emotion".equals(action2)) {
                String result = data.getStringExtra("result");
                String response = data.getStringExtra("response");

                // Only "cancel", "error" and "complete" produce a callback. A missing or other
                // "result" value reaches no listener method.
                if ("cancel".equals(result)) {
                    listener.a();
                } else if ("error".equals(result)) {
                    listener
                            .b(new sb.d_2(-6, "unknown error", j.f_2.a(response, "")));
                } else if ("complete".equals(result)) {
                    try {
                        // A null response becomes "", which JSONObject rejects. The catch then
                        // reports it as error -4, "json error".
                        JSONObject json = new JSONObject(response == null ? "" : response);
                        listener.c(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.b(new sb.d_2(-4, "json error", j.f_2.a(response,
                                "")));
                    }
                }
            } else {
                // Same handling as the login branch, except that a parse failure is not logged.
                int retCode = data.getIntExtra("key_error_code", 0);
                if (retCode == 0) {
                    String response = data.getStringExtra("key_response");
                    if (response != null) {
                        try {
                            JSONObject json = com.tencent.open.utils.e_2.m(response);
                            listener.c(json);
                        } catch (JSONException e) {
                            AuthErrorReporter.report(-4, "", response,
                                    listener);
                        }
                    } else {
                        listener.c(new JSONObject());
                    }
                } else {
                    // 发生错误
                    AuthErrorReporter.report(retCode, data.getStringExtra("key_error_msg"),
                            data.getStringExtra("key_error_detail"), listener);
                }
            }
        } else {
            // Every non-OK result is treated as a cancel.
            listener.a();
        }
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(false) moves the task only when this activity is its root, so the app
        // goes to the background. When it returns false, AppExit.exit() runs instead.
        if (!moveTaskToBack(false)) {
            AppExit.exit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty stored token means a session already exists, so no layout is inflated.
        if (!TextUtils.isEmpty(UserState.Holder.INSTANCE.getToken())) {
            // 已经登陆，自动跳转
            openHome();
            return;
        }

        // 手动绑定视图，缺少视图时抛出异常
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_login, null, false);
        // Same `missingId` pattern as the list screen: each lookup first sets the ID that the
        // final exception will name.
        int missingId = R.id.buttonGuestLogin;
        MaterialButton buttonGuestLogin = (MaterialButton) e.a_2.f(view, R.id.buttonGuestLogin);
        if (buttonGuestLogin != null) {
            missingId = R.id.buttonPhoneLogin;
            MaterialButton buttonPhoneLogin = (MaterialButton) e.a_2.f(view, R.id.buttonPhoneLogin);
            if (buttonPhoneLogin != null) {
                missingId = R.id.buttonQQLogin;
                MaterialButton buttonQqLogin = (MaterialButton) e.a_2.f(view, R.id.buttonQQLogin);
                if (buttonQqLogin != null) {
                    missingId = R.id.buttonRegister;
                    MaterialButton buttonRegister = (MaterialButton) e.a_2.f(view, R.id.buttonRegister);
                    if (buttonRegister != null) {
                        missingId = R.id.buttonWeixinLogin;
                        MaterialButton buttonWeixinLogin = (MaterialButton) e.a_2.f(view, R.id.buttonWeixinLogin);
                        if (buttonWeixinLogin != null) {
                            missingId = R.id.layoutLogin;
                            LinearLayout layoutLogin = (LinearLayout) e.a_2.f(view, R.id.layoutLogin);
                            if (layoutLogin != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) view, buttonGuestLogin,
                                        buttonPhoneLogin, buttonQqLogin, buttonRegister, buttonWeixinLogin,
                                        layoutLogin);
                                setContentView(binding.getRoot());

                                // 游客登录
                                ((MaterialButton) binding.buttonGuestLogin).setOnClickListener(new LoginClickListener(this, 0));
                                // QQ登录
                                ((MaterialButton) binding.buttonQqLogin).setOnClickListener(new LoginClickListener(this, 1));
                                // 手机号登录
                                ((MaterialButton) binding.buttonPhoneLogin).setOnClickListener(new LoginClickListener(this, 2));
                                // 注册新用户
                                ((MaterialButton) binding.buttonRegister).setOnClickListener(new LoginClickListener(this, 3));
                                // 微信登录
                                ((MaterialButton) binding.buttonWeixinLogin).setOnClickListener(new LoginClickListener(this, 4));

                                // INVISIBLE keeps the layout's space but hides every button. The
                                // guest login then starts at once, and the WeChat, QQ and
                                // PhoneUser setup below is skipped.
                                if (!getResources().getBoolean(R.bool.is_login_enabled)) {
                                    // 隐藏登录菜单按钮
                                    ((LinearLayout) binding.layoutLogin).setVisibility(View.INVISIBLE);

                                    // 跳到主界面
                                    loginWithUuid();
                                    return;
                                }

                                // 注册微信AppID
                                WechatHelper.registerApp(getString(R.string.wechat_app_id));

                                // 微信登录
                                boolean wechatVisible = false;
                                // The WeChat button is shown only when the resource flag is true
                                // and the app is installed or reports a supported API above
                                // 570425345. Otherwise it is GONE and takes no space.
                                if (getResources().getBoolean(R.bool.is_wechat_login_enabled)) {
                                    WechatHelper wechatHelper = WechatHelper.getInstance(this);
                                    // 已安装微信，或微信支持的 API 版本高于 570425345
                                    wechatVisible = wechatHelper.api.isWXAppInstalled()
                                            || wechatHelper.api.getWXAppSupportAPI() > 570425345;
                                }
                                ((MaterialButton) binding.buttonWeixinLogin).setVisibility(
                                        wechatVisible ? View.VISIBLE : View.GONE
                                );

                                // QQ登录
                                ((MaterialButton) binding.buttonQqLogin).setVisibility(
                                        !getResources().getBoolean(R.bool.is_qq_login_enabled)
                                                || !sb.c_2.a(UserFactory.get(QqUser.class).appId)
                                                ? View.GONE
                                                : View.VISIBLE
                                );

                                // 监听登录返回
                                UserFactory.get(PhoneUser.class).fetch(this.i, this, new ResultType<JsonNode>() {
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
