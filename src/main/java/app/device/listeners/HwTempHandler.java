/*
 * Handles one temperature setpoint action for the KD5P602 screen, with the action picked by kind
 * when the handler is built. A pending setpoint is kept in the activity's optionalValue. The step
 * kinds read it, or fall back to targetTemp, and push a clamped value back. The commit kinds send
 * the pending value to the device and then reset it to empty. Kind 0 instead shows a thrown error
 * as a toast.
 */
package app.device.listeners;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;

import java.util.Optional;

public final class HwTempHandler implements Consumer {
    public final int kind;
    public final KD5P602Activity activity;

    public HwTempHandler(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void accept(Object value) {
        // Kinds 0 to 3 match exactly. Every other kind, 4 included, runs the step-up branch.
        switch (kind) {
            case 0 -> {
                // For kind 0 the emitted value must be a Throwable. The other kinds ignore the
                // argument.
                Throwable error = (Throwable) value;
                ToastHelper.show(activity, error.getLocalizedMessage());
            }
            case 1 -> {
                Optional<Integer> target = (Optional<Integer>) activity.optionalValue.getValue();
                if (target.isPresent()) {
                    Integer val = target.get();
                    ObjectNode point = JsonUtil.newObjectNode();
                    point.put("hw_temp_set", val);
                    // The command also switches the device to mode 0 when the last status reports
                    // mode 1, or mode 0 when the field is missing.
                    if (activity.status.path("mode").asInt(0) == 1) {
                        point.put("mode", 0);
                    }
                    activity.sendCommand(point);
                    // Clearing the pending value means a second commit does nothing until a new
                    // step produces a value.
                    activity.optionalValue.onNext(Optional.empty());
                }
            }
            case 2 -> {
                // When nothing is pending, the step starts from targetTemp. For example,
                // targetTemp 3 gives 2.
                int next = ((Optional<Integer>) activity.optionalValue.getValue()).orElse((Integer) activity.targetTemp.getValue()) - 1;
                // The lower bound is 2. Stepping down from 2 gives 1, which clamps back to 2.
                next = Math.max(2, next);
                activity.optionalValue.onNext(Optional.of(next));
            }
            case 3 -> {
                Optional<Integer> target = (Optional<Integer>) activity.optionalValue.getValue();
                if (target.isPresent()) {
                    Integer val = target.get();
                    ObjectNode point = JsonUtil.newObjectNode();
                    point.put("hw_temp_set", val);
                    if (activity.status.path("mode").asInt(0) == 1) {
                        point.put("mode", 0);
                    }
                    activity.sendCommand(point);
                    activity.optionalValue.onNext(Optional.empty());
                }
            }
            default -> {
                int next = ((Optional<Integer>) activity.optionalValue.getValue()).orElse((Integer) activity.targetTemp.getValue()) + 1;
                // The upper bound is the current keyP value. For example, with keyP 60 and pending
                // 60, the result 61 clamps to 60.
                next = Math.min((Integer) activity.keyP.getValue(), next);
                activity.optionalValue.onNext(Optional.of(next));
            }
        }
    }

}
