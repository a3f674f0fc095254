/*
 * Single callback type for the fan-constant screen's request pipeline, choosing its behavior by
 * the action code. As a Consumer it shows loading, fills the three inputs from a reply, toasts an
 * error or finishes the activity. As an Action it hides loading for every code. The save listener
 * wires code 6 to subscribe, 1 to finally, 7 to success and 8 to error.
 */
package thermostat2;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;


public final class FanConstantCallback implements Consumer, Action {
    public final int action;
    public final ActivityDeviceThermostatKP01C1510FanConstant activity;

    public FanConstantCallback(ActivityDeviceThermostatKP01C1510FanConstant activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0:
                activity.showLoading();
                return;
            case 1: {
                // Indexes 0, 1 and 2 of fan_const fill inputs A, B and C, and missing entries show
                // as 0, so [12, 30] fills A=12, B=30, C=0.
                JsonNode fanConst = ((JsonNode) obj).path("fan_const");
                if (fanConst != null) {
                    int valueA = fanConst.path(0).asInt(0);
                    int valueB = fanConst.path(1).asInt(0);
                    int valueC = fanConst.path(2).asInt(0);
                    ((EditText) activity.viewBinding.inputFanConstA).setText(String.valueOf(valueA));
                    ((EditText) activity.viewBinding.inputFanConstB).setText(String.valueOf(valueB));
                    ((EditText) activity.viewBinding.inputFanConstC).setText(String.valueOf(valueC));
                }
                return;
            }
            case 2:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 3:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 4:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 5:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            case 6:
                activity.showLoading();
                return;
            case 7:
                activity.finish();
                return;
            default:
                ToastHelper.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.hideLoading();
                return;
            default:
                activity.hideLoading();
                return;
        }
    }
}
