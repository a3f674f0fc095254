/*
 * One class serves every row and button of the timer detail, told apart by kind. The pickers open
 * sheets from TimerDetailSheets that write the pick into the screen's BehaviorSubject holders, and
 * save reads those holders into the result entry.
 */
package kp01c1530timer;

import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530TimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

/**
 * The KP01C1530 timer detail's clicks: 0 cancel, 1 save, 2 time, 3 weekdays, 4 power, 5 mode and
 * any other kind the fan.
 */
public final class ClickListener implements View.OnClickListener {

    public final ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail;
    public final int kind;

    public ClickListener(ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityDeviceMelnoNorSystemKP01C1530TimerDetail d = detail;
        switch (kind) {
            case 0:
                d.onBackPressed();
                break;
            case 1:
                // Temperature and swing go as null, so finishWith leaves temp, temp_s and bf out
                // of the entry.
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
                // Labels for power values 0, 1 and 2, so the picked index equals the power
                // setting.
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
        // An unset holder (-1) opens the sheet on the first label.
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(detail, title, labels, value, target);
        // The range runs from 0 to the last label's index, and each index is shown by its label.
        detail.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
