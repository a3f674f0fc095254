/*
 * RxJava consumer for the door timer activity: mode 0 loads timer entries from a JSON reply into
 * activity.timers, and any other mode shows a Throwable's localized message as a toast.
 */
package app.door.listener;

import androidx.annotation.NonNull;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerListConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity;

    public TimerListConsumer(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(@NonNull Object obj) {
        int i = mode;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activity = this.activity;
        switch (i) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                activity.getClass();
                // A missing "ds" gives a missing node of size 0, so nothing is added; entries are
                // appended to whatever the list already holds rather than replacing it.
                JsonNode path = jsonNode.path("ds");
                for (int i3 = 0; i3 < path.size(); i3++) {
                    int asInt = path.path(i3).asInt(0);
                    // Zero, negative and non-numeric values, which asInt(0) turns into 0, are
                    // skipped; for example [5, 0, -3] adds only 5.
                    if (asInt > 0) {
                        activity.timers.add(Integer.valueOf(asInt));
                        activity.timerAdapter.notifyDataSetChanged();
                    }
                }
                return;
            default:
                Throwable error = (Throwable) obj;
                int i4 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
        }
    }
}
