package callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceKP01C1501HighOrderModeSetAction;
import com.fenmedex.neutral.R;

import java.util.Arrays;

import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

/**
 * The KP01C1501 action editor's clicks: 0 power, 1 mode, 2 temperature and 3 fan pick from their
 * lists; 4 goes back; 5 hands the action back under "data" with its "index" (k_close false from
 * power 1 up; mode, temperature and fan, where set, only with power 2).
 */
public final class ItemClickListener implements View.OnClickListener {

    public final ActivityDeviceKP01C1501HighOrderModeSetAction activity;
    public final int kind;

    public ItemClickListener(ActivityDeviceKP01C1501HighOrderModeSetAction activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ActivityDeviceKP01C1501HighOrderModeSetAction a = activity;
        switch (kind) {
            case 0:
                pick(R.string.text_status, new String[]{a.getPowerText(0), a.getPowerText(1), a.getPowerText(2)}, a.powerSubject);
                break;
            case 1:
                pick(R.string.text_mode, a.modeArray, a.modeSubject);
                break;
            case 2: {
                if (a.tempArray == null) {
                    break;
                }
                // The temperature is kept as its label's text.
                BehaviorSubject picked = BehaviorSubject.createDefault(Math.max(Arrays.asList(a.tempArray).indexOf((String) a.tempSubject.getValue()), 0));
                picked.skip(1).subscribe(index -> a.tempSubject.onNext(a.tempArray[(Integer) index]));
                pick(R.string.text_set_temp, a.tempArray, picked);
                break;
            }
            case 3:
                pick(R.string.text_wind_speed, a.fanArray, a.fanSubject);
                break;
            case 4:
                a.onBackPressed();
                break;
            default: {
                int power = (Integer) a.powerSubject.getValue();
                ObjectNode data = JsonUtil.newObjectNode();
                data.put("k_close", power < 1);
                if (power > 1) {
                    if ((Integer) a.modeSubject.getValue() >= 0) {
                        data.put("ac_mode", (Integer) a.modeSubject.getValue());
                    }
                    String temp = (String) a.tempSubject.getValue();
                    if (!temp.isEmpty()) {
                        data.put("ac_temp", (int) Float.parseFloat(temp));
                        data.put("ac_temp_s", temp);
                    }
                    if ((Integer) a.fanSubject.getValue() >= 0) {
                        data.put("ac_fan", (Integer) a.fanSubject.getValue());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("index", a.selectedIndex);
                intent.putExtra("data", data.toString());
                a.setResult(-1, intent);
                a.finish();
                break;
            }
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        if (labels == null || labels.length == 0) {
            return;
        }
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(activity, title, labels, value, target);
        activity.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
