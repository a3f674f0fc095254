/*
 * Shows the login screen, or skips it and goes straight to the home screen when a session id is
 * already stored. onCreate inflates the layout by hand, checks that each required child view
 * exists, and builds the binding that onResume and the listeners rely on. When the
 * is_login_enabled resource is false, the screen stays hidden and a guest login starts at once
 * through requestLogin, whose tagged callbacks take over. Resource flags, together with whether
 * the WeChat or QQ app is installed, decide which quick-login, area and animation views appear.
 * The agreement text links to two web pages shown in MainWebActivity, and onResume refreshes the
 * server-area label.
 */
package com.fenmedex.app.login;

import views.ViewFinder;
import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ActivityWindowCurtainBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;


import com.airbnb.lottie.LottieAnimationView;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QqUser;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;
import com.tencent.tauth.Tencent;
import com.tencent.mm.opensdk.openapi.IWXAPI;


import app.device.AppSettings;
import app.device2.CountryRegistry;
import app.device2.Marker;
import app.login.LoginCallback;
import app.login.LoginClickListener;
import app.json.DeviceUtils;
import wechat.WxLoginHelper;

import java.util.AbstractMap;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Single;

public class LoginActivity extends BaseActivity {
    public static final int defaultZero = 0;

    /**
     * Opens the user-agreement page in MainWebActivity. The link carries platform=android and the
     * app_name string as flavor, and the "title" extra gives the screen the disclaimer string as
     * its title.
     */
    public final ClickableSpan disclaimerSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse("https://link.appvendor.example/app/disclaimer")
                    .buildUpon().appendQueryParameter("platform", "android")
                    .appendQueryParameter("flavor", getString(R.string.app_name)).build();

