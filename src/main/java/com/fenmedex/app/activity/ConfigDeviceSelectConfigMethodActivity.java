/*
 * Offers the device network-setup methods as four cards (smart config, AP, QR code and Bluetooth)
 * and sends each tap to ConfigMethodClickListener with a code that tells the cards apart. onCreate
 * builds the binding by hand. If any card or the toolbar is missing from the layout, it fails with
 * that view's resource name.
 */
package com.fenmedex.app.activity;

import listeners.ConfigMethodClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import databinding.ActivityAPConnectHotspotBinding;
import helper.ActivityHelper;
import views.ViewFinder;

public class ConfigDeviceSelectConfigMethodActivity extends BaseActivity {
    public ActivityAPConnectHotspotBinding binding;

    public static final int NO_VALUE = 0;

    @Override
    public void setupToolbar() {
        // Reads binding.toolbar, so it relies on onCreate having assigned binding before it is
        // called.
        ActivityHelper.setupToolbar(ConfigDeviceSelectConfigMethodActivity.this, 0, (Toolbar) binding.toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_config_device_select_config_method, null, false);
        // id follows the lookup in progress, so the exception below names the view that is
        // missing.
        int id = R.id.ap_config;
        CardView apConfig = (CardView) ViewFinder.findChildViewById(view, R.id.ap_config);
        if (apConfig != null) {
            id = R.id.bluetooth_config;
            CardView bluetoothConfig = (CardView) ViewFinder.findChildViewById(view, R.id.bluetooth_config);
            if (bluetoothConfig != null) {
                id = R.id.qr_code;
                CardView qrCode = (CardView) ViewFinder.findChildViewById(view, R.id.qr_code);
                if (qrCode != null) {
                    id = R.id.smart_config;
                    CardView smartConfig = (CardView) ViewFinder.findChildViewById(view, R.id.smart_config);
                    if (smartConfig != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ActivityAPConnectHotspotBinding((LinearLayout) view, apConfig, bluetoothConfig,
                                    qrCode, smartConfig, toolbar);
                            // The listener codes after this line are 0 for smart config, 1 for AP,
                            // 2 for QR code and 3 for Bluetooth, each tied to its own card.
                            setContentView(binding.getRoot());
                            ((CardView) binding.apConfig).setOnClickListener(new ConfigMethodClickListener(ConfigDeviceSelectConfigMethodActivity.this, 1));
                            ((CardView) binding.bluetoothConfig).setOnClickListener(new ConfigMethodClickListener(ConfigDeviceSelectConfigMethodActivity.this, 3));
                            ((CardView) binding.qrCode).setOnClickListener(new ConfigMethodClickListener(ConfigDeviceSelectConfigMethodActivity.this, 2));
                            ((CardView) binding.smartConfig).setOnClickListener(new ConfigMethodClickListener(ConfigDeviceSelectConfigMethodActivity.this, 0));

                            // The QR-code card follows the is_qr_code_enable resource flag. When
                            // the flag is false the card is made INVISIBLE rather than GONE, so it
                            // still takes up its space and the other cards keep their positions.
                            boolean isQrCodeEnable = getResources().getBoolean(R.bool.is_qr_code_enable);
                            ((CardView) binding.qrCode).setVisibility(isQrCodeEnable? View.VISIBLE : View.INVISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
