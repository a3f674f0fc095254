package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;

public final class LineChartPageBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LineChart lineChart;

    /**
     * Only the three buttons and the chart are kept. Neither rootView nor variant is stored, so no
     * root is reachable from this binding.
     */
    public LineChartPageBinding(LinearLayout rootView, Button firstButton, Button secondButton, Button thirdButton, LineChart lineChart, int variant) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.lineChart = lineChart;
    }
}
