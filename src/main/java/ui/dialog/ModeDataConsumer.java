/*
 * Reacts to the loading of the high-order mode configuration on the list screen, with the action
 * field picking the role. Depending on the action, it sets the summary text, or shows the loading
 * indicator when the request is subscribed. Other actions fill the selected mode and the list from
 * the loaded JSON, or show an error toast. ModeListItemHandler's run hides the loading indicator
 * again.
 */
package ui.dialog;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import app.dialog.ToastHelper;


import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ModeDataConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatHighOrderMode activity;

    public ModeDataConsumer(ActivityDeviceThermostatHighOrderMode activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        ActivityDeviceThermostatHighOrderMode activity = this.activity;
        switch (i) {
            case 0:
                activity.headerBinding.summaryView.setText((String) obj);
                return;
            case 1:
                Disposable apiResponse = (Disposable) obj;
                int i2 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activity.showLoading();
                return;
            case 2:
                JsonNode jsonNode = (JsonNode) obj;
                int i3 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activity.getClass();
                // A missing no_conf_act key gives 0 as the selected mode.
                int asInt = jsonNode.path("no_conf_act").asInt(0);
                activity.selectedMode.onNext(asInt);
                // Each element of the advce_conf array becomes one list row, appended after any
                // rows already present. A missing key yields a node of size 0, so no rows are
                // added.
                JsonNode path = jsonNode.path("advce_conf");
                if (path != null) {
                    for (int i4 = 0; i4 < path.size(); i4++) {
                        activity.adapter.addData(path.path(i4));
                    }
                    return;
                }
                return;
            case 3:
                // Actions 3 and 4 behave alike, each showing the throwable's localized message as
                // a toast.
                Throwable error = (Throwable) obj;
                int i5 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
            default:
                Throwable error2 = (Throwable) obj;
                int i6 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activity.getClass();
                ToastHelper.show(activity, error2.getLocalizedMessage());
                return;
        }
    }
}
