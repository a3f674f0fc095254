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

import databinding.ActivityAboutAppBinding;

import com.blankj.utilcode.util.EncryptUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.UserLoginMapper;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QqUser;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import com.tencent.tauth.Tencent;

import parsers.JsonParsers;
import types.ResultType;
import com.jaeger.library.StatusBarUtil;
import wechat.WechatHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Single;
import rx.scheduler.AndroidSchedulers;


public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public ActivityAboutAppBinding binding;

    @Override
    public void onSetup() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_CODE, null);
    }

    public final void openHome() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppHome.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public final void loginWithUuid() {
        GuestUser guestUser = UserRegistry.getByClass(GuestUser.class);
        Objects.requireNonNull(guestUser);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String uuid = prefs.getString("UUID", ""); // 读取缓存
        Objects.requireNonNull(uuid);

        Single<String> uuidOb;
        if (TextUtils.isEmpty(uuid)) {
            // 生成uuid
            String androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
            uuid = EncryptUtils.encryptMD5ToString(getPackageName() + "" + androidId).toLowerCase();
            // 存入全局配置
            prefs.edit().putString("UUID", uuid).commit();
            uuidOb = Single.just(uuid);
        } else {
            // 从全局配置中获取
            uuidOb = Single.just(uuid);
        }

        ((g1.j_2) uuidOb.n(JsonParsers.NODE)
                .m(new UserLoginMapper(guestUser))
                .q(AndroidSchedulers.mainThread())
                .l(new LoginStepListener(this, 0))
                .j(new LoginErrorListener(this, 0))
                .to(bindToLifecycle()))
                .e(new LoginStepListener(this, 1), new LoginStepListener(this, 2));
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqUser qqUser = UserRegistry.getByClass(QqUser.class);
        Objects.requireNonNull(qqUser);

        if (requestCode != 11101) {
            return; // 跳过
        }

        Tencent.onActivityResultData(requestCode, resultCode, data, qqUser.loginListener);
    }

    @Override
    public void onBackPressed() {
        if (!moveTaskToBack(false)) {
            AppExit.exit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(AuthStore.AuthStoreHolder.INSTANCE.getSessionId())) {
            // 已经登陆，自动跳转
            openHome();
            return;
        }

        // 手动绑定视图，缺少视图时抛出异常
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_login, null, false);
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
                                        layoutLogin, 4);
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
                                                || !Tencent.isQQInstalled(this)
                                                ? View.GONE
                                                : View.VISIBLE
                                );

                                // 监听登录返回
                                UserRegistry.getByClass(PhoneUser.class).fetch(this.i, this, new ResultType<JsonNode>() {
                                });
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
