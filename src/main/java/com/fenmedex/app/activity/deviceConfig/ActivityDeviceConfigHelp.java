/*
 * Shows the device setup help page with a feedback button. onCreate inflates the layout and throws
 * if either the feedback button or the toolbar is missing. It wires the button to
 * ClickActionListener case 14 and removes it from the layout when the is_feedback_enabled boolean
 * resource is false.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.ui.ClickActionListener;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

public class ActivityDeviceConfigHelp extends BaseActivity {

    @Override
    public final void onToolbarReady() {
        // Makes the status bar fully transparent, with alpha 0, and passes no view to offset, so
        // content draws under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_config_help, null, false);
        // id tracks the lookup in progress, so the exception below names the first missing view.
        int id = R.id.feedback;
        Button feedback = (Button) ViewFinder.findChildView(view, R.id.feedback);
        if (feedback != null) {
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
            if (toolbar != null) {
                setContentView((LinearLayout) view);

                feedback.setOnClickListener(new ClickActionListener(this, 14));

                // 判断是否关闭了问题反馈
                if (!getResources().getBoolean(R.bool.is_feedback_enabled)) {
                    // GONE removes the button from the layout entirely rather than leaving an
                    // empty gap.
                    feedback.setVisibility(View.GONE);
                }

                return;
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
