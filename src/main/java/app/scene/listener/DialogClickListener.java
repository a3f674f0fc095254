/*
 * Handles the two options of a bottom sheet on the one-touch details screen, chosen by type. Type
 * 0 opens device selection with isSelectCondition set to false, expecting a result. Any other type
 * opens the delay dialog with -1. Both close the sheet afterwards.
 */
package app.scene.listener;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;

import app.dialog.TransparentBottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final TransparentBottomSheetDialog dialog;
    public final OneTouchDetailsActivity activity;
    public final int type;

    public DialogClickListener(OneTouchDetailsActivity oneTouchDetailsActivity, TransparentBottomSheetDialog transparentBottomSheetDialog, int type) {
        this.type = type;
        this.activity = oneTouchDetailsActivity;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        OneTouchDetailsActivity oneTouchDetailsActivity = this.activity;
        switch (type) {
            case 0:
                int code = OneTouchDetailsActivity.DEFAULT_CODE;
                oneTouchDetailsActivity.getClass();
                Intent intent = new Intent();
                intent.setClass(oneTouchDetailsActivity, SmartSelectDeviceActivity.class);
                // The extra is set to false here, and request code 162 lets the details activity
                // recognise the reply in its result handling.
                intent.putExtra("isSelectCondition",false);
                oneTouchDetailsActivity.startActivityForResult(intent, 162);
                // The sheet is dismissed after the new screen starts, so it is gone when the user
                // comes back.
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int code2 = OneTouchDetailsActivity.DEFAULT_CODE;
                oneTouchDetailsActivity.showDelayDialog(-1);
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
