/*
 * Reacts when a fan's auto switch changes. It hides that fan's picker when auto is on and shows it
 * when auto is off. It then rewrites a label to the auto text or to the picker's current value.
 * That value is formatted as a percentage on deviceType 57 and as a fanLevelNames entry otherwise.
 * Kind 0 works on firstPicker but writes secondLabel; other kinds work on secondPicker and write
 * firstLabel.
 */
package app.melnonor.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class FanSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemSetFan activity;

    public FanSwitchCheckListener(ActivityDeviceMelnoNorSystemSetFan activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int kind = this.kind;
        ActivityDeviceMelnoNorSystemSetFan activity = this.activity;

        switch (kind) {
            case 0:
                activity.binding.firstPicker.setVisibility(checked ? View.GONE : View.VISIBLE);
                if (activity.deviceType == 57) {
                    // Example: on type 57 with the switch turned off and firstPicker at 60, the
                    // label reads "60%".
                    activity.binding.secondLabel.setText(
                            checked ? activity.getString(R.string.mode_sport_auto)
                                    : String.format(Locale.getDefault(), "%d%%", ((NumberPicker) activity.binding.firstPicker).getValue()));
                }
                else {
                    // The picker value indexes fanLevelNames, so it must lie inside the array.
                    activity.binding.secondLabel.setText(
                            checked ? activity.getString(R.string.mode_sport_auto)
                                    : activity.fanLevelNames[((NumberPicker) activity.binding.firstPicker).getValue()]);
                }
                break;

            default:
                // Same rule mirrored: secondPicker's visibility follows the switch, and its value
                // or the auto text goes to firstLabel.
                activity.binding.secondPicker.setVisibility(checked ? View.GONE : View.VISIBLE);
                if (activity.deviceType == 57) {
                    activity.binding.firstLabel.setText(
                            checked ? activity.getString(R.string.mode_sport_auto)
                                    : String.format(Locale.getDefault(), "%d%%", ((NumberPicker) activity.binding.secondPicker).getValue()));
                }
                else {
                    activity.binding.firstLabel.setText(
                            checked ? activity.getString(R.string.mode_sport_auto)
                                    : activity.fanLevelNames[((NumberPicker) activity.binding.secondPicker).getValue()]);
                }
                break;
        }
    }
}
