/*
 * Hosts one line chart and a message text. onCreateView builds the binding, onViewCreated sets the
 * chart's behavior once, and showData later swaps in data, an x-axis formatter and y-axis settings
 * driven by arguments. The same arguments bundle feeds ArgDecimalMarkerView, which reads
 * "decimal_count" from this fragment on every marker draw.
 */
package app.datachart;

import app.binding.PairViewBinding;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import app.device2.AbstractLoadingFragment;
import com.fenmedex.neutral.R;
import com.blankj.utilcode.util.ConvertUtils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import views.ViewFinder;
import com.github.mikephil.charting.data.LineData;

@SuppressLint("DefaultLocale")
public class LineChartFragment extends AbstractLoadingFragment {

    /**
     * Created in onCreateView; its c field is the LineChart that every other method casts and
     * configures.
     */
    public PairViewBinding binding;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_chart, container, false);
        // id tracks the view being looked up, so the exception names the first view that is
        // missing.
        int id = R.id.chart;
        LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
        if (chart != null) {
            id = R.id.text_message;
            TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
            if (textMessage != null) {
                // 15 selects the line chart layout of the shared binding
                this.binding = new PairViewBinding((ConstraintLayout) view, chart, textMessage, 15);
                return binding.getRoot();
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Allows horizontal zoom and drag but no vertical or double-tap zoom, so the user can only pan
     * and stretch the x axis.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((LineChart) binding.c).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.c).setScaleXEnabled(true);
        ((LineChart) binding.c).setScaleYEnabled(false);
        ((LineChart) binding.c).setDragEnabled(true);
        ((LineChart) binding.c).setDoubleTapToZoomEnabled(false);
        ((LineChart) binding.c).setNoDataText(getString(R.string.label_no_data));
        ((LineChart) binding.c).setDescription(null);
        ((LineChart) binding.c).setDrawGridBackground(false);
        Chart chart = (LineChart) binding.c;
        // Padding in pixels, converted from dp: left 1, top 2, right 7, bottom 6.
        chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(6));
        Legend legend = ((LineChart) binding.c).getLegend();
        legend.setWordWrapEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setYOffset(-4f);

        ((LineChart) binding.c).setMarker(new ArgDecimalMarkerView(this, getContext()));

        XAxis xAxis = ((LineChart) binding.c).getXAxis();
        // Asks for about two x labels with no vertical grid lines; the dash pattern set below
        // applies only if grid lines are turned on.
        xAxis.setLabelCount(2);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setDrawLabels(true);

        ((LineChart) binding.c).getAxisRight().setEnabled(false);

        YAxis leftAxis = ((LineChart) binding.c).getAxisLeft();
        leftAxis.setMinWidth(ConvertUtils.dp2px(7));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

    }

    /**
     * Without arguments, the call returns before touching the chart, so the passed data is not
     * shown and the previous chart contents stay.
     */
    public final void showData(LineData data, ValueFormatter formatter) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        ((LineChart) binding.c).clear();

        ((LineChart) binding.c).getXAxis().setValueFormatter(formatter);
        YAxis leftAxis = ((LineChart) binding.c).getAxisLeft();
        // yAxisMin only chooses between two cases. A negative value lets the library pick the
        // minimum; anything else, including the missing-key default 0 and values such as 5, pins
        // the axis at 0.
        leftAxis.resetAxisMinimum();

        int yAxisMin = arguments.getInt("yAxisMin", 0);
        if (yAxisMin < 0) {
            leftAxis.resetAxisMinimum();
        } else {
            leftAxis.setAxisMinimum(0f);
        }

        // A missing or non-positive value keeps whatever granularity the axis already had, because
        // nothing here resets it.
        float granularity = arguments.getFloat("granularity", -1f);
        if (granularity > 0f) {
            leftAxis.setGranularity(granularity);
        }

        ((LineChart) binding.c).setData(data);
        ((LineChart) binding.c).notifyDataSetChanged();
        ((LineChart) binding.c).fitScreen();
        ((LineChart) binding.c).setVisibleXRangeMinimum(7.0f);
        ((LineChart) binding.c).animateX(1000);
    }

    /**
     * Same as showData.
     */
    public final void setChartData(LineData data, ValueFormatter formatter) {
        showData(data, formatter);
    }
}
