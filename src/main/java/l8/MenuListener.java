/*
 * Routes clicks in a bottom-sheet menu by action code. Code 0 opens the device info, 1 the sensor
 * screen and 2 the parameter screen, and any other code opens the timer screen. Each branch
 * dismisses the sheet once its screen has been started.
 */
package l8;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;

public final class MenuListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5 activity;
    /**
     * This is the sheet that shows the menu entries, and every branch dismisses it after acting.
     */
    public final TransparentBottomSheetDialog dialog;

    public MenuListener(ActivityDeviceMelnoNorSystemK9C5 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0 -> {
                activity.openDeviceInfo();
                dialog.dismiss();
            }

            case 1 -> {
                //进入传感器页面
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemK9C5Sensor.class);
                // The target screen receives the activity's device under the "device" key. The
                // parameter and timer branches pass it the same way.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }

            case 2 -> {
                //进入参数设置页面
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemK9C5ParamSet.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }

            // Any action code other than 0, 1 or 2 lands here.
            default -> {
                //进入定时器页面
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemK9C5Timer.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }

        }

    }

}
