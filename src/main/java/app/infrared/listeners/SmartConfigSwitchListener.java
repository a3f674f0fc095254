/*
 * Responds to the smart-config on/off slip button. It sends the new enabled state through
 * SmartConfigApi, together with all configs collected from the activity and its work mode. Success
 * passes to a DeviceValueCallback and errors to a CallbackDispatcher bound to this listener, both
 * as side effects on the Single. The chain then goes through the activity's bindUntilDestroy
 * transformer before being subscribed.
 */
package app.infrared.listeners;

import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceValueCallback;

import com.fenmedex.app.SlipButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;

import app.api.SmartConfigApi;
import io.reactivex.rxjava3.core.Single;

public final class SmartConfigSwitchListener implements SlipButton.OnCheckListener {

    public final ActivityDeviceInfraredACSmartConfig activity;

    public SmartConfigSwitchListener(ActivityDeviceInfraredACSmartConfig activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckChanged(boolean checked) {
        Device device = activity.device;
        Single request = SmartConfigApi.setSmartConfigEnabled(device.deviceId, device.remark, checked, ActivityDeviceInfraredACSmartConfig.collectConfigs(activity), activity.workMode);
        DeviceValueCallback callback = new DeviceValueCallback(9);
        Single withCallback = request.doOnSuccess(callback);
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 13);
        Single withDispatcher = withCallback.doOnError(dispatcher);
        Single observable = withDispatcher.hide();
        // The subscribe callbacks are empty because results are handled in doOnSuccess and
        // doOnError; the error lambda still stops RxJava from routing an unhandled error to its
        // global handler.
        activity.bindUntilDestroy().apply(observable).subscribe(result -> { }, error -> { });
    }

    @Override
    public final void onThumbMoved() {

    }
}
