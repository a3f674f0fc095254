/*
 * Handles taps on the KP01C1530 device screen, with a type code chosen at construction picking the
 * action. Most branches read a value from the activity's status JSON, derive the new value and
 * send it as a one-field command through sendCommand. One branch opens the timer screen with the
 * device attached. Another shows a bottom-sheet mode menu whose buttons get
 * MelnoNorMenuClickListener handlers of types 7 to 11.
 */
package app.melnonor.handlers;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import views.ViewFinder;

public final class MelnoNorClickListener implements View.OnClickListener {

    /**
     * Picks the action in onClick; values outside 0 to 4 take the default, which raises the fan
     * speed.
     */
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;

    public MelnoNorClickListener(ActivityDeviceMelnoNorSystemKP01C1530 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                // Sends the opposite of the cached lock flag; with no cached value the device
                // counts as unlocked, so the first tap sends true.
                boolean is_key_lock = this.activity.status.path("is_key_lock").asBoolean(false);
                this.activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !is_key_lock));
                return;
            }
            case 1: {
                View view_set_mode = LayoutInflater.from(this.activity).inflate(R.layout.view_fresh_air_systom_kp01c0500_set_mode, null, false);
                // button_leave_key always holds the id of the view being looked up next, so when a
                // lookup returns null the exception below names the first missing view.
                int button_leave_key = R.id.button_auto;
                View button_auto = (Button) ViewFinder.findChildViewById(view_set_mode, R.id.button_auto);
                if (button_auto != null) {
                    button_leave_key = R.id.button_comfortable;
                    Button button_comfortable = (Button) ViewFinder.findChildViewById(view_set_mode, R.id.button_comfortable);
                    if (button_comfortable != null) {
                        button_leave_key = R.id.button_leave_home;
                        Button button_leave_home = (Button) ViewFinder.findChildViewById(view_set_mode, R.id.button_leave_home);
                        if (button_leave_home != null) {
                            button_leave_key = R.id.button_sleep;
                            Button button_sleep = (Button) ViewFinder.findChildViewById(view_set_mode, R.id.button_sleep);
                            if (button_sleep != null) {
                                button_leave_key = R.id.button_strong;
                                View button_strong = (Button) ViewFinder.findChildViewById(view_set_mode, R.id.button_strong);
                                if (button_strong != null) {
                                    button_leave_key = R.id.text_tips;
                                    TextView text_tips = (TextView) ViewFinder.findChildViewById(view_set_mode, R.id.text_tips);
                                    if (text_tips != null) {
                                        // The binding is built only once all six children exist;
                                        // the final 24 is passed as given.
                                        DatePickerDialogBinding set_binding = new DatePickerDialogBinding((LinearLayout) view_set_mode, button_auto, button_comfortable, button_leave_home, button_sleep, button_strong, text_tips, 24);

                                        TransparentBottomSheetDialog mDialog = new TransparentBottomSheetDialog(this.activity);

                                        // Content is set before makeSheetTransparent and show;
                                        // each button handler also receives the dialog.
                                        mDialog.setContentView(set_binding.getRoot());
                                        mDialog.makeSheetTransparent();
                                        mDialog.show();

                                        // Types 7 to 11 go to leave home, sleep, comfortable,
                                        // strong and auto, in that order.
                                        button_leave_home.setOnClickListener(new MelnoNorMenuClickListener(this.activity, mDialog, 7));
                                        button_sleep.setOnClickListener(new MelnoNorMenuClickListener(this.activity, mDialog, 8));
                                        button_comfortable.setOnClickListener(new MelnoNorMenuClickListener(this.activity, mDialog, 9));
                                        button_strong.setOnClickListener(new MelnoNorMenuClickListener(this.activity, mDialog, 10));
                                        button_auto.setOnClickListener(new MelnoNorMenuClickListener(this.activity, mDialog, 11));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required child is missing; getResourceName turns the
                // recorded id into its resource name for the message.
                String missingId = view_set_mode.getResources().getResourceName(button_leave_key);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
            case 2: {
                Intent intent = new Intent(this.activity, ActivityDeviceTimerV2.class);
                // The timer screen receives the device under the extra key "device".
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                return;
            }
            case 3: {
                int fan_speed = this.activity.status.path("fan_speed").asInt(0);
                // Sends the cached fan speed minus one; with no cached value it reads 0 and sends
                // -1.
                this.activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", fan_speed - 1));
                return;
            }
            case 4: {
                // A missing k_close counts as true, so the first tap sends false.
                boolean k_close = this.activity.status.path("k_close").asBoolean(true);
                this.activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !(k_close)));
                return;
            }
            default: {
                int fan_speed = this.activity.status.path("fan_speed").asInt(0);
                // Sends the cached fan speed plus one, so a missing value sends 1.
                this.activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", fan_speed + 1));
                break;
            }
        }
    }
}
