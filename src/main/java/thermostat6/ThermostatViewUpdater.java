/*
 * Binds values from the thermostat's streams and click events to its screen, with the action code
 * choosing what each instance does. Actions 0–3 edit a pending target temperature that is kept as
 * an Optional in the activity's infoState. Actions 0 and 2 step it down or up within bounds, and
 * actions 1 and 3 send it as temp_set and then clear it. Action 4 shows an error as a toast. The
 * remaining actions copy a boolean, string or level onto a single view, and action 11 first
 * cross-fades the mode icon.
 */
package thermostat6;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import app.dialog.ToastHelper;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

import java.util.Optional;


import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;

public final class ThermostatViewUpdater implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;

    public ThermostatViewUpdater(ActivityDeviceThermostatKP01C5610 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        int action = this.action;
        ActivityDeviceThermostatKP01C5610 activity = this.activity;
        switch (action) {
            case 0: {
                Unit event = (Unit) value;
                BehaviorSubject infoState = activity.infoState;
                // The step starts from the pending value, or from the mode value when nothing is
                // pending. It then goes down by one but never below tempSetMax. For example,
                // nothing pending, mode 22 and tempSetMax 5 give a pending value of 21.
                int i = ((Integer) ((Optional) infoState.getValue()).orElse((Integer) activity.mode.getValue())).intValue() - 1;
                infoState.onNext(Optional.of(Math.max(((Integer) activity.tempSetMax.getValue()).intValue(), i)));
                return;
            }
            case 1: {
                Unit event = (Unit) value;
                BehaviorSubject infoState = activity.infoState;
                // Nothing is sent unless a value is pending. Clearing it afterwards lets the next
                // step start again from the mode value.
                if (((Optional) infoState.getValue()).isPresent()) {
                    int intValue = (Integer) ((Optional) infoState.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("temp_set", intValue));
                    infoState.onNext(Optional.empty());
                }
                return;
            }
            case 2: {
                Unit event = (Unit) value;
                BehaviorSubject infoState = activity.infoState;
                // This mirrors action 0 but goes up by one, capped at isKeyLock's value. For
                // example, a pending 29 with a cap of 30 becomes 30, and stays 30 on the next
                // click.
                int i = ((Integer) ((Optional) infoState.getValue()).orElse((Integer) activity.mode.getValue())).intValue() + 1;
                infoState.onNext(Optional.of(Math.min(((Integer) activity.isKeyLock.getValue()).intValue(), i)));
                return;
            }
            case 3: {
                Unit event = (Unit) value;
                BehaviorSubject infoState = activity.infoState;
                // This works like action 1 but also skips a pending value of -1, since -1 stands
                // in here for an empty Optional.
                if (((Integer) ((Optional) infoState.getValue()).orElse(Integer.valueOf(-1))).intValue() != -1) {
                    int intValue = (Integer) ((Optional) infoState.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("temp_set", intValue));
                    infoState.onNext(Optional.empty());
                }
                return;
            }
            case 4: {
                Throwable error = (Throwable) value;
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                ToastHelper.show(activity, error.getLocalizedMessage());
                return;
            }
            case 5: {
                Boolean flag = (Boolean) value;
                activity.binding.modeButton.setSelected(flag);
                return;
            }
            case 6: {
                Boolean flag = (Boolean) value;
                activity.binding.lockButton.setSelected(flag);
                return;
            }
            case 7: {
                String text = (String) value;
                activity.binding.statusText.setText(text);
                return;
            }
            case 8: {
                String text = (String) value;
                activity.binding.timerText.setText(text);
                return;
            }
            case 9: {
                String text = (String) value;
                activity.binding.timerText.setText(text);
                return;
            }
            case 10: {
                Integer imageLevel = (Integer) value;
                activity.binding.fanImage.setImageLevel(imageLevel);
                return;
            }
            case 11: {
                Integer imageLevel = (Integer) value;
                // The linear 1000 ms fade goes from alpha 1 to 0 and back to 1. The runnable
                // posted for 500 ms swaps the icon's level at the middle of the fade, when the
                // icon is fully transparent.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.binding.modeImage, "alpha", new float[]{1.0F, 0.0F, 1.0F})
                        .setDuration(1000L);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // new Handler() uses the calling thread's looper, and the runnable then moves the
                // view change to the UI thread itself.
                new Handler().postDelayed(new ThermostatAnimationRunnable(activity, imageLevel, 0), 500L);
                return;
            }
            case 12: {
                String text = (String) value;
                activity.binding.targetTempText.setText(text);
                return;
            }
            case 13: {
                String text = (String) value;
                activity.binding.currentTempText.setText(text);
                return;
            }
            case 14: {
                String text = (String) value;
                activity.binding.floorTempText.setText(text);
                return;
            }
            case 15: {
                Boolean flag = (Boolean) value;
                activity.binding.timerButton.setSelected(flag);
                return;
            }
            case 16: {
                Boolean flag = (Boolean) value;
                activity.binding.moreButton.setEnabled(flag);
                return;
            }
            case 17: {
                Boolean flag = (Boolean) value;
                activity.binding.fanButton.setEnabled(flag);
                return;
            }
            case 18: {
                Boolean flag = (Boolean) value;
                activity.binding.modeButton.setEnabled(flag);
                return;
            }
            case 19: {
                Boolean flag = (Boolean) value;
                activity.binding.lockButton.setEnabled(flag);
                return;
            }
            default: {
                Boolean flag = (Boolean) value;
                // Action 20, and any code not listed above, sets the power button's selected
                // state.
                activity.binding.powerButton.setSelected(flag);
            }
        }
    }
}
