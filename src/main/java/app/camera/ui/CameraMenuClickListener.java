/*
 * Handles taps in the camera screen's bottom-sheet menu, chosen by mode. Mode 0 opens the device
 * details screen, mode 1 queries the card's recording type, and any other mode asks for
 * confirmation and then erases the card. Every branch dismisses the sheet. The query and erase
 * results come back through CameraEventCallback modes 14 and 15, which open settings or show a
 * toast.
 */
package app.camera.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.neutral.R;

public final class CameraMenuClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAppPetDeviceC1Camera camera;
    public final TransparentBottomSheetDialog dialog;

    public CameraMenuClickListener(ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera, TransparentBottomSheetDialog bottomSheetDialog, int i10) {
        this.mode = i10;
        this.camera = activityAppPetDeviceC1Camera;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.mode;
        TransparentBottomSheetDialog bottomSheetDialog = this.dialog;
        ActivityAppPetDeviceC1Camera activityAppPetDeviceC1Camera = this.camera;
        switch (i10) {
            case 0: {
                Bundle bundle = new Bundle();
                // The device is passed as a Parcelable under the key device to the details
                // fragment, which is hosted in SimpleContainerActivity with a light toolbar. The
                // screen is started for a result with request code 161.
                bundle.putParcelable("device", activityAppPetDeviceC1Camera.device);
                Intent intent = SimpleContainerActivity.createIntent(activityAppPetDeviceC1Camera, DeviceDetailFragment.class, bundle,
                        activityAppPetDeviceC1Camera.getString(R.string.title_device_info));
                intent.putExtra("is_light_toolbar", true);
                activityAppPetDeviceC1Camera.startActivityForResult(intent, 161);
                bottomSheetDialog.dismiss();
                return;
            }
            case 1:
                bottomSheetDialog.dismiss();
                // No screen opens here. Settings appear only when the SDK answers with the record
                // type in mode 14.
                activityAppPetDeviceC1Camera.camera.getVideoRecordType(new CameraEventCallback(activityAppPetDeviceC1Camera, 14));
                return;
            default: {
                bottomSheetDialog.dismiss();
                // Ask for confirmation before erasing the card
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activityAppPetDeviceC1Camera);
                builder.setMessage(R.string.text_sure_erase_tf_card);
                // Cancel has no listener and just closes the dialog. Only OK reaches
                // CameraExitDialogListener mode 1, which sends formatSdcard.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new CameraExitDialogListener(activityAppPetDeviceC1Camera, 1));
                builder.show();
                return;
            }
        }
    }
}
