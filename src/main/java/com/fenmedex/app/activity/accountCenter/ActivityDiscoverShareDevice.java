/*
 * Shows a share code for a set of devices, fetched through a JSON-RPC ubus call, and runs a
 * ticking countdown alongside it. onCreate checks that every required view exists and attaches
 * ShareLinkClickListener to two of the bound views. It then reads the device ids and optional
 * group id from the intent and calls loadAuthCode. loadAuthCode sends user_id, the optional
 * group_id and the device list in one request, handing the result and errors to ShareCodeConsumer
 * instances. It also starts a per-second ticker whose end runs a DispatchCallback. Both
 * subscriptions go through bindUntilDestroy.
 */
package com.fenmedex.app.activity.accountCenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import account.ui.ShareCodeConsumer;
import account.ui.ShareLinkClickListener;

import app.callbacks.DispatchCallback;

import java.util.concurrent.TimeUnit;

import app.jsonrpc.JsonRpcClient;


import app.scene.listener.ApiResultMapper;




import app.transform.MultiFunction;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 二维码分享
 */
public class ActivityDiscoverShareDevice extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public String userId;
    public SevenSlotBinding binding;
    /**
     * Devices to share, taken from the devices extra; an empty array when the extra is absent.
     */
    public String[] deviceIds;
    /**
     * Optional group, taken from the groupId extra; null means the request carries no group_id.
     */
    public Integer groupId;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Can be called again to fetch a new code; each call issues one RPC and starts a fresh ticker,
     * both applied through bindUntilDestroy.
     */
    public final void loadAuthCode() {
        // A null array is sent as an empty devices list rather than being left out.
        String[] deviceIds = this.deviceIds != null ? this.deviceIds : new String[0];
        // user_id comes from the stored login through the AuthStore holder singleton.
        String user_id = AuthStore.AuthStoreHolder.INSTANCE.getUserId();
        Integer group_id = this.groupId;
        ObjectNode obj = JsonUtil.newObjectNode()
                .put("user_id", user_id);
        // group_id is added only when set; e.g. a launch with devices A and B and no groupId sends
        // just user_id and devices [A, B].
        if (group_id != null) obj.put("group_id", group_id);
        obj.set("devices", JsonUtil.toArrayNode(deviceIds));
        // Calls get_auth_code on the ubus object device_auth_mgr with the JSON built above;
        // ApiResultMapper converts the reply before ShareCodeConsumer 2 gets it, and errors go to
        // ShareCodeConsumer 3.
        Single call = JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "get_auth_code", obj);
        Single mapped = call.map(new ApiResultMapper(20));
        bindUntilDestroy().apply(mapped)
                .subscribe(new ShareCodeConsumer(this, 2), new ShareCodeConsumer(this, 3));

        //启动进行刷新
        Observable interval = Observable.interval(0L, 1L, TimeUnit.SECONDS);
        // The interval above fires first at 0 s and then every second. Ticks pass while below 60
        // and are mapped to the seconds left; at 60 the stream ends and the finally step offers
        // Refresh again.
        Observable mappedTicks = interval.takeWhile(new MultiFunction(8));
        Observable ticks = mappedTicks.map(new MultiFunction(9))
                .observeOn(Schedulers.computation())
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        // The on-subscribe consumer runs once when the ticker is subscribed, before any tick is
        // delivered.
        var peeked = ticks.doOnSubscribe(new ShareCodeConsumer(this, 0));
        // doFinally runs the callback both when takeWhile ends the stream and when the
        // subscription is disposed, so it also fires when the activity is destroyed mid-count.
        var hooked = peeked.doFinally(new DispatchCallback(this, 13));
        bindUntilDestroy().apply(hooked)
                .subscribe(new ShareCodeConsumer(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_discover_share_device, null, false);
        // missingId tracks the view being looked up, so the exception below names the first of the
        // seven views that is absent from the layout.
        int missingId = R.id.QRC_code;
        TextView qrcCode = (TextView) ViewFinder.findChildViewById(view, R.id.QRC_code);
        if (qrcCode != null) {
            missingId = R.id.refresh;
            MaterialButton refresh = (MaterialButton) ViewFinder.findChildViewById(view, R.id.refresh);
            if (refresh != null) {
                missingId = R.id.shared;
                MaterialButton shared = (MaterialButton) ViewFinder.findChildViewById(view, R.id.shared);
                if (shared != null) {
                    missingId = R.id.shared_QRCode;
                    ImageView sharedQrCode = (ImageView) ViewFinder.findChildViewById(view, R.id.shared_QRCode);
                    if (sharedQrCode != null) {
                        missingId = R.id.text1;
                        TextView text1 = (TextView) ViewFinder.findChildViewById(view, R.id.text1);
                        if (text1 != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                missingId = R.id.view_center;
                                Guideline viewCenter = (Guideline) ViewFinder.findChildViewById(view, R.id.view_center);
                                if (viewCenter != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view, qrcCode, refresh, shared, sharedQrCode,
                                            text1, toolbar, viewCenter, 15);
                                    setContentView(binding.getRoot());

                                    ((MaterialButton) binding.e).setOnClickListener(new ShareLinkClickListener(this, 0));

                                    ((MaterialButton) binding.d).setOnClickListener(new ShareLinkClickListener(this, 1));

                                    Intent intent = getIntent();
                                    // The hasExtra checks leave the fields at an empty array or
                                    // null when the screen is opened without these extras; the -1
                                    // default applies only if groupId holds a non-int value.
                                    this.deviceIds = intent.hasExtra("devices") ? intent.getStringArrayExtra("devices") : new String[0];
                                    this.groupId = intent.hasExtra("groupId") ? intent.getIntExtra("groupId", -1) : null;

                                    // Fetching starts only after both fields are read, because
                                    // loadAuthCode builds its request from deviceIds and groupId.
                                    loadAuthCode();
                                    return;
                                }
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
