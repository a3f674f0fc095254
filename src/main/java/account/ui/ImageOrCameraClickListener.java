package account.ui;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.neutral.R;

public final class ImageOrCameraClickListener implements View.OnClickListener {

    public final int kind;
    public final AccountManagementFragment outerInstance;
    public final TransparentBottomSheetDialog dialog;


    public ImageOrCameraClickListener(
            AccountManagementFragment accFragment,
            TransparentBottomSheetDialog dialog,
            int kindCode) {
        this.kind = kindCode;
        this.outerInstance = accFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            default: {
                int flag = AccountManagementFragment.DEFAULT_FLAG;
                TransparentBottomSheetDialog sheet = dialog;
                AccountManagementFragment outer = outerInstance;
                sheet.dismiss();
                // Fills the app name into the camera-use rationale string, which is passed to the
                // permission request.
                String desc = outer.getString(R.string.permission_camera_use_to_snap, outer.getString(R.string.app_name));
                outer.permissionRequester.request(23, "android.permission.CAMERA", Integer.MAX_VALUE, desc);
                break;
            }
            case 0: {
                int flag = AccountManagementFragment.DEFAULT_FLAG;
                TransparentBottomSheetDialog sheet = dialog;
                AccountManagementFragment outer = outerInstance;
                sheet.dismiss();
                // Launches the picker only after dismissing the sheet.
                outer.loginLauncher.launch("image/*");
            }
        }
    }
}
