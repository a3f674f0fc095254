/*
 * Runs the OK button of a delete confirmation dialog, using an integer action code to pick what is
 * deleted and from which screen. Codes 0 to 2 and the default branch send a JSON-RPC ubus call
 * that removes a house, room, automation or infrared channel. Each result goes to consumers built
 * from the host screen and the list position. Code 3 sends nothing and only moves an item between
 * two local adapters. The target and data given to the constructor must have the types the chosen
 * code casts them to, or the click throws ClassCastException.
 */
package app.house.listener;

import android.content.DialogInterface;
import android.util.Pair;

import app.device.ui.CallbackDispatcher;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityHouseKeeping;
import com.fenmedex.app.activity.house.ActivityRoomManage;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.user.AuthStore;

import app.json.DeviceUtils;
import app.callback.ActionConsumer;
import app.device.infrared.ChannelListConsumer;
import app.infrared.ui.InfraredDeviceType;
import app.scene.listener.IntelAutoFragment;
import app.scene.listener.IntelAutoListConsumer;
import app.util.JsonUtil;
import app.jsonrpc.JsonRpcClient;
import io.reactivex.rxjava3.core.Single;

/**
 * ViewActionListener builds these with the code it handled itself, so codes 0, 1 and 2 here match
 * its house, room and automation branches.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int action;

    public final Object target;

    public final Object data;

    /**
     * Index of the deleted item in the host's list. It is passed on to the success consumers and,
     * for code 3, removed from the added adapter.
     */
    public final int position;

    /**
     * Arguments are stored unchanged, and nothing is checked until onClick casts them.
     */
    public DeleteConfirmListener(int position, int action, Object target, Object data) {
        this.action = action;
        this.target = target;

        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any code other than 0 to 3 falls to the channel branch, so an unknown code still casts
        // target to the channel list screen.
        switch (action) {
            case 0:
                ActivityHouseKeeping activityHouseKeeping = (ActivityHouseKeeping) target;
                House house = (House) data;
                int houseId = house.houseId;
                ObjectNode params1 = JsonUtil.newObjectNode()
                        .put("house_id", houseId)
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single<JsonNode> houseRequest = JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_del", params1);
                houseRequest.to(activityHouseKeeping.bindUntilDestroy())
                        .subscribe(new ActionConsumer(position, 3, activityHouseKeeping), new CallbackDispatcher(activityHouseKeeping, 5));
                break;
            case 1:
                ActivityRoomManage activityRoomManage = (ActivityRoomManage) target;
                Group room = (Group) data;
                // The room's type field is what goes out as group_id.
                int groupId = room.type;
                ObjectNode params2 = JsonUtil.newObjectNode()
                        .put("group_id", groupId)
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single roomRequest = JsonRpcClient.INSTANCE.ubusCall("group_conf", "group_del", params2);
                // show the loading view on subscribe and hide it once the request ends
                RoomManageListener showLoading = new RoomManageListener(activityRoomManage, 3);
                Single withLoading = roomRequest.doOnSubscribe(showLoading);
                RoomManageListener dismissLoading = new RoomManageListener(activityRoomManage, 3);
                // doFinally runs the dismiss after success, error or disposal, so the loading view
                // opened on subscribe is closed on every path.
                Single withDismiss = withLoading.doFinally(dismissLoading);
                // Room errors go to RoomManageListener mode 4, which shows the throwable's
                // localized message as a toast.
                activityRoomManage.bindUntilDestroy().apply(withDismiss)
                        .subscribe(new ActionCallback(activityRoomManage, room, position, 0), new RoomManageListener(activityRoomManage, 4));
                break;
            case 2:
                IntelAutoFragment intelAutoFragment = (IntelAutoFragment) target;
                JsonNode intelAuto = (JsonNode) data;
                // path plus asInt(0) does not throw when intel_auto_id is missing or not numeric;
                // such an entry sends id 0.
                int _id = intelAuto.path("intel_auto_id").asInt(0);
                ObjectNode params3 = JsonUtil.newObjectNode()
                        .put("intel_auto_id", _id)
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single<JsonNode> intelAutoRequest = JsonRpcClient.INSTANCE.ubusCall("intel_mgr", "user_del_intel_auto", params3);
                intelAutoRequest.to(intelAutoFragment.untilDestroy())
                        .subscribe(new ActionConsumer(position, 4, intelAutoFragment), new IntelAutoListConsumer(intelAutoFragment, 2));
                break;
            case 3:
                ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType = (ActivityDeviceInfraredAddControlType) target;
                InfraredDeviceType infraredDeviceType = (InfraredDeviceType) data;
                // No request is made here: the item goes back to the not-added list, and only the
                // modified flag records the change.
                activityDeviceInfraredAddControlType.modified = true;
                activityDeviceInfraredAddControlType.notAddedAdapter.addData(infraredDeviceType);
                activityDeviceInfraredAddControlType.addedAdapter.remove(position);
                break;
            default:
                ActivityDeviceSelraRiaAndStbChannelList activityDeviceSelraRiaAndStbChannelList = (ActivityDeviceSelraRiaAndStbChannelList) target;
                Pair pair = (Pair) data;
                String sn = activityDeviceSelraRiaAndStbChannelList.device.deviceId;
                String irType = activityDeviceSelraRiaAndStbChannelList.irType;
                // Only the first element of the pair is used, cast to String, as the channel name;
                // the second element is ignored.
                String channel = (String) pair.first;
                // ir_type and sn come from the host screen, not from the pair.
                ObjectNode params = DeviceUtils.createObjectNode("ir_type", irType, "sn", sn);
                params.put("channel", channel);
                params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                Single<JsonNode> channelRequest = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_channel_del", params);
                channelRequest.to(activityDeviceSelraRiaAndStbChannelList.bindUntilDestroy())
                        .subscribe(new ActionConsumer(position, 9, activityDeviceSelraRiaAndStbChannelList), new ChannelListConsumer(activityDeviceSelraRiaAndStbChannelList, 5));
                break;
        }
    }
}
