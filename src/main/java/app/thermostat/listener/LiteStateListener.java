/*
 * Drives the lite thermostat screen from reactive streams, with one class serving many
 * subscriptions selected by a fixed action index. As a Consumer it either edits a pending
 * set-point held in the activity's pendingTarget subject or copies an incoming state value onto
 * the screen's buttons. As a BiFunction it combines a Boolean flag with a temperature to say
 * whether lowering or raising is still allowed. The set-point changes only locally until a commit
 * action sends it as temp_set, after which the pending value is cleared.
 */
package app.thermostat.listener;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.kp1c1900.KP1C1900LiteActivity;


import java.util.Optional;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;

public final class LiteStateListener implements Consumer, BiFunction {
    /**
     * Selects the branch in both accept and apply, and so fixes the type varOb must have in
     * accept: Unit for 0 to 3, Integer for 5 to 7, Boolean for 4 and for 8 upward.
     */
    public final int action;
    public final KP1C1900LiteActivity activity;

    public LiteStateListener(KP1C1900LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object varOb) {
        int i = this.action;
        KP1C1900LiteActivity activiity = this.activity;
        switch (i) {
            case 0:
                Unit event23 = (Unit) varOb;
                BehaviorSubject pendingTarget2 = activiity.pendingTarget;
                // Lowers the pending set-point by one, starting from keyLockState's current value
                // when nothing is pending, and never below 5. Pending 20 becomes 19; pending 5
                // stays 5 because max(5, 4) is 5. pendingTarget must already hold an Optional for
                // this cast chain to work.
                pendingTarget2.onNext(Optional.of(Math.max(5, ((Integer) ((Optional) pendingTarget2.getValue()).orElse(activiity.keyLockState.getValue())).intValue() - 1)));
                return;
            case 1:
                Unit event8 = (Unit) varOb;
                BehaviorSubject pendingTarget = activiity.pendingTarget;
                // An empty Optional reads as -1 and sends nothing, as does a stored -1. A pending
                // 19 is sent as temp_set 19 and then cleared, so the next step starts again from
                // the fallback value.
                if (((Integer) ((Optional) pendingTarget.getValue()).orElse(-1)).intValue() != -1) {
                    int temp_cfg = ((Integer) ((Optional) pendingTarget.getValue()).get()).intValue();
                    activiity.sendLocal(JsonUtil.newObjectNode().put("temp_set", temp_cfg));
                    pendingTarget.onNext(Optional.empty());
                    return;
                }
                return;
            case 2:
                Unit event = (Unit) varOb;
                BehaviorSubject pendingTarget6 = activiity.pendingTarget;
                // Raises the pending set-point by one, capped at 35: 34 becomes 35, and 35 stays
                // 35.
                pendingTarget6.onNext(Optional.of(Math.min(35, ((Integer) ((Optional) pendingTarget6.getValue()).orElse(activiity.keyLockState.getValue())).intValue() + 1)));
                return;
            case 3:
                Unit event43 = (Unit) varOb;
                BehaviorSubject pendingTarget5 = activiity.pendingTarget;
                // Same commit as action 1: send the pending value, then clear it.
                if (((Integer) ((Optional) pendingTarget5.getValue()).orElse(-1)).intValue() != -1) {
                    int temp_cfg = ((Integer) ((Optional) pendingTarget5.getValue()).get()).intValue();
                    activiity.sendLocal(JsonUtil.newObjectNode().put("temp_set", temp_cfg));
                    pendingTarget5.onNext(Optional.empty());
                    return;
                }
                return;
            case 4:
                Boolean varBoolean1 = (Boolean) varOb;
                // The power button shows as selected while the received flag is true.
                activiity.binding.buttonPower.setSelected(varBoolean1);
                return;
            case 5:
                // Exactly one fan-speed button is selected, the one whose number equals the value;
                // a value outside 0 to 3 leaves all four unselected.
                Integer varInteger1 = (Integer) varOb;
                ((MaterialButton) activiity.binding.buttonFanSet0).setSelected(varInteger1.intValue() == 0);
                ((MaterialButton) activiity.binding.buttonFanSet1).setSelected(varInteger1.intValue() == 1);
                ((MaterialButton) activiity.binding.buttonFanSet2).setSelected(varInteger1.intValue() == 2);
                ((MaterialButton) activiity.binding.buttonFanSet3).setSelected(varInteger1.intValue() == 3);
                return;
            case 6:
                // Same one-of-four selection for the fan-angle buttons.
                Integer varInteger2 = (Integer) varOb;
                ((MaterialButton) activiity.binding.buttonFanAngle3).setSelected(varInteger2.intValue() == 3);
                ((MaterialButton) activiity.binding.buttonFanAngle0).setSelected(varInteger2.intValue() == 0);
                ((MaterialButton) activiity.binding.buttonFanAngle1).setSelected(varInteger2.intValue() == 1);
                ((MaterialButton) activiity.binding.buttonFanAngle2).setSelected(varInteger2.intValue() == 2);
                return;
            case 7:
                // Same one-of-four selection for the mode buttons.
                Integer varInteger3 = (Integer) varOb;
                ((MaterialButton) activiity.binding.buttonMode0).setSelected(varInteger3.intValue() == 0);
                ((MaterialButton) activiity.binding.buttonMode1).setSelected(varInteger3.intValue() == 1);
                ((MaterialButton) activiity.binding.buttonMode2).setSelected(varInteger3.intValue() == 2);
                ((MaterialButton) activiity.binding.buttonMode3).setSelected(varInteger3.intValue() == 3);
                return;
            case 8:
                Boolean varBoolean2 = (Boolean) varOb;
                // Actions 8 and 9 set only the enabled state of the down and up buttons, straight
                // from the received flag.
                activiity.binding.buttonTempDown.setEnabled(varBoolean2.booleanValue());
                return;
            case 9:
                Boolean varBoolean3 = (Boolean) varOb;
                activiity.binding.buttonTempUp.setEnabled(varBoolean3.booleanValue());
                return;
            case 10:
                Boolean varBoolean4 = (Boolean) varOb;
                // Actions 10 and 11 mark the key-lock and timer buttons as selected from the flag.
                activiity.binding.buttonKeyLock.setSelected(varBoolean4);
                return;
            case 11:
                Boolean varBoolean5 = (Boolean) varOb;
                activiity.binding.buttonTimer.setSelected(varBoolean5);
                return;
            case 12:
                // One flag enables or disables all eight fan speed and fan angle buttons together.
                Boolean varBoolean6 = (Boolean) varOb;
                ((MaterialButton) activiity.binding.buttonFanSet0).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanSet1).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanSet2).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanSet3).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanAngle3).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanAngle0).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanAngle1).setEnabled(varBoolean6.booleanValue());
                ((MaterialButton) activiity.binding.buttonFanAngle2).setEnabled(varBoolean6.booleanValue());
                return;
            default:
                // Any action from 13 upward lands here and enables or disables the four mode
                // buttons.
                Boolean varBoolean7 = (Boolean) varOb;
                ((MaterialButton) activiity.binding.buttonMode0).setEnabled(varBoolean7.booleanValue());
                ((MaterialButton) activiity.binding.buttonMode1).setEnabled(varBoolean7.booleanValue());
                ((MaterialButton) activiity.binding.buttonMode2).setEnabled(varBoolean7.booleanValue());
                ((MaterialButton) activiity.binding.buttonMode3).setEnabled(varBoolean7.booleanValue());
                return;
        }
    }

    // Whether the set temperature may still be lowered (action 0) or raised (otherwise)
    @Override
    public Object apply(Object varOb, Object varOb2) {
        boolean is_temp_decrease_un;
        int i = this.action;
        KP1C1900LiteActivity activity = this.activity;
        switch (i) {
            case 0:
                // Action 0 returns true only when the flag is true and the temperature is above 5,
                // so 6 gives true and 5 gives false.
                is_temp_decrease_un = ((Boolean) varOb).booleanValue();
                Integer temperature89 = (Integer) varOb2;
                int i2 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                return Boolean.valueOf(is_temp_decrease_un && temperature89.intValue() > 5);
            default:
                // Any other action returns true only when the flag is true and the temperature is
                // below 35; 34 gives true and 35 gives false.
                is_temp_decrease_un = ((Boolean) varOb).booleanValue();
                Integer temperature9 = (Integer) varOb2;
                int i3 = KP1C1900LiteActivity.DEFAULT_VALUE;
                activity.getClass();
                return Boolean.valueOf(is_temp_decrease_un && temperature9.intValue() < 35);
        }
    }
}
