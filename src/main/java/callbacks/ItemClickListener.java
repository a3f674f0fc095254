package callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The thermostat timer list's rows by kind: 0 a tap opens the timer, 1 a long tap removes it
 * (saved with the list), 2 maps the device's answer to its timers ("timer_setV2").
 */
public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, Function {
    public final ActivityDeviceThermostatTimer activity;
    public final int kind;

    public ItemClickListener(ActivityDeviceThermostatTimer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.openTimerEditor(position);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        activity.adapter.remove(position);
        activity.modified = true;
        return true;
    }

    @Override
    public Object apply(Object answer) {
        List<JsonNode> timers = new ArrayList<>();
        for (JsonNode timer : ((JsonNode) answer).path("timer_setV2")) {
            timers.add(timer);
        }
        return timers;
    }
}
