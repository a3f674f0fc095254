package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import android.view.View;

public final class LineChartPageBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LineChart lineChart;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonLastMonth;
    public Button buttonSelectMonth;
    public View buttonThisMonth;
    public LineChart chart;
    public Button startButton;
    public View todayButton;
    public View yesterdayButton;

    /**
     * Only the three buttons and the chart are kept. Neither rootView nor variant is stored, so no
     * root is reachable from this binding.
     */
    public LineChartPageBinding(LinearLayout rootView, Button firstButton, Button secondButton, Button thirdButton, LineChart lineChart, int variant) {
        this.todayButton = secondButton;
        this.yesterdayButton = thirdButton;
        // Each listener marks or labels the button it is set on.
        if (variant == 0) { // the day page: select date
            this.startButton = firstButton;
        } else if (variant == 1) { // the month page: this month, last month, select month
            this.buttonThisMonth = firstButton;
            this.buttonLastMonth = secondButton;
            this.buttonSelectMonth = thirdButton;
        }
        this.chart = lineChart;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.lineChart = lineChart;
    }
}
