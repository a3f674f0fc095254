/*
 * Groups the RxJava callbacks of the infrared air-conditioner screen in one class, with the
 * constructor's int choosing the behaviour. As a Consumer it sets the title text, shows an error
 * message as a toast, or takes a fetched JSON description of the device, keeping its "mode" member
 * as deviceState and caching the whole JSON in preferences. As a Function it tests whether a
 * delayed shutdown is pending and turns the time left into countdown text. The Boolean that kind 0
 * returns is the type the other Function kind takes, and that kind's String is what the title
 * Consumer takes.
 */
package control;

import android.content.Context;
import android.content.SharedPreferences;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.neutral.R;

import java.util.Date;

import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

public final class AcStatusCallback implements Consumer, Function {

    public final int kind;

    public final ActivityDeviceInfraredACKD7P2 activity;

    public AcStatusCallback(ActivityDeviceInfraredACKD7P2 activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    /**
     * Kind 0 expects a String, kind 2 a JsonNode, and kind 1 or any other value a Throwable, which
     * both show the same toast; an argument of the wrong type throws ClassCastException.
     */
    @Override // io.reactivex.rxjava3.functions.Function
    public final void accept(Object obj) {
        int i = this.kind;
        ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = this.activity;
        switch (i) {
            case 0:
                activityDeviceInfraredACKD7P2.binding.title.setText((String) obj);
                return;
            case 1:
                Throwable error = (Throwable) obj;
                int i2 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                ToastHelper.show(activityDeviceInfraredACKD7P2, error.getLocalizedMessage());
                return;
            case 2:
                JsonNode jsonNode = (JsonNode) obj;
                int i3 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                Logger.d("getFunctionSuccess:%s", jsonNode.toString());
                // Without "mode", deviceState keeps its old value, yet the JSON is still cached
                // below; the shortcut presets read their capability data from this node.
                if (jsonNode.has("mode")) {
                    activityDeviceInfraredACKD7P2.deviceState = jsonNode.path("mode");
                }
                // Keyed by device id, so each device has one cached copy, and each fetch
                // overwrites it.
                SharedPreferences.Editor edit = activityDeviceInfraredACKD7P2.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE).edit();
                edit.putString(activityDeviceInfraredACKD7P2.device.deviceId, jsonNode.toString());
                edit.apply();
                return;
            default:
                Throwable error2 = (Throwable) obj;
                int i4 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                ToastHelper.show(activityDeviceInfraredACKD7P2, error2.getLocalizedMessage());
                return;
        }
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final Object apply(Object obj) {
        int i = this.kind;
        ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = this.activity;
        switch (i) {
            case 0:
                Long l = (Long) obj;
                // The Long argument is ignored; the result is true only while the device is on and
                // a shutdown time is set.
                return Boolean.valueOf(activityDeviceInfraredACKD7P2.powerOn && activityDeviceInfraredACKD7P2.delayShutdown > 0);
            default:
                Boolean bool = (Boolean) obj;
                int i2 = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.getClass();
                String str = "";
                if (bool.booleanValue()) {
                    // delayShutdown is subtracted from the current epoch time in seconds, so it
                    // holds an absolute end time rather than a duration.
                    long time = new Date().getTime() / 1000;
                    long secondsLeft = activityDeviceInfraredACKD7P2.delayShutdown - time;
                    if (secondsLeft > 0) {
                        // For example, 125 seconds left gives 2 minutes and 5 seconds. 45 seconds
                        // gives 0 minutes, so the minute slot gets an empty string and trim()
                        // removes the whitespace left at the ends. A false input or an end time
                        // already passed returns an empty string.
                        int minutes = (int) (secondsLeft / 60);
                        int seconds = (int) (secondsLeft % 60);
                        String quantityString = activityDeviceInfraredACKD7P2.getResources().getQuantityString(R.plurals.text_second, seconds, Integer.valueOf(seconds));
                        str = minutes <= 0 ? activityDeviceInfraredACKD7P2.getString(R.string.text_delay_minute_second_shutdown, "", quantityString).trim() : activityDeviceInfraredACKD7P2.getString(R.string.text_delay_minute_second_shutdown, activityDeviceInfraredACKD7P2.getResources().getQuantityString(R.plurals.text_minute, minutes, Integer.valueOf(minutes)), quantityString);
                    }
                }
                return str;
        }
    }
}
