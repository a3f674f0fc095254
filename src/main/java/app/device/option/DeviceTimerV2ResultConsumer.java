/*
 * Consumes values from an RxJava request chain for the timer screen, and the action number picks
 * its role. Action 0 takes the Disposable on subscribe and shows loading. Action 1 loads the
 * "timer_setV2" array into the list, and action 3 finishes the activity once a response arrives.
 * Action 2 and any other value show the error's message as a toast.
 */
package app.device.option;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 系统定时 结果消费者
 */
public final class DeviceTimerV2ResultConsumer implements Consumer {

    public final int action;
    public final ActivityDeviceTimerV2 activity;

    public DeviceTimerV2ResultConsumer(ActivityDeviceTimerV2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0: {
                Disposable response = (Disposable) obj;
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.showLoading();
                return;
            }
            case 1: {
                JsonNode node = (JsonNode) obj;
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                // Jackson's path returns a missing node rather than null when the field is absent.
                // That node has size 0, so the list is then replaced by an empty one.
                JsonNode timers = node.path("timer_setV2");
                if (timers != null) {
                    ArrayList<JsonNode> list = new ArrayList<>();
                    // Copies the array elements in order into a fresh list, which replaces the
                    // adapter's data all at once.
                    for (int i = 0; i < timers.size(); i++) {
                        list.add(timers.path(i));
                    }
                    activity.timerAdapter.setNewData(list);
                }
                return;
            }
            case 2: {
                Throwable th = (Throwable) obj;
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                ToastHelper.show(activity, th.getLocalizedMessage());
                return;
            }
            case 3: {
                JsonNode node = (JsonNode) obj;
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                ToastHelper.show(activity, th.getLocalizedMessage());
                return;
            }
        }
    }

}
