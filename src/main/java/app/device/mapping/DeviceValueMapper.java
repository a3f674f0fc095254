/*
 * Groups many small RxJava callbacks for device screens into one class, where the kind passed to
 * the constructor picks which branch runs in each implemented functional interface. The
 * one-argument apply turns stream values into display strings, colors or flags. The two-, three-
 * and four-argument apply methods and test combine or filter values into booleans or labels.
 * accept either trims a leading zero from text being edited or prints a throwable. The only state
 * is the final kind, so an instance behaves the same on every call, and kinds without their own
 * case fall to each method's default branch.
 */
package app.device.mapping;

import android.graphics.Color;
import android.text.Editable;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import app.device.WeekdayText;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function5;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function3;
import java.util.Optional;
import app.ui.CommonUtils;

import java.util.Locale;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class DeviceValueMapper implements Function, Predicate, Function4, BiFunction, Function3, Function5, Consumer {

    /**
     * Selects the branch in every switch below, and the five-argument apply is the only method
     * that ignores it. One number can mean different things in different methods: kind 0 is a
     * power formatter in apply but an error printer in accept.
     */
    public final int kind;

    public DeviceValueMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Status chain step: hands value to target, then reads key (missing: defaultValue).
     */
    public static int setAndReadInt(int value, io.reactivex.rxjava3.subjects.BehaviorSubject target, JsonNode node, String key, int defaultValue) {
        return CommonUtils.setAndReadInt(value, target, node, key, defaultValue);
    }

    /**
     * Maps one stream value by kind; the parameter must already have the type that the chosen case
     * casts to, or a ClassCastException is thrown.
     */
    @Override
    public Object apply(Object param) {
        switch (kind) {
            case 0:
                final int POSITIVE_INDEX0 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                // Appends a W unit to the integer, so 1500 becomes "1500W", with digits written in
                // the default locale.
                return String.format(Locale.getDefault(), "%dW", (Integer) param);

            case 1:
                Long fk = (Long) param;
                final int TIMER_OFF_INDEX = KP03C0600LiteActivity.INITIAL_STATE;
                // Only strictly positive values give true; 0 and negative values give false, and a
                // null Long throws when it is unboxed.
                return fk > 0;

            case 2:
                Pair<Integer, Integer> pair2 = (Pair<Integer, Integer>) param;
                final int TIMER_ON_INDEX = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                // Each element of the pair is written as quotientOf(value, 60) and
                // remainderOf(value, 60). Both parts are zero-padded to at least two digits and
                // joined by a colon, with a tilde between the first and second element.
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        CommonUtils.quotientOf(pair2.first, 60),
                        CommonUtils.remainderOf(pair2.first, 60),
                        CommonUtils.quotientOf(pair2.second, 60),
                        CommonUtils.remainderOf(pair2.second, 60));

            case 3:
                Pair<Integer, Integer> pair3 = (Pair<Integer, Integer>) param;
                final int TIMER_OFF_INDEX2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                // Same layout as kind 2, applied to this kind's own pair.
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        CommonUtils.quotientOf(pair3.first, 60),
                        CommonUtils.remainderOf(pair3.first, 60),
                        CommonUtils.quotientOf(pair3.second, 60),
                        CommonUtils.remainderOf(pair3.second, 60));

            case 5:
                Integer enabledValue = (Integer) param;
                final int POSITIVE_INDEX2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                int enabled = enabledValue;
                // Bit i of the value marks day i as enabled.
                boolean[] booleans2 = new boolean[7];
                // Only bits 0 to 6 are read and higher bits are ignored; for example 5 (binary
                // 101) enables days 0 and 2.
                for (int i = 0; i < booleans2.length; i++) {
                    booleans2[i] = ((enabled >> i) & 0x01) != 0;
                }
                return WeekdayText.describeDays(booleans2);

            case 14:
                Integer dWith14 = (Integer) param;
                final int POSITIVE_INDEX14 = KD5P601Activity.INITIAL_MODE;
                // Only the low byte is compared: 126 gives "F", 127 gives "N", and anything else
                // prints the whole value. For example 382 gives "F" and 25 gives "25".
                return (dWith14.intValue() & 0xFF) == 126 ? "F" :
                        (dWith14.intValue() & 0xFF) != 127 ? String.valueOf(dWith14) : "N";

            case 16:
                Integer dWith16 = (Integer) param;
                final int POSITIVE_INDEX5 = KD5P601Activity.INITIAL_MODE;
                // Picks one of three colors by range: up to 15 gives the first, 16 to 26 the
                // second, and 27 and above the third. For example 20 gives the second color.
                return dWith16 <= 15 ? Color.parseColor("#3444d1") :
                        dWith16 <= 26 ? Color.parseColor("#7affbb") :
                                Color.parseColor("#ff8787");

            case 18:
                Optional optional18 = (Optional) param;
                final int POSITIVE_INDEX18 = KD5P601Activity.INITIAL_MODE;
                // An empty Optional becomes an empty string; a present value is turned into text
                // with String.valueOf.
                return (String) optional18.map(String::valueOf).orElse("");

            case 24:
                Optional optional24 = (Optional) param;
                final int POSITIVE_INDEX24 = ActivityDeviceThermostatKD5P601Simple.DEFAULT_STATE;
                return (String) optional24.map(String::valueOf).orElse("");

            case 27:
                Integer lastValue = (Integer) param;
                final int POSITIVE_INDEX27 = KD5P602Activity.DEFAULT_VALUE;
                // Same low-byte rule as kind 14: a low byte of 126 shows "F", 127 shows "N", and
                // any other value shows the full number.
                return (lastValue.intValue() & 0xFF) == 126 ? "F" :
                        (lastValue.intValue() & 0xFF) != 127 ? String.valueOf(lastValue) : "N";

            default:
                // Every other kind, including kinds with no case of their own, treats the input as
                // an Optional and formats it as kinds 18 and 24 do.
                Optional optionalDefault = (Optional) param;
                final int POSITIVE_INDEX_DEFAULT = KD5P602Activity.DEFAULT_VALUE;
                return (String) optionalDefault.map(String::valueOf).orElse("");
        }
    }

    /**
     * Combines four latest values into one flag. Each Integer and Boolean is unboxed, so a null
     * argument throws NullPointerException.
     */
    @Override
    public Boolean apply(Object param1, Object param2, Object param3, Object param4) {
        boolean result = false;
        switch (kind) {
            case 8:
                Boolean openTrue = (Boolean) param1;
                Integer periperi = (Integer) param2;
                Integer SD = (Integer) param3;
                Boolean PS = (Boolean) param4;
                final int POSITIVE_INDEX = KD5P601Activity.INITIAL_MODE;
                // True only when param1 is true, param3 is not 15, param4 is false and param2
                // exceeds 2. For example (true, 3, 14, false) gives true and (true, 2, 14, false)
                // gives false.
                return openTrue && SD != 15 && !PS && periperi > 2;

            default:
                Boolean doorPause = (Boolean) param1;
                Integer center1 = (Integer) param2;
                Integer center4 = (Integer) param3;
                Boolean active = (Boolean) param4;
                final int POSITIVE_INDEX5 = KD5P601Activity.INITIAL_MODE;
                // Any kind but 8 lands here. The result is true only when param1 is false, param2
                // is exactly 1, param3 is above 0 and param4 is true.
                result = !doorPause && center1 == 1 && center4 > 0 && active
                        ? true
                        : false;

        }
        return result;
    }

    /**
     * Filters stream items by kind; the cast in each case fixes which item type that kind may
     * receive.
     */
    @Override
    public boolean test(Object param) {
        boolean result = false;
        switch (kind) {
            case 4:
                Integer SD = (Integer) param;
                final int POSITIVE_INDEX = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                result = SD >= 0;
                break;

            case 6:
                Pair<?, Boolean> type6 = (Pair<?, Boolean>) param;
                final int POSITIVE_INDEX2 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                // Lets the pair through when its second element is true; a null second element
                // throws when it is unboxed.
                return type6.second;

            case 7:
                Pair<?, Boolean> type7 = (Pair<?, Boolean>) param;
                final int POSITIVE_INDEX3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                return type7.second;

            case 17:
            case 23:
                // Lets through any Optional that holds a value and drops empty ones.
                Optional<JsonNode> optional = (Optional<JsonNode>) param;
                return optional.isPresent();

            case 20:
                Integer Last = (Integer) param;
                final int POSITIVE_INDEX4 = KD5P601Activity.INITIAL_MODE;
                result = Last > 0;
                break;

            case 21:
                Pair<Integer, Integer> time21 = (Pair<Integer, Integer>) param;
                final int POSITIVE_INDEX5 = KD5P601Activity.INITIAL_MODE;
                // Lets a pair through when either element is above zero, so (0, 0) is dropped and
                // (0, 30) passes.
                result = time21.first > 0 || time21.second > 0;
                break;

            default:
                Optional<JsonNode> optional11 = (Optional<JsonNode>) param;
                return optional11.isPresent();
        }
        return result;
    }

    /**
     * Runs a side effect chosen by kind. Kinds 15 to 17 edit the text being typed, and the cases
     * that print a stack trace expect a Throwable.
     */
    @Override
    public void accept(Object param) {
        switch (kind) {
            case 1:
                JsonNode state1 = (JsonNode) param;
                final int POSITIVE_INDEX = KP01C1510Activity.DEFAULT_INT;
                break;

            case 3:
                JsonNode st3 = (JsonNode) param;
                final int POSITIVE_INDEX2 = KP01C1520Activity.DEFAULT_ZERO;
                break;

            case 13:
                JsonNode type13 = (JsonNode) param;
                final int POSITIVE_INDEX1 = ActivityDeviceThermostatT4SmartConfig.GroupAdapter.DEFAULT_TYPE;
                break;

            case 14:
                JsonNode State14 = (JsonNode) param;
                final int POSITIVE_INDEX3 = ActivityDeviceThermostatT4SmartConfig.GroupAdapter.DEFAULT_TYPE;
                break;

            case 15:
                Editable quantity = ((TextViewAfterTextChangeEvent) param).getEditable();
                final int POSITIVE_INDEX4 = ActivityDeviceThermostatKP01C1510FanConstant.defaultValue;
                // Drop a leading zero.
                if (quantity != null && quantity.length() > 1 && quantity.charAt(0) == '0') {
                    quantity.delete(0, 1);
                }
                break;

            case 16:
                Editable quantity16 = ((TextViewAfterTextChangeEvent) param).getEditable();
                final int POSITIVE_INDEX5 = ActivityDeviceThermostatKP01C1510FanConstant.defaultValue;
                // Same single leading-zero trim as kind 15, applied to this field's text.
                if (quantity16 != null && quantity16.length() > 1 && quantity16.charAt(0) == '0') {
                    quantity16.delete(0, 1);
                }
                break;

            case 17:
                Editable quantity17 = ((TextViewAfterTextChangeEvent) param).getEditable();
                final int POSITIVE_INDEX6 = ActivityDeviceThermostatKP01C1510FanConstant.defaultValue;
                if (quantity17 != null && quantity17.length() > 1 && quantity17.charAt(0) == '0') {
                    quantity17.delete(0, 1);
                }
                break;

            case 18:
                JsonNode json18 = (JsonNode) param;
                break;

            case 19:
                JsonNode json19 = (JsonNode) param;
                break;

            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            default:
                ((Throwable) param).printStackTrace();
                break;
        }
    }

    /**
     * Has no switch, so every kind gives the same result: true only when param1 is true, param3 is
     * not 15, param4 is false and param2 is below param5.
     */
    @Override
    public Object apply(Object param1, Object param2, Object param3, Object param4, Object param5) {
        final Boolean isOn = (Boolean) param1;
        final Integer K = (Integer) param2;
        final Integer MultiMode = (Integer) param3;
        final Boolean TM = (Boolean) param4;
        final Integer UC = (Integer) param5;
        final int POSITIVE_INDEX = KD5P601Activity.INITIAL_MODE;
        // For example (true, 3, 2, false, 5) gives true. (true, 5, 2, false, 5) gives false,
        // because the comparison of param2 with param5 is strict.
        return isOn && MultiMode != 15 && !TM && K < UC;
    }

    /**
     * All three branches compute the same rule and differ only by kind: true when param1 is true,
     * param2 is false and param3 is not 15.
     */
    @Override
    public Object apply(Object param1, Object param2, Object param3) {
        switch (kind) {
            case 10:
                Boolean isOn = (Boolean) param1;
                Boolean PS = (Boolean) param2;
                Integer MultiMode = (Integer) param3;
                final int POSITIVE_INDEX = KD5P601Activity.INITIAL_MODE;
                return isOn && !PS && MultiMode != 15;

            case 22:
                Boolean onTrue = (Boolean) param1;
                Boolean C3 = (Boolean) param2;
                Integer MultiMode22 = (Integer) param3;
                final int POSITIVE_INDEX2 = KD5P601Activity.INITIAL_MODE;
                return onTrue && !C3 && MultiMode22 != 15;

            default:
                Boolean onTrue2 = (Boolean) param1;
                Boolean AddC3 = (Boolean) param2;
                Integer MultiMode2 = (Integer) param3;
                final int POSITIVE_INDEX3 = KD5P602Activity.DEFAULT_VALUE;
                return onTrue2 && !AddC3 && MultiMode2 != 15;
        }
    }

    /**
     * Combines two values by kind. Kind 9 and the default branch both give true when param1 is
     * true and param2 is not 15.
     */
    @Override
    public Object apply(Object param1, Object param2) {
        switch (kind) {
            case 9:
                Boolean TrueOn = (Boolean) param1;
                Integer MultiMode = (Integer) param2;
                final int POSITIVE_INDEX1 = KD5P601Activity.INITIAL_MODE;
                return TrueOn && MultiMode != 15;

            case 12:
                Boolean trueOn12 = (Boolean) param1;
                Pair<Integer, Integer> time12 = (Pair<Integer, Integer>) param2;
                final int POSITIVE_INDEX2 = KD5P601Activity.INITIAL_MODE;
                // Needs param1 to be true and at least one pair element above zero, so (true, (0,
                // 0)) gives false.
                return trueOn12 && (time12.first > 0 || time12.second > 0);

            case 13:
                Integer type13 = (Integer) param1;
                Boolean c8 = (Boolean) param2;
                final int POSITIVE_INDEX3 = KD5P601Activity.INITIAL_MODE;
                // && binds before ||, so a first value of 2 is enough on its own, while 0 or 1
                // also need param2 to be true. For example (2, false) gives true, (1, false) gives
                // false and (3, true) gives false.
                return type13 == 2 || (type13 == 0 || type13 == 1) && c8;

            case 19:
                Integer Multi19 = (Integer) param1;
                Boolean True = (Boolean) param2;
                final int POSITIVE_INDEX4 = KD5P601Activity.INITIAL_MODE;
                // When param2 is false the label is "--" whatever the number. Otherwise the
                // low-byte rule of kind 14 applies, so (127, true) gives "N".
                return !True ? "--" : (Multi19.intValue() & 0xFF) == 126 ? "F" : (Multi19.intValue() & 0xFF) == 127 ? "N" : String.valueOf(Multi19);

            default:
                Boolean trueOn = (Boolean) param1;
                Integer MultiMode23 = (Integer) param2;
                final int POSITIVE_INDEX5 = KD5P602Activity.DEFAULT_VALUE;
                return trueOn && MultiMode23 != 15;
        }
    }
}
