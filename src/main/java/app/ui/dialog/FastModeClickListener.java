/*
 * Handles the four shortcut buttons that ShortcutAdapter wires up. Each button calls one static
 * builder on the activity: kind 0 the fan-level builder, 1 the low-fan builder, 2 the auto-fan
 * builder, and any other kind the auto-limit builder. For every kind the layout id picks the
 * branch. With the winter layout, the builder runs only when the mode node has a "heat" key and
 * gets false. With any other layout it runs only when "cool" is present and gets true. The dialog
 * is dismissed whether or not a builder ran.
 */
package app.ui.dialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

public final class FastModeClickListener implements View.OnClickListener {
    public final int kind;
    public final ShortcutAdapter shortcutAdapter;
    /**
     * The layout resource id that ShortcutAdapter inflated, compared against the winter layout to
     * choose heat or cool.
     */
    public final int mode;
    /**
     * The node returned by activity.getModeNode() when the adapter bound the view; it is checked
     * for "heat" or "cool" keys.
     */
    public final JsonNode state;
    public final TransparentBottomSheetDialog dialog;

    public FastModeClickListener(ShortcutAdapter shortcutAdapter, int mode, JsonNode state, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.shortcutAdapter = shortcutAdapter;
        this.mode = mode;
        this.state = state;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppCompatDialog dialog = this.dialog;
        JsonNode state = this.state;
        int mode = this.mode;
        ShortcutAdapter shortcutAdapter = this.shortcutAdapter;
        switch (kind) {
            case 0:
                ActivityDeviceInfraredACK5C12 activity = shortcutAdapter.activity;

                // Winter layout with no "heat" key, or any other layout with no "cool" key, sends
                // nothing and only closes the dialog.
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    if (state.has("heat")) {
                        ActivityDeviceInfraredACK5C12.buildCoolShortcutFanLevels(activity, false, state);
                    }
                } else if (state.has("cool")) {
                    ActivityDeviceInfraredACK5C12.buildCoolShortcutFanLevels(activity, true, state);
                }

                // Dismissal is unconditional, so a missing key closes the sheet silently.
                dialog.dismiss();
                return;
            case 1:
                ActivityDeviceInfraredACK5C12 activity2 = shortcutAdapter.activity;

                // Same heat/cool selection as kind 0, with the low-fan builder.
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    if (state.has("heat")) {
                        ActivityDeviceInfraredACK5C12.buildCoolShortcutLowFan(activity2, false, state);
                    }
                } else if (state.has("cool")) {
                    ActivityDeviceInfraredACK5C12.buildCoolShortcutLowFan(activity2, true, state);
                }

                dialog.dismiss();
                return;
            case 2:
                ActivityDeviceInfraredACK5C12 activity3 = shortcutAdapter.activity;

                // Same heat/cool selection, with the auto-fan builder.
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    if (state.has("heat")) {
                        ActivityDeviceInfraredACK5C12.buildCoolShortcutAutoFan(activity3, false, state);
                    }
                } else if (state.has("cool")) {
                    ActivityDeviceInfraredACK5C12.buildCoolShortcutAutoFan(activity3, true, state);
                }

                dialog.dismiss();
                return;
            default:
                ActivityDeviceInfraredACK5C12 activity4 = shortcutAdapter.activity;
                // Reached for kind 3 from ShortcutAdapter, and for any other unmatched kind, with
                // the auto-limit builder.
                if (mode == R.layout.view_thermostat_fast_mode_winter) {
                    if (state.has("heat")) {
                        ActivityDeviceInfraredACK5C12.buildCoolShortcutAutoLimit(activity4, false, state);
                    }
                } else if (state.has("cool")) {
                    ActivityDeviceInfraredACK5C12.buildCoolShortcutAutoLimit(activity4, true, state);
                }

                dialog.dismiss();
        }
    }
}
