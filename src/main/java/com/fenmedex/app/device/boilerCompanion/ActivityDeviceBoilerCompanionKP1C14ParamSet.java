/*
 * Shows and edits a temperature correction value. onCreate verifies the layout's views and builds
 * the binding. It wires the cancel button, the save button and the correction row to
 * SwitchCheckListener with indexes 0 to 2, and displays the value passed in the tempCorrection
 * extra. The tempCorrection field holds that value, and the listeners are given this activity.
 */
package com.fenmedex.app.device.boilerCompanion;

import app.binding.TwoButtonTextBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import linkage.SwitchCheckListener;

import views.ViewFinder;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

@SuppressWarnings({"rawtypes"})
public class ActivityDeviceBoilerCompanionKP1C14ParamSet extends BaseActivity {

    // Starts from the intent extra, or 0 when the extra is absent; it is kept in a field because
    // the click listeners receive this activity.
    public int tempCorrection;
    public TwoButtonTextBinding binding;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get a
        // half-translucent bar colour instead of dark icons on a transparent bar.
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

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_boiler_companion_kp1c14_param_set, null, false);
        // 依次查找布局中的控件，缺少时抛出异常
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildView(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildView(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_correction_temp;
                LinearLayout correctionLayout = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_correction_temp);
                if (correctionLayout != null) {
                    missingId = R.id.text_temp_correction;
                    TextView correctionText = (TextView) ViewFinder.findChildView(view, R.id.text_temp_correction);
                    if (correctionText != null) {
                        missingId = R.id.toolbar;
                        // The toolbar is only checked for presence; it is not passed to the
                        // binding and is reached later through getToolbar().
                        if ((MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar) != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            // The binding's first and second buttons are cancel and save, and its
                            // content layout is the correction row, which is how the listener
                            // indexes below line up.
                            binding = new TwoButtonTextBinding(rootLayout, cancelButton, saveButton, correctionLayout, correctionText, 0);
                            setContentView(rootLayout);

                            binding.firstButton.setOnClickListener(new SwitchCheckListener(this, 0));
                            binding.secondButton.setOnClickListener(new SwitchCheckListener(this, 1));
                            binding.contentLayout.setOnClickListener(new SwitchCheckListener(this, 2));

                            Intent intent = getIntent();
                            tempCorrection = intent.getIntExtra("tempCorrection", 0);

                            // Formatted with the default locale, so a correction of -2 shows as
                            // "-2 ℃".
                            binding.titleView.setText(String.format(Locale.getDefault(), "%d ℃", tempCorrection));
                            // Removes the toolbar's back arrow.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
