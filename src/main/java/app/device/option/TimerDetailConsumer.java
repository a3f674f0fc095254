/*
 * Serves as RxJava Consumer, Function and BiFunction for the timer detail screen, with kind
 * choosing what each call does. As a Consumer it writes strings into bindingMode's text views
 * (kinds 0, 1, 2, 4, 8, 9 and any other), or for 3, 5, 6 and 7 it enables or disables the power,
 * temperature, fan or swing group and empties the matching holder when disabled. As a Function it
 * turns a status into its power text, and as a BiFunction it decides from a status and a mode
 * whether the temperature (0), fan (1) or swing (other) group is available.
 */
package app.device.option;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;

import java.util.List;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import app.ui.CommonUtils;

public final class TimerDetailConsumer implements Consumer, BiFunction, Function {
    public final int kind;
    public final ActivityDeviceTimerV2Detail detail;

    public TimerDetailConsumer(ActivityDeviceTimerV2Detail detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceTimerV2Detail activity = this.detail;
        switch (this.kind) {
            case 0: {
                activity.bindingMode.timeText.setText((String) value);
                break;
            }
            case 1: {
                activity.bindingMode.powerLevelText.setText((String) value);
                break;
            }
            case 2: {
                activity.bindingMode.weekdayText.setText((String) value);
                break;
            }
            case 3: {
                Boolean enabled = (Boolean) value;
                activity.setGroupEnabled(activity.bindingMode.powerGroup, enabled);
                // Emptying the holder when the group is disabled drops the stale choice, so the
                // save in TimerDetailClickListener, which skips empty Optionals, no longer sends
                // it; a null holder is left alone.
                if (activity.modeHolder != null && !enabled.booleanValue()) {
                    activity.modeHolder.onNext(Optional.empty());
                    break;
                }
                break;
            }
            case 4: {
                activity.bindingMode.statusText.setText((String) value);
                break;
            }
            case 5: {
                Boolean enabled = (Boolean) value;
                activity.setGroupEnabled(activity.bindingMode.temperatureGroup, enabled);
                if (activity.tempStringHolder != null && !enabled.booleanValue()) {
                    activity.tempStringHolder.onNext(Optional.empty());
                    return;
                }
                break;
            }
            case 6: {
                Boolean enabled = (Boolean) value;
                activity.setGroupEnabled(activity.bindingMode.fanGroup, enabled);
                if (activity.fanHolder != null && !enabled.booleanValue()) {
                    activity.fanHolder.onNext(Optional.empty());
                    break;
                }
                break;
            }
            case 7: {
                Boolean enabled = (Boolean) value;
                activity.setGroupEnabled(activity.bindingMode.swingGroup, enabled);
                if (activity.swingHolder != null && !enabled.booleanValue()) {
                    activity.swingHolder.onNext(Optional.empty());
                    break;
                }
                break;
            }
            case 8: {
                activity.bindingMode.modeText.setText((String) value);
                break;
            }
            case 9: {
                activity.bindingMode.temperatureText.setText((String) value);
                break;
            }
            default: {
                activity.bindingMode.fanText.setText((String) value);
                break;
            }
        }
    }

    @Override
    public Object apply(Object value) {
        ActivityDeviceTimerV2Detail activity = this.detail;
        switch (this.kind) {
            // Only the default branch exists, so every kind maps a status Integer through
            // getPowerText.
            default: {
                return activity.getPowerText((Integer) value);
            }
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        ActivityDeviceTimerV2Detail activity = this.detail;
        switch (this.kind) {
            case 0: {
                Integer status = (Integer) first;
                Optional mode = (Optional) second;
                // The labels depend on the mode and on the tempMin and tempMax range, the same
                // call the temperature dialog uses to fill its picker.
                List labels = (List) CommonUtils.orElseEmptyList(activity.optionProvider.getValueLabels(
                        (ModeOption) ((Optional) activity.modeHolder.getValue()).orElse(null), activity.tempMin, activity.tempMax));
                // The status must exceed 1, matching the save's status >= 2 rule, and there must
                // be at least one option: status 2 with five labels gives true, and status 1 gives
                // false whatever the labels.
                return status.intValue() > 1 && labels.size() > 0;
            }
            case 1: {
                Integer status = (Integer) first;
                Optional mode = (Optional) second;
                List speeds = (List) CommonUtils.orElseEmptyList(activity.optionProvider.getSpeedOptions(activity, (ModeOption) mode.orElse(null)));
                return status.intValue() > 1 && speeds.size() > 0;
            }
            default: {
                Integer status = (Integer) first;
                Optional mode = (Optional) second;
                OptionProvider provider = activity.optionProvider;
                ModeOption selectedMode = (ModeOption) mode.orElse(null);
                // Angle options take no mode, so only the status and whether any angles exist
                // decide the result.
                List angles = CommonUtils.orElseEmptyList(provider.getAngleOptions(activity));
                return status.intValue() > 1 && angles.size() > 0;
            }
        }
    }
}
