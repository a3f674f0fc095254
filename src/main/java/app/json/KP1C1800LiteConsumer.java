/*
 * Callbacks for the lite thermostat screen, switching on the action given at construction. As a
 * Consumer it either sets button selected/enabled states from a Boolean, or steps a pending target
 * temperature up or down by 0.5 within 5 to 35 and then commits it. As a BiFunction it combines a
 * Boolean and a temperature to decide whether the down (action 0) or up (other actions) button can
 * still be used. pendingTempSubject holds an Optional that is empty until the user starts
 * stepping; tempSetSubject supplies the starting point.
 */
package app.json;

import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.JsonUtil;
import java.util.Optional;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class KP1C1800LiteConsumer implements Consumer, BiFunction {
    public final int action;
    public final KP1C1800LiteActivity activity;

    public KP1C1800LiteConsumer(KP1C1800LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.action) {
            case 0:
                this.activity.binding.buttonPower.setSelected(((Boolean) obj).booleanValue());
                break;
            case 1: {
                Boolean bool = (Boolean) obj;
                // One Boolean drives six controls together, so they are always all enabled or all
                // disabled at once.
                this.activity.binding.buttonMode.setEnabled(bool.booleanValue());
                this.activity.binding.buttonTimer.setEnabled(bool.booleanValue());
                this.activity.binding.buttonFastMode.setEnabled(bool.booleanValue());
                this.activity.binding.buttonDelay.setEnabled(bool.booleanValue());
                this.activity.binding.buttonMore.setEnabled(bool.booleanValue());
                this.activity.binding.cardView.setEnabled(bool.booleanValue());
                break;
            }
            case 2:
                this.activity.binding.buttonTempDown.setEnabled(((Boolean) obj).booleanValue());
                break;
            case 3:
                this.activity.binding.buttonTempUp.setEnabled(((Boolean) obj).booleanValue());
                break;
            case 4:
                this.activity.binding.buttonLock.setSelected(((Boolean) obj).booleanValue());
                break;
            case 5:
                this.activity.binding.buttonMode.setSelected(((Boolean) obj).booleanValue());
                break;
            case 6:
                this.activity.binding.buttonAntifreeze.setSelected(((Boolean) obj).booleanValue());
                break;
            case 7: {
                // Lower the pending temperature by 0.5, not below 5
                final BehaviorSubject shutdownSubject = this.activity.pendingTempSubject;
                // The step starts from the pending value if there is one, otherwise from the set
                // temperature. For example, with nothing pending and a set value of 20.0 this
                // emits 19.5; at 5.0 it stays at 5.0 because max(5.0, 4.5) is 5.0.
                shutdownSubject.onNext(Optional.of(Math.max(5.0d, ((Double) ((Optional) shutdownSubject.getValue()).orElse((Double) this.activity.tempSetSubject.getValue())).doubleValue() - 0.5d)));
                break;
            }
            case 8: {
                BehaviorSubject shutdownSubject = this.activity.pendingTempSubject;
                // Only sends when a pending value exists, so a commit without any prior step does
                // nothing.
                if (((Optional) shutdownSubject.getValue()).isPresent()) {
                    double doubleValue = ((Double) ((Optional) shutdownSubject.getValue()).get()).doubleValue();
                    // The temperature is sent as text, e.g. 19.5 becomes "19.5", together with the
                    // Manual shortcut code.
                    this.activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(doubleValue)).put("shortcut", KP1C1800Activity.FastMode.Manual.code));
                    // Clearing the pending value after sending makes the next step start again
                    // from tempSetSubject.
                    shutdownSubject.onNext(Optional.empty());
                }
                break;
            }
            case 9: {
                // Raise the pending temperature by 0.5, not above 35
                BehaviorSubject shutdownSubject = this.activity.pendingTempSubject;
                // Mirror of action 7: from 34.8 it would give 35.0 (the cap), from 20.0 it gives
                // 20.5.
                shutdownSubject.onNext(Optional.of(Math.min(35.0d, ((Double) ((Optional) shutdownSubject.getValue()).orElse((Double) this.activity.tempSetSubject.getValue())).doubleValue() + 0.5d)));
                break;
            }
            default: {
                // Identical to action 8, so every action from 10 upward also commits the pending
                // temperature.
                BehaviorSubject shutdownSubject = this.activity.pendingTempSubject;
                if (((Optional) shutdownSubject.getValue()).isPresent()) {
                    double doubleValue = ((Double) ((Optional) shutdownSubject.getValue()).get()).doubleValue();
                    this.activity.sendParams(JsonUtil.newObjectNode().put("temp_set", String.valueOf(doubleValue)).put("shortcut", KP1C1800Activity.FastMode.Manual.code));
                    shutdownSubject.onNext(Optional.empty());
                }
                break;
            }
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        boolean z = false;
        switch (this.action) {
            case 0: {
                Boolean bool = (Boolean) first;
                double doubleValue = ((Double) second).doubleValue();
                // For example (true, 5.0) gives false because 5.0 is not above 5.0, and (true,
                // 5.5) gives true; a false first value always gives false.
                if (bool.booleanValue() && doubleValue > 5.0d) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
            default: {
                Boolean bool = (Boolean) first;
                double doubleValue = ((Double) second).doubleValue();
                // The up check uses a strict < 35, so at exactly 35.0 the result is false.
                if (bool.booleanValue() && doubleValue < 35.0d) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
