/*
 * Handles a tap in the location dialog's province list. It records the chosen province on the
 * activity, clears any city choice, relabels the tabs and moves to the city tab. It then fills the
 * city adapter with that province's cities from the JSON that StbChoseCallback passed in.
 * countryType carries the language code read by StbChoseCallback and decides which city name field
 * is shown.
 */
package stb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.tabs.TabLayout;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator.OperatorAdapter;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Objects;

import app.config.TimePickerDialogBinding;

public final class ProvinceClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final ActivityDeviceInfraredStbChoseOperator activity;

    public final TimePickerDialogBinding binding;

    public final OperatorAdapter cityAdapter;

    public final OperatorAdapter provinceAdapter;

    public final JsonNode provinces;

    public final JsonNode cities;

    public final int countryType;

    public ProvinceClickListener(ActivityDeviceInfraredStbChoseOperator activity, TimePickerDialogBinding timePickerDialogBinding, OperatorAdapter singleChoiceAdapter, OperatorAdapter operatorAdapter, JsonNode json, JsonNode json2, int i) {
        this.activity = activity;
        this.binding = timePickerDialogBinding;
        this.cityAdapter = singleChoiceAdapter;
        this.provinceAdapter = operatorAdapter;
        this.provinces = json;
        this.cities = json2;
        this.countryType = i;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int i = ActivityDeviceInfraredStbChoseOperator.DEFAULT_VALUE;
        ActivityDeviceInfraredStbChoseOperator activity = this.activity;
        TimePickerDialogBinding binding = this.binding;
        // Acts only while the first (province) tab is selected; taps that arrive while the city
        // tab is selected are ignored.
        if (((TabLayout) binding.fifthView).getSelectedTabPosition() == 0) {
            activity.selectedProvinceIndex = position;
            // The old city index belongs to the previous province's list, so it is reset to -1
            // until a city is picked from the new list.
            activity.selectedCityIndex = -1;
            OperatorAdapter.selectPosition(this.cityAdapter, -1);
            String province = this.provinceAdapter.getData().get(position);
            TabLayout.Tab selectTab1 = ((TabLayout) binding.fifthView).getTabAt(0);
            Objects.requireNonNull(selectTab1);
            selectTab1.setText(province);
            TabLayout.Tab tab = ((TabLayout) binding.fifthView).getTabAt(1);
            Objects.requireNonNull(tab);
            // Resets the second tab to the plain city label, because the city name it showed
            // belonged to the previous province.
            tab.setText(R.string.text_city);
            // Selecting this not-yet-selected tab also reaches TabSwitchListener with tag 2, which
            // shows the city list; the explicit visibility changes below give the same result.
            tab.select();
            ((RecyclerView) binding.fourthView).setVisibility(View.GONE);
            ((RecyclerView) binding.thirdView).setVisibility(View.VISIBLE);

            // Looks up the city array by the province's English name. If the key is absent, path
            // gives a missing node of size 0 and the city list becomes empty.
            JsonNode staCityIndex = this.cities.path(this.provinces.path(position).path("provinceEN").asText(""));
            ArrayList<String> cityList = new ArrayList<>();
            for (int e = 0; e < staCityIndex.size(); e++) {
                JsonNode pro = staCityIndex.path(e);
                if (this.countryType == 1 || this.countryType == 2) {
                    cityList.add(pro.path("city").asText(""));
                } else {
                    cityList.add(pro.path("cityEN").asText(""));
                }
            }
            // 更新省份列表的数据
            OperatorAdapter.selectPosition(this.provinceAdapter, position);
            // 更新市的列表数据
            this.cityAdapter.setNewData(cityList);
        }
    }
}
