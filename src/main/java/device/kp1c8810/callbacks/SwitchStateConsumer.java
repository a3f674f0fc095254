/*
 * Marks one of the first two mode buttons as selected from an `Integer` mode value. Mode 0 drives
 * button 1 and any other mode drives button 2.
 */
package device.kp1c8810.callbacks;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import io.reactivex.rxjava3.functions.Consumer;

public final class SwitchStateConsumer implements Consumer {
    public final int mode;
    public final ActivityDeviceKP1C8810 activity;

    public SwitchStateConsumer(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Integer value = (Integer) o;
        switch (this.mode) {
            case 0: {
                // Selected only when the value equals the button's own number, so every other
                // value deselects it. A null value throws when unboxed.
                activity.headBinding.buttonQjMode1.setSelected(value.intValue() == 1);
                break;
            }
            default: {
                activity.headBinding.buttonQjMode2.setSelected(value.intValue() == 2);
                break;
            }
        }
    }
}
