/*
 * Button handler for the safety monitor screen's dialogs, where the action code chosen at
 * construction decides what a press does.
 */
package app.device.mapping;

import android.content.DialogInterface;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;

/**
 * 对话框按钮
 */
public final class SafetyMonitorDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorDialogListener(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int action) {
        this.action = action;
        this.monitor = monitor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Action 0 closes the screen without saving, and every other code calls
        // saveResultAndFinish instead.
        switch (action){

            case 0:
                monitor.finish();
                break;
            default:
                monitor.saveResultAndFinish();
                break;
        }
    }
}
