/*
 * Handles button clicks on the add-camera screen's dialogs. kind 0 validates the reset-password
 * form in order: old password, new password length, then confirmation. The first failed check
 * marks its field and reopens the dialog with the matching message. A valid form changes the
 * password through the server API when the device has no extraData, and through the camera object
 * otherwise. Any other kind publishes a DeviceAddedEvent and closes the activity.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.api.DeviceApi;
import event.DeviceAddedEvent;
import app.ui.TaggedDispatcher;
import app.util.AutoDisposeLifecycle;
import app.util.EventBus;

import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;

public final class CameraPasswordClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 means password reset, and any other value means finish.
     */
    public final int kind;
    public final ActivityAppDeviceAddCamera camera;

    public CameraPasswordClickListener(ActivityAppDeviceAddCamera activityAppDeviceAddCamera, int i) {
        this.kind = i;
        this.camera = activityAppDeviceAddCamera;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i1) {
        int kind = this.kind;
        ActivityAppDeviceAddCamera camera = this.camera;
        switch (kind) {
            case 0:
                String oldPwd = camera.oldPasswordField.getText().toString();
                String newPwd = camera.newPasswordField.getText().toString();
                String confirmPwd = camera.confirmPasswordField.getText().toString();
                // Errors are cleared before validating so that a message from an earlier attempt
                // does not stay on a field that now passes.
                camera.oldPasswordField.setError(null);
                camera.newPasswordField.setError(null);
                camera.confirmPasswordField.setError(null);
                //判断旧密码是否为空、小于4位或不正确
                boolean oldNewPwdFlag = TextUtils.isEmpty(oldPwd) || oldPwd.length() < 4 || !oldPwd.equals(camera.devicePassword);
                // passwordErrorMessages indexes 1 to 3 match the failed check (old, new, confirm);
                // index 0 is the default-password prompt that DeviceStateConsumer opens. Example:
                // old "1234" equals devicePassword and new is "abc", so this check passes and the
                // length check fails, giving index 2.
                if (oldNewPwdFlag) {
                    camera.oldPasswordField.setError(camera.getString(R.string.msg_common_passwd_error));
                    camera.showResetPasswordDialog(camera.passwordErrorMessages[1]);
                } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 4) {
                    camera.newPasswordField.setError(camera.getString(R.string.msg_error_password_too_short));
                    camera.showResetPasswordDialog(camera.passwordErrorMessages[2]);
                } else if (!confirmPwd.equals(newPwd)) {
                    // 判断确认密码是否正确
                    camera.confirmPasswordField.setError(camera.getString(R.string.msg_error_password_confirm));
                    camera.showResetPasswordDialog(camera.passwordErrorMessages[3]);
                } else if (TextUtils.isEmpty(camera.device.extraData)) {
                    // without a serial number the password is changed through the server
                    Single call = DeviceApi.changeDevicePassword(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), camera.serialNumber, camera.devicePassword, newPwd);
                    // The same kind-0 CameraAddCallback type serves as both the subscribe hook and
                    // the finally hook; a kind-1 instance is the error consumer below.
                    CameraAddCallback onSubscribe = new CameraAddCallback(camera, 0);
                    Single lifecycle = call.doOnSubscribe(onSubscribe);
                    CameraAddCallback onFinally = new CameraAddCallback(camera, 0);
                    Single withFinally = lifecycle.doFinally(onFinally);
                    // The Single passes through scopeOnDestroy(camera) before subscribing.
                    // DeviceNameSaver receives the successful result together with newPwd.
                    AutoDisposeLifecycle.scopeOnDestroy(camera).apply(withFinally)
                            .subscribe(new DeviceNameSaver(camera, newPwd, 0), new CameraAddCallback(camera, 1));
                } else {
                    // A device with extraData (the serial number set in DeviceStateConsumer)
                    // changes its password directly. TaggedDispatcher is passed tag 2 and newPwd.
                    camera.camera.changePassword(camera.devicePassword, newPwd, new TaggedDispatcher(2, camera, newPwd));
                }
                // Return keeps kind 0 from falling through into the finish branch.
                return;
            // Every kind other than 0 lands here: it announces the device and closes the screen
            // without checking any field.
            default:
                EventBus.INSTANCE.post(new DeviceAddedEvent(camera.device));
                camera.finish();
        }
    }


}
