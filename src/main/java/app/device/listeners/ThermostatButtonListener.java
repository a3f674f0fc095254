/*
 * Handles taps on the KD5P602 main controls, with kind choosing the control. Kinds 0, 1 and 3 send
 * a JSON command that inverts a flag the activity currently holds. The local value is not changed
 * here, so the UI moves only when new status arrives. Kinds 1 to 3 first check isFunctionLocked,
 * while kind 0 checks lockState against 7; a locked check shows a toast and sends nothing. Kind 2
 * builds the mode sheet and hands its buttons to MenuItemClickListener. Any other kind opens the
 * message screen.
 */
package app.device.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import views.ViewFinder;

import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.neutral.R;

public final class ThermostatButtonListener implements View.OnClickListener {

    public final int kind;
    public final KD5P602Activity activity;

    public ThermostatButtonListener(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0 -> {
                // Power is refused only when lockState equals 7. The wider isFunctionLocked check
                // is not used here.
                boolean useToospin = (Integer) activity.lockState.getValue() == 7;
                if (useToospin) {
                    activity.showLockedToast();
                } else {
                    // powerOn holds the negation of the current value, so k_close ends up equal to
                    // the current state. For example, when the device is on, powerOn is false and
                    // k_close is sent as true.
                    boolean powerOn = !(Boolean) activity.powerOn.getValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !powerOn));
                }
            }
            case 1 -> {
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();

                } else {
                    // The heating value is read as the current key-lock state, and its inverse is
                    // sent as is_key_lock.
                    boolean isLock = (Boolean) activity.heating.getValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !isLock));
                }
            }
            case 2 -> {
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();

                } else {
                    // Inflating with a null parent and attachToRoot false returns the detached
                    // root. It is attached only by dialog.setContentView below.
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.view_thermostat_kd5p602_set_mode, null, false);

                    // Bind the mode buttons; the id of the first missing one is reported
                    int missingId = R.id.button_comfortable;
                    // missingId is advanced before each lookup. When any lookup returns null, it
                    // names exactly that button.
                    Button buttonComfortable = (Button) ViewFinder.findChildViewById(contentView, R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        missingId = R.id.button_energy_save;
                        Button buttonEnergySave = (Button) ViewFinder.findChildViewById(contentView, R.id.button_energy_save);
                        if (buttonEnergySave != null) {
                            missingId = R.id.button_go_out;
                            Button buttonGoOut = (Button) ViewFinder.findChildViewById(contentView, R.id.button_go_out);
                            if (buttonGoOut != null) {
                                missingId = R.id.button_manual;
                                Button buttonManual = (Button) ViewFinder.findChildViewById(contentView, R.id.button_manual);
                                if (buttonManual != null) {
                                    missingId = R.id.button_smart;
                                    Button buttonSmart = (Button) ViewFinder.findChildViewById(contentView, R.id.button_smart);
                                    if (buttonSmart != null) {
                                        // The layout root must be a LinearLayout, or this cast
                                        // throws.
                                        LinearLayout rootView = (LinearLayout) contentView;

                                        TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);

                                        dialog.setContentView(rootView);
                                        dialog.makeSheetTransparent();
                                        dialog.show();

                                        // The mode codes go 9 manual, 10 smart, 11 go out, 12
                                        // energy save and 13 comfortable. MenuItemClickListener
                                        // turns these into modes 0 to 4, with 13 reaching its
                                        // default branch.
                                        buttonManual.setOnClickListener(new MenuItemClickListener(activity, dialog, 9));
                                        buttonSmart.setOnClickListener(new MenuItemClickListener(activity, dialog, 10));
                                        buttonGoOut.setOnClickListener(new MenuItemClickListener(activity, dialog, 11));
                                        buttonEnergySave.setOnClickListener(new MenuItemClickListener(activity, dialog, 12));
                                        buttonComfortable.setOnClickListener(new MenuItemClickListener(activity, dialog, 13));
                                        // This return skips the exception below, which runs only
                                        // when some button was not found.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName gives the full package:type/entry name of the missing id for
                    // the message.
                    String resourceName = contentView.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
            case 3 -> {
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();

                } else {
                    // dehumRemainHour is read as the current hum_open flag, and its inverse is
                    // sent.
                    boolean icLock = (Boolean) activity.dehumRemainHour.getValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("hum_open", !icLock));
                }
            }
            default -> {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
        }
    }
}
