/*
 * Handles RxJava outcomes on the timer list screen, chosen by action code. Mode 0 turns the
 * timer_set array of a response into a list of packed timer ints and replaces the adapter's rows.
 * Mode 2 finishes the screen on a successful response. Modes 1 and 3 show the error's message in a
 * toast.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceTimerV1;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerV1ResponseConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceTimerV1 activity;

    public TimerV1ResponseConsumer(ActivityDeviceTimerV1 activityDeviceTimerV1, int action) {
        this.action = action;
        this.activity = activityDeviceTimerV1;
    }

    @Override
    public final void accept(Object obj) {
        int i2 = this.action;
        ActivityDeviceTimerV1 activity = this.activity;
        switch (i2) {
            case 0:
                JsonNode response = (JsonNode) obj;
                int temp_getDevice = ActivityDeviceTimerV1.DEFAULT_INDEX;

                // An absent key yields a missing node of size 0, which leaves the adapter with an
                // empty list.
                JsonNode timerArray = response.path("timer_set");
                if (timerArray != null) {

                    List<Integer> timerSet = new ArrayList<Integer>();

                    for (int i = 0; i < timerArray.size(); i++) {
                        // asInt(0) turns an element that is not a number into 0; for example, [5,
                        // "x"] gives [5, 0].
                        timerSet.add(timerArray.path(i).asInt(0));
                    }

                    // setNewData replaces every row at once with the freshly read values.
                    activity.adapter.setNewData(timerSet);
                    return;
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int temp_rx_error = ActivityDeviceTimerV1.DEFAULT_INDEX;
                ToastHelper.show(activity, th.getLocalizedMessage());
                return;
            case 2:
                JsonNode ignored = (JsonNode) obj;
                int temp_handleResult = ActivityDeviceTimerV1.DEFAULT_INDEX;

                activity.finish();
                return;
            default:
                Throwable th2 = (Throwable) obj;
                int temp_rx_error2 = ActivityDeviceTimerV1.DEFAULT_INDEX;
                ToastHelper.show(activity, th2.getLocalizedMessage());
                return;
        }
    }
}
