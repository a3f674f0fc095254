/*
 * Handles the outcomes of RxJava calls on the loop-timer screen, chosen by action code. Mode 0
 * reads the timer_circle array from a response and replaces the adapter's rows with its elements.
 * Mode 2 closes the screen on a successful response. Modes 1 and 3 show the error's message in a
 * toast.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoopTimerResponseConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceLoopTimer activity;

    public LoopTimerResponseConsumer(ActivityDeviceLoopTimer activityDeviceLoopTimer, int action) {
        this.action = action;
        this.activity = activityDeviceLoopTimer;
    }

    @Override
    public final void accept(Object obj) {
        int i2 = this.action;
        ActivityDeviceLoopTimer activity = this.activity;
        switch (i2) {
            case 0:
                JsonNode response = (JsonNode) obj;
                int temp_onBackPressed = ActivityDeviceLoopTimer.DEFAULT_VALUE;

                // An absent key yields a missing node whose size is 0, so the loop adds nothing
                // and the list is emptied.
                JsonNode data = response.path("timer_circle");
                List<JsonNode> arrayList = new ArrayList<>();

                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each element stays a JsonNode row in the same order; for example, an
                        // array of three timer objects gives three rows.
                        arrayList.add(data.path(i));
                    }
                }

                // setNewData replaces the whole list rather than appending to it.
                activity.adapter.setNewData(arrayList);
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int temp_mkdirs = ActivityDeviceLoopTimer.DEFAULT_VALUE;

                ToastHelper.show(activity, th.getLocalizedMessage());
                return;
            case 2:
                JsonNode ignored = (JsonNode) obj;
                int temp_handleResult = ActivityDeviceLoopTimer.DEFAULT_VALUE;

                activity.finish();
                return;
            default:
                Throwable th2 = (Throwable) obj;
                int temp_handleSave = ActivityDeviceLoopTimer.DEFAULT_VALUE;

                ToastHelper.show(activity, th2.getLocalizedMessage());
                return;
        }
    }
}