            Intent intent = new Intent(LoginActivity.this, MainWebActivity.class);
            intent.setData(uri);
            intent.putExtra("title", getString(R.string.disclaimer));
            LoginActivity.this.startActivity(intent);
        }
    };
    /**
     * Follows the same pattern as disclaimerSpan, but for the privacy-policy page; this link also
     * passes the developer_name and developer_email strings as query parameters.
     */
    public final ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Uri uri = Uri.parse("https://link.appvendor.example/app/privacy_policy")
                    .buildUpon().appendQueryParameter("platform", "android")
                    .appendQueryParameter("flavor", getString(R.string.app_name))
                    .appendQueryParameter("developer", getString(R.string.developer_name))
                    .appendQueryParameter("email", getString(R.string.developer_email)).build();

            Intent intent = new Intent(LoginActivity.this, MainWebActivity.class);
            intent.setData(uri);
            intent.putExtra("title", getString(R.string.privacy_policy));
            LoginActivity.this.startActivity(intent);

        }
    };

    /**
     * Because this is a field initializer, registration happens during construction, before the
     * activity reaches STARTED, as the Activity Result API requires. Results go to
     * app.login.LoginCallback with tag 0.
     */
    public final ActivityResultLauncher loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new app.login.LoginCallback(this, 0));
    /**
     * Null until onCreate builds it. It stays null when a stored session sends the user home
     * before any layout is inflated.
     */
    public ActivityWindowCurtainBinding binding;

    @Override
    public void onToolbarReady() {
        // The light-status-bar flag needs API 23, so older devices get the color_translate_half
        // color instead of white, because white system icons on a white bar could not be read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * finish() takes the login screen off the back stack, so Back from home does not return to it.
     * The transition override comes after startActivity and finish so that the switch cross-fades
     * instead of using the default animation.
     */
    public void navigateToHome() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityAppHome.class);
        startActivity(intent);

        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts a guest login through the GuestUser held by UserRegistry. The Single is wired to
     * app.login.LoginCallback instances whose tag is the only difference between them: 0 on
     * subscribe, 1 in doFinally, 1 again for success and 2 for errors.
     */
    public void requestLogin() {
        Single request = UserRegistry.getByClass(GuestUser.class).login(this);
        Single observed = request.doOnSubscribe(new app.login.LoginCallback(this, 0));

        Single handled = observed.doFinally(new app.login.LoginCallback(this, 1));
        bindUntilDestroy().apply(handled)
                .subscribe(
                        new app.login.LoginCallback(this, 1),
                        new app.login.LoginCallback(this, 2)
                );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes through super first. Only the QQ request code is forwarded, and it is
        // paired with the registered QqUser's loginListener.
        super.onActivityResult(requestCode, resultCode, data);

        QqUser qqUser = UserRegistry.getByClass(QqUser.class);
        // Result of the QQ login screen, delivered to the QQ SDK listener
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqUser.loginListener);
        }
    }

    @Override
    public void onBackPressed() {

        // moveTaskToBack(false) only succeeds when this activity is the root of its task, and then
        // it sends the whole task to the background instead of finishing. Otherwise it returns
        // false and normal Back handling runs.
        if (!moveTaskToBack(false)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty stored session id skips the login UI entirely: the method goes home and
        // returns before any layout work, so binding stays null.
        if (!TextUtils.isEmpty(AuthStore.AuthStoreHolder.INSTANCE.getSessionId())) {
            navigateToHome();
            return;
        }

        // The theme has to be set before inflation to take effect. This path is used when the
        // login UI is disabled and the screen stays hidden while the automatic guest login runs.
        if (!getResources().getBoolean(R.bool.is_login_enabled)) {
            setTheme(R.style.AppTheme_Splash);
        }

        // Inflated with no parent; the root is cast to LinearLayout when the binding is built.
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.activity_app_login,
                null,
                false
        );

        // Each lookup first stores its id in i, so a missing view is named by the exception at the
        // end. For example, if buttonQQLogin is absent, i holds R.id.buttonQQLogin and the message
        // ends with that view's resource name.
        int i = R.id.button_area;
        MaterialButton button_area = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
        if (button_area != null) {
            i = R.id.buttonGuestLogin;
            MaterialButton buttonGuestLogin = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
            if (buttonGuestLogin != null) {
                i = R.id.buttonPhoneLogin;
                MaterialButton buttonPhoneLogin = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
                if (buttonPhoneLogin != null) {
                    i = R.id.buttonQQLogin;
                    MaterialButton buttonQQLogin = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
                    if (buttonQQLogin != null) {
                        i = R.id.buttonRegister;
                        MaterialButton button_register = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
                        if (button_register != null) {
                            i = R.id.buttonWeixinLogin;
                            MaterialButton buttonWeixinLogin = (MaterialButton) ViewFinder.findChildViewById(inflate, i);
                            if (buttonWeixinLogin != null) {
                                i = R.id.check_box;
                                CheckBox check_box = (CheckBox) ViewFinder.findChildViewById(inflate, i);
                                if (check_box != null) {
                                    i = R.id.layout_animation_view;
                                    LottieAnimationView layout_animation_view = (LottieAnimationView) ViewFinder.findChildViewById(inflate, i);
                                    if (layout_animation_view != null) {
                                        i = R.id.layout_fast_login;
                                        LinearLayout layout_fast_login = (LinearLayout) ViewFinder.findChildViewById(inflate, i);
                                        if (layout_fast_login != null) {
                                            i = R.id.layoutLogin;
                                            LinearLayout layoutLogin = (LinearLayout) ViewFinder.findChildViewById(inflate, i);
                                            if (layoutLogin != null) {
                                                i = R.id.text_fast_title;
                                                TextView text_fast_text = (TextView) ViewFinder.findChildViewById(inflate, i);
                                                if (text_fast_text != null) {
                                                    i = R.id.text_message;
                                                    TextView text_message = (TextView) ViewFinder.findChildViewById(inflate, i);
                                                    if (text_message != null) {
                                                        i = R.id.text_version;
                                                        TextView text_version = (TextView) ViewFinder.findChildViewById(inflate, i);
                                                        if (text_version != null) {
                                                            i = R.id.text_welcome;
                                                            TextView textWelcome = (TextView) ViewFinder.findChildViewById(inflate, i);
                                                            if (textWelcome != null) {
                                                                // Reached only when all fourteen child views were
                                                                // found; the binding keeps them together with the
                                                                // inflated root.
                                                                this.binding = new ActivityWindowCurtainBinding(
                                                                        (LinearLayout) inflate,
                                                                        button_area,
                                                                        buttonGuestLogin,
                                                                        buttonPhoneLogin,
                                                                        buttonQQLogin,
                                                                        button_register,
                                                                        buttonWeixinLogin,
                                                                        check_box,
                                                                        layout_animation_view,
                                                                        layout_fast_login,
                                                                        layoutLogin,
                                                                        text_fast_text,
                                                                        text_message,
                                                                        text_version,
                                                                        textWelcome
                                                                , 0);
                                                                setContentView(this.binding.getRoot());


                                                                // With login disabled, the content is set but made
                                                                // invisible and a guest login starts immediately.
                                                                // None of the listeners, spans or visibility rules
                                                                // below are applied in this case.
                                                                if (!getResources().getBoolean(R.bool.is_login_enabled)) {
                                                                    binding.getRoot().setVisibility(View.INVISIBLE);
                                                                    requestLogin();
                                                                    return;
                                                                }


                                                                // 同意 用户协议 与 隐私政策
                                                                SpannableString spannableString = new SpannableString("注册/登录即代表同意《用户协议》与《隐私政策》");
                                                                // The offsets count characters in the string: 《用户协议》
                                                                // covers indices 10–15 and 《隐私政策》 covers 17–22. The
                                                                // exclusive ends 16 and 23 therefore color exactly
                                                                // the two bracketed titles, and any change to the
                                                                // text needs new offsets.
                                                                spannableString.setSpan(new ForegroundColorSpan(
                                                                                getResources().getColor(R.color.theme_color_primary)
                                                                        ), 10, 16,
                                                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                                spannableString.setSpan(new ForegroundColorSpan(
                                                                                getResources().getColor(R.color.theme_color_primary)
                                                                        ), 17, 23,
                                                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                                // The clickable spans use the same ranges as the
                                                                // color spans, so each colored title opens its own
                                                                // page.
                                                                spannableString.setSpan(disclaimerSpan, 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                                spannableString.setSpan(privacySpan, 17, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                                                // LinkMovementMethod is what lets taps reach the
                                                                // ClickableSpans; without it the titles would only
                                                                // be colored.
                                                                this.binding.textMessage.setMovementMethod(LinkMovementMethod.getInstance());
                                                                this.binding.textMessage.setText(spannableString);

                                                                // One LoginClickListener class serves all six
                                                                // buttons, and the integer tag is the only thing
                                                                // that tells the listeners apart, so each tag must
                                                                // stay with its button.
                                                                this.binding.buttonArea.setOnClickListener(new LoginClickListener(this, 0));
                                                                this.binding.buttonRegister.setOnClickListener(new LoginClickListener(this, 1));
                                                                this.binding.buttonQQLogin.setOnClickListener(new LoginClickListener(this, 2));
                                                                this.binding.buttonPhoneLogin.setOnClickListener(new LoginClickListener(this, 3));
                                                                this.binding.buttonGuestLogin.setOnClickListener(new LoginClickListener(this, 4));
                                                                this.binding.buttonWeixinLogin.setOnClickListener(new LoginClickListener(this, 5));

                                                                // The area button is hidden but keeps its listener,
                                                                // and onResume still sets its text.
                                                                if (!getResources().getBoolean(R.bool.is_change_area_enabled)) {
                                                                    this.binding.buttonArea.setVisibility(View.GONE);
                                                                }

                                                                // 是否开启微信登陆
                                                                boolean showWechat = false;
                                                                // WeChat is offered only when its resource flag is
                                                                // on and the WeChat app is either installed or
                                                                // reports a supported API level above the fixed
                                                                // threshold.
                                                                if (getResources().getBoolean(R.bool.is_wechat_login_enabled)) {
                                                                    IWXAPI wxapi = WxLoginHelper.getInstance(this).api;
                                                                    if (wxapi.isWXAppInstalled() || wxapi.getWXAppSupportAPI() > 570425345) {
                                                                        showWechat = true;
                                                                    }
                                                                }
                                                                this.binding.buttonWeixinLogin.setVisibility(showWechat ? View.VISIBLE : View.GONE);
                                                                // 是否开启微信登陆 end


                                                                // 是否开启QQ登陆
                                                                boolean showQq = false;
                                                                if (getResources().getBoolean(R.bool.is_qq_login_enabled)) {
                                                                    // QQ needs both its resource flag and an installed
                                                                    // QQ app. The install check uses the context held by
                                                                    // the registered QqUser, not this activity.
                                                                    QqUser qqUser = UserRegistry.getByClass(QqUser.class);
                                                                    Context context = qqUser.context;
                                                                    showQq = Tencent.isQQInstalled(context);
                                                                }

                                                                this.binding.buttonQQLogin.setVisibility(showQq ? View.VISIBLE : View.GONE);

                                                                // 如果 showWechat 与 showQq 都为 false
                                                                if (!showWechat && !showQq) {
                                                                    // If neither quick-login button is visible, the
                                                                    // quick-login heading would label nothing, so it is
                                                                    // hidden as well.
                                                                    this.binding.textFastTitle.setVisibility(View.GONE);
                                                                }

                                                                // The animation and the welcome text exclude each
                                                                // other: exactly one of them is visible.
                                                                boolean showAnimation = getResources().getBoolean(R.bool.is_login_animation_enabled);
                                                                this.binding.layoutAnimationView.setVisibility(showAnimation ? View.VISIBLE : View.GONE);
                                                                this.binding.textWelcome.setVisibility(showAnimation ? View.GONE : View.VISIBLE);


                                                                // Passes PhoneUser this activity's result registry
                                                                // and lifecycle while onCreate is still running. The
                                                                // LoginCallback here is the nested class, because
                                                                // its single-argument constructor and the
                                                                // member-type scope shadow the imported
                                                                // app.login.LoginCallback.
                                                                UserRegistry.getByClass(PhoneUser.class).registerLauncher(
                                                                        getActivityResultRegistry(),
                                                                        this,
                                                                        new LoginCallback(this)
                                                                );

                                                                // Produces the text_app_version string followed by "
                                                                // V4.3.9"; the version comes from the literal, not
                                                                // from the package.
                                                                this.binding.textVersion.setText(String.format(
                                                                        "%s V%s",
                                                                        getString(R.string.text_app_version),
                                                                        "4.3.9"
                                                                ));
                                                                // Normal setup ends here; leaving the null-check
                                                                // ladder instead means a required view was missing.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }

                                            }

                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }


        // Reached only when a lookup returned null; i still holds the id of the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the area label shows the current server-area setting each time
        // the screen returns to the front.
        super.onResume();
        String string = AppSettings.getServerArea();
        CountryRegistry registry = CountryRegistry.load();
        // Adds an "Auto" entry with a localized label, so a stored area of "Auto" resolves to a
        // name instead of the unknown text.
        registry.extraEntries.add(new AbstractMap.SimpleEntry("Auto", getString(R.string.common_text_auto)));
        String name = registry.getName(string);
        // Any area the registry cannot name, whether it returns null or an empty result, shows the
        // common_unknown string.
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.common_unknown);
        }

        this.binding.buttonArea.setText(name);
    }

    /**
     * What the phone login screen's result is handed back to (PhoneUser.registerLauncher,
     * TaggedDispatcher 25): the login screen itself, which goes home or shows the error.
     */
    public static class LoginCallback implements Marker<JsonNode> {
        /**
         * Its only state is the login activity that created it.
         */
        public final LoginActivity this$0;

        public LoginCallback(LoginActivity activity) {
            this.this$0 = activity;
        }
    }

}
