/*
 * Serves two screens through two constructors, and each constructor leaves the other screen's
 * field null. The timer list uses the item click, long click and apply methods, and the KP01C1501
 * action editor uses onClick. Calling a method of the other group dereferences the null field and
 * throws NullPointerException.
 */
package callbacks;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import android.content.Intent;
import android.widget.NumberPicker;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceKP01C1501HighOrderModeSetAction;
import com.fenmedex.neutral.R;
import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import k01c0500timer.TimerDetailSheets;

/**
 * The thermostat timer list's rows by kind: 0 a tap opens the timer, 1 a long tap removes it
 * (saved with the list), 2 maps the device's answer to its timers ("timer_setV2").
 * Built with the KP01C1501 action editor, its clicks: 0 power, 1 mode, 2 temperature and 3 fan pick
 * from their lists; 4 goes back; 5 hands the action back under "data" with its "index" (k_close
 * false from power 1 up; mode, temperature and fan, where set, only with power 2).
 */
public final class ItemClickListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Function {
    public final ActivityDeviceThermostatTimer activity;
    public final ActivityDeviceKP01C1501HighOrderModeSetAction actionEditor;
    public final int kind;

    public ItemClickListener(ActivityDeviceThermostatTimer activity, int kind) {
        this.activity = activity;
        this.actionEditor = null;
        this.kind = kind;
    }

    public ItemClickListener(ActivityDeviceKP01C1501HighOrderModeSetAction actionEditor, int kind) {
        this.activity = null;
        this.actionEditor = actionEditor;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.openTimerEditor(position);
    }

    /**
     * The row leaves only the local list, and returning true consumes the long press.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.adapter.remove(position);
        activity.modified = true;
        return true;
    }

    /**
     * path gives a missing node when timer_setV2 is absent, and a missing node iterates as empty,
     * so such an answer maps to an empty list; an array gives its entries in order.
     */
    @Override
    public Object apply(Object answer) {
        List<JsonNode> timers = new ArrayList<>();
        for (JsonNode timer : ((JsonNode) answer).path("timer_setV2")) {
            timers.add(timer);
        }
        return timers;
    }

    @Override
    public void onClick(View view) {
        ActivityDeviceKP01C1501HighOrderModeSetAction a = actionEditor;
        switch (kind) {
            case 0:
                pick(R.string.text_status, new String[]{a.getPowerText(0), a.getPowerText(1), a.getPowerText(2)}, a.powerSubject);
                break;
            case 1:
                pick(R.string.text_mode, a.modeArray, a.modeSubject);
                break;
            case 2:
                // With no temperature labels the click does nothing.
                if (a.tempArray != null) {
                    pick(R.string.text_set_temp, a.tempArray, TimerDetailSheets.byLabel(a.tempArray, a.tempSubject));
                }
                break;
            case 3:
                pick(R.string.text_wind_speed, a.fanArray, a.fanSubject);
                break;
            case 4:
                a.onBackPressed();
                break;
            // Trace: power 0 gives {"k_close":true}, and power 1 gives {"k_close":false}. Power 2
            // with mode 3, temp "26.5" and fan -1 gives k_close false, ac_mode 3, ac_temp 26 and
            // ac_temp_s "26.5". Mode and fan below 0 and an empty temp count as unset and are left
            // out.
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
                        // The cast truncates toward zero, so 26.5 becomes 26, and a temp string
                        // that is not a number throws NumberFormatException.
                        data.put("ac_temp", (int) Float.parseFloat(temp));
                        data.put("ac_temp_s", temp);
                    }
                    if ((Integer) a.fanSubject.getValue() >= 0) {
                        data.put("ac_fan", (Integer) a.fanSubject.getValue());
                    }
                }
                // The caller gets RESULT_OK with the editor's selectedIndex and the JSON as a
                // string, and the activity then finishes.
                Intent intent = new Intent();
                intent.putExtra("index", a.selectedIndex);
                intent.putExtra("data", data.toString());
                a.setResult(Activity.RESULT_OK, intent);
                a.finish();
                break;
            }
        }
    }

    private void pick(int title, String[] labels, BehaviorSubject target) {
        // A null or empty label list opens no picker, which also keeps the picker's maximum from
        // dropping below 0.
        if (labels == null || labels.length == 0) {
            return;
        }
        // An unset -1 is raised to 0, so the picker opens on the first label.
        int value = Math.max((Integer) target.getValue(), 0);
        NumberPicker picker = TimerDetailSheets.pickValue(actionEditor, title, labels, value, target);
        actionEditor.setupPicker(picker, 0, labels.length - 1, value, index -> TimerDetailSheets.label(labels, index));
    }
}
