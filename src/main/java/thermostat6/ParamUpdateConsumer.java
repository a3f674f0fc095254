/*
 * Receives values from RxJava streams of the thermostat parameter screen and applies each one to
 * the activity, with `actionId` choosing how. Ids 0 and 1 copy text into two labels, and id 2
 * shows the loading indicator. Id 3 parses device info into the activity's `initialized` flag and
 * its `timeZone` subject, which `ParamClickListener` later reads to seed its dialogs. Any other id
 * toasts an error's message.
 */
package thermostat6;

import android.util.Pair;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ParamUpdateConsumer implements Consumer {
    public final int actionId;
    public final ActivityDeviceThermostatKP01C5610Param object;

    public ParamUpdateConsumer(ActivityDeviceThermostatKP01C5610Param object, int actionId) {
        this.actionId = actionId;
        this.object = object;
    }

    @Override
    public final void accept(Object o) {
        // The type of o depends on actionId: String for 0 and 1, Disposable for 2, JsonNode for 3
        // and Throwable otherwise. A wrong type throws ClassCastException.
        switch (actionId) {
            case 0:
                ActivityDeviceThermostatKP01C5610Param that5 = object;
                String actionText = (String) o;
                that5.binding.actionText.setText(actionText);
                return;
            case 1:
                ActivityDeviceThermostatKP01C5610Param that4 = object;
                String tipsText = (String) o;
                that4.binding.tipsText.setText(tipsText);
                return;
            case 2:
                ActivityDeviceThermostatKP01C5610Param that3 = object;
                // The Disposable is only cast; the sole effect is showing the loading indicator.
                Disposable t = (Disposable) o;
                that3.showLoading();
                return;
            case 3:
                ActivityDeviceThermostatKP01C5610Param that2 = object;
                JsonNode t2 = (JsonNode) o;
                // Jackson's `path` returns a missing node, never null, for an absent key. The
                // branch below therefore runs even without "info", and then every value falls back
                // to 0.
                JsonNode info = t2.path("info");
                if (info != null) {
                    info = info.path(0);
                    that2.initialized = info.has("time_zone_mins");
                    // For example, info `[{"time_zone": 8}]` sets `initialized` to false and emits
                    // (8, 0), while `[{"time_zone": -5, "time_zone_mins": 30}]` sets it to true
                    // and emits (-5, 30).
                    int TimeZone00 = info.path("time_zone").asInt(0);
                    int TimeZoneMins0 = info.path("time_zone_mins").asInt(0);
                    int time_zone = TimeZone00;
                    int time_zone_mins = TimeZoneMins0;
                    Pair value = Pair.create(Integer.valueOf(time_zone), Integer.valueOf(time_zone_mins));
                    // Emitting on the behaviour subject makes this pair its current value, which
                    // the time-zone dialog reads with `getValue`.
                    that2.timeZone.onNext(value);
                    return;
                }
                return;
            default:
                ActivityDeviceThermostatKP01C5610Param that = object;
                Throwable throwable = (Throwable) o;
                String localizedMessage = throwable.getLocalizedMessage();
                // The message passed to the toast may be null when the throwable carries none.
                ToastHelper.show(that, localizedMessage);
        }
    }
}
