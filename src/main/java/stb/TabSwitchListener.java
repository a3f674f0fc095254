/*
 * Switches the location dialog between its province list (fourthView) and its city list
 * (thirdView) whenever a tab is selected. The choice is keyed on the integer tags 1 and 2 that
 * StbChoseCallback sets on the two tabs. After switching, it scrolls the shown list to the
 * selection stored on the activity. Unselect and reselect events do nothing.
 */
package stb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

import app.config.TimePickerDialogBinding;

public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;

    public final TimePickerDialogBinding binding;

    public TabSwitchListener(ActivityDeviceInfraredStbChoseOperator activity, TimePickerDialogBinding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tags come only from StbChoseCallback, which sets 1 on the province tab and 2 on the city
        // tab; any other tag leaves both lists as they are.
        int selected = (Integer) tab.getTag();
        ActivityDeviceInfraredStbChoseOperator activity = this.activity;
        TimePickerDialogBinding binding = this.binding;
        // 切换
        if (selected == 1) {
            ((RecyclerView) binding.fourthView).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.thirdView).setVisibility(View.GONE);
            // Skipped while no province is chosen (-1), so scrollToPosition never receives a negative index.
            if (activity.selectedProvinceIndex != -1) {
                ((RecyclerView) binding.fourthView).scrollToPosition(activity.selectedProvinceIndex);
            }
        } else if (selected == 2) {
            ((RecyclerView) binding.fourthView).setVisibility(View.GONE);
            ((RecyclerView) binding.thirdView).setVisibility(View.VISIBLE);
            // Also reached when ProvinceClickListener selects the city tab after a province tap.
            // The city index is -1 at that point, so no scroll happens.
            if (activity.selectedCityIndex != -1) {
                ((RecyclerView) binding.thirdView).scrollToPosition(activity.selectedCityIndex);
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
