/*
 * Shows a gateway parameter-setting screen. onCreate inflates the layout, confirms that six views
 * exist, wraps them in a DatePickerDialogBinding and gives the start button a ClickDispatcher
 * built with this activity and 7. If any view is absent, a NullPointerException naming it stops
 * creation.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.DatePickerDialogBinding;

import app.clicklistener.ClickDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import com.jaeger.library.StatusBarUtil;

import views.ViewFinder;

/**
 * 设备配置设置界面
 */
public class ActivityDeviceInfraredGatewayParamSet extends BaseActivity {
    /**
     * Set once in onCreate; null before then.
     */
    public DatePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully transparent (alpha 0) and offsets the toolbar below it,
        // through StatusBarUtil.
        StatusBarUtil.setTranslucentForImageView(ActivityDeviceInfraredGatewayParamSet.this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_gateway_param_set, null, false);
        // missingId follows each lookup in turn (button, power layout, work-mode layout, the two
        // texts, toolbar), so the exception names the first view not found.
        int missingId = R.id.button_start_config;
        Button buttonStartConfig = (Button) ViewFinder.findChildView(view, R.id.button_start_config);
        if (buttonStartConfig != null) {
            missingId = R.id.layout_power;
            ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildView(view, R.id.layout_power);
            if (layoutPower != null) {
                missingId = R.id.layout_work_mode;
                ConstraintLayout layoutWorkMode = (ConstraintLayout) ViewFinder.findChildView(view, R.id.layout_work_mode);
                if (layoutWorkMode != null) {
                    missingId = R.id.text_power;
                    TextView textPower = (TextView) ViewFinder.findChildView(view, R.id.text_power);
                    if (textPower != null) {
                        missingId = R.id.text_work_mode;
                        TextView textWorkMode = (TextView) ViewFinder.findChildView(view, R.id.text_work_mode);
                        if (textWorkMode != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                            if (toolbar != null) {
                                // Built only after all six lookups succeed; the layout root must
                                // be a LinearLayout for the cast.
                                setContentView((binding = new DatePickerDialogBinding((LinearLayout) view,
                                        buttonStartConfig, layoutPower, layoutWorkMode, textPower, textWorkMode,
                                        toolbar, 6)).getRoot());
                                ((Button) binding.button).setOnClickListener(new ClickDispatcher(this, 7));

                                Intent intent = getIntent();
                                Device device = intent.getParcelableExtra("device");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
