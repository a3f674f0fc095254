/*
 * Handles the thermostat screen's button clicks, with mode fixed at construction choosing the
 * action: toggle power, toggle key lock, open the quick-mode sheet, or open timer settings. The
 * toggles read the current value from the activity's subjects and send only the flipped key
 * through sendControl; they change no local state. The quick-mode sheet wires its four preset
 * buttons to Kp01c1520MenuClickListener actions 7 to 10.
 */
package thermostat7;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import views.ViewFinder;

public final class Kp01c1520ClickListener implements View.OnClickListener {

    public final int mode;

    public final KP01C1520Activity activity;

    public Kp01c1520ClickListener(KP01C1520Activity kP01C1520Activity, int mode) {
        this.mode = mode;
        this.activity = kP01C1520Activity;
    }


    @Override
    public final void onClick(View v) {
        KP01C1520Activity kP01C1520Activity = this.activity;
        switch (this.mode) {
            case 0: {
                // k_close is the inverse of power. If powerState is true, newPowerState is false
                // and k_close true is sent; if powerState is false, k_close false is sent.
                boolean newPowerState = !((Boolean) kP01C1520Activity.powerState.getValue()).booleanValue();
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("k_close", !newPowerState);
                kP01C1520Activity.sendControl(node);
                return;
            }
            case 1: {
                // timerConf's current value is flipped and sent; it must already be set, or
                // unboxing fails.
                boolean keyLocked = ((Boolean) kP01C1520Activity.timerConf.getValue()).booleanValue();
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("is_key_lock", !keyLocked);
                kP01C1520Activity.sendControl(node);
                return;
            }
            case 2: {
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                // Inflated without a parent. The root is later cast to LinearLayout, so the
                // layout's root must be one.
                View contentView = LayoutInflater.from(kP01C1520Activity).inflate(com.fenmedex.neutral.R.layout.view_thermostat_kp01c1520_fast_mode, null, false);
                // id tracks the view being looked up, so the exception names the first missing
                // one, checked in the order child, comfortable, sleep, strong.
                int id = com.fenmedex.neutral.R.id.button_child;
                Button buttonChild = (Button) ViewFinder.findChildViewById(contentView, com.fenmedex.neutral.R.id.button_child);
                if (buttonChild != null) {
                    id = com.fenmedex.neutral.R.id.button_comfortable;
                    Button buttonComfortable = (Button) ViewFinder.findChildViewById(contentView, com.fenmedex.neutral.R.id.button_comfortable);
                    if (buttonComfortable != null) {
                        id = com.fenmedex.neutral.R.id.button_sleep;
                        Button buttonSleep = (Button) ViewFinder.findChildViewById(contentView, com.fenmedex.neutral.R.id.button_sleep);
                        if (buttonSleep != null) {
                            id = com.fenmedex.neutral.R.id.button_strong;
                            Button buttonStrong = (Button) ViewFinder.findChildViewById(contentView, com.fenmedex.neutral.R.id.button_strong);
                            if (buttonStrong != null) {
                                LinearLayout layout = (LinearLayout) contentView;
                                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(kP01C1520Activity);
                                dialog.setContentView((View) layout);
                                dialog.makeSheetTransparent();
                                dialog.show();
                                // The listeners are attached after show(). Sleep sends 20 with
                                // shortcut 3, child 22 with shortcut 2, comfortable 24 with
                                // shortcut 4, and strong 26 with shortcut 5, and each then
                                // dismisses this sheet.
                                buttonSleep.setOnClickListener(new Kp01c1520MenuClickListener(kP01C1520Activity, dialog, 7));
                                buttonChild.setOnClickListener(new Kp01c1520MenuClickListener(kP01C1520Activity, dialog, 8));
                                buttonComfortable.setOnClickListener(new Kp01c1520MenuClickListener(kP01C1520Activity, dialog, 9));
                                buttonStrong.setOnClickListener(new Kp01c1520MenuClickListener(kP01C1520Activity, dialog, 10));
                                return;
                            }
                        }
                    }
                }

                // Reached only when a lookup returned null. getResourceName gives the missing
                // view's full resource name for the message.
                String resourceName = contentView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Any mode other than 0, 1 or 2 opens timer settings.
            default: {
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.openTimerSettings();
            }
        }
    }
}
