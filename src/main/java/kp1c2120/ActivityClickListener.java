/*
 * Turns taps on the thermostat screen's controls into actions on the shared KP1C2120Activity,
 * choosing the action by the kind code fixed at construction. Kind 0, kind 1 and any other
 * unlisted kind read a current state from the activity and send the opposite as a one-field JSON
 * command through sendCommand. Kind 2 opens the quick-mode bottom sheet and wires its four buttons
 * to DialogClickListener kinds 4 to 7, which send the chosen mode and close the sheet.
 */
package kp1c2120;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;

import views.ViewFinder;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final KP1C2120Activity activity;

    public ActivityClickListener(final KP1C2120Activity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final KP1C2120Activity activity = this.activity;
        switch (kind) {
            case 0: {
                // isOpen is the opposite of powerOn, so k_close ends up equal to powerOn: with the
                // power on it sends k_close true, and with it off it sends k_close false. powerOn
                // must hold a value or the unboxing throws.
                boolean isOpen = !(Boolean) activity.powerOn.getValue();
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.put("k_close", !isOpen);
                activity.sendCommand(newObjectNode);
                break;
            }
            case 1: {
                // The key-lock toggle reads its current state from timerWorking and sends the
                // negation, so while that value is true the command is is_key_lock false.
                boolean isKeyLock = (Boolean) activity.timerWorking.getValue();
                ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                newObjectNode2.put("is_key_lock", !isKeyLock);
                activity.sendCommand(newObjectNode2);
                break;
            }
            case 2: {
                // missingId always names the button checked next, so when a lookup returns null
                // the exception below reports that button's resource name. The checks run in this
                // order: child, comfortable, leave home, sleep.
                View rootView = LayoutInflater.from(activity).inflate(R.layout.view_kp1c2120_fast_mode, null, false);
                int missingId = R.id.button_child;
                View childButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_child);
                if (childButton != null) {
                    missingId = R.id.button_comfortable;
                    View comfortableButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_comfortable);
                    if (comfortableButton != null) {
                        missingId = R.id.button_leave_home;
                        View leaveHomeButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_leave_home);
                        if (leaveHomeButton != null) {
                            missingId = R.id.button_sleep;
                            View sleepButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_sleep);
                            if (sleepButton != null) {
                                LinearLayout root = (LinearLayout) rootView;
                                // The sheet is shown before the listeners are attached. Each
                                // listener holds this dialog so it can dismiss it after sending
                                // its mode.
                                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                                dialog.setContentView(root);
                                dialog.makeSheetTransparent();
                                dialog.show();
                                leaveHomeButton.setOnClickListener(new DialogClickListener(activity, dialog, 4));
                                comfortableButton.setOnClickListener(new DialogClickListener(activity, dialog, 5));
                                childButton.setOnClickListener(new DialogClickListener(activity, dialog, 6));
                                sleepButton.setOnClickListener(new DialogClickListener(activity, dialog, 7));
                                return;
                            }
                        }
                    }
                }
                String resourceName = rootView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            default: {
                // Every kind other than 0, 1 and 2 lands here and toggles is_timer_work against
                // the current timerWork value.
                boolean isTimerWorking = (Boolean) activity.timerWork.getValue();
                ObjectNode newObjectNode3 = JsonUtil.newObjectNode();
                newObjectNode3.put("is_timer_work", !isTimerWorking);
                activity.sendCommand(newObjectNode3);
                break;
            }
        }
    }
}
