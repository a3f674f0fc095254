/*
 * Each control of the timer editor gets an instance with a fixed kind. Save hands every current
 * subject value to TimerDetailSheets.finishWith, time and week open their own sheets, and the
 * other controls open a number picker bound to one BehaviorSubject.
 */
package callbacks;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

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
                TimerDetailSheets.finishWith(a, a.index, a.enabled, a.timeValue, a.weekValue, a.powerValue, a.modeValue,
                        a.tempValue, a.fanValue, a.swingValue);
                return;
            case 2:
                TimerDetailSheets.pickTime(a, a.timeValue);
                return;
            case 3:
                TimerDetailSheets.pickWeek(a, a.weekValue);
                return;
            case 4:
                // The power list is built from getPowerText for 0, 1 and 2, so the picked index is
                // the power value itself.
                pick(R.string.text_status, new String[] {a.getPowerText(0), a.getPowerText(1), a.getPowerText(2)}, a.powerValue);
                return;
            case 5:
                pick(R.string.text_mode, a.modeArray, a.modeValue);
                return;
            case 6:
                // pick reads its subject as an Integer index, so the temperature first goes
                // through byLabel with its label array.
                pick(R.string.label_status_temperature, a.tempArray, TimerDetailSheets.byLabel(a.tempArray, a.tempValue));
                return;
            case 7:
                pick(R.string.text_wind_speed, a.fanArray, a.fanValue);
                return;
            default:
                pick(R.string.text_swing_wind, a.swingArray, a.swingValue);
        }
    }

    /**
     * The current value is raised to at least 0, so an unset -1 opens on the first label. The
     * picker spans 0 to labels.length - 1 and shows each index as its label; for example, index 2
     * of a three-label array shows the third label.
     */
    private void pick(int title, String[] labels, BehaviorSubject target) {
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(activity, title, labels, value, target);
        activity.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
