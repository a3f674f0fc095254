/*
 * Answers the buttons of dialogs raised on the device-add screen, with one action code per button.
 * Codes 0 and 1 come from the add-success dialog and either go home or return the serial number as
 * a result. Code 2 validates the reset-password dialog and sends the change request, and any other
 * code announces the device and closes the screen. When validation fails, the reset dialog is
 * shown again through showResetPasswordDialog with a message taken from passwordErrorMessages.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import app.api.DeviceApi;
import app.ui.TaggedDispatcher;
import event.DeviceAddedEvent;
import app.util.AutoDisposeLifecycle;
import app.util.EventBus;

import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;

public final class DeviceAddDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityAppDeviceAdd activity;

    public DeviceAddDialogClickListener(ActivityAppDeviceAdd activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, ActivityAppHome.class));
                activity.finish();
                break;
            case 1:
                // The serial number is returned under "sn".
                Intent dataIntent = new Intent();

                // setResult comes before finish so that the caller receives RESULT_OK together
                // with this extra.
                dataIntent.putExtra("sn", activity.device.deviceId);
                activity.setResult(Activity.RESULT_OK, dataIntent);
                activity.finish();
                break;
            case 2:
                ActivityAppDeviceAdd addActivity = activity;

                String oldPwd =
                        addActivity.oldPasswordField.getText().toString();
                String newPassword =
                        addActivity.newPasswordField.getText().toString();
                String confirmPwd =
                        addActivity.confirmPasswordField.getText().toString();

                // Clears errors left by a previous attempt before checking again.
                addActivity.oldPasswordField.setError(null);
                addActivity.newPasswordField.setError(null);
                addActivity.confirmPasswordField.setError(null);

                // The old password must equal the one typed on the form and be at least 4
                // characters long.
                boolean validOldPwd =
                        oldPwd.equals(addActivity.devicePassword)
                                && !TextUtils.isEmpty(oldPwd)
                                && oldPwd.length() >= 4;

                if (!validOldPwd) {
                    addActivity.oldPasswordField.setError(addActivity.getString(R.string.msg_common_passwd_error));
                    // The message index tells the cases apart: 1 for a wrong old password, 3 for a
                    // mismatched confirmation, 2 for a new password shorter than 4.
                    addActivity.showResetPasswordDialog(addActivity.passwordErrorMessages[1]);
                } else if (!TextUtils.isEmpty(newPassword) && newPassword.length() >= 4) {
                    if (!confirmPwd.equals(newPassword)) {
                        addActivity.confirmPasswordField.setError(addActivity.getString(R.string.msg_error_password_confirm));
                        addActivity.showResetPasswordDialog(addActivity.passwordErrorMessages[3]);
                    } else if (TextUtils.isEmpty(addActivity.device.extraData)) {
                        Single apiObservable =
                                DeviceApi.changeDevicePassword(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), addActivity.serialNumber, addActivity.devicePassword, newPassword);

                        Single wrapper =
                                apiObservable.doOnSubscribe(new DeviceAddCallback(addActivity, 11)).doFinally(new DeviceAddCallback(addActivity, 6));

                        // Scoped to the activity's destruction. Success goes to
                        // TaggedDispatcher with the new password, and an error reaches action
                        // 12, which shows a toast.
                        AutoDisposeLifecycle.scopeOnDestroy(addActivity)
                                .apply(wrapper)
                                .subscribe(new TaggedDispatcher(9, addActivity, newPassword), new DeviceAddCallback(addActivity, 12));
                    }
                } else {
                    addActivity.newPasswordField.setError(addActivity.getString(R.string.msg_error_password_too_short));
                    addActivity.showResetPasswordDialog(addActivity.passwordErrorMessages[2]);
                }
                break;
            default:
                EventBus.INSTANCE.post(new DeviceAddedEvent(activity.device));
                activity.finish();
                break;
        }
    }
}
