/*
 * Exposes app functions to JavaScript in a WebView through dsbridge; each @JavascriptInterface
 * method returns or completes with a BridgeResponse string. Several methods first call
 * isBlockedUrl, which checks the page url against the host from getAllowedHosts, and answer
 * forbidden when it fails; toast, showLoading, hideLoading and the two test methods skip that
 * check. Some work is posted to the activity's UI thread, and the WeChat pay path shares static
 * state in WxPayHelper.
 */
package jsbridge;

import android.webkit.JavascriptInterface;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.ConfigTaskRunnable;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.dispatch.DispatchTask;
import app.util.EventBus;
import app.util.JsonUtil;
import event.LogoutEvent;
import notice.ToastAction;
import wechat.WxPayHelper;
import wendu.dsbridge.CompletionHandler;

public final class WebBridgeApi extends BaseWebHandler {
    public static final int DEFAULT_FLAG = 0;
    public final BaseActivity activity;

    @Override
    public String[] getAllowedHosts() {
        // isBlockedUrl reads only the first element, so pages are allowed from this host and its
        // subdomains over http or https.
        return new String[]{"vendor.example"};
    }

    public WebBridgeApi(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @JavascriptInterface
    public void wechatPay(Object obj, CompletionHandler<String> callback) throws Exception {
        if (isBlockedUrl()) {
            callback.complete(BridgeResponse.forbidden());
            return;
        }
        // Each field is read with path().asText(), so a missing key becomes an empty string rather
        // than an error; an exception from JsonUtil.parse propagates through throws Exception.
        JsonNode json = JsonUtil.parse(obj.toString());
        PayReq payReq = new PayReq();
        payReq.appId = json.path("appid").asText();
        payReq.partnerId = json.path("partnerid").asText();
        payReq.prepayId = json.path("prepayid").asText();
        payReq.packageValue = json.path("package").asText();
        payReq.nonceStr = json.path("noncestr").asText();
        payReq.timeStamp = json.path("timestamp").asText();
        payReq.sign = json.path("sign").asText();
        // A different app id needs a fresh registration, so drop the old instance.
        String appId = payReq.appId;
        if (!appId.equals(WxPayHelper.currentAppId) && WxPayHelper.instance != null) {
            WxPayHelper.instance.api.unregisterApp();
            WxPayHelper.instance = null;
        }
        // Recorded for the next call's comparison, and set before getInstance is called once any
        // instance for another id has been cleared.
        WxPayHelper.currentAppId = appId;
        WxPayHelper helper = WxPayHelper.getInstance(this.activity);
        // The callback is passed on, so the page's answer comes from the posted task rather than
        // from this method.
        this.activity.runOnUiThread(new ConfigTaskRunnable(this, helper, payReq, callback, 1));
    }

    @JavascriptInterface
    public void toast(Object obj, CompletionHandler<String> callback) throws Exception {
        // Success is sent before parsing, so a malformed argument still reports success to the
        // page while the exception is thrown to the bridge.
        callback.complete(BridgeResponse.success());
        JsonNode node = JsonUtil.parse(obj.toString());
        String message = node.path("msg").asText();
        // long_duration true maps to 1; absent or false maps to 0.
        int duration = node.path("long_duration").asBoolean() ? 1 : 0;
        ToastAction toastAction = new ToastAction(this, message, duration);
        this.activity.runOnUiThread(toastAction);
    }

    @JavascriptInterface
    public String closePage(Object obj) {
        if (isBlockedUrl()) {
            return BridgeResponse.forbidden();
        }
        final BaseActivity baseActivity = this.activity;
        Objects.requireNonNull(baseActivity);
        // finish is posted, so success is returned without waiting for the page to close.
        baseActivity.runOnUiThread(baseActivity::finish);
        return BridgeResponse.success();
    }

    @JavascriptInterface
    public String testSync(Object obj) throws Exception {
        // Echoes the msg field with a fixed tag, e.g. {"msg":"hi"} gives "hi
        // [sync:com.example.neutral]".
        return BridgeResponse.success(String.format("%s [sync:%s]", JsonUtil.parse(obj.toString()).path("msg").asText(), "com.example.neutral"));
    }

    @JavascriptInterface
    public void testAsync(Object obj, CompletionHandler<String> callback) throws Exception {
        callback.complete(BridgeResponse.success(String.format("%s [async:%s]", JsonUtil.parse(obj.toString()).path("msg").asText(), "com.example.neutral")));
    }

    @JavascriptInterface
    public String getAppInfo(Object obj) {
        if (isBlockedUrl()) {
            return BridgeResponse.forbidden();
        }
        // The loop below rejects null keys or values with NullPointerException and a repeated key
        // with IllegalArgumentException, then wraps the map read-only.
        Map.Entry[] entries = {
                new AbstractMap.SimpleEntry<>("application_id", "com.example.neutral"),
                new AbstractMap.SimpleEntry<>("debug", Boolean.FALSE),
                new AbstractMap.SimpleEntry<>("flavor", "Neutral"),
                new AbstractMap.SimpleEntry<>("version_code", 411),
                new AbstractMap.SimpleEntry<>("version_name", "4.3.9"),
                new AbstractMap.SimpleEntry<>("os", "Android")
        };
        HashMap map = new HashMap<>(6);
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            // put returns the previous value, so a non-null result means the key was already
            // present.
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return BridgeResponse.success(Collections.unmodifiableMap(map));
    }

    @JavascriptInterface
    public String getFlavorConfig(Object obj) {
        if (isBlockedUrl()) {
            return BridgeResponse.forbidden();
        }
        Map.Entry[] entries = {new AbstractMap.SimpleEntry<>("flavor", "Neutral")};
        HashMap map = new HashMap<>(1);
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return BridgeResponse.success(Collections.unmodifiableMap(map));
    }

    @JavascriptInterface
    public String getUserInfo(Object obj) {
        if (isBlockedUrl()) {
            return BridgeResponse.forbidden();
        }
        // A null user id or session id makes requireNonNull below throw instead of returning a
        // response.
        AuthStore authStore = AuthStore.AuthStoreHolder.INSTANCE;
        String userId = authStore.getUserId();
        String token = authStore.getSessionId();
        Map.Entry[] entries = {
                new AbstractMap.SimpleEntry<>("user_id", userId),
                new AbstractMap.SimpleEntry<>("token", token)
        };
        HashMap map = new HashMap<>(2);
        for (Map.Entry entry : entries) {
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return BridgeResponse.success(Collections.unmodifiableMap(map));
    }

    @JavascriptInterface
    public void logout(Object obj, CompletionHandler<String> callback) {
        if (isBlockedUrl()) {
            callback.complete(BridgeResponse.forbidden());
            return;
        }
        // Success is sent before LogoutEvent is posted; what logging out does is left to the
        // EventBus subscribers.
        callback.complete(BridgeResponse.success());
        EventBus.INSTANCE.post(new LogoutEvent());
    }

    @JavascriptInterface
    public void showLoading(Object obj, CompletionHandler<String> callback) {
        callback.complete(BridgeResponse.success());
        // Called directly on the thread the bridge invokes this method on, unlike closePage, which
        // posts to the UI thread.
        this.activity.showLoading();
    }

    @JavascriptInterface
    public void hideLoading(Object obj, CompletionHandler<String> callback) {
        callback.complete(BridgeResponse.success());
        this.activity.dismissLoading();
    }

    @JavascriptInterface
    public void grantCode(Object obj, CompletionHandler<String> callback) {
        if (isBlockedUrl()) {
            callback.complete(BridgeResponse.forbidden());
            return;
        }
        // Hands this handler and the callback to DispatchTask with selector 6 on the UI thread;
        // the page's answer comes from that task.
        DispatchTask dispatchTask = new DispatchTask(6, this, callback);
        this.activity.runOnUiThread(dispatchTask);
    }
}
