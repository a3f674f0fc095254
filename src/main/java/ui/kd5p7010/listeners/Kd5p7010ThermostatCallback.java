/*
 * Connects a thermostat activity's reactive state to its screen, with each instance taking the
 * place of one small lambda. The apply branches derive display values (fault texts, status lines,
 * target temperature, next-timer text) and enable flags from device fields, and the accept
 * branches write those results into the binding's views. Temperature steps go through the
 * activity's nextTimeOptional subject: accept 1 and 4 stage a raised or lowered target, accept 2
 * and 5 send the staged target as hw_temp_set and clear it, and test reports whether nothing is
 * staged. Activity results forward settings from other screens directly to sendCommand.
 */
package ui.kd5p7010.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.dialog.ToastHelper;
import app.util.JsonUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * One object serves several callback interfaces, and the action code picks the branch in each
 * method. The same code can therefore mean different things in each of its methods.
 */
public final class Kd5p7010ThermostatCallback implements ActivityResultCallback, Function, BiFunction, Predicate, Function3, Consumer {

    /**
     * Picks the branch in accept, the three apply methods and onActivityResult; test ignores it.
     */
    private final int action;
    private final ActivityDeviceThermostatKD5P7010 activity;

    public Kd5p7010ThermostatCallback(ActivityDeviceThermostatKD5P7010 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // Stands for an empty nextTimeOptional in the send branches, which compare against -1
        // instead of checking isPresent.
        Integer noPending = -1;
        switch (this.action) {
            case 22:
                // Power on (modeState holds the negated k_close): the mode sheet may be opened.
                ((ImageButton) this.activity.binding.modeButton).setEnabled((Boolean) value);
                return;
            case 21:
                // is_key_lock (isHeatState holds it): the key lock button shows it.
                ((ImageButton) this.activity.binding.lockButton).setSelected((Boolean) value);
                return;
            case 20:
                // Power on, constant mode and below the upper limit: one step up is allowed.
                ((ImageButton) this.activity.binding.addButton).setEnabled((Boolean) value);
                ((ImageButton) this.activity.binding.addButton).setSelected((Boolean) value);
                return;
            case 19:
                ((TextView) this.activity.binding.nextTimerText).setText((String) value);
                return;
            case 18:
                ((TextView) this.activity.binding.deviceStatusText).setText((String) value);
                return;
            case 17:
                // The fault text of h_s, on the fault card.
                ((TextView) this.activity.binding.messageText).setText((String) value);
                return;
            case 16:
                // Power on, constant mode and above 2: one step down is allowed.
                Boolean bool = (Boolean) value;
                ((ImageButton) this.activity.binding.reduceButton).setEnabled(bool);
                ((ImageButton) this.activity.binding.reduceButton).setSelected(bool);
                return;
            case 15:
                // The off card is shown when the value is false, the opposite of the boolean
                // received.
                Boolean bool2 = (Boolean) value;
                ((MaterialCardView) this.activity.binding.offCard).setVisibility(!bool2 ? View.VISIBLE : View.GONE);
                return;
            case 14:
                Integer num = (Integer) value;
                // The value is a drawable resource id.
                this.activity.binding.modeIcon.setImageResource(num.intValue());
                return;
            case 13:
                String str = (String) value;
                ((TextView) this.activity.binding.setTemperatureText).setText(str);
                return;
            case 12:
                String str2 = (String) value;
                ((TextView) this.activity.binding.temperatureText).setText(String.valueOf(str2));
                return;
            case 11:
                String str3 = (String) value;
                ((TextView) this.activity.binding.statusText).setText(str3);
                return;
            case 10:
                String str4 = (String) value;
                ((TextView) this.activity.binding.statusText).setText(str4);
                return;
            case 9:
                String str5 = (String) value;
                ((TextView) this.activity.binding.errorText).setText(str5);
                return;
            case 8:
                // The error title and the error text are shown or hidden together.
                Boolean bool3 = (Boolean) value;
                ((TextView) this.activity.binding.errorTitle).setVisibility(bool3.booleanValue() ? View.VISIBLE : View.GONE);
                ((TextView) this.activity.binding.errorText).setVisibility(bool3.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            case 7:
                Integer num2 = (Integer) value;
                // Fades colorView out and back in over one second, and runs only once because the
                // repeat count is 0.
                float[] alphaValues = {1.0f, 0.0f, 1.0f};
                ObjectAnimator animator = ObjectAnimator.ofFloat(this.activity.binding.colorView, "alpha", alphaValues).setDuration(1000L);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(0);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                // With linear timing over three evenly spaced keyframes, alpha reaches 0 at 500
                // ms, so the icon is swapped while the view is invisible.
                new Handler().postDelayed(new ThermostatIconUpdater(this.activity, num2, 0), 500L);
                return;
            case 6:
                Boolean bool4 = (Boolean) value;
                ((ImageButton) this.activity.binding.switchButton).setSelected(bool4);
                return;
            case 5:
                kotlin.Unit deviceEvent = (kotlin.Unit) value;
                // Sends only when a step branch has staged a target. The staged value goes out as
                // hw_temp_set and the subject is reset to empty, so another event without a new
                // step sends nothing.
                if (((Integer) ((Optional) this.activity.nextTimeOptional.getValue()).orElse(noPending)).intValue() != -1) {
                    Integer target = (Integer) ((Optional) this.activity.nextTimeOptional.getValue()).get();
                    this.activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", target.intValue()));
                    this.activity.nextTimeOptional.onNext(Optional.empty());
                    return;
                }
                return;
            case 4:
                kotlin.Unit deviceEvent2 = (kotlin.Unit) value;
                BehaviorSubject pendingTemp = this.activity.nextTimeOptional;
                // Steps the target down by 1, starting from switchState when nothing is staged,
                // and never goes below 2. For example, switchState 5 with nothing staged stages 4,
                // and a staged 2 stays 2.
                pendingTemp.onNext(Optional.of(Integer.valueOf(Math.max(2, ((Integer) ((Optional) pendingTemp.getValue()).orElse((Integer) this.activity.switchState.getValue())).intValue() - 1))));
                return;
            case 3:
                Throwable error = (Throwable) value;
                // Shows the error's localized message; for exceptions thrown by the sys_lock
                // branches of apply, that message is the lock string.
                ToastHelper.show(this.activity, error.getLocalizedMessage());
                return;
            case 2:
                kotlin.Unit deviceEvent3 = (kotlin.Unit) value;
                // Same send-and-clear as action 5, under its own code.
                if (((Integer) ((Optional) this.activity.nextTimeOptional.getValue()).orElse(noPending)).intValue() != -1) {
                    Integer target2 = (Integer) ((Optional) this.activity.nextTimeOptional.getValue()).get();
                    this.activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", target2.intValue()));
                    this.activity.nextTimeOptional.onNext(Optional.empty());
                    return;
                }
                return;
            case 1:
                kotlin.Unit deviceEvent4 = (kotlin.Unit) value;
                BehaviorSubject pendingTemp2 = this.activity.nextTimeOptional;
                // Steps up by 1 from the staged value or from switchState, capped at
                // tempLimitState. For example, with a limit of 35 a staged 35 stays 35 and a
                // staged 30 becomes 31.
                pendingTemp2.onNext(Optional.of(Integer.valueOf(Math.min(((Integer) this.activity.tempLimitState.getValue()).intValue(), ((Integer) ((Optional) pendingTemp2.getValue()).orElse((Integer) this.activity.switchState.getValue())).intValue() + 1))));
                return;
            case 0:
                Throwable error2 = (Throwable) value;
                ToastHelper.show(this.activity, error2.getLocalizedMessage());
                return;
            default:
                // 23: mode 1 (smart) shows on the smart button.
                Boolean bool5 = (Boolean) value;
                ((ImageButton) this.activity.binding.timerButton).setSelected(bool5);
                return;
        }
    }

    @Override
    public Object apply(Object obj) throws Exception {
        switch (this.action) {
            case 4:
                Boolean bool = (Boolean) obj;
                // kCloseState overrides the incoming flag: 3 forces false, 2 forces true, and any
                // other value passes the flag through.
                Integer mode = (Integer) this.activity.kCloseState.getValue();
                return mode.intValue() == 3 ? Boolean.FALSE : mode.intValue() == 2 ? Boolean.TRUE : bool;
            case 3:
                kotlin.Unit deviceEvent = (kotlin.Unit) obj;
                // sys_lock defaults to 0 when absent, and then the event passes through. Levels 7
                // and 3 each throw an Exception carrying a different localized lock text, so at
                // those levels the event is not returned.
                int asInt = this.activity.status.path("sys_lock").asInt(0);
                if (asInt == 7) {
                    throw new Exception(this.activity.getString(R.string.text_function_locked));
                } else if (asInt == 3) {
                    throw new Exception(this.activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    return deviceEvent;
                }
            case 2:
                kotlin.Unit deviceEvent2 = (kotlin.Unit) obj;
                // Same lock check as action 3.
                int asInt2 = this.activity.status.path("sys_lock").asInt(0);
                if (asInt2 == 7) {
                    throw new Exception(this.activity.getString(R.string.text_function_locked));
                } else if (asInt2 == 3) {
                    throw new Exception(this.activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    return deviceEvent2;
                }
            default:
                // Maps a fault code to a message: codes 2, 3 and 12 to 24 each have their own
                // text, and any other code, such as 1 or 25, gives common_unknown.
                Integer num = (Integer) obj;
                String string = this.activity.getString(R.string.common_unknown);
                if (num.intValue() == 12) {
                    string = this.activity.getString(R.string.msg_error_probe_abnomality);
                } else if (num.intValue() == 13) {
                    string = this.activity.getString(R.string.msg_error_over_temp_protetion);
                } else if (num.intValue() == 14) {
                    string = this.activity.getString(R.string.msg_error_heat_protection);
                } else if (num.intValue() == 15) {
                    string = this.activity.getString(R.string.msg_error_antifreeze_trigger);
                } else if (num.intValue() == 16) {
                    string = this.activity.getString(R.string.msg_error_relay_failure);
                } else if (num.intValue() == 17) {
                    string = this.activity.getString(R.string.msg_error_inner_probe_short_circuit);
                } else if (num.intValue() == 18) {
                    string = this.activity.getString(R.string.msg_error_outer_probe_short_circuit);
                } else if (num.intValue() == 19) {
                    // Codes 19, 20 and 22 use fixed literal strings instead of string resources,
                    // so those texts do not change with the locale.
                    string = "内探头断路（开路）";
                } else if (num.intValue() == 20) {
                    string = "外探头断路（开路）";
                } else if (num.intValue() == 21) {
                    string = this.activity.getString(R.string.msg_error_probe_short_circuit);
                } else if (num.intValue() == 22) {
                    string = "探头断路（开路）";
                } else if (num.intValue() == 23) {
                    string = this.activity.getString(R.string.msg_error_overvoltage_protection);
                } else if (num.intValue() == 24) {
                    string = this.activity.getString(R.string.msg_error_voltage_overload_alarm);
                } else if (num.intValue() == 3) {
                    string = this.activity.getString(R.string.msg_error_over_power_protection);
                } else if (num.intValue() == 2) {
                    string = this.activity.getString(R.string.msg_error_Power_board_over_temperature_protection);
                }
                return string;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                ActivityDeviceThermostatKD5P7010 activityDeviceThermostatKD5P7010 = this.activity;
                // Only RESULT_OK with a data intent sends anything; a cancelled result or one with
                // no data is ignored.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        // The setting extra must be an ObjectNode and is sent as the command
                        // unchanged; any other serialized type fails the cast.
                        activityDeviceThermostatKD5P7010.sendCommand((ObjectNode) intent.getSerializableExtra("setting"));
                        return;
                    }
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                ActivityDeviceThermostatKD5P7010 activityDeviceThermostatKD5P70102 = this.activity;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null) {
                        String str = "args";
                        // This result path carries the command as JSON text under args.
                        String args = intent2.getStringExtra(str);
                        try {
                            activityDeviceThermostatKD5P70102.sendCommand((ObjectNode) JsonUtil.parse(args));
                            return;
                        } catch (JsonProcessingException e) {
                            // JSON that cannot be parsed is only printed; no command is sent and
                            // nothing is shown to the user.
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        // True when nothing is staged in nextTimeOptional, that is, when no temperature step is
        // pending.
        return ((Integer) ((Optional) this.activity.nextTimeOptional.getValue()).orElse(-1)).intValue() == -1;
    }

    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        switch (this.action) {
            case 8:
                Boolean bool = (Boolean) obj;
                Integer num = (Integer) obj2;
                Integer num2 = (Integer) obj3;
                // Enables stepping down only with power on, mode 0 and a value above 2, so at 2
                // the result is false, matching the floor of 2 in the step-down branch.
                return Boolean.valueOf(bool.booleanValue() && num.intValue() == 0 && num2.intValue() > 2);
            default:
                Boolean bool2 = (Boolean) obj;
                Boolean bool3 = (Boolean) obj2;
                Boolean bool4 = (Boolean) obj3;
                // Builds the status line from the power, lock and heating flags; heating is listed
                // only when power is on.
                ArrayList arrayList = new ArrayList<>();
                if (!bool2.booleanValue()) {
                    arrayList.add(this.activity.getString(R.string.text_close_power));
                }
                if (bool3.booleanValue()) {
                    arrayList.add(this.activity.getString(R.string.text_child_lock2));
                }
                if (bool2.booleanValue() && bool4.booleanValue()) {
                    arrayList.add(this.activity.getString(R.string.text_heating_2));
                }
                // For example, power off, locked and heating gives only the close_power and
                // child_lock2 texts joined by " | ", while power on with the other two flags false
                // gives an empty string.
                return TextUtils.join(" | ", arrayList);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.action) {
            case 6:
                Integer num = (Integer) obj;
                Boolean bool = (Boolean) obj2;
                // No power shows --, 0 shows text_close, and any other number shows its decimal
                // text.
                return !bool.booleanValue() ? "--" : num.intValue() == 0 ? this.activity.getString(R.string.text_close) : String.valueOf(num);
            case 5:
                Boolean bool2 = (Boolean) obj;
                Integer num3 = (Integer) obj2;
                // Shows -- only when kCloseState is 2 and the flag is false. Otherwise the low
                // byte picks a code: 126 gives F and 127 gives N, so 382 (0x17E) gives F, while
                // 300 shows as 300 because the whole value is printed when neither code matches.
                return ((Integer) this.activity.kCloseState.getValue()).intValue() != 2 || bool2.booleanValue() ? (num3.intValue() & 255) == 126 ? "F" : (num3.intValue() & 255) == 127 ? "N" : String.valueOf(num3) : "--";
            default:
                Integer num2 = (Integer) obj;
                Integer num4 = (Integer) obj2;
                String str = "";
                String str2 = "";
                // Mode 2 builds holiday text from xj_hours and xj_temp_set, and only when xj_hours
                // is above 0; for example, 50 hours splits into 2 days and 2 hours.
                if (num2.intValue() == 2) {
                    int holidayHours = this.activity.status.path("xj_hours").asInt(0);
                    int holidayTemp = this.activity.status.path("xj_temp_set").asInt(0);
                    if (holidayHours > 0) {
                        int days = holidayHours / 24;
                        int hours = holidayHours % 24;
                        str = this.activity.getResources().getQuantityString(R.plurals.text_day, days, Integer.valueOf(days));
                        str2 = this.activity.getResources().getQuantityString(R.plurals.text_hour, hours, Integer.valueOf(hours));
                        // Replaces the day text with the full line, with the day and hour plurals
                        // as its second and third parts.
                        str = String.format(Locale.getDefault(), "%s %s %s %d℃", this.activity.getString(R.string.holiday_text_timer), str, str2, Integer.valueOf(holidayTemp));
                    }
                }
                // Mode 1 decodes a packed value: bits 0 to 7 are the temperature, bits 8 to 15 the
                // start index and bits 16 to 23 the end index into smartConfigTimes. For example,
                // 0x030214 gives temperature 20 between times 2 and 3, and a temperature of 0
                // shows text_close.
                if (num2.intValue() == 1 && num4.intValue() > 0) {
                    int intValue = num4.intValue();
                    int startIndex = (intValue >> 8) & 255;
                    int endIndex = (intValue >> 16) & 255;
                    int temperature = intValue & 255;
                    String string = temperature == 0 ? this.activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", Integer.valueOf(temperature));
                    String string2 = String.format(Locale.getDefault(), "%s ~ %s  %s", this.activity.smartConfigTimes[startIndex], this.activity.smartConfigTimes[endIndex], string);
                    str = String.format("%s : %s", this.activity.getString(R.string.text_next_time), string2);
                }
                // Any other mode, or a holiday or smart value that fails its check, returns an
                // empty string.
                return str;
        }
    }
}
