/*
 * Handles clicks on the KD5P601 time-config screen, with action choosing the button: 0 adds a time
 * entry, 1 validates and then starts a save, and any other value goes back. A save begins with a
 * smart_cfg request. TimeConfigLoadCallback handles its reply, with step 2 on success and step 3
 * on failure, and step 2 then chooses between saveTimeGroup and initTimeGroup.
 */
package app.device.electricityprice;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import app.api.DeviceApi;
import app.dialog.ToastHelper;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class TimeConfigClickListener implements View.OnClickListener {
    /**
     * Chosen at construction and read again on every click.
     */
    public final int action;
    public final ActivityDeviceThermostatKD5P601TimeConfig activity;
    public TimeConfigClickListener(ActivityDeviceThermostatKD5P601TimeConfig obj, int action) {
        this.action = action;
        this.activity = obj;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ActivityDeviceThermostatKD5P601TimeConfig activity = this.activity;
        switch (action) {
            case 0:
                int count = activity.times.size();
                // At most eight entries are allowed, so a ninth add only shows the limit toast.
                if (count >= 8) {
                    ToastHelper.show(activity,activity.getString(R.string.msg_smart_set_time_limit));
                } else if (count > 0 && (activity.times.get(count - 1).intValue() >> 16 & 255) == 48) {
                    ToastHelper.show(activity,activity.getString(R.string.msg_smart_no_time_frame));
                } else {

                    activity.editTime(-1);
                }
                return;
            case 1:

                int week = activity.weekMask;

                // Only the low seven bits of weekMask are read, one per day flag. Mask 5 sets
                // flags 0 and 2, and higher bits are ignored, so mask 128 counts as no day
                // selected.
                boolean[] flags = new boolean[7];
                int i = 0;
                while (i < 7) {
                    if (((week >> i) & 1) == 0) {
                        flags[i] = false;
                    } else {
                        flags[i] = true;
                    }
                    i++;
                }
                boolean isCheck = false;
                for (i = 0; i < 7; i++) {
                    if (flags[i]) {
                        isCheck = true;
                        break;
                    }
                }

                if (!isCheck) {
                    ToastHelper.show(activity,activity.getString(R.string.msg_smart_week_no_set));
                } else {
                    // A save needs at least one configured time as well as one selected day.
                    if (activity.times.size() < 1) {
                        ToastHelper.show(activity,activity.getString(R.string.text_timer_no_config));
                    } else {
                        ObjectNode jsonNode = JsonUtil.newObjectNode();
                        // The request asks for smart_cfg_index 0 and sends the device's remark as
                        // p_w.
                        jsonNode.put("smart_cfg_index", 0);
                        jsonNode.put("p_w", activity.device.remark);

                        Single<JsonNode> smart_cfg_key = DeviceApi.getFromService(activity.device.deviceId, jsonNode);

                        // The converter from bindUntilDestroy ties the subscription to the
                        // activity. Success goes to step 2 and errors go to step 3.
                        smart_cfg_key.to(activity.bindUntilDestroy()).subscribe(new TimeConfigLoadCallback(activity, 2), new TimeConfigLoadCallback(activity, 3));
                    }
                }
                return;
            default:
                activity.onBackPressed();
        }
    }
}
