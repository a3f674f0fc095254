/*
 * Edits and commits the pending target temperature held in activity.optionalTimer, with type
 * choosing the action. Type 0 sends the pending value as hw_temp_set and clears it; any other type
 * raises it by one, up to activity.bgConfigValue. It mirrors the commit and decrement branches of
 * KD5P601Callbacks.accept on the same Optional, where empty or -1 means nothing is pending.
 */
package app.device.electricityprice;

import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;

import java.util.Optional;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class KD5P601TempAdjuster implements Consumer {

    public final int type;
    public final KD5P601Activity activity;

    public KD5P601TempAdjuster(KD5P601Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        KD5P601Activity activity = this.activity;
        switch (i) {
            case 0:
                BehaviorSubject timer = activity.optionalTimer;
                if (((Integer) ((Optional) timer.getValue()).orElse(Integer.valueOf(-1))).intValue() != -1) {
                    Integer temp = (Integer) ((Optional) timer.getValue()).get();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("hw_temp_set", temp);
                    // Setting a temperature while status mode is 1 also sends mode 0 in the same
                    // message.
                    if (activity.status.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    activity.sendControl(node);
                    // Clearing after the send means the next step starts from targetTemp again.
                    timer.onNext(Optional.empty());
                }
                break;
            default:
                BehaviorSubject timer2 = activity.optionalTimer;
                // Steps up from the pending value, or from targetTemp, capped at the upper limit
                // (bg_cfg[1], as the add button's enabling reads it); e.g. target 20 with limit 22
                // gives 21, and pending 22 stays 22.
                int next = ((Integer) ((Optional) timer2.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() + 1;
                timer2.onNext(Optional.of(
                        Integer.valueOf(Math.min(((Integer) activity.bgConfigValue.getValue()).intValue(), next))));
                break;
        }
    }
}
