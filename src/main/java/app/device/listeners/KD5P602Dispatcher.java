/*
 * Connects one KD5P602Activity to a callback object that can act as an Rx consumer, mapper and
 * filter, a scroll listener and an activity-result callback, with the integer kind choosing the
 * branch each method runs. accept writes incoming values into views of the activity's binding or
 * hands lists to its adapter, and apply turns raw device values into display text, sometimes also
 * pushing values into the activity's subjects. test gates events on the lock state or on
 * optionalValue. onScrollChange sizes and fades the header, and onActivityResult forwards a JSON
 * args extra to sendCommand.
 */
package app.device.listeners;

import android.view.View;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Locale;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The same kind number means different things in each method. For example, kind 2 in accept
 * enables the eco button, while kind 2 in apply formats a target temperature.
 */
public final class KD5P602Dispatcher implements ActivityResultCallback, Predicate, Function,
        NestedScrollView.OnScrollChangeListener, Consumer {
    /**
     * Set once at construction and read on every callback. A kind that a method's switch does not
     * list falls to that method's default branch, which casts its argument to a different type.
     */
    public final int kind;
    /**
     * Target whose binding, subjects and helpers every callback reads or writes. It is never
     * reassigned.
     */
    public final KD5P602Activity activity;

    public KD5P602Dispatcher(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object arg1) {
        KD5P602Activity v1 = this.activity;
        switch (this.kind) {
            case 0: {
                Boolean value = (Boolean) arg1;
                // Inverted: true disables the power button, whereas kinds 1, 2, 12, 24, 26 and 27
                // enable their button on true.
                v1.binding.buttonPower.setEnabled(!value);
                return;
            }
            case 1: {
                Boolean value = (Boolean) arg1;
                // Enabled and selected follow the same flag, so the mode button is never selected
                // while disabled.
                v1.binding.buttonMode.setEnabled(value);
                v1.binding.buttonMode.setSelected(value);
                return;
            }
            case 2: {
                Boolean value = (Boolean) arg1;
                ((ImageButton) v1.binding.buttonEco).setEnabled(value);
                return;
            }
            case 3: {
                Boolean value = (Boolean) arg1;
                ((ImageButton) v1.binding.buttonEco).setSelected(value);
                return;
            }
            case 4: {
                String text = (String) arg1;
                // The same text goes to both the body view and the title-bar copy so that they
                // stay in step.
                v1.binding.textTemperature.setText(text);
                v1.binding.textTemperatureTitle.setText(text);
                return;
            }
            case 5: {
                String text = (String) arg1;
                v1.binding.textMode.setText(text);
                v1.binding.textModeTitle.setText(text);
                return;
            }
            case 6: {
                Boolean value = (Boolean) arg1;
                v1.binding.buttonPower.setSelected(value);
                return;
            }
            case 7: {
                String text = (String) arg1;
                // Identical to kind 5, so either kind can drive the mode text.
                v1.binding.textMode.setText(text);
                v1.binding.textModeTitle.setText(text);
                return;
            }
            case 8: {
                Boolean value = (Boolean) arg1;
                // The three status views toggle together. GONE removes them from the layout rather
                // than just hiding them.
                v1.binding.layoutStatus.setVisibility(value ? View.VISIBLE : View.GONE);
                v1.binding.layoutStatusTitle.setVisibility(value ? View.VISIBLE : View.GONE);
                v1.binding.textStatusTitle.setVisibility(value ? View.VISIBLE : View.GONE);
                return;
            }
            case 9: {
                String text = (String) arg1;
                v1.binding.textStatus.setText(text);
                v1.binding.textStatusTitle.setText(text);
                return;
            }
            case 10: {
                Boolean value = (Boolean) arg1;
                // Uses INVISIBLE rather than GONE, so the alarm layout keeps its space when
                // hidden.
                v1.binding.layoutAlarm.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 11: {
                v1.binding.textAlarm.setText((String) arg1);
                return;
            }
            case 12: {
                v1.binding.buttonSettings.setEnabled((Boolean) arg1);
                return;
            }
            case 13: {
                ((ImageView) v1.binding.imageSignal).setImageLevel((Integer) arg1);
                return;
            }
            case 14: {
                Boolean value = (Boolean) arg1;
                ((ImageView) v1.binding.imageHeating).setVisibility(value ? View.VISIBLE : View.GONE);
                return;
            }
            case 15: {
                ((ImageView) v1.binding.imageHeating).setImageLevel((Integer) arg1);
                return;
            }
            case 16: {
                Boolean value = (Boolean) arg1;
                ((ImageView) v1.binding.imageLocked).setVisibility(value ? View.VISIBLE : View.GONE);
                return;
            }
            case 17: {
                Boolean value = (Boolean) arg1;
                ((ImageView) v1.binding.imageAlarm).setVisibility(value ? View.VISIBLE : View.GONE);
                return;
            }
            case 18: {
                Boolean value = (Boolean) arg1;
                ((ImageView) v1.binding.imageBackground).setVisibility(value ? View.GONE : View.VISIBLE);
                return;
            }
            case 19: {
                // Only zero hides the countdown button. Any other number, including a negative
                // one, shows it.
                int visibility = ((Integer) arg1).intValue() == 0 ? View.INVISIBLE : View.VISIBLE;
                ((MaterialButton) v1.binding.buttonCountdown).setVisibility(visibility);
                return;
            }
            case 20: {
                ((MaterialButton) v1.binding.buttonCountdown).setText((String) arg1);
                return;
            }
            case 21: {
                int visibility = ((Boolean) arg1).booleanValue() ? View.VISIBLE : View.GONE;
                v1.binding.textHint.setVisibility(visibility);
                return;
            }
            case 22: {
                v1.binding.textHint.setText((String) arg1);
                return;
            }
            case 23: {
                int visibility = ((Boolean) arg1).booleanValue() ? View.VISIBLE : View.GONE;
                v1.binding.textTimer.setVisibility(visibility);
                return;
            }
            case 24: {
                Boolean value = (Boolean) arg1;
                ((ImageButton) v1.binding.buttonTimer).setEnabled(value);
                return;
            }
            case 25: {
                v1.binding.textTimer.setText((String) arg1);
                return;
            }
            case 26: {
                v1.binding.buttonAdd.setEnabled((Boolean) arg1);
                return;
            }
            case 27: {
                Boolean value = (Boolean) arg1;
                ((ImageButton) v1.binding.buttonAntifreeze).setEnabled(value);
                return;
            }
            case 28: {
                Boolean value = (Boolean) arg1;
                ((ImageButton) v1.binding.buttonAntifreeze).setSelected(value);
                return;
            }
            default: {
                // The status is deep-copied so that heat_time is added to the adapter's copy
                // without changing v1.status. The list is set before the status.
                ArrayList list = (ArrayList) arg1;
                ObjectNode statusCopy = (ObjectNode) v1.status.deepCopy();
                statusCopy.put("heat_time", v1.heatTime);
                v1.adapter.setNewData(list);
                v1.adapter.setStatus(statusCopy);
            }
        }
    }

    @Override
    public Object apply(Object arg5) {
        KD5P602Activity v1 = this.activity;
        switch (this.kind) {
            case 2: {
                Integer value = (Integer) arg5;
                BehaviorSubject targetTemp = v1.targetTemp;
                String v2;
                // 0x9D in the low byte marks the "off" setting
                if ((value.intValue() & 0xff) == 0x9D) {
                    // In the off case, targetTemp gets the smaller of 15 and keyP's current value
                    // instead of the raw value. For example, keyP 20 gives 15 and keyP 10 gives
                    // 10. Only the low byte is tested, so a value such as 0x19D also counts as
                    // off.
                    targetTemp.onNext(Math.min(15, ((Integer) v1.keyP.getValue()).intValue()));
                    v2 = "off";
                } else {
                    targetTemp.onNext(value);
                    // Any other value is pushed unchanged and shown as decimal text.
                    v2 = String.valueOf(value);
                }

                return v2;
            }
            case 3: {
                int v0_3 = (Integer) arg5;
                // Codes 2 and 3 are checked before the switch: 2 gives the power-board message and
                // 3 gives the over-power message. Codes 12 to 24 each map to a message, and every
                // other code, including 0 and 1, gets the unknown text.
                if (v0_3 != 2) {
                    if (v0_3 != 3) {
                        switch (v0_3) {
                            case 12: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_probe_abnomality);
                            }
                            case 13: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_over_temp_protetion);
                            }
                            case 14: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_heat_protection);
                            }
                            case 15: {
                                // Reads element 6 of status.bg_cfg, defaulting to 0 when it is
                                // missing. Only values above 1 reach currentTemp, so 5 is pushed
                                // while 0 or 1 are not.
                                int v0 = v1.status.path("bg_cfg").path(6).asInt(0);
                                if (v0 > 1) {
                                    v1.currentTemp.onNext(v0);
                                }

                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_antifreeze_trigger);
                            }
                            case 16: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_relay_failure);
                            }
                            case 17: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_inner_probe_short_circuit);
                            }
                            case 18: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_outer_probe_short_circuit);
                            }
                            case 19: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_interior_probe_open_circuit);
                            }
                            case 20: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_outer_probe_open_circuit);
                            }
                            case 21: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_probe_short_circuit);
                            }
                            case 22: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_probe_open_circuit);
                            }
                            case 23: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_overvoltage_protection);
                            }
                            case 24: {
                                return v1.getString(com.fenmedex.neutral.R.string.msg_error_voltage_overload_alarm);
                            }
                            default: {
                                return v1.getString(com.fenmedex.neutral.R.string.common_unknown);
                            }
                        }
                    }

                    return v1.getString(com.fenmedex.neutral.R.string.msg_error_over_power_protection);
                }

                return v1.getString(com.fenmedex.neutral.R.string.msg_error_Power_board_over_temperature_protection);
            }
            case 4: {
                // packed value: bits 8-15 start index, bits 16-23 end index, bits 0-7 temperature
                int v5 = (Integer) arg5;
                // Each field is 0 to 255. For example, 0x0A0314 gives startIndex 3, endIndex 10
                // and temperature 20. Both indices must fall inside timeOptions, or the lookup
                // throws ArrayIndexOutOfBoundsException.
                int startIndex = v5 >> 8 & 255;
                int endIndex = v5 >> 16 & 255;
                v5 = v5 & 255;
                String timerText;
                // The same low-byte check as kind 2: the close text replaces the temperature.
                if (v5 == 0x9D) {
                    timerText = String.format("%s ~ %s %s", v1.timeOptions[startIndex], v1.timeOptions[endIndex],
                            v1.getString(com.fenmedex.neutral.R.string.text_close));
                } else {
                    Locale v0_5 = Locale.getDefault();
                    Object[] v4 = new Object[3];
                    v4[0] = v1.timeOptions[startIndex];
                    v4[1] = v1.timeOptions[endIndex];
                    v4[2] = Integer.valueOf(v5);
                    // The temperature byte is printed with %d followed by the degree sign,
                    // formatted in the default locale.
                    timerText = String.format(v0_5, "%s ~ %s  %d℃", v4);
                }

                // Prefixes the holiday timer label, giving the label, a colon, then the range
                // text.
                return String.format("%s : %s", v1.getString(com.fenmedex.neutral.R.string.holiday_text_timer), timerText);
            }
            default: {
                // Pair.second picks the plural form and is clamped to at least 1, so 0 or a
                // negative count uses the form for 1. The formatted text still receives the
                // original first and second.
                Pair pair = (Pair) arg5;
                return v1.getResources().getQuantityString(com.fenmedex.neutral.R.plurals.text_dehum_count_down_1,
                        Math.max(((Integer) pair.second).intValue(), 1), pair.first, pair.second);
            }
        }
    }

    @Override
    public void onActivityResult(Object arg1) {
        DeviceBaseActivity v1 = this.activity;
        ActivityResult result = (ActivityResult) arg1;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String args = data.getStringExtra("args");
                if (!TextUtils.isEmpty(args)) {
                    try {
                        v1.sendCommand((ObjectNode) JsonUtil.parse(args).deepCopy());
                    } catch (JsonProcessingException v0_2) {
                        v0_2.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView arg1, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        KD5P602Activity v1 = this.activity;
        float v2 = (float) arg1.getScrollY();
        // shrink the header image as the content scrolls, down to its minimum height
        int v2_1 = Math.max(v1.selectedMode - (int) v2, v1.selectedIndex);
        ViewGroup.LayoutParams v3 = ((ImageView) v1.binding.imageBackground).getLayoutParams();
        v3.height = v2_1;
        ((ImageView) v1.binding.imageBackground).setLayoutParams(v3);
        int v2_2 = ((ConstraintLayout) v1.binding.layoutHeader).getMeasuredHeight();
        // v5 is the fade distance: header height plus info height minus title-bar height, for
        // example 400 + 300 - 100 = 600. Measured heights are zero until layout has run.
        float v5 = ((ConstraintLayout) v1.binding.layoutInfo).getMeasuredHeight() + v2_2
                - v1.binding.layoutTitleBar.getMeasuredHeight();
        float headerAlpha;
        // headerAlpha falls linearly from 1 at scroll 0 to 0 at v5. For example, a scroll of 150
        // with v5 at 600 gives 0.75. Past v5 it stays at 0.
        if (v2 <= v5) {
            headerAlpha = 1f - v2 / v5;
        } else {
            headerAlpha = 0f;
        }

        // the title bar fades in over the second half of the scroll range
        float half = v5 * 0.5f;
        float titleAlpha;
        // With v5 at 600, half is 300. A scroll of 450 gives (450 - 300) / 300 = 0.5. At or below
        // 300 the bar is transparent, and from 600 on it is fully opaque.
        if (v2 <= half) {
            titleAlpha = 0f;
        } else if (v2 < v5) {
            titleAlpha = Math.min((v2 - half) / half, 1f);
        } else {
            titleAlpha = 1f;
        }

        ((ConstraintLayout) v1.binding.layoutHeader).setAlpha(headerAlpha);
        ((ConstraintLayout) v1.binding.layoutInfo).setAlpha(headerAlpha);
        // Header and info share one alpha so they fade out together, while the title bar fades in
        // across the later part of the same range.
        v1.binding.layoutTitleBar.setAlpha(titleAlpha);
    }

    @Override
    public boolean test(Object arg4) {
        KD5P602Activity v1 = this.activity;
        boolean v2 = false;
        switch (this.kind) {
            case 1: {
                // Kind 1 passes only when the Optional is empty or holds -1. Any other stored
                // value blocks the event. optionalValue must hold a non-null Optional.
                int v0_1 = ((Integer) ((Optional) v1.optionalValue.getValue()).orElse(Integer.valueOf(-1))).intValue();
                return v0_1 == -1 ? true : v2;
            }
            case 7: {
                // When functions are locked, the toast is shown and the event is rejected.
                // Otherwise it passes.
                if (!v1.isFunctionLocked()) {
                    v2 = true;
                } else {
                    v1.showLockedToast();
                }

                return v2;
            }
            default: {
                // Same check as kind 7, so every kind except 1 behaves alike.
                if (!v1.isFunctionLocked()) {
                    v2 = true;
                } else {
                    v1.showLockedToast();
                }

                return v2;
            }
        }
    }
}
