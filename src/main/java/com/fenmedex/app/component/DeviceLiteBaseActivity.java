/*
 * Sheet-style variant of DeviceBaseActivity: it skips the firmware-upgrade check, dims the window
 * behind it by half, and leaves with the action-sheet exit animation.
 */
package com.fenmedex.app.component;

import android.os.Bundle;
import android.view.WindowManager;

import com.fenmedex.neutral.R;

public class DeviceLiteBaseActivity extends DeviceBaseActivity {

    @Override
    public final boolean isPollEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // FLAG_DIM_BEHIND must be set for setDimAmount to take effect; 0.5 darkens the screen
        // behind by half.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5f);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Called right after the default back handling finishes the activity: no enter animation,
        // and action_sheet_dialog_out as the exit.
        overridePendingTransition(0, R.anim.action_sheet_dialog_out);
    }
}
