/*
 * Maps clicks on the lite device screen to actions chosen by the type given at construction. Most
 * types send a one-key JSON command through the activity's sendCommand, setting season_mode or
 * qj_mode. The others go back, hand a control intent back to the caller, send the power state, or
 * open the environmental statistics screen.
 */
package device.kp1c8810.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.kp1c8810.KP1C1810LiteActivity;

import app.device.type.DeviceTypeRegistry;
import app.util.JsonUtil;

public final class LiteActivityClickListener implements View.OnClickListener {
    public final KP1C1810LiteActivity activity;
    // Selects which click action this listener performs
    public final int type;

    public LiteActivityClickListener(KP1C1810LiteActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @SuppressWarnings("SwitchStatementWithConstantValueInspection")
    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                activity.onBackPressed();
                break;

            case 1:
                // Types 1, 2 and the default case send season_mode 0, 1 and 2; types 7 to 10 send
                // qj_mode 1 to 4.
                activity.sendCommand(JsonUtil.newObjectNode().put("season_mode", 0));
                break;

            case 2:
                activity.sendCommand(JsonUtil.newObjectNode().put("season_mode", 1));
                break;

            case 3:
                activity.onBackPressed();
                break;

            case 4:
                // The device type's control intent, carrying the device, is wrapped in the result
                // under INTENT_KEY_FAST_CONTROL_INTENT and the screen is closed; when no intent is
                // returned, nothing happens and the screen stays open.
                Intent intent = DeviceTypeRegistry.forType(activity.device.type).getControlIntent(activity);
                if (intent != null) {
                    intent.putExtra("device", activity.device);
                    Intent data = new Intent();
                    data.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.onBackPressed();
                }
                break;

            case 5:
                // The Boolean held in powerState is sent as is under k_close; the holder must not
                // be empty, since it is unboxed.
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", ((Boolean) activity.powerState.getValue()).booleanValue()));
                break;

            case 6:
                Intent dataStatistics = new Intent();
                dataStatistics.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                dataStatistics.putExtra("device", activity.device);
                // Each support flag tells the statistics screen whether the latest status object
                // has that key, so readings absent from the status are marked unsupported.
                dataStatistics.putExtra("support_pm25", activity.status.has("pm25"));
                dataStatistics.putExtra("support_co2", activity.status.has("co2"));
                dataStatistics.putExtra("support_temp", activity.status.has("temp"));
                dataStatistics.putExtra("support_hum", activity.status.has("hum"));
                dataStatistics.putExtra("co2_title", "CO\u2082");
                activity.startActivity(dataStatistics);
                break;

            case 7:
                activity.sendCommand(JsonUtil.newObjectNode().put("qj_mode", 1));
                break;

            case 8:
                activity.sendCommand(JsonUtil.newObjectNode().put("qj_mode", 2));
                break;

            case 9:
                activity.sendCommand(JsonUtil.newObjectNode().put("qj_mode", 3));
                break;

            case 10:
                activity.sendCommand(JsonUtil.newObjectNode().put("qj_mode", 4));
                break;

            default:
                activity.sendCommand(JsonUtil.newObjectNode().put("season_mode", 2));
                break;
        }
    }
}
