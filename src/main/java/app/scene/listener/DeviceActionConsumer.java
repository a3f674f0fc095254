/*
 * Serves as one Rx callback class for the device-action selection screen, with the constructor's
 * mode choosing which role accept plays. One mode reacts to a subscription by showing loading.
 * Another turns a device feature response into adapter rows, with defaults preset from the
 * activity's saved action configuration, and any other mode reports a Throwable. Every branch
 * reads and writes state on the activity it was built with.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DeviceActionConsumer
        implements Consumer {

    /**
     * Fixed at construction; 0, 1 and any other value select the three branches of accept.
     */
    public final int mode;
    public final SmartSelectDeviceActionActivity activity;

    public DeviceActionConsumer(SmartSelectDeviceActionActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }


    @Override
    public final void accept(Object input) {
        int i = this.mode;
        SmartSelectDeviceActionActivity activity = this.activity;
        switch (i) {
            case 0:
                // Mode 0 receives the subscription's Disposable and only shows the loading
                // indicator.
                Disposable result = (Disposable) input;
                activity.showLoading();
                return;
            case 1:
                JsonNode data = (JsonNode) input;

                ArrayList<JsonNode> features = new ArrayList<>();
                // A missing key yields a node of size 0, so the loop adds nothing and the adapter
                // is given an empty list.
                JsonNode wrapperFeature = activity.selectCondition ? data.path("cdt") : data.path("act");
                // Preselect the configured value of each feature as its default
                for (int value = 0; value < wrapperFeature.size(); value++) {
                    // The copy receives default_value, so the response tree itself is never
                    // modified.
                    ObjectNode feature = wrapperFeature.path(value).deepCopy();
                    String name = feature.path("name_key").asText("");
                    if (activity.actionConfig.has(name)) {
                        String value1 = activity.actionConfig.path(name).asText();
                        JsonNode arrayNode = feature.path("value");
                        JsonNode values = feature.path("value_key");
                        // value_key and value are parallel arrays: with value_key [on, off], value
                        // [1, 0] and a configured off, default_value becomes 0; the first match
                        // wins.
                        for (int i2 = 0; i2 < values.size(); i2++) {
                            if (value1.equals(values.path(i2).asText(""))) {
                                feature.set("default_value", arrayNode.path(i2));
                                break;
                            }
                        }
                    }
                    features.add(feature);
                }
                activity.adapter.setNewData(features);
                activity.getToolbar().setTitle(activity.keyword);
                return;
            default:
                Throwable error = (Throwable) input;
                error.printStackTrace();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
        }
    }


}
