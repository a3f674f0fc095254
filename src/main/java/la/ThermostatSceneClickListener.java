/*
 * Applies one of four scene modes when a button on a scene banner page is tapped, then dismisses
 * the bottom sheet that holds the banner. The code given by ThermostatScenePageHolder becomes the
 * scene_mode value sent through the holder's activity: sleep 0, leave home 1, comfortable 2,
 * energy save 3.
 */
package la;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

public final class ThermostatSceneClickListener implements View.OnClickListener {

    public final int action;
    public final ThermostatScenePageHolder owner;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatSceneClickListener(ThermostatScenePageHolder holder, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.owner = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
        ThermostatScenePageHolder holder = owner;
        switch (action) {
            case 0:
                holder.activity.setIntParam(0, "scene_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                holder.activity.setIntParam(1, "scene_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                holder.activity.setIntParam(2, "scene_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            // Any code other than 0, 1 or 2 sends scene_mode 3.
            default:
                holder.activity.setIntParam(3, "scene_mode");
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }

}
