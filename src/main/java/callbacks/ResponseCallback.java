/*
 * RxJava consumer shared by the thermostat timer list's subscriptions. Kind picks which activity
 * field or method the emitted value goes to, so one class serves the success and error paths of
 * several requests.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

import java.util.List;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The thermostat timer list's requests by kind: 0 the timers arrived (loading ends), 1 they are
 * listed, 3 the list was saved (the screen closes), 2 and 4 a failure is told.
 */
public final class ResponseCallback implements Consumer {
    public final ActivityDeviceThermostatTimer activity;
    public final int kind;

    public ResponseCallback(ActivityDeviceThermostatTimer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                activity.hideLoading();
                return;
            case 1:
                // The value must be a List; it replaces the adapter's rows.
                activity.adapter.setNewData((List) value);
                return;
            case 3:
                // Cleared before finish, since the list has just been saved.
                activity.modified = false;
                activity.finish();
                return;
            default:
                // Any kind other than 0, 1 and 3 expects a Throwable and shows its localized
                // message as a toast.
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
        }
    }
}
