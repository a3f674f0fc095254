/*
 * Serves as both an RxJava Function and a Consumer for the K5C6 temperature controls, with kind
 * choosing the behaviour of each. As a Function, it turns a TouchObservable.StateChange into a
 * pair made of a clamped target temperature and the change's initial field. As a Consumer, kinds
 * 0, 1 and 4 show an error toast, and kinds 2 and 5 display a pair's first value. Kinds 3 and 6
 * send that value as temp_set, and kind 7 and higher step the status temp_set down or up by one.
 * So a pair from apply can go both to a display kind and to a send kind.
 */
package app.thermostat.ui;

import android.util.Pair;
import android.widget.ImageButton;

import app.device.ViewUtils;
import app.dialog.ToastHelper;
import app.dialog.TouchObservable;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ThermostatK5c6RxHandler implements Consumer, Function {
    public final int kind;
    public final ActivityDeviceThermostatK5C6 activity;

    public ThermostatK5c6RxHandler(ActivityDeviceThermostatK5C6 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                int i2 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                ToastHelper.showToast(activityDeviceThermostatK5C6, th.getLocalizedMessage());
                return;
            case 1:
                Throwable th2 = (Throwable) obj;
                int i3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                ToastHelper.showToast(activityDeviceThermostatK5C6, th2.getLocalizedMessage());
                return;
            case 2:
                Pair pair = (Pair) obj;
                // Shows the pending temperature while a touch changes it, before any request is
                // sent.
                activityDeviceThermostatK5C6.binding.textTargetTemp.setText(String.valueOf(pair.first));
                return;
            case 3:
                Pair pair2 = (Pair) obj;
                int i4 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                // The cast expects the first value of a pair built by apply, which always boxes an
                // Integer.
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("temp_set", (Integer) pair2.first));
                return;
            case 4:
                Throwable th3 = (Throwable) obj;
                int i5 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                ToastHelper.showToast(activityDeviceThermostatK5C6, th3.getLocalizedMessage());
                return;
            case 5:
                Pair pair3 = (Pair) obj;
                activityDeviceThermostatK5C6.binding.textTargetTemp.setText(String.valueOf(pair3.first));
                return;
            case 6:
                Pair pair4 = (Pair) obj;
                int i6 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("temp_set", (Integer) pair4.first));
                return;
            case 7:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5C6.binding.buttonTemp);
                // Steps from the status temp_set, with 0 used when absent, and not from the
                // activity's targetTemp. Example: temp_set 21 sends 20.
                int iAsInt = activityDeviceThermostatK5C6.status.path("temp_set").asInt(0);
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("temp_set", iAsInt - 1));
                return;
            default:
                ViewUtils.disableClick((ImageButton) activityDeviceThermostatK5C6.binding.buttonTemp);
                int iAsInt2 = activityDeviceThermostatK5C6.status.path("temp_set").asInt(0);
                activityDeviceThermostatK5C6.sendRequest(JsonUtil.newObjectNode().put("temp_set", iAsInt2 + 1));
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i) {
            case 0:
                TouchObservable.StateChange stateChange = (TouchObservable.StateChange) obj;
                int i2 = activityDeviceThermostatK5C6.targetTemp;
                int i3 = stateChange.value;
                // Lowering is clamped only from below: targetTemp 20 with value 18 gives 2, which
                // is raised to 5.
                int temp = i2 - i3;
                if (temp < 5) {
                    temp = 5;
                }
                return Pair.create(Integer.valueOf(temp), stateChange.initial);
            default:
                TouchObservable.StateChange stateChange2 = (TouchObservable.StateChange) obj;
                int i4 = activityDeviceThermostatK5C6.targetTemp;
                int i5 = stateChange2.value;
                // Raising is clamped only from above, at maxTemp: targetTemp 30 with value 10 and
                // maxTemp 35 gives 40, which is cut to 35.
                int temp2 = i4 + i5;
                int i6 = activityDeviceThermostatK5C6.maxTemp;
                if (temp2 > i6) {
                    temp2 = i6;
                }
                return Pair.create(Integer.valueOf(temp2), stateChange2.initial);
        }
    }
}
