/*
 * Handles taps on rows of the TV and set-top-box channel list, whose adapter holds (channel name,
 * number) pairs built by ChannelListConsumer. A short tap sends an ir_device_channel_set call
 * through JsonRpcClient, scoped to the activity's destruction, and hands failures to
 * ChannelListConsumer in error mode 3 or 4. A long tap opens a bottom-sheet menu whose buttons are
 * wired to separate listeners that share the dialog and the tapped pair.
 */
package app.device.infrared;

import io.reactivex.rxjava3.core.Single;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.user.AuthStore;

import app.binding.PopupMenuBinding;
import app.boiler.linkage.ActionClickListener;
import app.device.ui.DeviceValueCallback;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import app.jsonrpc.JsonRpcClient;
import app.json.DeviceUtils;
import app.scene.listener.OnClickDispatcher;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

public final class ChannelItemListener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener {

    public final ActivityDeviceSelraRiaAndStbChannelList activity;

    public ChannelItemListener(ActivityDeviceSelraRiaAndStbChannelList a) {
        this.activity = a;
    }

    // ---------------------------------------------------------------- short tap
    @Override public void onItemClick(BaseQuickAdapter adapter,
                                      View view, int pos) {
        // The cast is unchecked; pos comes from the adapter, so it indexes its current data list.
        Pair<String,Integer> item =
                (Pair<String,Integer>) activity.adapter.getData().get(pos);

        // Branches on irType compared with a string literal. Both branches send the channel name,
        // device id and user id, but only this branch sends the device remark, while the other
        // sends brand under "pp" and the model.
        if ("" .equals(activity.irType)) {
            ObjectNode req = DeviceUtils.createObjectNode(
                    "ir_type",
                    activity.irType,
                    "",
                    activity.device.deviceId);
            req.put("channel", item.first);
            req.put("", activity.device.remark);
            req.put("user_id",
                    AuthStore.AuthStoreHolder.INSTANCE.getUserId());

            Single<JsonNode> call = JsonRpcClient.INSTANCE
                    .ubusCall(
                            "",
                            "ir_device_channel_set",
                            req);
            // Binding to the activity lifecycle disposes the call when the activity is destroyed,
            // so no callback reaches a dead screen; success goes to DeviceValueCallback(19), and
            // errors go to mode 3, which logs and toasts.
            AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(activity);
            scope.apply(call)
                    .subscribe(new DeviceValueCallback(19),
                            new ChannelListConsumer(activity, 3));
        } else {
            ObjectNode req = DeviceUtils.createObjectNode(
                    "ir_type",
                    activity.irType,
                    "",
                    activity.device.deviceId);
            req.put("channel", item.first);
            req.put("pp", activity.brand);
            req.put("", activity.model);
            req.put("user_id",
                    AuthStore.AuthStoreHolder.INSTANCE.getUserId());

            Single<JsonNode> call = JsonRpcClient.INSTANCE
                    .ubusCall(
                            "",
                            "ir_device_channel_set",
                            req);
            // Same request flow, scoped with the activity's own helper; success uses
            // DeviceValueCallback(20) and errors use mode 4.
            AutoDisposeConverter<JsonNode> scope = activity.bindUntilDestroy();
            scope.apply(call)
                    .subscribe(new DeviceValueCallback(20),
                            new ChannelListConsumer(activity, 4));
        }
    }

    // ---------------------------------------------------------------- long tap
    @Override public boolean onItemLongClick(BaseQuickAdapter a,
                                             View v, int pos) {
        Pair<String,Integer> item =
                (Pair<String,Integer>) activity.adapter.getData().get(pos);

        PopupMenuBinding vb =
                PopupMenuBinding.inflateChannelList(
                        LayoutInflater.from(activity));

        View secondButton = vb.secondActionButton;
        secondButton.setVisibility(View.VISIBLE);

        TransparentBottomSheetDialog dlg =
                new TransparentBottomSheetDialog(activity);
        dlg.setContentView(vb.getRoot());
        dlg.show();

        // Each listener receives the dialog together with the tapped pair; the first also gets
        // pos, the second gets the code 18, and cancel gets only the dialog with 29.
        vb.firstActionButton.setOnClickListener(
                new OnClickDispatcher(activity,
                        dlg, item, pos));

        secondButton.setOnClickListener(
                new ActionClickListener(
                        activity, dlg, item, 18));

        vb.cancelButton.setOnClickListener(
                new DialogDismissClickListener(dlg, 29));

        // Reports the long press as handled.
        return true;
    }
}
