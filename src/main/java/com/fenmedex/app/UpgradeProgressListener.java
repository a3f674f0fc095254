/*
 * RxJava consumer that ignores the emitted result. When called, it hands the param string saved at
 * construction to the activity's sendParamData.
 */
package com.fenmedex.app;

import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Once the thermostat socket's time zone is set, sends the rest of the returned settings
 * (param_data) as the device command.
 */
public final class UpgradeProgressListener implements Consumer<Object> {

    public final ActivityDeviceThermostatSocketKP2C4 activity;
    public final String param;

    public UpgradeProgressListener(ActivityDeviceThermostatSocketKP2C4 activity, String param) {
        this.activity = activity;
        this.param = param;
    }

    @Override
    public void accept(Object result) {
        // The result is not read; only its arrival triggers the send.
        activity.sendParamData(param);
    }
}
