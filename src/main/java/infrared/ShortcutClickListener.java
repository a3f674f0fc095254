/*
 * Handles the four buttons of a shortcut sheet: kind 0 strong, 1 child, 2 comfort, and any other
 * kind sleep. Each branch picks the season from the layout it was bound to. The winter layout
 * applies the mode with false only if the remote config has "heat", and any other layout applies
 * it with true only if the config has "cool". The sheet is dismissed in every branch, even when
 * the key is missing and nothing is applied.
 */
package infrared;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int kind;
    public final ShortcutViewBinder parent;
    public final int layoutId;
    /**
     * The remote config as read when the sheet was bound, so the key checks use that snapshot.
     */
    public final JsonNode device;
    public final TransparentBottomSheetDialog dialog;

    public ShortcutClickListener(ShortcutViewBinder parent, int layoutId, JsonNode device, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.parent = parent;
        this.layoutId = layoutId;
        this.device = device;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                ActivityDeviceInfraredACKP5C1 activity = parent.activity;
                // The layout id is the only season signal: the winter layout means heating
                // (false), and every other layout means cooling (true).
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (device.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applyChildMode(activity, false, device);
                    }
                } else if (device.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applyChildMode(activity, true, device);
                }
                // Dismisses whether or not a mode was applied.
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceInfraredACKP5C1 activity = parent.activity;
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (device.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applyComfortMode(activity, false, device);
                    }
                } else if (device.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applyComfortMode(activity, true, device);
                }
                dialog.dismiss();
                return;
            }
            // ShortcutViewBinder gives the sleep button kind 3, which lands here.
            default: {
                ActivityDeviceInfraredACKP5C1 activity = parent.activity;
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (device.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applySleepMode(activity, false, device);
                    }
                } else if (device.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applySleepMode(activity, true, device);
                }
                dialog.dismiss();
                return;
            }
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = parent.activity;
                if (layoutId == R.layout.view_thermostat_fast_mode_winter) {
                    if (device.has("heat")) {
                        ActivityDeviceInfraredACKP5C1.applyStrongMode(activity, false, device);
                    }
                } else if (device.has("cool")) {
                    ActivityDeviceInfraredACKP5C1.applyStrongMode(activity, true, device);
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
