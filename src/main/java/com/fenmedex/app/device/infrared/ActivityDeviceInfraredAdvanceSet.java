/*
 * Shows a single switch with cancel and save buttons for an infrared advanced setting. onCreate
 * binds the views and gives the two buttons InfraredAdvanceSetSaveListener instances with codes 0
 * and 1. It then sets the switch's starting state from the launching intent.
 */
package com.fenmedex.app.device.infrared;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.SwitchPanelBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.infrared.handler.InfraredAdvanceSetSaveListener;

import views.ViewFinder;

public class ActivityDeviceInfraredAdvanceSet extends BaseActivity {
    public static final int DEFAULT_LEVEL = 0;

    public SwitchPanelBinding binding;

    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the control type screen: transparent with dark icons from
        // API 23, a half-translucent color before that, and the toolbar padded below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_advance_set, null, false);
        // Every view is required; the first one that is missing is reported
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.switch_compat;
                SwitchCompat switchCompat = (SwitchCompat) ViewFinder.find(view, R.id.switch_compat);
                if (switchCompat != null) {
                    missingId = R.id.toolbar;
                    // The toolbar is only checked for presence and is not kept in the binding;
                    // later code reaches it through getToolbar().
                    if ((MaterialToolbar) ViewFinder.find(view, R.id.toolbar) != null) {
                        LinearLayout root = (LinearLayout) view;
                        // The inflated root must be a LinearLayout for this cast, and the same
                        // root is then set as the content view.
                        binding = new SwitchPanelBinding(root, buttonCancel, buttonSave, switchCompat, 1);
                        setContentView(root);

                        binding.cancelButton.setOnClickListener(new InfraredAdvanceSetSaveListener(this, 0));
                        binding.saveButton.setOnClickListener(new InfraredAdvanceSetSaveListener(this, 1));

                        Intent intent = getIntent();
                        // ir_ac_recv_close is negated into the switch. true leaves it unchecked,
                        // while false or an absent extra (default false) checks it.
                        binding.enableSwitch.setChecked(!intent.getBooleanExtra("ir_ac_recv_close", false));

                        getToolbar().setNavigationIcon(null);
                        return;
                    }
                }
            }
        }
        // Only reached when a lookup returned null; missingId then holds the first absent view,
        // and its resource name goes into the exception.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
