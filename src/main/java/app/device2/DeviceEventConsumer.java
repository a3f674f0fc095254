/*
 * Reacts to device events for an activity, and the handle picks the event type: 0 for password
 * errors, any other value for remark changes.
 */
package app.device2;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;

import app.device.PasswordErrorDialog;
import event.PasswordErrorEvent;
import event.RemarkChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceEventConsumer implements Consumer {

    public final int handle;

    public final AbstractDeviceActivity activity;

    public DeviceEventConsumer(AbstractDeviceActivity activity, int handle) {
        this.handle = handle;
        this.activity = activity;
    }

    @Override
    public final void accept(Object what) {
        switch (this.handle) {
            case 0 -> {
                PasswordErrorEvent event = (PasswordErrorEvent) what;
                Device device = activity.device;
                // The dialog opens only when a device is loaded and the event names the same
                // device id.
                if (device != null && device.deviceId.equals(event.deviceId)) {
                    PasswordErrorDialog.show(activity.getSupportFragmentManager(), activity.device);
                }
            }
            default -> {
                RemarkChangedEvent event = (RemarkChangedEvent) what;
                // Unlike handle 0 there is no null check here, so the activity's device must be
                // set before a remark event arrives.
                activity.device.remark = event.remark;
            }
        }
    }
}
