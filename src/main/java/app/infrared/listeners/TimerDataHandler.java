/*
 * RxJava Consumer for the timer screen's requests, with type choosing its role. Type 0 shows the
 * loading indicator. Type 1 copies each element of "timer_setV2" into a new list and sets it on
 * the adapter. Type 3 finishes the screen. Type 2 and any other type toast the Throwable's
 * message. The response is cast by type without checks, so each type must be attached to the
 * matching event.
 */
package app.infrared.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;

import java.util.ArrayList;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerDataHandler implements Consumer {

    public final int type;

    public final ActivityDeviceInfraredACTimer timer;

    public TimerDataHandler(ActivityDeviceInfraredACTimer timer, int type) {
        this.type = type;
        this.timer = timer;
    }

    @Override
    public final void accept(Object response) {
        switch (type) {
            case 0: {
                timer.showLoading();
                return;
            }
            case 1: {
                JsonNode node = (JsonNode) response;
                // An absent key gives a missing node of size 0, so the adapter gets an empty list
                // that replaces any earlier rows.
                node = node.path("timer_setV2");

                if (node != null) {
                    ArrayList<JsonNode> timerJsonNode = new ArrayList<>();
                    for (int i = 0; i < node.size(); i++) {
                        JsonNode jsonNode = node.path(i);
                        timerJsonNode.add(jsonNode);
                    }
                    // setNewData replaces the adapter's data rather than appending, so reloading
                    // does not duplicate timers.
                    timer.timerAdapter.setNewData(timerJsonNode);
                }
                return;
            }
            case 2: {
                Throwable e = (Throwable) response;
                ToastHelper.show(timer, e.getLocalizedMessage());
                return;
            }
            case 3: {
                timer.finish();
                return;
            }
            default: {
                Throwable e = (Throwable) response;
                ToastHelper.show(timer, e.getLocalizedMessage());
                return;
            }
        }
    }
}
