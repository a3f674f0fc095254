/*
 * Consumer that writes a received string to the holiday screen: mode 0 fills the hours text and
 * any other mode fills the temperature text.
 */
package velvitia;

import android.widget.TextView;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;

import io.reactivex.rxjava3.functions.Consumer;

public final class HolidayConfigTextUpdater implements Consumer {

    public final ActivityDeviceThermostatKP1C6HolidayConfig config;

    public HolidayConfigTextUpdater(ActivityDeviceThermostatKP1C6HolidayConfig activityDeviceThermostatKP1C6HolidayConfig, int i) {
        mode = i;
        config = activityDeviceThermostatKP1C6HolidayConfig;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        ActivityDeviceThermostatKP1C6HolidayConfig config = this.config;
        switch (mode) {
            case 0:
                ((TextView) config.binding.textXjHours).setText((String) obj);
                return;
            // Every nonzero mode lands here.
            default:
                ((TextView) config.binding.textXjTemp).setText((String) obj);
                return;
        }
    }

    public final int mode;
}
