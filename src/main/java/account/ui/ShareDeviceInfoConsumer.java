/*
 * Handles the stages of loading and removing shared users on the share-info screen, with the type
 * choosing the branch. Type 0 shows loading when a request is subscribed, and type 1 fills the
 * shared-user list from the reply. Types 2 and 3 both show the error's localized message as a
 * toast.
 */
package account.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import app.dialog.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ShareDeviceInfoConsumer implements Consumer {
    public final int type;
    public final ActivityAppShareDeviceInfo activity;
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Disposable response = (Disposable) obj;
                int defaultValue = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
                activity.showLoading();
                return;
            case 1:
                JsonNode json = (JsonNode) obj;
                int none = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
                activity.getClass();
                // path returns a missing node instead of null, so a reply without authto has size
                // zero and empties the list rather than throwing.
                final JsonNode devicesNode = json.path("authto");
                List<JsonNode> devices = new ArrayList<>();
                for (int i = 0; i < devicesNode.size(); i++) {
                    devices.add(devicesNode.path(i));
                }
                // setNewData replaces the adapter's whole list, so rows absent from this reply
                // disappear.
                activity.sharedUserAdapter.setNewData(devices);
                return;
            case 2:
                Throwable throwable = (Throwable) obj;
                int defaultValue3 = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
                activity.getClass();
                ToastHelper.showToast(activity, throwable.getLocalizedMessage());
                return;
            default:
                Throwable error = (Throwable) obj;
                int defaultValue2 = ActivityAppShareDeviceInfo.DEFAULT_VALUE;
                activity.getClass();
                ToastHelper.showToast(activity, error.getLocalizedMessage());
        }
    }
    public ShareDeviceInfoConsumer(ActivityAppShareDeviceInfo activity, int tmpType) {
        this.type = tmpType;
        this.activity = activity;
    }
}
