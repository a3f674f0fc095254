package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import android.view.View;

/**
 * Holds the chart page views. The ConstraintLayout root passed to either constructor is not
 * stored.
 */
public final class ChartPageBinding {

    public final BarChart chart;
    public final MaterialButton chartButton;
    public final TextView maxText;
    public final TextView minText;
    public final TextView titleText;
    public final TextView unitText;
    public final TextView valueText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public BarChart barChart;
    public TextView boilerTimeText;
    public MaterialButton buttonDate;
    public TextView dateText;
    public TextView heatingTimeText;
    public TextView textCoolTotal;
    public TextView textDate;
    public TextView textHighTotal;
    public TextView textHotTotal;
    public View textLastSevenDays;
    public View textLastWeek;
    public TextView textLowTotal;
    public TextView textTotal;
    public View textYesterday;
    public TextView todayHoursText;

    /**
     * The variant names the screen that passes the views (0 ElectricityDataFragment, 2 StartUpTimeBarChartFragment) where it
     * passes them in another order; it also keeps this signature distinct from the one below.
     */
    public ChartPageBinding(ConstraintLayout constraintLayout, MaterialButton chartButton, BarChart chart, TextView titleText, TextView valueText, TextView unitText, TextView minText, TextView maxText, int variant) {
        this.buttonDate = chartButton;
        this.chartButton = chartButton;
        this.chart = chart;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.barChart = chart;
        this.textDate = chartButton;
        this.textHighTotal = titleText;
        this.textCoolTotal = titleText;
        this.textLowTotal = valueText;
        this.textHotTotal = valueText;
        this.textTotal = minText;
        if (variant == 0) {
            // ElectricityDataFragment: message, last 7 days, total, total title, yesterday.
            this.textLastSevenDays = valueText;
            this.textTotal = unitText;
            this.textYesterday = maxText;
        }
        if (variant == 2) {
            // StartUpTimeBarChartFragment: last 7 days, message, total, total title, yesterday.
            this.textLastWeek = titleText;
            this.textTotal = unitText;
            this.textYesterday = maxText;
        }
    }

    public ChartPageBinding(ConstraintLayout constraintLayout, MaterialButton chartButton, BarChart chart, TextView titleText, TextView valueText, TextView unitText, TextView minText, TextView maxText) {
        this.buttonDate = chartButton;
        this.chartButton = chartButton;
        this.chart = chart;
        this.titleText = titleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.barChart = chart;
        this.textDate = chartButton;
        this.textHighTotal = titleText;
        this.textCoolTotal = titleText;
        this.textLowTotal = valueText;
        this.textHotTotal = valueText;
        this.textTotal = minText;
        // The boiler run-time page: date button, month heating hours, yesterday's hours, month run time.
        this.dateText = chartButton;
        this.heatingTimeText = titleText;
        this.todayHoursText = unitText;
        this.boilerTimeText = maxText;
    }
}
