/*
 * Reacts to values from the lite activity's streams according to a kind number. Kinds 0 to 3
 * handle Unit events that change or send a pending target temperature. Every other kind takes a
 * Boolean and sets whether buttons in the activity's view binding are selected or enabled. The
 * pending temperature lives in the activity's pendingTemp subject as an Optional: the lower and
 * raise kinds only change that subject, and the send kinds push its value as hw_temp_set and then
 * empty it.
 */
package app.device.thermostat;


import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;

import java.util.Optional;

import app.util.JsonUtil;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;

public final class LiteActivityConsumer implements Consumer {
    /**
     * Selects the branch in accept; any kind below 0 or above 19 falls to the default branch,
     * which sets whether buttonDelay is selected.
     */
    public final int kind;
    public final KP01C1501LiteActivity activity;

    public LiteActivityConsumer(KP01C1501LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        // Marks an empty Optional, so a pending value of exactly -1 is treated as nothing to send.
        Integer fallbackTemp = -1;
        int kind = this.kind;
        KP01C1501LiteActivity activity = this.activity;
        switch (kind) {
            case 0: {
                Unit deviceEvent = (Unit) object;
                BehaviorSubject gVar = activity.pendingTemp; // 预计要设置的值
                // The Optional is read again after the check, so the value sent is whatever
                // pendingTemp holds at that moment.
                if (((Integer) ((Optional) gVar.getValue()).orElse(fallbackTemp)).intValue() != -1) {
                    int iIntValue = ((Integer) ((Optional) gVar.getValue()).get()).intValue();
                    activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", iIntValue));
                    // Emptying the subject after sending means the next lower or raise step starts
                    // again from targetTemp rather than from the old pending value.
                    gVar.onNext(Optional.empty());
                }
                return;
            }
            case 1: {
                Unit deviceEvent2 = (Unit) object;
                BehaviorSubject gVar2 = activity.pendingTemp; // 预计要设置的值
                // Steps down from the pending value if there is one, otherwise from the current
                // targetTemp, and never goes below minTemp. Example: empty pending, targetTemp 20
                // and minTemp 16 give 19; pending 16 gives max(16, 15) = 16.
                int iIntValue_5 = ((Integer) ((Optional) gVar2.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() - 1;
                gVar2.onNext(
                        Optional.of(Math.max(((Integer) activity.minTemp.getValue()).intValue(), iIntValue_5))
                );
                return;
            }
            case 2: {
                Unit deviceEvent3 = (Unit) object;
                BehaviorSubject gVar3 = activity.pendingTemp; // 预计要设置的值
                // Same send-and-clear steps as kind 0, passing the boxed Integer straight to put.
                if (((Integer) ((Optional) gVar3.getValue()).orElse(fallbackTemp)).intValue() != -1) {
                    Integer numValueOf = (Integer) ((Optional) gVar3.getValue()).get();
                    activity.sendCommand(
                            JsonUtil.newObjectNode().put("hw_temp_set", numValueOf)
                    );
                    gVar3.onNext(Optional.empty());
                }
                return;
            }
            case 3: {
                Unit deviceEvent4 = (Unit) object;
                BehaviorSubject gVar4 = activity.pendingTemp;
                // Steps up from the pending value or from targetTemp, capped at 35. Example:
                // pending 35 gives min(35, 36) = 35; empty pending with targetTemp 22 gives 23.
                gVar4.onNext(
                        Optional.of(Math.min(35, ((Integer) ((Optional) gVar4.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() + 1))
                );
                return;
            }
            // Kinds 4 to 8 each set whether one mode button is selected, and each kind touches
            // only its own button.
            case 4: {
                Boolean bool = (Boolean) object;
                activity.binding.buttonModeAuto.setSelected(bool);
                return;
            }
            case 6: {
                Boolean bool3 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonModeDry).setSelected(bool3);
                return;
            }
            case 5: {
                Boolean bool2 = (Boolean) object;
                activity.binding.buttonModeCool.setSelected(bool2);
                return;
            }
            case 7: {
                Boolean bool4 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonModeHeat).setSelected(bool4);
                return;
            }
            // Enables or disables all four fan buttons together from one Boolean.
            case 9: {
                Boolean bool6 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonFanLow).setEnabled(bool6);
                ((MaterialButton) activity.binding.buttonFanMedium).setEnabled(bool6);
                ((MaterialButton) activity.binding.buttonFanHigh).setEnabled(bool6);
                activity.binding.buttonFanAuto.setEnabled(bool6);
                return;
            }
            case 8: {
                Boolean bool5 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonModeFan).setSelected(bool5);
                return;
            }
            // Enables or disables the lock, delay and four mode buttons together; buttonModeAuto
            // is not touched here, and the fan buttons are handled by kind 9.
            case 10: {
                Boolean bool7 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonLock).setEnabled(bool7);
                activity.binding.buttonDelay.setEnabled(bool7);
                activity.binding.buttonModeCool.setEnabled(bool7);
                ((MaterialButton) activity.binding.buttonModeDry).setEnabled(bool7);
                ((MaterialButton) activity.binding.buttonModeHeat).setEnabled(bool7);
                ((MaterialButton) activity.binding.buttonModeFan).setEnabled(bool7);
                return;
            }
            case 11: {
                Boolean bool8 = (Boolean) object;
                activity.binding.buttonFanAuto.setSelected(bool8);
                return;
            }
            case 12: {
                Boolean bool9 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonFanLow).setSelected(bool9);
                return;
            }
            case 13: {
                Boolean bool10 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonFanMedium).setSelected(bool10);
                return;
            }
            case 14: {
                Boolean bool11 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonFanHigh).setSelected(bool11);
                return;
            }
            case 15: {
                Boolean bool12 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonLock).setSelected(bool12);
                return;
            }
            case 16: {
                Boolean bool13 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonPower).setSelected(bool13);
                return;
            }
            // Kinds 17 and 18 enable the minus and plus temperature buttons separately, so either
            // one can be disabled alone.
            case 17: {
                Boolean bool14 = (Boolean) object;
                activity.binding.buttonTempMinus.setEnabled(bool14);
                return;
            }
            case 18: {
                Boolean bool15 = (Boolean) object;
                activity.binding.buttonTempPlus.setEnabled(bool15);
                return;
            }
            case 19: {
                Boolean bool16 = (Boolean) object;
                ((MaterialButton) activity.binding.buttonTimer).setSelected(bool16);
                return;
            }
            default: {
                Boolean bool17 = (Boolean) object;
                activity.binding.buttonDelay.setSelected(bool17);
                return;
            }
        }
    }
}
