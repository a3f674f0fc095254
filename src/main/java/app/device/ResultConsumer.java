/*
 * Rx success consumer whose action picks one of two handlers. Action 0 records a changed device
 * password for a PasswordErrorDialog. Any other value returns a phone number and SMS code from an
 * SmsInputCodeFragment to the calling activity and finishes it. target and payload are untyped, so
 * each action must be built with the matching pair, or accept() fails with ClassCastException; the
 * result argument is not used.
 */
package app.device;

import android.app.Activity;
import android.content.Intent;

import app.device.store.DeviceRegistry;
import event.DevicePasswordChangedEvent;
import app.login.SmsInputCodeFragment;
import app.util.EventBus;

import com.fenmedex.app.adapter.Device;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Optional;

public final class ResultConsumer implements Consumer {

    // 0: 修改设备密码成功, 其他: 短信验证码提交成功
    public final int action;
    /**
     * A PasswordErrorDialog for action 0, an SmsInputCodeFragment otherwise.
     */
    public final Object target;
    /**
     * The new password String for action 0, an Optional SMS code otherwise.
     */
    public final Object payload;

    public ResultConsumer(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object result) {
        int action = this.action;
        Object payload = this.payload;
        Object target = this.target;
        switch (action) {
            case 0: {
                PasswordErrorDialog dialog = (PasswordErrorDialog) target;
                String password = (String) payload;
                // Tags the host activity's intent with opt=modifyPassword for whoever reads it
                // later.
                dialog.activity.getIntent().putExtra("opt", "modifyPassword");
                Device device = dialog.device;
                // The new password goes into the device's remark field before the device is stored
                // in DeviceRegistry under its id.
                device.remark = password;
                DeviceRegistry.put(device, device.deviceId);
                // Posted only after the registry update, so listeners find the updated device
                // stored.
                EventBus.instance.post(new DevicePasswordChangedEvent(dialog.device.deviceId, password));
                return;
            }
            default: {
                SmsInputCodeFragment fragment = (SmsInputCodeFragment) target;
                Optional smsCode = (Optional) payload;
                int mode = SmsInputCodeFragment.DEFAULT_MODE;
                Intent intent = new Intent();
                intent.putExtra("phone", fragment.phone);
                // An empty Optional is sent as an empty sms_code.
                intent.putExtra("sms_code", (String) smsCode.orElse(""));
                // RESULT_OK and the intent are set before finish(), so the caller receives them.
                fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                fragment.requireActivity().finish();
                return;
            }
        }
    }
}
