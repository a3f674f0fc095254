/*
 * Consumes the stages of loading the KD5P601 time-group list, with step choosing the stage. Step 0
 * shows the loading indicator, step 1 rebuilds the group list from the smart_cfg reply, and other
 * values toast the error message.
 */
package app.device.electricityprice;

import com.fasterxml.jackson.databind.JsonNode;
import app.dialog.ToastHelper;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeListLoadCallback implements Consumer {
  public final int step;
    public final ActivityDeviceThermostatKD5P601TimeList list;
    public TimeListLoadCallback(ActivityDeviceThermostatKD5P601TimeList obj, int step) {
        this.step = step;
        this.list = obj;
    }

    @Override
    public final void accept(Object  o) {
        int  action = this.step;
        ActivityDeviceThermostatKD5P601TimeList activity = this.list;
        switch (action) {
            case 0:
                // The argument is ignored here; only the indicator is shown.
                activity.showLoading();
                break;
            case 1:
                JsonNode object = (JsonNode) o;
                // groups is a static list shared by all instances of the activity, and it is
                // cleared before each refill.
                ActivityDeviceThermostatKD5P601TimeList.groups.clear();
                JsonNode path = object.path("smart_cfg");
                // An empty or missing smart_cfg leaves groups empty without notifying the adapter
                // or changing weekMask.
                if (path != null && path.size() > 0) {
                    for (int i = 0; i < path.size(); i++) {
                        int i1 = path.path(i).asInt(0);
                        ActivityDeviceThermostatKD5P601TimeList.groups.add(i1);
                        // weekMask collects the union of all group values and is not reset here,
                        // so bits from earlier loads remain; groups 3 and 12 together add bits 15.
                        activity.weekMask = activity.weekMask | i1;
                    }
                    // The adapter is given the same static list object, not a copy.
                    activity.adapter.groups = ActivityDeviceThermostatKD5P601TimeList.groups;
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                Throwable tjr1 = (Throwable) o;
                ToastHelper.show(activity,tjr1.getLocalizedMessage());
        }
    }

}
