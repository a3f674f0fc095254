/*
 * Serves a device activity in three roles that share its device field. As an activity-result
 * callback it takes a new device name from the returned intent. As a predicate it filters Long
 * values. As a function it maps each Long value to a device lookup request.
 */
package app.device2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;

import app.api.DeviceApi;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

public final class DeviceActivityCallback implements ActivityResultCallback,
                                                     Predicate,
                                                     Function {
    public final DeviceBaseActivity activity;

    public DeviceActivityCallback(DeviceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        ActivityResult result = (ActivityResult) value;

        Intent intent = result.getData();
        // A missing data intent, or any result code other than RESULT_OK, leaves the device name
        // and title untouched.
        if (intent != null) {
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                activity.device.name = intent.getStringExtra("name");
                activity.setTitle(activity.device.name);
            }
        }
    }

    @Override
    public final boolean test(Object value) {
        Long aLong = (Long) value;
        // Passes when local sending is off, and always passes for an ActivityDeviceSensorKP7C3
        // activity.
        return !activity.sendLocal || activity instanceof ActivityDeviceSensorKP7C3;
    }

    @Override
    public final Object apply(Object o) {
        Long tick = (Long) o;
        int mode = DeviceBaseActivity.DEFAULT_MODE;

        Single apiCall = DeviceApi.getByService(activity.device.deviceId);
        DeviceBaseCallback callback = new DeviceBaseCallback(activity, 5);

        // doOnError only observes: the error goes to the handle-5 DeviceBaseCallback and still
        // reaches the subscriber.
        Single request = apiCall.doOnError(callback);

        return request.hide();
    }
}
