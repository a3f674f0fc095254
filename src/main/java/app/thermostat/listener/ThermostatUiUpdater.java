/*
 * Turns the thermostat activity's reactive state into screen updates and temp_set commands, with
 * the action code fixed at construction deciding what each call does. One instance can serve as an
 * RxJava consumer, predicate, function or two-argument function. A pending value lives in the
 * activity's optionalSelection subject. Step actions move it within 5 to 35, starting from the
 * mode value when nothing is pending; commit actions send it as temp_set and clear it; test
 * reports whether nothing is pending. The remaining actions map values to labels or resource ids,
 * or write them into views of the activity's binding.
 */
package app.thermostat.listener;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.CommonUtils;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;


import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.Unit;

public final class ThermostatUiUpdater implements Consumer, Predicate, BiFunction, Function {

    // Selects which callback this instance performs
    public final int action;
    public final ActivityDeviceThermostatKP1C1900 activity;

    public ThermostatUiUpdater(ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900, int action) {
        this.action = action;
        this.activity = activityDeviceThermostatKP1C1900;
    }

    /**
     * Combines a flag with a number; both arguments must be non-null, since both are unboxed.
     */
    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.action;
        ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900 = this.activity;
        switch (i) {
            // True only when the flag is set and the number is above 5, the floor used by the
            // step-down action; for example, (true, 5) gives false and (true, 6) gives true.
            case 1:
                Boolean bool = (Boolean) obj;
                Integer num = (Integer) obj2;
                int i2 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                return Boolean.valueOf(bool.booleanValue() && num.intValue() > 5);
            // Any other code checks the other end: true only when the flag is set and the number
            // is below 35, the ceiling of the step-up action, so (true, 35) gives false.
            default:
                Boolean bool2 = (Boolean) obj;
                Integer num2 = (Integer) obj2;
                int i3 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                return Boolean.valueOf(bool2.booleanValue() && num2.intValue() < 35);
        }
    }

    /**
     * Runs the side effect chosen by action. Codes 0 to 3 edit or commit the pending selection,
     * and each code from 4 up writes the incoming value into a view, cast to the type that view
     * needs.
     */
    @Override // io.reactivex.rxjava3.functions.Function
    public final void accept(Object obj) {
        // Sentinel for no selection: an empty Optional reads as -1 through orElse, so an empty
        // selection and a stored -1 are handled alike.
        Integer num = -1;
        int i = this.action;
        ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900 = this.activity;
        switch (i) {
            case 0:
                Unit deviceEvent = (Unit) obj;
                BehaviorSubject gVar = activityDeviceThermostatKP1C1900.optionalSelection;
                // Steps down by one from the pending value, or from the activity's mode value when
                // none is pending, never going below 5. For example, an empty selection with mode
                // 22 gives 21, and a pending 5 stays 5.
                gVar.onNext(Optional.of(Integer.valueOf(Math.max(5, ((Integer) ((Optional) gVar.getValue()).orElse((Integer) activityDeviceThermostatKP1C1900.mode.getValue())).intValue() - 1))));
                return;
            case 1:
                Unit deviceEvent2 = (Unit) obj;
                BehaviorSubject gVar2 = activityDeviceThermostatKP1C1900.optionalSelection;
                // Only a real pending value is sent. After sending, the selection is reset to
                // empty, so the next step starts again from the mode value.
                if (((Integer) ((Optional) gVar2.getValue()).orElse(num)).intValue() != -1) {
                    Integer num2 = (Integer) ((Optional) gVar2.getValue()).get();
                    ObjectNode newObjectNode = JsonUtil.newObjectNode();
                    newObjectNode.put("temp_set", num2);
                    activityDeviceThermostatKP1C1900.sendState(newObjectNode);
                    gVar2.onNext(Optional.empty());
                    return;
                }
                return;
            case 2:
                Unit deviceEvent3 = (Unit) obj;
                BehaviorSubject gVar3 = activityDeviceThermostatKP1C1900.optionalSelection;
                // Mirror of action 0: up by one and capped at 35, so 34 becomes 35 and 35 stays
                // 35.
                gVar3.onNext(Optional.of(Integer.valueOf(Math.min(35, ((Integer) ((Optional) gVar3.getValue()).orElse((Integer) activityDeviceThermostatKP1C1900.mode.getValue())).intValue() + 1))));
                return;
            case 3:
                Unit deviceEvent4 = (Unit) obj;
                BehaviorSubject gVar4 = activityDeviceThermostatKP1C1900.optionalSelection;
                // Same commit as action 1, with the value unboxed to an int before it is put into
                // the JSON node.
                if (((Integer) ((Optional) gVar4.getValue()).orElse(num)).intValue() != -1) {
                    int intValue = ((Integer) ((Optional) gVar4.getValue()).get()).intValue();
                    ObjectNode newObjectNode2 = JsonUtil.newObjectNode();
                    newObjectNode2.put("temp_set", intValue);
                    activityDeviceThermostatKP1C1900.sendState(newObjectNode2);
                    gVar4.onNext(Optional.empty());
                    return;
                }
                return;
            case 4:
                Boolean bool = (Boolean) obj;
                // Enabled and selected follow the same flag, so the mode button is either active
                // and highlighted or neither.
                activityDeviceThermostatKP1C1900.binding.buttonMode.setEnabled(bool.booleanValue());
                activityDeviceThermostatKP1C1900.binding.buttonMode.setSelected(bool.booleanValue());
                return;
            case 5:
                activityDeviceThermostatKP1C1900.binding.textMode.setText((String) obj);
                return;
            case 6:
                activityDeviceThermostatKP1C1900.binding.layoutBackground.setBackgroundColor(((Integer) obj).intValue());
                return;
            case 7:
                ((TextView) activityDeviceThermostatKP1C1900.binding.textStatus).setText((String) obj);
                return;
            case 8:
                ((TextView) activityDeviceThermostatKP1C1900.binding.textStatus).setText((String) obj);
                return;
            case 9:
                activityDeviceThermostatKP1C1900.binding.textTemperature.setText((String) obj);
                return;
            case 10:
                activityDeviceThermostatKP1C1900.binding.imageBackground.setImageResource(((Integer) obj).intValue());
                return;
            case 11:
                ((ImageView) activityDeviceThermostatKP1C1900.binding.imageIcon).setImageResource(((Integer) obj).intValue());
                return;
            case 12:
                activityDeviceThermostatKP1C1900.binding.buttonFan.setImageLevel(((Integer) obj).intValue());
                return;
            case 13:
                activityDeviceThermostatKP1C1900.binding.imageFan.setImageLevel(((Integer) obj).intValue());
                return;
            case 14:
                activityDeviceThermostatKP1C1900.binding.viewHint.setVisibility(((Boolean) obj).booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 15:
                Boolean bool2 = (Boolean) obj;
                int i2 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                // The isRunning checks make this idempotent: a repeated true does not restart the
                // animation, and a repeated false does not hide or stop it again. The animation
                // layout is visible only while the animation runs.
                if (bool2.booleanValue() && !activityDeviceThermostatKP1C1900.animation.isRunning()) {
                    activityDeviceThermostatKP1C1900.binding.layoutFanAnimation.setVisibility(View.VISIBLE);
                    activityDeviceThermostatKP1C1900.animation.start();
                }
                if (!bool2.booleanValue() && activityDeviceThermostatKP1C1900.animation.isRunning()) {
                    activityDeviceThermostatKP1C1900.binding.layoutFanAnimation.setVisibility(View.GONE);
                    activityDeviceThermostatKP1C1900.animation.stop();
                    return;
                }
                return;
            case 16:
                ((ImageButton) activityDeviceThermostatKP1C1900.binding.buttonTimer).setEnabled(((Boolean) obj).booleanValue());
                return;
            // The timer text collapses when the string is null or empty, so the empty result of
            // the timer formatter hides it.
            case 17:
                String str = (String) obj;
                ((TextView) activityDeviceThermostatKP1C1900.binding.textTimer).setText(str);
                ((TextView) activityDeviceThermostatKP1C1900.binding.textTimer).setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                return;
            case 18:
                activityDeviceThermostatKP1C1900.binding.buttonAdd.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 19:
                activityDeviceThermostatKP1C1900.binding.buttonFan.setEnabled(((Boolean) obj).booleanValue());
                return;
            // One flag drives the panel button's enabled and selected state and also whether the
            // panel layout is shown.
            case 20:
                Boolean bool3 = (Boolean) obj;
                ((ImageButton) activityDeviceThermostatKP1C1900.binding.buttonPanel).setEnabled(bool3.booleanValue());
                ((ImageButton) activityDeviceThermostatKP1C1900.binding.buttonPanel).setSelected(bool3.booleanValue());
                ((LinearLayout) activityDeviceThermostatKP1C1900.binding.layoutPanel).setVisibility(bool3.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 21:
                activityDeviceThermostatKP1C1900.binding.buttonLock.setSelected(((Boolean) obj).booleanValue());
                return;
            // Inverse mapping: true hides the cover image and false shows it.
            default:
                ((ImageView) activityDeviceThermostatKP1C1900.binding.imageCover).setVisibility(((Boolean) obj).booleanValue() ? View.GONE : View.VISIBLE);
                return;
        }
    }

    /**
     * Maps a value to something displayable. Only codes 2, 3 and 4 have their own branch; every
     * other code formats the timer.
     */
    @Override // io.reactivex.rxjava3.functions.Consumer
    public final Object apply(Object obj) {
        int i = this.action;
        String str = "";
        int i2 = 0;
        ActivityDeviceThermostatKP1C1900 activityDeviceThermostatKP1C1900 = this.activity;
        switch (i) {
            // Mode index to label: 0 refrigeration, 1 hot, 2 fan, 3 dehumidification; any other
            // index yields the empty string.
            case 2:
                Integer num = (Integer) obj;
                int i3 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                if (num.intValue() == 0) {
                    str = activityDeviceThermostatKP1C1900.getString(R.string.text_refrigeration);
                } else if (num.intValue() == 1) {
                    str = activityDeviceThermostatKP1C1900.getString(R.string.text_hot);
                } else if (num.intValue() == 2) {
                    str = activityDeviceThermostatKP1C1900.getString(R.string.text_ac_fan);
                } else if (num.intValue() == 3) {
                    str = activityDeviceThermostatKP1C1900.getString(R.string.text_dehumidification);
                }
                return str;
            case 3:
                Integer num2 = (Integer) obj;
                ArrayList<Integer> arrayList = activityDeviceThermostatKP1C1900.backgroundIds;
                // Indexes out of range, negative or past the end, fall back to index 0, so 7 with
                // four background ids returns the first id. The list must not be empty, or get(0)
                // throws.
                if (num2.intValue() >= arrayList.size() || num2.intValue() < 0) {
                    num2 = i2;
                }
                return arrayList.get(num2.intValue());
            case 4:
                Integer num3 = (Integer) obj;
                ArrayList<Integer> arrayList2 = activityDeviceThermostatKP1C1900.iconIds;
                // Same fallback to index 0 for the icon list.
                if (num3.intValue() >= arrayList2.size() || num3.intValue() < 0) {
                    num3 = i2;
                }
                return arrayList2.get(num3.intValue());
            default:
                Integer num4 = (Integer) obj;
                int i4 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activityDeviceThermostatKP1C1900.getClass();
                // -1 means no timer and yields the empty string.
                if (num4.intValue() != -1) {
                    int intValue = num4.intValue();
                    // High 16 bits hold the time in minutes, low 16 bits the action or temperature
                    Pair create = Pair.create(Integer.valueOf((intValue >> 16) & 65535), Integer.valueOf(intValue & 65535));
                    // A low part of 1 shows the power-off text and 0 the power-on text; any other
                    // value is shown as a temperature with the degree Celsius sign. Example: (90
                    // << 16) | 24 = 5898264 splits into 90 minutes and 24, giving the suffix
                    // "24℃".
                    if (((Integer) create.second).intValue() == 1) {
                        str = activityDeviceThermostatKP1C1900.getString(R.string.text_close_power);
                    } else if (((Integer) create.second).intValue() == 0) {
                        str = activityDeviceThermostatKP1C1900.getString(R.string.text_open_power);
                    } else {
                        Object obj2 = create.second;
                        str = obj2 + "\u2103";
                    }
                    // The timer label and the suffix are joined with a full-width colon, and the
                    // minutes pass through CommonUtils.quotientOf and remainderOf with 60 to fill
                    // the two zero-padded two-digit fields.
                    return String.format(Locale.getDefault(), "%s\uff1a%02d:%02d %s", activityDeviceThermostatKP1C1900.getString(R.string.holiday_text_timer), CommonUtils.quotientOf((Integer) create.first, 60), CommonUtils.remainderOf((Integer) create.first, 60), str);
                }
                return str;
        }
    }

    /**
     * Passes only when no selection is pending (empty or -1), so it can gate a stream on the
     * absence of a value being edited.
     */
    @Override // io.reactivex.rxjava3.functions.Predicate
    public final boolean test(Object obj) {
        return ((Integer) ((Optional) this.activity.optionalSelection.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
    }
}
