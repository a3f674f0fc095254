/*
 * Reacts to values pushed from the lite thermostat screen's streams, with `kind` choosing what to
 * do with each value. Kinds 0 to 6 copy a `Boolean` onto a button's selected or enabled state. The
 * remaining kinds read and write the activity's `pendingTempSet` subject, which holds an
 * `Optional` temperature. Two kinds step that pending value down or up within the activity's
 * `minTemp` and `maxTemp` bounds. The others send the pending value as a "temp_set" command and
 * then clear it, so the next step starts again from the `delayShutdown` value.
 */
package kp1c2120;

import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;

import java.util.Optional;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class LiteActivityConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    /**
     * Provides both the view binding and the subjects read and written below; the same activity is
     * shared by every consumer built for it.
     */
    public final KP1C2120LiteActivity activity;

    public LiteActivityConsumer(KP1C2120LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object object) {
        switch (this.kind) {
            case 0:
                final Boolean b2 = (Boolean)object;
                this.activity.binding.buttonPower.setSelected((boolean)b2);
                return;
            case 1:
                final Boolean b3 = (Boolean)object;
                // One flag enables or disables five buttons together.
                this.activity.binding.buttonKeyLock.setEnabled((boolean)b3);
                this.activity.binding.buttonTimer.setEnabled((boolean)b3);
                this.activity.binding.buttonDelay.setEnabled((boolean)b3);
                this.activity.binding.buttonMore.setEnabled((boolean)b3);
                this.activity.binding.buttonShortcut.setEnabled((boolean)b3);
                return;
            case 2:
                final Boolean b4 = (Boolean)object;
                this.activity.binding.buttonTempDown.setEnabled((boolean)b4);
                return;
            case 3:
                final Boolean b5 = (Boolean)object;
                this.activity.binding.buttonTempUp.setEnabled((boolean)b5);
                return;
            case 4:
                final Boolean b6 = (Boolean)object;
                this.activity.binding.buttonHeating.setSelected(b6.booleanValue());
                return;
            case 5:
                final Boolean b7 = (Boolean)object;
                this.activity.binding.buttonKeyLock.setSelected(b7.booleanValue());
                return;
            case 6:
                final Boolean b8 = (Boolean)object;
                this.activity.binding.buttonTimerWork.setSelected(b8.booleanValue());
                return;
            case 7:
                // Step the pending temperature down, not below the minimum
                final KP1C2120LiteActivity activity = this.activity;
                final BehaviorSubject r = activity.pendingTempSet;
                // With no pending value the step starts from `delayShutdown`; for example, empty
                // pending, `delayShutdown` 20 and `minTemp` 5 gives 19, while pending 5 gives 4,
                // which is clamped to 5.
                final int lowered = ((Integer) ((Optional) r.getValue()).orElse((Integer) activity.delayShutdown.getValue())) - 1;
                r.onNext(Optional.of(Math.max((Integer) activity.minTemp.getValue(), lowered)));
                return;
            case 8:
                final KP1C2120LiteActivity activity2 = this.activity;
                final BehaviorSubject r2 = activity2.pendingTempSet;
                // Sends only when a value is pending, then clears it so a second trigger does
                // nothing until the next step.
                if (((Optional) r2.getValue()).isPresent()) {
                    final int temp = (Integer) ((Optional) r2.getValue()).get();
                    activity2.sendCommand(JsonUtil.newObjectNode().put("temp_set", temp));
                    r2.onNext(Optional.empty());
                }
                return;
            case 9:
                // Step the pending temperature up, not above the maximum
                final KP1C2120LiteActivity activity3 = this.activity;
                final BehaviorSubject r3 = activity3.pendingTempSet;
                // For example, pending 29 with `maxTemp` 30 gives 30, and pending 30 gives 31,
                // which is clamped back to 30.
                final int raised = ((Integer) ((Optional) r3.getValue()).orElse((Integer) activity3.delayShutdown.getValue())) + 1;
                r3.onNext(Optional.of(Math.min((Integer) activity3.maxTemp.getValue(), raised)));
                return;
            default:
                final KP1C2120LiteActivity activity4 = this.activity;
                final BehaviorSubject r4 = activity4.pendingTempSet;
                // Treats an empty `Optional` as -1, so the command is sent only when a value is
                // present and is not -1, then the pending value is cleared.
                if (((Integer) ((Optional) r4.getValue()).orElse(Integer.valueOf(-1))) != -1) {
                    final int temp2 = (Integer) ((Optional) r4.getValue()).get();
                    activity4.sendCommand(JsonUtil.newObjectNode().put("temp_set", temp2));
                    r4.onNext(Optional.empty());
                }
                return;
        }
    }
}
