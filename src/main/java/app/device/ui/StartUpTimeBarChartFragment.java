/*
 * Sets up a page that holds a bar chart and a date button, and drives it from a date subject.
 * onCreateView inflates the layout, requires every named child view and builds the binding from
 * them. onViewCreated reads the device argument, styles the chart, legend and axes, and subscribes
 * two chains to the subject. One chain maps each date for a TrendChartCallback, and the other
 * loads each distinct date through a Single. DayAxisFormatter calls back into this fragment for
 * its day label text.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.device2.ProgressFragment;
import app.binding.ChartPageBinding;
import app.ui.ClickActionListener;
import views.ViewFinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class StartUpTimeBarChartFragment extends ProgressFragment {
    public final static int DEFAULT_FLAG = 0;
    public Device device;
    public ChartPageBinding binding;
    /**
     * BehaviorSubject replays its latest item to new subscribers, so both chains receive the
     * current date as soon as onViewCreated subscribes, and the chart loads without a tap.
     */
    public final BehaviorSubject calendar = BehaviorSubject.createDefault(Calendar.getInstance());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_start_up_time_bar_chart, container, false);
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // below names the view that was missing.
        int id = R.id.button_date;
        MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(view, id);
        if (buttonDate != null) {
            id = R.id.chart;
            BarChart chart = (BarChart) ViewFinder.findChildViewById(view, id);
            if (chart != null) {
                id = R.id.layout_current;
                ConstraintLayout layoutCurrent = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (layoutCurrent != null) {
                    id = R.id.layout_data;
                    ConstraintLayout layoutData = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                    if (layoutData != null) {
                        id = R.id.layout_day7;
                        LinearLayout layoutDay7 = (LinearLayout) ViewFinder.findChildViewById(view, id);
                        if (layoutDay7 != null) {
                            id = R.id.layout_yesterday;
                            LinearLayout layoutYesterday = (LinearLayout) ViewFinder.findChildViewById(view, id);
                            if (layoutYesterday != null) {
                                id = R.id.text_day7_value;
                                TextView textDay7Value = (TextView) ViewFinder.findChildViewById(view, id);
                                if (textDay7Value != null) {
                                    id = R.id.text_message;
                                    TextView textMessage = (TextView) ViewFinder.findChildViewById(view, id);
                                    if (textMessage != null) {
                                        id = R.id.text_total_value;
                                        TextView textTotalValue = (TextView) ViewFinder.findChildViewById(view, id);
                                        if (textTotalValue != null) {
                                            id = R.id.text_total_value_title;
                                            TextView textTotalValueTitle = (TextView) ViewFinder.findChildViewById(view, id);
                                            if (textTotalValueTitle != null) {
                                                id = R.id.text_yesterday_value;
                                                TextView textYesterdayValue = (TextView) ViewFinder.findChildViewById(view, id);
                                                if (textYesterdayValue != null) {
                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                    // The four layouts found above are only checked for
                                                    // presence; the binding keeps the root, the button,
                                                    // the chart and the five text views.
                                                    binding = new ChartPageBinding(layout, buttonDate, chart, textDay7Value, textMessage, textTotalValue, textTotalValueTitle, textYesterdayValue, 2);
                                                    return layout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name of the view id that failed.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.chartButton.setOnClickListener(new ClickActionListener(this, 26));
        Bundle arguments = getArguments();
        // device stays or becomes null when there are no arguments or no "device" entry.
        if (arguments != null) {
            device = arguments.getParcelable("device");
        }

        binding.chart.setHardwareAccelerationEnabled(true);
        // Pinch zoom and drag work only horizontally, and double tap does not zoom.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // The extra offsets are left, top, right and bottom, in pixels converted from dp, leaving
        // room around the plotted area.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(6));

        Legend legend = binding.chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setYOffset(-4);

        // Highlighted bars show a marker built by DecimalValueFormatter.
        binding.chart.setMarker(new DecimalValueFormatter(requireContext()));
        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);

        // Only the left axis is drawn, at least 7 dp wide, with dashed grid lines of 10 on and 10
        // off.
        binding.chart.getAxisRight().setEnabled(false);
        YAxis axisLeft = binding.chart.getAxisLeft();
        axisLeft.setMinWidth((ConvertUtils.dp2px(7)));
        axisLeft.enableGridDashedLine(10f, 10f, 0f);

        BehaviorSubject calendar = this.calendar;
        // hide() exposes the subject as a plain Observable, so subscribers cannot push dates into
        // it.
        Observable observable = calendar.hide();
        // distinctUntilChanged after map drops a mapped result equal to the previous one, so the
        // consumer runs only when the mapped value changes.
        TrendChartCallback mapCallback = new TrendChartCallback(this, 0);
        // The first chain maps the source with TrendChartCallback 0 and is consumed by another
        // TrendChartCallback 0.
        Observable mappedSource = observable.map(mapCallback).distinctUntilChanged();
        untilDestroy().apply(mappedSource).subscribe(new TrendChartCallback(this, 0));

        // calendar.hide() is called again, so this chain gets its own source rather than sharing the
        // first one's.
        Observable flowableSource = calendar.hide().distinctUntilChanged();
        TrendChartCallback chartCallback = new TrendChartCallback(this, 1);
        // flatMapSingle subscribes to each date's Single as it arrives without cancelling earlier
        // ones, so results are emitted in completion order.
        Observable combineOperator = flowableSource.flatMapSingle(chartCallback);
        // Callback 1 receives each loaded result and callback 2 receives any error. An error ends
        // this chain, so later date changes are not loaded.
        untilDestroy().apply(combineOperator).subscribe(new TrendChartCallback(this, 1), new TrendChartCallback(this, 2));
    }
}
