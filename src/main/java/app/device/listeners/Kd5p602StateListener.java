/*
 * Drives a thermostat screen's pending temperature setting and mirrors device state onto its
 * buttons, with each instance doing one job chosen by its action code. The activity's extraInfo
 * subject holds an Optional pending value. Actions 0 and 2 step it down or up from the pending or
 * current reading, and actions 1 and 3 send it as hw_temp_set and then empty it. As an RxJava
 * Predicate, test can filter in front of these steps: for actions 0 and 1 it refuses while the
 * function lock is on, and for the rest while a value is pending. The remaining accept codes copy
 * a Boolean onto a button's enabled or selected state, or push a mode reading into modeStatus.
 */
package app.device.listeners;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602LiteActivity;

import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.Optional;
import io.reactivex.rxjava3.subjects.BehaviorSubject;


public final class Kd5p602StateListener implements Predicate, Consumer {

    public final int action;
    public final KD5P602LiteActivity activity;

    public Kd5p602StateListener(KD5P602LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0:
                // Steps down from the pending value, or from modeStatus when nothing is pending,
                // and never goes below 2. With nothing pending and modeStatus 5 it stores 4; with
                // modeStatus 2 it stores max(2, 1) = 2.
                activity.extraInfo.onNext(Optional.of(Integer.valueOf(Math.max(2, ((Integer) ((Optional) activity.extraInfo.getValue()).orElse((Integer) activity.modeStatus.getValue())).intValue() - 1))));
                break;
            case 1:
                BehaviorSubject pending = activity.extraInfo;
                if (((Optional) pending.getValue()).isPresent()) {
                    // Commits only when a value is pending; with an empty Optional nothing is sent
                    // and the subject is left as it is.
                    Integer temperature = (Integer) ((Optional) pending.getValue()).get();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("hw_temp_set", temperature);
                    // A missing mode reads as 0 here. When the reported mode is 1, the same
                    // command also switches it to mode 0.
                    if (activity.status.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    activity.sendCommand(node);
                    // Clearing the pending value lets the default test branch pass again.
                    pending.onNext(Optional.empty());
                }
                break;
            case 2:
                pending = activity.extraInfo;
                // Steps up from the pending value or modeStatus, capped by humOpenState. With
                // pending 10 and humOpenState 10 it stores min(10, 11) = 10.
                int intValue = ((Integer) ((Optional) pending.getValue()).orElse((Integer) activity.modeStatus.getValue())).intValue() + 1;
                pending.onNext(Optional.of(Integer.valueOf(Math.min(((Integer) activity.humOpenState.getValue()).intValue(), intValue))));
                break;
            case 3:
                pending = activity.extraInfo;
                if (((Optional) pending.getValue()).isPresent()) {
                    // Same commit as action 1, except the value is put as an int rather than an
                    // Integer.
                    int temperature = ((Integer) ((Optional) pending.getValue()).get()).intValue();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("hw_temp_set", temperature);
                    if (activity.status.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    activity.sendCommand(node);
                    pending.onNext(Optional.empty());
                }
                break;
            case 4:
                activity.binding.buttonLock.setEnabled((Boolean) obj);
                break;
            case 5:
                activity.binding.buttonLock.setSelected((Boolean) obj);
                break;
            case 6:
                activity.binding.buttonHumidity.setEnabled((Boolean) obj);
                break;
            case 7:
                activity.binding.buttonHumidity.setSelected((Boolean) obj);
                break;
            case 8:
                // For example, 413 has low byte 157 and so becomes min(15, humOpenState), while
                // 156 passes through unchanged.
                Integer value = (Integer) obj;
                int initial = KD5P602LiteActivity.INITIAL_VALUE;
                BehaviorSubject current = activity.modeStatus;
                // A low byte of 157 is replaced by at most 15
                if ((value.intValue() & 0xFF) == 157) {
                    current.onNext(Integer.valueOf(Math.min(15, ((Integer) activity.humOpenState.getValue()).intValue())));
                } else {
                    current.onNext(value);
                }
                break;
            case 9:
                // Enabled is set to the inverse of the received flag, unlike every other button
                // branch.
                activity.binding.buttonKeyLock.setEnabled(!((Boolean) obj).booleanValue());
                break;
            case 10:
                activity.binding.buttonKeyLock.setSelected((Boolean) obj);
                break;
            case 11:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // One flag enables or disables all five mode buttons together.
                activity.binding.buttonMode0.setEnabled(booleanValue);
                activity.binding.buttonMode1.setEnabled(booleanValue);
                activity.binding.buttonMode2.setEnabled(booleanValue);
                activity.binding.buttonMode3.setEnabled(booleanValue);
                activity.binding.buttonMode4.setEnabled(booleanValue);
                break;
            case 12:
                activity.binding.buttonTempDown.setEnabled((Boolean) obj);
                break;
            default:
                // Any action of 13 or more, or a negative one, lands here.
                activity.binding.buttonTempUp.setEnabled((Boolean) obj);
                break;
        }
    }

    @Override
    public boolean test(Object obj) {
        // Actions 0 and 1 show the locked message and return false while the function lock is on.
        // The default branch does not check the lock.
        boolean allowed = true;
        switch (action) {
            case 0:
                int value = KD5P602LiteActivity.INITIAL_VALUE;
                if (activity.isFunctionLocked()) {
                    activity.showLockedMessage();
                    allowed = false;
                }
                return allowed;
            case 1:
                value = KD5P602LiteActivity.INITIAL_VALUE;
                if (activity.isFunctionLocked()) {
                    activity.showLockedMessage();
                    allowed = false;
                }
                return allowed;
            // A present value of -1 equals the fallback, so it passes as if nothing were pending;
            // any other present value blocks.
            default:
                // Only passes while no pending value is set
                return ((Integer) ((Optional) activity.extraInfo.getValue()).orElse(Integer.valueOf(-1))).intValue() != -1 ? false : allowed;
        }
    }
}
