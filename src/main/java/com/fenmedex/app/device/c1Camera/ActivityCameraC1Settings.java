/*
 * Lets the user edit one on/off setting and leave with save or cancel. onCreate checks four views,
 * binds them, hands the save and cancel buttons to SettingsClickListener with indexes 0 and 1,
 * seeds the switch from the intent's "tfAutoRecord" extra and removes the toolbar's navigation
 * icon.
 */
package com.fenmedex.app.device.c1Camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.SwitchPanelBinding;
import app.camera.ui.SettingsClickListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import views.ViewFinder;

public class ActivityCameraC1Settings extends BaseActivity {
    public static final int requestCode = 0;

    public SwitchPanelBinding binding;

    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the other screens: transparent with dark icons from API 23,
        // a half-tinted colour before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_camera_c1_settings, null, false);
        // i tracks the id being looked up, so the single throw at the end names the view that was
        // missing.
        int i = R.id.button_cancel;
        Button button_cancel = (Button) ViewFinder.findChildViewById(root, R.id.button_cancel);
        if (button_cancel != null) {
            i = R.id.button_save;
            Button button_save = (Button) ViewFinder.findChildViewById(root, R.id.button_save);
            if (button_save != null) {
                i = R.id.switch_tf_card_auto;
                SwitchCompat switch_tf_card_auto = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.switch_tf_card_auto);
                if (switch_tf_card_auto != null) {
                    i = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        this.binding = new SwitchPanelBinding((LinearLayout) root, button_cancel, button_save, switch_tf_card_auto, 0);
                        setContentView(root);

                        this.binding.buttonSave.setOnClickListener(new SettingsClickListener(this, 0));
                        this.binding.buttonCancel.setOnClickListener(new SettingsClickListener(this, 1));

                        // Defaults to false, so a caller that passes no extra sees the switch off.
                        boolean tf_auto_record = getIntent().getBooleanExtra("tfAutoRecord", false);
                        this.binding.switchTfCardAuto.setChecked(tf_auto_record);
                        // With no navigation icon, the save and cancel buttons are the on-screen
                        // ways out.
                        getToolbar().setNavigationIcon(null);
                        // Returning here skips the throw; any failed lookup falls out of the
                        // nested checks to it.
                        return;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
