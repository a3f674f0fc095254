/*
 * Supplies the Rx hooks and a request function for the custom-button screen, one role per instance
 * chosen by the action code. apply turns each incoming Long into a tv_stb_study_get request for
 * the screen's device, infrared type and user. Action 3 of accept reads a reply carrying tv_info
 * or stb_info and stores the brand, model and need-save flag on the activity. It then enables or
 * disables each adapter button from the reply's key map. Subscribe hooks 2 and 6 show the loading
 * indicator, run dismisses it, and the remaining accept codes show an error's localized message as
 * a toast.
 */
package app.device.infrared;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.user.AuthStore;

import java.util.List;

import app.jsonrpc.JsonRpcClient;
import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

// Rx callbacks of the TV/STB custom button screen; the action picks the behaviour.
public final class TvStbStudyCallback implements Consumer, Action, Function {

    /**
     * Used by accept and run; apply ignores it, so it behaves the same for any action code.
     */
    public final int action;
    public final ActivityDeviceSelraRiaAndStbCustomButton activity;

    public TvStbStudyCallback(ActivityDeviceSelraRiaAndStbCustomButton activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            // Codes 0, 1, 4, 5, 8 and any code above 8 are error hooks that show the message as a
            // toast; 2 and 6 show loading.
            case 0: {
                Throwable error = (Throwable) obj;
                int i = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = activity;
                customButtonActivity.getClass();
                ToastHelper.show(customButtonActivity, error.getLocalizedMessage());
            }
            return;
            case 1: {
                Throwable error = (Throwable) obj;
                int i2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity2 = activity;
                customButtonActivity2.getClass();
                ToastHelper.show(customButtonActivity2, error.getLocalizedMessage());
            }
            return;
            case 2: {
                Disposable disposable = (Disposable) obj;
                int i3 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.showLoading();
            }
            return;
            case 3: {
                JsonNode result = (JsonNode) obj;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity3 = activity;
                JsonNode info = null;
                JsonNode keys = null;
                int irType = customButtonActivity3.irType;
                // Type 2 reads "tv_info" and type 3 reads "stb_info"; any other type leaves keys
                // null, so the reply is ignored and no button changes.
                if (irType == 2) {
                    info = result.path("tv_info");
                    if (info == null) {
                        return;
                    }
                    keys = info.path("keys");
                    // A missing "pp" or "xh" gives an empty name and a missing "need_save" gives
                    // false, because the asText and asBoolean defaults apply to missing nodes.
                    customButtonActivity3.brandName = info.path("pp").asText("");
                    activity.modelName = info.path("xh").asText("");
                    activity.modified = info.path("need_save").asBoolean(false);
                } else if (irType == 3) {
                    info = result.path("stb_info");
                    if (info == null) {
                        return;
                    }
                    keys = info.path("keys");
                    customButtonActivity3.brandName = info.path("pp").asText("");
                    activity.modelName = info.path("xh").asText("");
                    activity.modified = info.path("need_save").asBoolean(false);
                }
                if (keys != null) {
                    List<ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem> data = activity.adapter.getData();
                    for (int i5 = 0; i5 < data.size(); i5++) {
                        ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem buttonItem = data.get(i5);
                        // Each button looks itself up by its key name; a key absent from the reply
                        // yields a missing node whose "valid" reads as false, so that button is
                        // disabled. Example: keys {"a":{"valid":true}} enables only a button whose
                        // key is "a".
                        JsonNode keyInfo = keys.path(buttonItem.key);
                        if (keyInfo != null) {
                            buttonItem.enabled = keyInfo.path("valid").asBoolean(false);
                        }
                    }
                    ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity4 = activity;
                    ActivityDeviceSelraRiaAndStbCustomButton.CustomButtonAdapter customButtonAdapter = customButtonActivity4.adapter;
                    // Refreshes every row at once, since any number of enabled flags may have
                    // changed.
                    customButtonAdapter.notifyItemRangeChanged(0, customButtonAdapter.getItemCount());
                }
            }
            return;
            case 4: {
                Throwable error = (Throwable) obj;
                int i6 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity5 = activity;
                customButtonActivity5.getClass();
                ToastHelper.show(customButtonActivity5, error.getLocalizedMessage());
            }
            return;
            case 5: {
                Throwable error = (Throwable) obj;
                int i7 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity6 = activity;
                customButtonActivity6.getClass();
                ToastHelper.show(customButtonActivity6, error.getLocalizedMessage());
            }
            return;
            case 6: {
                Disposable disposable = (Disposable) obj;
                int i8 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.showLoading();
            }
            return;
            case 7: {
                // Action 7 is the success hook of the save request: the reply is unused and the
                // screen is closed.
                JsonNode result = (JsonNode) obj;
                int i9 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.finish();
            }
            return;
            case 8: {
                Throwable error = (Throwable) obj;
                int i10 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity7 = activity;
                customButtonActivity7.getClass();
                ToastHelper.show(customButtonActivity7, error.getLocalizedMessage());
            }
            return;
            default: {
                Throwable error = (Throwable) obj;
                int i11 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity8 = activity;
                customButtonActivity8.getClass();
                ToastHelper.show(customButtonActivity8, error.getLocalizedMessage());
            }
            return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // The Long argument is only cast, never read; each call builds a new request from the
        // activity's current device and infrared type.
        Long l = (Long) obj;
        ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = activity;
        String sn = customButtonActivity.device.deviceId;
        int i = customButtonActivity.irType;
        ObjectNode params = JsonUtil.newObjectNode();
        params.put("ir_type", i);
        params.put("sn", sn);
        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        // hide() wraps the Single so subscribers see only the Single type, not the client's
        // concrete implementation.
        return JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_study_get", params).hide();
    }

    @Override
    public void run() {
        // Both branches dismiss the loading indicator, so every action code does the same here.
        switch (action) {
            case 0:
                activity.dismissLoading();
                return;
            default:
                activity.dismissLoading();
        }
    }
}
