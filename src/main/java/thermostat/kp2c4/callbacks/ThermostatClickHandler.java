/*
 * Turns taps on the KP2C4 thermostat screen into one of four actions, chosen by the integer fixed
 * at construction: toggling power through a k_close command, opening mode settings, showing the
 * fast-mode bottom sheet, or launching the timer screen. Every branch calls back into the activity
 * passed in, using its status JSON, sendCommand, showModeSettings or device. The fast-mode sheet
 * wires its buttons to ThermostatDialogClickHandler with actions 7 to 10. Those send shortcut
 * values 1 to 4 and dismiss the sheet.
 */
package thermostat.kp2c4.callbacks;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import views.ViewFinder;

public final class ThermostatClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 and 2 falls through to the timer
     * screen.
     */
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    public ThermostatClickHandler(ActivityDeviceThermostatSocketKP2C4 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityDeviceThermostatSocketKP2C4 activity = this.activity;
        switch (action) {
            case 0:
                // Reads the current close flag and sends its negation. When status has no k_close
                // the flag defaults to true, so a missing field sends k_close false, while a
                // stored false sends true.
                boolean asBoolean = activity.status.path("k_close").asBoolean(true);
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !asBoolean));
                break;
            case 1:
                activity.showModeSettings();
                break;
            case 2:
                // Fast mode sheet: each button sends its own shortcut value
                View viewInflate = LayoutInflater.from(activity).inflate(R.layout.view_thermostat_kp2c4_fast_mode, (ViewGroup) null, false);
                // missingId is advanced before each lookup, so if a view is absent the exception
                // below names the first ID that failed. The text_tips check only confirms that
                // view exists; the TextView itself is not kept.
                int missingId = R.id.button_child;
                Button button = (Button) ViewFinder.findChildViewById(viewInflate, R.id.button_child);
                if (button != null) {
                    missingId = R.id.button_comfortable;
                    Button button2 = (Button) ViewFinder.findChildViewById(viewInflate, R.id.button_comfortable);
                    if (button2 != null) {
                        missingId = R.id.button_sleep;
                        Button button3 = (Button) ViewFinder.findChildViewById(viewInflate, R.id.button_sleep);
                        if (button3 != null) {
                            missingId = R.id.button_strong;
                            Button button4 = (Button) ViewFinder.findChildViewById(viewInflate, R.id.button_strong);
                            if (button4 != null) {
                                missingId = R.id.text_tips;
                                if (((TextView) ViewFinder.findChildViewById(viewInflate, R.id.text_tips)) != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // root element must be one or this line throws
                                    // ClassCastException.
                                    LinearLayout linearLayout = (LinearLayout) viewInflate;
                                    TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                                    transparentBottomSheetDialog.setContentView(linearLayout);
                                    transparentBottomSheetDialog.makeSheetTransparent();
                                    transparentBottomSheetDialog.show();
                                    // Sleep maps to action 7 (shortcut 1), child to 8 (shortcut
                                    // 2), comfortable to 9 (shortcut 3) and strong to 10 (shortcut
                                    // 4); each handler also dismisses this sheet.
                                    button3.setOnClickListener(new ThermostatDialogClickHandler(activity, transparentBottomSheetDialog, 7));
                                    button.setOnClickListener(new ThermostatDialogClickHandler(activity, transparentBottomSheetDialog, 8));
                                    button2.setOnClickListener(new ThermostatDialogClickHandler(activity, transparentBottomSheetDialog, 9));
                                    button4.setOnClickListener(new ThermostatDialogClickHandler(activity, transparentBottomSheetDialog, 10));
                                    break;
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the five lookups returned null; the normal path leaves
                // the switch at the break above.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
            default:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                // The timer screen receives the device plus fixed temp_min 5 and temp_max 35
                // extras.
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                break;
        }
    }
}
