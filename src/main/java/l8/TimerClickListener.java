/*
 * Handles the timer screen's buttons by action code. Code 0 opens the dialog that adds a timer, 1
 * closes the screen, and any other code saves the whole timer list to the device. Saving turns the
 * screen's timers list into two parallel int arrays and sends them through
 * DeviceApi.setDeviceParam. TimerResponseHandler actions 2 and 3 then handle success and failure.
 */
package l8;

import android.content.Intent;
import android.view.View;

import app.api.DeviceApi;
import app.dialog.ToastHelper;
import app.util.JsonUtil;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;


public final class TimerClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5Timer timer;

    public TimerClickListener(ActivityDeviceMelnoNorSystemK9C5Timer timer, int action) {
        this.action = action;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {

        switch (action) {

            case 0 -> {

                // 添加定时控制
                if (timer.timers.size() < 20) {
                    // The list holds at most 20 timers. The new timer's number is the current list
                    // size, so with 5 timers the dialog opens as number 5, and its result returns
                    // under request code 1.
                    final Intent intent = new Intent();
                    intent.setClass(timer, ActivityDeviceMelnoNorSystemK9C5TimerDialog.class);
                    intent.putExtra("data", 0);
                    intent.putExtra("number", timer.timers.size());
                    timer.startActivityForResult(intent, 1);
                } else {
                    ToastHelper.show(timer, timer.getString(R.string.text_count_up_to_limit));
                }
            }

            case 1 -> timer.finish();

            default -> {
                // 保存定时控制
                int[] timers = new int[timer.timers.size()];
                int[] flags = new int[timer.timers.size()];
                // Index i of both arrays describes the same timer, with encoded in timer_set and
                // flags in timer_fan_set. An empty list sends two empty arrays.
                for (int index = 0; index < timer.timers.size(); index++) {
                    timers[index] = timer.timers.get(index).encoded;
                    flags[index] = timer.timers.get(index).flags;
                }

                ObjectNode settings = JsonUtil.newObjectNode();
                settings.set("timer_set", JsonUtil.toTree(timers));
                settings.set("timer_fan_set", JsonUtil.toTree(flags));

                Single req = DeviceApi.setDeviceParam(timer.device.deviceId, timer.device.remark, settings);
                // The request passes through the screen's bindUntilDestroy transformer before
                // subscribing. Action 2 runs on success and action 3 on error.
                timer.bindUntilDestroy().apply(req).subscribe(
                        new TimerResponseHandler(timer,2),
                        new TimerResponseHandler(timer,3)
                );
            }

        }

    }
}
