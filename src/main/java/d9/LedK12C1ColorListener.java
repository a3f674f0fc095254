/*
 * Recomputes the color preview swatch from a source color plus the brightness slider. It keeps the
 * hue and saturation and replaces the HSV value with the brightness percentage. applyBrightness
 * takes the brightness and reads the color from a seek bar. onColorChanged takes the new color and
 * reads the brightness from the vertical slider.
 */
package d9;

import android.graphics.Color;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;

public final class LedK12C1ColorListener implements MyColorSeekBar.OnValueChangeListener, LightVerticalSeekBar.OnValueChangeListener, ColdWarmColorSeekBar.OnValueChangeListener {

    public final ActivityDeviceLedK12C1 activity;
    public final int mode;

    public LedK12C1ColorListener(ActivityDeviceLedK12C1 activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    // ---------------------- 公共方法 ----------------------
    public final void applyBrightness(int brightness) {
        int color;
        // When funType is 2 the cold-warm bar supplies the color. For any other funType the full
        // color bar does.
        if (activity.funType == 2) {
            color = activity.binding.seekBarColdWarm.getCurrentColor();
        } else {
            color = ((MyColorSeekBar) activity.binding.seekBarColor).getCurrentColor();
        }
        int currentColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);
        // The brightness is treated as a percentage of HSV value. For example, 50 becomes 0.5, so
        // pure red previews as roughly half-intensity red, and 0 always gives black.
        hsv[2] = brightness * 0.01f;
        int brightnessColor = Color.HSVToColor(hsv);
        activity.binding.layoutColorPreview.setBackgroundColor(brightnessColor);
    }

    // ---------------------- 回调方法 ----------------------
    @Override
    public final void onColorChanged(int color) {
        switch (mode) {
            case 0:
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                // The slider's progress is read at the moment of the callback and is assumed to
                // run from 0 to 100, since it is scaled by 0.01 into the HSV value range.
                int brightness = ((LightVerticalSeekBar) activity.binding.seekBarBrightness).getProgress();
                hsv[2] = brightness * 0.01f;
                int brightnessColor = Color.HSVToColor(hsv);
                activity.binding.layoutColorPreview.setBackgroundColor(brightnessColor);
                break;
            default:
                float[] hsv2 = new float[3];
                Color.colorToHSV(color, hsv2);
                int brightness2 = ((LightVerticalSeekBar) activity.binding.seekBarBrightness).getProgress();
                hsv2[2] = brightness2 * 0.01f;
                int brightnessColor2 = Color.HSVToColor(hsv2);
                activity.binding.layoutColorPreview.setBackgroundColor(brightnessColor2);
                break;
        }
    }
}
