/*
 * Handles results of the mode configuration screen's requests, with the action code picking the
 * role. Code 0 fills eight edit fields from a loaded response, and code 2 closes the screen after
 * a successful save. Code 1 and any other code show the error's message as a toast. The cast of
 * obj depends on the role, so each instance must be subscribed to a stream of the matching type.
 */
package app.melnonor.handlers;

import android.widget.EditText;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * ModeConfigCallback - API response callbacks
 */
public final class ModeConfigCallback implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig activity;

    public ModeConfigCallback(ActivityDeviceMelnoNorSystemKP01C1530ModeConfig activity,
                               int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig act = activity;
        switch (action) {
            case 0: {
                JsonNode response = (JsonNode) obj;
                // path returns a missing node, not null, when mode_ZD_data or an index is absent,
                // and asText("0") then yields "0", so a short or missing array fills the remaining
                // fields with 0.
                JsonNode mode = response.path("mode_ZD_data");
                ((EditText) act.binding.editData0).setText(mode.path(0).asText("0"));
                ((EditText) act.binding.editData1).setText(mode.path(1).asText("0"));
                ((EditText) act.binding.editData2).setText(mode.path(2).asText("0"));
                ((EditText) act.binding.editData3).setText(mode.path(3).asText("0"));
                ((EditText) act.binding.editData4).setText(mode.path(4).asText("0"));
                ((EditText) act.binding.editData5).setText(mode.path(5).asText("0"));
                ((EditText) act.binding.editData6).setText(mode.path(6).asText("0"));
                ((EditText) act.binding.editData7).setText(mode.path(7).asText("0"));
            } return;
            case 1: {
                final Throwable error = (Throwable) obj;
                ToastHelper.show(act, error.getLocalizedMessage());
            } return;
            // ModeConfigClickListener subscribes code 2 as the success handler and code 3, which
            // reaches the default branch, as the error handler.
            case 2: {
                act.finish();
            } return;
            default: {
                final Throwable error = (Throwable) obj;
                ToastHelper.show(act, error.getLocalizedMessage());
            } return;
        }
    }

}
