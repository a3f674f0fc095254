/*
 * Reacts to a tap in the room bottom sheet, for the device-add screen (code 0) or the camera-add
 * screen (any other code). The tapped position indexes the same list of maps the sheet's adapter
 * shows. The row's "id" becomes the chosen room and its "name" is copied into the room field. An
 * id of -1 instead opens an add-room dialog; EditTextLengthLimiter watches its name field, and its
 * OK button goes to DialogActionClickListener.
 */
package com.fenmedex.app.activity.deviceConfig;

import app.binding.EditNameDialogBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.component.BaseActivity;
import app.dialog.TransparentBottomSheetDialog;
import account.ui.DialogActionClickListener;

import com.fenmedex.neutral.R;

import java.util.List;
import java.util.Map;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public final class RoomItemClickListener implements AdapterView.OnItemClickListener {

    public final int action;
    public final BaseActivity activity;
    /**
     * Rows are maps with an Integer "id" and a String "name", shared with the sheet's adapter.
     */
    public final List items;
    public final TransparentBottomSheetDialog dialog;

    public RoomItemClickListener(BaseActivity activity, List items, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        String levelStr;
        List data;

        switch (action) {
            case 0:
                ActivityAppDeviceAdd addActivity = (ActivityAppDeviceAdd) activity;

                data = items;
                Map roomInfo = (Map) data.get(position);

                // Stored even when it is -1; DeviceAddClickHandler reads -1 as a request to create
                // the room through GroupApi before binding.
                addActivity.groupId = (Integer) roomInfo.get("id");
                levelStr = (String) roomInfo.get("name");

                // -1 is the entry for creating a new room
                if (addActivity.groupId == -1) {
                    EditNameDialogBinding dialogBinding =
                            EditNameDialogBinding.inflate(LayoutInflater.from(addActivity));

                    InitialValueObservable request =
                            RxTextView.afterTextChangeEvents(dialogBinding.nameEditText);

                    AutoDisposeConverter<Object> executor = addActivity.bindUntilDestroy();
                    // Every text change in the name field goes to the limiter, through a
                    // subscription wrapped by bindUntilDestroy.
                    executor.apply(request).subscribe(new EditTextLengthLimiter(dialogBinding, 0));

                    AlertDialog.Builder dialogBuilder =
                            new AlertDialog.Builder(addActivity);
                    dialogBuilder.setTitle(R.string.title_add_room);
                    dialogBuilder.setMessage(R.string.text_input_room_name_1);
                    View container = dialogBinding.rootLayout;
                    dialogBuilder.setView(container);

                    // Both buttons start with no listener; the positive one is replaced after
                    // show(), so tapping OK runs DialogActionClickListener instead of closing the
                    // dialog at once.
                    dialogBuilder.setNegativeButton(R.string.common_button_cancel, null);
                    dialogBuilder.setPositiveButton(R.string.common_button_ok, null);

                    AlertDialog createdDialog = dialogBuilder.show();
                    // getButton returns the button only once the dialog has been shown, so this
                    // has to follow show().
                    Button okButton = createdDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);

                    View.OnClickListener okBtnListener =
                            new DialogActionClickListener(addActivity, dialogBinding, createdDialog, 3);
                    okButton.setOnClickListener(okBtnListener);
                } else {
                    ((EditText) addActivity.binding.roomField).setText(levelStr);
                }

                // Runs in both branches, so the sheet closes whether a room was picked or the
                // add-room dialog opened.
                dialog.dismiss();
                break;
            default:
                ActivityAppDeviceAddCamera addCamerasActivity = (ActivityAppDeviceAddCamera) activity;

                data = items;
                Map roomInfo2 = (Map) data.get(position);

                // Same flow as code 0, but the id goes to the camera screen's roomId, and OK uses
                // DialogActionClickListener code 4.
                addCamerasActivity.roomId = (Integer) roomInfo2.get("id");
                levelStr = (String) roomInfo2.get("name");

                if (addCamerasActivity.roomId == -1) {
                    EditNameDialogBinding dialogBinding2 =
                            EditNameDialogBinding.inflate(LayoutInflater.from(addCamerasActivity));

                    InitialValueObservable request2 =
                            RxTextView.afterTextChangeEvents(dialogBinding2.nameEditText);

                    AutoDisposeConverter<Object> executor2 = addCamerasActivity.bindUntilDestroy();
                    executor2.apply(request2).subscribe(new EditTextLengthLimiter(dialogBinding2, 1));

                    AlertDialog.Builder dialogBuilder2 =
                            new AlertDialog.Builder(addCamerasActivity);
                    dialogBuilder2.setTitle(R.string.title_add_room);
                    dialogBuilder2.setMessage(R.string.text_input_room_name_1);

                    View dialogContainer = dialogBinding2.rootLayout;
                    dialogBuilder2.setView(dialogContainer);

                    dialogBuilder2.setNegativeButton(R.string.common_button_cancel, null);
                    dialogBuilder2.setPositiveButton(R.string.common_button_ok, null);

                    AlertDialog createdDialog2 = dialogBuilder2.show();
                    Button okButton2 = createdDialog2.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                    View.OnClickListener okBtnListener2 = new DialogActionClickListener(addCamerasActivity, dialogBinding2, createdDialog2, 4);
                    okButton2.setOnClickListener(okBtnListener2);
                } else {
                    ((EditText) addCamerasActivity.binding.roomField).setText(levelStr);
                }

                dialog.dismiss();
                break;
        }
    }
}
