/*
 * Routes taps on the camera screen's controls to one of four actions, chosen by the mode given at
 * construction: force landscape, toggle video recording, force portrait, or open a playback date
 * picker. The listener keeps no state of its own. It reads and updates the recording flags, timer,
 * button and selected date that live on the camera activity, so every listener for a screen must
 * be built with that same activity. Any mode other than 0, 1 or 2 opens the date picker.
 */
package app.camera.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.device.ViewUtils;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraControlClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 landscape, 1 recording toggle, 2 portrait, and any other
     * value the date picker.
     */
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;

    public CameraControlClickListener(ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera, int i10) {
        this.mode = i10;
        this.camera = activityAppPetDeviceC1Camera;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.mode;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i10) {
            case 0:
                // Landscape is requested only when it is not already the requested orientation; 0
                // is the platform's landscape constant.
                if (activityAppPetDeviceC1Camera.getRequestedOrientation() != 0) {
                    activityAppPetDeviceC1Camera.setRequestedOrientation(0);
                }
                return;
            case 1:
                // Toggle recording: locally via Muxing or on the device's card
                ViewUtils.preventRepeatClick(activityAppPetDeviceC1Camera.videoButton);
                // Clicks are ignored until the activity's camera connection object exists.
                if (activityAppPetDeviceC1Camera.camera != null) {
                    AtomicBoolean recording = activityAppPetDeviceC1Camera.recording;
                    boolean isRecording = recording.get();
                    AtomicBoolean deviceRecording = activityAppPetDeviceC1Camera.deviceRecording;
                    if (!isRecording) {
                        // With storageType 0, this click only requests storage permission. The
                        // flags, timer and button are not changed in this branch.
                        if (activityAppPetDeviceC1Camera.storageType == 0) {
                            String string = activityAppPetDeviceC1Camera.getString(R.string.permission_write_external_use_to_edit_picture,
                                    activityAppPetDeviceC1Camera.getString(R.string.app_name));
                            activityAppPetDeviceC1Camera.permissionRequester.request(0, "android.permission.WRITE_EXTERNAL_STORAGE", 28, string);
                        } else {
                            // On a device-side start both flags are set. recvVideo in
                            // CameraEventCallback therefore skips muxing while this recording
                            // runs, and the mode-10 callback only logs the result code.
                            activityAppPetDeviceC1Camera.camera.videoRecordingStart(new CameraEventCallback(activityAppPetDeviceC1Camera, 10));
                            recording.set(true);
                            deviceRecording.set(true);
                            activityAppPetDeviceC1Camera.startRecordTimer();
                            activityAppPetDeviceC1Camera.videoButton.setSelected(true);
                        }
                    } else if (activityAppPetDeviceC1Camera.storageType == 0) {
                        // A local recording is stopped by the activity's own method, and then the
                        // timer is stopped.
                        activityAppPetDeviceC1Camera.stopLocalRecording();
                        activityAppPetDeviceC1Camera.stopRecordTimer();
                    } else {
                        // The device-side stop mirrors the start. The button and both flags are
                        // cleared at once, without waiting for the mode-11 callback, which only
                        // logs.
                        activityAppPetDeviceC1Camera.camera.videoRecordingStop(new CameraEventCallback(activityAppPetDeviceC1Camera, 11));
                        activityAppPetDeviceC1Camera.videoButton.setSelected(false);
                        deviceRecording.set(false);
                        recording.set(false);
                        activityAppPetDeviceC1Camera.stopRecordTimer();
                    }
                }
                return;
            case 2:
                if (activityAppPetDeviceC1Camera.getRequestedOrientation() != 1) {
                    activityAppPetDeviceC1Camera.setRequestedOrientation(1);
                }
                return;
            default:
                // Pick a playback date within the last ten years
                if (activityAppPetDeviceC1Camera.selectedDate == null) {
                    (activityAppPetDeviceC1Camera.selectedDate = Calendar.getInstance()).set(11, 0);
                    // Together with the hour set just above, this zeroes MINUTE (12) and SECOND
                    // (13), so a new selection starts at midnight today; milliseconds are left as
                    // they are.
                    activityAppPetDeviceC1Camera.selectedDate.set(12, 0);
                    activityAppPetDeviceC1Camera.selectedDate.set(13, 0);
                }
                Calendar instance = Calendar.getInstance();
                // The dialog opens on today's YEAR, MONTH and DAY_OF_MONTH (fields 1, 2 and 5),
                // not on selectedDate. The chosen date is handled by DatePickListener.
                DatePickerDialog dialog = new DatePickerDialog(activityAppPetDeviceC1Camera, new DatePickListener(activityAppPetDeviceC1Camera),
                        instance.get(1), instance.get(2), instance.get(5));
                Calendar maxDate = Calendar.getInstance();
                Calendar minDate = Calendar.getInstance();
                // Subtracting 10 from YEAR sets the range: opened on some day, the earliest
                // pickable date is that day ten years earlier, and the latest is now.
                minDate.add(1, -10);
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMaxDate(maxDate.getTimeInMillis());
                datePicker.setMinDate(minDate.getTimeInMillis());
                dialog.show();
                return;
        }
    }
}
