/*
 * Shows a configuration warning screen with home, FAQ and feedback buttons. Their clicks go to
 * ConfigWarningClicks with selectors 2, 0 and 1. The FAQ and feedback buttons are hidden when the
 * is_feedback_enabled resource is false. onCreate throws if any of the four views is missing from
 * the layout.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import layouts.ConfigWarningBinding;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

public class ActivityAppDeviceConfigWarning extends BaseActivity {

    public ConfigWarningBinding binding;

    public static final int MODE_NONE = 0x00;

    @Override
    public void initToolbar() {
        // Makes the status bar translucent with alpha 0 and no offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_device_config_warning, null, false);
        // id tracks the last lookup, so the exception below names the first view that is missing.
        int id = R.id.button_home;
        Button buttonHome = (Button) ViewFinder.find(root, id);
        if (buttonHome != null) {
            id = R.id.faqConfig;
            Button buttonFaq = (Button) ViewFinder.find(root, id);
            if (buttonFaq != null) {
                id = R.id.feedback;
                Button buttonFeedback = (Button) ViewFinder.find(root, id);
                if (buttonFeedback != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewFinder.find(root, id);
                    if (toolbar != null) {
                        binding = new ConfigWarningBinding((LinearLayout) root, buttonHome, buttonFaq, buttonFeedback, toolbar);
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        setContentView(binding.getRoot());

        ((Button) binding.faqButton).setOnClickListener(new ConfigWarningClicks(this, 0));
        ((Button) binding.feedbackButton).setOnClickListener(new ConfigWarningClicks(this, 1));

        ((Button) binding.homeButton).setOnClickListener(new ConfigWarningClicks(this, 2));

        // The flag comes from resources, so it can differ between resource configurations without
        // any code change.
        boolean feedback_enabled = getResources().getBoolean(R.bool.is_feedback_enabled);

        ((Button) binding.faqButton).setVisibility(feedback_enabled ? View.VISIBLE : View.GONE);
        ((Button) binding.feedbackButton).setVisibility(feedback_enabled ? View.VISIBLE : View.GONE);
    }
}
