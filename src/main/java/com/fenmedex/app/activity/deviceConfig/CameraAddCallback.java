/*
 * Bundles the add-camera screen's Rx, text-watch and keyboard callbacks into one class, and the
 * mode given at construction picks the branch that runs. All instances read and write the same
 * activity fields: serial number, password, nickname, house id, room id and the Camera object. The
 * house lookup is mapped into a room list and shown in a bottom sheet. Creating a room stores its
 * id before the camera connects, subscribe opens the device connection, and mode 12 registers the
 * connected camera with the server. Loading is shown on subscribe and hidden by run(), while
 * errors surface as toasts.
 */
package com.fenmedex.app.activity.deviceConfig;

import app.binding.ListPopupBinding;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.api.DeviceApi;
import app.device.ViewUtils;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding4.widget.TextViewEditorActionEvent;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class CameraAddCallback implements Consumer, Action, KeyboardVisibilityEventListener, Function, SingleOnSubscribe {
    /**
     * Shared by all five interfaces, so one number can mean different things in each method; mode
     * 7, for example, stores a room id in accept but only hides loading in run.
     */
    public final int mode;
    public final ActivityAppDeviceAddCamera activity;

    public CameraAddCallback(ActivityAppDeviceAddCamera activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override // SingleOnSubscribe
    public final void subscribe(SingleEmitter connectEmitter) {
        int i = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
        Camera camera = new Camera(this.activity.serialNumber);
        this.activity.camera = camera;
        this.activity.camera.connect("admin", this.activity.devicePassword, 0, new CameraConnectCallback(this.activity, connectEmitter));
    }

    @Override // Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Disposable apiResponse = (Disposable) obj;
                int i = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                this.activity.showLoading();
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int i2 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                ToastHelper.show(this.activity, th.getLocalizedMessage());
                return;
            case 2:
                Throwable th2 = (Throwable) obj;
                int i3 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                ToastHelper.show(this.activity, th2.getLocalizedMessage());
                return;
            case 3:
                TextViewEditorActionEvent apiResult = (TextViewEditorActionEvent) obj;
                int i4 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // Action id 6 is EditorInfo.IME_ACTION_DONE, so pressing Done on the keyboard acts
                // like tapping the add button.
                if (apiResult.getActionId() == 6) {
                    this.activity.findViewById(R.id.button_add).callOnClick();
                    return;
                }
                return;
            case 4:
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) obj;
                int i5 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    String trim = editable.toString().trim();
                    // The nickname limit is 30 bytes in the default charset (UTF-8 on Android),
                    // not 30 characters. Eleven three-byte characters make 33 bytes and go through
                    // ViewUtils.truncateBytes, and the cursor is then moved to the end of the
                    // shortened text.
                    if (trim.getBytes().length > 30) {
                        String truncateBytes = ViewUtils.truncateBytes(30, trim);
                        ((EditText) this.activity.binding.editNickname).setText(truncateBytes);
                        ((EditText) this.activity.binding.editNickname).setSelection(truncateBytes.length());
                        return;
                    }
                    return;
                }
                return;
            case 5:
                CharSequence charSequence = (CharSequence) obj;
                int i6 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // Keeps only ASCII letters and digits, so "ab-c 1" becomes "abc1".
                String trim2 = Pattern.compile("[^a-zA-Z0-9]").matcher(charSequence.toString()).replaceAll("").trim();
                // The field is rewritten only when filtering changed the text. setText fires
                // another change event, and on that pass the text already matches, which ends the
                // loop.
                if (!charSequence.toString().equals(trim2)) {
                    ((EditText) this.activity.binding.editPassword).setText(trim2);
                    ((EditText) this.activity.binding.editPassword).setSelection(trim2.length());
                    return;
                }
                return;
            case 6:
                Disposable apiResponse2 = (Disposable) obj;
                int i7 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                this.activity.showLoading();
                return;
            case 7:
                JsonNode jsonNode = (JsonNode) obj;
                int i8 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // A response without group_id gives 0; whatever is stored here is later sent as
                // group_id when the camera is registered.
                this.activity.roomId = jsonNode.path("group_id").asInt(0);
                this.activity.connectCamera();
                return;
            case 8:
                Throwable th3 = (Throwable) obj;
                int i9 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                ToastHelper.show(this.activity, th3.getLocalizedMessage());
                return;
            case 9:
                Disposable apiResponse3 = (Disposable) obj;
                int i10 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                this.activity.showLoading();
                return;
            case 10:
                List list = (List) obj;
                int i11 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // The RequestParamsMap entry is appended after the house's rooms, so it always
                // appears as the last row of the picker.
                list.add(new RequestParamsMap(this.activity));
                ListPopupBinding inflate = ListPopupBinding.inflate(LayoutInflater.from(this.activity));
                SimpleAdapter simpleAdapter = new SimpleAdapter(this.activity, list, R.layout.view_list_item_location, new String[]{"name"}, new int[]{R.id.text1});
                ListView listView = inflate.listView;
                listView.setAdapter(simpleAdapter);
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(this.activity);
                transparentBottomSheetDialog.setContentView(inflate.rootLayout);
                transparentBottomSheetDialog.show();
                // The listener receives the same list and the dialog it is shown in, so it can map
                // a clicked position back to its entry.
                listView.setOnItemClickListener(new RoomItemClickListener(this.activity, list, transparentBottomSheetDialog, 1));
                return;
            case 11:
                Throwable th4 = (Throwable) obj;
                int i12 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                ToastHelper.show(this.activity, th4.getLocalizedMessage());
                return;
            case 12:
                Camera camera = (Camera) obj;
                String serialNumber = this.activity.serialNumber;
                String password = this.activity.devicePassword;
                String nickname = this.activity.nickname;
                int houseId = this.activity.defaultHouseId;
                int roomId = this.activity.roomId;
                Logger logger = DeviceApi.logger;
                // Builds the registration parameters. uuid, pwd, device_type 64 and user_id are
                // always sent; nickname is sent only when non-empty, and group_id and house_id
                // only when not -1. For example, an empty nickname with room 5 and house -1 sends
                // uuid, pwd, device_type, group_id and user_id.
                ObjectNode objectNode = DeviceUtils.createObjectNode("uuid", serialNumber, "pwd", password);
                objectNode.put("device_type", 64);
                if (!TextUtils.isEmpty(nickname)) {
                    objectNode.put("nickname", nickname);
                }
                if (roomId != -1) {
                    objectNode.put("group_id", roomId);
                }
                if (houseId != -1) {
                    objectNode.put("house_id", houseId);
                }
                objectNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single apiCall = JsonRpcClient.INSTANCE.ubusCall("pet_mgr", "user_add_camera", objectNode);
                // Success goes to DeviceStateConsumer with device type 64 and the same
                // credentials. Errors are toasted by the default branch (mode 14), and mode 7 in
                // run() hides the loading view either way.
                DeviceStateConsumer addCameraFailHandler = new DeviceStateConsumer(this.activity, 64, serialNumber, password, 0);
                Single apiRequest = apiCall.doOnSuccess(addCameraFailHandler);
                var apiRequest2 = apiRequest.doOnError(new CameraAddCallback(this.activity, 14));
                Single observableWrapper = apiRequest2.doFinally(new CameraAddCallback(this.activity, 7));
                // Subscribed without handlers because the operators above already handle success,
                // error and cleanup; bindUntilDestroy ties the request to the activity's lifetime.
                this.activity.bindUntilDestroy().apply(observableWrapper.hide()).subscribe();
                return;
            case 13:
                Throwable th5 = (Throwable) obj;
                int i15 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                // The loading view is hidden before the error toast appears.
                this.activity.dismissLoading();
                ToastHelper.show(this.activity, th5.getLocalizedMessage());
                return;
            default:
                Throwable th6 = (Throwable) obj;
                int i16 = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
                ToastHelper.show(this.activity, th6.getLocalizedMessage());
                return;
        }
    }

    @Override // Function
    public final Object apply(Object obj) {
        // Turns the house lookup into the room list for the picker and records the house's id as
        // defaultHouseId, which later room creation and camera registration use. A null house
        // gives an empty list and leaves defaultHouseId unchanged.
        List list;
        House house = (House) obj;
        int i = ActivityAppDeviceAddCamera.DEFAULT_FLAG;
        ActivityAppDeviceAddCamera activity = this.activity;
        if (house == null) {
            list = new ArrayList();
        } else {
            activity.defaultHouseId = house.houseId;
            list = (List) CommonUtils.mapWithIndex(8, house.groups.stream()).collect(Collectors.toList());
        }
        return list;
    }

    @Override // Action
    public final void run() {
        // Every mode only hides the loading view, which is why each request uses it as its
        // doFinally step.
        switch (this.mode) {
            case 0:
                this.activity.dismissLoading();
                return;
            case 3:
                this.activity.dismissLoading();
                return;
            case 5:
                this.activity.dismissLoading();
                return;
            default:
                this.activity.dismissLoading();
                return;
        }
    }

    @Override // KeyboardVisibilityEventListener
    public final void onVisibilityChanged(boolean isOpen) {
        // In every mode, hides the bottom button bar while the soft keyboard is open and shows it
        // again once the keyboard closes.
        int visibility = View.VISIBLE;
        switch (this.mode) {
            case 1:
                LinearLayout linearLayout = (LinearLayout) this.activity.binding.layoutBottom;
                if (isOpen) {
                    visibility = View.GONE;
                }
                linearLayout.setVisibility(visibility);
                return;
            default:
                LinearLayout linearLayout2 = (LinearLayout) this.activity.binding.layoutBottom;
                if (isOpen) {
                    visibility = View.GONE;
                }
                linearLayout2.setVisibility(visibility);
                return;
        }
    }
}
