/*
 * Reacts to a picker's value changes for many device screens, with type choosing both the activity
 * class to cast to and how the new value becomes a delay. In every branch but type 1, value 0
 * empties the action text and zeroes a field on the activity. Other values become an end time,
 * shown as zero-padded HH:mm through CommonUtils.formatIntoView, whose return value is stored back
 * on the activity. The scale depends on type: raw minutes, raw hours, or a stepped hour scale of
 * 1, 2, 4, 6 and so on. Type 1 only shows a mode description.
 */
package app.device.mapping;

import app.binding.NumberPickerDialogBinding;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import app.ui.CommonUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Updates the picker dialog's end-time text and stores the chosen time on the owning activity;
 * {@code type} selects the activity.
 */
public final class TimerPickerChangeListener implements NumberPicker.OnValueChangeListener {
    /**
     * Must match the class of activity, because each case casts to one class and a mismatched
     * pairing throws ClassCastException on the first change. Values above 12, or negative values,
     * take the default branch and its ActivityDeviceThermostatSocketKP2C4 cast.
     */
    public final int type;
    /**
     * Held as BaseActivity and cast back to the concrete screen in each branch.
     */
    public final BaseActivity activity;
    /**
     * Supplies actionText, the view every branch writes to.
     */
    public final NumberPickerDialogBinding binding;

    public TimerPickerChangeListener(final BaseActivity activity, final NumberPickerDialogBinding numberPickerDialogBinding, int i) {
        this.type = i;
        this.activity = activity;
        this.binding = numberPickerDialogBinding;
    }

