/*
 * Consumer that refreshes one text view on the air-fresh settings screen from an emitted value:
 * type 0 writes the switch state, and any other type writes the fan-speed label. The value must be
 * an Integer, since it is cast without a check.
 */
package device.kp1c8810.callbacks;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.Consumer;

public final class AirFreshSetUiUpdater implements Consumer {
    public final ActivityDeviceKP1C8810AirFreshSet activity;
    // Selects which view this updater refreshes
    public final int type;


    public AirFreshSetUiUpdater(ActivityDeviceKP1C8810AirFreshSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                // 1 shows open and any other number shows close, matching the picker formatter.
                activity.binding.textSwitchState.setText(activity.getString((Integer) o == 1 ? R.string.text_open : R.string.text_close));
                break;
            default:
                Integer s = (Integer) o;
                activity.binding.textFanSpeed.setText(ActivityDeviceKP1C8810.FanSpeed.fromValue(s).label);
                break;
        }
    }
}
