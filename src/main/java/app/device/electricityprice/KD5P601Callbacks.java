/*
 * Adapts one KD5P601Activity to four callback roles: an activity-result callback and the RxJava
 * Predicate, Function and Consumer. The int type chosen at construction selects the branch each
 * method runs. Function branches turn raw device values into display text, error messages, timer
 * summaries and countdown plurals. Consumer branches push values into views of activity.binding or
 * edit the pending temperature held in activity.optionalTimer. Predicate branches gate items on
 * the function lock or on whether a temperature is pending, where an empty Optional or a held -1
 * both count as nothing pending, as in KD5P601TempAdjuster.
 */
package app.device.electricityprice;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import java.util.Optional;

import java.util.Locale;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class KD5P601Callbacks
        implements ActivityResultCallback, Predicate, Function, Consumer {

    /**
     * Selects the branch in every interface method, and the same number means different things in
     * each role: type 2 in apply formats the target temperature, while type 2 in accept enables
     * the mode button.
     */
    public final int type;
    public final KD5P601Activity activity;

    public KD5P601Callbacks(KD5P601Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only a RESULT_OK result carrying a non-empty "args" string extra reaches the device; a
        // cancelled result, a missing Intent or empty args do nothing.
        ActivityResult activityResult = (ActivityResult) obj;
        DeviceBaseActivity deviceBaseActivity = this.activity;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                String stringExtra = intent.getStringExtra("args");
                if (!TextUtils.isEmpty(stringExtra)) {
                    try {
                        // The parsed JSON is deep-copied and sent whole as one control message
                        // through sendControl.
                        deviceBaseActivity.sendControl(
                                (ObjectNode) JsonUtil.parse(stringExtra).deepCopy());
                    } catch (JsonProcessingException e) {
                        // Malformed JSON is logged and dropped, so nothing is sent.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        String message;
        String text;
        int i = this.type;
        KD5P601Activity activity = this.activity;
        switch (i) {
            case 2:
                // Type 2 formats the target temperature and also pushes a number into
                // activity.targetTemp, so other streams reading it see the same value.
                Integer num2 = (Integer) obj;
                // A low byte of 157 marks the temperature as switched off
                if ((num2.intValue() & 255) == 157) {
                    // In the off case targetTemp still gets a number, capped at 15: with fgpStatus
                    // 20 it receives 15, with 10 it receives 10. For example, input 0x19D has low
                    // byte 157 and yields "off".
                    activity.targetTemp.onNext(
                            Math.min(15, ((Integer) activity.fgpStatus.getValue()).intValue()));
                    return "off";
                }
                // Otherwise the whole integer is used, not only its low byte, so 22 yields "22"
                // and targetTemp becomes 22.
                activity.targetTemp.onNext(num2);
                return String.valueOf(num2);

            case 3:
                // Type 3 maps an error code to a localized message. Codes 2 and 3 are matched
                // first, and any other code falls through to the inner switch, where codes outside
                // 12 to 24 give the common unknown text.
                Integer num3 = (Integer) obj;
                switch (num3) {
                    case 2:
                        message =
                                activity.getString(
                                        R.string
                                                .msg_error_Power_board_over_temperature_protection);
                        break;
                    case 3:
                        message =
                                activity.getString(R.string.msg_error_over_power_protection);
                        break;
                    default:
                        switch (num3) {
                            case 12:
                                message =
                                        activity.getString(
                                                R.string.msg_error_probe_abnomality);
                                break;
                            case 13:
                                message =
                                        activity.getString(
                                                R.string.msg_error_over_temp_protetion);
                                break;
                            case 14:
                                message =
                                        activity.getString(
                                                R.string.msg_error_heat_protection);
                                break;
                            case 15:
                                // Code 15 also has a side effect: bg_cfg[6] of the status, read as
                                // 0 when absent, is pushed to tempFahrenheitShow only when it is
                                // above 1, so 0 and 1 leave that subject unchanged.
                                int asInt =
                                        activity.status.path("bg_cfg").path(6).asInt(0);
                                if (asInt > 1) {
                                    activity.tempFahrenheitShow.onNext(asInt);
                                }
                                message =
                                        activity.getString(
                                                R.string.msg_error_antifreeze_trigger);
                                break;
                            case 16:
                                message =
                                        activity.getString(
                                                R.string.msg_error_relay_failure);
                                break;
                            case 17:
                                message =
                                        activity.getString(
                                                R.string.msg_error_inner_probe_short_circuit);
                                break;
                            case 18:
                                message =
                                        activity.getString(
                                                R.string.msg_error_outer_probe_short_circuit);
                                break;
                            case 19:
                                message =
                                        activity.getString(
                                                R.string.msg_error_interior_probe_open_circuit);
                                break;
                            case 20:
                                message =
                                        activity.getString(
                                                R.string.msg_error_outer_probe_open_circuit);
                                break;
                            case 21:
                                message =
                                        activity.getString(
                                                R.string.msg_error_probe_short_circuit);
                                break;
                            case 22:
                                message =
                                        activity.getString(
                                                R.string.msg_error_probe_open_circuit);
                                break;
                            case 23:
                                message =
                                        activity.getString(
                                                R.string.msg_error_overvoltage_protection);
                                break;
                            case 24:
                                message =
                                        activity.getString(
                                                R.string.msg_error_voltage_overload_alarm);
                                break;
                            default:
                                message =
                                        activity.getString(R.string.common_unknown);
                                break;
                        }
                }
                return message;
            case 4:
                // Type 4 builds the holiday timer summary from one packed integer.
                Integer num = (Integer) obj;
                int value = num;
                // Packed value: start index, end index and temperature in separate bytes
                int endIndex = (value >> 16) & 255;
                int temperature = value & 255;
                int startIndex = (value >> 8) & 255;
                // The same 157 marker as type 2 replaces the temperature with the close text.
                if (temperature == 157) {
                    text =
                            String.format(
                                    "%s ~ %s %s",
                                    activity.timeOptions[startIndex],
                                    activity.timeOptions[endIndex],
                                    activity.getString(R.string.text_close));
                } else {
                    text =
                            String.format(
                                    Locale.getDefault(),
                                    "%s ~ %s  %d℃",
                                    activity.timeOptions[startIndex],
                                    activity.timeOptions[endIndex],
                                    Integer.valueOf(temperature));
                }
                // Both branches get the holiday timer label as a prefix, giving "<label> : <option
                // 6> ~ <option 10>  22℃" for the example above.
                return String.format(
                        "%s : %s",
                        activity.getString(R.string.holiday_text_timer), text);
            default:
                // The default type takes a Pair of two countdown values and passes both as format
                // arguments.
                Pair pair = (Pair) obj;
                // Only the plural form is chosen from second, floored at 1. A zero or negative
                // count therefore picks the quantity-one form, while the text still shows the raw
                // value.
                int interval = Math.max(((Integer) pair.second).intValue(), 1);
                return activity
                        .getResources()
                        .getQuantityString(
                                R.plurals.text_dehum_count_down_1,
                                interval,
                                pair.first,
                                pair.second);
        }
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        KD5P601Activity activity = this.activity;
        // Boolean types mostly map true to enabled, selected, visible or full alpha; the inverted
        // cases are noted where they occur.
        switch (i) {
            case 0:
                activity.binding.buttonHumidify
                        .setEnabled(((Boolean) obj).booleanValue());
                break;
            case 1:
                activity.binding.buttonMode
                        .setSelected(((Integer) obj).intValue() == 1);
                break;
            case 2:
                activity.binding.buttonMode
                        .setEnabled(((Boolean) obj).booleanValue());
                break;
            case 3:
                // Inverted: true hides the warning icon and removes its space, and false shows it.
                activity.binding.imageWarning
                        .setVisibility(((Boolean) obj).booleanValue() ? View.GONE : View.VISIBLE);
                break;
            case 4:
                // Any nonzero timer value shows the card. Zero makes it INVISIBLE, so the card
                // keeps its layout space.
                activity.binding.cardTimer
                        .setVisibility(((Integer) obj).intValue() != 0 ? View.VISIBLE : View.INVISIBLE);
                break;
            case 5:
                activity.binding.textNotice.setVisibility(((Boolean) obj).booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 6:
                activity.binding.buttonTempDown
                        .setEnabled(((Boolean) obj).booleanValue());
                break;
            case 7:
                activity.binding.textCountDown.setVisibility(((Boolean) obj).booleanValue() ? View.VISIBLE : View.GONE);
                break;
            case 8:
                // INVISIBLE rather than GONE keeps the status view's space while it is hidden.
                activity.binding.viewStatus.setVisibility(((Boolean) obj).booleanValue() ? View.VISIBLE : View.INVISIBLE);
                break;
            case 9:
                // False dims the icon to 0.2 alpha instead of hiding it, so it stays in place;
                // types 10 and 12 work the same way.
                activity.binding.viewStatusIcon
                        .setAlpha(((Boolean) obj).booleanValue() ? 1.0f : 0.2f);
                break;
            case 10:
                activity.binding.imageRunIcon
                        .setAlpha(((Boolean) obj).booleanValue() ? 1.0f : 0.2f);
                break;
            case 11:
                // The integer selects a drawable level on the indicator image.
                activity.binding.imageLevelIndicator.setImageLevel((Integer) obj);
                break;
            case 12:
                activity.binding.imageModeIcon
                        .setAlpha(((Boolean) obj).booleanValue() ? 1.0f : 0.2f);
                break;
            case 13:
                // Shows the hot label when true and a literal "--" placeholder otherwise.
                activity.binding.textHeatState.setText(
                        ((Boolean) obj).booleanValue()
                                ? activity.getString(R.string.text_hot)
                                : "--");
                break;
            case 14:
                activity.binding.textValue.setText(String.valueOf((String) obj));
                break;
            case 15:
                activity.binding.viewColorBar.setBackgroundColor((Integer) obj);
                break;
            case 16:
                activity.binding.textTargetTemp.setText((String) obj);
                break;
            case 17:
                activity.binding.textTargetTemp.setText((String) obj);
                break;
            case 18:
                activity.binding.textTimer.setText((String) obj);
                break;
            case 19:
                activity.binding.buttonTempUp
                        .setEnabled(((Boolean) obj).booleanValue());
                break;
            case 20:
                activity.binding.textError.setText((String) obj);
                break;
            case 21:
                activity.binding.textNotice.setText((String) obj);
                break;
            case 22:
                activity.binding.textCountDown.setText((String) obj);
                break;
            case 23:
                // The selected states set here for power, key lock and humidify, and for mode in
                // type 1, are what KD5P601ClickListener reads to decide what it sends. A click
                // therefore toggles whatever state is currently displayed.
                activity.binding.buttonPower
                        .setSelected(((Boolean) obj).booleanValue());
                break;
            case 24:
                // Inverted: the power button is disabled while the value is true.
                activity.binding.buttonPower
                        .setEnabled(!((Boolean) obj).booleanValue());
                break;
            case 25:
                activity.binding.buttonKeyLock
                        .setSelected(((Boolean) obj).booleanValue());
                break;
            case 26:
                activity.binding.buttonKeyLock.setEnabled(((Boolean) obj).booleanValue());
                break;
            case 27:
                activity.binding.buttonHumidify
                        .setSelected(((Boolean) obj).booleanValue());
                break;
            case 28:
                {
                    // Type 28 commits the pending temperature with the same steps as
                    // KD5P601TempAdjuster type 0. Nothing happens when no value is pending.
                    BehaviorSubject timer = activity.optionalTimer;
                    if (((Integer) ((Optional) timer.getValue()).orElse(Integer.valueOf(-1))).intValue() != -1) {
                        int temp = (Integer) ((Optional) timer.getValue()).get();
                        ObjectNode node = JsonUtil.newObjectNode();
                        node.put("hw_temp_set", temp);
                        // When status mode is 1, mode 0 goes in the same message, so setting a
                        // temperature also moves the device out of mode 1.
                        if (activity.status.path("mode").asInt(0) == 1) {
                            node.put("mode", 0);
                        }
                        activity.sendControl(node);
                        // Clearing the pending value after sending makes the next step start again
                        // from targetTemp.
                        timer.onNext(Optional.empty());
                    }
                    break;
                }
            default:
                {
                    // Other types step the pending temperature down by one, starting from
                    // targetTemp when none is pending, with a floor of 2. Target 20 gives 19, 3
                    // gives 2, and 2 stays 2.
                    BehaviorSubject timer = activity.optionalTimer;
                    timer.onNext(Optional.of(Math.max(2,
                            ((Integer) ((Optional) timer.getValue()).orElse((Integer) activity.targetTemp.getValue())).intValue() - 1)));
                    break;
                }
        }
    }

    @Override
    public boolean test(Object obj) {
        boolean allowed = false;
        int i = this.type;
        KD5P601Activity activity = this.activity;
        switch (i) {
            case 1:
                // Type 1 passes only when no temperature is pending, meaning optionalTimer is
                // empty or holds -1.
                return ((Integer) ((Optional) activity.optionalTimer.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
            case 6:
                // Other types pass only while the function lock is off. Each rejected item also
                // shows the locked toast, so the check has a visible side effect every time it
                // fails.
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();
                } else {
                    allowed = true;
                }
                return allowed;
            default:
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();
                } else {
                    allowed = true;
                }
                return allowed;
        }
    }
}
