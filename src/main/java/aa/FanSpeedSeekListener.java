/*
 * Drives the fan-speed bottom sheet. As the seekbar moves, it keeps the value at 10 or more,
 * lights three level views against the activity's lastTempHigh, lastTempMid and lastTempLow
 * thresholds, and slides the numeric label along the bar. Touching the bar deselects the auto
 * button, and releasing it sends the final value once as fan_mode, so a whole drag produces a
 * single control request.
 */
package aa;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.binding.DatePickerDialogBinding;
import app.util.JsonUtil;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;

public final class FanSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ActivityDeviceThermostatKP1C8 activity;

    public final DatePickerDialogBinding binding;

    public FanSpeedSeekListener(ActivityDeviceThermostatKP1C8 activity, DatePickerDialogBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Floor used for the label text and its offset. For example, progress 4 gives max 10, and
        // with a seekBarWidth of 600 the label sits 600 / 100 * 10 = 60 px in.
        int max = Math.max(10, progress);
        // The bar is pushed back up to 10, but the colour checks below in this same call still
        // compare the raw progress, not the clamped value.
        if (progress < 10) {

            ((AppCompatSeekBar) binding.seekbar).setProgress(10);
        }
        float progressNo = progress;
        // Each level view turns white once progress reaches its own threshold and dark grey below
        // it, so the three views are judged independently.
        if (progressNo >= activity.lastTempHigh) {
            binding.highLevelView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.highLevelView.setBackgroundColor(Color.parseColor("#333333"));
        }
        if (progressNo >= activity.lastTempMid) {
            binding.midLevelView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.midLevelView.setBackgroundColor(Color.parseColor("#333333"));
        }
        if (progressNo >= activity.lastTempLow) {
            binding.lowLevelView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            binding.lowLevelView.setBackgroundColor(Color.parseColor("#333333"));
        }

        ((TextView) binding.textProgress).setText(String.valueOf(max));

        // shift the label in proportion to the current value
        int x = (int) (activity.seekBarWidth / 100.0F * max);

        ((TextView) binding.textProgress).setPadding(x, 0, 0, 0);

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

        ((MaterialButton) binding.buttonAuto).setSelected(false);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        // The value is read from the bar itself, which the clamp above keeps at 10 or more. For
        // example, 50 << 8 = 12800 (0x3200).
        int progress = ((AppCompatSeekBar) binding.seekbar).getProgress();

        // the fan level is sent shifted into the upper byte
        activity.sendControl(JsonUtil.newObjectNode().put("fan_mode", progress << 8));
    }
}
