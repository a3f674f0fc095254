/*
 * Shows a device's electricity data as a bar chart driven by a selected date. onCreateView
 * inflates the layout and checks that each required child view exists, then builds a
 * ChartPageBinding from them; it throws if any view is absent. onViewCreated reads the device
 * argument, styles the chart and its axes, and subscribes to the date stream. dateSelector is the
 * shared state. Each date pushed to it runs through two RxJava chains, both bound to the view's
 * lifetime by the inherited untilDestroy(): one maps each date and drops repeated mapped values,
 * the other drops repeated dates and runs one Single per date.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import app.binding.ChartPageBinding;
import app.device2.ProgressFragment;
import app.ui.ClickActionListener;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ElectricityDataFragment extends ProgressFragment {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned only when every required view is found; onViewCreated uses it unchecked, so it
     * depends on onCreateView having returned normally.
     */
    public ChartPageBinding binding;
    /**
     * Read from the arguments under the key "device", which must match the key the caller used.
     */
    public Device device;
    /**
     * Seeded with a Calendar for the moment the fragment is constructed, so both chains in
     * onViewCreated get a date as soon as they subscribe, without waiting for a pick.
     */
    public final BehaviorSubject dateSelector = BehaviorSubject.createDefault(Calendar.getInstance());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_device_electricity_data, container, false);
        // id of the required view that was looked up last, reported if it is missing
        int missingId = R.id.button_date;
        // Each lookup runs only if the one before it succeeded, and the first null stops the
        // chain. For example, if chart is found but layout_current is not, missingId is
        // layout_current when the throw below is reached.
        MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_date);
        if (buttonDate != null) {
            missingId = R.id.chart;
            BarChart chart = (BarChart) ViewFinder.findChildViewById(view, R.id.chart);
            if (chart != null) {
                missingId = R.id.layout_current;
                // The four layout containers are only checked for presence; none of them is passed
                // to the binding.
                if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_current) != null) {
                    missingId = R.id.layout_data;
                    if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_data) != null) {
                        missingId = R.id.layout_recently_7;
                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_recently_7) != null) {
                            missingId = R.id.layout_yesterday;
                            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_yesterday) != null) {
                                missingId = R.id.text_message;
                                TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                                if (textMessage != null) {
                                    missingId = R.id.text_recently_7_value;
                                    TextView textRecently7Value = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.text_recently_7_value);
                                    if (textRecently7Value != null) {
                                        missingId = R.id.text_total_value;
                                        TextView textTotalValue = (TextView) ViewFinder.findChildViewById(view,
                                                R.id.text_total_value);
                                        if (textTotalValue != null) {
                                            missingId = R.id.text_total_value_title;
                                            TextView textTotalValueTitle = (TextView) ViewFinder.findChildViewById(view,
                                                    R.id.text_total_value_title);
                                            if (textTotalValueTitle != null) {
                                                missingId = R.id.text_yesterday_value;
                                                TextView textYesterdayValue = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.text_yesterday_value);
                                                if (textYesterdayValue != null) {
                                                    // The cast requires the layout's top element to be a
                                                    // ConstraintLayout.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new ChartPageBinding(root, buttonDate, chart, textMessage,
                                                            textRecently7Value, textTotalValue, textTotalValueTitle,
                                                            textYesterdayValue, 0);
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
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.chartButton.setOnClickListener(new ClickActionListener(this, 25));
        // When getArguments() is null, device stays null and any later use must allow for that.
        if (getArguments() != null) {
            device = getArguments().getParcelable("device");
        }

        // Only horizontal zoom and drag are enabled, with vertical scaling and double-tap zoom
        // off, so the Y range stays fixed while the user zooms and pans along X.
        binding.chart.setHardwareAccelerationEnabled(true);
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        // A null description hides the chart's description label.
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // dp values are converted to pixels for the device, giving extra space of 1, 2, 7 and 6 dp
        // on the left, top, right and bottom.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(6));

        Legend legend = binding.chart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setYOffset(-4f);

        // requireContext() throws IllegalStateException if the fragment is detached; during
        // onViewCreated it is attached.
        binding.chart.setMarker(new TwoDecimalValueFormatter(requireContext()));

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Keeps the first and last X labels inside the chart instead of letting them be clipped at
        // the edges.
        xAxis.setAvoidFirstLastClipping(true);

        YAxis rightAxis = binding.chart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);

        YAxis leftAxis = binding.chart.getAxisLeft();
        // Gives the left axis labels a minimum width of 7 dp.
        leftAxis.setMinWidth(ConvertUtils.dp2px(7));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // follow the selected date until the view is destroyed
        Observable dateSource = dateSelector.hide().map(new ChartDataHandler(this, 0)).distinctUntilChanged();
        untilDestroy().apply(dateSource).subscribe(new ChartDataHandler(this, 0));
        // Here distinctUntilChanged comes before the mapping, so an equal consecutive Calendar
        // starts no new Single. flatMapSingle keeps earlier Singles running, so results arrive in
        // the order they complete.
        Observable dataSource = dateSelector.hide().distinctUntilChanged().flatMapSingle(new ChartDataHandler(this, 1));
        // Results go to mode 1 and errors to mode 2. Under Rx rules an error ends this chain, so
        // later dates are not loaded.
        untilDestroy().apply(dataSource)
                .subscribe(new ChartDataHandler(this, 1), new ChartDataHandler(this, 2));
    }
}
