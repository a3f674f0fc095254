/*
 * Handles the thermostat screen's control buttons according to a type code fixed at construction.
 * Codes 0 and 1, and any code above 2, read a toggle button's selected state and send the activity
 * a one-key JSON command built from it. Code 2 instead builds a bottom sheet of four preset
 * buttons, whose own listeners send a fixed setpoint and close the sheet.
 */
package app.thermostat.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;

import views.ViewFinder;

public final class ThermostatControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 sends k_close, 1 sends is_key_lock, 2 opens the preset
     * sheet, and anything else sends is_smart_on.
     */
    public final int type;
    public final ActivityDeviceThermostatKP1C5 activity;

    public ThermostatControlClickListener(ActivityDeviceThermostatKP1C5 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                boolean isSelected = activity.binding.buttonPower.isSelected();
                boolean newState = !isSelected;
                // k_close is the negation of the new state, so it equals the current selection: a
                // selected power button sends true and an unselected one sends false.
                boolean turnOff = !newState;
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", turnOff));
                break;
            }
            case 1: {
                boolean isSelected = activity.binding.buttonLock.isSelected();
                boolean newState = !isSelected;
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", newState));
                break;
            }
            case 2: {
                // Inflate dialog layout
                ActivityDeviceThermostatKP1C5 ctx = activity;
                LayoutInflater inflater = LayoutInflater.from(ctx);
                // The view is inflated with no parent, and the cast to LinearLayout in
                // setContentView below requires the layout's root to be one.
                View dialogView = inflater.inflate(R.layout.view_dialog_kp1c5_fast_mode_set, null, false);

                // Find buttons
                Button btn1 = (Button) ViewFinder.findChildViewById(dialogView, R.id.buttonComfortable);
                // Each lookup fails fast with the resource name of the missing ID, instead of
                // letting a later setOnClickListener hit a null.
                if (btn1 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            dialogView.getResources().getResourceName(R.id.buttonComfortable)));
                }
                Button btn2 = (Button) ViewFinder.findChildViewById(dialogView, R.id.buttonEnergySave);
                if (btn2 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            dialogView.getResources().getResourceName(R.id.buttonEnergySave)));
                }
                Button btn3 = (Button) ViewFinder.findChildViewById(dialogView, R.id.buttonLeaveHome);
                if (btn3 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            dialogView.getResources().getResourceName(R.id.buttonLeaveHome)));
                }
                Button btn4 = (Button) ViewFinder.findChildViewById(dialogView, R.id.buttonSleep);
                if (btn4 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            dialogView.getResources().getResourceName(R.id.buttonSleep)));
                }
                int textTipsId = R.id.text_tips;
                TextView tipsView = (TextView) ViewFinder.findChildViewById(dialogView, textTipsId);
                if (tipsView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            dialogView.getResources().getResourceName(textTipsId)));
                }

                // Create bottom sheet dialog
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(ctx);
                dialog.setContentView((LinearLayout) dialogView);
                dialog.applyStyle();
                // The sheet is shown before the listeners are attached, and each listener is given
                // the dialog so it can dismiss it after sending.
                dialog.show();

                // Set button listeners
                btn4.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 6));
                btn3.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 7));
                btn1.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 8));
                btn2.setOnClickListener(new ThermostatMenuClickListener(activity, dialog, 9));
                break;
            }
            default: {
                // The default covers every code other than 0 to 2, so an unexpected code also
                // toggles is_smart_on.
                boolean isSelected = activity.binding.buttonSmart.isSelected();
                boolean newState = !isSelected;
                activity.sendCommand(JsonUtil.newObjectNode().put("is_smart_on", newState));
                break;
            }
        }
    }
}
