/*
 * Routes RxJava results for a DeviceBaseActivity through one Consumer, with the kind code fixed at
 * construction picking the handler. Kinds 0 and 3 pass a JSON status to refreshStatus. Kind 2
 * reads upgrade fields for the activity's own device and may open the upgrade dialog. Kind 4 and
 * any other value treat the item as a Throwable and toast its localized message.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceBaseCallback implements Consumer {
    public final int kind;


    public final DeviceBaseActivity activity;


    @Override
    public final void accept(Object object) {
        // The item's runtime type must match the kind: a JsonNode for 0, 2 and 3, a Throwable
        // otherwise, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                int asd1 = DeviceBaseActivity.DEFAULT_MODE;
                activity.refreshStatus((JsonNode) object);
                return;
            case 1:
                Throwable error = (Throwable) object;
                int asd3 = DeviceBaseActivity.DEFAULT_MODE;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
            case 2:
                JsonNode node = (JsonNode) object;
                int asd2 = DeviceBaseActivity.DEFAULT_MODE;
                // path never returns null, so an absent device id gives a missing node whose
                // asInt(-1) yields -1, and no dialog appears.
                JsonNode device1 = node.path(activity.device.id);
                if (device1 != null && device1.path("upgrade_status").asInt(-1) == 1) {
                    // 强制升级
                    int forceFlag = device1.path("upgrade_force").asInt(0);
                    // A flag of 0, which is also the default when the field is absent, or any
                    // value other than 1 and 2 shows nothing. Value 1 passes true to the dialog
                    // and 2 passes false.
                    if (forceFlag == 1) {
                        // 必须强制更新
                        activity.showUpgradeDialog(device1.path("upgrade_info").asText(""), true);
                    } else if (forceFlag == 2) {
                        // 可选更新
                        activity.showUpgradeDialog(device1.path("upgrade_info").asText(""), false);
                    }
                }
                return;
            case 3:
                int asd4 = DeviceBaseActivity.DEFAULT_MODE;
                activity.refreshStatus((JsonNode) object);
                return;
            case 4:
                Throwable failure = (Throwable) object;
                int asd6 = DeviceBaseActivity.DEFAULT_MODE;
                activity.getClass();
                // Only kind 4 prints the stack trace before the toast.
                failure.printStackTrace();
                ToastHelper.show(activity, failure.getLocalizedMessage());
                return;
            default:
                Throwable cause = (Throwable) object;
                int asd5 = DeviceBaseActivity.DEFAULT_MODE;
                activity.getClass();
                ToastHelper.show(activity, cause.getLocalizedMessage());
                return;
        }
    }

    public DeviceBaseCallback(DeviceBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