    /**
     * Only the new value i2 is used; the previous value i plays no part.
     */
    @Override
    public final void onValueChange(final NumberPicker numberPicker, int i, int i2) {
        int i3 = this.type;
        NumberPickerDialogBinding numberPickerDialogBinding = this.binding;
        BaseActivity baseActivity = this.activity;
        switch (i3) {
            case 0:
                // Type 0 serves KP03C0600LiteActivity's 0 to 60 picker, and 0 clears
                // delayShutdown.
                if (i2 == 0) {
                    ((KP03C0600LiteActivity) baseActivity).delayShutdown = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    ((KP03C0600LiteActivity) baseActivity).getClass();
                    // Minutes are added to the current time (field 12 is Calendar.MINUTE, 11 is
                    // HOUR_OF_DAY), and Calendar carries over into hours and days, so at 23:50 a
                    // value of 15 gives 00:05 the next day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(12, i2);
                    // get(11) yields 0-23 and get(12) yields 0-59, and %02d pads single digits, so
                    // 7 and 4 show as 07:04.
                    int i4 = calendar.get(11);
                    int i5 = calendar.get(12);
                    // formatIntoView takes the default locale, the %02d:%02d pattern with hour and
                    // minute, the target TextView and the calendar. Its return value is what the
                    // activity keeps, and the same call ends each non-zero branch below.
                    TextView textView = numberPickerDialogBinding.actionText;
                    ((KP03C0600LiteActivity) baseActivity).delayShutdown = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i4), Integer.valueOf(i5)}, textView, calendar, 1000L);
                    return;
                }
            case 1:
                ActivityDeviceThermostatHighOrderMode activityDeviceThermostatHighOrderMode = (ActivityDeviceThermostatHighOrderMode) baseActivity;
                int i6 = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                activityDeviceThermostatHighOrderMode.getClass();
                // Type 1 stores nothing; it only shows the activity's description for the new
                // value.
                numberPickerDialogBinding.actionText.setText(activityDeviceThermostatHighOrderMode.describeMode(i2));
                return;
            case 2:
                ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610 = (ActivityDeviceThermostatKP01C5610) baseActivity;
                int i7 = ActivityDeviceThermostatKP01C5610.DEFAULT_MODE6;
                activityDeviceThermostatKP01C5610.getClass();
                if (i2 == 0) {
                    // Zero stores 0 in delayTime instead of a time.
                    activityDeviceThermostatKP01C5610.delayTime = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    // Stepped scale: 1 maps to 1 hour and any n above 1 maps to (n - 1) * 2 hours,
                    // so 2, 3 and 5 give 2, 4 and 8 hours. Types 7, 8, 11, 12 and the default use
                    // the same scale.
                    int i8 = 1;
                    if (i2 == 1) {
                        i8 = 1;
                    } else {
                        i8 = (i2 - 1) * 2;
                    }
                    // The calendar shifted on field 11 (HOUR_OF_DAY) supplies the hour and minute
                    // shown, and the result is kept in delayTime.
                    Calendar calendar1 = CommonUtils.calendarShifted(11, i8);
                    int i9 = calendar1.get(11);
                    int i10 = calendar1.get(12);
                    TextView textView2 = numberPickerDialogBinding.actionText;
                    activityDeviceThermostatKP01C5610.delayTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i9), Integer.valueOf(i10)}, textView2, calendar1, 1000L);
                    return;
                }
            case 3:
                KP01C1501Activity kP01C1501Activity = (KP01C1501Activity) baseActivity;
                int i11 = KP01C1501Activity.INVALID_MODE_CODE;
                kP01C1501Activity.getClass();
                // Types 3, 4 and 9 add the value as whole hours to the current time, so the minute
                // shown is the current one: at 22:30 a value of 3 shows 01:30.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    kP01C1501Activity.lastUpdateTime = 0L;
                } else {
                    Calendar calendar2 = Calendar.getInstance();
                    // Adding to HOUR_OF_DAY moves the date forward when the sum passes midnight.
                    calendar2.add(11, i2);
                    int i12 = calendar2.get(11);
                    int i13 = calendar2.get(12);
                    TextView textView3 = numberPickerDialogBinding.actionText;
                    kP01C1501Activity.lastUpdateTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i12), Integer.valueOf(i13)}, textView3, calendar2, 1000L);
                }
                return;
            case 4:
                KP01C1501LiteActivity kP01C1501LiteActivity = (KP01C1501LiteActivity) baseActivity;
                int i14 = KP01C1501LiteActivity.DEFAULT_MODE7;
                kP01C1501LiteActivity.getClass();
                // The same whole-hour scale as type 3 applies to KP01C1501LiteActivity, stored in
                // lastUpdateTime.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    kP01C1501LiteActivity.lastUpdateTime = 0L;
                    return;
                } else {
                    Calendar calendar3 = Calendar.getInstance();
                    calendar3.add(11, i2);
                    int i15 = calendar3.get(11);
                    int i16 = calendar3.get(12);
                    TextView textView4 = numberPickerDialogBinding.actionText;
                    kP01C1501LiteActivity.lastUpdateTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i15), Integer.valueOf(i16)}, textView4, calendar3, 1000L);
                    return;
                }
            case 5:
                KP01C1510Activity kP01C1510Activity = (KP01C1510Activity) baseActivity;
                int i17 = KP01C1510Activity.DEFAULT_INT;
                kP01C1510Activity.getClass();
                // Types 5, 6 and 10 pass the value as minutes (field 12) to calendarShifted and
                // read the hour and minute back from the result.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    kP01C1510Activity.timestamp = 0L;
                    return;
                } else {
                    Calendar calendar4 = CommonUtils.calendarShifted(12, i2);
                    int i18 = calendar4.get(11);
                    int i19 = calendar4.get(12);
                    TextView textView5 = numberPickerDialogBinding.actionText;
                    kP01C1510Activity.timestamp = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i18), Integer.valueOf(i19)}, textView5, calendar4, 1000L);
                    return;
                }
            case 6:
                KP01C1510LiteActivity kP01C1510LiteActivity = (KP01C1510LiteActivity) baseActivity;
                int i20 = KP01C1510LiteActivity.DEFAULT_VALUE;
                kP01C1510LiteActivity.getClass();
                // The minute scale again, with the result going to delayTime on
                // KP01C1510LiteActivity.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    kP01C1510LiteActivity.delayTime = 0L;
                    return;
                } else {
                    Calendar calendar5 = CommonUtils.calendarShifted(12, i2);
                    int i21 = calendar5.get(11);
                    int i22 = calendar5.get(12);
                    TextView textView6 = numberPickerDialogBinding.actionText;
                    kP01C1510LiteActivity.delayTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i21), Integer.valueOf(i22)}, textView6, calendar5, 1000L);
                    return;
                }
            case 7:
                KP01C1520Activity kP01C1520Activity = (KP01C1520Activity) baseActivity;
                int i23 = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                // The stepped hour scale as in type 2: a value of 4 gives (4 - 1) * 2 = 6 hours,
                // stored in lastUpdate.
                if (i2 == 0) {
                    kP01C1520Activity.lastUpdate = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    int i24 = 1;
                    if (i2 == 1) {
                        i24 = 1;
                    } else {
                        i24 = (i2 - 1) * 2;
                    }
                    Calendar calendar6 = CommonUtils.calendarShifted(11, i24);
                    int i25 = calendar6.get(11);
                    int i26 = calendar6.get(12);
                    TextView textView7 = numberPickerDialogBinding.actionText;
                    kP01C1520Activity.lastUpdate = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i25), Integer.valueOf(i26)}, textView7, calendar6, 1000L);
                    return;
                }
            case 8:
                KP01C1520LiteActivity kP01C1520LiteActivity = (KP01C1520LiteActivity) baseActivity;
                int i27 = KP01C1520LiteActivity.INITIAL_MODE;
                kP01C1520LiteActivity.getClass();
                // The stepped hour scale as in type 2, with both the zero and the computed result
                // written to lastSync on KP01C1520LiteActivity.
                if (i2 == 0) {
                    kP01C1520LiteActivity.lastSync = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    int i28 = 1;
                    if (i2 == 1) {
                        i28 = 1;
                    } else {
                        i28 = (i2 - 1) * 2;
                    }
                    Calendar calendar7 = CommonUtils.calendarShifted(11, i28);
                    int i29 = calendar7.get(11);
                    int i30 = calendar7.get(12);
                    TextView textView8 = numberPickerDialogBinding.actionText;
                    kP01C1520LiteActivity.lastSync = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i29), Integer.valueOf(i30)}, textView8, calendar7, 1000L);
                    return;
                }
            case 9:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = (ActivityDeviceThermostatKP01C1630) baseActivity;
                int i31 = ActivityDeviceThermostatKP01C1630.DEFAULT_MODE8;
                activityDeviceThermostatKP01C1630.getClass();
                // Whole hours are added to now, as in type 3, and the result is stored in
                // lastSendTime.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    activityDeviceThermostatKP01C1630.lastSendTime = 0L;
                    return;
                } else {
                    Calendar calendar8 = Calendar.getInstance();
                    calendar8.add(11, i2);
                    int i32 = calendar8.get(11);
                    int i33 = calendar8.get(12);
                    TextView textView9 = numberPickerDialogBinding.actionText;
                    activityDeviceThermostatKP01C1630.lastSendTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i32), Integer.valueOf(i33)}, textView9, calendar8, 1000L);
                    return;
                }
            case 10:
                KP01C1630LiteActivity kP01C1630LiteActivity = (KP01C1630LiteActivity) baseActivity;
                int i34 = KP01C1630LiteActivity.VERSION_CODE;
                kP01C1630LiteActivity.getClass();
                // The minute scale as in type 5, with the result in lastSync on
                // KP01C1630LiteActivity.
                if (i2 == 0) {
                    numberPickerDialogBinding.actionText.setText("");
                    kP01C1630LiteActivity.lastSync = 0L;
                    return;
                } else {
                    Calendar calendar9 = CommonUtils.calendarShifted(12, i2);
                    int i35 = calendar9.get(11);
                    int i36 = calendar9.get(12);
                    TextView textView10 = numberPickerDialogBinding.actionText;
                    kP01C1630LiteActivity.lastSync = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i35), Integer.valueOf(i36)}, textView10, calendar9, 1000L);
                    return;
                }
            case 11:
                KP1C2120Activity kP1C2120Activity = (KP1C2120Activity) baseActivity;
                int i37 = KP1C2120Activity.DEFAULT_MODE9;
                kP1C2120Activity.getClass();
                // The stepped hour scale: value 1 is the only one-hour step and value 2 gives 2
                // hours, stored in timestamp.
                if (i2 == 0) {
                    kP1C2120Activity.timestamp = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    int i38 = 1;
                    if (i2 == 1) {
                        i38 = 1;
                    } else {
                        i38 = (i2 - 1) * 2;
                    }
                    Calendar calendar10 = CommonUtils.calendarShifted(11, i38);
                    int i39 = calendar10.get(11);
                    int i40 = calendar10.get(12);
                    TextView textView11 = numberPickerDialogBinding.actionText;
                    kP1C2120Activity.timestamp = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i39), Integer.valueOf(i40)}, textView11, calendar10, 1000L);
                    return;
                }
            case 12:
                KP1C2120LiteActivity kP1C2120LiteActivity = (KP1C2120LiteActivity) baseActivity;
                int i41 = KP1C2120LiteActivity.ZERO;
                kP1C2120LiteActivity.getClass();
                // The stepped hour scale for KP1C2120LiteActivity, with the result in
                // lastUpdateTime.
                if (i2 == 0) {
                    kP1C2120LiteActivity.lastUpdateTime = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    int i42 = 1;
                    if (i2 == 1) {
                        i42 = 1;
                    } else {
                        i42 = (i2 - 1) * 2;
                    }
                    Calendar calendar11 = CommonUtils.calendarShifted(11, i42);
                    int i43 = calendar11.get(11);
                    int i44 = calendar11.get(12);
                    TextView textView12 = numberPickerDialogBinding.actionText;
                    kP1C2120LiteActivity.lastUpdateTime = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i43), Integer.valueOf(i44)}, textView12, calendar11, 1000L);
                    return;
                }
            default:
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = (ActivityDeviceThermostatSocketKP2C4) baseActivity;
                int i45 = ActivityDeviceThermostatSocketKP2C4.DEFAULT_VALUE;
                activityDeviceThermostatSocketKP2C4.getClass();
                // The default branch covers every other type with the stepped hour scale and
                // stores into delayShutdown; for example, a value of 6 gives (6 - 1) * 2 = 10
                // hours.
                if (i2 == 0) {
                    activityDeviceThermostatSocketKP2C4.delayShutdown = 0L;
                    numberPickerDialogBinding.actionText.setText("");
                    return;
                } else {
                    int i46 = 1;
                    if (i2 == 1) {
                        i46 = 1;
                    } else {
                        i46 = (i2 - 1) * 2;
                    }
                    Calendar calendar12 = CommonUtils.calendarShifted(11, i46);
                    int i47 = calendar12.get(11);
                    int i48 = calendar12.get(12);
                    TextView textView13 = numberPickerDialogBinding.actionText;
                    activityDeviceThermostatSocketKP2C4.delayShutdown = CommonUtils.formatIntoView(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(i47), Integer.valueOf(i48)}, textView13, calendar12, 1000L);
                    return;
                }
        }
    }
}
