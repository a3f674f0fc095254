package com.fenmedex.app.user;

import com.google.auto.service.AutoService;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;

import java.io.File;
import java.io.RandomAccessFile;

import app.device.mapper.SwitchingCallback;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.MaybeSubject;

/**
 * QQ account with user type 3. It holds the SDK instance and the subject for the login in
 * progress.
 */
@AutoService(UserBase.class)
public final class QqUser extends UserBase {

    public static final int RESERVED = 0;
    public kc.d_2 tencent;
    public MaybeSubject<JsonNode> result;
    /**
     * Forwards SDK callbacks into whatever result holds at callback time. When result is null, the
     * callback is dropped.
     */
    public final kc.c_2 loginListener = new kc.c_2() {
        @Override
        public final void a(androidx.navigation.c_2 uiError) {
            Object[] array = new Object[1];
            int code = uiError.b;
            array[0] = "code:" + code + ", msg:" + (String) uiError.c + ", detail:" + (String) uiError.d;
            jb.e_2.c("onError:", array);
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                // The error text is "code:detail". For example, code -6 with detail "x" gives
                // "-6:x".
                current.onError(new Exception(code + ":" + (String) uiError.d));
            }
        }

        @Override
        public final void b(Object o) {
            jb.e_2.d("onComplete:" + o.toString());
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                try {
                    current.onSuccess(JsonUtil.parse(o.toString()));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON ends the same subject with the parse error
                    // instead of a value.
                    result.onError(e);
                }
            }
        }

        @Override
        public final void onCancel() {
            Object[] array = {""};
            jb.e_2.a.b(5, null, "onCancel", array);
            MaybeSubject<JsonNode> current = result;
            if (current != null) {
                current.onComplete();
            }
        }
    };

    @Override
    public void init() {
        String appId = context.getString(R.string.qq_app_id);
        Context appContext = context;
        kc.d_2 instance;
        // Creates the shared Tencent instance; it stays null without an app id or the required manifest entries
        createInstance:
        {
            // Locking on the SDK class keeps concurrent init calls from creating two shared
            // instances.
            synchronized (kc.d_2.class) {
                hc.d_2.a = appContext.getApplicationContext();
                gc.a_2.f("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId);
                if (TextUtils.isEmpty(appId)) {
                    gc.a_2.c("openSDK_LOG.Tencent", "appId should not be empty!");
                } else {
                    kc.d_2 current = kc.d_2.b;
                    if (current == null) {
                        kc.d_2.b = new kc.d_2(appContext, appId);
                    } else {
                        String currentAppId = current.a.b.a;
                        gc.a_2.f("openSDK_LOG.Tencent", "getAppId() appid =" + currentAppId);
                        ec.b_2.a().c("getAppId", "", currentAppId);
                        // A different app id releases the old instance with c() and replaces it.
                        // The same app id reuses it.
                        if (!appId.equals(currentAppId)) {
                            kc.d_2.b.c();
                            kc.d_2.b = new kc.d_2(appContext, appId);
                        }
                    }
                    // AuthActivity and AssistActivity must both be declared, and a missing one
                    // sets manifestOk to false. Any other exception during a lookup is only
                    // logged, and the check carries on as if the entry were present.
                    boolean manifestOk;
                    checkManifest:
                    {
                        try {
                            ComponentName authActivity = new ComponentName(appContext.getPackageName(),
                                    "com.tencent.tauth.AuthActivity");
                            appContext.getPackageManager().getActivityInfo(authActivity, PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            String message = "\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity,\u8bf7\u52a0\u4e0acom.tencent.tauth.AuthActivity,\u5e76\u914d\u7f6e<data android:scheme=\"tencent"
                                    + appId
                                    + "\" />,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.";
                            String example = message
                                    + "\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencent"
                                    + appId + "\" />\n</intent-filter>\n</activity>";
                            gc.a_2.c("openSDK_LOG.Tencent",
                                    "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity"
                                    + example);
                            manifestOk = false;
                            break checkManifest;
                        } catch (Throwable e) {
                            gc.a_2.d("openSDK_LOG.Tencent", "checkManifestConfig exception", e);
                        }
                        try {
                            ComponentName assistActivity = new ComponentName(appContext.getPackageName(),
                                    "com.tencent.connect.common.AssistActivity");
                            appContext.getPackageManager().getActivityInfo(assistActivity, PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            gc.a_2.c("openSDK_LOG.Tencent",
                                    "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity\n\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity,\u8bf7\u52a0\u4e0acom.tencent.connect.common.AssistActivity,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>");
                            manifestOk = false;
                            break checkManifest;
                        } catch (Throwable e) {
                            gc.a_2.d("openSDK_LOG.Tencent", "checkManifestConfig exception", e);
                        }
                        // Reached only when neither lookup threw NameNotFoundException.
                        manifestOk = true;
                    }
                    if (manifestOk) {
                        kc.d_2.a("createInstance", "appid", appId);
                        hc.e_2 appInfo = hc.e_2.b(appContext, appId);
                        dc.b_2 reporter = dc.b_2.a();
                        reporter.a = appInfo;
                        reporter.d();
                        gc.a_2.f("openSDK_LOG.Tencent", "createInstance()  -- end");
                        instance = kc.d_2.b;
                        break createInstance;
                    }
                }
            }
            // Reached when the app id is empty or the manifest check failed.
            instance = null;
        }
        tencent = instance;
        AuthStore store = AuthStore.AuthStoreHolder.INSTANCE;
        instance.e(store.getString("openId", ""));
        String string = store.getString("accessToken", "");
        // Restores the token saved by QqResponseHandler type 0. The expiry defaults to "0" when
        // nothing was saved.
        String string2 = store.getString("QQExpires", "0");
        tencent.d(string, string2);
    }

    @Override
    public void logout() {
        tencent.c();
        super.logout();
    }

    @Override
    public int getUserType() {
        return 3;
    }

    @Override
    public Single<Boolean> verifySession() {
        return super.verifySession();
    }

    @Override
    public Single<UserInfoStore> fetchUserInfo() {
        Single userInfo = super.fetchUserInfo();
        QqTokenRequest tokenRequest = new QqTokenRequest(this);
        // The token is fetched only after the base user info succeeds, and QqResponseHandler type
        // 0 saves it.
        Single tokenCall = userInfo.flatMap(tokenRequest).compose(new QqResponseHandler(this, 0));
        ActionDispatcher toUser = new ActionDispatcher(7);
        Single userCall = tokenCall.map(toUser);
        SwitchingCallback onError = new SwitchingCallback(8);
        return userCall.doOnError(onError);
    }

    public Single<JsonNode> login(Activity activity, String... params) {
        gc.a_2.f("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true");
        hc.c_2 deviceInfo = hc.c_2.a_2.a;
        deviceInfo.a(hc.d_2.a);
        // Falls back to Build.MODEL when no model is cached.
        String model = deviceInfo.b;
        if (model == null || model.isEmpty()) {
            model = Build.MODEL;
        }
        gc.a_2.f("openSDK_LOG.Tencent", "setIsPermissionGranted, isPermissionGranted: true, model = " + model);
        boolean permissionGranted;
        // A null or blank model marks permission as not granted and clears the cached model below.
        if (model != null && !model.trim().isEmpty()) {
            permissionGranted = true;
        } else {
            gc.a_2.c("openSDK_LOG.Tencent", "setIsPermissionGranted error! model= [" + model + "]");
            model = null;
            permissionGranted = false;
        }
        kc.d_2.c = permissionGranted;
        Context sdkContext = hc.d_2.a;
        gc.a_2.f("openSDK_LOG.DeviceInfoUtils", "setBuildModel, model = " + model);
        if (model != null && !model.trim().isEmpty()) {
            String storedModel = deviceInfo.b;
            // The preference is written only when the model differs from the cached one.
            if (storedModel != null && storedModel.equals(model)) {
                gc.a_2.f("openSDK_LOG.DeviceInfoUtils", "setBuildModel, needn't update sp.");
            } else {
                deviceInfo.b = model;
                if (sdkContext != null) {
                    // Mode 4 is Context.MODE_MULTI_PROCESS. commit() writes synchronously.
                    sdkContext.getSharedPreferences("device_info_file", 4).edit()
                            .putString("build_model", deviceInfo.b).commit();
                    gc.a_2.f("openSDK_LOG.DeviceInfoUtils", "setBuildModel, update sp.");
                }
            }
        } else {
            deviceInfo.b = "";
            if (sdkContext != null) {
                sdkContext.getSharedPreferences("device_info_file", 4).edit().remove("build_model").commit();
            }
        }

        // A pending login that still has observers is cancelled before a new one starts
        MaybeSubject<JsonNode> previous = result;
        if (previous != null && previous.hasObservers()) {
            result.onComplete();
        }
        // A new subject for every call. loginListener reads the field at callback time, so it
        // reports only to the newest one.
        result = MaybeSubject.create();

        // Without QQ installed, this shows a dialog whose OK opens the market page. It then ends
        // the subject with onComplete() and returns it without starting any SDK login.
        if (!kc.d_2.b(activity)) {
            String message = activity.getString(R.string.qq_error_not_installed);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(android.R.string.dialog_alert_title);
            androidx.appcompat.app.AlertDialog.Builder dialogParams = builder;
            dialogParams.setMessage(message);
            dialogParams.setCancelable(true);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setPositiveButton(android.R.string.ok, new MarketRedirectListener(activity, 0));
            builder.show();
            result.onComplete();
            MaybeSubject<JsonNode> cancelled = result;
            return cancelled.toSingle();
        }
        jb.e_2.d("发送QQ登录请求");
        kc.d_2 sdk = tencent;
        kc.c_2 listener = loginListener;
        gc.a_2.f("openSDK_LOG.Tencent", "login() with activity, scope is get_simple_userinfo,get_user_info");
        kc.d_2.a("login_scope", "scope", "get_simple_userinfo,get_user_info");
        Single auth = sdk.a;
        yb.a_2 authAgent = auth.a;
        gc.a_2.f("openSDK_LOG.QQAuth", "login()");
        gc.a_2.f("openSDK_LOG.QQAuth", "-->login activity: " + activity);
        // The channel number is read from the installed APK; with one the OEM login is used
        startLogin:
        {
            try {
                String apkPath = hc.g.c(activity);
                if (apkPath != null) {
                    File apkFile = new File(apkPath);
                    RandomAccessFile file = null;
                    String channelId = null;
                    try {
                        file = new RandomAccessFile(apkFile, "r");
                        byte[] comment = hc.b_2.a(file);
                        if (comment != null) {
                            hc.b_2.a_2 channelProperties = new hc.b_2.a_2();
                            channelProperties.a(comment);
                            channelId = channelProperties.a.getProperty("channelNo");
                        }
                    } catch (Throwable e) {
                        // The file is closed on failure before rethrowing. The outer catch then
                        // falls back to the normal login.
                        if (file != null) {
                            file.close();
                        }
                        throw e;
                    }
                    file.close();
                    if (!TextUtils.isEmpty(channelId)) {
                        gc.a_2.h("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                        gc.a_2.f("openSDK_LOG.QQAuth", "loginWithOEM");
                        ac.b_2.e = true;
                        // channelId is non-empty in this branch, so both conditions always pick
                        // channelId.
                        String channel = channelId.equals("") ? "null" : channelId;
                        ac.b_2.c = channelId.equals("") ? "null" : channelId;
                        ac.b_2.b = channel;
                        ac.b_2.d = "null";
                        authAgent.c(activity, listener);
                        break startLogin;
                    }
                }
            } catch (Throwable e) {
                gc.a_2.d("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
            }
            // Reached when there is no APK path, no readable comment, no channelNo, or any
            // exception. The login then runs with the OEM flag cleared.
            gc.a_2.b("openSDK_LOG.QQAuth", "-->login channelId is null ");
            ac.b_2.e = false;
            authAgent.c(activity, listener);
        }
        // The order matters. The QQ token is saved by type 0 before the server login
        // (ActionDispatcher 9) runs, and the session is saved by type 1 only from that login's
        // reply. Errors go to SwitchingCallback(9).
        Single tokenCall = result.h(new QqResponseHandler(this, 1));
        QqResponseHandler saveToken = new QqResponseHandler(this, 0);
        Single withToken = tokenCall.doOnSuccess(saveToken);
        ActionDispatcher toLogin = new ActionDispatcher(9);
        Single loginCall = withToken.flatMap(toLogin);
        QqResponseHandler saveSession = new QqResponseHandler(this, 1);
        Single withSession = loginCall.doOnSuccess(saveSession);
        SwitchingCallback onError = new SwitchingCallback(9);
        return withSession.doOnError(onError);
    }

}
