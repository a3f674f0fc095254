/*
 * Handles results of the thermostat schedule screen's RxJava calls, with kind choosing the branch.
 * Kind 0 loads a schedule: element 0 of smart_cfg_dtl is a seven-day bitmask that sets
 * defaultFlag, checkedDays and the seven checkboxes. Every later element is added to timeSlots.
 * Kind 2 reads the device's smart_cfg list and either uploads this group's schedule or saves it,
 * depending on the list length. Every other kind prints the error and shows its message as a
 * toast.
 */
package app.thermostat.callback;

import android.widget.CheckBox;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import io.reactivex.rxjava3.functions.Consumer;


public final class SetTimeCallback
        implements Consumer {

    public final ActivityDeviceThermostatT4SmartConfigSetTime time;
    public final int kind;

    public SetTimeCallback(ActivityDeviceThermostatT4SmartConfigSetTime time, int kind) {
        this.kind = kind;
        this.time = time;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                JsonNode node = (JsonNode) param;
                var self = time;

                JsonNode smartCfgDtl = node.path("smart_cfg_dtl");
                // A missing array or element yields 0, which leaves all seven days unchecked.
                int mask = smartCfgDtl.path(0).asInt(0);
                self.defaultFlag = mask;

                boolean[] bits = new boolean[7];
                int d = 0;
                while (true) {
                    if (d >= 7) break;

                    // Bit d is tested by shifting it down to bit 0. For example, mask 37 (binary
                    // 0100101) sets days 0, 2 and 5.
                    int flag = mask >> d;
                    if (((flag & 0x1) != 0)) {
                        bits[d] = true;
                    } else {
                        bits[d] = false;
                    }
                    d++;
                }
                // Only the low seven bits are used; higher bits stay in defaultFlag but get no
                // checkbox.
                self.checkedDays = bits;

                int k = 0;
                while (true) {
                    if (k >= 7) break;
                    boolean value = self.checkedDays[k];
                    ((CheckBox) self.checkBoxes.get(k)).setChecked(value);
                    k++;
                }

                int idx = 1;
                // Index 0 is the day mask, so slots start at 1. timeSlots is appended to and never
                // cleared here, so a second load adds duplicates.
                while (idx < smartCfgDtl.size()) {
                    int slot = smartCfgDtl.path(idx).asInt(0);
                    self.timeSlots.add(slot);
                    var adapter = self.timeAdapter;
                    // The adapter is given the same list object and refreshed after each slot
                    // added.
                    adapter.times = self.timeSlots;
                    adapter.notifyDataSetChanged();
                    idx++;
                }
                break;
            }
            case 1: {
                Throwable err = (Throwable) param;

                err.printStackTrace();
                ToastHelper.show(time, err.getLocalizedMessage());
                break;
            }
            case 2: {
                JsonNode node = (JsonNode) param;

                JsonNode smartCfgRaw = node.path("smart_cfg");
                // smart_cfg must be a JSON array for this cast to succeed.
                ArrayNode buffer = (ArrayNode) smartCfgRaw.deepCopy();
                if (buffer != null) {
                    // When the array length equals groupId, the copy goes to uploadSchedule; for
                    // example, 3 entries with groupId 3 upload. Any other length calls
                    // saveSchedule.
                    if (buffer.size() != time.groupId) {
                        time.saveSchedule(time.groupId);
                    } else {
                        time.uploadSchedule(time.groupId, buffer);
                    }
                } else {
                    time.uploadSchedule(0, null);
                }
                break;
            }
            case 3: {
                Throwable err = (Throwable) param;

                err.printStackTrace();
                ToastHelper.show(time, err.getLocalizedMessage());
                break;
            }
            case 4: {
                Throwable err = (Throwable) param;

                err.printStackTrace();
                ToastHelper.show(time, err.getLocalizedMessage());
                break;
            }
            default: {
                Throwable err = (Throwable) param;

                err.printStackTrace();
                ToastHelper.show(time, err.getLocalizedMessage());
                break;
            }
        }
    }
}
