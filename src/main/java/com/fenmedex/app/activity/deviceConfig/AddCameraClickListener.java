/*
 * Handles the two buttons of the add-camera screen, and the constructor's mode picks which one.
 * Mode 0 cleans up and checks the serial number and password typed into the activity's fields, and
 * stores them on the activity along with the nickname. It then either connects the camera at once
 * or first creates a room group named from the room field. Any other mode loads the user's house
 * and offers its rooms for picking. Each network step is bound to the activity's lifetime, and
 * CameraAddCallback instances handle its loading state, results and errors.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.json.DeviceUtils;

import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;

public final class AddCameraClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityAppDeviceAddCamera activity;

    public AddCameraClickListener(ActivityAppDeviceAddCamera activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                boolean valid = false;
                // The stored serial is trimmed, has every space removed and is upper-cased, so "
                // ab 12 " becomes "AB12".
                this.activity.serialNumber = ((EditText) this.activity.binding.editSerialNumber).getText().toString().trim().replaceAll(" ", "").toUpperCase();
                this.activity.nickname = DeviceUtils.getTrimmedText((EditText) this.activity.binding.editNickname);
                this.activity.devicePassword = DeviceUtils.getTrimmedText((EditText) this.activity.binding.editPassword);
                View view2 = null;
                if (TextUtils.isEmpty(this.activity.serialNumber)) {
                    ((EditText) this.activity.binding.editSerialNumber).setError(this.activity.getString(R.string.msg_error_cannot_be_empty));
                    view2 = (EditText) this.activity.binding.editSerialNumber;
                } else if (!TextUtils.isEmpty(this.activity.devicePassword) && (this.activity.devicePassword.length() < 4 ? 1 : 0) == 0) {
                    valid = true;
                } else {
                    ((EditText) this.activity.binding.editPassword).setError(this.activity.getString(R.string.msg_error_password_too_short));
                    view2 = (EditText) this.activity.binding.editPassword;
                }
                if (valid) {
                    String trimmedText = DeviceUtils.getTrimmedText((EditText) this.activity.binding.editRoomName);
                    if (TextUtils.isEmpty(trimmedText)) {
                        this.activity.connectCamera();
                        return;
                    } else if (this.activity.roomId != -1) {
                        this.activity.connectCamera();
                        return;
                    } else {
                        // A typed room name with no picked room is first created as a group in the
                        // default house; mode 7 then stores the returned id and connects the
                        // camera.
                        this.activity.bindUntilDestroy().apply(GroupApi.addGroup(this.activity.defaultHouseId, trimmedText).doOnSubscribe(new CameraAddCallback(this.activity, 6)).doFinally(new CameraAddCallback(this.activity, 3))).subscribe(new CameraAddCallback(this.activity, 7), new CameraAddCallback(this.activity, 8));
                        return;
                    }
                } else {
                    view2.requestFocus();
                    return;
                }
            default:
                int i3 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // Mode 4 maps the user info into a list of the house's rooms, and mode 10 shows
                // that list in a bottom sheet; modes 9 and 5 show and hide the loading view around
                // the request.
                Single userInfo = DeviceApi.getUserInfo();
                Single apiRequest = userInfo.doOnSubscribe(new CameraAddCallback(this.activity, 9));
                Single apiObservable = apiRequest.map(new CameraAddCallback(this.activity, 4));
                Single observableWrapper = apiObservable.doFinally(new CameraAddCallback(this.activity, 5));
                this.activity.bindUntilDestroy().apply(observableWrapper).subscribe(new CameraAddCallback(this.activity, 10), new CameraAddCallback(this.activity, 11));
                return;
        }
    }
}
