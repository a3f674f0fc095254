package callbacks;

import android.view.View;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimerDetail;
import com.fenmedex.neutral.R;

import timer.TimerDialogs;

/**
 * The thermostat timer editor's controls by kind: 0 cancel, 1 save, 2 time, 3 week, 4 power,
 * 5 mode, 6 temperature, 7 fan, 8 swing.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatTimerDetail activity;
    public final int kind;

    public DetailClickListener(ActivityDeviceThermostatTimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ActivityDeviceThermostatTimerDetail a = activity;
        switch (kind) {
            case 0:
                a.onBackPressed();
                return;
            case 1:
                TimerDialogs.finishWith(a, a.index, a.enabled, a.timeValue, a.weekValue, a.powerValue, a.modeValue,
                        a.tempValue, a.fanValue, a.swingValue);
                return;
            case 2:
                TimerDialogs.pickTime(a, a.timeValue);
                return;
            case 3:
                TimerDialogs.pickWeek(a, a.weekValue);
                return;
            case 4:
                TimerDialogs.pickIndex(a, a.getString(R.string.text_status),
                        new String[] {a.getPowerText(0), a.getPowerText(1), a.getPowerText(2)}, a.powerValue);
                return;
            case 5:
                TimerDialogs.pickIndex(a, a.getString(R.string.text_mode), a.modeArray, a.modeValue);
                return;
            case 6:
                TimerDialogs.pickText(a, a.getString(R.string.label_status_temperature), a.tempArray, a.tempValue);
                return;
            case 7:
                TimerDialogs.pickIndex(a, a.getString(R.string.text_wind_speed), a.fanArray, a.fanValue);
                return;
            default:
                TimerDialogs.pickIndex(a, a.getString(R.string.text_swing_wind), a.swingArray, a.swingValue);
        }
    }
}
