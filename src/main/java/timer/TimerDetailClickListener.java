/*
 * Handles taps in the K5C6 timer editor, with one instance per control and kind choosing whether
 * to close, to save, or to open a sheet for one setting. Each sheet writes its choice into the
 * activity's BehaviorSubject for that setting, and saving passes all of those subjects to
 * finishWith.
 */
package timer;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6TimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

/**
 * The K5C6 timer editor's controls by kind: 0 cancel, 1 save, 2 time, 3 week, 4 power, 5 mode,
 * 6 temperature, 7 fan.
 */
public final class TimerDetailClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatK5C6TimerDetail activity;
    public final int kind;

    public TimerDetailClickListener(ActivityDeviceThermostatK5C6TimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ActivityDeviceThermostatK5C6TimerDetail a = activity;
        switch (kind) {
            case 0:
                // Cancel behaves exactly like the back key.
                a.onBackPressed();
                return;
            case 1:
                // tempState is the subject that case 2 edits for the time, while tempTextState
                // holds the temperature.
                TimerDetailSheets.finishWith(a, a.index, a.enabled, a.tempState, a.weekState, a.powerState, a.modeState,
                        a.tempTextState, a.fanState, null);
                return;
            case 2:
                TimerDetailSheets.pickTime(a, a.tempState);
                return;
            case 3:
                TimerDetailSheets.pickWeek(a, a.weekState);
                return;
            case 4:
                // The three power choices are built from getPowerText with indexes 0 to 2.
                pick(R.string.text_status, new String[] {a.getPowerText(0), a.getPowerText(1), a.getPowerText(2)}, a.powerState);
                return;
            case 5:
                pick(R.string.text_mode, a.modeArray, a.modeState);
                return;
            case 6:
                // The temperature state holds label text rather than an index, so byLabel turns it
                // into the index subject that pick expects.
                pick(R.string.label_status_temperature, a.tempArray, TimerDetailSheets.byLabel(a.tempArray, a.tempTextState));
                return;
            default:
                // Kind 7 and any unlisted kind open the fan speed picker.
                pick(R.string.text_wind_speed, a.fanArray, a.fanState);
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        // A negative index, such as -1, starts the picker at the first label.
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(activity, title, labels, value, target);
        // The range covers every label, from 0 to length - 1, and the formatter shows each
        // position's label instead of its number.
        activity.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
