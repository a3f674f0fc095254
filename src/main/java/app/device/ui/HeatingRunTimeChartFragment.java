/*
 * Builds a fragment page that shows a bar chart plus monthly and yesterday heating and run-time
 * figures for one device. onCreateView inflates the layout, checks that every required child view
 * exists and keeps them in a ChartPageBinding. onViewCreated runs after it and relies on that
 * binding: it reads the device from the arguments, styles the chart and its axes, and wires the
 * date button. A BehaviorSubject holding the selected date then drives two RxJava pipelines whose
 * steps are HeatingStatsCallback instances, one relabelling and one reloading data for each new
 * date.
 */
package app.device.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.binding.ChartPageBinding;
import app.device2.ProgressFragment;
import app.ui.ClickActionListener;
import androidx.core.content.ContextCompat;
import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class HeatingRunTimeChartFragment extends ProgressFragment {
    public static final int DEFAULT_MODE = 0;
    public ChartPageBinding binding;
    public Device device;
    /**
     * Starts with the current date and time. As a BehaviorSubject it replays its latest value to
     * each new subscriber, so both pipelines in onViewCreated run once for today as soon as they
     * subscribe.
     */
    public final BehaviorSubject selectedDate = BehaviorSubject.createDefault(Calendar.getInstance());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_heating_and_run_time_bar_chart, container, false);
        // id of the view looked up last, reported when it is missing
        int id = R.id.button_date;
        // Required views are looked up one after another, and the binding is only built when all
        // are found. The first missing one leaves its id in id and falls through to the throw at
        // the end.
        MaterialButton dateButton = (MaterialButton) ViewFinder.findChildView(rootView, R.id.button_date);
        if (dateButton != null) {
            id = R.id.chart;
            BarChart chart = (BarChart) ViewFinder.findChildView(rootView, R.id.chart);
            if (chart != null) {
                id = R.id.layout_data;
                // The three layout containers are checked for presence only and are not kept in
                // the binding.
                if ((ConstraintLayout) ViewFinder.findChildView(rootView, R.id.layout_data) != null) {
                    id = R.id.layout_heat_month;
                    if ((LinearLayout) ViewFinder.findChildView(rootView, R.id.layout_heat_month) != null) {
                        id = R.id.layout_heat_yesterday;
                        if ((ConstraintLayout) ViewFinder.findChildView(rootView, R.id.layout_heat_yesterday) != null) {
                            id = R.id.layout_run_time_month;
                            if ((LinearLayout) ViewFinder.findChildView(rootView, R.id.layout_run_time_month) != null) {
                                id = R.id.text_heat_month_value;
                                TextView heatMonthValue = (TextView) ViewFinder.findChildView(rootView, R.id.text_heat_month_value);
                                if (heatMonthValue != null) {
                                    id = R.id.text_heat_yesterday_title;
                                    TextView heatYesterdayTitle = (TextView) ViewFinder.findChildView(rootView, R.id.text_heat_yesterday_title);
                                    if (heatYesterdayTitle != null) {
                                        id = R.id.text_heat_yesterday_value;
                                        TextView heatYesterdayValue = (TextView) ViewFinder.findChildView(rootView, R.id.text_heat_yesterday_value);
                                        if (heatYesterdayValue != null) {
                                            id = R.id.text_message;
                                            TextView message = (TextView) ViewFinder.findChildView(rootView, R.id.text_message);
                                            if (message != null) {
                                                id = R.id.text_run_time_month_value;
                                                TextView runTimeMonthValue = (TextView) ViewFinder.findChildView(rootView, R.id.text_run_time_month_value);
                                                if (runTimeMonthValue != null) {
                                                    // The layout's root must be a ConstraintLayout,
                                                    // since the binding is built on it and the cast
                                                    // fails otherwise.
                                                    ConstraintLayout root = (ConstraintLayout) rootView;
                                                    this.binding = new ChartPageBinding(root, dateButton, chart, heatMonthValue,
                                                            heatYesterdayTitle, heatYesterdayValue, message, runTimeMonthValue);
                                                    return root;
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
        // Example: if the chart is absent, id holds R.id.chart and the exception message names
        // that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The date button hands this fragment to a ClickActionListener with action code 27.
        this.binding.chartButton.setOnClickListener(new ClickActionListener(this, 27));
        Bundle arguments = this.getArguments();
        // The device stays null when no arguments were supplied.
        if (arguments != null) {
            this.device = (Device) arguments.getParcelable("device");
        }
        this.binding.chart.setHardwareAccelerationEnabled(true);
        // Zoom and drag work along the x axis only. Y scaling and double-tap zoom are off, so the
        // bar height scale stays fixed while the user pans horizontally.
        this.binding.chart.setScaleXEnabled(true);
        this.binding.chart.setScaleYEnabled(false);
        this.binding.chart.setDragEnabled(true);
        this.binding.chart.setDoubleTapToZoomEnabled(false);
        this.binding.chart.setNoDataText(getString(R.string.label_no_data));
        this.binding.chart.setDescription(null);
        this.binding.chart.setDrawBarShadow(false);
        this.binding.chart.setDrawGridBackground(false);
        ((Chart) this.binding.chart).setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7.0f), ConvertUtils.dp2px(6));

        Legend legend = this.binding.chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setYOffset(-4.0f);
        legend.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_normal));
        // A highlighted bar shows a DecimalValueFormatter marker built on the fragment's context.
        this.binding.chart.setMarker(new DecimalValueFormatter(requireContext()));

        XAxis xAxis = this.binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Keeps the first and last x labels inside the chart instead of letting them be cut at the
        // edges.
        xAxis.setAvoidFirstLastClipping(true);

        // Only the left axis draws values; the right one is hidden.
        this.binding.chart.getAxisRight().setEnabled(false);

        YAxis leftAxis = this.binding.chart.getAxisLeft();
        leftAxis.setMinWidth(ConvertUtils.dp2px(7.0f));
        // The date stream feeds two pipelines. Each uses distinctUntilChanged(), so a date equal to
        // the previous one does not relabel or reload.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The first pipeline maps each date through HeatingStatsCallback mode 0. Only results that
        // differ from the previous one reach the mode 0 consumer.
        untilDestroy().apply(this.selectedDate.hide().map(new HeatingStatsCallback(this, 0)).distinctUntilChanged()).subscribe(new HeatingStatsCallback(this, 0));
        // concatMapSingle waits for each date's Single to finish before starting the next, so
        // results arrive in selection order. Mode 1 handles each result and mode 2 any error, and
        // an error ends this subscription.
        untilDestroy().apply(this.selectedDate.hide().distinctUntilChanged().concatMapSingle(new HeatingStatsCallback(this, 1))).subscribe(new HeatingStatsCallback(this, 1), new HeatingStatsCallback(this, 2));
    }
}
