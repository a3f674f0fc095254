/*
 * Handles the mode configuration screen's buttons: code 0 goes back, and any other code reads the
 * eight edit fields into the mode_ZD_data array and sends it with DeviceApi.setDeviceParam. The
 * request's outcome goes to ModeConfigCallback, which finishes the screen on success or shows the
 * error message on failure.
 */
package app.melnonor.handlers;

import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import io.reactivex.rxjava3.core.Single;

/**
 * ModeConfigClickListener - UI events
 */
public final class ModeConfigClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig activity;

    public ModeConfigClickListener(ActivityDeviceMelnoNorSystemKP01C1530ModeConfig activity,
                                    int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ActivityDeviceMelnoNorSystemKP01C1530ModeConfig act = activity;
        switch (action) {
            case 0: {
                    act.onBackPressed();
                } return;
            default: {
                    ObjectNode param = JsonUtil.newObjectNode();
                    ArrayNode mode = JsonUtil.newArrayNode();
                    // Fields are read in order 0 to 7, the same indices ModeConfigCallback code 0
                    // fills, so a loaded array goes back unchanged. An empty or non-numeric field
                    // makes Integer.parseInt throw NumberFormatException before any request is
                    // built.
                    mode.add(Integer.parseInt(((EditText) act.binding.editData0).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData1).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData2).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData3).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData4).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData5).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData6).getText().toString()));
                    mode.add(Integer.parseInt(((EditText) act.binding.editData7).getText().toString()));
                    param.set("mode_ZD_data", mode);

                    Single request = DeviceApi.setDeviceParam(act.device.deviceId, act.device.remark, param);

                    // The subscription is tied to the activity through
                    // AutoDisposeLifecycle.scopeOnDestroy; callbacks 2 and 3 are the success and
                    // error handlers.
                    AutoDisposeLifecycle.scopeOnDestroy(act)
                            .apply(request)
                            .subscribe(new ModeConfigCallback(act, 2), new ModeConfigCallback(act, 3));
                } return;
        }
    }

}
