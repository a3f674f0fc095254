/*
 * Handles taps on the sensor selection screen: action 0 goes back, action 1 returns the adapter's
 * selected serial to the caller and finishes, and any other value clears the selection and
 * refreshes the list.
 */
package app.melnonor.handler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;

public final class MelnoNorSensorClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500Sensor sensor;

    public MelnoNorSensorClickListener(ActivityDeviceMelnoNorSystemK01C0500Sensor sensor, int action) {
        this.action = action;
        this.sensor = sensor;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                sensor.onBackPressed();
                return;
            case 1:
                // The caller gets the adapter's selected serial under
                // "sensor_sn", which is "" if the selection was cleared before.
                sensor.setResult(Activity.RESULT_OK, new Intent().putExtra("sensor_sn", sensor.adapter.selectedSn));
                sensor.finish();
                return;
            default:
                // notifyDataSetChanged makes the list rebind its rows, so they reflect the cleared
                // selectedSn.
                sensor.adapter.selectedSn = "";
                sensor.adapter.notifyDataSetChanged();
                return;
        }
    }
}
