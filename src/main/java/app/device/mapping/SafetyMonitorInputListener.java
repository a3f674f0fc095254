/*
 * A dialog button listener for the KP03C0600 safety monitor screen. It parses the text of the
 * EditText in input.c as an int and pushes it into one of four value streams on the activity:
 * firstValue, secondValue or thirdValue for types 0 to 2, and fourthValue for any other type. It
 * then sets the activity's modified flag. Integer.parseInt throws NumberFormatException for empty
 * text, non-digits or numbers outside the int range, so input such as "" or "12a" pushes nothing
 * and leaves modified unchanged.
 */
package app.device.mapping;

import app.binding.PairViewBinding;
import android.content.DialogInterface;
import android.widget.EditText;

import app.json.DeviceUtils;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;

public final class SafetyMonitorInputListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor activity;
    /**
     * The binding whose c field is cast to EditText and read when the button is pressed.
     */
    public final PairViewBinding input;

    public SafetyMonitorInputListener(ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor, PairViewBinding input, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKP03C0600SafetyMonitor;
        this.input = input;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityDeviceSocketKP03C0600SafetyMonitor activityDeviceSocketKP03C0600SafetyMonitor = this.activity;
        PairViewBinding input = this.input;
        switch (this.type) {
            case 0:
                int i2 = ActivityDeviceSocketKP03C0600SafetyMonitor.STATE_NONE;
                activityDeviceSocketKP03C0600SafetyMonitor.getClass();
                // For example, the text "75" pushes 75 to firstValue, and "-3" pushes -3, since
                // parseInt accepts a leading minus sign.
                activityDeviceSocketKP03C0600SafetyMonitor.firstValue.onNext(Integer.parseInt(DeviceUtils.getTrimmedText((EditText) input.c)));
                // The flag is set only after onNext succeeds, so it marks that the user changed
                // something.
                activityDeviceSocketKP03C0600SafetyMonitor.modified = true;
                return;
            case 1:
                int i3 = ActivityDeviceSocketKP03C0600SafetyMonitor.STATE_NONE;
                activityDeviceSocketKP03C0600SafetyMonitor.getClass();
                // Same parse and push as type 0, but into secondValue.
                activityDeviceSocketKP03C0600SafetyMonitor.secondValue.onNext(Integer.parseInt(DeviceUtils.getTrimmedText((EditText) input.c)));
                activityDeviceSocketKP03C0600SafetyMonitor.modified = true;
                return;
            case 2:
                int i4 = ActivityDeviceSocketKP03C0600SafetyMonitor.STATE_NONE;
                activityDeviceSocketKP03C0600SafetyMonitor.getClass();
                // Same parse and push as type 0, but into thirdValue.
                activityDeviceSocketKP03C0600SafetyMonitor.thirdValue.onNext(Integer.parseInt(DeviceUtils.getTrimmedText((EditText) input.c)));
                activityDeviceSocketKP03C0600SafetyMonitor.modified = true;
                return;
            default:
                int i5 = ActivityDeviceSocketKP03C0600SafetyMonitor.STATE_NONE;
                activityDeviceSocketKP03C0600SafetyMonitor.getClass();
                // Every type not 0 to 2 writes fourthValue, so a wrong type cannot reach the first
                // three streams.
                activityDeviceSocketKP03C0600SafetyMonitor.fourthValue.onNext(Integer.parseInt(DeviceUtils.getTrimmedText((EditText) input.c)));
                activityDeviceSocketKP03C0600SafetyMonitor.modified = true;
                return;
        }
    }
}
