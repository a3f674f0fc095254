/*
 * Switches one shared list between three item sets when a tab is picked. onTabSelected reads the
 * tab's Integer tag and hands the matching list to the adapter. It then copies that tab's
 * remembered index from the activity into the adapter, redraws every row, and scrolls to the index
 * when one is set. The activity's index fields are only read here, so whatever value they hold at
 * switch time is what gets restored. Reselecting or leaving a tab does nothing.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.InfoRowBinding;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public final class ElectricityPriceTabListener implements TabLayout.OnTabSelectedListener {
    public final ActivityDeviceElectricityPriceSet activity;
    public final InfoRowBinding binding;
    public final ArrayList tabOneItems;
    public final ActivityDeviceElectricityPriceSet.SelectableTextAdapter adapter;
    public final ArrayList tabTwoItems;
    public final ArrayList tabThreeItems;

    /**
     * Parameters arrive in a different order than the fields are declared: the adapter comes
     * second, and the three item lists are the third, fifth and sixth arguments.
     */
    public ElectricityPriceTabListener(ActivityDeviceElectricityPriceSet act, ActivityDeviceElectricityPriceSet.SelectableTextAdapter a, ArrayList one, InfoRowBinding bind, ArrayList two, ArrayList three) {
        this.activity = act;
        this.adapter = a;
        this.tabOneItems = one;
        this.binding = bind;
        this.tabTwoItems = two;
        this.tabThreeItems = three;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // 无需处理，保持空
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // tab.getTag() must hold an Integer or the cast throws. Only 1, 2 and 3 are handled, and any
        // other value leaves the list unchanged.
        int tabIndex = (Integer) tab.getTag();
        switch (tabIndex) {
            case 1:
                adapter.setNewData(tabOneItems);
                int selectedIdx = activity.selectedIndex;
                // The position is set before notifyDataSetChanged so the full rebind draws every
                // row against this tab's position rather than the previous tab's.
                adapter.selectedPosition = selectedIdx;
                adapter.notifyDataSetChanged();
                int sel = activity.selectedIndex;
                // -1 means this tab has nothing chosen, so no scroll is made. For example, a
                // selectedIndex of 4 on tab 1 scrolls row 4 into view.
                if (sel != -1) {
                    ((RecyclerView) binding.recyclerView).scrollToPosition(sel);
                }
                break;
            case 2:
                adapter.setNewData(tabTwoItems);
                int pendingIdx = activity.pendingIndex;
                adapter.selectedPosition = pendingIdx;
                adapter.notifyDataSetChanged();
                int pen = activity.pendingIndex;
                if (pen != -1) {
                    ((RecyclerView) binding.recyclerView).scrollToPosition(pen);
                }
                break;
            case 3:
                adapter.setNewData(tabThreeItems);
                int tempIdx = activity.tempIndex;
                adapter.selectedPosition = tempIdx;
                adapter.notifyDataSetChanged();
                int temp = activity.tempIndex;
                if (temp != -1) {
                    ((RecyclerView) binding.recyclerView).scrollToPosition(temp);
                }
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // 无需处理，保持空
    }
}
