/*
 * RxJava consumer for the door parameter activity whose mode picks the job. Modes 0 to 5 each copy
 * one switch's new checked value into activity.params under that switch's key. Mode 6 sets all six
 * switches from a JSON node, and any other mode shows a Throwable's localized message as a toast.
 * SetParamClickHandler later returns params as the activity's result.
 */
package app.door.listener;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam;
import io.reactivex.rxjava3.functions.Consumer;

public final class SwitchStateConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity;

    public SwitchStateConsumer(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(@NonNull Object obj) {
        int i = mode;
        ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam activity = this.activity;
        switch (i) {
            case 0:
                // In modes 0 to 5 obj must be a Boolean; any other type throws ClassCastException
                // at this cast.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // isPressed is true only while the user is touching the switch, so a change made
                // from code, such as the setChecked calls in mode 6, is not written into params;
                // only user edits reach the returned result.
                if (((SwitchCompat) activity.binding.switchZnsd).isPressed()) {
                    activity.params.put("znsd", booleanValue);
                    return;
                }
                return;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activity.binding.switchNkg).isPressed()) {
                    activity.params.put("nkg", booleanValue2);
                    return;
                }
                return;
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activity.binding.switchWkg).isPressed()) {
                    activity.params.put("wkg", booleanValue3);
                    return;
                }
                return;
            case 3:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activity.binding.switchNgy).isPressed()) {
                    activity.params.put("ngy", booleanValue4);
                    return;
                }
                return;
            case 4:
                boolean booleanValue5 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activity.binding.switchWgy).isPressed()) {
                    activity.params.put("wgy", booleanValue5);
                    return;
                }
                return;
            case 5:
                boolean booleanValue6 = ((Boolean) obj).booleanValue();
                if (((SwitchCompat) activity.binding.switchZdgm).isPressed()) {
                    activity.params.put("zdgm", booleanValue6);
                    return;
                }
                return;
            case 6:
                // A key missing from the node yields a missing node, and asBoolean(false) then
                // turns that switch off; for example {"znsd":true} leaves only switchZnsd on and
                // the other five off.
                JsonNode jsonNode = (JsonNode) obj;
                ((SwitchCompat) activity.binding.switchZnsd).setChecked(jsonNode.path("znsd").asBoolean(false));
                ((SwitchCompat) activity.binding.switchNgy).setChecked(jsonNode.path("ngy").asBoolean(false));
                ((SwitchCompat) activity.binding.switchWgy).setChecked(jsonNode.path("wgy").asBoolean(false));
                ((SwitchCompat) activity.binding.switchNkg).setChecked(jsonNode.path("nkg").asBoolean(false));
                ((SwitchCompat) activity.binding.switchWkg).setChecked(jsonNode.path("wkg").asBoolean(false));
                ((SwitchCompat) activity.binding.switchZdgm).setChecked(jsonNode.path("zdgm").asBoolean(false));
                return;
            default:
                // Any mode above 6 expects a Throwable here, and its localized message is shown as
                // a toast.
                Throwable error = (Throwable) obj;
                int i2 = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam.ZERO_FLAG;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
        }
    }
}
