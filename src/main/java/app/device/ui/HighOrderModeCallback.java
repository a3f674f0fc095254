/*
 * Acts as an RxJava callback for the high-order mode action screen, with type choosing what each
 * call does. As a Consumer it writes a received String into one of the screen's labels. For
 * Boolean input it enables or dims a control group instead, and when the group is switched off it
 * pushes Optional.empty() into that group's state stream. As a BiFunction it decides whether a
 * group should be offered, from an option count and the selected mode; the one-argument Function
 * ignores type and maps an action id to its label.
 */
package app.device.ui;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import app.device.base.DeviceOptionProvider;
import app.device.base.ModeOption;
import app.ui.CommonUtils;

import java.util.Optional;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class HighOrderModeCallback implements Function, BiFunction, Consumer {
    /**
     * Means different things per method: in accept 1 is the mode group and 0 the temperature
     * label, while in the two-argument apply 1 is the range check and 0 falls to the swing check.
     */
    public final int type;
    public final ActivityDeviceHighOrderModeSetAction activity;

    public HighOrderModeCallback(ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction, int type) {
        this.type = type;
        this.activity = activityDeviceHighOrderModeSetAction;
    }

    @Override
    public void accept(Object obj) {
        int type = this.type;
        ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
        switch (type) {
            case 0:
                String tempMaxLabel = (String) obj;
                activityDeviceHighOrderModeSetAction.binding.tempMaxText.setText(tempMaxLabel);
                return;
            case 1:
                Boolean modeEnabled = (Boolean) obj;
                activityDeviceHighOrderModeSetAction.setEnabledWithAlpha(activityDeviceHighOrderModeSetAction.binding.modeGroup, modeEnabled);
                // A null state stream leaves only the enabled look changed; enabling never emits,
                // and only disabling pushes Optional.empty().
                if (activityDeviceHighOrderModeSetAction.modeState == null) {
                    return;
                }
                if (!modeEnabled) {
                    activityDeviceHighOrderModeSetAction.modeState.onNext(Optional.empty());
                    return;
                }
                return;
            case 2:
                Boolean tempEnabled = (Boolean) obj;
                activityDeviceHighOrderModeSetAction.setEnabledWithAlpha(activityDeviceHighOrderModeSetAction.binding.tempGroup, tempEnabled);
                if (activityDeviceHighOrderModeSetAction.tempState == null) {
                    return;
                }
                if (!tempEnabled) {
                    activityDeviceHighOrderModeSetAction.tempState.onNext(Optional.empty());
                    return;
                }
                return;
            case 3:
                Boolean fanEnabled = (Boolean) obj;
                activityDeviceHighOrderModeSetAction.setEnabledWithAlpha(activityDeviceHighOrderModeSetAction.binding.fanGroup, fanEnabled);
                if (activityDeviceHighOrderModeSetAction.fanState == null) {
                    return;
                }
                if (!fanEnabled) {
                    activityDeviceHighOrderModeSetAction.fanState.onNext(Optional.empty());
                    return;
                }
                return;
            case 4:
                String powerLabel = (String) obj;
                activityDeviceHighOrderModeSetAction.binding.powerText.setText(powerLabel);
                return;
            case 5:
                Boolean breezeEnabled = (Boolean) obj;
                activityDeviceHighOrderModeSetAction.setEnabledWithAlpha(activityDeviceHighOrderModeSetAction.binding.breezeGroup, breezeEnabled);
                if (activityDeviceHighOrderModeSetAction.breezeState == null) {
                    return;
                }
                if (!breezeEnabled) {
                    activityDeviceHighOrderModeSetAction.breezeState.onNext(Optional.empty());
                    return;
                }
                return;
            case 6:
                String modeLabel = (String) obj;
                activityDeviceHighOrderModeSetAction.binding.modeText.setText(modeLabel);
                return;
            case 7:
                String fanLabel = (String) obj;
                activityDeviceHighOrderModeSetAction.binding.fanText.setText(fanLabel);
                return;
            default:
                String breezeLabel = (String) obj;
                activityDeviceHighOrderModeSetAction.binding.breezeText.setText(breezeLabel);
                return;
        }
    }

    @Override
    public Object apply(Object actionId) {
        int id = (Integer) actionId;
        int defaultIndex = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
        return this.activity.getActionLabel(id);
    }

    @Override
    public Object apply(Object count, Object opt) {
        int type = this.type;
        ActivityDeviceHighOrderModeSetAction activityDeviceHighOrderModeSetAction = this.activity;
        boolean result = false;
        switch (type) {
            case 1:
                Integer rangeCount = (Integer) count;
                Optional rangeOption = (Optional) opt;
                // Range values depend on the selected mode, passed as null when the Optional is
                // empty, and on the activity's tempMin and tempMax, and go through orElseEmptyList
                // before their size is read.
                List rangeValues = (List) CommonUtils.orElseEmptyList(activityDeviceHighOrderModeSetAction.modeOptionsProvider.getRangeValues((ModeOption) rangeOption.orElse(null), activityDeviceHighOrderModeSetAction.tempMin, activityDeviceHighOrderModeSetAction.tempMax));
                if (rangeCount.intValue() > 1) {
                    if (rangeValues.size() <= 0) return result;
                    return true;
                } else return result;
            case 2:
                Integer speedCount = (Integer) count;
                Optional speedOption = (Optional) opt;
                List speeds = (List) CommonUtils.orElseEmptyList(activityDeviceHighOrderModeSetAction.modeOptionsProvider.getSpeeds(activityDeviceHighOrderModeSetAction, (ModeOption) speedOption.orElse(null)));
                if (speedCount.intValue() > 1) {
                    if (speeds.size() <= 0) return result;
                    return true;
                } else return result;
            default:
                Integer swingCount = (Integer) count;
                Optional swingOption = (Optional) opt;
                DeviceOptionProvider deviceOptionProvider = activityDeviceHighOrderModeSetAction.modeOptionsProvider;
                ModeOption selectedOption = (ModeOption) swingOption.orElse(null);
                // Swing angles are requested from the provider with the activity alone.
                List swingAngles = CommonUtils.orElseEmptyList(deviceOptionProvider.getSwingAngles(activityDeviceHighOrderModeSetAction));
                if (swingCount.intValue() > 1) {
                    if (swingAngles.size() <= 0) return result;
                    return true;
                } else return result;
        }
    }
}
