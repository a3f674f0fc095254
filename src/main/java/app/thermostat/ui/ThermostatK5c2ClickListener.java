/*
 * Handles taps on the K5C2 thermostat screen, with the integer kind choosing the action. Kind 0
 * toggles power, kind 1 toggles the key lock, kind 2 opens a bottom sheet of operating modes, and
 * any other value opens a bottom sheet of fan speeds. Power and lock changes are built as
 * one-field JSON objects and passed to the activity's sendRequest. Each sheet button gets a
 * ThermostatK5c2DialogClickListener, which sends the chosen value and dismisses the sheet. All
 * state read here lives on the activity: its binding for the power button and its status JSON for
 * the lock flag.
 */
package app.thermostat.ui;

import views.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.binding.FanSetDialogBinding;
import app.device.ViewUtils;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.neutral.R;

public final class ThermostatK5c2ClickListener implements View.OnClickListener {
    /**
     * Chosen once at construction; 0, 1 and 2 select their own branch, and every other value runs
     * the fan-speed sheet.
     */
    public final int kind;
    public final ActivityDeviceThermostatK5C2 activity;

    public ThermostatK5c2ClickListener(ActivityDeviceThermostatK5C2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final int i = this.kind;
        ActivityDeviceThermostatK5C2 activityDeviceThermostatK5c2 = this.activity;
        switch (i) {
            case 0:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5c2.binding.buttonPower);
                // The request carries the button's current selected state as k_close. A selected
                // button gives z false and sends k_close true; an unselected one sends false.
                boolean z = !((ImageButton) activityDeviceThermostatK5c2.binding.buttonPower).isSelected();
                activityDeviceThermostatK5c2.sendRequest(JsonUtil.newObjectNode().put("k_close", !z));
                return;
            case 1:
                int i2 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                // The current lock flag is read from status, with false used when the field is
                // absent or not a boolean, and the opposite is sent. With no is_key_lock field the
                // request is is_key_lock true.
                activityDeviceThermostatK5c2.sendRequest(JsonUtil.newObjectNode().put("is_key_lock", !activityDeviceThermostatK5c2.status.path("is_key_lock").asBoolean(false)));
                return;
            case 2:
                int i3 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.getClass();
                // Inflated with no parent and without attaching, so the root is returned as is and
                // can be cast and handed to the sheet below.
                View viewViewInflate = LayoutInflater.from(activityDeviceThermostatK5c2).inflate(R.layout.view_thermostat_k5c2_set_mode, (ViewGroup) null, false);
                // missingId always holds the ID being looked up, so the exception names the first
                // required view that is absent.
                int missingId = R.id.buttonCool;
                // The four buttons are looked up in a fixed order, and each lookup runs only after
                // the previous one succeeds, so at most one lookup fails.
                View viewFind = ViewFinder.findChildViewById(viewViewInflate, R.id.buttonCool);
                if (viewFind != null) {
                    missingId = R.id.buttonFanAndWater;
                    View viewFind2 = ViewFinder.findChildViewById(viewViewInflate, R.id.buttonFanAndWater);
                    if (viewFind2 != null) {
                        missingId = R.id.buttonFanHeat;
                        View viewFind3 = ViewFinder.findChildViewById(viewViewInflate, R.id.buttonFanHeat);
                        if (viewFind3 != null) {
                            missingId = R.id.buttonWaterHeat;
                            View viewFind4 = ViewFinder.findChildViewById(viewViewInflate, R.id.buttonWaterHeat);
                            if (viewFind4 != null) {
                                // The cast expects the layout's root to be a LinearLayout; any
                                // other root type throws ClassCastException here.
                                LinearLayout linearLayout = (LinearLayout) viewViewInflate;
                                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceThermostatK5c2);
                                transparentBottomSheetDialog.setContentView((View) linearLayout);
                                transparentBottomSheetDialog.makeSheetTransparent();
                                transparentBottomSheetDialog.show();
                                // The dialog kinds map to mode values: cool is 7 (mode 0), fan
                                // heat is 8 (mode 1), water heat is 9 (mode 2) and fan-and-water
                                // is 10 (mode 3).
                                viewFind.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog, 7));
                                viewFind3.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog, 8));
                                viewFind4.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog, 9));
                                viewFind2.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog, 10));
                                return;
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName turns the numeric ID
                // into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(viewViewInflate.getResources().getResourceName(missingId)));
            default:
                int i5 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.getClass();
                // The fan sheet comes from a generated binding, so no null checks are made on its
                // buttons.
                final FanSetDialogBinding fanSetDialogBindingInflate = FanSetDialogBinding.inflate(LayoutInflater.from(activityDeviceThermostatK5c2));
                final TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activityDeviceThermostatK5c2);
                transparentBottomSheetDialog2.setContentView(fanSetDialogBindingInflate.root);
                transparentBottomSheetDialog2.makeSheetTransparent();
                transparentBottomSheetDialog2.show();
                // Fan buttons map to dialog kinds 3 to 6, which send fan_set 3 for auto and 0, 1
                // and 2 for speeds one, two and three.
                fanSetDialogBindingInflate.autoButton.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog2, 3));
                fanSetDialogBindingInflate.oneButton.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog2, 4));
                fanSetDialogBindingInflate.twoButton.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog2, 5));
                fanSetDialogBindingInflate.threeButton.setOnClickListener(new ThermostatK5c2DialogClickListener(activityDeviceThermostatK5c2, transparentBottomSheetDialog2, 6));
                return;
        }
    }
}
