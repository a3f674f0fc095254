/*
 * Shows a line chart of one device statistic for a calendar year, with three buttons to choose the
 * year. onCreateView checks that every required view exists before building the binding.
 * onViewCreated wires the buttons to YearSelectClickListener, sets up the chart and loads the
 * current year when the page is visible. loadYearData sends the yearly request with consumers
 * bound to this fragment, scoped to its destroy event. updateYearLabel clears the selection on all
 * three buttons and labels one of them with the present year.
 */
package app.ui;

import views.ViewFinder;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceStatsApi;
import app.binding.LineChartPageBinding;
import app.callbacks.DispatchCallback;
import app.device2.AbstractLoadingFragment;
import app.util.AutoDisposeLifecycle;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint({"DefaultLocale"})
public class ThermostatYearDataFragment extends AbstractLoadingFragment {
    public static final int DEFAULT_TYPE;
    public LineChartPageBinding binding;
    public final HashMap<String, JsonNode> responseCache = new HashMap<>();

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat_show_temp_year, container, false);
        // id is moved to each view's id before its lookup, so the exception names the first view
        // that is missing.
        int id = R.id.buttonCurrent;
        Button firstButton = (Button) ViewFinder.findChildViewById(view, R.id.buttonCurrent);
        if (firstButton != null) {
            id = R.id.buttonPrevious;
            Button secondButton = (Button) ViewFinder.findChildViewById(view, R.id.buttonPrevious);
            if (secondButton != null) {
                id = R.id.buttonSelectDate;
                Button thirdButton = (Button) ViewFinder.findChildViewById(view, R.id.buttonSelectDate);
                if (thirdButton != null) {
                    id = R.id.chart;
                    LineChart lineChart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
                    if (lineChart != null) {
                        id = R.id.text_message;
                        TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.textShowYear;
                            TextView textShowYear = (TextView) ViewFinder.findChildViewById(view, R.id.textShowYear);
                            if (textShowYear != null) {
                                // The layout root must be a LinearLayout, or this cast throws
                                // ClassCastException.
                                LinearLayout root = (LinearLayout) view;
                                this.binding = new LineChartPageBinding(root, firstButton, secondButton, thirdButton, lineChart, 2);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The three buttons share one listener class, with kinds 0, 1 and 2 telling them apart.
        binding.thirdButton.setOnClickListener(new YearSelectClickListener(this, 0));
        binding.firstButton.setOnClickListener(new YearSelectClickListener(this, 1));
        binding.secondButton.setOnClickListener(new YearSelectClickListener(this, 2));
        binding.lineChart.setHardwareAccelerationEnabled(true);
        binding.lineChart.setScaleXEnabled(true);
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setDragEnabled(true);
        binding.lineChart.setDoubleTapToZoomEnabled(false);
        binding.lineChart.setNoDataText(getString(R.string.label_no_data));
        binding.lineChart.setDescription(null);
        binding.lineChart.setDrawGridBackground(false);
        binding.lineChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
        binding.lineChart.getLegend().setWordWrapEnabled(true);
        // The marker is built with this fragment and its context, so it can read the fragment's
        // state when a point is tapped.
        binding.lineChart.setMarker(new YearValueFormatter(this, getContext()));
        XAxis xAxis = binding.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        binding.lineChart.getAxisRight().setEnabled(false);
        YAxis axisLeft = binding.lineChart.getAxisLeft();
        // A minimum left-axis width of 7 dp keeps the plot from shifting sideways when the labels
        // change length between years.
        axisLeft.setMinWidth(ConvertUtils.dp2px(7));
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        // Data loads only while the fragment's user-visible hint is true; a hidden page makes no
        // request here.
        if (getUserVisibleHint()) {
            loadYearData(Calendar.getInstance().get(Calendar.YEAR));
        }
        // updateYearLabel clears every button's selection, so the first button must be selected
        // after it or it would be cleared again.
        updateYearLabel();
        binding.firstButton.setSelected(true);
    }

    // year is a four-digit calendar year such as the value of Calendar.YEAR. Nothing is requested
    // when the arguments or the device parcel are missing.
    public final void loadYearData(int year) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Device device = (Device) arguments.getParcelable("device");
            // Bundle.getString with a default gives "T" when the key is absent or holds null, so
            // the key array never holds null.
            String key = arguments.getString("key", "T");
            if (device != null) {
                String[] keys = {key};
                // Request the year's data and feed it to the chart until the fragment goes away
                Single request = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, null, null, null, keys);
                RefreshOrErrorConsumer onData = new RefreshOrErrorConsumer(this, 0);
                Single withData = request.doOnSubscribe(onData);
                DispatchCallback onFinish = new DispatchCallback(this, 10);
                Single withFinish = withData.doFinally(onFinish);
                // TaggedDispatcher receives the response together with the arguments bundle, and
                // the second RefreshOrErrorConsumer receives any error.
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(withFinish).subscribe(new TaggedDispatcher(4, this, arguments), new RefreshOrErrorConsumer(this, 1));
            }
        }
    }

    public final void updateYearLabel() {
        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        // The label formats the present date with "yyyy", so it shows this year whichever year was
        // loaded last, for example four digits such as 2xxx in the default locale.
        binding.thirdButton.setText(new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date()));
    }
}
