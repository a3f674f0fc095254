/*
 * Interface through which callers read a chart's data and two numeric chart settings.
 */
package chart.view;

import com.github.mikephil.charting.data.ChartData;

public interface ChartDataProvider {

    ChartData getData();

    float getMaxHighlightDistance();

    int getMaxVisibleCount();
}
