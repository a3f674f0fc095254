/*
 * A Runnable that stores a numeric type and two untyped arguments, and on each run switches on the
 * type to perform one small action: updating UI widgets, starting a network call, or forwarding a
 * message. Whoever builds an instance must pair each type with arguments of the exact classes that
 * branch casts to, or run fails with a ClassCastException. Any type other than 1 to 13 falls
 * through to the default branch, which treats the pair as an RpcClient and a callback key. Types 4
 * and 5 post fresh instances of this class back onto a view, so the class also acts as its own
 * retry loop. The Rx branches tie their subscriptions to the owning activity's destruction.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.binding.DatePickerDialogBinding;
import callback.PendingCallbackUpdater;
import event.DeviceSummary;
import app.jsonrpc.JsonRpcClient;
import com.orhanobut.logger.Logger;
import app.net.BroadcastSender;
import app.scene.listener.ApiResultMapper;
import app.scene.listener.IntelAutoFragment;
import app.scene.listener.OneTouchFragment;
import app.server.ServerAreaConfig;
import app.util.AppExecutors;
import app.util.AutoDisposeLifecycle;
import app.util.EventBus;
import app.util.JsonUtil;


import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;
import com.fenmedex.app.activity.deviceConfig.CameraAddCallback;
import com.fenmedex.app.activity.deviceConfig.DeviceNameSaver;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.utils.websocket.RpcClient;
import com.fenmedex.app.utils.websocket.WebSocketClient;

import okhttp3.Response;


import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;




import wendu.dsbridge.CompletionHandler;

import jsbridge.PayResultHandler;
import jsbridge.WebBridgeApi;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; it is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int type;
    /**
     * Cast by run to a different class per type, for example an activity, a fragment, a view or a
     * client.
     */
    public final Object first;
    public final Object second;

    public DispatchTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int task = type;
        boolean selected = true;
        Object secondArg = second;
        Object firstArg = first;

        switch (task){
            // Reached for any type not listed below, including 0 and negative values.
            // computeIfPresent runs the updater only when the key is already mapped, and under the
            // Map contract a null result from the updater removes the entry.
            default: {
                RpcClient client = (RpcClient) firstArg;
                String key = (String) secondArg;
                client.pendingCallbacks.computeIfPresent(key, new PendingCallbackUpdater(key));
                return;

            }
            case 1: {
                String name = (String) firstArg;
                RuntimeException violation = (RuntimeException) secondArg;
                // A null violation raises a NullPointerException naming "violation" instead of
                // logging a null throwable. A non-null one is logged and then rethrown, so the
                // exception escapes run on whatever thread executes the task.
                java.util.Objects.requireNonNull(violation, "violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + name, violation);
                throw violation;
            }
            case 2: {
                NearbyDeviceActivity activity = (NearbyDeviceActivity) firstArg;
                JsonNode node = (JsonNode) secondArg;
                int defaultFlag = NearbyDeviceActivity.DEFAULT_FLAG;
                activity.handleNearbyDevice(node);
                return;
            }
            case 3: {
                ActivityAppDeviceAddCamera activity = (ActivityAppDeviceAddCamera) firstArg;
                String input = (String) secondArg;
                // Sends the camera's device id, the stored device password and the new input to
                // the password change call.
                Single<JsonNode> apiCall = DeviceApi.changeCameraPassword(
                        activity.device.deviceId,
                        activity.devicePassword,
                        input);
                // The subscription is disposed when the activity is destroyed. On success
                // DeviceNameSaver receives the same input; on error CameraAddCallback handles the
                // failure.
                AutoDisposeConverter<JsonNode> apiCall2 = AutoDisposeLifecycle.scopeOnDestroy(activity);
                apiCall2.apply(apiCall).subscribe(new DeviceNameSaver(activity,input,1), new CameraAddCallback(activity,2));
                return;
            }
            case 4: {
                IntelAutoFragment fragment = (IntelAutoFragment) firstArg;
                ArrayList list = (ArrayList) secondArg;
                int zero = IntelAutoFragment.ZERO;
                // Re-post until the flag clears, then update the list
                if (fragment.touchActive) {
                    // Each retry posts a new task carrying the same fragment and list, so the list
                    // handed to the adapter is the one captured at the first post.
                    fragment.binding.root.post(new DispatchTask(4,fragment,list));
                } else {
                    fragment.adapter.setNewData(list);
                }
                return;
            }
            case 5: {
                OneTouchFragment fragment = (OneTouchFragment) firstArg;
                ArrayList list = (ArrayList) secondArg;
                int defaultTab = OneTouchFragment.DEFAULT_TAB;
                // Re-post until the flag clears, then update the list
                if (fragment.touching) {
                    RecyclerView rv = (RecyclerView)fragment.binding.recyclerView;
                    // Here the retry goes through the recycler view's queue instead of the root
                    // view, but it follows the same rule of waiting for the flag to clear.
                    rv.post(new DispatchTask(5,fragment,list));
                } else {
                    fragment.adapter.setNewData(list);
                }
                return;
            }
            case 6: {
                WebBridgeApi bridgeApi = (WebBridgeApi) firstArg;
                CompletionHandler handler = (CompletionHandler) secondArg;
                int defaultFlag = WebBridgeApi.DEFAULT_FLAG;
                bridgeApi.getClass();
                // Builds the request parameters: a fixed flavor plus the current user id from the
                // auth store.
                ObjectNode andAddParam = JsonUtil.newObjectNode();
                andAddParam.put("flavor", "Neutral");
                andAddParam.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                // Calls the get_code method of the oauth_mgr service and maps the result with
                // ApiResultMapper(21).
                Single apiCall = JsonRpcClient.INSTANCE.ubusCall("oauth_mgr", "get_code", andAddParam);
                ApiResultMapper apiResultMapper = new ApiResultMapper(21);
                Single apiObservable = apiCall.map(apiResultMapper);
                // The completion handler is wrapped three ways: variant 1 runs on disposal,
                // including when the activity is destroyed first, variant 2 receives the mapped
                // result and variant 3 receives errors.
                AutoDisposeLifecycle.scopeOnEvent(bridgeApi.activity, Lifecycle.Event.ON_DESTROY)
                        .apply(apiObservable.doOnDispose(new PayResultHandler(handler,1))).subscribe(new PayResultHandler(handler,2), new PayResultHandler(handler,3));
                return;
            }
            case 7: {
                ActivityDeviceThermostatKP1C8 activity = (ActivityDeviceThermostatKP1C8) firstArg;
                DatePickerDialogBinding dialogBinding = (DatePickerDialogBinding) secondArg;
                int zero = ActivityDeviceThermostatKP1C8.ZERO;
                activity.getClass();
                // The seek bar must already be measured and wider than ConvertUtils.dp2px(32). Otherwise width
                // is zero or negative and scale is infinite or negative.
                int width = ((AppCompatSeekBar) dialogBinding.seekBar).getMeasuredWidth() - ConvertUtils.dp2px(32);
                // The same width goes into mode and seekBarWidth. The later mid, low and padding
                // calculations read mode.
                activity.mode = width;
                activity.seekBarWidth = width;
                // Maps pixels onto a 0 to 100 scale. A width of 400 gives a scale of 0.25, so
                // lastTempHigh is (400 - ConvertUtils.dp2px(16)) * 0.25.
                float scale = 100.0f / width;
                activity.lastTempHigh = (width - ConvertUtils.dp2px(16)) * scale;
                activity.lastTempMid = (activity.mode - ConvertUtils.dp2px(12)) * scale;
                activity.lastTempLow = scale * (activity.mode - ConvertUtils.dp2px(8));
                int asInt = activity.status.path("fan_mode").asInt(0);
                // The compound shift also rewrites asInt, so the test below compares the high
                // byte, not the raw value. A fan_mode of 58368 shifts to 228, which is above 100,
                // so speed becomes 100 and the button is selected. A fan_mode of 12800 shifts to
                // 50, which leaves the button unselected with speed 50.
                int speed = asInt >>= 8;
                // Values above 100 carry a 128 offset that marks the button as selected
                if (asInt > 100) {
                    speed -= 128;
                } else {
                    selected = false;
                }

                ProgressBar bar = (AppCompatSeekBar) dialogBinding.seekBar;
                bar.setProgress(speed);
                MaterialButton button = (MaterialButton) dialogBinding.button;
                button.setSelected(selected);
                TextView textView = (TextView) dialogBinding.valueText;
                textView.setText(String.valueOf(speed));
                // Indents the label in proportion to the progress. With mode 400 and progress 50,
                // the left padding is 400 / 100 * 50 = 200 pixels.
                textView.setPadding((int) (activity.mode / 100.0f * bar.getProgress()), 0, 0, 0);
                return;
            }
            case 8: {
                DataStatisticsFragment fragment = (DataStatisticsFragment) firstArg;
                Device device = (Device) secondArg;
                com.fenmedex.app.adapter.Group group = (Group)fragment.groupHolder.getValue();
                // Only a group whose type is -1 takes device updates here; any other group ignores
                // the device.
                if (group.type.intValue() == -1) {
                    String str = device.deviceId;
                    RecyclerAdapter recyclerAdapter = fragment.deviceAdapter;
                    // Looks the device up by its deviceId. A match is replaced in place; otherwise
                    // a new item is appended.
                    RecyclerAdapter.DeviceItem item = recyclerAdapter.findDeviceItem(str);
                    if (item != null) {
                        recyclerAdapter.replaceDevice(device, str);
                        return;
                    } else {
                        recyclerAdapter.addData(new RecyclerAdapter.DeviceItem(device));
                        // Only the append path reposts the sticky summary, because a replacement
                        // leaves the item count the same. The summary holds the adapter's count of
                        // selected devices.
                        EventBus.INSTANCE.postSticky(new DeviceSummary(fragment.deviceAdapter.countSelectedDevices()));
                        return;
                    }
                }
                return;
            }
            case 9: {
                DataStatisticsFragment fragment = (DataStatisticsFragment) firstArg;
                JsonNode node = (JsonNode) secondArg;
                int defaultFlag = DataStatisticsFragment.DEFAULT_FLAG;
                fragment.updateDeviceStatus(node);
                return;
            }
            case 10: {
                LocalDiscoverService service = (LocalDiscoverService) firstArg;
                String address = (String) secondArg;
                int defaultFlag = LocalDiscoverService.defaultFlag;
                service.getClass();
                String server = ServerAreaConfig.getServer();
                Map.Entry<String, String> entry = new AbstractMap.SimpleEntry<String, String>("server", server);
                // Builds a one-entry map of "server" to the configured server. A null server fails
                // the requireNonNull check before anything is sent.
                HashMap<String, String> hashMap = new HashMap<String, String>(1);
                String key = entry.getKey();
                Objects.requireNonNull(key);
                String value = entry.getValue();
                Objects.requireNonNull(value);
                if (hashMap.put(key, value) != null) {
                    throw new IllegalArgumentException("duplicate key: " + key);
                }
                Map<String,String> map = Collections
                        .unmodifiableMap(hashMap);

                // Converts the read-only map into a JSON object, so the payload is a single-field
                // object such as {"server":"<value>"}.
                ObjectNode objectNode = (ObjectNode) JsonUtil.mapper.valueToTree(map);

                String[] strings = new String[1];
                strings[0] = objectNode.toString();
                // The broadcast runs on a new thread, so run returns before the send completes.
                // The log line records the target address and the server it was given.
                new Thread(new BroadcastSender(address, strings)).start();
                Logger.d("get_server:" + address + ",server:"+server);
                return;
            }
            case 11: {
                ImageView imageView = (ImageView) firstArg;
                Bitmap bitmap = (Bitmap) secondArg;
                ExecutorService executorService = AppExecutors.executor;
                // Sets the bitmap directly, so this task must run on the thread that owns the
                // image view.
                imageView.setImageBitmap(bitmap);
                return;
            }
            case 12: {
                ((WebSocketClient.ClientCallback) firstArg).onMessage((String) secondArg);
                return;
            }
            case 13: {
                ((WebSocketClient.ClientCallback) firstArg).onOpen((Response) secondArg);
                return;
            }
        }
    }
}
