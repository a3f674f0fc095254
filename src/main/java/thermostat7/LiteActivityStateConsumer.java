/*
 * Reacts to each emitted value on the compact thermostat screen with one step fixed by the action
 * code. Actions 0 to 3 edit a pending temperature held in the activity's optionalState subject: 0
 * and 2 step it down or up, and 1 and 3 send it as hw_temp_set and then clear it. Actions 4 onward
 * mirror boolean state onto buttons and indicators in the activity's view binding.
 */
package thermostat7;


import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;

import java.util.Optional;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


/**
 * The action code fixed at construction picks the branch. Cases 0 to 3 cast the event to Unit and
 * the rest cast it to Boolean, so any other type throws ClassCastException.
 */
public final class LiteActivityStateConsumer implements Consumer {

    public final int action;

    public final KP01C1520LiteActivity activity;

    public LiteActivityStateConsumer(KP01C1520LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        switch (action) {
            case 0 -> {
                final Unit t = (Unit) event;
                // optionalState must already hold a value, even an empty Optional. On a
                // BehaviorSubject with no value yet, getValue() returns null and orElse then
                // throws.
                BehaviorSubject<Optional<Integer>> hwTempSet = activity.optionalState;
                Integer currentTemp = (Integer) activity.tempStatus.getValue();
                // With nothing pending, the step starts from the device's temp_status reading.
                // For example, a reading of 22 gives 21.
                int newTemp = hwTempSet.getValue().orElse(currentTemp) - 1;
                // The value is clamped from below by the temp_set_min reading. With a floor of 5, a
                // pending 5 stays 5.
                hwTempSet.onNext(Optional.of(Math.max((Integer) activity.tempSetMin.getValue(), newTemp)));
            }
            case 1 -> {
                final Unit t = (Unit) event;
                BehaviorSubject<Optional<Integer>> hwTempSet = activity.optionalState;
                // A pending value of -1 cannot be told apart from no value here, so it is never
                // sent.
                if (hwTempSet.getValue().orElse(-1) != -1) {
                    int pendingTemp = hwTempSet.getValue().get();
                    // Stepped values go out with shortcut 0, while the click listener's presets
                    // use shortcuts 2 to 5.
                    activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", pendingTemp).put("shortcut", 0));
                    // Clearing the pending value makes the next step start again from the
                    // temp_status reading rather than from the value just sent.
                    hwTempSet.onNext(Optional.empty());
                }
            }
            case 2 -> {
                final Unit t = (Unit) event;
                BehaviorSubject<Optional<Integer>> hwTempSet = activity.optionalState;
                Integer currentTemp = (Integer) activity.tempStatus.getValue();
                // Steps up from the pending value or, with nothing pending, from the reading. With
                // a reading of 35 and nothing pending, 36 is capped back to 35.
                int newTemp = hwTempSet.getValue().orElse(currentTemp) + 1;
                hwTempSet.onNext(Optional.of(Math.min(35, newTemp)));
            }
            // Action 3 repeats action 1 exactly.
            case 3 -> {
                final Unit t = (Unit) event;
                BehaviorSubject<Optional<Integer>> hwTempSet = activity.optionalState;
                if (hwTempSet.getValue().orElse(-1) != -1) {
                    int pendingTemp = hwTempSet.getValue().get();
                    activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", pendingTemp).put("shortcut", 0));
                    hwTempSet.onNext(Optional.empty());
                }
            }
            case 4 -> {
                final Boolean t = (Boolean) event;
                boolean keyLock = t;
                activity.binding.keyLockButton.setSelected(keyLock);
            }
            case 5 -> {
                final Boolean t = (Boolean) event;
                boolean isEnable = t;
                activity.binding.modeButton.setEnabled(isEnable);
                // One flag enables or disables the mode button, both temperature steps, the timer
                // and the delay together. The fast-control and power buttons have their own
                // actions, 6 and 7.
                activity.binding.tempUpButton.setEnabled(isEnable);
                activity.binding.tempDownButton.setEnabled(isEnable);
                activity.binding.timerButton.setEnabled(isEnable);
                activity.binding.delayButton.setEnabled(isEnable);
            }
            case 6 -> {
                final Boolean t = (Boolean) event;
                boolean enabled = t;
                activity.binding.fastControlButton.setEnabled(enabled);
            }
            case 7 -> {
                final Boolean t = (Boolean) event;
                boolean enabled = t;
                activity.binding.powerButton.setEnabled(enabled);

            }
            case 8 -> {
                final Boolean t = (Boolean) event;
                boolean selected = t;
                activity.binding.heatingIndicator.setSelected(selected);
            }
            case 9 -> {
                final Boolean t = (Boolean) event;
                boolean selected = t;
                activity.binding.modeButton.setSelected(selected);
            }
            // Every code above 9 lands here and drives the online indicator.
            default -> {
                final Boolean t = (Boolean) event;
                boolean selected = t;
                activity.binding.onlineIndicator.setSelected(selected);
            }
        }

    }
}
