/*
 * Serves as the shared RxJava callback for the device-add screen. One class acts as Consumer,
 * Function, Action and keyboard listener, and the action code given to the constructor picks which
 * branch an instance runs. DeviceAddClickHandler and DeviceAddDialogClickListener place instances
 * with different codes into request chains. Some accept codes show loading from doOnSubscribe, and
 * run dismisses it from doFinally. apply turns a House into room rows, or chip JSON into a Device,
 * and the remaining accept codes consume results or show errors. Every branch reads or writes
 * fields of the shared ActivityAppDeviceAdd, such as serialNumber, houseId, groupId and device.
 */
package com.fenmedex.app.activity.deviceConfig;

import app.binding.ListPopupBinding;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;

import app.api.DeviceApi;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import event.DeviceAddedEvent;
import app.device.store.DeviceRegistry;
import app.device.ViewUtils;
import app.util.EventBus;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.exception.UnknownDeviceTypeException;
import com.fenmedex.neutral.R;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;

public final class DeviceAddCallback implements KeyboardVisibilityEventListener, Action, Function, Consumer {

    /**
     * Picks the branch in every method, and one code means different things per method: 2 shows
     * loading in accept but maps a House in apply.
     */
    public final int action;
    public final ActivityAppDeviceAdd activity;

    public DeviceAddCallback(ActivityAppDeviceAdd activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * Hides the loading layout while the soft keyboard is open and shows it again once the
     * keyboard closes.
     */
    @Override
    public void onVisibilityChanged(boolean isOpen) {
        ((LinearLayout) this.activity.binding.loadingLayout).setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    public Object apply(Object item) throws UnknownDeviceTypeException {
        // Code 2 converts a House into the list that accept code 6 displays; every other code
        // treats the item as chip JSON and builds the Device.
        switch (action) {
            case 2:
                House house = (House) item;

                List groupObjects;
                // A null house yields an empty list, so the room sheet holds only the new-room
                // entry appended in accept code 6.
                if (house == null) {
                    groupObjects = new ArrayList<>();
                } else {
                    // Kept so that a later GroupApi.addGroup call in DeviceAddClickHandler creates
                    // the room in this house.
                    activity.houseId = house.houseId;
                    groupObjects =
                            (List) house.groups.stream().map(group -> {
                                        // One row map per room: its id and name.
                                        HashMap<String, Object> room = new HashMap<>();
                                        // RoomItemClickListener reads "id" back as an Integer and
                                        // treats -1 as the new-room entry.
                                        room.put("id", group.type);
                                        room.put("name", group.name);
                                        return room;
                                    })
                                    .collect(Collectors.toList());
                }

                return groupObjects;
            default:
                JsonNode chipInfo = (JsonNode) item;

                // path().asInt() gives 0 when the field is missing or not numeric, so an absent
                // type reaches the support check as 0.
                int type = chipInfo.path("type").asInt();
                int subtype = chipInfo.path("subtype").asInt();

                // Throwing inside a map step turns the stream into an error, so the subscriber's
                // error callback runs instead of receiving a Device.
                if (!DeviceApi.isSupportedDevice(activity.getApplicationContext(), type)) {
                    throw new UnknownDeviceTypeException();
                } else {
                    // A nickname typed on the form wins; otherwise the chip's own nickname is
                    // used, or "Unknown" when the JSON has none.
                    String deviceName =
                            TextUtils.isEmpty(activity.nickname)
                                    ? chipInfo.path("nickname").asText("Unknown")
                                    : activity.nickname;

                    activity.device =
                            new Device(
                                    activity.serialNumber,
                                    type,
                                    deviceName,
                                    activity.devicePassword,
                                    subtype
                            );

                    // The map is keyed by serial, so this replaces any earlier entry for the same
                    // serial number.
                    DeviceRegistry.devices.put(
                            activity.serialNumber,
                            JsonUtil.newObjectNode().put("k_close", true)
                    );

                    // Also kept on the activity, because the dialog listeners later read its
                    // deviceId and extraData.
                    return activity.device;
                }
        }
    }

    @Override
    public void accept(Object item) {
        // Codes 2, 5, 8 and 11 show loading; codes 4, 7 and 10, and any unlisted code such as 12,
        // show the error's localized message as a toast.
        switch (action) {
            case 0:
                TextViewEditorActionEvent apiResult = (TextViewEditorActionEvent) item;
                // 6 is EditorInfo.IME_ACTION_DONE, so pressing Done on the keyboard acts like
                // tapping the add button.
                if (apiResult.getActionId() == 6) {
                    activity.findViewById(R.id.button_add).callOnClick();
                }
                break;
            case 1:
                TextViewAfterTextChangeEvent keyEvent = (TextViewAfterTextChangeEvent) item;

                if (keyEvent.getEditable() != null) {
                    // Counts bytes of the trimmed text in the default charset, not characters:
                    // with UTF-8, 11 CJK characters take 33 bytes and are cut, while 30 ASCII
                    // letters pass.
                    boolean hasText = keyEvent.getEditable().toString().trim().getBytes().length > 30;
                    if (hasText) {
                        // Writing the text back fires another after-change event for the new
                        // value; the cursor is then moved to the end so typing continues after the
                        // kept part.
                        String truncated = ViewUtils.truncateToBytes(30, keyEvent.getEditable().toString().trim());

                        ((EditText) activity.binding.nicknameField).setText(truncated);
                        ((EditText) activity.binding.nicknameField).setSelection(truncated.length());
                    }

                    // Uses the untrimmed length, so a field holding only spaces still shows the
                    // clear icon.
                    activity.binding.clearIcon
                            .setVisibility(keyEvent.getEditable().length() > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            case 2:
                activity.showLoading();
                break;
            case 3:
                JsonNode response = (JsonNode) item;
                // group_id falls back to 0 when the add-group response lacks it, and the device is
                // then bound with that id.
                activity.groupId = response.path("group_id").asInt(0);
                activity.bindDevice();
                break;
            case 4:
                Throwable error = (Throwable) item;
                ToastHelper.show(activity, error.getLocalizedMessage());
                break;
            case 5:
                activity.showLoading();
                break;
            case 6:
                // Rows from apply code 2; the list is changed in place and then used directly as
                // the adapter's data.
                List groupData = (List) item;

                // Extra entry for creating a new room
                groupData.add(new RequestParams(activity));

                TransparentBottomSheetDialog dialog;
                SimpleAdapter adapter;
                ListView listView;

                ListPopupBinding popupBinding =
                        ListPopupBinding.inflate(LayoutInflater.from(activity));

                // Only the "name" key is shown, bound to text1 of each row.
                adapter =
                        new SimpleAdapter(
                                activity,
                                groupData,
                                R.layout.view_list_item_location,
                                new String[]{"name"},
                                new int[]{R.id.text1}
                        );

                listView = popupBinding.listView;
                listView.setAdapter(adapter);
                dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(popupBinding.rootLayout);
                dialog.show();

                // The listener gets the same list as the adapter, so a clicked position indexes
                // exactly the row that was displayed.
                listView.setOnItemClickListener(new RoomItemClickListener(activity, groupData, dialog, 0));
                break;
            case 7:
                Throwable err = (Throwable) item;
                ToastHelper.show(activity, err.getLocalizedMessage());
                break;
            case 8:
                activity.showLoading();
                break;
            case 9:
                Device addedDevice = (Device) item;
                // Config-add mode announces the device and then either offers next steps or goes
                // home; otherwise a form password equal to "123456" opens the reset prompt before
                // anything is announced.
                if (activity.isConfigAdd) {
                    EventBus.INSTANCE.post(new DeviceAddedEvent(addedDevice));

                    if (activity.showNextStepDialog) {
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.title_add_success);
                        builder.setMessage(R.string.text_select_next_action);
                        builder.setNegativeButton(
                                R.string.text_back_to_home,
                                new DeviceAddDialogClickListener(activity, 0)
                        );
                        builder.setPositiveButton(
                                R.string.text_continue_config_network,
                                new DeviceAddDialogClickListener(activity, 1)
                        );
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        activity.startActivity(new Intent(activity, ActivityAppHome.class));
                        activity.finish();
                    }
                } else if ("123456".equals(activity.devicePassword)) {
                    // Default password: ask the user to change it
                    activity.showResetPasswordDialog(activity.passwordErrorMessages[0]);
                } else {
                    EventBus.INSTANCE.post(new DeviceAddedEvent(addedDevice));
                    activity.finish();
                }
                break;
            case 10:
                Throwable throwable = (Throwable) item;
                ToastHelper.show(activity, throwable.getLocalizedMessage());
                break;
            case 11:
                activity.showLoading();
                break;
            default:
                Throwable throwableErr = (Throwable) item;
                ToastHelper.show(activity, throwableErr.getLocalizedMessage());
                break;
        }
    }

    @Override
    public void run() {
        // Every code dismisses loading, so any instance can serve as the doFinally step; doFinally
        // runs after success, error or disposal.
        switch (action) {
            case 1:
                activity.dismissLoading();
                break;
            case 3:
                activity.dismissLoading();
                break;
            case 5:
                activity.dismissLoading();
                break;
            default:
                activity.dismissLoading();
                break;
        }
    }
}
