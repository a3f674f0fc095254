/*
 * Holds the single line chart of three air cleaner data fragments; every known variant stores
 * view1 as chart, so the variant only decides whether chart is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import com.github.mikephil.charting.charts.LineChart;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class AirCleanerHourBinding {
    public final LinearLayout rootView;

    public LineChart chart;

    /**
     * Variants 0, 1 and 2 behave alike; any other number leaves chart null, and a view1 that is
     * not a LineChart throws ClassCastException.
     */
    public AirCleanerHourBinding(View rootView, View view1, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 0: // fragment_air_cleaner_data_show_hour (AirCleanerHourDataFragment)
                chart = (LineChart) view1;
                break;
            case 1: // fragment_air_cleaner_data_show_month (AirCleanerMonthFragment)
                chart = (LineChart) view1;
                break;
            case 2: // fragment_air_cleaner_data_show_week (AirCleanerWeekDataFragment)
                chart = (LineChart) view1;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
