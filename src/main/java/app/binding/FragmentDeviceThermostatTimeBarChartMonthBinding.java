/*
 * Serves four month and year bar-chart layouts with one binding: the constructor casts up to five
 * views into the fields the variant names, and fields outside that variant stay null. Many views
 * land in two fields of different names or types, so a listener or label set through one field
 * acts on the same view seen through another. Readers must keep to the variant they passed, since
 * a field from another variant is null and dereferencing it throws.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class FragmentDeviceThermostatTimeBarChartMonthBinding {
    public final LinearLayout rootView;

    public BarChart barChart;
    public Button buttonCurrent;
    public Button buttonCurrentMonth;
    public Button buttonLastMonth;
    public Button buttonPrevious;
    public Button buttonSelectDate;
    public Button buttonSelectYear;
    public BarChart chart;
    public Button currentButton;
    public Button previousButton;
    public Button selectDateButton;
    public TextView textTotal;
    public TextView textTotalHours;
    public TextView totalText;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonLastYear;
    public Button buttonSelectMonth;
    public View buttonThisMonth;
    public View buttonThisYear;
    public View lastYearButton;
    public View thisYearButton;
    public Button yearButton;

    public FragmentDeviceThermostatTimeBarChartMonthBinding(View rootView, View view1, View view2, View view3, View view4, View view5, int variant) {
        this.rootView = (LinearLayout) rootView;
        // A variant other than 0 to 3 leaves every field but rootView null.
        switch (variant) {
            case 0: // fragment_device_electicity_data_bar_chart_year (FragmentDeviceElectricityDataBarChartYear)
                currentButton = (Button) view1;
                previousButton = (Button) view2;
                selectDateButton = (Button) view3;
                // buttonSelectYear and selectDateButton are the same Button, view3.
                buttonSelectYear = (Button) view3;
                chart = (BarChart) view4;
                totalText = (TextView) view5;
                // YearPickerClickListener marks the button it is set on
                buttonThisYear = view1;
                buttonLastYear = view2;
                break;
            case 1: // fragment_device_electricity_data_bar_chart_month (FragmentDeviceElectricityDataBarChartMonth)
                currentButton = (Button) view1;
                previousButton = (Button) view2;
                selectDateButton = (Button) view3;
                chart = (BarChart) view4;
                // This variant keeps its total in textTotal where variant 0 uses totalText, so the
                // total is read from a different field by variant.
                textTotal = (TextView) view5;
                // MonthPickerClickListener marks or labels the button it is set on
                buttonThisMonth = view1;
                buttonLastMonth = (Button) view2;
                buttonSelectMonth = (Button) view3;
                break;
            case 2: // fragment_device_thermostat_time_bar_cart_year (FragmentDeviceThermostatTimeBarChartYear)
                // Variants 2 and 3 put the chart first and buttons after, while 0 and 1 put
                // buttons first, so argument order differs by variant; a chart passed in the wrong
                // slot fails the cast with ClassCastException.
                barChart = (BarChart) view1;
                buttonCurrent = (Button) view2;
                buttonPrevious = (Button) view3;
                buttonSelectDate = (Button) view4;
                // YearPickerClickListener2 labels or marks the button it is set on
                yearButton = (Button) view2;
                lastYearButton = view3;
                thisYearButton = view4;
                break;
            case 3: // fragment_device_thermostat_time_bar_chart_month (FragmentDeviceThermostatTimeBarChartMonth)
                barChart = (BarChart) view1;
                buttonCurrentMonth = (Button) view2;
                buttonLastMonth = (Button) view3;
                buttonSelectDate = (Button) view4;
                textTotalHours = (TextView) view5;
                // Same Button as buttonSelectDate, view4.
                buttonSelectMonth = (Button) view4; // labelled by MonthChartClickListener 0
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
