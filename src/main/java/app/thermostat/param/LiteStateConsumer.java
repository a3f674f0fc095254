/*
 * Feeds the lite screen's RxJava state streams into its buttons, and caseIndex, fixed at
 * construction, says which stream an instance handles. Boolean cases either mark one button as
 * selected or enabled, or, in case 6, enable or disable a whole group of buttons. Unit cases work
 * on activity.pendingTemperature, a subject holding an Optional setpoint. Case 15 and the default
 * case step the setpoint down or up, starting from the pending value or, when none is pending,
 * from targetTemperature. Cases 14 and 16 send the pending value as hw_temp_set and then clear it.
 * Steps therefore build up locally and reach the device only when a send event arrives.
 */
package app.thermostat.param;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;

import app.util.JsonUtil;

import java.util.Optional;


import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class LiteStateConsumer implements Consumer {

    public final int caseIndex;
    public final KP01C1510LiteActivity activity;

    public LiteStateConsumer(KP01C1510LiteActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {

        // -1 is the value substituted for an empty pending setpoint, so cases 14 and 16 return
        // without sending anything when nothing is pending.
        Integer noValue = -1;

        switch (this.caseIndex) {
            case 0:
                Boolean bool = (Boolean) obj;
                MaterialButton button = activity.binding.buttonPower;
                // Boolean cases unbox obj, so each stream must emit non-null values.
                button.setSelected(bool);
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                MaterialButton button2 = activity.binding.buttonModeHeat;
                button2.setSelected(bool2);
                return;
            case 2:
                Boolean bool3 = (Boolean) obj;
                MaterialButton button3 = activity.binding.buttonModeCool;
                button3.setSelected(bool3);
                return;
            case 3:
                Boolean bool4 = (Boolean) obj;
                MaterialButton button4 = (MaterialButton) activity.binding.buttonModeFan;
                button4.setSelected(bool4);
                return;
            case 4:
                Boolean bool5 = (Boolean) obj;
                MaterialButton button5 = (MaterialButton) activity.binding.buttonFanLow;
                button5.setSelected(bool5);
                return;
            case 5:
                Boolean bool6 = (Boolean) obj;
                MaterialButton button6 = (MaterialButton) activity.binding.buttonFanMid;
                button6.setSelected(bool6);
                return;
            case 6:
                // Enables or disables the whole group of mode and fan buttons at once.
                Boolean bool7 = (Boolean) obj;
                MaterialButton button7 = activity.binding.buttonFanAuto;
                button7.setEnabled(bool7);
                // Delay close is part of the group, while power, key lock, timer and the two
                // temperature buttons are left as they are here.
                MaterialButton button8 = (MaterialButton) activity.binding.buttonDelayClose;
                button8.setEnabled(bool7);
                MaterialButton button9 = activity.binding.buttonModeHeat;
                button9.setEnabled(bool7);
                MaterialButton button10 = activity.binding.buttonModeCool;
                button10.setEnabled(bool7);
                MaterialButton button11 = (MaterialButton) activity.binding.buttonFanLow;
                button11.setEnabled(bool7);
                MaterialButton button12 = (MaterialButton) activity.binding.buttonFanMid;
                button12.setEnabled(bool7);
                MaterialButton button13 = (MaterialButton) activity.binding.buttonFanHigh;
                button13.setEnabled(bool7);
                MaterialButton button14 = (MaterialButton) activity.binding.buttonModeFan;
                button14.setEnabled(bool7);
                return;
            case 7:
                Boolean bool8 = (Boolean) obj;
                MaterialButton button15 = (MaterialButton) activity.binding.buttonFanHigh;
                button15.setSelected(bool8);
                return;
            case 8:
                Boolean bool9 = (Boolean) obj;
                MaterialButton button16 = activity.binding.buttonFanAuto;
                button16.setSelected(bool9);
                return;
            case 9:
                Boolean bool10 = (Boolean) obj;
                MaterialButton button17 = activity.binding.buttonKeyLock;
                button17.setSelected(bool10);
                return;
            case 10:
                Boolean bool11 = (Boolean) obj;
                MaterialButton button18 = activity.binding.buttonTempUp;
                // Temperature up and down are enabled separately by cases 10 and 11, not by the
                // group in case 6.
                button18.setEnabled(bool11);
                return;
            case 11:
                Boolean bool12 = (Boolean) obj;
                MaterialButton button19 = activity.binding.buttonTempDown;
                button19.setEnabled(bool12);
                return;
            case 12:
                Boolean bool13 = (Boolean) obj;
                MaterialButton button20 = activity.binding.buttonTimer;
                button20.setSelected(bool13);
                return;
            case 13:
                Boolean bool14 = (Boolean) obj;
                MaterialButton button21 = (MaterialButton) activity.binding.buttonDelayClose;
                button21.setSelected(bool14);
                return;
            case 14:
                Unit event = (Unit) obj;
                Integer num = (Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(noValue);
                if (num.intValue() == -1) {
                    return;
                }
                // For example, a pending Optional.of(24) sends {"hw_temp_set":24,"shortcut":0}.
                int intValue = (Integer) ((Optional) activity.pendingTemperature.getValue()).get();
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", intValue).put("shortcut", 0));
                // Clearing the pending value after sending makes the next step start again from
                // targetTemperature.
                activity.pendingTemperature.onNext(Optional.empty());
                return;
            case 15:
                // Steps the pending temperature down, not below the minimum.
                Unit event2 = (Unit) obj;
                int current = ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.targetTemperature.getValue())).intValue();
                // For example, with nothing pending, a target of 22 and a minimum of 16, the
                // pending value becomes 21; a pending value already at 16 stays at 16.
                activity.pendingTemperature.onNext(Optional.of(Integer.valueOf(Math.max(((Integer) activity.minTemperature.getValue()).intValue(), current - 1))));
                return;
            case 16:
                Unit event3 = (Unit) obj;
                Integer num2 = (Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(noValue);
                if (num2.intValue() == -1) {
                    return;
                }
                Integer num3 = (Integer) ((Optional) activity.pendingTemperature.getValue()).get();
                // Same send-and-clear path as case 14, with the value passed as a boxed Integer.
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", num3).put("shortcut", 0));
                activity.pendingTemperature.onNext(Optional.empty());
                return;
            default:
                // Steps the pending temperature up, not above 35.
                Unit event4 = (Unit) obj;
                // For example, with nothing pending and a target of 30, the pending value becomes
                // 31; a pending value of 35 stays at 35.
                activity.pendingTemperature.onNext(Optional.of(Integer.valueOf(Math.min(35, ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.targetTemperature.getValue())).intValue() + 1))));
                return;
        }
    }
}
