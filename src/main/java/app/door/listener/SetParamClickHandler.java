/*
 * Click listener for the door parameter activity, with two behaviours picked by mode. Mode 0
 * closes the activity without setting a result, so the caller gets the default cancel result. Any
 * other mode returns the current params as a string with RESULT_OK before closing.
 */
package app.door.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;

public final class SetParamClickHandler implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity;

    public SetParamClickHandler(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = mode;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.ZERO_FLAG;
                activity.finish();
                return;
            default:
                int i3 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.ZERO_FLAG;
                activity.getClass();
                Intent intent = new Intent();
                // params is filled by SwitchStateConsumer as switches are toggled, so this string
                // carries the edits the user made on screen.
                intent.putExtra("data", activity.params.toString());
                // The caller reads the string from the "data" extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
        }
    }
}
