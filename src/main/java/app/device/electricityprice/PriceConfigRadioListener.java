/*
 * Updates the price-config screen when a radio button changes in one of its two price groups. The
 * constructor's radioGroup value chooses which group's buttons, inputs, container and adapter this
 * instance drives. The flat button shows its input and hides the period list. Peak and valley each
 * show their own input plus the list container, and load one period list into the group's adapter.
 * A checkedId matching none of the three buttons leaves the screen unchanged.
 */
package app.device.electricityprice;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.neutral.R;

/**
 * Handles the radio buttons of the two price groups:
 * radioButtonFlat/Peak/Valley (group 1) and radioButtonFlatOther/PeakOther/ValleyOther (group 2).
 * Shows the relevant EditText and period list for the selected period type.
 */
public final class PriceConfigRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 selects the first group; every other value is handled as the second group.
     */
    public final int radioGroup;
    public final ActivityDeviceElectricityPriceConfig activity;

    public PriceConfigRadioListener(ActivityDeviceElectricityPriceConfig activity, int radioGroup) {
        this.radioGroup = radioGroup;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int radioGroup = this.radioGroup;
        ActivityDeviceElectricityPriceConfig activity = this.activity;
        switch (radioGroup) {
            case 0: // Group 1: flat / peak / valley period type
                if (checkedId == R.id.radioButtonFlat) {
                    activity.binding.peakInput.setVisibility(View.GONE);
                    activity.binding.valleyInput.setVisibility(View.GONE);
                    activity.binding.flatInput.setVisibility(View.VISIBLE);
                    // Flat hides the period list and leaves the adapter's data as it was.
                    activity.binding.peakContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioButtonPeak) {
                    // The peak button shows flatPeriods, the list PriceTimeConfirmListener fills
                    // for group 0 with period type 3.
                    activity.adapter.setNewData(activity.flatPeriods);
                    activity.binding.peakInput.setVisibility(View.VISIBLE);
                    activity.binding.valleyInput.setVisibility(View.GONE);
                    activity.binding.flatInput.setVisibility(View.GONE);
                    activity.binding.peakContainer.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioButtonValley) {
                    // The valley button shows flatPeriodsOther, the group-0 list for period type
                    // 1.
                    activity.adapter.setNewData(activity.flatPeriodsOther);
                    activity.binding.peakInput.setVisibility(View.GONE);
                    activity.binding.valleyInput.setVisibility(View.VISIBLE);
                    activity.binding.flatInput.setVisibility(View.GONE);
                    activity.binding.peakContainer.setVisibility(View.VISIBLE);
                }
                break;

            // Same pattern for the second group, driving otherContainer and adapterOther instead.
            default: // Group 2: the other flat / peak / valley buttons
                if (checkedId == R.id.radioButtonFlatOther) {
                    activity.binding.peakOtherInput.setVisibility(View.GONE);
                    activity.binding.valleyOtherInput.setVisibility(View.GONE);
                    activity.binding.flatOtherInput.setVisibility(View.VISIBLE);
                    activity.binding.otherContainer.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioButtonPeakOther) {
                    // peakPeriods holds the group-1 entries of period type 3.
                    activity.adapterOther.setNewData(activity.peakPeriods);
                    activity.binding.peakOtherInput.setVisibility(View.VISIBLE);
                    activity.binding.valleyOtherInput.setVisibility(View.GONE);
                    activity.binding.flatOtherInput.setVisibility(View.GONE);
                    activity.binding.otherContainer.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioButtonValleyOther) {
                    // valleyPeriods holds the group-1 entries of period type 1.
                    activity.adapterOther.setNewData(activity.valleyPeriods);
                    activity.binding.peakOtherInput.setVisibility(View.GONE);
                    activity.binding.valleyOtherInput.setVisibility(View.VISIBLE);
                    activity.binding.flatOtherInput.setVisibility(View.GONE);
                    activity.binding.otherContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
