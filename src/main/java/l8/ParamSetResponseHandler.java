/*
 * Acts as the Rx consumer for the parameter-setting request. Action 0 takes the success JsonNode
 * and closes the screen. Any other action treats the value as a Throwable and shows its localized
 * message as a toast.
 */
package l8;

import android.app.Activity;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;

import io.reactivex.rxjava3.functions.Consumer;

public final class ParamSetResponseHandler implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5ParamSet activity;

    public ParamSetResponseHandler(ActivityDeviceMelnoNorSystemK9C5ParamSet activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {

        Activity activity = this.activity;
        switch (action) {
            case 0 -> {
                // The response content is cast but does not affect the outcome, because success
                // alone closes the screen.
                JsonNode rep = (JsonNode) o;
                activity.finish();
            }

            default -> {
                Throwable t = (Throwable) o;
                ToastHelper.show(activity, t.getLocalizedMessage());
            }

        }

    }

}
