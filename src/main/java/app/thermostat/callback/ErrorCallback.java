/*
 * Reports errors from a thermostat group adapter's RxJava calls. Every kind takes the same steps:
 * it prints the Throwable's stack trace and shows its localized message as a toast on the
 * adapter's outer activity.
 */
package app.thermostat.callback;

import app.dialog.ToastHelper;

import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import io.reactivex.rxjava3.functions.Consumer;


public final class ErrorCallback
        implements Consumer {

    public final ActivityDeviceThermostatT4SmartConfig.GroupAdapter group;
    public final int kind;

    public ErrorCallback(final ActivityDeviceThermostatT4SmartConfig.GroupAdapter group, final int kind) {
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void accept(Object param) {
        // Both branches behave the same, so kind has no effect on what the user sees.
        switch (kind) {
            case 0: {
                Throwable err = (Throwable) param;

                var activeList = ActivityDeviceThermostatT4SmartConfig.groupValues;
                var activity = group.outer;

                err.printStackTrace();
                ToastHelper.show(activity, err.getLocalizedMessage());
                break;
            }
            default: {
                Throwable err = (Throwable) param;

                var activeList = ActivityDeviceThermostatT4SmartConfig.groupValues;
                var activity = group.outer;

                err.printStackTrace();
                ToastHelper.show(activity, err.getLocalizedMessage());
                break;
            }
        }
    }
}
