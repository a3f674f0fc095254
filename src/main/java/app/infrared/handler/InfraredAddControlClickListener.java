/*
 * Handles the two buttons of the control-type screen, with the mode choosing the action: mode 0
 * just goes back, and any other mode saves the added types. Saving reads the typeId of each item
 * in the activity's added adapter and sends them, with the device sn and the current user id,
 * through JsonRpcClient.ubusCall. Each stage of that call goes to an InfraredAddControlHandler:
 * mode 2 shows loading on subscribe and hides it when the call ends, mode 3 finishes the screen on
 * success, and mode 4 shows a toast on error.
 */
package app.infrared.handler;

import android.view.View;

import app.infrared.ui.InfraredDeviceType;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.user.AuthStore;

import java.util.List;
import io.reactivex.rxjava3.core.Single;

public final class InfraredAddControlClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceInfraredAddControlType activity;


    public InfraredAddControlClickListener(final ActivityDeviceInfraredAddControlType activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                int type = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                activity.onBackPressed();
                break;
            default:
                // The array keeps the adapter's display order, so two added items with typeId 5
                // then 2 are sent as functype_conf [5, 2].
                List<InfraredDeviceType> data = activity.addedAdapter.getData();
                int[] addedType = new int[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    addedType[i] = data.get(i).typeId;
                }

                String sn = activity.device.sn;

                ObjectNode save = JsonUtil.newObjectNode()
                        .put("sn", sn)
                        .put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId())
                        .set("functype_conf", JsonUtil.toTree(addedType));
                Single ubusCall = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_functype_set", save);

                Single wrapped = ubusCall.doOnSubscribe(new InfraredAddControlHandler(activity, 2));
                Single finished = wrapped.doFinally(new InfraredAddControlHandler(activity, 2));
                AutoDisposeLifecycle.scopeOnDestroy(activity)
                        .apply(finished)
                        .subscribe(new InfraredAddControlHandler(activity, 3),
                                new InfraredAddControlHandler(activity, 4));
                break;
        }
    }
}
