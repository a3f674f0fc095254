/*
 * Handles taps on the TV screen's bottom-sheet menu, chosen by the action code fixed at
 * construction, and dismisses the sheet in every branch. Code 0 starts remote learning on the
 * activity. Code 1 opens the channel list for the learned brand and model, and any other code
 * opens the custom-button screen; both screens receive the device through the intent.
 */
package selraria;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.neutral.R;

public final class TvDialogClickListener implements View.OnClickListener {

    // Selects which dialog entry this listener handles
    public final int action;
    public final ActivityDeviceSelraRia activity;
    public final TransparentBottomSheetDialog dialog;

    public TvDialogClickListener(ActivityDeviceSelraRia activityDeviceSelraRia, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceSelraRia;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ActivityDeviceSelraRia activityDeviceSelraRia = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                // Here the learning flow starts before the sheet is dismissed; the other branches
                // dismiss first.
                activityDeviceSelraRia.openRemoteLearning();
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i3 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                transparentBottomSheetDialog.dismiss();
                // The channel list needs both brand and model. If either is null or empty, only a
                // short toast is shown and nothing starts.
                if (TextUtils.isEmpty(activityDeviceSelraRia.brand) || TextUtils.isEmpty(activityDeviceSelraRia.model)) {
                    Toast.makeText(activityDeviceSelraRia, R.string.text_first_remote_learn, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activityDeviceSelraRia, ActivityDeviceSelraRiaAndStbChannelList.class);
                intent.putExtra("device", activityDeviceSelraRia.device);
                intent.putExtra("brand", activityDeviceSelraRia.brand);
                intent.putExtra("model", activityDeviceSelraRia.model);
                // ir_type is passed here as the string "TV", while the custom-button intent below
                // passes the int 2, so each receiving screen must read it with the matching type.
                intent.putExtra("ir_type", "TV");
                activityDeviceSelraRia.startActivity(intent);
                return;
            default:
                int i4 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                transparentBottomSheetDialog.dismiss();
                Intent intent2 = new Intent(activityDeviceSelraRia, (Class<?>) ActivityDeviceSelraRiaAndStbCustomButton.class);
                intent2.putExtra("device", activityDeviceSelraRia.device);
                intent2.putExtra("ir_type", 2);
                activityDeviceSelraRia.startActivity(intent2);
                return;
        }
    }
}
