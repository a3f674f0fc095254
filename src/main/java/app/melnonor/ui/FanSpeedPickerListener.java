/*
 * Updates a fan's speed label as its picker moves: kind 0 writes firstLabel and any other kind
 * writes secondLabel. On deviceType 57 the new value is shown as a percentage, so 35 shows as
 * "35%". On other types the value indexes fanLevelNames.
 */
package app.melnonor.ui;

import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;

import java.util.Locale;

public final class FanSpeedPickerListener implements NumberPicker.OnValueChangeListener {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemSetFan activity;

    public FanSpeedPickerListener(ActivityDeviceMelnoNorSystemSetFan activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        int kind = this.kind;
        ActivityDeviceMelnoNorSystemSetFan activity = this.activity;

        switch (kind) {
            case 0:
                if (activity.deviceType == 57) {
                    activity.binding.firstLabel.setText(
                            String.format(Locale.getDefault(), "%d%%", newVal));
                }
                else {
                    // newVal is used directly as an array index, so the picker's range must stay
                    // within 0 to fanLevelNames.length − 1.
                    activity.binding.firstLabel.setText(activity.fanLevelNames[newVal]);
                }
                break;
            default:
                if (activity.deviceType == 57) {
                    activity.binding.secondLabel.setText(
                            String.format(Locale.getDefault(), "%d%%", newVal));
                }
                else {
                    activity.binding.secondLabel.setText(activity.fanLevelNames[newVal]);
                }
                break;
        }
    }
}
