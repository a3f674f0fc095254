/*
 * Handles the buttons of the dialogs on the custom-button screen, keyed by the action code: 0
 * closes the screen, 1 reopens the save dialog, and any other code validates and saves the brand
 * and model entered in the save dialog. Saving goes through the ir_mgr service's
 * tv_stb_ir_lib_save method. Its hooks in TvStbStudyCallback show and dismiss loading, close the
 * screen on success and show a toast on error.
 */
package app.device.infrared;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;

public final class SaveBrandClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityDeviceSelraRiaAndStbCustomButton activity;

    public SaveBrandClickListener(ActivityDeviceSelraRiaAndStbCustomButton activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                int i = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.finish();
            }
            return;
            case 1: {
                int i2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.showSaveDialog();
            }
            return;
            default: {
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = activity;
                String brand = DeviceUtils.getTrimmedText((EditText) customButtonActivity.dialogBinding.d);
                String model = DeviceUtils.getTrimmedText((EditText) customButtonActivity.dialogBinding.c);
                // An empty brand is reported with a toast, while an empty model gets focus and an
                // inline error on its field; only one problem is shown per click, and nothing is
                // sent until both are filled.
                if (TextUtils.isEmpty(brand)) {
                    ToastHelper.show(customButtonActivity, customButtonActivity.getString(R.string.text_please_chose_brand));
                } else if (TextUtils.isEmpty(model)) {
                    ((EditText) customButtonActivity.dialogBinding.c).requestFocus();
                    ((EditText) customButtonActivity.dialogBinding.c).setError(customButtonActivity.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    String sn = customButtonActivity.device.deviceId;
                    int i4 = customButtonActivity.irType;
                    ObjectNode params = JsonUtil.newObjectNode();
                    // The request carries the signed-in user's id from AuthStore alongside the
                    // device serial, infrared type, brand and model.
                    params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    params.put("sn", sn);
                    params.put("ir_type", i4);
                    params.put("pp", brand);
                    params.put("xh", model);
                    Single ubusCall = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_ir_lib_save", params);
                    // Action 6 shows loading on subscribe and action 1 dismisses it in doFinally;
                    // 7 finishes the screen on success, and 8 shows the error.
                    Single apiRequest = ubusCall.doOnSubscribe(new TvStbStudyCallback(customButtonActivity, 6));
                    TvStbStudyCallback callback = new TvStbStudyCallback(customButtonActivity, 1);
                    Single observableWrapper = apiRequest.doFinally(callback);
                    customButtonActivity.bindUntilDestroy().apply(observableWrapper).subscribe(new TvStbStudyCallback(customButtonActivity, 7), new TvStbStudyCallback(customButtonActivity, 8));
                }
            }
        }
    }
}
