/*
 * Handles the buttons of the two-fan setting screen by kind. Kinds 0 and 1 make one fan section
 * active and the other inactive. The active section shows its auto switch, and shows its speed
 * picker only while auto is off. Kind 2 packs both fans' settings into one int, returns it as the
 * fan_set result and finishes the activity. Any other kind goes back.
 */
package app.melnonor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;

public final class FanModeClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceMelnoNorSystemSetFan activity;

    public FanModeClickListener(ActivityDeviceMelnoNorSystemSetFan activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityDeviceMelnoNorSystemSetFan activity = this.activity;

        switch (kind) {
            case 0:
                ActivityDeviceMelnoNorSystemSetFan.setViewsSelected((RelativeLayout) activity.binding.firstSection, false);
                ActivityDeviceMelnoNorSystemSetFan.setViewsSelected((RelativeLayout) activity.binding.secondSection, true);

                activity.binding.firstAutoSwitch.setVisibility(View.GONE);
                activity.binding.secondAutoSwitch.setVisibility(View.VISIBLE);

                activity.binding.firstPicker.setVisibility(View.GONE);
                // The second picker is shown only while its auto switch is unchecked, matching
                // what FanSwitchCheckListener does when the switch changes.
                activity.binding.secondPicker.setVisibility(((SwitchCompat) activity.binding.secondAutoSwitch).isChecked() ? View.GONE : View.VISIBLE);
                break;
            case 1:
                ActivityDeviceMelnoNorSystemSetFan.setViewsSelected((RelativeLayout) activity.binding.firstSection, true);
                ActivityDeviceMelnoNorSystemSetFan.setViewsSelected((RelativeLayout) activity.binding.secondSection, false);

                activity.binding.firstAutoSwitch.setVisibility(View.VISIBLE);
                activity.binding.secondAutoSwitch.setVisibility(View.GONE);

                activity.binding.firstPicker.setVisibility(((SwitchCompat) activity.binding.firstAutoSwitch).isChecked() ? View.GONE : View.VISIBLE);
                activity.binding.secondPicker.setVisibility(View.GONE);
                break;
            case 2:
                boolean secondAuto = ((SwitchCompat) activity.binding.secondAutoSwitch).isChecked();
                boolean firstAuto = ((SwitchCompat) activity.binding.firstAutoSwitch).isChecked();

                // For deviceType 57 the picker value is raised by 5 before packing; other types
                // send the raw value.
                int offset = (activity.deviceType == 57) ? 5 : 0;
                int secondMode = (secondAuto ? 4 : ((NumberPicker) activity.binding.secondPicker).getValue() + offset);
                // Example: first auto on and second picker at 2 on type 57 gives first 4 and
                // second 7, so modeSet is 4 << 8 | 7 = 1031; on another type it is 1026.
                int firstMode = (firstAuto ? 4 : ((NumberPicker) activity.binding.firstPicker).getValue() + offset);
                // first fan in the high byte, second fan in the low byte; 4 stands for auto
                int modeSet = (firstMode << 8 | secondMode);

                var intent = new Intent();
                intent.putExtra("fan_set", modeSet);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            default:
                int requestCode = ActivityDeviceMelnoNorSystemSetFan.requestCode;
                // Leaves through a back press without setting a result here.
                activity.onBackPressed();
                break;
        }
    }
}
