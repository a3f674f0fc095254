/*
 * Handles a click on one of the four fast-mode buttons in the thermostat shortcut view by
 * forwarding it to one of the activity's applyFastMode methods. The action code picks the method:
 * 0 to 2 select One to Three, and any other code selects Four. The layout id picks the season. On
 * the winter layout the status node must contain "heat" and false is passed; on any other layout
 * it must contain "cool" and true is passed. Without the key the click does nothing.
 */
package app.ui.dialog;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.neutral.R;

public final class FastModeClickListener2 implements View.OnClickListener {

    public final int action;

    /**
     * Status node taken from the activity when the view was bound; only its keys are tested here,
     * and the whole node is passed on.
     */
    public final JsonNode status;

    /**
     * Only equality with the winter layout matters, so every other id counts as the cooling
     * variant.
     */
    public final int layoutId;

    public final ShortcutAdapter2 owner;


    public FastModeClickListener2(ShortcutAdapter2 owner, int layoutId, JsonNode status, int action) {
        this.action = action;
        this.owner = owner;
        this.layoutId = layoutId;
        this.status = status;
    }


    @Override
    public final void onClick(View view) {

        ShortcutAdapter2 owner = this.owner;
        switch (this.action) {
            // Also reached by code 3, which ShortcutAdapter2 gives the fourth (sleep) button.
            default:
                K5C12LiteActivity activity1 = owner.activity;
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (this.status.has("heat")) {
                        K5C12LiteActivity.applyFastModeFour(activity1, false, this.status);
                    }
                } else if (this.status.has("cool")) {
                    K5C12LiteActivity.applyFastModeFour(activity1, true, this.status);
                }
                break;
            case 0:
                K5C12LiteActivity activity = owner.activity;
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (this.status.has("heat")) {
                        K5C12LiteActivity.applyFastModeOne(activity, false, this.status);
                    }
                } else if (this.status.has("cool")) {
                    K5C12LiteActivity.applyFastModeOne(activity, true, this.status);
                }
                break;
            case 1:
                K5C12LiteActivity activity2 = owner.activity;
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (this.status.has("heat")) {
                        K5C12LiteActivity.applyFastModeTwo(activity2, false, this.status);
                    }
                } else if (this.status.has("cool")) {
                    K5C12LiteActivity.applyFastModeTwo(activity2, true, this.status);
                }
                break;
            case 2:
                K5C12LiteActivity activity3 = owner.activity;
                if (this.layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (this.status.has("heat")) {
                        K5C12LiteActivity.applyFastModeThree(activity3, false, this.status);
                    }
                } else if (this.status.has("cool")) {
                    K5C12LiteActivity.applyFastModeThree(activity3, true, this.status);
                }
                break;
        }
    }
}
