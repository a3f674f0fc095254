/*
 * Shows a device-configuration help page with a button that opens the feedback screen. The button
 * is hidden when the is_feedback_enabled resource is false. If the feedback button or toolbar is
 * missing from the layout, onCreate throws with that view's resource name.
 */
package com.fenmedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

public class ActivityDeviceConfigHelp extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_device_config_help, null, false);

        int id = R.id.feedback;
        Button feedback = (Button) e.a_2.f(view, id);
        if (feedback != null) {
            id = R.id.toolbar;
            // The toolbar is looked up only to require its presence. Nothing else here uses it.
            Toolbar toolbar = (Toolbar) e.a_2.f(view, id);
            if (toolbar != null) {
                setContentView((LinearLayout) view);

                feedback.setOnClickListener(v -> startActivity(new Intent(ActivityDeviceConfigHelp.this, ActivityFeedback.class)));

                // The listener stays attached either way, but a GONE button takes up no space and
                // cannot be tapped.
                if (!getResources().getBoolean(R.bool.is_feedback_enabled)) {
                    feedback.setVisibility(View.GONE);
                }
                return;
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
