/*
 * Handles the positive button of two confirmation dialogs on the camera screen, chosen by mode.
 * Mode 0 stops any recording and closes the activity. Any other mode asks the camera to format its
 * card, and the result is reported through CameraEventCallback mode 15.
 */
package app.camera.ui;

import android.content.DialogInterface;

import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;

public final class CameraExitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraExitDialogListener(ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera, int i10) {
        this.mode = i10;
        this.camera = activityAppPetDeviceC1Camera;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        int i11 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i11) {
            case 0:
                // Stop any running recording before leaving the screen
                dialogInterface.dismiss();
                // The stop follows the storage type exactly as the recording toggle does, so both
                // paths leave the flags and button in the same state. finish runs right after the
                // stop request is sent, not after the SDK confirms it.
                if (activityAppPetDeviceC1Camera.storageType == 0) {
                    activityAppPetDeviceC1Camera.stopLocalRecording();
                    activityAppPetDeviceC1Camera.stopRecordTimer();
                } else {
                    activityAppPetDeviceC1Camera.camera.videoRecordingStop(new CameraEventCallback(activityAppPetDeviceC1Camera, 12));
                    activityAppPetDeviceC1Camera.videoButton.setSelected(false);
                    activityAppPetDeviceC1Camera.deviceRecording.set(false);
                    activityAppPetDeviceC1Camera.recording.set(false);
                    activityAppPetDeviceC1Camera.stopRecordTimer();
                }
                activityAppPetDeviceC1Camera.finish();
                return;
            default:
                activityAppPetDeviceC1Camera.camera.formatSdcard(new CameraEventCallback(activityAppPetDeviceC1Camera, 15));
                return;
        }
    }
}
