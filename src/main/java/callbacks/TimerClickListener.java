/*
 * One click handler class serves every control of the timer detail screen, and kind fixes each
 * instance to one control. The values live in the activity's BehaviorSubjects. The pickers read a
 * subject's current value and write the choice back to it, and case 1 reads all of them to build
 * the result.
 */
package callbacks;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatKP01C1501TimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

/**
 * The KP01C1501 timer detail's clicks: 0 goes back; 1 hands the entry back under "data" with its
 * "index" (t, week, enable; k_close false from power 1 up; mode, temp/temp_s and fan, where set,
 * only with power 2); 2 time, 3 weekdays; 4 power, 5 mode, 6 temperature and 7 fan pick from their
 * lists.
 */
public final class TimerClickListener implements View.OnClickListener {

    public final ActivityDeviceThermostatKP01C1501TimerDetail detail;
    public final int kind;

    public TimerClickListener(ActivityDeviceThermostatKP01C1501TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityDeviceThermostatKP01C1501TimerDetail d = detail;
        switch (kind) {
            case 0:
                d.onBackPressed();
                break;
            case 1:
                TimerDetailSheets.finishWith(d, d.selectedIndex, d.powerEnabled, d.timeSubject, d.weekSubject, d.powerStateSubject,
                        d.modeSubject, d.tempTextSubject, d.fanSubject, null);
                break;
            case 2:
                TimerDetailSheets.pickTime(d, d.timeSubject);
                break;
            case 3:
                TimerDetailSheets.pickWeek(d, d.weekSubject);
                break;
            case 4:
                // The power choices are always three, built from getPowerText for 0, 1 and 2.
                pick(R.string.text_status, new String[]{d.getPowerText(0), d.getPowerText(1), d.getPowerText(2)}, d.powerStateSubject);
                break;
            case 5:
                pick(R.string.text_mode, d.modeArray, d.modeSubject);
                break;
            case 6:
                // Without a temperature subject there is nothing to pick, so the tap does nothing.
                if (d.tempTextSubject != null) {
                    pick(R.string.text_set_temp, d.tempArray, TimerDetailSheets.byLabel(d.tempArray, d.tempTextSubject));
                }
                break;
            default:
                pick(R.string.text_wind_speed, d.fanArray, d.fanSubject);
                break;
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        // A missing or empty label list opens no picker, so the row's tap does nothing then.
        if (labels == null || labels.length == 0) {
            return;
        }
        // A stored value of -1 or lower opens the picker on its first row, index 0.
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(detail, title, labels, value, target);
        // The range 0 to length-1 matches the label indices. With three power texts the picker
        // runs 0..2 and shows each index as its label.
        detail.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
