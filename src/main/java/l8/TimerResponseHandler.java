/*
 * Acts as the Rx consumer for the timer screen's requests. Action 0 loads timers from a device
 * response, and action 2 closes the screen after a save succeeds. Action 1 and every other code
 * toast a Throwable's localized message.
 */
package l8;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;

import app.device2.ExtendedTimerSchedule;
import app.dialog.ToastHelper;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerResponseHandler implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5Timer timer;

    public TimerResponseHandler(ActivityDeviceMelnoNorSystemK9C5Timer timer, int action) {
        this.action = action;
        this.timer = timer;
    }

    @Override
    public void accept(Object o) {

        switch (action) {
            case 0 -> {
                JsonNode rep = (JsonNode) o;
                Logger.i("onSuccess rep=" + rep);

                JsonNode t = rep.path("timer_set");
                JsonNode flags = rep.path("timer_fan_set");
                // timer_set and timer_fan_set are read as parallel arrays, and index i of each
                // builds one schedule. The loop follows timer_set's size, so a missing timer_set
                // adds nothing and a missing flags entry reads as 0.
                for (int i = 0; i < t.size(); i++) {
                    ExtendedTimerSchedule model = new ExtendedTimerSchedule();
                    model.encoded = t.path(i).asInt(0);
                    model.flags = flags.path(i).asInt(0);
                    // decode runs only after both encoded and flags have been filled in.
                    model.decode();
                    // Timers are appended to the existing list rather than replacing it, and the
                    // adapter is notified once after the loop.
                    timer.timers.add(model);
                }
                timer.adapter.notifyDataSetChanged();
            }

            case 1 -> {
                Throwable t = (Throwable) o;
                ToastHelper.show(timer, t.getLocalizedMessage());
            }

            case 2 -> {
                // The save response is not read, because success alone closes the screen.
                JsonNode msg = (JsonNode) o;
                timer.finish();
            }

            default -> {
                Throwable t = (Throwable) o;
                ToastHelper.show(timer, t.getLocalizedMessage());
            }

        }

    }
}
