/*
 * Bundles the callbacks of the room-details screen into one class that can act as an RxJava
 * Consumer, Function and Action and as an adapter item-click listener. The action code chooses the
 * branch and the type that obj is cast to. The device list and the existing room's selection load
 * through accept, and AddRoomDetailsClickListener builds its save chains from apply, accept and
 * run. Item taps toggle a device in details.selectedNames. In each of these paths a device key is
 * the extraData value when non-empty and the deviceId otherwise, so selections made in one path
 * match those made in the others.
 */
package app.house.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.device.ViewUtils;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.util.JsonUtil;
import app.dialog.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;

public final class AddRoomDetailsConsumer implements Consumer, BaseQuickAdapter.OnItemClickListener, Action, Function {
    public final ActivityAddRoomDetails details;
    public final int action;
    public AddRoomDetailsConsumer(ActivityAddRoomDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0:
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                int i = ActivityAddRoomDetails.initialIndex;
                // Only an over-long name is rewritten, and it then also loses its surrounding
                // spaces, because the truncation works on the trimmed text.
                String editable = event.getEditable().toString().trim();
                // Keep the room name within 30 bytes
                if (editable.getBytes().length > 30) {
                    String string = ViewUtils.truncateBytes(30, editable);
                    details.binding.editRoomName.setText(string);
                    // setText moves the cursor to the start, so this line puts it back at the end
                    // of the shortened name.
                    details.binding.editRoomName.setSelection(string.length());
                }
                break;
            case 1:
                DeviceApi.HouseState state = (DeviceApi.HouseState) obj;
                int j = ActivityAddRoomDetails.initialIndex;
                // getCurrentHouseOrDefault supplies the devices that the user can choose from.
                ArrayList<Device> deviceList = state.getCurrentHouseOrDefault().devices;
                details.deviceAdapter.setNewData(deviceList);
                // Only an existing room loads its current devices. The result goes to action 10,
                // which falls into the default case below, and a failure goes to ActionDispatcher
                // with code 20.
                if(details.room != null)
                {
                    details.binding.editRoomName.setEnabled(true);
                    Single groupInfo = GroupApi.getGroupInfo(details, details.room.type, AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    details.bindUntilDestroy().apply(groupInfo)
                            .subscribe(new AddRoomDetailsConsumer(details,10), new ActionDispatcher(20));
                }
                break;
            case 2:
                Throwable e = (Throwable) obj;
                int i2 = ActivityAddRoomDetails.initialIndex;
                ToastHelper.show(details, e.getLocalizedMessage());
                break;
            case 3:
                // Runs when the create request is subscribed, and Save stays off until run() turns
                // it on again.
                Disposable apiResponse = (Disposable) obj;
                details.binding.buttonSave.setEnabled(false);
                break;
            // Actions 4, 6 and 8 are the success ends of the create, same-name and rename saves,
            // and each one closes the screen.
            case 4:
                JsonNode n2 = (JsonNode) obj;
                int i3 = ActivityAddRoomDetails.initialIndex;
                details.finish();
                break;
            case 5:
                Throwable e2 = (Throwable) obj;
                int i4 = ActivityAddRoomDetails.initialIndex;
                ToastHelper.show(details, e2.getLocalizedMessage());
                break;
            case 6:
                JsonNode n3 = (JsonNode) obj;
                int i5 = ActivityAddRoomDetails.initialIndex;
                details.finish();
                break;
            case 7:
                Throwable e3 = (Throwable) obj;
                int i6 = ActivityAddRoomDetails.initialIndex;
                ToastHelper.show(details, e3.getLocalizedMessage());
                // Among the failure branches, only action 7 re-enables Save.
                details.binding.buttonSave.setEnabled(true);
                break;
            case 8:
                JsonNode n4 = (JsonNode) obj;
                int i7 = ActivityAddRoomDetails.initialIndex;
                details.finish();
                break;
            case 9:
                Throwable e4 = (Throwable) obj;
                int i8 = ActivityAddRoomDetails.initialIndex;
                ToastHelper.show(details, e4.getLocalizedMessage());
                break;
            default:
                // Appends the key of each device the room already holds to selectedNames without
                // clearing the list first, then refreshes the adapter and the count. Example:
                // starting from an empty selection, a room with two devices and no extraData adds
                // both deviceIds, and the count text shows 2.
                ArrayList<Device> arr = (ArrayList<Device>) obj;
                int i9 = ActivityAddRoomDetails.initialIndex;
                Iterator<Device> it = arr.iterator();
                while (it.hasNext()) {
                    Device device = it.next();
                    String str = device.deviceId;
                    if(!TextUtils.isEmpty(device.extraData))
                        str = device.extraData;
                    details.selectedNames.add(str);
                }
                details.deviceAdapter.selectedNames = details.selectedNames;
                details.deviceAdapter.notifyDataSetChanged();
                String stringSelectCount = details.getResources().getString(R.string.text_choose_devices, Integer.valueOf(details.selectedNames.size()));
                ((TextView) details.binding.textDeviceCount).setText(stringSelectCount);
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (action) {
            case 2:
                JsonNode n = (JsonNode) obj;
                int i = ActivityAddRoomDetails.initialIndex;
                // A response without group_id gives 0, and that 0 is then sent as the group id.
                int intValue = n.path("group_id").asInt(0);
                ArrayList<String> arr = details.selectedNames;
                ObjectNode params = JsonUtil.newObjectNode();
                ArrayNode devices = JsonUtil.newArrayNode();
                // Each selected key goes into the devices array in selection order.
                for (String name : arr) {
                    devices.add(name);
                }
                params.set("devices", devices);
                params.put("group_id", intValue);
                params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                return JsonRpcClient.INSTANCE.ubusCall("group_conf", "group_add_device", params);
            default:
                JsonNode n2 = (JsonNode) obj;
                ArrayList<String> arr2 = details.selectedNames;
                String[] strings = new String[arr2.size()];
                for (int m = 0; m < arr2.size(); ++m) {
                    strings[m] = arr2.get(m);
                }
                // This branch reads details.room, so it serves the rename path, where room has
                // already been checked to be non-null.
                return GroupApi.setGroupDevices(strings, details.room.type);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
        // Toggles the tapped device's key: a key that is already selected is removed, and any
        // other key is appended. Example: tapping the same device twice leaves the same keys
        // selected, but that key moves to the end of the list.
        Device device = (Device) details.deviceAdapter.getData().get(p);
        String str = device.deviceId;
        if(!TextUtils.isEmpty(device.extraData))
            str = device.extraData;
        if (details.selectedNames.contains(str)) {
            details.selectedNames.remove(str);
        } else {
            details.selectedNames.add(str);
        }
        details.deviceAdapter.selectedNames = details.selectedNames;
        details.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void run() {
        // Passed to doFinally in the create chain, so it restores Save however that chain ends.
        details.binding.buttonSave.setEnabled(true);
    }
}
