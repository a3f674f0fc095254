/*
 * Updates the label of a number-picker dialog each time the picker value changes, with one switch
 * branch per screen. The int type picks the branch, and that branch casts source and holder to the
 * objects it expects, so the constructor arguments must match the type. Most branches do one of
 * three things: ask the source screen for the text of a value, format the value directly, or turn
 * the value into a clock time offset from now for timer pickers. Timer branches also write a long
 * back into a field of the screen. They store 0L when the picker sits at 0, and otherwise the
 * result of CommonUtils.setTimeText.
 */
package app.scene.listener;

import app.binding.DialogLayoutBinding;
import app.binding.NumberPickerDialogBinding;
import app.ui.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP09C0200ModeConfig;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Registered on a NumberPicker, which calls onValueChange on each value change; no state is kept
 * between calls beyond the three final fields set at construction.
 */
public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {


    /**
     * Role depends on type: usually the screen or data the text comes from (a JsonNode for 0, a
     * NumberPicker.Formatter for 11, an int[] of hour offsets for 17), but the dialog binding for
     * types 6, 25 and 28.
     */
    public final Object source;
    /**
     * Usually the NumberPickerDialogBinding whose textValue is written; for types 6, 25 and 28 it
     * is the screen instead, so those types need the first constructor with the screen in this
     * slot.
     */
    public final Object holder;
    /**
     * Selects the switch branch; values 0 to 28 have their own case, and any other value, negative
     * ones included, falls to the default socket branch.
     */
    public final int type;

    /**
     * Stores the arguments as given, so the caller decides which object lands in which slot; that
     * matters for types 6, 25 and 28, where holder is the screen and source the binding.
     */
    public TimePickerValueListener(int type, Object holder, Object source) {
        this.source = source;
        this.holder = holder;
        this.type=type;
    }
    /**
     * Puts the binding into holder, so it fits only types whose branch reads holder as
     * NumberPickerDialogBinding; types 6, 25 and 28 cast holder to a screen and would throw
     * ClassCastException on the first value change.
     */
    public TimePickerValueListener(Object source, NumberPickerDialogBinding bind, int type) {
        this.source = source;
        this.holder = bind;
        this.type=type;
    }

    /**
     * The lint suppression covers labels built by concatenation, such as the percent text of type
     * 22.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Casts happen only inside the chosen branch, so a wrong source or holder surfaces at the
        // first value change, not when the listener is built. Every branch returns right after
        // writing its label.
        switch (type){
            // Labels come straight from a JSON array indexed by the picker value, e.g. newVal 2
            // shows the text of element 2.
            case 0 : {
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                JsonNode node = (JsonNode) source;
                // path gives a missing node when newVal is past the end of the array or the node
                // is not an array, and asText with the default then yields an empty label instead
                // of throwing.
                bind.textValue.setText(node.path(newVal).asText(""));
                return;
            }
            // Types 1, 2, 12, 20, 23, 26 and 27 leave the wording to the source screen's
            // getPickerText, so changing how a value reads means changing that method, not this
            // class.
            case 1 : {
                ActivityDeviceTimerV2Detail detail = (ActivityDeviceTimerV2Detail) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(detail.getPickerText(newVal));
                return;
            }
            case 2 : {
                ActivityDeviceHighOrderModeSetAction action = (ActivityDeviceHighOrderModeSetAction) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(action.getPickerText(newVal));
                return;
            }
            case 3 : {
                Context context = (ActivityDeviceTimerV1Detail) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                // Only position 0 shows the open-power string; every other position shows the
                // close-power string.
                bind.textValue.setText(context.getString(newVal == 0 ? R.string.text_open_power : R.string.text_close_power));
                return;
            }
            // Types 4, 7, 13, 14, 15, 16 and the default share this minute-timer pattern and
            // differ only in the screen class and the field they write.
            case 4: {
                ActivityDeviceBoilerCompanionKP1C17 activity = (ActivityDeviceBoilerCompanionKP1C17) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                // Position 0 clears the label and stores 0L in the screen's field, so code reading
                // that field sees 0 rather than a time left over from an earlier selection.
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.lastUpdateTime = 0L;
                } else {
                    // The Calendar comes from CommonUtils.nowPlus with Calendar.MINUTE and the
                    // picker value; its hour and minute are read afterwards, so the label shows a
                    // clock time rather than a count of minutes.
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    // The %02d:%02d pattern pads both parts to two digits, e.g. hour 9 and minute
                    // 5 give 09:05; whatever long setTimeText returns becomes the screen's
                    // lastUpdateTime.
                    activity.lastUpdateTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar, 1000L);
                }
                return;
            }
            case 5 : {
                Context context = (ActivityDeviceBoilerCompanionKP1C17Advance) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                // Position 0 shows the close string; any other value is printed with a
                // degree-Celsius sign in the default locale, e.g. 25 gives 25℃.
                bind.textValue.setText(newVal == 0 ? context.getString(R.string.text_close)
                        : String.format(Locale.getDefault(), "%d\u2103", Integer.valueOf(newVal)));
                return;
            }
            // Roles are swapped here: source must be the binding and holder the screen, matching
            // the first constructor's argument order.
            case 6 : {
                Context context = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) holder;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) source;
                // Position 0 shows the auto wording and any other position the manual wording;
                // both the title and the value text are rewritten on every change.
                if (newVal == 0) {
                    bind.textTitle.setText(context.getString(R.string.mode_sport_auto));
                    String message = context.getString(R.string.text_linkage_auto_message);
                    bind.textValue.setText(message);
                } else {
                    bind.textTitle.setText(context.getString(R.string.mode_sport_manual));
                    String message = context.getString(R.string.text_linkage_manual_message);
                    bind.textValue.setText(message);
                }
                return;
            }
            // Same minute-timer steps as type 4, writing KP1C17LiteActivity.timestamp instead.
            case 7 : {
                KP1C17LiteActivity activity = (KP1C17LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.timestamp = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.timestamp = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
            // Types 8, 9 and 10 count the picker in hours and build the calendar themselves rather
            // than through CommonUtils.nowPlus.
            case 8 : {
                ActivityDeviceMelnoNorSystemK01C0500 activity = (ActivityDeviceMelnoNorSystemK01C0500) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.lastUpdateTime = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    // Calendar.add carries into the date when needed, e.g. at 22:40 a value of 3
                    // gives 01:40 on the next day, and the label shows only 01:40.
                    instance.add(Calendar.HOUR_OF_DAY, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    // Only hour and minute reach the label, but the full calendar, date included,
                    // is passed to setTimeText together with the text view.
                    activity.lastUpdateTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance, 1000L);
                }
                return;
            }
            // Same hour-offset steps as type 8, storing the result in serverTime.
            case 9 : {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = (ActivityDeviceMelnoNorSystemKP01C1530) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.serverTime = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.HOUR_OF_DAY, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.serverTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance, 1000L);
                }
                return;
            }
            // Same hour-offset steps as type 8, storing the result in lastActionTime.
            case 10 : {
                KP01C1530LiteActivity activity = (KP01C1530LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.lastActionTime = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.HOUR_OF_DAY, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.lastActionTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance,
                            1000L);
                }
                return;
            }
            // A NumberPicker.Formatter passed as source decides the label, so the dialog text
            // matches whatever that formatter produces for the value.
            case 11 : {
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                NumberPicker.Formatter formatter = (NumberPicker.Formatter) source;
                bind.textValue.setText(formatter.format(newVal));
                return;
            }
            case 12 : {
                ActivityDeviceInfraredHighOrderMode mode = (ActivityDeviceInfraredHighOrderMode) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(mode.getPickerText(newVal));
                return;
            }
            // Minute-timer pattern through CommonUtils.nowPlus, writing
            // K5C12LiteActivity.lastUpdate.
            case 13 : {
                K5C12LiteActivity activity = (K5C12LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.lastUpdate = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.lastUpdate = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
            // Minute-timer pattern writing updateTime on the control-type screen; type 15 repeats
            // it for the lite screen.
            case 14 : {
                ActivityDeviceInfraredACKP5C1ControlType controlType = (ActivityDeviceInfraredACKP5C1ControlType) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    controlType.updateTime = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    controlType.updateTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar, 1000L);
                }
                return;
            }
            case 15 : {
                KP5C1LiteActivity activity = (KP5C1LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.updateTime = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.updateTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
            // Minute-timer pattern writing lastUpdateTime on the KP5C9 control-type screen.
            case 16 : {
                ActivityDeviceInfraredACKP5C9ControlType controlType = (ActivityDeviceInfraredACKP5C9ControlType) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    controlType.lastUpdateTime = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    controlType.lastUpdateTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar, 1000L);
                }
                return;
            }
            // Here the picker value is an index into an int array of hour offsets, not the offset
            // itself, so newVal must be below the array length or the lookup throws
            // ArrayIndexOutOfBoundsException.
            case 17 : {
                int[] hours = (int[]) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                Calendar instance = Calendar.getInstance();
                // With hours = {1, 2, 4} and newVal 2, four hours are added, so at 21:30 the label
                // reads 01:30. This branch updates no field on any screen.
                instance.add(Calendar.HOUR_OF_DAY, hours[newVal]);
                // A new SimpleDateFormat with HH:mm gives a 24-hour, zero-padded time in the
                // default locale, the same shape as the %02d:%02d labels of the other timer
                // branches.
                String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(instance.getTime());
                bind.textValue.setText(time);
                return;
            }
            // Types 18 and 19 pass Calendar.HOUR_OF_DAY to CommonUtils.nowPlus, so their picker
            // counts hours, while the other nowPlus branches pass Calendar.MINUTE.
            case 18 : {
                KP1C1800Activity activity = (KP1C1800Activity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.lastTime = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.HOUR_OF_DAY, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.lastTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
            // Same hour-based steps as type 18, writing KP1C1800LiteActivity.timestamp.
            case 19 : {
                KP1C1800LiteActivity activity = (KP1C1800LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.timestamp = 0L;
                } else {
                    Calendar calendar = CommonUtils.nowPlus(Calendar.HOUR_OF_DAY, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.timestamp = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
            case 20 : {
                ActivityDeviceSmartMotorKP09C0200ModeConfig config = (ActivityDeviceSmartMotorKP09C0200ModeConfig) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(config.getPickerText(newVal));
                return;
            }
            // Types 21, 24, 25 and 28 count minutes but add them with Calendar.add on a fresh
            // instance instead of calling CommonUtils.nowPlus.
            case 21 : {
                ActivityDeviceSmartMotorKP99C0200 activity = (ActivityDeviceSmartMotorKP99C0200) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.timestamp = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    // Adding minutes rolls over hours and days, e.g. at 23:50 a value of 20 gives
                    // 00:10.
                    instance.add(Calendar.MINUTE, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.timestamp = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance, 1000L);
                }
                return;
            }
            // Any value other than 101 is shown as a bare percentage, e.g. 45 becomes 45%.
            case 22 : {
                Context context = (ActivityDeviceSmartMotorKP99C0200ParamSet) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                // 101 is the picker's extra "keep status" entry after 0-100 %
                bind.textValue.setText(newVal == 101 ? context.getString(R.string.text_keep_status) : newVal + "%");
                return;
            }
            case 23 : {
                ActivityDeviceSmartMotorKP99C0200TimerDetail detail = (ActivityDeviceSmartMotorKP99C0200TimerDetail) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(detail.getPickerText(newVal));
                return;
            }
            // Same minute steps as type 21, writing the result into KP99C0200LiteActivity.delay.
            case 24 : {
                KP99C0200LiteActivity activity = (KP99C0200LiteActivity) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    activity.delay = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.MINUTE, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    activity.delay = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance,
                            1000L);
                }
                return;
            }
            // Uses DialogLayoutBinding rather than NumberPickerDialogBinding: source is the
            // binding and holder the screen. The label is its content view cast to TextView, so
            // content must be a TextView.
            case 25 : {
                ActivityDeviceSmartSwitchKP04C0400 activity = (ActivityDeviceSmartSwitchKP04C0400) holder;
                DialogLayoutBinding bind = (DialogLayoutBinding) source;
                if (newVal == 0) {
                    ((TextView) bind.content).setText("");
                    activity.timestamp = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.MINUTE, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    // The same content view is handed to setTimeText with the calendar, and the
                    // long it returns becomes the screen's timestamp.
                    TextView text = (TextView) bind.content;
                    activity.timestamp = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance, 1000L);
                }
                return;
            }
            // Types 26 and 27 delegate to the switch screens' getPickerText in the same way as
            // type 1.
            case 26 : {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory memory = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(memory.getPickerText(newVal));
                return;
            }
            case 27 : {
                ActivityDeviceSmartSwitchKP04C0400TimerDetail detail = (ActivityDeviceSmartSwitchKP04C0400TimerDetail) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                bind.textValue.setText(detail.getPickerText(newVal));
                return;
            }
            // Same DialogLayoutBinding layout as type 25, with holder the lite screen and source
            // the binding; the result goes to lastActionTime.
            case 28 : {
                KP04C0400LiteActivity activity = (KP04C0400LiteActivity) holder;
                DialogLayoutBinding bind = (DialogLayoutBinding) source;
                if (newVal == 0) {
                    ((TextView) bind.content).setText("");
                    activity.lastActionTime = 0L;
                } else {
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.MINUTE, newVal);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    TextView text = (TextView) bind.content;
                    activity.lastActionTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, instance,
                            1000L);
                }
                return;
            }
            // Catches every type not listed above, so an unexpected type still runs this branch
            // and casts source to ActivityDeviceSocket, throwing ClassCastException if it is
            // anything else.
            default : {
                ActivityDeviceSocket socket = (ActivityDeviceSocket) source;
                NumberPickerDialogBinding bind = (NumberPickerDialogBinding) holder;
                if (newVal == 0) {
                    bind.textValue.setText("");
                    socket.lastRefreshTime = 0L;
                } else {
                    // Minute-timer pattern as in type 4; the returned long becomes the socket
                    // screen's lastRefreshTime.
                    Calendar calendar = CommonUtils.nowPlus(Calendar.MINUTE, newVal);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    TextView text = bind.textValue;
                    socket.lastRefreshTime = CommonUtils.setTimeText(Locale.getDefault(), "%02d:%02d", new Object[]{hour, minute}, text, calendar,
                            1000L);
                }
                return;
            }
        }
    }
}
