/*
 * Closes a bottom-sheet dialog when a view is clicked, and one class serves many screens by way of
 * an index. The index chosen at construction picks a switch branch. Each branch reads a static int
 * from one device activity class into a local, then calls dismiss on the dialog given at
 * construction, so every index, listed or not, ends with that same dialog closed. Instances share
 * nothing: each holds its own dialog and index, both fixed once built. TimerDetailClickListener,
 * for one, builds an instance with index 0 for the cancel button of its time-picker sheet.
 */
package app.listeners;

import android.view.View;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import app.dialog.TransparentBottomSheetDialog;

/**
 * Both fields are final, so one instance can be attached to several buttons of the same sheet and
 * closes that sheet from any of them.
 */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 to 28 hit a numbered case, and anything else, negative values
     * included, falls to default; each path ends in the same dismiss.
     */
    public final int index;
    /**
     * The sheet to close; onClick calls dismiss on it with no null check, so passing null makes
     * every click throw a NullPointerException.
     */
    public final TransparentBottomSheetDialog dialog;

    /**
     * Takes the dialog first and the index second, the reverse of the field order, as in new
     * DialogDismissListener(timeDialog, 0).
     */
    public DialogDismissListener(TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.index = i;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Copied to a local once so every branch calls dismiss on the same reference.
        TransparentBottomSheetDialog bottomSheetDialog = this.dialog;
        // Branches differ only in which class's static int is read before dismiss; the value read
        // is not passed to the dialog, so the user sees the same result for every case.
        switch (this.index) {
            case 0:
                final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200TimerDetail.DEFAULT_FLAG;
                // Example: a listener built with index 0, as the timer-detail time picker builds
                // one, lands here and closes its sheet.
                bottomSheetDialog.dismiss();
                return;

            case 1:
                int DEFAULT_FLAG2 = KP99C0200LiteActivity.DEFAULT_FLAG;
                bottomSheetDialog.dismiss();
                return;

            case 2:
                final int INITIAL_VALUE = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 3:
                final int INITIAL_VALUE2 = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 4:
                final int DEFAULT_VALUE = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.DEFAULT_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 5:
                final int DEFAULT_INDEX = ActivityDeviceSmartSwitchKP04C0400Timer.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 6:
                final int DEFAULT_INDEX2 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 7:
                final int DEFAULT_INDEX3 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 8:
                final int DEFAULT_INDEX4 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 9:
                final int DEFAULT_INDEX5 = ActivityDeviceSmartSwitchKP04C0400TimerDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 10:
                final int DEFAULT_INDEX6 = ActivityDeviceSmartSwitchKP4C2.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 11:
                final int DEFAULT_INDEX7 = KP04C0400LiteActivity.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 12:
                int INITIAL_STATE = ActivityDeviceSocket.INITIAL_STATE;
                bottomSheetDialog.dismiss();
                return;

            case 13:
                int INITIAL_STATE2 = ActivityDeviceSocket.INITIAL_STATE;
                bottomSheetDialog.dismiss();
                return;

            case 14:
                final int defaultFlags = ActivityDeviceSocketKD7P1.defaultFlags;
                bottomSheetDialog.dismiss();
                return;

            case 15:
                final int defaultFlags2 = ActivityDeviceSocketKD7P1.defaultFlags;
                bottomSheetDialog.dismiss();
                return;

            case 16:
                final int ZERO = ActivityDeviceSocketKP03C0100.ZERO;
                bottomSheetDialog.dismiss();
                return;

            case 17:
                final int ZERO2 = ActivityDeviceSocketKP03C0100.ZERO;
                bottomSheetDialog.dismiss();
                return;

            case 18:
                final int ZERO3 = ActivityDeviceSocketKP03C0100.ZERO;
                bottomSheetDialog.dismiss();
                return;

            case 19:
                final int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 20:
                final int defaultValue2 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 21:
                final int defaultValue3 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                bottomSheetDialog.dismiss();
                return;

            case 22:
                final int DEFAULT_UNSET = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                bottomSheetDialog.dismiss();
                return;

            case 23:
                final int DEFAULT_UNSET2 = ActivityDeviceSocketKP8.DEFAULT_UNSET;
                bottomSheetDialog.dismiss();
                return;

            case 24:
                int INITIAL_STATE3 = KP03C0600LiteActivity.INITIAL_STATE;
                bottomSheetDialog.dismiss();
                return;

            case 25:
                final int INITIAL_STATE4 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                bottomSheetDialog.dismiss();
                return;

            case 26:
                final int INITIAL_STATE5 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                bottomSheetDialog.dismiss();
                return;

            case 27:
                final int DEFAULT_INDEX8 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            case 28:
                final int DEFAULT_INDEX9 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
                return;

            // Reached for index 29 and above and for any negative index; it dismisses like the
            // numbered cases, so an out-of-range index does not throw.
            default:
                final int DEFAULT_INDEX10 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                bottomSheetDialog.dismiss();
        }
    }

}
