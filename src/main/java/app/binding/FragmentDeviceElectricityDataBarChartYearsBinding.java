/*
 * Gives two year bar-chart layouts one binding type: the constructor casts the root and up to five
 * views a caller has found into the fields the variant picks, and every other field stays null.
 * Readers must touch only the fields their variant sets, since the rest throw on dereference.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class FragmentDeviceElectricityDataBarChartYearsBinding {
    public final LinearLayout rootView;

    public BarChart barChart;
    public TextView buttonYearEnd;
    public TextView buttonYearStart;
    public BarChart chart;
    public TextView endText;
    public LinearLayout layoutYear;
    public TextView startText;
    public TextView textYearEnd;
    public TextView textYearStart;

    public FragmentDeviceElectricityDataBarChartYearsBinding(View rootView, View view1, View view2, View view3, View view4, View view5, int variant) {
        this.rootView = (LinearLayout) rootView;
        // Any variant besides 0 or 1 keeps only rootView, with every other field null.
        switch (variant) {
            // view4 and view5 each fill two fields, so textYearEnd and endText name one TextView,
            // as do textYearStart and startText.
            case 0: // fragment_device_thermostat_time_bar_chart_years (FragmentDeviceThermostatTimeBarChartYears)
                barChart = (BarChart) view1;
                layoutYear = (LinearLayout) view2;
                textYearEnd = (TextView) view4;
                endText = (TextView) view4;
                textYearStart = (TextView) view5;
                startText = (TextView) view5;
                break;
            // Here the year buttons come first and the chart third, the reverse of variant 0, so
            // the caller's argument order depends on the variant.
            case 1: // fragment_device_electricity_data_bar_chart_years (FragmentDeviceElectricityDataBarChartYears)
                buttonYearEnd = (TextView) view1;
                buttonYearStart = (TextView) view2;
                chart = (BarChart) view3;
                layoutYear = (LinearLayout) view4;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
