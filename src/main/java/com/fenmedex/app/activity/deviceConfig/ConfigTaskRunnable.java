/*
 * Runs one of two jobs on whatever thread calls it, with four untyped arguments that are cast
 * according to type. Type 0 repeats Esptouch Wi-Fi provisioning for as long as the searching
 * activity keeps its flag set. Any other type starts a WeChat payment from the web bridge. It
 * replaces the helper's result subject, checks that the entry activity, the app and its API level
 * are present, sends the request, and then subscribes the bridge's completion handler to the new
 * subject on the main thread until the activity is destroyed.
 */
package com.fenmedex.app.activity.deviceConfig;

import io.reactivex.rxjava3.subjects.MaybeSubject;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import com.espressif.iot.esptouch.EsptouchTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import jsbridge.PayResultHandler;
import jsbridge.WebBridgeApi;
import wechat.WxPayHelper;
import wechat.WxResultHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ConfigTaskRunnable implements Runnable {
    /**
     * For type 0 these hold the searching activity, SSID, BSSID and password; for the payment they
     * hold the bridge, the pay helper, the request and the completion handler.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public final int type;

    public ConfigTaskRunnable(
            Object arg0,
            Object arg1,
            Object arg2,
            Object arg3,
            int type) {
        super();

        this.type = type;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
    @Override
    public final void run() {
        IWXAPI api;
        MaybeSubject resultCallback;
        WebBridgeApi api0;
        PayReq payReq;
        wendu.dsbridge.CompletionHandler handler;
        BaseActivity activity;
        switch (type) {
            case 0:
                ActivityAppSearchingDevice device = (ActivityAppSearchingDevice) arg0;

                String apSsid = (String) arg1;
                String apBssid = (String) arg2;
                String apPassword = (String) arg3;

                // Runs a new Esptouch task for as long as the search goes on
                while (device.searching) {
                    // Each pass stores a fresh task on the activity, so the activity can always
                    // reach the task that is currently running.
                    device.esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, device.getApplicationContext());
                    // The call returns only when this task ends, so the thread stays blocked for
                    // the whole search, and a cleared flag takes effect only after the current
                    // task finishes.
                    device.esptouchTask.executeForResults(1);
                }

                break;
            default:
                // Payment: a new result subject replaces the old one for every request, and the
                // old one gets onComplete() only if its array is non-empty.
                api0 = (WebBridgeApi) arg0;
                WxPayHelper payHelper0 = (WxPayHelper) arg1;
                payReq = (PayReq) arg2;
                handler = (wendu.dsbridge.CompletionHandler) arg3;
                activity = api0.activity;
                api = payHelper0.api;

                resultCallback = payHelper0.resultSubject;
                // The old subject is completed only when it exists and still has observers; a
                // subject with none left is simply dropped.
                if (resultCallback != null && resultCallback.hasObservers()) {
                    payHelper0.resultSubject.onComplete();
                }
                // A fresh subject for each request keeps a late result from an earlier payment
                // from reaching this request's handler.
                payHelper0.resultSubject = MaybeSubject.create();
                Maybe single = payHelper0.resultSubject.hide();
                //检查是否成功唤起了微信支付，如果没有安装，或者并不支持微信支付，需要根据情况关闭支付流程
                boolean ok = true;

                try {
                    // The payment callback needs an entry activity class under the app's own
                    // package; if that class is missing, the flow is failed before anything is
                    // sent.
                    Class.forName(activity.getPackageName() + ".wxapi.WXPayEntryActivity");
                } catch (ClassNotFoundException e) {
                    WxResultHandler.logger.error(e.toString());
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                    ok = false;
                }

                if (ok) {

                    if (!api.isWXAppInstalled()) {
                        WxResultHandler.showError(activity, activity.getString(R.string.wechat_error_not_installed));
                        ok = false;
                    } else if (api.getWXAppSupportAPI() < 570425345) {
                        WxResultHandler.showError(activity, activity.getString(R.string.wechat_error_need_update));
                        ok = false;
                    }
                }

                // A failed check completes the subject with no value, and the subscription made
                // below still receives that completion, because a MaybeSubject replays its
                // terminal event to later subscribers.
                if (!ok) {
                    payHelper0.resultSubject.onComplete();
                } else {
                    WxPayHelper.logger.info("发送微信支付请求");
                    // When sending fails, the subject is completed in the same way; after a
                    // successful send it stays open until something holding the helper's subject
                    // ends it.
                    if (!api.sendReq(payReq)) {
                        Toast.makeText(activity, R.string.wechat_error_cannot_launch, Toast.LENGTH_LONG).show();
                        payHelper0.resultSubject.onComplete();
                    }
                }

                Scheduler scheduler = AndroidSchedulers.mainThread();
                // Results come back on the main thread; the three handlers receive success, error
                // and empty completion, and disposal on ON_DESTROY stops delivery once the
                // activity is gone.
                Maybe observed = single.observeOn(scheduler);
                // The result is delivered to the bridge handler until the activity is destroyed;
                // both callbacks with type 0 share one PayResultHandler type: a payment that is not
                // made (completion with no value) answers "cancelled".
                app.util.AutoDisposeLifecycle.scopeOnEvent(activity, Lifecycle.Event.ON_DESTROY)
                        .apply(observed)
                        .subscribe(
                                new PayResultHandler(handler, 0),
                                new PayResultHandler(handler, 1),
                                new PayResultHandler(handler, 0));
        }
    }
}
