/*
 * Handles clicks on the device-add form, and the action code chooses between submitting, clearing
 * the nickname and opening the room picker. Submitting copies the fields into the activity and
 * validates them. It then either binds at once or first creates a room through GroupApi, with
 * DeviceAddCallback instances supplying the loading, result and error steps. The room picker
 * fetches user info, maps it to room rows with DeviceAddCallback code 2, and hands them to code 6
 * for display.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.json.DeviceUtils;

import com.fenmedex.neutral.R;

import java.util.regex.Pattern;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;

public final class DeviceAddClickHandler implements View.OnClickListener {

    public final int action;
    public final ActivityAppDeviceAdd activity;

    public DeviceAddClickHandler(ActivityAppDeviceAdd activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean errorState;
        View focusTarget;

        switch (action) {
            case 0:
                // Validate the input, create the room first if a new one was requested, then bind the device
                activity.serialNumber =
                        activity.binding.serialNumberField
                                .getText()
                                .toString()
                                .trim()
                                .replaceAll(" ", "")
                                .toUpperCase();

                activity.nickname = DeviceUtils.getTrimmedText((EditText) activity.binding.nicknameField);
                activity.devicePassword = DeviceUtils.getTrimmedText(activity.binding.passwordField);

                errorState = false;
                focusTarget = null;

                // Only the first failing check is reported; that field gets the error and the
                // focus.
                if (TextUtils.isEmpty(activity.serialNumber)) {
                    activity.binding.serialNumberField
                            .setError(activity.getString(R.string.msg_error_cannot_be_empty));
                    focusTarget = activity.binding.serialNumberField;
                    errorState = true;
                } else if (TextUtils.isEmpty(activity.devicePassword)) {
                    activity.binding.passwordField
                            .setError(activity.getString(R.string.msg_error_password_too_short));
                    focusTarget = activity.binding.passwordField;
                    errorState = true;
                } else if (activity.devicePassword.length() < 4) {
                    activity.binding.passwordField
                            .setError(activity.getString(R.string.msg_error_password_too_short));
                    focusTarget = activity.binding.passwordField;
                    errorState = true;
                }

                if (errorState) {
                    focusTarget.requestFocus();
                } else if (!Pattern.compile("[0-9]{12}").matcher(activity.serialNumber).matches()) {
                    activity.binding.serialNumberField.setError(activity.getString(R.string.text_enter_12_number));
                    activity.binding.serialNumberField.requestFocus();
                } else {
                    String roomName = DeviceUtils.getTrimmedText((EditText) activity.binding.roomField);
                    // With no room name the device is bound without any room step.
                    if (TextUtils.isEmpty(roomName)) {
                        activity.bindDevice();
                    } else if (activity.groupId == -1) {
                        Single apiObservable =
                                GroupApi.addGroup(activity.houseId, roomName);

                        Single request = apiObservable.doOnSubscribe(new DeviceAddCallback(activity, 2));
                        Single execution = request.doFinally(new DeviceAddCallback(activity, 1));
                        AutoDisposeConverter<Object> executor = activity.bindUntilDestroy();
                        // The chain is wrapped by the converter from bindUntilDestroy before
                        // subscribing; success goes to code 3 and errors to code 4.
                        executor.apply(execution).subscribe(new DeviceAddCallback(activity, 3), new DeviceAddCallback(activity, 4));
                    } else {
                        activity.bindDevice();
                    }
                }
                break;
            case 1:
                ((EditText) activity.binding.nicknameField).setText("");
                break;
            default:
                // Load the rooms of the current house and show them for selection
                Single apiObservable = DeviceApi.getUserInfo();

                Single request =
                        apiObservable.doOnSubscribe(new DeviceAddCallback(activity, 5));
                // apply code 2 turns the user info into room rows, and run code 3 dismisses
                // loading however the request ends.
                Single execution = request.map(new DeviceAddCallback(activity, 2)).doFinally(new DeviceAddCallback(activity, 3));
                AutoDisposeConverter<Object> executor = activity.bindUntilDestroy();
                executor.apply(execution).subscribe(new DeviceAddCallback(activity, 6), new DeviceAddCallback(activity, 7));
                break;
        }
    }
}
