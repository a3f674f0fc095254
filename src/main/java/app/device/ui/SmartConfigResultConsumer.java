/*
 * Handles an Rx emission for the smart-config detail screen by closing the screen with an OK
 * result. That result carries the group id and the first value from buildConfigArray.
 */
package app.device.ui;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigResultConsumer implements Consumer {
    public final int type;
    public final int groupId;
    public final ActivityDeviceSmartConfigDetail activity;

    public SmartConfigResultConsumer(ActivityDeviceSmartConfigDetail activity, int groupId, int type) {
        this.type = type;
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void accept(Object p0) {
        int i = this.type;
        int groupId = this.groupId;
        ActivityDeviceSmartConfigDetail activity = this.activity;
        // Both type values take identical steps, so the result does not depend on type.
        switch (i) {
            case 0:
                p0 = (JsonNode) p0;
                int i2 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                activity.getClass();
                Intent intent = new Intent();
                intent.putExtra("group_id", groupId);
                // buildConfigArray must return at least one element, since only index 0 is sent as
                // "value".
                intent.putExtra("value", activity.buildConfigArray()[0]);
                // setResult comes before finish so that the result reaches the caller when the
                // activity closes.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            default:
                p0 = (JsonNode) p0;
                int i22 = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                activity.getClass();
                Intent intent2 = new Intent();
                intent2.putExtra("group_id", groupId);
                intent2.putExtra("value", activity.buildConfigArray()[0]);
                activity.setResult(Activity.RESULT_OK, intent2);
                activity.finish();
                return;
        }
    }
}
