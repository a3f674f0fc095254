/*
 * Handles group status results for a DeviceGroupBaseActivity in one Consumer. Kind 0 takes a JSON
 * node, and any other kind takes a Throwable whose localized message is shown as a toast. For kind
 * 0, an empty node is only logged. Otherwise the node goes through JsonUtil.toTree, and a failure
 * there is logged, shown as a toast, printed and sent to the crash reporter.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceGroupBaseActivity;
import com.tencent.bugly.crashreport.CrashReport;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceGroupStatusConsumer implements Consumer {
    public final int kind;


    public final DeviceGroupBaseActivity activity;


    @Override
    public final void accept(Object object) {

        switch (kind) {
            case 0:
                final var dataNode = (JsonNode) object;
                int asd7 = DeviceGroupBaseActivity.DEFAULT_FLAG;
                activity.getClass();
                // size() is 0 for missing, value and empty container nodes, so all of these take
                // the empty-data log branch.
                if (dataNode.size() >= 1) {
                    try {
                        JsonUtil.toTree(dataNode);
                    } catch (Exception exception) {
                        Logger.e("Error:refreshStatus");
                        ToastHelper.show(activity, exception.getLocalizedMessage());
                        exception.printStackTrace();
                        CrashReport.postCatchedException(exception);
                    }

                    if (dataNode.has("info")) {
                        dataNode.path("info");
                    }
                } else {
                    Logger.i("数据为空");
                }
                return;
            default:
                Throwable error = (Throwable) object;
                int bsd2 = DeviceGroupBaseActivity.DEFAULT_FLAG;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
        }
    }

    public DeviceGroupStatusConsumer(DeviceGroupBaseActivity act, int kind) {
        this.kind = kind;
        this.activity = act;
    }
}
