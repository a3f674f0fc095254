/*
 * Forwards every color picked from the picture to the color selection screen's
 * setCircleColorByIndex, which receives only the color value.
 */
package d9;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.widget.PictureColorPicker;

public final class PictureColorListener extends PictureColorPicker.OnColorChangedListener {

    public final ActivityDeviceLedK12C1SelectColor activity;

    public PictureColorListener(ActivityDeviceLedK12C1SelectColor activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorPicked(int color) {
        activity.setCircleColorByIndex(color);
    }
}
