/*
 * Handles both outcomes of the sub-device request on the sub-device selection screen. Mode 0 is
 * the success path: it pulls the sub-device array out of the response, sorts it and hands it to
 * the list adapter. Any other mode is the error path: it logs the Throwable and shows its message
 * as a toast.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import io.reactivex.rxjava3.functions.Consumer;
import app.callbacks.SortComparator;
import app.dialog.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;

public final class SubDeviceResultConsumer implements Consumer {
    public final int mode;
    public final SmartSelectSubDeviceActivity activity;

    public SubDeviceResultConsumer(SmartSelectSubDeviceActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                JsonNode node = (JsonNode) obj;
                SmartSelectSubDeviceActivity selectActivity = this.activity;
                // If either "att" or "subdev_info" is missing, the resulting node has size 0, so
                // the adapter is given an empty list.
                JsonNode subDevices = node.path("att").path("subdev_info");
                ArrayList devices = new ArrayList();

                for (int i = 0; i < subDevices.size(); ++i) {
                    devices.add(subDevices.path(i));
                }

                // Orders the entries with SortComparator mode 3 before display. The adapter
                // receives a new list, not the JSON array itself.
                Collections.sort(devices, new SortComparator(3));
                selectActivity.deviceAdapter.setNewData(devices);
                break;
            default:
                Throwable error = (Throwable) obj;
                // The stack trace goes to standard error, and the user sees only the localized
                // message.
                error.printStackTrace();
                ToastHelper.show(this.activity, error.getLocalizedMessage());
        }
    }
}
