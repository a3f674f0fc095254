/*
 * Consumes results of KD5P601 time-config requests, with step choosing the handling. Step 0 loads
 * a saved configuration into the screen, and step 2 handles the smart_cfg reply started by the
 * save button. Steps 1, 3, 4 and every other value show the error's localized message as a toast.
 * The activity's weekMask, weekFlags, times and adapter are written directly.
 */
package app.device.electricityprice;


import com.fasterxml.jackson.databind.JsonNode;
import app.dialog.ToastHelper;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeConfigLoadCallback implements Consumer {
    public final int step;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;
    public TimeConfigLoadCallback(ActivityDeviceThermostatKD5P601TimeConfig obj, int step) {
        this.step = step;
        this.activity = obj;
    }

    @Override
    public final void accept(Object   o) {
        int action = this.step;
        ActivityDeviceThermostatKD5P601TimeConfig activity = this.activity;
        switch (action) {
            case 0:
                JsonNode object = ((JsonNode) o);
                // Jackson's path returns a missing node rather than null, so a reply without
                // smart_cfg_dtl gives weekMask 0 and adds no times.
                JsonNode path = object.path("smart_cfg_dtl");
                if (path != null) {
                    // Element 0 holds the week mask; elements 1 onward are the time entries.
                    activity.weekMask = path.path(0).asInt(0);
                    boolean[] flags = new boolean[7];

                    // Bit i of the mask becomes flag i, so mask 5 checks boxes 0 and 2.
                    for (int i = 0; i < 7; i++) {
                        if (((activity.weekMask >> i) & 1) == 0) {
                            flags[i] = false;
                        } else {
                            flags[i] = true;
                        }
                    }

                    activity.weekFlags = flags;
                    // weekCheckBoxes is indexed against the seven flags, so it must hold no more
                    // than seven boxes.
                    for (int i = 0; i < activity.weekCheckBoxes.size(); i++) {
                        activity.weekCheckBoxes.get(i).setChecked(activity.weekFlags[i]);
                    }

                    // Times are appended to the existing list, which is not cleared here, and the
                    // adapter is pointed at that list and refreshed after each entry. For a reply
                    // of [5, 100, 200], the mask becomes 5 and times gains 100 and 200.
                    for (int i = 1; i < path.size(); i++) {
                        activity.times.add(path.path(i).asInt(0));
                        activity.adapter.items = activity.times;
                        activity.adapter.notifyDataSetChanged();

                    }
                }
                break;
            case 1:
                Throwable object23 = (Throwable) o;
                ToastHelper.show(activity,object23.getLocalizedMessage());
                break;
            // Success of the smart_cfg request sent by the save button.
            case 2:
                JsonNode  object1 = (JsonNode) o;
                JsonNode smart_cfg = object1.path("smart_cfg");
                if (smart_cfg != null) {
                    // A non-empty smart_cfg saves under groupId. An empty or missing one calls
                    // initTimeGroup instead.
                    if (smart_cfg.size() > 0) {
                        activity.saveTimeGroup(activity.groupId);
                    } else {
                        activity.initTimeGroup(activity.groupId);
                    }
                } else {
                    activity.initTimeGroup(activity.groupId);
                }
                break;
            // Failure of that same request; only a toast appears and no group is saved or
            // initialised.
            case 3:
                Throwable error3 = (Throwable) o;
                ToastHelper.show(activity,error3.getLocalizedMessage());
                break;
            case 4:
                Throwable error4 = (Throwable) o;
                ToastHelper.show(activity,error4.getLocalizedMessage());
                break;


            default:
                Throwable error2 = (Throwable) o;
                ToastHelper.show(activity,error2.getLocalizedMessage());
        }
    }
}
