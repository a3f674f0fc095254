/*
 * Shows a line chart of one device statistic over the past seven days. onCreateView inflates the
 * layout and wraps its chart in a binding. onViewCreated then sets the chart's zoom, axes and
 * marker. When the arguments carry a device, it asks DeviceStatsApi for the range from seven days
 * ago to now and subscribes with consumers bound to this fragment. The subscription is scoped to
 * the fragment's destroy event, and the finally callback runs after success, error or disposal.
 */
package app.ui;

import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.api.DeviceStatsApi;
import app.binding.AirCleanerHourBinding;
import app.callbacks.DispatchCallback;
import app.device2.AbstractLoadingFragment;
import app.util.AutoDisposeLifecycle;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;

public class AirCleanerWeekDataFragment extends AbstractLoadingFragment {
    public static final int DEFAULT_TYPE;
    public AirCleanerHourBinding binding;
    public String deviceKey;

    static {
        DEFAULT_TYPE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_week, container, false);
        // id is kept only so the exception below can name the missing view's resource.
        int id = R.id.chart;
        LineChart lineChart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
        if (lineChart != null) {
            // The layout root is cast to LinearLayout, so changing the root type in the layout XML
            // fails here with ClassCastException.
            this.binding = new AirCleanerHourBinding((LinearLayout) view, lineChart, 2);
            return this.binding.getRoot();
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Arguments are null when the fragment was created without a bundle; deviceKey then stays
        // null and no request is made further down.
        if (this.getArguments() != null) {
            this.deviceKey = this.getArguments().getString("key");
        }
        binding.chart.setHardwareAccelerationEnabled(true);
        // Only horizontal zoom and drag are on, so the user can stretch the week along the time
        // axis while the value scale stays fixed.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawGridBackground(false);
        // The offsets are left, top, right and bottom, converted from dp to pixels so the padding
        // looks the same on every screen density.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
        binding.chart.getLegend().setWordWrapEnabled(true);
        binding.chart.setMarker(new TempYearValueFormatter(this, getContext()));
        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        Calendar instance = Calendar.getInstance();
        // Dividing by 1000 sends epoch seconds; for example 1,234,567 ms becomes 1,234 s and the
        // remainder is dropped.
        long end = instance.getTimeInMillis() / 1000;
        // Subtracting 7 days of the year rolls back across month and year
        // boundaries, so start is always seven calendar days before end.
        instance.add(Calendar.DAY_OF_YEAR, -7);
        // start and end normally differ by 604,800 seconds, but across a daylight-saving change
        // Calendar keeps the wall-clock time, so the gap is one hour more or less.
        long start = instance.getTimeInMillis() / 1000;
        if (this.getArguments() != null) {
            Device device = (Device) this.getArguments().getParcelable("device");
            // The "key" argument is read again here; when the bundle has no such key the array
            // holds a single null.
            String[] keys = {this.getArguments().getString("key")};
            if (device != null) {
                // Request the last seven days and feed them to the chart until the fragment goes away
                Single request = DeviceStatsApi.getOtherInfo(device.deviceId, String.valueOf(start), String.valueOf(end), keys);
                YearChartConsumer onData = new YearChartConsumer(this, 0);
                Single withData = request.doOnSubscribe(onData);
                DispatchCallback onFinish = new DispatchCallback(this, 6);
                Single withFinish = withData.doFinally(onFinish);
                // The first consumer receives the response and the second receives any error;
                // without a device parcel nothing is subscribed.
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(withFinish).subscribe(new YearChartConsumer(this, 1), new YearChartConsumer(this, 2));
            }
        }
    }
}
