/*
 * Reacts to list row taps on several screens; the action code given at construction picks which
 * screen the stored target is and what a tap does. Action 0 sends a house-focus request for the
 * tapped house, and 1 tracks a room's check state. Action 2 opens a data screen for a row, 4
 * returns a station name, and 3 and 5 open the smart-config detail screen for a schedule group.
 * Every other code shows a media item in a dialog. In each branch the position i indexes the
 * target's own backing list, so that list must match the adapter's row order.
 */
package app.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3ShowData;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.user.AuthStore;

import account.ui.ShareConfirmActionListener;
import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;
import demo.MediaStoreDemoFragment;
import app.device.WeekdayText;

import java.util.ArrayList;
import java.util.Map;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

/**
 * Item click listener shared by several screens; {@link #action} selects the screen.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int action;
    /**
     * Cast to the screen type that matches the action on each click, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public ItemClickHandler(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.action) {
            case 0:
                ActivityAppHome activityAppHome = (ActivityAppHome) this.target;
                // Reads from the same houses list that HomeUpdateConsumer position 2 refills.
                int houseId = activityAppHome.houses.get(i).houseId;
                ObjectNode objectNode = JsonUtil.newObjectNode();
                objectNode.put("house_focus_id", houseId);
                objectNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                // Sends a JSON-RPC ubus call to house_mgr house_focus_set with params like
                // {"house_focus_id": 3, "user_id": ...}.
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_focus_set", objectNode);
                // Success goes to ActionConsumer with the tapped position. Errors go to
                // HomeUpdateConsumer with position 4, which falls to its default branch and toasts
                // the error message.
                call.to(activityAppHome.bindUntilDestroy()).subscribe(new ActionConsumer(i, 0, activityAppHome), new HomeUpdateConsumer(activityAppHome, 4));
                return;
            case 1:
                ActivityAddHouse activityAddHouse = (ActivityAddHouse) this.target;
                // ListView updates the checked state before calling this listener, so checked is the
                // state after this click.
                boolean checked = ((ListView) activityAddHouse.binding.listRooms).getCheckedItemPositions().get(i);
                // The room name from the row's map is added to or removed from roomNames, so that
                // list follows the checked rows.
                String str = (String) activityAddHouse.roomItems.get(i).get("name");
                if (checked) {
                    activityAddHouse.roomNames.add(str);
                } else {
                    activityAddHouse.roomNames.remove(str);
                }
                return;
            case 2:
                ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3 = (ActivityDeviceMelnoNorSystemK9C3) this.target;
                // Rows with an empty dataKey do nothing; other rows open the data screen with the
                // device and that key.
                if (!activityDeviceMelnoNorSystemK9C3.infoItems.get(i).dataKey.equals("")) {
                    Intent intent = new Intent(activityDeviceMelnoNorSystemK9C3, (Class<?>) ActivityDeviceMelnoNorSystemK9C3ShowData.class);
                    intent.putExtra("device", activityDeviceMelnoNorSystemK9C3.device);
                    intent.putExtra("key", activityDeviceMelnoNorSystemK9C3.infoItems.get(i).dataKey);
                    activityDeviceMelnoNorSystemK9C3.startActivity(intent);
                    return;
                }
                return;
            case 3:
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = (ActivityDeviceInfraredACSmartConfig) this.target;
                int acMode = ActivityDeviceInfraredACSmartConfig.DEFAULT_MODE;
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceInfraredACSmartConfig, ActivityDeviceSmartConfigDetail.class);
                intent2.putExtra("device", activityDeviceInfraredACSmartConfig.device);
                intent2.putExtra("mode", activityDeviceInfraredACSmartConfig.workMode);
                intent2.putExtra("value", activityDeviceInfraredACSmartConfig.adapter.items.get(i).flags);
                // group_id is the tapped row position, and value carries that row's flags.
                intent2.putExtra("group_id", i);
                intent2.putExtra("title", WeekdayText.describeDays(activityDeviceInfraredACSmartConfig.adapter.items.get(i).weekDays));
                // Request code 177 marks the result when the detail screen returns to this
                // activity's onActivityResult.
                activityDeviceInfraredACSmartConfig.startActivityForResult(intent2, 177);
                return;
            case 4:
                ActivityDeviceSelraRiaStationList activityDeviceSelraRiaStationList = (ActivityDeviceSelraRiaStationList) this.target;
                ActivityDeviceSelraRiaStationList.Station item = activityDeviceSelraRiaStationList.adapter.stations.get(i);
                Intent intent3 = new Intent();
                intent3.putExtra("name", item.name);
                // The chosen station name goes back to the caller, which
                // then closes this screen.
                activityDeviceSelraRiaStationList.setResult(Activity.RESULT_OK, intent3);
                activityDeviceSelraRiaStationList.finish();
                return;
            case 5:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = (ActivityDeviceThermostatSmartConfig) this.target;
                int thermostatMode = ActivityDeviceThermostatSmartConfig.DEFAULT_MODE;
                // Works like action 3, but sends the row's bits, adds the screen's groupId as
                // deviceGroupId and uses request code 161.
                Intent intent4 = new Intent();
                intent4.setClass(activityDeviceThermostatSmartConfig, ActivityDeviceSmartConfigDetail.class);
                intent4.putExtra("device", activityDeviceThermostatSmartConfig.device);
                intent4.putExtra("mode", activityDeviceThermostatSmartConfig.workMode);
                intent4.putExtra("value", activityDeviceThermostatSmartConfig.adapter.items.get(i).bits);
                intent4.putExtra("group_id", i);
                intent4.putExtra("title", WeekdayText.describeDays(activityDeviceThermostatSmartConfig.adapter.items.get(i).weekDays));
                intent4.putExtra("deviceGroupId", activityDeviceThermostatSmartConfig.groupId);
                activityDeviceThermostatSmartConfig.startActivityForResult(intent4, 161);
                return;
            // Any action outside 0 to 5 ends here, so the target must be a MediaStoreDemoFragment.
            default:
                MediaStoreDemoFragment mediaStoreDemoFragment = (MediaStoreDemoFragment) this.target;
                ArrayList arrayList = mediaStoreDemoFragment.items;
                // Each item is a map holding a display name under name and an image Uri under uri.
                String name = (String) ((Map) arrayList.get(i)).get("name");
                Uri uri = (Uri) ((Map) arrayList.get(i)).get("uri");
                // The image view and the dialog need a context, and requireContext throws
                // IllegalStateException if the fragment is not attached.
                ImageView imageView = new ImageView(mediaStoreDemoFragment.requireContext());
                imageView.setImageURI(uri);
                AlertDialog.Builder builder = new AlertDialog.Builder(mediaStoreDemoFragment.requireContext());
                AlertDialog.Builder params = builder;
                params.setTitle(name);
                params.setView(imageView);
                // A positive button with a null listener only closes the dialog.
                builder.setPositiveButton("关闭", null);
                // The neutral button gets a listener built with the tapped position and code 4.
                ShareConfirmActionListener shareConfirmActionListener = new ShareConfirmActionListener(i, 4, mediaStoreDemoFragment);
                params.setNeutralButton("删除", shareConfirmActionListener);
                builder.show();
                return;
        }
    }
}
