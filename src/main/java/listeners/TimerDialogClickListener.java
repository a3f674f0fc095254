/*
 * Closes the aromatherapy timer screen: mode 0 returns the edited timer list to the caller as
 * JSON, and any other mode closes without data.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import app.util.JsonUtil;

import java.util.List;

public final class TimerDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceAromatherapyK1C4SetTimer timer;

    public TimerDialogClickListener(ActivityDeviceAromatherapyK1C4SetTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Intent intent = new Intent();
                ArrayNode timerSet = JsonUtil.newArrayNode();
                ArrayNode timerClose = JsonUtil.newArrayNode();
                List<ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry> timers = timer.adapter.getData();
                // Each entry adds three integers to timer_set (packed start, packed end, run/pause
                // word) and one 0/1 flag to timer_close, so entry i sits at timer_set indices 3i
                // to 3i+2; two entries give six and two values.
                for (int i = 0; i < timers.size(); i++) {
                    ActivityDeviceAromatherapyK1C4SetTimer.TimerEntry item = timers.get(i);
                    int start = item.startTime;
                    int end = item.endTime;
                    int loopValue = item.runPauseCycle;
                    timerSet.add(start);
                    timerSet.add(end);
                    timerSet.add(loopValue);
                    timerClose.add(item.enabled ? 1 : 0);
                }
                ObjectNode jsonObject = JsonUtil.newObjectNode();
                jsonObject.set("timer_set", timerSet);
                jsonObject.set("timer_close", timerClose);
                intent.putExtra("data", jsonObject.toString());
                // RESULT_OK is set before finish() so the caller receives the data.
                timer.setResult(Activity.RESULT_OK, intent);
                timer.finish();
                return;
            default:
                // No result is set here, so the caller gets the activity's default result unless
                // one was set elsewhere.
                timer.finish();
                return;
        }
    }
}
