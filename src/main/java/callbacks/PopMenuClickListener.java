/*
 * Click handler for one row of the set-top box's bottom-sheet menu. There is one instance per row,
 * and action chooses what a tap does. The brand, model and device are read from the owning
 * activity at tap time, so values learned after the sheet was built are the ones used.
 */
package callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;

/**
 * The set-top box info sheet: 0 opens remote learning, 1 the channel list, any other value the
 * custom buttons. The sheet closes in every case.
 */
public final class PopMenuClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredStb activity;
    public final TransparentBottomSheetDialog dialog;
    public final int action;

    public PopMenuClickListener(ActivityDeviceInfraredStb activity, TransparentBottomSheetDialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the switch, so the sheet also closes when case 1 stops early with a
        // toast.
        dialog.dismiss();
        switch (action) {
            case 0:
                activity.openRemoteLearning();
                return;
            case 1: {
                // The channel list needs the learned brand and model; without them the user is
                // asked to learn the remote first.
                if (TextUtils.isEmpty(activity.brandName) || TextUtils.isEmpty(activity.modelName)) {
                    Toast.makeText(activity, R.string.text_first_remote_learn, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbChannelList.class);
                // The channel list gets the device plus the learned brand and model and the string
                // ir_type "STB". The custom-button screen below gets a numeric ir_type instead.
                intent.putExtra("device", activity.device);
                intent.putExtra("brand", activity.brandName);
                intent.putExtra("model", activity.modelName);
                intent.putExtra("ir_type", "STB");
                activity.startActivity(intent);
                return;
            }
            // Every action other than 0 and 1, for example 2 or -1, lands here and needs no
            // learned brand or model.
            default: {
                Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbCustomButton.class);
                intent.putExtra("device", activity.device);
                // 3 is the set-top box's ir_type, as in openRemoteLearning.
                intent.putExtra("ir_type", 3);
                activity.startActivity(intent);
            }
        }
    }
}
