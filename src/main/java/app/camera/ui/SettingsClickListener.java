/*
 * Handles clicks on the camera settings screen. Kind 0 returns the auto-record switch state to the
 * caller and finishes. Any other kind behaves like the back button.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.c1Camera.ActivityCameraC1Settings;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityCameraC1Settings settings;

    public SettingsClickListener(ActivityCameraC1Settings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        ActivityCameraC1Settings activityCameraC1Settings = this.settings;
        switch (i) {
            case 0:
                int i2 = ActivityCameraC1Settings.requestCode;
                activityCameraC1Settings.getClass();
                // The auto-record switch is returned as the "tfAutoRecord" extra with result
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("tfAutoRecord", activityCameraC1Settings.binding.switchAutoRecord.isChecked());
                activityCameraC1Settings.setResult(Activity.RESULT_OK, intent);
                // setResult runs before finish so the result is delivered with the extra. The
                // switch state is read at click time.
                activityCameraC1Settings.finish();
                return;
            default:
                int i3 = ActivityCameraC1Settings.requestCode;
                // No result is set on this path, so the caller does not receive the tfAutoRecord
                // extra from here.
                activityCameraC1Settings.onBackPressed();
                return;
        }
    }
}
