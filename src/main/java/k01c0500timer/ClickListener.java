/*
 * One class serves every row and button of the timer detail, told apart by kind. The pickers open
 * sheets from TimerDetailSheets that write the pick into the screen's BehaviorSubject holders, and
 * save reads those holders into the result.
 */
package k01c0500timer;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500TimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The K01C0500 timer detail's clicks: 0 cancel, 1 save, 2 time, 3 weekdays, 4 power, 5 mode and
 * any other kind the fan.
 */
public final class ClickListener implements View.OnClickListener {

    public final ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail;
    public final int kind;

    public ClickListener(ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityDeviceMelnoNorSystemK01C0500TimerDetail d = detail;
        switch (kind) {
            case 0:
                d.onBackPressed();
                break;
            case 1:
                // Temperature and swing go as null because this screen has no such rows, so
                // finishWith leaves temp, temp_s and bf out.
                TimerDetailSheets.finishWith(d, d.index, d.enabled, d.timeSetting, d.weekSetting, d.powerSetting,
                        d.modeSetting, null, d.fanSetting, null);
                break;
            case 2:
                TimerDetailSheets.pickTime(d, d.timeSetting);
                break;
            case 3:
                TimerDetailSheets.pickWeek(d, d.weekSetting);
                break;
            case 4:
                // Labels for power values 0, 1 and 2, so the picked index is the power setting
                // itself.
                pick(R.string.text_status, new String[]{d.getPowerText(0), d.getPowerText(1), d.getPowerText(2)}, d.powerSetting);
                break;
            case 5:
                pick(R.string.text_mode, d.modeArray, d.modeSetting);
                break;
            default:
                pick(R.string.text_wind_speed, d.fanArray, d.fanSetting);
                break;
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        // An unset holder (-1) opens the sheet at index 0.
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(detail, title, labels, value, target);
        // The range top is the last label's index, and the formatter shows each index by its
        // label.
        detail.setupPicker(picker, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
