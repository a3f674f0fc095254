/*
 * Reports failures of requests made by the KD5P601 time-group list adapter as toasts on the list
 * activity. Both kind values do the same thing: each shows the throwable's localized message and
 * reaches the activity through the adapter's timeList field.
 */
package app.device.electricityprice;

import app.dialog.ToastHelper;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimeListErrorCallback implements Consumer {
    public final int kind;
    public final ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter adapter;
    public TimeListErrorCallback(ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter obj, int kind) {
        this.kind = kind;
        this.adapter = obj;
    }

    @Override
    public final void accept(Object object) {
        int action = this.kind;
        ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter adapter = this.adapter;
        switch (action) {
            case 0:
                // The argument must be a Throwable; any other type fails the cast.
                Throwable error = (Throwable) object;
                ActivityDeviceThermostatKD5P601TimeList kd5p6012TimeList = adapter.timeList;
                ToastHelper.show(kd5p6012TimeList,error.getLocalizedMessage());
                break;
            default:
                Throwable error5 = (Throwable) object;
                ActivityDeviceThermostatKD5P601TimeList kd5p6012TimeList2 = adapter.timeList;
                ToastHelper.show(kd5p6012TimeList2,error5.getLocalizedMessage());
        }
    }
}
