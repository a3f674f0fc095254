/*
 * Adapts several unrelated per-element callbacks to java.util.function.Consumer. The action code
 * set at construction decides both how target is cast and what obj must be, and a mismatch throws
 * ClassCastException. Actions 0 and 1 turn JSON room names into list rows for the add-house and
 * add-room screens, 2 deletes a selected gallery video, 3 copies a key/value pair into a JSON
 * object, and every other code copies a header map into an OkHttp builder.
 */
package app.house.listener;

import android.content.ContentResolver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.house.ActivityAddHouse;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.neutral.R;

import app.camera.ui.PetVideoGalleryFragment;
import app.deeplink.LinkTarget;
import app.http.ApiClient;
import app.http.HeaderBiConsumer;
import org.slf4j.Logger;
import okhttp3.Request;
import okhttp3.MultipartBody;

import java.util.function.Consumer;

import java.util.HashMap;
import java.util.Map;

public final class ListConsumer implements Consumer {
    public final int action;
    public final Object target;

    public ListConsumer(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0:
                ActivityAddHouse activityHouseAdd = (ActivityAddHouse) target;
                JsonNode jsonNode = (JsonNode) obj;
                int i2 = ActivityAddHouse.initialIndex;
                // Each row is a map holding a name and an icon resource, and a JSON null becomes
                // an empty name.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", jsonNode.asText(""));
                hashMap.put("image", R.drawable.app_icon_checkboxes);
                activityHouseAdd.roomItems.add(hashMap);
                break;
            case 1:
                ActivityAddRoom activityRoomAdd = (ActivityAddRoom) target;
                JsonNode jsonNode2 = (JsonNode) obj;
                int i3 = ActivityAddRoom.initialIndex;
                HashMap<String, Object> map = new HashMap<>();
                map.put("name", jsonNode2.asText(""));
                map.put("image", R.drawable.app_icon_detail);
                activityRoomAdd.roomItems.add(map);
                break;
            case 2:
                PetVideoGalleryFragment petVideoGalleryFragment = (PetVideoGalleryFragment) target;
                LinkTarget linkTarget = (LinkTarget) obj;
                // Only items whose URI is among the selected ones are touched, and all others stay
                // in the list.
                if (petVideoGalleryFragment.selectedUris.containsKey(linkTarget.uri)) {
                    // Delete the content behind the URI and drop the item from the list
                    ContentResolver contentResolver = petVideoGalleryFragment.requireContext().getContentResolver();
                    contentResolver.delete(linkTarget.uri, null, null);
                    // The item is removed from videoItems once delete returns, whatever row count
                    // it reports.
                    petVideoGalleryFragment.videoItems.remove(linkTarget);
                }
                break;
            case 3:
                ObjectNode objectNode = (ObjectNode) target;
                HashMap<String, Object> hashMap2 = (HashMap<String, Object>) obj;
                int i5 = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.initialIndex;
                // The value must be an Integer, and any other number type in the map throws
                // ClassCastException. Example: a map with key "mode" and value 2 sets mode to 2 in
                // the object.
                objectNode.put((String) hashMap2.get("key"), (Integer) hashMap2.get("value"));
                break;
            case 4:
                MultipartBody.Builder uploadRequestBuilder = (MultipartBody.Builder) target;
                Map<String, String> map3 = (Map<String, String>) obj;
                Logger log = ApiClient.LOG;
                // Each map entry goes to HeaderBiConsumer with code 0, the variant given the
                // multipart builder.
                map3.forEach(new HeaderBiConsumer(uploadRequestBuilder, 0));
                break;
            default:
                Request.Builder requestBuilder = (Request.Builder) target;
                Map<String, String> map4 = (Map<String, String>) obj;
                Logger log2 = ApiClient.LOG;
                // Code 1 selects the HeaderBiConsumer variant that is given a plain request
                // builder.
                map4.forEach(new HeaderBiConsumer(requestBuilder, 1));
                break;
        }
    }
}
