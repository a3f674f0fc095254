/*
 * Acts as an RxJava Consumer for the K5C2 screen, with kind choosing what to do with each item.
 * Kind 0 treats the item as a Throwable and shows its localized message as a toast. Kind 1 lowers
 * the target temperature by one, and every other kind raises it by one.
 */
package app.thermostat.ui;

import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;

import app.device.ViewUtils;
import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatK5c2Consumer implements Consumer {
    public final int kind;
    public final ActivityDeviceThermostatK5C2 activity;

    public ThermostatK5c2Consumer(ActivityDeviceThermostatK5C2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ActivityDeviceThermostatK5C2 activityDeviceThermostatK5c2 = this.activity;
        switch (i) {
            case 0:
                // The cast expects this instance to be subscribed as an error consumer; any other
                // item type throws ClassCastException.
                Throwable error = (Throwable) obj;
                int i2 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.getClass();
                ToastHelper.showToast(activityDeviceThermostatK5c2, error.getLocalizedMessage());
                return;
            case 1:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5c2.binding.buttonReduce);
                // The new value is one below the status temp_set, with 0 used when the field is
                // absent, so a missing field sends -1. No range is applied here.
                int iAsInt = activityDeviceThermostatK5c2.status.path("temp_set").asInt(0);
                activityDeviceThermostatK5c2.sendRequest(JsonUtil.newObjectNode().put("temp_set", iAsInt - 1));
                return;
            default:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5c2.binding.buttonAdd);
                // The add path mirrors the reduce path: temp_set 22 in status sends 23, and a
                // missing field sends 1.
                int iAsInt2 = activityDeviceThermostatK5c2.status.path("temp_set").asInt(0);
                activityDeviceThermostatK5c2.sendRequest(JsonUtil.newObjectNode().put("temp_set", iAsInt2 + 1));
                return;
        }
    }
}
