/*
 * Handles taps in the address picker list, one level at a time. The level comes from the selected
 * tab of the TabLayout held in binding.divider. Tab 0 selects a province, tab 1 a city and tab 2 a
 * district. Picking a province or city records its index on the activity, refills the next level's
 * name list in place, relabels the tabs and moves to the next tab. Picking a district only records
 * and highlights it. The name lists are the same instances PriceSetClickListener hands to the
 * confirm and tab listeners, so they must be mutated rather than replaced.
 */
package app.device.electricityprice;

import app.binding.InfoRowBinding;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Province/city/district three-tab picker click listener.
 * Updates the relevant child lists and TabLayout labels on each selection.
 */
public final class AddressItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Receives the chosen indices (selectedIndex, pendingIndex, tempIndex) and priceData, the
     * current province's city array, which later city taps index into.
     */
    public final ActivityDeviceElectricityPriceSet activity;
    public final InfoRowBinding binding; // address picker bindings
    /**
     * Province names, index-aligned with the provinces array, so a tapped position reads both.
     */
    public final ArrayList parents;
    public final ArrayNode provinces;    // full area data
    /**
     * City names of the current province; cleared and refilled in place on each province tap.
     */
    public final ArrayList children;
    public final ArrayList subChildren;
    public final ActivityDeviceElectricityPriceSet.SelectableTextAdapter adapter;

    public AddressItemClickListener(
            ActivityDeviceElectricityPriceSet activity, InfoRowBinding bnd_, ArrayList parents, ArrayNode pdata,
            ArrayList children, ArrayList sub_children, ActivityDeviceElectricityPriceSet.SelectableTextAdapter adapter)
    {
        this.activity = activity;
        this.binding = bnd_;
        this.parents = parents;
        this.provinces = pdata;
        this.children = children;
        this.subChildren = sub_children;
        this.adapter = adapter;
    }


    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        var activity = this.activity;
        var bnd_bnd = this.binding;

        // Any tab position other than 0, 1 or 2 falls through the switch and the tap changes
        // nothing.
        int current_tab = ((TabLayout) bnd_bnd.divider).getSelectedTabPosition();
        ArrayList subLocations;
        ArrayList localities;
        var adapter_ = this.adapter;
        switch (current_tab) {
            case 0: // province selected
                activity.selectedIndex = position;
                // -1 marks the city and district as not yet chosen for the new province.
                activity.pendingIndex = -1;
                activity.tempIndex = -1;
                String provinceName = (String) this.parents.get(position);

                // Jackson's path() yields a missing node instead of null, so a province without
                // "children" gives size 0 and an empty city list.
                activity.priceData = this.provinces.path(position).path("children");
                localities = this.children;
                localities.clear();
                // The old province's districts no longer apply, so that list is emptied too, even
                // though the district tab is not shown yet.
                subChildren.clear();

                // The position parameter is reused as the loop counter; the province name was
                // already read, so nothing depends on its original value after this.
                for (position = 0; position < activity.priceData.size(); position++) {
                    localities.add(activity.priceData.path(position).path("name").asText(""));
                }

                var layout = (TabLayout) bnd_bnd.divider;
                TabLayout.Tab provTab = layout.getTabAt(0);
                Objects.requireNonNull(provTab);
                // The province tab shows the chosen name, and the two lower tabs go back to their
                // placeholder labels before the city tab is selected.
                provTab.setText(provinceName);
                TabLayout.Tab cityTab = layout.getTabAt(
                        1);
                Objects.requireNonNull(cityTab);
                cityTab.setText(R.string.text_city);
                cityTab.select();
                TabLayout.Tab districtTab = layout.getTabAt(2);
                Objects.requireNonNull(districtTab);
                districtTab.setText(R.string.text_area);
                // The shared adapter now lists cities, which is what the city case reads its name
                // from.
                adapter_.setNewData(localities);
                break;

            case 1: // city selected
                activity.pendingIndex = position;
                activity.tempIndex = -1;
                // The adapter holds the city list here, set by the province case or by the initial
                // fill in PriceSetClickListener.
                String cityName = adapter_.getData().get(position);

                subLocations = this.subChildren;
                subLocations.clear();

                // The position indexes the city array kept in activity.priceData by the last
                // province choice. The local name shadows the subChildren field.
                JsonNode subChildren = activity.priceData.path(position).path("children");
                for (int count = 0; count < subChildren.size(); count++) {
                    subLocations.add(subChildren.path(count).path("name").asText(""));
                }
                var bnd_t = (TabLayout) bnd_bnd.divider;
                TabLayout.Tab cityTab_1 = bnd_t.getTabAt(1);
                Objects.requireNonNull(cityTab_1);
                cityTab_1.setText(cityName);
                TabLayout.Tab district_tab_1 = bnd_t.getTabAt(2);
                Objects.requireNonNull(district_tab_1);
                district_tab_1.setText(R.string.text_area);
                // Selecting the district tab moves the user on; the adapter then shows that city's
                // districts.
                district_tab_1.select();
                adapter_.setNewData(subLocations);
                break;

            case 2: // district selected
                activity.tempIndex = position;
                // Districts are the last level, so the list is not replaced; only the highlighted
                // row changes and is redrawn.
                adapter_.selectedPosition = position;
                adapter_.notifyDataSetChanged();

                String districtName = adapter_.getData().get(position);
                TabLayout.Tab district_tab_2 = ((TabLayout) bnd_bnd.divider).getTabAt(2);

                Objects.requireNonNull(district_tab_2);
                district_tab_2.setText(districtName);
                break;
        }
    }
}
