/*
 * Requests an authorization code from the server for the devices and optional group passed in,
 * draws it as a QR image, and can copy a share text holding the code to the clipboard.
 * requestAuthCode sends the user id, optional group id and device list as "get_auth_code" under
 * "device_auth_mgr", and stores the returned code in authCode. It also builds a polling chain
 * whose results are checked for "is_authorized", and a true value shows a success toast and
 * finishes the screen. onCreate reads the extras and calls requestAuthCode once, and the refresh
 * button calls it again.
 */
package com.fenmedex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserSession;
import com.fenmedex.app.utils.JsonUtils;
import com.fenmedex.neutral.R;

import java.util.concurrent.TimeUnit;

import remote.ApiService;
import scope.ScopeProvider;
import toast.ToastUtils;
import views.ActivityAPConnectHotspotBinding;

public class ActivityDiscoverShareDevice extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    public ActivityAPConnectHotspotBinding binding;

    /**
     * Set from the "devices" extra in onCreate, or an empty array when that extra is absent.
     */
    public String[] devices;
    /**
     * Null when the "groupId" extra is absent, which leaves group_id out of the request.
     */
    public Integer groupId;
    /**
     * Null until the first response arrives, and empty if the response lacks the code. The copy
     * button and the refresh check read it.
     */
    public String authCode;

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, getTopView());
    }

    public final void requestAuthCode() {

        // A null field is replaced by an empty array, so the request always carries a devices
        // array.
        String[] devices = (this.devices == null) ? new String[0] : this.devices;
        String userId = UserSession.Holder.INSTANCE.getUserId();
        Integer groupId = this.groupId;

        ObjectNode data = JsonUtils.createObjectNode();
        data.put("user_id", userId);
        // With a null groupId the key is omitted, rather than sent as JSON null.
        if (groupId != null) {
            data.put("group_id", groupId);
        }
        data.set("devices", JsonUtils.toArrayNode(devices));

        yb.f_2 request = ApiService.INSTANCE.request("device_auth_mgr", "get_auth_code", data);
        ic.k_2 authCodeRequest = new ic.k_2<>(request, i1.a_2.t);
        ((g1.j_2) ((g1.d_2) getScopeConverter()).b(authCodeRequest))
                .e(node -> {
                    // A path chain never returns null. A missing "data" or "auth_code" gives the
                    // empty string.
                    authCode = node.path("data").path("auth_code").asText("");
                    // The same dimension is used for width and height, so the QR image is square.
                    int qrCodeSize = getResources().getDimensionPixelOffset(R.dimen.QRCode_picture);
                    int iconoffSize = getResources().getDimensionPixelOffset(R.dimen.QRCode_iconoff);
                    Bitmap qrDeImg = QREncoder.encodeAsBitmap("https://share.example?s=" + authCode, qrCodeSize, qrCodeSize, true, iconoffSize);
                    // A null bitmap leaves whatever image was shown before.
                    if (qrDeImg != null)
                        ((ImageView) binding.sharedQRCode).setImageBitmap(qrDeImg);

                }, ex -> {
                    //获取设备授权码错误
                    Draw.show_tit(ActivityDiscoverShareDevice.this, Draw.parseApiServiceException(ActivityDiscoverShareDevice.this, ex));
                });

        // Poll every second until the code has been used
        yb.m_2 ticks = yb.m_2.x(0L, 1L, TimeUnit.SECONDS);
        kc.e0_2 lifecycleTicks = new kc.e0_2<>(ticks, autodispose2.androidx.lifecycle.a_2.e);
        kc.u_2 filteredTicks = new kc.u_2<>(lifecycleTicks, i1.a_2.d);
        cc.a_2.k_2 emptyFallback = new cc.a_2.k_2<>(kc.j_2.a);
        yb.m_2 polling = new kc.w_2<>(filteredTicks, emptyFallback)
                .n(new ScopeProvider.Transformer<>())
                .t(seconds -> ((TextView) binding.refresh).setEnabled(authCode != null));
        kc.g_2 checkedPolling = new kc.g_2<>(polling, new j1.a_2(this));
        ((g1.k_2) ((g1.d_2) getScopeConverter()).a(checkedPolling))
                .h(node -> {
                    // Each result that is not authorized returns early, and the screen waits for
                    // the next one.
                    boolean authorizaed = node.path("data").path("is_authorized").asBoolean(false);

                    if (!authorizaed)
                        return;

                    // Finishing here ends the screen once the code has been authorized.
                    ToastUtils.show(ActivityDiscoverShareDevice.this, this.getString(R.string.authorized_succ));
                    finish();
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_discover_share_device, null, false);

        int id = R.id.QRC_code;
        TextView QR_code = (TextView) e.a_2.f(view, id);
        if (QR_code != null) {
            id = R.id.refresh;
            TextView refresh = (TextView) e.a_2.f(view, id);
            if (refresh != null) {
                id = R.id.shared;
                TextView shared = (TextView) e.a_2.f(view, id);
                if (shared != null) {
                    id = R.id.shared_QRCode;
                    ImageView shared_QRCode = (ImageView) e.a_2.f(view, id);
                    if (shared_QRCode != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) e.a_2.f(view, id);
                        if (toolbar != null) {

                            binding = new ActivityAPConnectHotspotBinding((LinearLayout) view, QR_code, refresh, shared, shared_QRCode, toolbar);
                            setContentView(binding.getRoot());

                            ((TextView) binding.refresh).setOnClickListener((v) -> requestAuthCode());
                            ((TextView) binding.shared).setOnClickListener((v) ->
                            {
                                String string = getString(R.string.add_shared);
                                // Built from authCode at the moment of the click, so it holds the
                                // most recently received code.
                                String text = "iot://share.example?s=" + authCode;
                                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText(string, text));
                                ToastUtils.show(view.getContext(), getString(R.string.common_text_successfully_copied));
                            });

                            Intent intent = getIntent();
                            // Falls back to an empty array, so the devices field is never null
                            // after onCreate.
                            devices = intent.hasExtra("devices") ? intent.getStringArrayExtra("devices") : new String[0];
                            // The -1 default is never returned, because the value is read only
                            // when the extra exists.
                            groupId = intent.hasExtra("groupId") ? Integer.valueOf(intent.getIntExtra("groupId", -1)) : null;

                            // The first code is requested as soon as the views are ready. The
                            // refresh button repeats this call.
                            requestAuthCode();
                            return;
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
