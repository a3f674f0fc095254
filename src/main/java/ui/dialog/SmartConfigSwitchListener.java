/*
 * Sends the new state of the smart-config switch to the device through SmartConfigApi. The request
 * carries the device id, the remark, the bits extracted from the activity and its work mode. The
 * resulting Single gets a success hook and an error hook, is hidden, is bound to the activity's
 * lifecycle through bindUntilDestroy, and is subscribed with empty handlers. Any reaction to the
 * result therefore comes from those two hooks.
 */
package ui.dialog;

import app.device.ui.CallbackDispatcher;

import app.boiler.linkage.DeviceCallbacks;

import app.api.SmartConfigApi;


import com.fenmedex.app.SlipButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import io.reactivex.rxjava3.core.Single;

public final class SmartConfigSwitchListener implements SlipButton.OnCheckListener {
    public final ActivityDeviceThermostatSmartConfig activity;

    public SmartConfigSwitchListener(ActivityDeviceThermostatSmartConfig activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckChanged(boolean checked) {
        ActivityDeviceThermostatSmartConfig owner = this.activity;
        Device device = owner.device;
        Single request = SmartConfigApi.setSmartConfigEnabled(device.deviceId, device.remark, checked, ActivityDeviceThermostatSmartConfig.extractBits(owner), owner.workMode);
        DeviceCallbacks deviceCallbacks = new DeviceCallbacks(8);
        Single mapped = request.doOnSuccess(deviceCallbacks);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 20);
        Single dispatched = mapped.doOnError(callbackDispatcher);
        Single chainWrapper = dispatched.hide();
        owner.bindUntilDestroy().apply(chainWrapper)
                .subscribe(result -> { }, error -> { });
    }

    @Override
    public final void onThumbMoved() {
    }
}
