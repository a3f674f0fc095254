/*
 * Handles the events of the timer screen's RxJava streams, one role per index. Index 0 shows the
 * loading view, and 1 loads timer entries from a JSON reply into the adapter. Index 3 closes the
 * screen once a reply arrives. Index 2 and any other index show an error's localized message as a
 * toast.
 */
package app.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class TimerResultConsumer implements Consumer {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200Timer timer;

    public TimerResultConsumer(ActivityDeviceSmartMotorKP99C0200Timer timer, int i) {
        this.index = i;
        this.timer = timer;
    }

    @Override
    public final void accept(Object obj) {
        ActivityDeviceSmartMotorKP99C0200Timer timer = this.timer;
        switch (this.index) {
            case 0:
                int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.showLoading();
                return;

            case 1:
                JsonNode payload = (JsonNode) obj;
                int DEFAULT_FLAG2 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.getClass();
                // A missing timer_setV2 key yields a MissingNode of size 0, so the adapter then
                // receives an empty list.
                JsonNode timer_set = payload.path("timer_setV2");
                if (timer_set != null) {
                    ArrayList<JsonNode> datas = new ArrayList<>();
                    // Each array element becomes one row in the same order: for [a, b] the adapter
                    // receives [a, b].
                    for (int i = 0; i < timer_set.size(); i++) {
                        datas.add(timer_set.path(i));
                    }
                    timer.adapter.setNewData(datas);
                    return;
                }
                return;

            case 2:
                Throwable error = (Throwable) obj;
                int DEFAULT_FLAG3 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.getClass();
                ToastHelper.show(timer, error.getLocalizedMessage());
                return;

            case 3:
                // The reply's content is not read; any item arriving here closes the screen.
                JsonNode jsonNode = (JsonNode) obj;
                int DEFAULT_FLAG5 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.finish();
                return;

            default:
                Throwable cause = (Throwable) obj;
                int DEFAULT_FLAG4 = ActivityDeviceSmartMotorKP99C0200Timer.DEFAULT_FLAG;
                timer.getClass();
                ToastHelper.show(timer, cause.getLocalizedMessage());
        }
    }

}
