/*
 * Loads the thermostat's smart schedule groups into the shared static groupValues list, with kind
 * choosing the branch. Kind 0 reads each positive smart_cfg value into the list and ORs it into
 * allWeeks. It then gives the list to the group adapter and refreshes it. Any other kind prints
 * the error and shows its message as a toast on the config activity.
 */
package app.thermostat.callback;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import io.reactivex.rxjava3.functions.Consumer;


public final class SmartConfigCallback implements Consumer {
    public final ActivityDeviceThermostatT4SmartConfig config;
    public final int kind;

    public SmartConfigCallback(ActivityDeviceThermostatT4SmartConfig config, int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                JsonNode node = (JsonNode) param;

                var activeList = ActivityDeviceThermostatT4SmartConfig.groupValues;
                // The list and allWeeks are reset before reading, so each response replaces the
                // earlier groups.
                activeList.clear();
                config.allWeeks = 0;

                JsonNode smartCfg = node.path("smart_cfg");
                // With a missing or empty smart_cfg, the list stays cleared and allWeeks stays 0,
                // but the adapter is not told to refresh.
                if (smartCfg.size() > 0) {
                    for (int i = 0; i < smartCfg.size(); i++) {
                        int value = smartCfg.path(i).asInt(0);

                        // The first value of zero or less ends the loop at once. Values read before
                        // it stay in the list and in allWeeks, and the adapter is refreshed.
                        if (value <= 0) {
                            break;
                        } else {
                            activeList.add(value);
                            // allWeeks becomes the union of the groups' day bits; for example, 3
                            // and 12 give 15.
                            config.allWeeks |= value;
                        }
                    }

                    // The adapter gets the static list itself, so later changes to groupValues
                    // reach the adapter's data too.
                    config.groupAdapter.groups = activeList;
                    config.groupAdapter.notifyDataSetChanged();
                }

                break;
            }
            default: {
                Throwable err = (Throwable) param;

                var list = ActivityDeviceThermostatT4SmartConfig.groupValues;

                err.printStackTrace();
                ToastHelper.show(config, err.getLocalizedMessage());
                break;
            }
        }
    }
}
