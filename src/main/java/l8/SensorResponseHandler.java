/*
 * Acts as the Rx consumer for the sensor screen's requests. Action 0 takes a success JsonNode and
 * resets the screen to input mode: it clears the serial field, shows the input panel and hides the
 * result panel. Action 1 and every other code treat the value as a Throwable and show its
 * localized message as a toast.
 */
package l8;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;

import io.reactivex.rxjava3.functions.Consumer;

public final class SensorResponseHandler implements Consumer {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5Sensor sensor;

    public SensorResponseHandler(ActivityDeviceMelnoNorSystemK9C5Sensor sensor, int action) {
        this.action = action;
        this.sensor = sensor;
    }

    @Override
    public void accept(Object o) {

        switch (action) {
            case 0 -> {
                // The response content is not read, because success alone returns the screen to a
                // blank input state.
                JsonNode rep = (JsonNode) o;
                ((EditText) sensor.binding.sensorInput).setText("");
                ((LinearLayout) sensor.binding.inputPanel).setVisibility(View.VISIBLE);
                ((LinearLayout) sensor.binding.resultPanel).setVisibility(View.GONE);
            }

            // Case 1 and the default behave identically, and both expect a Throwable.
            case 1 -> {
                Throwable t = (Throwable) o;
                ToastHelper.show(sensor, t.getLocalizedMessage());
            }

            default -> {
                Throwable t = (Throwable) o;
                ToastHelper.show(sensor, t.getLocalizedMessage());
            }

        }

    }

}
