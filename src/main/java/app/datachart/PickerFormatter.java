/*
 * Supplies NumberPicker labels for DataChartFragment: kind 0 turns a position into the title of
 * that metric in typeList, and any other kind maps 0 to the ambient title and every other value to
 * energy consumption.
 */
package app.datachart;

import android.widget.NumberPicker;

import com.fenmedex.neutral.R;

public final class PickerFormatter implements NumberPicker.Formatter {
    public final DataChartFragment fragment;
    public final int kind;

    public PickerFormatter(DataChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public String format(int value) {
        switch (kind){
            case 0:{
                DataChartFragment cloneFragment1 = fragment;
                // value must lie within typeList, 0 to 5 once onViewCreated has filled it, or get
                // throws IndexOutOfBoundsException.
                return cloneFragment1.typeList.get(value).getTitle(cloneFragment1.requireContext());
            }
            default:
                DataChartFragment cloneFragment2 = fragment;
                int cloneDefaultIndex2 = DataChartFragment.defaultIndex;
                return value == 0 ? cloneFragment2.getString(R.string.text_ambient) : cloneFragment2.getString(R.string.title_energy_consumption);
        }
    }
}
