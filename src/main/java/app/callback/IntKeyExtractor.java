/*
 * Maps an object to an int key chosen by kind: house ids, series ids, ids read from JSON, group
 * types, a Pair's Integer, or a schedule time in minutes.
 */
package app.callback;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;

import app.infrared.ui.DeviceSeries;

import java.util.function.ToIntFunction;

public final class IntKeyExtractor implements ToIntFunction {
    public final int kind;

    public IntKeyExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (kind) {
            case 0:
                return ((House) obj).houseId;
            case 1:
                return ((DeviceSeries) obj).id;
            case 2:
                // Through Jackson's path and asInt defaults, a missing id reads as 0, so all such
                // entries share the key 0.
                return ((JsonNode) obj).path("intel_auto_id").asInt(0);
            case 3:
                return ((JsonNode) ((Pair) obj).second).path("onetouch_id").asInt(0);
            case 4:
                return ((House) obj).houseId;
            case 5:
                return ((Group) obj).type;
            case 6:
                return ((Group) obj).type;
            case 7:
                return ((Group) obj).type;
            case 8:
                // The Pair's second must be an Integer; unboxing a null value throws
                // NullPointerException.
                return (int) (Integer) ((Pair) obj).second;
            // Example: hour 7 and minute 30 give 7 * 60 + 30 = 450.
            default:
                // Minutes since midnight
                return (((ActivityDeviceSmartSwitchKP04C0400.ScheduleItem) obj).hour * 60) + (((ActivityDeviceSmartSwitchKP04C0400.ScheduleItem) obj).minute);
        }
    }
}
