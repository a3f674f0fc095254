/*
 * Handles the results of saving one schedule group, with kind choosing the branch. Kind 0 returns
 * RESULT_OK with the group id and the first value of buildSlotArray, then closes the screen. Any
 * other kind ignores the response and calls saveSchedule for the same group.
 */
package app.thermostat.callback;

import android.app.Activity;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import io.reactivex.rxjava3.functions.Consumer;


public final class SetTimeResultCallback implements Consumer {
    public final ActivityDeviceThermostatT4SmartConfigSetTime time;

    public final int groupId;
    public final int kind;

    public SetTimeResultCallback(ActivityDeviceThermostatT4SmartConfigSetTime time, int groupId, int kind) {
        this.kind = kind;
        this.time = time;
        this.groupId = groupId;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                JsonNode node = (JsonNode) param;

                var intent = new Intent();
                intent.putExtra("group_id", groupId);

                // arr[0] needs buildSlotArray to return at least one element, or this throws.
                int[] arr = time.buildSlotArray();
                int firstVal = arr[0];
                intent.putExtra("value", firstVal);

                // The result is set before finish so the calling screen receives the extras.
                time.setResult(Activity.RESULT_OK, intent);
                time.finish();
                break;
            }
            default: {
                JsonNode node = (JsonNode) param;

                int id = groupId;
                time.saveSchedule(id);
                break;
            }
        }
    }
}
