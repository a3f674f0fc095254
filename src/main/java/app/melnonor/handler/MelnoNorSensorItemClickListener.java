/*
 * Handles taps on the sensor list and the end of a sensor request. A tap marks the tapped sensor's
 * serial as the adapter's selection and redraws the list. As an Action, run hides the loading
 * indicator once a request finishes.
 */
package app.melnonor.handler;

import android.util.Pair;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;

import io.reactivex.rxjava3.functions.Action;

public final class MelnoNorSensorItemClickListener implements BaseQuickAdapter.OnItemClickListener, Action {

    public final ActivityDeviceMelnoNorSystemK01C0500Sensor sensor;

    public MelnoNorSensorItemClickListener(ActivityDeviceMelnoNorSystemK01C0500Sensor sensor) {
        this.sensor = sensor;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each list item is a Pair whose first value is the sensor serial as a String.
        Pair item = (Pair) sensor.adapter.getData().get(position);
        ActivityDeviceMelnoNorSystemK01C0500Sensor.SensorItemAdapter sensorAdapter = sensor.adapter;
        sensorAdapter.selectedSn = (String) item.first;
        // A full refresh is used so the earlier selected row is redrawn as well as the new one.
        sensorAdapter.notifyDataSetChanged();
    }

    @Override
    public final void run() {
        sensor.dismissLoading();
    }

}
