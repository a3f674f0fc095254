/*
 * Both buttons share this class and are told apart by kind. The area button starts an asynchronous
 * RPC whose reply and failure come back on the main thread to StbChoseCallback, while next saves
 * at once.
 */
package infrared;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

import app.jsonrpc.JsonRpcClient;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import rx.scheduler.AndroidSchedulers;
import stb.StbChoseCallback;

/**
 * The set-top box operator screen's two buttons: kind 0 (the area row) asks for the device's
 * list of provinces, cities and operators, which StbChoseCallback kind 0 shows in the area sheet;
 * kind 1 (next) saves the chosen area and operator.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;
    public final int kind;

    public ViewClickListener(ActivityDeviceInfraredStbChoseOperator activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 behaves as next.
        if (kind == 0) {
            // The read counterpart of the ir_device_channel_area_set call that submitArea makes.
            Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "ir_device_channel_area_get",
                    JsonUtil.newObjectNode().put("sn", activity.device.deviceId));
            // observeOn moves the callbacks to the main thread so they can touch views. The call
            // is routed through activity.bindUntilDestroy() before subscribing, with
            // StbChoseCallback kind 0 taking the reply and kind 1 the error.
            call.observeOn(AndroidSchedulers.mainThread()).to(activity.bindUntilDestroy())
                    .subscribe(new StbChoseCallback(activity, 0), new StbChoseCallback(activity, 1));
        } else {
            activity.submitArea();
        }
    }
}
