/*
 * Builds a screen with a switch for a device's peak/valley price setting. It inflates the layout,
 * checks five required views and binds them. It then subscribes to the switch's checked state and
 * loads the current setting from the server. A "has_power_data" intent flag picks which of two
 * message texts is shown. Both subscriptions go to one consumer class with event codes (2 for the
 * switch, 0 and 1 for the request's success and failure), and both are tied to this activity's
 * destroy event.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.api.DeviceApi;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;



import app.device.electricityprice.PeakValleySwitchConsumer;

import views.ViewFinder;


import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.config.TimePickerDialogBinding;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;

public class ActivityDevicePeakValleySwitch extends BaseActivity {
    /**
     * Declared but not read in this class.
     */
    public static final int DEFAULT_VALUE = 0;

    public Device device;
    public TimePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Same status-bar handling as the two price screens.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_peak_valley_switch, null, false);
        // Look up every required view; the id of the first missing one is reported
        int missingId = R.id.switchCompat;
        SwitchCompat switchCompat = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.switchCompat);
        if (switchCompat != null) {
            missingId = R.id.textMsg;
            TextView textMsg = (TextView) ViewFinder.findChildViewById(view, R.id.textMsg);
            if (textMsg != null) {
                missingId = R.id.textMsgHasE;
                TextView textMsgHasE = (TextView) ViewFinder.findChildViewById(view, R.id.textMsgHasE);
                if (textMsgHasE != null) {
                    missingId = R.id.textSavePrice;
                    TextView textSavePrice = (TextView) ViewFinder.findChildViewById(view, R.id.textSavePrice);
                    if (textSavePrice != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            // Views are passed in lookup order with the extra argument 12; below,
                            // firstView is cast to SwitchCompat, and secondView and thirdView to
                            // TextView.
                            binding = new TimePickerDialogBinding((LinearLayout) view, switchCompat, textMsg,
                                    textMsgHasE, textSavePrice, toolbar, 12);
                            setContentView(binding.getRoot());

                            // checkedChanges emits the current checked state as soon as it is
                            // subscribed, so consumer 2 first sees the state from the layout, and
                            // later any change made when the server result arrives.
                            InitialValueObservable checkedValue = RxCompoundButton.checkedChanges((SwitchCompat) binding.firstView);
                            AutoDisposeLifecycle.scopeOnDestroy(this).apply(checkedValue)
                                    .subscribe(new PeakValleySwitchConsumer(this, 2));

                            Intent intent = getIntent();

                            device = intent.getParcelableExtra("device");
                            // Defaults to false when the extra is absent, which shows secondView.
                            boolean powerExist = intent.getBooleanExtra("has_power_data", false);

                            // Exactly one of the two message views stays visible; the other is
                            // GONE, so it takes no space.
                            if (powerExist) {
                                ((TextView) binding.thirdView).setVisibility(View.VISIBLE);
                                ((TextView) binding.secondView).setVisibility(View.GONE);
                            } else {
                                ((TextView) binding.secondView).setVisibility(View.VISIBLE);
                                ((TextView) binding.thirdView).setVisibility(View.GONE);
                            }

                            // Unlike the price screens, this request runs without a null check, so
                            // the intent must carry a "device" extra. The request body is a new,
                            // empty JSON object.
                            Single<JsonNode> req = DeviceApi.getFromService(device.deviceId, JsonUtil.newObjectNode());
                            req.to(AutoDisposeLifecycle.scopeOnDestroy(this)).subscribe(new PeakValleySwitchConsumer(this, 0), new PeakValleySwitchConsumer(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a view lookup returned null; missingId names the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
