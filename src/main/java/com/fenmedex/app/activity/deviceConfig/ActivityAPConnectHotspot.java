/*
 * Tells the user which device hotspot to join and requests fine location permission. onCreate
 * builds the binding, gives the connect and next buttons their click listeners, and adds an
 * observer to the process lifecycle. Whenever the app returns to the foreground while this screen
 * is started, the observer requests the permission again. The message names a hotspot built from
 * the last six characters of a 12-character sn extra, or else shows a generic tip.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.callbacks.DispatchCallback;
import com.orhanobut.logger.Logger;
import databinding.ActivityTimeListBinding;
import app.util.SinglePermissionRequester;
import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Objects;

public class ActivityAPConnectHotspot extends BaseActivity {

    public static final int DEFAULT_STATUS = 0;
    public ActivityTimeListBinding binding;
    public AlertDialog permissionDialog = null;

    /**
     * Built during construction, so it exists before the observer's first onStart can call
     * request.
     */
    public final SinglePermissionRequester locationPermissionHelper =
            new SinglePermissionRequester(this, new DispatchCallback(this, 17));

    // 申请权限
    public final void requestLocationPermission() {
        // The prompt is the permission_location_get_ssid string with the app name passed as its
        // format argument.
        String text = getString(
                R.string.permission_location_get_ssid,
                getString(R.string.app_name)
        );
        locationPermissionHelper.request(
                28,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Integer.MAX_VALUE,
                text
        );
    }

    /**
     * Attached to ProcessLifecycleOwner, so onStart follows the whole app coming to the
     * foreground, not this activity starting; the other callbacks do nothing.
     */
    public final androidx.lifecycle.DefaultLifecycleObserver lifecycleObserver = new androidx.lifecycle.DefaultLifecycleObserver() {
        @Override
        public void onResume(androidx.lifecycle.LifecycleOwner owner) {
        }

        @Override
        public void onStart(androidx.lifecycle.LifecycleOwner owner) {
            Logger.d("切换到前台 status:" + owner.getLifecycle().getCurrentState().toString());
            // owner is the process, so this checks the activity's own state and requests only
            // while the screen is started or resumed. Adding the observer in onCreate replays
            // onStart at once if the app is already in the foreground, but the activity is not
            // started yet, so that replay requests nothing.
            if (ActivityAPConnectHotspot.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                requestLocationPermission();
            }
        }

        @Override
        public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        }

        @Override
        public void onPause(androidx.lifecycle.LifecycleOwner owner) {
        }

        @Override
        public void onStop(androidx.lifecycle.LifecycleOwner owner) {
        }

        @Override
        public void onCreate(androidx.lifecycle.LifecycleOwner owner) {
        }

    };

    @Override
    public final void onToolbarReady() {
        // Same status bar styling as the other setup screens: transparent with dark icons on API
        // 23 and above, color_translate_half below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_ap_connect_hotspot, null, false);
        // id follows the lookup in progress, so the exception at the end names the first missing
        // view.
        int id = R.id.button_connect;
        Button buttonConnect = (Button) ViewFinder.findChildViewById(rootView, R.id.button_connect);
        if (buttonConnect != null) {
            id = R.id.button_next;
            Button buttonNext = (Button) ViewFinder.findChildViewById(rootView, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.text_message;
                TextView textMessage = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_message);
                if (textMessage != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                    if (toolbar != null) {
                        binding = new ActivityTimeListBinding((LinearLayout) rootView, buttonConnect, buttonNext,
                                textMessage, toolbar, 4);
                        setContentView(binding.getRoot());

                        // The process lifecycle outlives this activity and the observer holds a
                        // reference to it, so onDestroy must remove it.
                        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);

                        binding.buttonConnect.setOnClickListener(new APConnectHotspotClickListener(this, 0));
                        binding.buttonNext.setOnClickListener(new APConnectHotspotClickListener(this, 1));

                        String sn = getIntent().getStringExtra("sn");
                        // A null or empty sn, or one not exactly 12 characters long, gets the
                        // generic tip; isEmpty rules out null first, so requireNonNull only sees a
                        // non-null value.
                        if (TextUtils.isEmpty(sn) || Objects.requireNonNull(sn).length() != 12) {
                            binding.textMessage.setText(R.string.text_ap_config_tips_1);
                        } else {
                            // substring(6, 12) keeps the last six characters: sn ABCDEF123456
                            // gives the fixed prefix followed by 123456.
                            String wifiName = String.format("iKERF/iEN_%s", sn.substring(6, 12));
                            binding.textMessage.setText(getString(R.string.text_ap_config_device_hotsport, wifiName));
                        }
                        return;
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        super.onDestroy();
    }

}
