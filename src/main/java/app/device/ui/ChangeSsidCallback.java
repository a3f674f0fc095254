/*
 * Serves as both an RxJava Consumer and Action for ActivityDeviceChangeSSID, with the index fixed
 * at construction choosing which step runs. accept handles the remark event, the loading
 * indicator, the access point list reply, errors and closing the screen, while run ends the
 * loading state when a stream finishes.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import app.dialog.ToastHelper;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChangeSsidCallback implements Consumer, Action {
    public final int index;
    public final ActivityDeviceChangeSSID activity;

    public ChangeSsidCallback(ActivityDeviceChangeSSID deviceChangeSSID, int index) {
        this.index = index;
        this.activity = deviceChangeSSID;
    }

    @Override
    public void accept(Object obj) {
        // Indices 1 and 4 both only show loading; index 3 and any index above 5 both toast the
        // throwable's localized message.
        switch (index) {
            case 0:
                activity.device4.remark = ((event.RemarkChangedEvent) obj).remark;
                break;
            case 1:
                activity.showLoading();
                break;
            case 2:
                int flag = ActivityDeviceChangeSSID.DEFAULT_FLAG;
                // Each ap_list element is appended to ssidList in its text form, with an empty
                // string as fallback; a missing ap_list has size 0 and adds nothing, and entries
                // already in the list are kept.
                JsonNode path = ((JsonNode) obj).path("ap_list");
                for (int i = 0; i < path.size(); i++) {
                    activity.ssidList.add(path.path(i).asText(""));
                }
                break;
            case 3:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                break;
            case 4:
                activity.showLoading();
                break;
            case 5:
                activity.finish();
                break;
            default:
                int defaultFlag = ActivityDeviceChangeSSID.DEFAULT_FLAG;
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                break;
        }
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                activity.dismissLoading();
                break;
            default:
                // Every index other than 0 also hides the soft keyboard after dismissing the
                // loading state.
                int flag = ActivityDeviceChangeSSID.DEFAULT_FLAG;
                activity.dismissLoading();
                ViewUtils.hideKeyboard(activity);
                break;
        }
    }
}
