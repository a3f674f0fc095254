/*
 * Handles the timer list screen's request events by mode: 0 marks a request as started, 1 loads
 * the device's timer list into the adapter, 2 and any mode above 3 show the error's message, and 3
 * closes the screen.
 */
package cymeVik;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.ToastHelper;

public final class TimerResultConsumer implements Consumer {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400Timer owner;

    public TimerResultConsumer(ActivityDeviceSmartSwitchKP04C0400Timer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object param) {
        switch (mode) {
            case 0 -> {
                owner.onRequestStart();
            }
            case 1 -> {
                // Jackson's path never returns null, so when timer_setV2 is absent the size is 0
                // and an empty list replaces the adapter data.
                JsonNode timers = ((JsonNode) param).path("timer_setV2");
                if (timers != null) {
                    ArrayList<JsonNode> list = new ArrayList<>();
                    // Each array element is copied by position, keeping the device's order.
                    for (int i = 0; i < timers.size(); i++) {
                        list.add(timers.path(i));
                    }
                    owner.adapter.setNewData(list);
                }
            }
            case 2 -> {
                ToastHelper.show(owner, ((Throwable) param).getLocalizedMessage());
            }
            case 3 -> {
                owner.finish();
            }
            default -> {
                ToastHelper.show(owner, ((Throwable) param).getLocalizedMessage());
            }
        }
    }
}
