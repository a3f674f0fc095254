/*
 * Acts as RxJava predicate, mapper and consumer for the thermostat setpoint; kind selects how
 * accept and test behave. Every instance shares three BehaviorSubjects on the activity:
 * targetTemperature holds the reported setpoint, pendingTemperature holds an Optional edit not yet
 * sent, and maxTemperature caps upward steps. apply turns a reported value into display text and
 * stores it as the target. accept shows text, steps the pending value, or sends it and clears it.
 * test checks for no pending edit or gates on the lock state.
 */
package thermostat5;

import android.widget.TextView;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;

import java.util.Optional;


import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ThermostatValueHandler implements Predicate, Function, Consumer {
    public final int kind;
    public final ActivityDeviceThermostatKD5P601Simple activity;

    public ThermostatValueHandler(ActivityDeviceThermostatKD5P601Simple activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {

        switch (kind) {
            case 0: {
                String text = (String) value;
                ((TextView) activity.binding.textTemperature).setText(text);
                break;
            }
            case 1: {
                String text = (String) value;
                ((TextView) activity.binding.textTemperature).setText(text);
                break;
            }
            case 2: {
                // Step the pending setpoint down, never below 2
                activity.pendingTemperature.onNext(Optional.of(Math.max(2, ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.targetTemperature.getValue())).intValue() - 1)));
                break;
            }
            case 3: {
                // Nothing is sent while no edit is pending.
                if (((Optional) activity.pendingTemperature.getValue()).isPresent()) {
                    Integer temperature = (Integer) ((Optional) activity.pendingTemperature.getValue()).get();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("hw_temp_set", temperature);
                    // When the status reports mode 1, the command also sets mode to 0 along with
                    // the new setpoint.
                    if (activity.status.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }

                    activity.sendCommand(node);
                    // Clearing the pending value makes test kind 0 return true again.
                    activity.pendingTemperature.onNext(Optional.empty());
                }
                break;
            }
            case 4: {
                // Step the pending setpoint up, never above the maximum
                BehaviorSubject pending = activity.pendingTemperature;
                // Example: pending empty, target 30, max 30 gives raised 31, which is clamped to
                // 30.
                int raised = ((Integer) ((Optional) pending.getValue()).orElse((Integer) activity.targetTemperature.getValue())).intValue() + 1;
                pending.onNext(Optional.of(Math.min(((Integer) activity.maxTemperature.getValue()).intValue(), raised)));
                break;
            }
            default: {
                // Same send-and-clear as kind 3.
                if (((Optional) activity.pendingTemperature.getValue()).isPresent()) {
                    int temperature = ((Integer) ((Optional) activity.pendingTemperature.getValue()).get()).intValue();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("hw_temp_set", temperature);
                    if (activity.status.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }

                    activity.sendCommand(node);
                    activity.pendingTemperature.onNext(Optional.empty());
                }
            }
        }
    }

    @Override
    public Object apply(Object value) {
        Integer temperature = (Integer) value;
        String text;
        // A low byte of 157 stands for the "off" setpoint
        if ((temperature.intValue() & 255) == 157) {
            // The target becomes 15, or the maximum if that is lower. Example: 157 with a maximum
            // of 30 stores 15 and shows "off".
            temperature = Integer.valueOf(Math.min(15, ((Integer) activity.maxTemperature.getValue()).intValue()));
            BehaviorSubject target = activity.targetTemperature;
            target.onNext(temperature);
            text = "off";
        } else {
            BehaviorSubject target = activity.targetTemperature;
            // Mapping has a side effect: each reported value is pushed to targetTemperature before
            // its text is returned.
            target.onNext(temperature);
            text = String.valueOf(temperature);
        }

        return text;
    }

    @Override
    public boolean test(Object value) {
        switch (kind) {
            case 0: {
                // orElse(-1) turns an empty Optional into -1, so this passes when no edit is
                // pending.
                return ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
            }
            case 2: {
                // Lock states 3 and 7 block the change
                int lockState = ((Integer) activity.lockState.getValue()).intValue();
                if (lockState == 3 || lockState == 7) {
                    // A refused change also calls showLockMessage on the activity.
                    activity.showLockMessage();
                    return false;
                }
                return true;
            }
            default: {
                // Every other kind applies the same lock gate as kind 2.
                int lockState = ((Integer) activity.lockState.getValue()).intValue();
                if (lockState == 3 || lockState == 7) {
                    activity.showLockMessage();
                    return false;
                }
                return true;
            }
        }
    }
}
