/*
 * Handles the buttons on the room-details screen: 0 closes it, 1 saves the room, 2 selects every
 * device, and any other code clears the selection. A save takes one of three routes: it updates
 * the devices of an existing room whose name is unchanged, renames that room and then updates its
 * devices, or creates a new group in the house and adds the devices to it. The selection lives in
 * details.selectedNames as device keys, each the extraData value when non-empty and the deviceId
 * otherwise, and the device adapter is handed that same list. The outcome of each request goes to
 * AddRoomDetailsConsumer under the action code passed at its subscribe.
 */
package app.house.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.GroupApi;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityAddRoomDetails;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class AddRoomDetailsClickListener implements View.OnClickListener {
    public final ActivityAddRoomDetails details;
    public final int action;
    public AddRoomDetailsClickListener(ActivityAddRoomDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                int i = ActivityAddRoomDetails.initialIndex;
                details.finish();
                break;
            case 1:
                if (details.binding.editRoomName.getText().toString().equals(""))
                {
                    details.binding.editRoomName.setError(details.getString(R.string.msg_error_cannot_be_empty));
                    details.binding.editRoomName.requestFocus();
                    return;
                }
                // A room must get at least one device, and the toast explains why nothing was
                // sent.
                if (details.selectedNames.size() == 0){
                    String string = details.getResources().getString(R.string.text_select_device);
                    ToastHelper.show(details, string);
                    return;
                }
                String name = DeviceUtils.getTrimmedText(details.binding.editRoomName);
                Group room = details.room;
                // A non-null room means the screen is editing an existing group, and null means a
                // new one is created.
                if(room != null)
                {
                    // With the name unchanged, only the device list is sent. On success action 6
                    // closes the screen, and on failure action 7 shows the error as a toast and
                    // re-enables Save.
                    if(room.name.equals(name))
                    {
                        ArrayList<String> arr = details.selectedNames;
                        String[] strings = new String[arr.size()];
                        for (int m = 0; m < arr.size(); ++m) {
                            strings[m] = arr.get(m);
                        }
                        // room.type is passed as the group's identifier, the same value that the
                        // rename path sends as group_id.
                        Single<JsonNode> call = GroupApi.setGroupDevices(strings, details.room.type);
                        AutoDisposeConverter<JsonNode> executor = AutoDisposeLifecycle.scopeOnDestroy(details);
                        executor.apply(call)
                                .subscribe(new AddRoomDetailsConsumer(details,6), new AddRoomDetailsConsumer(details,7));
                        break;
                    }else{
                        Group renamed = details.room;
                        // The local group gets the new name only once the rename request succeeds.
                        ObjectNode params = JsonUtil.newObjectNode();
                        params.put("group_id", renamed.type);
                        params.put("new_name", name);
                        params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                        Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent4", "device_group_name_change", params)
                                .doOnSuccess(r -> renamed.name = name);
                        // After renaming, store the selected devices of the group
                        Single withDevices = call.flatMap(new AddRoomDetailsConsumer(details,3));
                        AutoDisposeLifecycle.scopeOnDestroy(details).apply(withDevices)
                                .subscribe(new AddRoomDetailsConsumer(details,8), new AddRoomDetailsConsumer(details,9));
                        break;
                    }
                }else{
                    // Action 2's apply reads group_id from this response, and uses 0 when the
                    // field is absent.
                    Single call = GroupApi.addGroup(details.houseId, name);
                    AddRoomDetailsConsumer onSubscribe = new AddRoomDetailsConsumer(details,3);
                    // Action 3 disables Save when the create call is subscribed, and run() turns
                    // it back on when the devices have also been added. This way repeated taps
                    // cannot start a second group meanwhile.
                    Single subscribed =
                            call.doOnSubscribe(onSubscribe);
                    // Create the group, then add the selected devices to it
                    Single finished = subscribed.flatMap(new AddRoomDetailsConsumer(details,2));
                    // doFinally runs after success, after failure or on disposal, so Save is
                    // turned back on in each case.
                    var withDevices = finished.doFinally(new AddRoomDetailsConsumer(details,1));
                    // Action 4 finishes the screen on success, and action 5 shows a failure from
                    // either request as a toast.
                    AutoDisposeLifecycle.scopeOnDestroy(details).apply(withDevices)
                            .subscribe(new AddRoomDetailsConsumer(details,4), new AddRoomDetailsConsumer(details,5));
                }
                break;
            case 2:
                // The list is cleared and refilled in place, so details.selectedNames stays the
                // instance that the rest of the screen reads.
                ArrayList<String> arr = details.selectedNames;
                arr.clear();
                List<Device> deviceList = details.deviceAdapter.getData();
                String name2;
                // Example: with three devices, one of which has a non-empty extraData, the list
                // holds two deviceIds plus that extraData value, and the count text shows 3.
                for (Device device : deviceList) {
                    name2 = device.deviceId;
                    if(!TextUtils.isEmpty(device.extraData))
                        name2 = device.extraData;
                    arr.add(name2);
                }
                String string2 = details.getResources().getString(R.string.text_choose_devices, Integer.valueOf(arr.size()));
                ((TextView) details.binding.textDeviceCount).setText(string2);
                details.deviceAdapter.selectedNames = arr;
                details.deviceAdapter.notifyDataSetChanged();
                // Swapping the two buttons offers Clear all as the next step.
                details.binding.buttonSelectAll.setVisibility(View.GONE);
                details.binding.buttonClearAll.setVisibility(View.VISIBLE);
                break;
            default:
                // After clearing, the count text shows 0 and Select all is offered again.
                details.selectedNames.clear();
                String string3 = details.getResources().getString(R.string.text_choose_devices, Integer.valueOf(details.selectedNames.size()));
                ((TextView) details.binding.textDeviceCount).setText(string3);
                details.deviceAdapter.selectedNames = details.selectedNames;
                details.deviceAdapter.notifyDataSetChanged();
                details.binding.buttonSelectAll.setVisibility(View.VISIBLE);
                details.binding.buttonClearAll.setVisibility(View.GONE);
        }
    }
}
