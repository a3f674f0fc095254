/*
 * Applies values from the thermostat screen's Rx streams to its views and turns taps on the
 * temperature controls into commands, choosing the work by the kind fixed at construction. Most
 * kinds cast the emitted value and set text, an image, or a selected or enabled state on one view
 * in activity.binding. Kind 0 also animates the power icon and schedules DelayedSelectionTask.
 * Kinds 15 and 17 step the shared pendingTemp subject down or up within tempMin and tempMax. Kind
 * 16 and the default send a held pendingTemp as temp_set and then clear it.
 */
package kp1c2120;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.animation.LinearInterpolator;

import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Optional;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ViewUpdater implements Consumer {
    public final int kind;
    public final KP1C2120Activity activity;

    public ViewUpdater(final KP1C2120Activity activity, int i) {
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        KP1C2120Activity activity = this.activity;
        switch (kind) {
            case 0: {
                Boolean success = (Boolean) arg;
                // With three evenly spaced keyframes and a linear interpolator, alpha reaches 0.7
                // at 500 ms, the moment the delayed task below fires. A repeat count of 0 means
                // the animation runs once.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.binding.powerIcon, "alpha", 1.0F, 0.7F, 1.0F)
                        .setDuration(1000L);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // The Handler uses the calling thread's looper. The task then moves itself to the
                // UI thread before touching the icon.
                new Handler().postDelayed(new DelayedSelectionTask(activity, success, 0), 500L);
                break;
            }
            case 1: {
                String s = (String) arg;
                activity.binding.titleText.setText(s);
                break;
            }
            case 2: {
                // Kinds 2 and 3 both write statusText, so whichever stream emitted last sets the
                // text.
                String s2 = (String) arg;
                activity.binding.statusText.setText(s2);
                break;
            }
            case 3: {
                String format = (String) arg;
                activity.binding.statusText.setText(format);
                break;
            }
            case 4: {
                Integer res = (Integer) arg;
                activity.binding.iconImage.setImageResource(res);
                break;
            }
            case 5: {
                String timerText = (String) arg;
                activity.binding.timerText.setText(timerText);
                break;
            }
            case 6: {
                Boolean modeSelected = (Boolean) arg;
                activity.binding.modeButton.setSelected(modeSelected);
                break;
            }
            case 7: {
                String summary = (String) arg;
                activity.binding.summaryText.setText(summary);
                break;
            }
            case 8: {
                String timerNextSummary = (String) arg;
                activity.binding.nextTimerText.setText(timerNextSummary);
                break;
            }
            case 9: {
                Boolean isUp = (Boolean) arg;
                // The up and down buttons use one flag for both enabled and selected, so a
                // disabled button also shows as unselected.
                activity.binding.upButton.setEnabled(isUp);
                activity.binding.upButton.setSelected(isUp);
                break;
            }
            case 10: {
                Boolean isDown = (Boolean) arg;
                activity.binding.downButton.setEnabled(isDown);
                activity.binding.downButton.setSelected(isDown);
                break;
            }
            case 11: {
                Boolean isLockEnabled = (Boolean) arg;
                activity.binding.lockButton.setEnabled(isLockEnabled);
                break;
            }
            case 12: {
                Boolean isSelected = (Boolean) arg;
                activity.binding.optionButton.setSelected(isSelected);
                break;
            }
            case 13: {
                Boolean isLockSelected = (Boolean) arg;
                activity.binding.lockButton.setSelected(isLockSelected);
                break;
            }
            case 14: {
                Boolean isEnabled = (Boolean) arg;
                activity.binding.timerButton.setSelected(isEnabled);
                break;
            }
            case 15: {
                // lower the pending temperature, not below the minimum
                BehaviorSubject pendingTemp = activity.pendingTemp;
                // With no pending value, the step starts from targetTemp: targetTemp 20 with
                // tempMin 5 gives 19, while targetTemp 5 stays at 5. Later taps step from the
                // pending value, not the target.
                int n = ((Integer) ((Optional) pendingTemp.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() - 1;
                pendingTemp.onNext(Optional.of(Math.max(((Integer) activity.tempMin.getValue()).intValue(), n)));
                break;
            }
            case 16: {
                BehaviorSubject pendingTemp = activity.pendingTemp;
                if (((Optional) pendingTemp.getValue()).isPresent()) {
                    int temp = (Integer) ((Optional) pendingTemp.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("temp_set", temp));
                    // Clearing pendingTemp after sending means the next up or down step starts
                    // again from targetTemp.
                    pendingTemp.onNext(Optional.empty());
                }
                break;
            }
            case 17: {
                // raise the pending temperature, not above the maximum
                BehaviorSubject pendingTemp = activity.pendingTemp;
                // A pending 35 with tempMax 35 gives min(35, 36) = 35, so the value never passes
                // the upper limit.
                int n = ((Integer) ((Optional) pendingTemp.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() + 1;
                pendingTemp.onNext(Optional.of(Math.min(((Integer) activity.tempMax.getValue()).intValue(), n)));
                break;
            }
            default: {
                BehaviorSubject pendingTemp = activity.pendingTemp;
                // Unlike kind 16, this branch also skips a pending value of -1, treating it like
                // an empty one.
                if (((Integer) ((Optional) pendingTemp.getValue()).orElse(Integer.valueOf(-1))).intValue() != -1) {
                    int temp = (Integer) ((Optional) pendingTemp.getValue()).get();
                    activity.sendCommand(JsonUtil.newObjectNode().put("temp_set", temp));
                    pendingTemp.onNext(Optional.empty());
                }
                break;
            }
        }
    }
}
