/*
 * Holds small value rules for several thermostat screens behind the RxJava function types it
 * implements: one-, two-, three- and four-argument functions and a predicate. The kind field picks
 * the rule, and each method switches on it separately, so a kind only has meaning for the arity it
 * is passed to; kinds without a case fall to that method's default. Rules turn mode or fan speed
 * codes into labels, icons or match flags, format temperatures and time zone offsets, pick a
 * colour for a temperature, and combine flags with comparisons. Inputs are cast to the expected
 * types, so a wrong type throws ClassCastException.
 */
package ui.kd5p7010.listeners;

import android.graphics.Color;
import android.util.Pair;

import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010Param;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.Optional;

import java.util.Locale;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function4;
import io.reactivex.rxjava3.functions.Function3;

/** Value mapping and check rules shared by several thermostat screens, chosen by kind. */
public final class ThermostatValueRules implements Function, BiFunction, Predicate, Function3, Function4 {
    /**
     * Selects the rule, and the same value can pick different rules in different apply overloads.
     * For example, 11 is the four-argument check but falls to the AcMode label in the one-argument
     * apply.
     */
    public final int kind;

    public ThermostatValueRules(int kind) {
        this.kind = kind;
    }

    /**
     * Both branches compute the same result. It is true only when the first flag is set, the third
     * value is above the second, and the mode is not the AC_AERATION code. For example, true, 20,
     * 25 and a different mode code give true.
     */
    @Override
    public final Boolean apply(Object firstInput, Object secondInput, Object thirdInput, Object fourthInput) {
        switch (kind) {
            case 11:
                Boolean setAirExitTemp = (Boolean) firstInput;
                Integer outputTemp = (Integer) secondInput;
                Integer supplyTemp = (Integer) thirdInput;
                Integer mode = (Integer) fourthInput;
                return setAirExitTemp && supplyTemp > outputTemp && mode != KP01C1501Activity.Mode.AC_AERATION.code;
            default:
                Boolean setAirExitTemp2 = (Boolean) firstInput;
                Integer outputTemp2 = (Integer) secondInput;
                Integer supplyTemp2 = (Integer) thirdInput;
                Integer mode2 = (Integer) fourthInput;
                return setAirExitTemp2 && supplyTemp2 > outputTemp2 && mode2 != KP01C1501Activity.Mode.AC_AERATION.code;
        }

    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 0:
                Integer temp = (Integer) t;
                // Kinds 0 and 8 share this format; for example, 22 becomes "22 ℃" with a space
                // before the unit.
                String format = String.format(Locale.getDefault(), "%d ℃", temp);
                return format;
            case 3:
                Optional<Integer> optionalValue = (Optional<Integer>) t;
                // An empty Optional gives "0".
                return optionalValue.orElse(0).toString();
            case 5:
                Integer modeValue = (Integer) t;
                ActivityDeviceThermostatKP01C5610.Mode fromValue = ActivityDeviceThermostatKP01C5610.Mode.fromValue(modeValue);
                return fromValue.label;
            case 8:
                Integer tempValue = (Integer) t;
                String tempText = String.format(Locale.getDefault(), "%d ℃", tempValue);
                return tempText;
            case 9:
                // time zone offset as hours and minutes
                Pair<Integer, Integer> pair = (Pair<Integer, Integer>) t;
                // Only a positive hour gets "+": (8, 0) gives GMT+08:00, (-5, 30) gives GMT-05:30,
                // and (0, 0) gives GMT-00:00.
                String gmtUTCZoneStrTW = String.format(Locale.getDefault(), "GMT%s%02d:%02d", pair.first > 0 ? "+" : "-", Math.abs(pair.first), pair.second);
                return gmtUTCZoneStrTW;
            case 10:
                Integer modeCode = (Integer) t;
                KP01C1501Activity.Mode mode = KP01C1501Activity.Mode.fromCode(modeCode);
                return mode.label;
            case 12:
                // temperature colour: cold, mild, warm
                Double d = (Double) t;
                // The bounds are inclusive: 15.0 picks the first colour, 20.0 and 26.0 the second,
                // and 26.1 the third. The result is an int colour, boxed.
                return (d <= 15.0d ? Color.parseColor("#3444D1") : d <= 26.0d ? Color.parseColor("#7AFFBB") : Color.parseColor("#FF8787"));
            case 16:
                Integer iconModeCode = (Integer) t;
                KP01C1501Activity.Mode iconMode = KP01C1501Activity.Mode.fromCode(iconModeCode);
                return iconMode.iconRes;
            case 17:
                Integer modeForAeration = (Integer) t;
                // Kinds 17, 18, 19, 27 and 28 return a Boolean that is true when the code equals
                // the named mode's code.
                return modeForAeration == KP01C1501Activity.Mode.AC_AERATION.code;
            case 18:
                Integer modeForFloorHeat = (Integer) t;
                return modeForFloorHeat == KP01C1501Activity.Mode.FLOOR_HEAT.code;
            case 19:
                Integer modeForAllHeat = (Integer) t;
                return modeForAllHeat == KP01C1501Activity.Mode.ALL_HEAT.code;
            case 21:
                Integer speedForAuto = (Integer) t;
                return speedForAuto == KP01C1510Activity.FanSpeed.AUTO.value;
            case 22:
                Integer speedForLow = (Integer) t;
                return speedForLow == KP01C1510Activity.FanSpeed.LOW.value;
            case 23:
                Integer speedForMedium = (Integer) t;
                return speedForMedium == KP01C1510Activity.FanSpeed.MEDIUM.value;
            case 24:
                Integer speedForHigh = (Integer) t;
                return speedForHigh == KP01C1510Activity.FanSpeed.HIGH.value;
            case 25:
                Integer level = (Integer) t;
                // Zero and negative levels give false.
                return level.intValue() > 0;
            case 27:
                Integer modeForAcHeat = (Integer) t;
                return modeForAcHeat == KP01C1501Activity.Mode.AC_HEAT.code;
            case 28:
                Integer modeForAcCool = (Integer) t;
                return modeForAcCool == KP01C1501Activity.Mode.AC_COOL.code;
            default:
                // Every kind without its own case lands here, including kinds such as 2, 7 and 11.
                Integer acModeValue = (Integer) t;
                KP01C1510Activity.AcMode acMode = KP01C1510Activity.AcMode.fromValue(acModeValue);
                return acMode.label;
        }

    }

    /**
     * Kind 6 is true when the first value is above the second and the flag is set; every other
     * kind uses less-than instead. Equal values give false either way, for example (5, 5, true).
     */
    @Override
    public final Object apply(Object firstInput, Object secondInput, Object thirdInput) {
        switch (kind) {
            case 6:
                Integer leftValue = (Integer) firstInput;
                Integer rightValue = (Integer) secondInput;
                Boolean enabled = (Boolean) thirdInput;
                return leftValue > rightValue && enabled;
            default:
                Integer leftOther = (Integer) firstInput;
                Integer rightOther = (Integer) secondInput;
                Boolean enabled2 = (Boolean) thirdInput;
                return leftOther < rightOther && enabled2;
        }

    }

    @Override
    public final boolean test(Object t) {
        switch (kind) {
            default:
                Optional<String> optionalText = (Optional<String>) t;
                return optionalText.isPresent();
        }

    }

    @Override
    public final Object apply(Object firstInput, Object secondInput) {
        switch (kind) {
            case 1:
                Boolean enabled = (Boolean) firstInput;
                Integer localeFanDelay = (Integer) secondInput;
                // When disabled, the given delay is ignored and 10 is returned; for example,
                // (true, 30) gives 30 and (false, 30) gives 10.
                return enabled ? localeFanDelay.intValue() : 10;
            case 4:
                Integer workMode = (Integer) firstInput;
                Boolean enabled2 = (Boolean) secondInput;
                // A disabled work mode shows "--" instead of the number.
                return enabled2 ? String.valueOf(workMode) : "--";
            case 13:
                Boolean isSupportManual = (Boolean) firstInput;
                Integer mode = (Integer) secondInput;
                // Kind 13 and the default compute the same flag: manual support and a mode other
                // than FLOOR_HEAT.
                return isSupportManual && mode != KP01C1501Activity.Mode.FLOOR_HEAT.code;
            case 15:
                String fanSpeedLabel = (String) firstInput;
                Integer mode2 = (Integer) secondInput;
                // In AC_AERATION mode, the fan speed label is replaced by "--".
                return mode2 == KP01C1501Activity.Mode.AC_AERATION.code ? "--" : fanSpeedLabel;
            default:
                Boolean isSupportManual2 = (Boolean) firstInput;
                Integer mode22 = (Integer) secondInput;
                return isSupportManual2 && mode22 != KP01C1501Activity.Mode.FLOOR_HEAT.code;
        }

    }


}
