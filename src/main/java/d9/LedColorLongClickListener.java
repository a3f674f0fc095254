/*
 * Handles a long press with an int action that selects between two unrelated screens, casting the
 * activity to match. Actions 0 to 3 treat the activity as the LED color selection screen: they
 * vibrate on one color circle and open the edit popup for that circle's slot. Any other action
 * treats the activity as the infrared AC screen: it inflates a three-button menu, shows it in a
 * bottom sheet and wires each button to a listener. The casts are not checked, so an action that
 * does not match the passed activity ends in a ClassCastException.
 */
package d9;

import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.neutral.R;

import me.songning.library.CircleView;

import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import views.ViewFinder;
import infrared.InfraredAcDialogClickListener;

public final class LedColorLongClickListener implements View.OnLongClickListener {

    public final BaseActivity activity;
    /**
     * Mapping: 0 edits slot 3, 1 edits slot 4, 2 edits slot 1, 3 edits slot 2, and every other
     * value opens the infrared power menu.
     */
    public final int action;

    public LedColorLongClickListener(BaseActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (action) {
            // FLAG_IGNORE_GLOBAL_SETTING asks for the vibration even when the system-wide haptic
            // setting is off, so the long press is always felt on the circle being edited.
            case 0:
                ((CircleView) ((ActivityDeviceLedK12C1SelectColor) activity).binding.circleColor3).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ((ActivityDeviceLedK12C1SelectColor) activity).showColorEditPopup(3);
                return true;
            case 1:
                ((CircleView) ((ActivityDeviceLedK12C1SelectColor) activity).binding.circleColor4).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ((ActivityDeviceLedK12C1SelectColor) activity).showColorEditPopup(4);
                return true;
            case 2:
                ((CircleView) ((ActivityDeviceLedK12C1SelectColor) activity).binding.circleColor1).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ((ActivityDeviceLedK12C1SelectColor) activity).showColorEditPopup(1);
                return true;
            case 3:
                ((CircleView) ((ActivityDeviceLedK12C1SelectColor) activity).binding.circleColor2).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ((ActivityDeviceLedK12C1SelectColor) activity).showColorEditPopup(2);
                return true;
            default:
                // The menu is inflated with no parent and attachToRoot false because it is handed
                // to the dialog as its content view afterwards.
                LayoutInflater inflater = LayoutInflater.from((ActivityDeviceInfraredACKP5C1) activity);
                final int layoutId = R.layout.view_pop_menu_infrared_power_custom;
                final boolean includeRoot = false;
                View root = inflater.inflate(layoutId, null, includeRoot);
                // id always holds the view currently being looked up, so if a lookup fails the
                // exception below names exactly that view.
                int id = R.id.button_cancel;
                // The three buttons are looked up one after another, and a null at any step drops
                // straight to the exception.
                View button = ViewFinder.findChildViewById(root, R.id.button_cancel);
                if (button != null) {
                    Button button2 = (Button) button;
                    id = R.id.button_power_off_study;
                    button = ViewFinder.findChildViewById(root, R.id.button_power_off_study);
                    if (button != null) {
                        Button button3 = (Button) button;
                        id = R.id.button_power_on_study;
                        button = ViewFinder.findChildViewById(root, R.id.button_power_on_study);
                        if (button != null) {
                            LinearLayout root1 = (LinearLayout) root;
                            // The listeners are attached after show(), but all of this runs in one
                            // main-thread call, so no tap can reach the buttons before they are
                            // wired.
                            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog((BaseActivity)((ActivityDeviceInfraredACKP5C1)activity));
                            dialog.setContentView(root1);
                            dialog.show();
                            Button button4 = (Button) button;
                            // The power-on button gets listener code 6 and the power-off button
                            // gets code 7. Cancel gets DialogDismissClickListener with code 21,
                            // and each of the three is handed the same dialog.
                            View.OnClickListener onClickListener = new InfraredAcDialogClickListener((ActivityDeviceInfraredACKP5C1)activity, dialog, 6);
                            button4.setOnClickListener(onClickListener);
                            View.OnClickListener onClickListener2 = new InfraredAcDialogClickListener((ActivityDeviceInfraredACKP5C1)activity, dialog, 7);
                            button3.setOnClickListener(onClickListener2);
                            View.OnClickListener onClickListener3 = new DialogDismissClickListener(dialog, 21);
                            button2.setOnClickListener(onClickListener3);
                            // The long press is consumed, so releasing it does not also click
                            // the power button.
                            return true;
                        }
                    }
                }
                // This is reached only when a button is missing. For example, if
                // button_power_on_study is absent, id still holds its value and getResourceName
                // puts its full resource name into the message.
                String resourceName = root.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
