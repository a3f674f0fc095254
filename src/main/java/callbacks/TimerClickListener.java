package callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatKP01C1501TimerDetail;
import com.fenmedex.neutral.R;

import java.util.Arrays;

import app.util.JsonUtil;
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
            case 1: {
                int power = (Integer) d.powerStateSubject.getValue();
                ObjectNode data = JsonUtil.newObjectNode();
                data.put("t", (Integer) d.timeSubject.getValue());
                data.put("week", (Integer) d.weekSubject.getValue());
                data.put("k_close", power < 1);
                if (power > 1) {
                    if ((Integer) d.modeSubject.getValue() >= 0) {
                        data.put("mode", (Integer) d.modeSubject.getValue());
                    }
                    String temp = d.tempTextSubject == null ? "" : (String) d.tempTextSubject.getValue();
                    if (!temp.isEmpty()) {
                        data.put("temp", (int) Float.parseFloat(temp));
                        data.put("temp_s", temp);
                    }
                    if ((Integer) d.fanSubject.getValue() >= 0) {
                        data.put("fan", (Integer) d.fanSubject.getValue());
                    }
                }
                data.put("enable", d.powerEnabled);
                Intent intent = new Intent();
                intent.putExtra("data", data.toString());
                intent.putExtra("index", d.selectedIndex);
                d.setResult(-1, intent);
                d.finish();
                break;
            }
            case 2:
                TimerDetailSheets.pickTime(d, d.timeSubject);
                break;
            case 3:
                TimerDetailSheets.pickWeek(d, d.weekSubject);
                break;
            case 4:
                pick(R.string.text_status, new String[]{d.getPowerText(0), d.getPowerText(1), d.getPowerText(2)}, d.powerStateSubject);
                break;
            case 5:
                pick(R.string.text_mode, d.modeArray, d.modeSubject);
                break;
            case 6: {
                if (d.tempTextSubject == null) {
                    break;
                }
                // The temperature is kept as its label's text.
                BehaviorSubject picked = BehaviorSubject.createDefault(Math.max(Arrays.asList(d.tempArray).indexOf((String) d.tempTextSubject.getValue()), 0));
                picked.skip(1).subscribe(index -> d.tempTextSubject.onNext(d.tempArray[(Integer) index]));
                pick(R.string.text_set_temp, d.tempArray, picked);
                break;
            }
            default:
                pick(R.string.text_wind_speed, d.fanArray, d.fanSubject);
                break;
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        if (labels == null || labels.length == 0) {
            return;
        }
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(detail, title, labels, value, target);
        detail.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
