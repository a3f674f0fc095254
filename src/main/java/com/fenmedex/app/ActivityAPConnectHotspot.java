/*
 * Shows the user which device hotspot to join and asks for fine location permission. onCreate
 * binds the views and adds lifecycleObserver to the process-wide lifecycle. It also gives the
 * connect and next buttons ConnectHotspotClickListener with indices 0 and 1 and derives the
 * hotspot name from the "sn" extra. Each time the observer's a callback runs, it logs the reported
 * state and requests the permission only if this activity's own state is at least STARTED.
 * onDestroy removes the observer so it stops being called for this activity.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import handlers.ItemClickListener;
import layouts.ActivityAPConnectHotspotBinding;
import logging.AppLog;
import permission.PermissionHelper;
import ui.ActivityHelper;
import viewutil.ViewFinder;

public class ActivityAPConnectHotspot extends BaseActivity {

    public static final int REQUEST_CODE = 0;
    public AlertDialog dialog;
    /**
     * Built during construction with an ItemClickListener for this activity as its callback;
     * requestLocationPermission sends every request through it.
     */
    public final PermissionHelper permissionHelper = new PermissionHelper(this, new ItemClickListener(this));
    public ActivityAPConnectHotspotBinding binding;

    @Override
    public void applyWindowInsets() {
        ActivityHelper.setupStatusBar(this, REQUEST_CODE, getToolbarView());
    }

    public final void requestLocationPermission() {
        // Hands ACCESS_FINE_LOCATION to permissionHelper together with the numeric arguments as
        // they stand; each call repeats the request.
        permissionHelper.request(28, Integer.MAX_VALUE, "android.permission.ACCESS_FINE_LOCATION", null);
    }

    /**
     * Registered on the process lifecycle, not on this activity, so its callbacks follow the whole
     * app's state; onDestroy must remove it or it would keep referring to this activity.
     */
    public final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void a(LifecycleOwner lifecycleOwner) {
            LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) lifecycleOwner.getLifecycle();
            // Logs the state reported by the process lifecycle owner under a foreground-switch
            // message.
            AppLog.info("切换到前台 status:" + lifecycleRegistry.b.toString());
            // Lifecycle.State is ordered DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so
            // this is true only for STARTED or RESUMED, and the request is skipped while the
            // screen is not started.
            if (ActivityAPConnectHotspot.this.d.b.compareTo(Lifecycle.State.STARTED) >= 0) {
                int requestCode = REQUEST_CODE;
                requestLocationPermission();
            }
        }

        // The remaining callbacks only forward to the shared b_2 helpers and add nothing of their
        // own.
        @Override
        public void b(LifecycleOwner lifecycleOwner) {
            androidx.lifecycle.b_2.b(this, lifecycleOwner);
        }

        @Override
        public void c(LifecycleOwner lifecycleOwner) {
            androidx.lifecycle.b_2.a(this, lifecycleOwner);
        }

        @Override
        public void f(LifecycleOwner lifecycleOwner) {
            androidx.lifecycle.b_2.c(this, lifecycleOwner);
        }

        @Override
        public void g(LifecycleOwner lifecycleOwner) {
            androidx.lifecycle.b_2.e(this, lifecycleOwner);
        }

        @Override
        public void i(LifecycleOwner lifecycleOwner) {
            androidx.lifecycle.b_2.f(this, lifecycleOwner);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root becomes the binding's LinearLayout.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ap_connect_hotspot, null, false);
        // id follows the lookup in progress so the exception below names the first view that is
        // missing.
        int id = R.id.button_connect;
        Button buttonConnect = (Button) ViewFinder.findChildViewById(view, R.id.button_connect);
        if (buttonConnect != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildViewById(view, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.text_hotspot;
                TextView textHotspot = (TextView) ViewFinder.findChildViewById(view, R.id.text_hotspot);
                if (textHotspot != null) {
                    id = R.id.text_message;
                    TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                    if (textMessage != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ActivityAPConnectHotspotBinding((LinearLayout) view, buttonConnect,
                                    buttonNext, textHotspot, textMessage, toolbar);
                            setContentView(binding.getRoot());
                            //监听前后台切换事件
                            ProcessLifecycleOwner.i.f.a(lifecycleObserver);

                            ((Button) binding.buttonConnect).setOnClickListener(new ConnectHotspotClickListener(this, 0));
                            ((Button) binding.buttonNext).setOnClickListener(new ConnectHotspotClickListener(this, 1));

                            Intent intent = getIntent();
                            String sn = intent.getStringExtra("sn");
                            // isEmpty is checked first, so a missing extra returns early and
                            // length is never called on null. Only a 12-character serial is used:
                            // "ABCDEF123456" gives substring(6, 12) = "123456", which fills the %s
                            // in the format. Any other value shows the generic tip text and leaves
                            // textHotspot unchanged.
                            if (!TextUtils.isEmpty(sn) && sn.length() == 12) {
                                String ssid = String.format("iKERF/iEN_%s", sn.substring(6, 12));
                                ((TextView) binding.textHotspot).setText(ssid);
                                ((TextView) binding.textMessage).setText(getString(R.string.text_ap_config_device_hotsport, ssid));
                            } else {
                                ((TextView) binding.textMessage).setText(R.string.text_ap_config_tips_1);
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; builds the message from the failing resource
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroy() {
        // Undoes the addition made in onCreate so the process lifecycle no longer holds this
        // observer.
        ProcessLifecycleOwner.i.f.b(lifecycleObserver);
        super.onDestroy();
    }

}
