/*
 * Bundles many small RxJava mappers and predicates into one class, where the int mode picks the
 * branch each callback runs, so one instance stands in for one lambda. The two-argument apply
 * combines a flag or number with a second input into a Boolean, or picks an ACMode. The
 * one-argument apply turns numbers, minute pairs, week masks or string lists into Booleans,
 * display text or an icon resource. The one-argument test checks JSON status nodes, while the
 * three-argument apply and the two-argument test ignore mode. Every cast assumes the caller passes
 * the type its branch expects.
 */
package app.melnonor.handlers;

import android.text.TextUtils;
import android.util.Pair;

import app.device.WeekdayText;
import app.ui.CommonUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Value functions and predicates shared by device activities
 */

public final class DeviceValueFunctions
        implements BiFunction, Function, Predicate, BiPredicate, Function3 {

    /**
     * Fixed at construction. Only the two-argument apply, the one-argument apply and the
     * one-argument test switch on it, and any value not listed falls to that method's default
     * branch.
     */
    public final int mode;

    public DeviceValueFunctions(int mode) {
        this.mode = mode;
    }

    /**
     * Week mask (bit n = day n, Sunday first) as the day list text, as mode 11 maps it.
     */
    public static String week(Integer weekBits) {
        // Builds a throwaway mode-11 instance just to reuse that branch of apply.
        return (String) new DeviceValueFunctions(11).apply(weekBits);
    }

    /**
     * Minutes of the day as HH:mm, e.g. 510 gives "08:30".
     */
    public static String timeStruct(Integer minutes) {
        // Uses plain division and remainder, so 1500 gives "25:00"; values of a day or more are
        // not wrapped.
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
    }

    @Override
    public final Object apply(Object object1, Object object2) {
        switch (mode) {
            case 0 :
                // True only when on is set and speed is below 2, so (true, 1) gives true and
                // (true, 2) gives false. A null input throws on unboxing.
                final Boolean on = (Boolean) object1;
                final Integer speed = (Integer) object2;
                return on && speed < 2;
            case 2 :
                final Boolean available = (Boolean) object1;
                final String text = (String) object2;
                // TextUtils.isEmpty treats null and "" alike, so a true result needs available set
                // and text with at least one character.
                return available && !TextUtils.isEmpty(text);
            case 3 :
                final Boolean active = (Boolean) object1;
                final Integer count = (Integer) object2;
                return active && count > 0;
            // Modes 8, 9 and 13 share one rule: the number must exceed 1 and the list must hold an
            // entry. For example, (2, [x]) gives true and (1, [x]) gives false.
            case 8 :
                final Integer timerMode = (Integer) object1;
                final ArrayList<?> timerList = (ArrayList<?>) object2;
                return timerMode > 1 && timerList.size() > 0;
            case 9 :
                final Integer timerState = (Integer) object1;
                final ArrayList<?> timerItems = (ArrayList<?>) object2;
                return timerState > 1 && timerItems.size() > 0;
            case 13 :
                final Integer timerValue = (Integer) object1;
                final ArrayList<?> timerEntries = (ArrayList<?>) object2;
                return timerValue > 1 && timerEntries.size() > 0;
            // Modes 17, 18 and 23 apply the same exceeds-1, non-empty-list rule to the action
            // value and list.
            case 17 :
                final Integer actionMode = (Integer) object1;
                final ArrayList<?> actionList = (ArrayList<?>) object2;
                return actionMode > 1
                        && actionList.size() > 0;
            case 18 :
                final Integer actionState = (Integer) object1;
                final ArrayList<?> actionItems = (ArrayList<?>) object2;
                return actionState > 1
                        && actionItems.size() > 0;
            case 23 :
                final Integer actionValue = (Integer) object1;
                final ArrayList<?> actionEntries = (ArrayList<?>) object2;
                return actionValue > 1
                        && actionEntries.size() > 0;
            case 25 :
                final Boolean useDefault = (Boolean) object1;
                final Integer modeIndex = (Integer) object2;
                // A true flag yields UNKNOWN without reading modeIndex.
                return useDefault ? ActivityDeviceInfraredACK5C12.ACMode.UNKNOWN
                        : ActivityDeviceInfraredACK5C12.ACMode.fromIndex(modeIndex);
            case 28 :
                final Boolean heatAllowed = (Boolean) object1;
                final JsonNode heatNode = (JsonNode) object2;
                // has looks only for a direct field named heat on this node.
                return heatAllowed && heatNode.has("heat");
            // Every mode not listed above lands here and checks for a direct cool field.
            default:
                final Boolean coolAllowed = (Boolean) object1;
                final JsonNode coolNode = (JsonNode) object2;
                return  coolAllowed && coolNode.has("cool");
        }
    }

    /**
     * Ignores mode. It returns value only when first is false and second is true, and 10
     * otherwise. For example, (false, true, 3) gives 3 and (true, true, 3) gives 10.
     */
    @Override
    public final Object apply(Object object1, Object object2, Object object3) {
        final Boolean first = (Boolean) object1;
        final Boolean second = (Boolean) object2;
        final Integer value = (Integer) object3;
        return !first && second ? value : 10;
    }

    /**
     * Ignores mode and compares the serialized JSON text. Two object nodes holding the same
     * fields, added in a different order, therefore compare unequal.
     */
    @Override
    public final boolean test(Object object1, Object object2) {
        final JsonNode left = (JsonNode) object1;
        final JsonNode right = (JsonNode) object2;
        return left.toString().equals(right.toString());
    }

    @Override
    public final boolean test(Object object) {
        switch (mode) {
            case 4  :
                final JsonNode status = (JsonNode) object;
                // path gives a missing node for an absent field, so asInt falls back to 0 and the
                // test fails; only a status of exactly 2 passes.
                return status.path("ir_dl_file_status").asInt(0) == 2;
            // An empty object or array fails, and so does any plain value node, because its size
            // is 0.
            default  :
                final JsonNode node = (JsonNode) object;
                return node.size() != 0;
        }
    }

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 1  :
                final Long remaining = (Long) object;
                // Zero and negative remaining times both map to false.
                return remaining > 0L;
            case 7  :
                // The minutes are split by 60 through the CommonUtils helpers into two zero-padded
                // fields.
                final Integer minutes = (Integer) object;
                return String.format(Locale.getDefault(), "%02d:%02d",
                        CommonUtils.quotientOf(minutes, 60), CommonUtils.remainderOf(minutes, 60));
            case 10  :
                final Integer temperature = (Integer) object;
                // A negative temperature maps to an empty string rather than a reading. This
                // branch formats without a Locale, unlike mode 19.
                return temperature >= 0 ?
                        String.format("%s℃", temperature) : "";
            case 11  :
                final Integer weekBits = (Integer) object;
                // Bit n of the value marks day n of the week
                final boolean[] weekDays = new boolean[7];
                // For example, 5 (binary 101) marks days 0 and 2; bits above 6 are not read.
                for (int day = 0; day < 7; day++) {
                    weekDays[day] = (weekBits >> day & 1) != 0;
                }
                return WeekdayText.describeDays(weekDays);
            case 12  :
                final Integer timerCount = (Integer) object;
                // Modes 12, 20, 21 and 22 all test for greater than 1, so 0 and 1 both give false.
                return timerCount > 1;
            // Modes 14 and 15 format a start and end minute pair as two hour:minute fields joined
            // by a tilde.
            case 14 :
                final Pair<Integer, Integer> timeRange = (Pair<Integer, Integer>) object;
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        CommonUtils.quotientOf(timeRange.first, 60), CommonUtils.remainderOf(timeRange.first,60),
                        CommonUtils.quotientOf(timeRange.second, 60),
                        CommonUtils.remainderOf(timeRange.second, 60));
            case 15 :
                final Pair<Integer, Integer> period = (Pair<Integer, Integer>) object;
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        CommonUtils.quotientOf(period.first, 60), CommonUtils.remainderOf(period.first,60),
                        CommonUtils.quotientOf(period.second, 60),
                        CommonUtils.remainderOf(period.second, 60));
            case 16 :
                final Integer repeatBits = (Integer) object;
                String repeatText = "";
                // Unlike mode 11, a negative mask yields an empty string instead of a day list.
                if (repeatBits >= 0) {
                    final boolean[] repeatDays = new boolean[7];
                    for (int day = 0; day < 7; day++) {
                        repeatDays[day] = (repeatBits >> day & 1) != 0;
                    }
                    repeatText = WeekdayText.describeDays(repeatDays);
                }
                return repeatText;
            case 19 :
                final Integer setTemperature = (Integer) object;
                return setTemperature >= 0 ?
                        String.format(Locale.getDefault(), "%d℃", setTemperature) : "";
            case 20 :
                final Integer modeState = (Integer) object;
                return modeState > 1;
            case 21 :
                final Integer actionState = (Integer) object;
                return actionState > 1;
            case 22 :
                final Integer targetState = (Integer) object;
                return targetState > 1;
            case 24 :
                final Integer modeIndex = (Integer) object;
                return ActivityDeviceInfraredACK5C12.ACMode.fromIndex(modeIndex).iconRes;
            // Any mode not listed treats the input as a string list and joins it, so [a, b] gives
            // "a | b" and an empty list gives an empty string.
            default:
                final List<String> lists = (List<String>) object;
                return TextUtils.join(" | ", lists);
        }
    }
}
