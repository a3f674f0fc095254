/*
 * One checked-change listener shared by switches on many screens; the type chosen at construction
 * decides what the target is cast to and what happens. Types 0 and 3 enable a button to match the
 * switch. Types 1, 4 and 9 only mark settings as modified, and 2 and the default send a command at
 * once. Types 5 and 8 write into local settings, while 6 and 7 pass every change to checkedState.
 * A target of the wrong class throws ClassCastException on the first change.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.kd06p0100.KD06P0100ParamSettingActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.fragment.AlarmPopFragment;

import app.infrared.ui.DeviceType;
import app.util.JsonUtil;
import app.json.RelationDeviceReady1Fragment;
import app.json.RelationDeviceReadyFragment;

import org.json.JSONException;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public SwitchCheckedListener(Object target, int type){
        this.target = target;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView , boolean isChecked) {
        switch (this.type){
            case 0:{
                Button button = (Button) ((ConfigDeviceGuideActivity) target).binding.buttonNext;
                button.setEnabled(isChecked);
            }break;
            case 1:{
                ActivityDeviceParamSetting b = (ActivityDeviceParamSetting) target;
                // isPressed is true only while the user is touching the switch, so values set by
                // code through setChecked do not mark the settings as modified.
                if (buttonView.isPressed()) {
                    b.configModified = true;
                }
            }break;
            case 2:{
                ActivityDeviceBoilerCompanionKP1C17 d = (ActivityDeviceBoilerCompanionKP1C17) target;
                if (buttonView.isPressed()) {
                    ObjectNode params1 = JsonUtil.newObjectNode();
                    params1.put("is_heat", isChecked);
                    // Each user toggle sends one request at once, for example {"is_heat":true}
                    // when switched on.
                    d.sendParams(params1);
                }
            }break;
            case 3:{
                ActivityScanCodeConfigNet b = (ActivityScanCodeConfigNet) target;
                Button button = (Button) b.binding.firstView;
                button.setEnabled(isChecked);
            }break;
            case 4:{
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet b = (ActivityDeviceMelnoNorSystemKP01C1530ParamSet) target;
                if (buttonView.isPressed()) {
                    b.modified = true;
                }
            }break;
            case 5:{
                KD06P0100ParamSettingActivity b = (KD06P0100ParamSettingActivity) target;
                if (buttonView.isPressed()) {
                    try {
                        // The value is only stored in b.params here and nothing is sent; a
                        // JSONException is printed and leaves params as before.
                        b.params.put("lock", isChecked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }break;
            case 6:{
                RelationDeviceReady1Fragment b = (RelationDeviceReady1Fragment) target;
                // There is no isPressed check, so changes made by code reach checkedState as well
                // as user taps.
                b.checkedState.onNext(isChecked);
            }break;
            case 7:{
                RelationDeviceReadyFragment b = (RelationDeviceReadyFragment) target;
                b.checkedState.onNext(isChecked);
            }break;
            case 8:{
                ActivityDeviceThermostatKD5P601Argument b = (ActivityDeviceThermostatKD5P601Argument) target;
                // With the floor switch hidden, every change is ignored. Otherwise both the
                // display flag and the t_f_show config entry follow the switch, including changes
                // made by code.
                if (!b.hideFloorSwitch) {
                    b.showFloorTemp = isChecked;

                    b.config.put("t_f_show", isChecked);
                }
            }break;
            case 9:{
                KP01C1510ParamSettingActivity b = (KP01C1510ParamSettingActivity) target;
                if (buttonView.isPressed()) {
                    b.modified = true;
                }
            }break;
            default:{
                AlarmPopFragment b = (AlarmPopFragment) target;

                // Any type outside 0 to 9 lands here. Only door, infrared and weather detector
                // zones react, and the pressed check reads binding.switchAlarm rather than the
                // buttonView passed in.
                if ((b.zoneType == DeviceType.SmartDoorDetector
                        || b.zoneType == DeviceType.SmartInfraredDetector
                        || b.zoneType == DeviceType.SmartWeatherDetector)
                        && (((SwitchCompat) b.binding.switchAlarm).isPressed())) {

                    // Checked sends subdev_conf 0x0F and unchecked sends 0x00, as one command per
                    // user toggle.
                    int subdev_conf = 0;
                    if (isChecked) {
                        subdev_conf = 0x0F;
                    } else {
                        subdev_conf = 0x00;
                    }
                    b.sendCommand(
                            JsonUtil.newObjectNode()
                                .put("subdev_conf", subdev_conf)
                    );
                }
            }break;
        }
    }
}
