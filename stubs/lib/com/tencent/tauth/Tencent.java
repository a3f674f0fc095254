package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent entry point (com.tencent.tauth, not served): one shared
 * instance per app id holding the QQToken. Login hands over to the QQ app, which answers through
 * onActivityResult; onActivityResultData reads that answer. Without the QQ app nothing can log
 * in, and login reports that as an error.
 */
public class Tencent {

    private static Tencent instance;
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken(appId);
    }

    /** The shared instance for appId; null for an empty app id. */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        if (instance == null || !appId.equals(instance.token.getAppId())) {
            instance = new Tencent(appId, context);
        }
        return instance;
    }

    /** Whether the QQ app, which performs the login, is installed. */
    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** Starts the QQ app's authorisation; its answer comes back to the activity's onActivityResult. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        // Without the QQ app this only reports an error; the QQ SDK instead falls back to a web
        // login page.
        if (intent == null) {
            listener.onError(new UiError(-1, "QQ is not installed", "login needs the QQ app"));
            return -1;
        }
        intent.putExtra("scope", scope);
        intent.putExtra("client_id", token.getAppId());
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public static final int REQUEST_LOGIN = 11101;

    /**
     * Reads the QQ app's answer: "key_action" action_login with "key_error_code" 0 and a JSON
     * "key_response" completes the listener; other codes are errors; no data means cancelled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        // resultCode is never read, so only a missing Intent counts as cancelled; the QQ SDK
        // treats any result other than RESULT_OK as a cancel.
        if (data == null) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onComplete(new JSONObject());
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "json error", response));
        }
        return true;
    }
}
