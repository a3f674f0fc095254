/*
 * Serves as the RxJava Consumer callbacks for the thermostat activity, with the integer fixed at
 * construction deciding how the accepted value is read. Actions 0, 4 and any unlisted value treat
 * it as a Throwable and toast its message. Action 1 treats it as a String array and requests
 * today's statistics, 2 and 3 step the target temperature, and 5 ignores it and shows loading.
 * Each cast depends on the caller pairing the right action with the right stream.
 */
package thermostat.kp2c4.callbacks;


import app.dialog.ToastHelper;

import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import app.ui.CommonUtils;
import app.ui.TaggedDispatcher;

import java.util.Calendar;


import app.api.DeviceStatsApi;

import io.reactivex.rxjava3.functions.Consumer;

import app.util.JsonUtil;
import app.util.AutoDisposeLifecycle;

import kp1c2120.FunctionDispatcher;
import io.reactivex.rxjava3.core.Single;

public final class ThermostatResultConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    public ThermostatResultConsumer(ActivityDeviceThermostatSocketKP2C4 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        int action = this.action;
        ActivityDeviceThermostatSocketKP2C4 activity = this.activity;
        switch (action) {
            case 0:
                Throwable throwable = (Throwable) o;
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                return;
            case 1:
                String[] strArr = (String[]) o;
                Calendar calendar = Calendar.getInstance();
                // Today's year, month and day come from one Calendar instance, which is also
                // handed to the success handler so both work with the same date.
                Single apiCall = DeviceStatsApi.getDayData(activity.device.id, calendar.get(Calendar.YEAR), CommonUtils.getCalendarField(calendar, Calendar.MONTH, 1), calendar.get(Calendar.DAY_OF_MONTH), null, strArr);
                FunctionDispatcher mapper = new FunctionDispatcher(4);
                Single apiObservable = apiCall.map(mapper);
                // Failures of this request go to a new instance with action 4, which toasts the
                // error message.
                AutoDisposeLifecycle.scopeOnDestroy(activity).apply(apiObservable).subscribe(new TaggedDispatcher(22, activity, calendar), new ThermostatResultConsumer(activity, 4));
                return;
            case 2:
                int targetTemp = activity.status.path("hw_temp_set").asInt(0);
                // Sends the stored target minus one and resets shortcut to 0, so 22 becomes 21; a
                // missing hw_temp_set reads as 0 and sends -1.
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", targetTemp - 1).put("shortcut", 0));
                return;
            case 3:
                int targetTemp2 = activity.status.path("hw_temp_set").asInt(0);
                // Same as action 2 but adds one, so a stored 22 is sent as 23.
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", targetTemp2 + 1).put("shortcut", 0));
                return;
            case 4:
                Throwable throwable3 = (Throwable) o;
                ToastHelper.show(activity, throwable3.getLocalizedMessage());
                return;
            case 5:
                activity.showLoading();
                return;
            default:
                Throwable error = (Throwable) o;
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
        }
    }
}
