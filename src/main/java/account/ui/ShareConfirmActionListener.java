/*
 * Carries out the positive button of several confirmation dialogs; action picks the branch, target
 * is cast to the screen that owns the list, and position indexes that screen's adapter. Branches 0
 * to 3 each build a JSON payload with the signed-in user id and send one ubus call through
 * JsonRpcClient. Each subscribes within the target's destroy scope and hands the reply to that
 * screen's own consumers. The last branch instead records the position on a demo fragment and
 * requests storage permission.
 */
package account.ui;

import android.content.DialogInterface;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDeviceInfo;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import demo.MediaStoreDemoFragment;
import app.device.infrared.InfraredCallbacks;
import app.device.infrared.TvStbStudyCallback;
import app.irkeys.KeyResetConsumer;
import app.jsonrpc.JsonRpcClient;
import app.callback.ActionConsumer;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class ShareConfirmActionListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final int position;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // A target of the wrong class for its action throws ClassCastException at the cast.
        switch (this.action) {
            case 0: {
                ActivityAppShareDeviceInfo shareInfo = (ActivityAppShareDeviceInfo) this.target;
                int itemPosition = this.position;
                JsonNode item = shareInfo.sharedUserAdapter.getItem(itemPosition);
                // A null item sends no request and leaves the list unchanged.
                if (item != null) {
                    // path with asText("") yields an empty string for a missing field, so the
                    // payload always carries both keys.
                    String string = item.path("sn").asText("");
                    String string2 = item.path("dst_user_id_raw").asText("");
                    ObjectNode payload = JsonUtil.newObjectNode();
                    payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    payload.put("dst_user_id_raw", string2);
                    payload.put("sn", string);
                    Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "remove_authto_devices", payload);
                    call.to(AutoDisposeLifecycle.scopeOnDestroy(shareInfo)).subscribe(new ActionDispatcher(8), new ShareDeviceInfoConsumer(shareInfo, 3));
                    // The row is removed right after subscribing, without waiting for the reply; a
                    // failure only reaches ShareDeviceInfoConsumer type 3, which shows a toast.
                    shareInfo.sharedUserAdapter.remove(itemPosition);
                }
                return;
            }
            case 1: {
                ShareDeviceAcceptFragment received = (ShareDeviceAcceptFragment) this.target;
                // Unlike branch 0 there is no null check here; List.get throws
                // IndexOutOfBoundsException for a position outside the list.
                String sn = ((JsonNode) received.adapter.getData().get(this.position)).path("sn").asText("");
                ObjectNode payload = JsonUtil.newObjectNode();
                payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                payload.put("sn", sn);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("device_auth_mgr", "remove_authfrom_devices", payload);
                // No row is removed here; the position and the target go to ActionConsumer along
                // with the success value.
                call.to(AutoDisposeLifecycle.scopeOnDestroy(received)).subscribe(new ActionConsumer(this.position, 2, received), new ShareDeviceCallback(received, 3));
                return;
            }
            case 2: {
                ActivityDeviceSelraRiaAndStbCustomButton customButton = (ActivityDeviceSelraRiaAndStbCustomButton) this.target;
                ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem customKey = customButton.adapter.getData()
                        .get(this.position);
                // The key to reset is identified by the device's deviceId sent as sn, the screen's
                // irType and the item's key name.
                String sn = customButton.device.deviceId;
                int irType = customButton.irType;
                String keyName = customKey.key;
                ObjectNode payload = JsonUtil.newObjectNode();
                payload.put("sn", sn);
                payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                payload.put("ir_type", irType);
                payload.put("key", keyName);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_key_reset", payload);
                AutoDisposeConverter<JsonNode> scope = customButton.bindUntilDestroy();
                // KeyResetConsumer receives the item and its position together with the reply.
                scope.apply(call).subscribe(new KeyResetConsumer(customButton, customKey, this.position, 1), new TvStbStudyCallback(customButton, 5));
                return;
            }
            case 3: {
                ActivityDeviceSelraRiaAndStbMyCode myCode = (ActivityDeviceSelraRiaAndStbMyCode) this.target;
                Pair pair = (Pair) myCode.adapter.getData().get(this.position);
                // Each list entry is a Pair whose second value holds the JSON with the pp and xh
                // fields sent for deletion; missing fields become empty strings.
                String brand = ((JsonNode) pair.second).path("pp").asText("");
                String model = ((JsonNode) pair.second).path("xh").asText("");
                int irType = myCode.irType;
                ObjectNode payload = JsonUtil.newObjectNode();
                payload.put("ir_type", irType);
                payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                payload.put("pp", brand);
                payload.put("xh", model);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "tv_stb_ir_lib_del", payload);
                AutoDisposeConverter<JsonNode> scope = myCode.bindUntilDestroy();
                scope.apply(call).subscribe(new ActionConsumer(this.position, 11, myCode), new InfraredCallbacks(myCode, 10));
                return;
            }
            default: {
                MediaStoreDemoFragment demoFragment = (MediaStoreDemoFragment) this.target;
                int none = this.position;
                // The position is stored on the fragment before the permission request is made;
                // this branch sends no network call.
                demoFragment.selectedPosition = none;
                demoFragment.pendingPermissionRequester.request(0, "android.permission.WRITE_EXTERNAL_STORAGE", 28, null);
            }
        }
    }
    /**
     * Arguments come in the order position, action, target, which differs from the field order.
     */
    public ShareConfirmActionListener(int tmpPosition, int action, Object target) {
        this.action = action;
        this.target = target;
        this.position = tmpPosition;
    }
}
