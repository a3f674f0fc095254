/*
 * Maps a reading index fixed at construction to the statistics key handed to openStatistics. One
 * listener class therefore serves every reading tile on the KP6C2 screen.
 */
package app.device.mapper;

import android.view.View;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;

/**
 * A tap on one reading of the air-quality sensor opens the statistics focused on it: 0
 * formaldehyde, 1 TVOC, 2 PM2.5, 3 CO2, 4 temperature and any other value humidity.
 */
public final class ClickListener implements View.OnClickListener {
    public final ActivityDeviceSmartSensorKP6C2 activity;
    public final int reading;

    public ClickListener(ActivityDeviceSmartSensorKP6C2 activity, int reading) {
        this.activity = activity;
        this.reading = reading;
    }

    @Override
    public final void onClick(View view) {
        // Any index outside 0 to 4, including a negative one, falls to default and opens humidity.
        // The strings are the keys openStatistics receives; for example, index 2 passes "pm25".
        switch (reading) {
            case 0:
                activity.openStatistics("ch2o");
                return;
            case 1:
                activity.openStatistics("tvoc");
                return;
            case 2:
                activity.openStatistics("pm25");
                return;
            case 3:
                activity.openStatistics("co2");
                return;
            case 4:
                activity.openStatistics("temp");
                return;
            default:
                activity.openStatistics("hum");
        }
    }
}
