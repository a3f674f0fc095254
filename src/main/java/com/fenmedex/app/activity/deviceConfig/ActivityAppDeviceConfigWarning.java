/*
 * Shows the warning page for device configuration, with a home button, FAQ and feedback buttons,
 * and a text view. onCreate inflates the layout, checks five required views and throws naming the
 * first missing one. It then attaches WarningClickListener instances with indices 0 to 2 to the
 * three buttons. The is_feedback_enabled boolean resource decides whether the two MaterialButton
 * views are shown.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import app.config.TimePickerDialogBinding;
import views.ViewFinder;

/**
 * 设备配置警告页
 */
public class ActivityAppDeviceConfigWarning extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set only when all five views are found; onCreate throws otherwise.
     */
    public TimePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        // Light status-bar icons need API 23. Older versions get a half-translucent colour instead
        // of a transparent bar.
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

        // Look up every required view; the id of the first missing one is reported
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_app_device_config_warning, null, false);
        // missingId follows each lookup so the exception can name the first absent view, e.g.
        // R.id.feedback if the feedback button is missing.
        int missingId = R.id.button_home;
        Button homeButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_home);
        if (homeButton != null) {
            missingId = R.id.faqConfig;
            MaterialButton faqConfigButton = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.faqConfig);
            if (faqConfigButton != null) {
                missingId = R.id.feedback;
                MaterialButton feedbackConfigButton = (MaterialButton) ViewFinder.findChildViewById(rootView, R.id.feedback);
                if (feedbackConfigButton != null) {
                    missingId = R.id.text_no_find;
                    TextView noFindText = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_no_find);
                    if (noFindText != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new TimePickerDialogBinding((LinearLayout) rootView, homeButton,
                                    faqConfigButton, feedbackConfigButton, noFindText, toolbar, 1);
                        }
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());

        ((MaterialButton) binding.secondView).setOnClickListener(new WarningClickListener(this, 0));

        ((MaterialButton) binding.thirdView).setOnClickListener(new WarningClickListener(this, 1));

        ((Button) binding.firstView).setOnClickListener(new WarningClickListener(this, 2));

        // A false resource hides both MaterialButton views with GONE, so they take no layout
        // space.
        boolean show = getResources().getBoolean(R.bool.is_feedback_enabled);
        ((MaterialButton) binding.secondView).setVisibility(show ? View.VISIBLE : View.GONE);
        ((MaterialButton) binding.thirdView).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
