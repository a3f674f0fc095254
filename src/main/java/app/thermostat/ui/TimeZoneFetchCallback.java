/*
 * Acts as an RxJava consumer for a K5C6 thermostat time-zone request: type 0 handles the JSON
 * result, and any other type handles an error Throwable.
 */
package app.thermostat.ui;

import app.dialog.ToastHelper;

import io.reactivex.rxjava3.functions.Consumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;

import java.util.Locale;

public final class TimeZoneFetchCallback implements Consumer {

    public final int type;
    public final ActivityDeviceThermostatK5C6Argument argument;

    public TimeZoneFetchCallback(ActivityDeviceThermostatK5C6Argument argument, int type) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                JsonNode jsonNode = (JsonNode) value;
                // A missing info[0].time_zone reads as 0, giving GMT +00:00, and minutes are
                // always 00. For example, -5 sets the sign to 0 and the hours to 5, shows GMT
                // -05:00 and sets hiddenVisibility to -5.
                int timeZone = jsonNode.path("info").path(0).path("time_zone").asInt(0);
                this.argument.defaultSelection = timeZone >= 0 ? 1 : 0;
                this.argument.defaultVisibility = Math.abs(timeZone);
                this.argument.binding.textTimeZone.setText(String.format(Locale.getDefault(), "GMT %s%02d:%02d", (timeZone >= 0) ? "+" : "-", this.argument.defaultVisibility, 0));
                this.argument.hiddenVisibility = this.argument.defaultSelection == 0 ? -this.argument.defaultVisibility : this.argument.defaultVisibility;
                return;
            default:
                // Errors are printed, and their localized message is shown as a toast on the
                // activity.
                Throwable throwable = (Throwable) value;
                throwable.printStackTrace();
                ToastHelper.show(this.argument, throwable.getLocalizedMessage());
                return;
        }
    }
}
