/*
 * Serves KP5C1LiteActivity in two roles. As an RxJava Function it stores each incoming AC status
 * JSON in the "RemoteControl" preferences under the device id and passes on only its "mode" node.
 * As an item-click listener it hands the tapped infrared type's screen back as a fast-control
 * result and goes back.
 */
package infrared;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;

import app.infrared.ui.InfraredDeviceType;
import io.reactivex.rxjava3.functions.Function;

public final class LiteItemHandler implements BaseQuickAdapter.OnItemClickListener, Function {

    public final KP5C1LiteActivity activity;

    public LiteItemHandler(KP5C1LiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object value) {
        JsonNode ac_status = (JsonNode) value;
        final JsonNode ac_status_from_msg = ac_status.path("mode");
        // Each call overwrites the stored status for this device, and apply writes it in the
        // background. If "mode" is absent, a missing node is returned rather than null.
        SharedPreferences.Editor editor = activity.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE).edit();
        editor.putString(activity.device.id, ac_status.toString());
        editor.apply();
        return ac_status_from_msg;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InfraredDeviceType item = activity.adapter.getItem(position);

        if (item != null) {
            // The intent returned is passed back with "device" and "ir_type" only, without the
            // is_hide_temp_and_power extra that ControlEventHandler adds.
            final Intent intent = item.createIntent();

            intent.putExtra("device", activity.device);
            intent.putExtra("ir_type", item.typeId);
            Intent fastControlIntent = new Intent();
            fastControlIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
            activity.setResult(Activity.RESULT_OK, fastControlIntent);
            activity.onBackPressed();
        }
    }
}
