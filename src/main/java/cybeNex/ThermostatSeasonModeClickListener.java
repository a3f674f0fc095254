/*
 * Applies a fast scene chosen on a banner page. The page's layout id picks the season and the
 * action code picks scene_mode, and both go out in one command through the adapter's activity
 * before the dialog is dismissed. The four branches differ only in the scene_mode value.
 */
package cybeNex;

import android.view.View;

import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class ThermostatSeasonModeClickListener implements View.OnClickListener {

    public final int action;

    public final ThermostatFastModeAdapter adapter;

    /**
     * Layout id of the page this button sits on; only the winter layout maps to season 1, and any
     * other id gives 0.
     */
    public final int mode;

    public final TransparentBottomSheetDialog dialog;

    public ThermostatSeasonModeClickListener(ThermostatFastModeAdapter adapter, int mode, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.adapter = adapter;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ThermostatFastModeAdapter adapter = this.adapter;
        final int mode = this.mode;
        final TransparentBottomSheetDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                // A Sleep tap on the winter page sends {season: 1, scene_mode: 0}; the same tap on
                // the summer page sends season 0.
                int season = mode == R.layout.view_thermostat_set_fast_mode_winter ? 1 : 0;
                adapter.activity.sendCommand(JsonUtil.newObjectNode()
                        .put("season", season)
                        .put("scene_mode", 0));
                dialog.dismiss();
                break;
            }
            case 1: {
                int season = mode == R.layout.view_thermostat_set_fast_mode_winter ? 1 : 0;
                adapter.activity.sendCommand(JsonUtil.newObjectNode()
                        .put("season", season)
                        .put("scene_mode", 1));
                dialog.dismiss();
                break;
            }
            case 2: {
                int season = mode == R.layout.view_thermostat_set_fast_mode_winter ? 1 : 0;
                adapter.activity.sendCommand(JsonUtil.newObjectNode()
                        .put("season", season)
                        .put("scene_mode", 2));
                dialog.dismiss();
                break;
            }
            // Action 3 (the energy-save button) and any unmatched code send scene_mode 3.
            default: {
                int season = mode == R.layout.view_thermostat_set_fast_mode_winter ? 1 : 0;
                adapter.activity.sendCommand(JsonUtil.newObjectNode()
                        .put("season", season)
                        .put("scene_mode", 3));
                dialog.dismiss();
                break;
            }
        }
    }
}
