/*
 * Answers a two-button dialog on the KP99C0200 timer screen: index 0 closes the screen through
 * finish, and any other index calls saveTimers instead. The button id passed as the second
 * argument does not affect the branch; only the index chosen at construction does.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;

public final class TimerDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200Timer timer;

    public TimerDialogClickListener(ActivityDeviceSmartMotorKP99C0200Timer timer, int i) {
        this.index = i;
        this.timer = timer;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.index) {
            case 0:
                final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                this.timer.finish();
                return;

            default:
                final int DEFAULT_FLAG2 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                this.timer.saveTimers();
        }
    }

}
