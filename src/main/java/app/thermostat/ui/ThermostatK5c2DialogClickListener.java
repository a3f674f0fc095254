/*
 * Runs the choices made in K5C2 bottom sheets, with each kind performing one action and then
 * dismissing the sheet it was built with. Kind 0 opens device info and kind 1 decodes both stored
 * timers and opens the timer editor. Kind 2 opens the argument screen. Kinds 3 to 6 send fan_set
 * values, and 7 and higher send mode values. The timer and argument screens are started for a
 * result, under request codes 161 and 162, so the activity receives their output.
 */
package app.thermostat.ui;

import android.content.Intent;
import android.view.View;

import app.device.TimeSchedule;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6Argument;

public final class ThermostatK5c2DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatK5C2 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatK5c2DialogClickListener(ActivityDeviceThermostatK5C2 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // Holds the power-off enabled flag, which stays false unless the low byte of timer_close
        // is non-zero.
        boolean z = false;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ActivityDeviceThermostatK5C2 activityDeviceThermostatK5c2 = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i3 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                // Timer value: minutes of the day in the upper 16 bits, weekday mask in bits 8-15, enabled flag in the low byte.
                int iAsInt = activityDeviceThermostatK5c2.status.path("timer_open").asInt(0);
                // Example: timer_open 0x01E07F01 gives 0x01E0, which is 480 minutes. That yields
                // hour 480/60%24 = 8 and minute 0, with mask 0x7F and enabled true. The shift is
                // arithmetic, so a set top bit yields a negative minute count.
                int i4 = (iAsInt & (-65536)) >> 16;
                // The modulo wraps counts past one day, so 1500 minutes becomes hour 25%24 = 1 and
                // minute 0.
                int openHour = i4 / 60 % 24;
                int openMinute = i4 % 60;
                int i5 = (iAsInt & 65280) >> 8;
                boolean z2 = (iAsInt & 255) != 0;
                // The hour and minute put in the intent are the ones read back from TimeSchedule,
                // not the raw values computed just above.
                TimeSchedule timeSchedule = new TimeSchedule(openHour, openMinute, 1);
                int hour = timeSchedule.getHour();
                int minute = timeSchedule.getMinute();
                // The 8-bit weekday mask becomes a boolean array, which is passed as the
                // power_on_day extra.
                boolean[] zArrMaskToDays = timeSchedule.maskToDays(i5);
                // timer_close is decoded exactly like timer_open, with 0 used when the field is
                // absent, which gives 00:00, no days and disabled.
                int iAsInt2 = activityDeviceThermostatK5c2.status.path("timer_close").asInt(0);
                int i6 = ((-65536) & iAsInt2) >> 16;
                int closeHour = i6 / 60 % 24;
                int closeMinute = i6 % 60;
                int i7 = (65280 & iAsInt2) >> 8;
                if ((iAsInt2 & 255) != 0) {
                    z = true;
                }
                TimeSchedule timeSchedule2 = new TimeSchedule(closeHour, closeMinute, 1);
                int hour2 = timeSchedule2.getHour();
                int minute2 = timeSchedule2.getMinute();
                boolean[] zArrMaskToDays2 = timeSchedule2.maskToDays(i7);
                Intent intent = new Intent();
                intent.setClass(activityDeviceThermostatK5c2, ActivityDeviceTimer.class);
                intent.putExtra("power_on_hour", hour);
                intent.putExtra("power_on_minute", minute);
                intent.putExtra("power_on_day", zArrMaskToDays);
                intent.putExtra("power_on_enabled", z2);
                intent.putExtra("power_off_hour", hour2);
                intent.putExtra("power_off_minute", minute2);
                intent.putExtra("power_off_day", zArrMaskToDays2);
                intent.putExtra("power_off_enabled", z);
                // The editor's result comes back to the activity under request code 161. The sheet
                // is dismissed only after the launch.
                activityDeviceThermostatK5c2.startActivityForResult(intent, 161);
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                int i8 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.getClass();
                Intent intent2 = new Intent(activityDeviceThermostatK5c2, (Class<?>) ActivityDeviceThermostatK5C6Argument.class);
                // The argument screen receives only the device. Its result returns under request
                // code 162.
                intent2.putExtra("device", activityDeviceThermostatK5c2.device);
                activityDeviceThermostatK5c2.startActivityForResult(intent2, 162);
                transparentBottomSheetDialog.dismiss();
                return;
            case 3:
                int i9 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                // Fan values sent: auto is 3, while the one, two and three buttons send 0, 1 and
                // 2.
                activityDeviceThermostatK5c2.sendIntSetting(3, "fan_set");
                transparentBottomSheetDialog.dismiss();
                return;
            case 4:
                int i10 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(0, "fan_set");
                transparentBottomSheetDialog.dismiss();
                return;
            case 5:
                int i11 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(1, "fan_set");
                transparentBottomSheetDialog.dismiss();
                return;
            case 6:
                int i12 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(2, "fan_set");
                transparentBottomSheetDialog.dismiss();
                return;
            case 7:
                int i13 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                // Mode values 0 to 3 follow the sheet order cool, fan heat, water heat, and
                // fan-and-water. Every kind from 10 upward sends mode 3.
                activityDeviceThermostatK5c2.sendIntSetting(0, "mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 8:
                int i14 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(1, "mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 9:
                int i15 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(2, "mode");
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int i16 = ActivityDeviceThermostatK5C2.DEFAULT_VALUE;
                activityDeviceThermostatK5c2.sendIntSetting(3, "mode");
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
