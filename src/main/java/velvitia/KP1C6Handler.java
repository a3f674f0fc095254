/*
 * Bundles many RxJava callbacks and an activity-result callback for the KP1C6 thermostat screen,
 * with kind choosing the behaviour inside each interface method. The apply overloads turn raw
 * status values into display text, flags or fault messages, or reject events while sys_lock blocks
 * them. accept writes results into the activity's view binding and also drives a pending target
 * temperature in activity.optionalSubject: kinds 19 and 22 change it, kind 20 and the default send
 * it as hw_temp_set and clear it, and test reports whether it is empty. onActivityResult sends
 * settings returned by child screens.
 */
package velvitia;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.util.JsonUtil;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class KP1C6Handler implements ActivityResultCallback, io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.BiFunction, io.reactivex.rxjava3.functions.Function3, io.reactivex.rxjava3.functions.Predicate, io.reactivex.rxjava3.functions.Consumer {

    /**
     * One instance serves one role. The same number means different things in accept, the apply
     * overloads and onActivityResult, and test ignores it.
     */
    public final int kind;

    public final ActivityDeviceThermostatKP1C6 activity;

    public KP1C6Handler(ActivityDeviceThermostatKP1C6 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object param) {

        ActivityDeviceThermostatKP1C6 activity = this.activity;

        switch (this.kind) {
            // Expects a Boolean. This selected flag is what ControlClickListener kind 0 reads back
            // as the power state.
            case 0:
                ((ImageButton) activity.binding.buttonPower).setSelected((Boolean) param);
                break;
            case 1:
                Integer handmode = (Integer) param;
                // Alpha goes 1 to 0 to 1 over 1000 ms with a linear interpolator, so it reaches 0
                // at exactly 500 ms, which matches the delay below.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(activity.binding.blinkView, "alpha", 1f, 0f, 1f)
                        .setDuration(1000);
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.setRepeatCount(0);
                objectAnimator.setInterpolator(new LinearInterpolator());
                objectAnimator.start();
                // Swap the content halfway through the blink, while the view is faded out
                new Handler().postDelayed(() -> ((android.widget.ImageView) activity.binding.blinkView).setImageLevel(handmode), 500);
                break;
            case 2:
                // One flag shows or hides both the label and the value together.
                Boolean isHolidayDuration = (Boolean) param;
                ((TextView) activity.binding.textTemperatureLabel).setVisibility(isHolidayDuration ? View.VISIBLE : View.GONE);
                ((TextView) activity.binding.textTemperature).setVisibility(isHolidayDuration ? View.VISIBLE : View.GONE);
                break;
            case 3:
                String display = (String) param;
                ((TextView) activity.binding.textTemperature).setText(display);
                break;
            case 4:
                String presentTemp = (String) param;
                ((TextView) activity.binding.textTargetTemp).setText(presentTemp);
                break;
            case 5:
                String formatInformation = (String) param;
                ((TextView) activity.binding.textTargetTemp).setText(formatInformation);
                break;
            case 6:
                // String.valueOf turns a null value into the text "null" rather than throwing.
                String string = (String) param;
                ((TextView) activity.binding.textValue).setText(String.valueOf(string));
                break;
            case 7:
                String code = (String) param;
                ((TextView) activity.binding.textError).setText(code);
                break;
            case 8:
                Integer resourceId = (Integer) param;
                activity.binding.imageMode.setImageResource(resourceId);
                break;
            case 9:
                // True hides the error card and false shows it.
                Boolean hasError = (Boolean) param;
                ((MaterialCardView) activity.binding.cardError).setVisibility(hasError ? View.GONE : View.VISIBLE);
                break;
            case 10:
                // Enabled and selected follow the same flag, so a disabled button also appears
                // unselected; kinds 14 and 16 do the same.
                Boolean isConnected = (Boolean) param;
                ((ImageButton) activity.binding.buttonSetting).setEnabled(isConnected);
                ((ImageButton) activity.binding.buttonSetting).setSelected(isConnected);
                break;
            case 11:
                String storageyly = (String) param;
                ((TextView) activity.binding.textTiming).setText(storageyly);
                break;
            case 12:
                String temp_floo = (String) param;
                ((TextView) activity.binding.textFloorTemp).setText(temp_floo);
                break;
            case 13:
                String reheating = (String) param;
                ((TextView) activity.binding.textHint).setText(reheating);
                break;
            case 14:
                Boolean showCooling = (Boolean) param;
                ((ImageButton) activity.binding.buttonHeat).setEnabled(showCooling);
                ((ImageButton) activity.binding.buttonHeat).setSelected(showCooling);
                break;
            case 15:
                Boolean defrostEnable = (Boolean) param;
                ((ImageButton) activity.binding.buttonLock).setSelected(defrostEnable);
                break;
            case 16:
                Boolean powerStatus = (Boolean) param;
                ((ImageButton) activity.binding.buttonTimer).setEnabled(powerStatus);
                ((ImageButton) activity.binding.buttonTimer).setSelected(powerStatus);
                break;
            case 17:
                Boolean handMode = (Boolean) param;
                ((ImageButton) activity.binding.buttonHand).setSelected(handMode);
                break;
            case 18:
                // Shows the throwable's localized message. The Exceptions thrown by the lock
                // checks in the one-argument apply carry the lock toast text as that message.
                Throwable error = (Throwable) param;
                ToastHelper.show(activity, error.getLocalizedMessage());
                break;
            case 19:
                // Raises the pending temperature by one, starting from tempSetSubject when nothing
                // is pending, capped at tempLimitSubject. Example: set 20, limit 35, nothing
                // pending gives 21, and pending 35 stays 35. Both subjects must already hold
                // values, because a null fails on unboxing.
                activity.optionalSubject.onNext(
                        Optional.of(Math.min(((Integer) activity.tempLimitSubject.getValue()).intValue(),
                                ((Integer) ((Optional) activity.optionalSubject.getValue()).orElse((Integer) activity.tempSetSubject.getValue())).intValue() + 1))
                );
                break;
            case 20:
                // -1 marks the empty case, so a command goes out only when a value is pending.
                // Clearing it afterwards makes test pass again, and later steps start over from
                // tempSetSubject.
                if (((Integer) ((Optional) activity.optionalSubject.getValue()).orElse(-1)).intValue() != -1) {
                    activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", (Integer) ((Optional) activity.optionalSubject.getValue()).get()));
                    activity.optionalSubject.onNext(Optional.empty());
                }
                break;
            case 21:
                Throwable error2 = (Throwable) param;
                ToastHelper.show(activity, error2.getLocalizedMessage());
                break;
            case 22:
                // Lowers by one with a floor of 2 and no check against the limit: set 3 gives 2,
                // and pending 2 stays 2.
                activity.optionalSubject.onNext(
                        Optional.of(Math.max(2,
                                ((Integer) ((Optional) activity.optionalSubject.getValue()).orElse((Integer) activity.tempSetSubject.getValue())).intValue() - 1))
                );
                break;
            default:
                // Same as kind 20: commits the pending temperature and clears it.
                if (((Integer) ((Optional) activity.optionalSubject.getValue()).orElse(-1)).intValue() != -1) {
                    activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", (Integer) ((Optional) activity.optionalSubject.getValue()).get()));
                    activity.optionalSubject.onNext(Optional.empty());
                }
                break;
        }
    }

    @Override
    public Object apply(Object param1, Object param2) {
        Object display;

        ActivityDeviceThermostatKP1C6 activity = this.activity;

        switch (this.kind) {
            case 3:
                Boolean status = (Boolean) param1;
                Integer presentTemp = (Integer) param2;
                display = "--";
                // Shows "--" when closeSubject is 2 and status is false. Otherwise only the low
                // byte is compared, so 126 and also 382 (0x17E) give "F", 127 gives "N", and any
                // other value, such as 21, prints in full.
                if (((Integer) activity.closeSubject.getValue()).intValue() != 2 || status) {
                    if ((presentTemp & 0xFF) == 126) {
                        display = "F";
                        break;
                    }
                    if ((presentTemp & 0xFF) == 127) {
                        display = "N";
                        break;
                    }
                    display = String.valueOf(presentTemp);
                    break;
                }
                break;
            case 4:
                Integer footTemp = (Integer) param1;
                Boolean show = (Boolean) param2;
                display = "--";
                if (show) {
                    // Only the low byte is tested against 157. When show is false the text stays
                    // "--".
                    if ((footTemp & 0xFF) == 157) {
                        display = activity.getString(R.string.text_close);
                        break;
                    }
                    display = String.valueOf(footTemp);
                    break;
                }
                break;
            default:
                // Close 2 builds a holiday line from xj_hours and xj_temp_set in status, and close
                // 1 with a positive count builds the next-slot line. Anything else yields an empty
                // string.
                Integer close = (Integer) param1;
                Integer count = (Integer) param2;
                display = "";
                if (close == 2) {
                    int totalHours = activity.status.path("xj_hours").asInt(0);
                    int temp = activity.status.path("xj_temp_set").asInt(0);
                    // Zero or missing hours leave the text empty. Example: 50 hours splits into 2
                    // days and 2 hours.
                    if (totalHours > 0) {
                        int days = totalHours / 24;
                        int hours = totalHours % 24;
                        String dayStr = activity.getResources().getQuantityString(R.plurals.text_day, days, new Object[]{Integer.valueOf(days)});
                        String hourStr = activity.getResources().getQuantityString(R.plurals.text_hour, hours, new Object[]{Integer.valueOf(hours)});
                        display = String.format(Locale.getDefault(), "%s %s %s %d℃", new Object[]{activity.getString(R.string.holiday_text_timer), dayStr, hourStr, Integer.valueOf(temp)});
                    }
                }
                // count packs two time slot indices (bits 8-15 and 16-23) and the temperature (low byte)
                if (close == 1 &&
                        count > 0) {
                    // Example: count 0x030114 reads smartConfigTimes[1] from bits 8-15 as the
                    // start and smartConfigTimes[3] from bits 16-23 as the end, with 0x14 = 20℃.
                    // Both indices must be within smartConfigTimes, or the lookup throws
                    // ArrayIndexOutOfBoundsException.
                    display = String.format("%s : %s",
                            activity.getString(R.string.text_next_time),
                            String.format(Locale.getDefault(), "%s ~ %s  %d℃",
                                    new Object[]{
                                            activity.smartConfigTimes[count >> 8 & 0xFF],
                                            activity.smartConfigTimes[count >> 16 & 0xFF],
                                            Integer.valueOf(count & 0xFF)}));
                }
                break;
        }
        return display;
    }

    @Override
    public void onActivityResult(Object param) {
        ActivityDeviceThermostatKP1C6 activity = this.activity;

        ActivityResult result;

        switch (this.kind) {
            case 0:
                result = (ActivityResult) param;
                // A cancelled screen, or one that returns no data, sends nothing.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // Expects the returned intent to carry an ObjectNode under "setting", and
                    // sends it unchanged.
                    activity.sendCommand((ObjectNode) result.getData().getSerializableExtra("setting"));
                }
                break;
            default:
                result = (ActivityResult) param;
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // The default kind receives settings as a JSON string under "args". A parse
                    // failure is only logged, and nothing is sent.
                    String args = result.getData().getStringExtra("args");
                    try {
                        activity.sendCommand((ObjectNode) JsonUtil.parse(args));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public Object apply(Object param1, Object param2, Object param3) {
        ActivityDeviceThermostatKP1C6 activity = this.activity;

        switch (this.kind) {
            case 6:
                Boolean isConnected = (Boolean) param1;
                Integer activeMode = (Integer) param2;
                Integer powerStatus = (Integer) param3;
                // True only when connected, activeMode is 0 and powerStatus is above 2. For
                // example, (true, 0, 3) gives true and (true, 0, 2) gives false.
                return (isConnected &&
                        activeMode == 0 && powerStatus > 2);
            default:
                Boolean isPowerOn = (Boolean) param1;
                Boolean isChildLockOn = (Boolean) param2;
                Boolean isReadyMode = (Boolean) param3;
                // Collects up to three status texts in fixed order; ready mode counts only while
                // power is on. Power off with child lock on gives the power-off text, " | ", then
                // the child-lock text. Power on with lock and ready mode off gives an empty
                // string.
                List<String> msg = new ArrayList<>();
                if (!isPowerOn)
                    msg.add(activity.getString(R.string.text_close_power));
                if (isChildLockOn)
                    msg.add(activity.getString(R.string.text_child_lock2));
                if (isPowerOn && isReadyMode) {
                    msg.add(activity.getString(R.string.text_heating_2));
                }
                return TextUtils.join(" | ", msg);
        }
    }

    @Override
    public boolean test(Object param) {
        String value = (String) param;
        // The incoming value is not used. The predicate passes only while optionalSubject is
        // empty, which orElse reports as -1.
        return (((Integer) ((Optional) activity.optionalSubject.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1);
    }

    @Override
    public Object apply(Object param) throws Exception {
        ActivityDeviceThermostatKP1C6 activity = this.activity;

        switch (this.kind) {
            case 2:
                // closeState 3 forces false and 2 forces true; any other state passes the input
                // through.
                Boolean enabled = (Boolean) param;
                int closeState = ((Integer) activity.closeSubject.getValue()).intValue();
                if (closeState == 3) {
                    enabled = Boolean.FALSE;
                } else if (closeState == 2) {
                    enabled = Boolean.TRUE;
                }
                return enabled;
            case 7:
                // Codes not listed, including 0 and 1, give the generic unknown text.
                Integer fault = (Integer) param;
                String message = activity.getString(R.string.common_unknown);
                if (fault.intValue() == 12) {
                    message = activity.getString(R.string.msg_error_probe_abnomality);
                } else if (fault.intValue() == 13) {
                    message = activity.getString(R.string.msg_error_over_temp_protetion);
                } else if (fault.intValue() == 14) {
                    message = activity.getString(R.string.msg_error_heat_protection);
                } else if (fault.intValue() == 15) {
                    message = activity.getString(R.string.msg_error_antifreeze_trigger);
                } else if (fault.intValue() == 16) {
                    message = activity.getString(R.string.msg_error_relay_failure);
                } else if (fault.intValue() == 17) {
                    message = activity.getString(R.string.msg_error_inner_probe_short_circuit);
                } else if (fault.intValue() == 18) {
                    message = activity.getString(R.string.msg_error_outer_probe_short_circuit);
                } else if (fault.intValue() == 19) {
                    message = activity.getString(R.string.msg_error_interior_probe_open_circuit);
                } else if (fault.intValue() == 20) {
                    message = activity.getString(R.string.msg_error_outer_probe_open_circuit);
                } else if (fault.intValue() == 21) {
                    message = activity.getString(R.string.msg_error_probe_short_circuit);
                } else if (fault.intValue() == 22) {
                    message = activity.getString(R.string.msg_error_probe_open_circuit);
                } else if (fault.intValue() == 23) {
                    message = activity.getString(R.string.msg_error_overvoltage_protection);
                } else if (fault.intValue() == 24) {
                    message = activity.getString(R.string.msg_error_voltage_overload_alarm);
                } else if (fault.intValue() == 3) {
                    message = activity.getString(R.string.msg_error_over_power_protection);
                } else if (fault.intValue() == 2) {
                    message = activity.getString(R.string.msg_error_Power_board_over_temperature_protection);
                }
                return message;
            case 10:
                // Passes the event through unless locked. Throwing inside an RxJava Function turns
                // the event into an error on the stream, carrying the toast text.
                kotlin.Unit event = (kotlin.Unit) param;
                int deviceLock = activity.status.path("sys_lock").asInt(0);
                // 7: fully locked, 3: only the power switch is allowed
                if (deviceLock == 7) {
                    throw new Exception(activity.getString(R.string.text_function_locked));
                }
                if (deviceLock == 3) {
                    throw new Exception(activity.getString(R.string.text_fuction_locked_only_switch));
                }
                return event;
        }


        // Every kind not returned above runs the same lock gate as kind 10.
        kotlin.Unit lockEvent = (kotlin.Unit) param;
        int lockState = activity.status.path("sys_lock").asInt(0);
        if (lockState == 7) {
            throw new Exception(activity.getString(R.string.text_function_locked));
        }
        if (lockState == 3) {
            throw new Exception(activity.getString(R.string.text_fuction_locked_only_switch));
        }
        return lockEvent;
    }


}
