/*
 * Shows the current hour of a device statistic as a line chart. onCreateView checks that the chart
 * and two text views exist and stores them in an ActivityDeviceSensorKP7C3Binding. onViewCreated
 * reads the clock once, styles the chart and sends a single request for that year, month, day and
 * hour. The response goes to a TaggedDispatcher, and subscription and errors go to
 * HourDataConsumer. Unlike the day fragments, the request is sent whether or not the fragment is
 * visible.
 */
package app.ui;

import views.ViewFinder;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.callbacks.DispatchCallback;
import app.util.AutoDisposeLifecycle;
import layouts.ActivityDeviceSensorKP7C3Binding;

import java.util.Calendar;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("DefaultLocale")
public class ThermostatHourFragment extends AbstractLoadingFragment {

    public static final int ZERO = 0;

    /**
     * Assigned in onCreateView; onViewCreated uses it without a null check.
     */
    public ActivityDeviceSensorKP7C3Binding binding;
    /**
     * Set once in onViewCreated, so the requested hour is the one current when the view was
     * created.
     */
    public Calendar calendar;
    public final HashMap<String, JsonNode> cache = new HashMap<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching; the fragment framework adds the returned view.
        View view = inflater.inflate(R.layout.fragment_thermostat_show_temp_hour, container, false);
        // id of the view looked up last, reported if it is missing
        int id = R.id.chart;
        LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
        if (chart != null) {
            id = R.id.text_message;
            TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
            if (textMessage != null) {
                id = R.id.textShowHour;
                TextView textShowHour = (TextView) ViewFinder.findChildViewById(view, R.id.textShowHour);
                if (textShowHour != null) {
                    // The binding is stored and its root returned together; the root must be a
                    // LinearLayout.
                    return (binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, chart, textMessage,
                            textShowHour, 18)).getRoot();
                }
            }
        }
        // Reached only when a required view was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first: the date and hour below are read from this instance.
        calendar = Calendar.getInstance();

        binding.chartView.setHardwareAccelerationEnabled(true);

        binding.chartView.setScaleXEnabled(true);
        binding.chartView.setScaleYEnabled(false);
        binding.chartView.setDragEnabled(true);
        binding.chartView.setDoubleTapToZoomEnabled(false);

        binding.chartView.setNoDataText(getString(R.string.label_no_data));
        binding.chartView.setDescription(null);
        binding.chartView.setDrawGridBackground(false);
        // The extra offsets are left 1 dp, top 2 dp, right 7 dp and bottom 2 dp, converted to
        // pixels.
        binding.chartView.setExtraOffsets(
                ConvertUtils.dp2px(1),
                ConvertUtils.dp2px(2f),
                ConvertUtils.dp2px(7f),
                ConvertUtils.dp2px(2f)
        );
        binding.chartView.getLegend().setWordWrapEnabled(true);

        // The marker formats highlighted values with the fragment's "decimal_count" argument.
        binding.chartView.setMarker(new ThermostatHourDecimalFormatter(this, getContext()));

        XAxis axisX = binding.chartView.getXAxis();
        axisX.setDrawGridLines(false);
        axisX.enableGridDashedLine(10f, 10f, 0f);
        axisX.setAvoidFirstLastClipping(true);

        binding.chartView.getAxisRight().setEnabled(false);

        YAxis axisL = binding.chartView.getAxisLeft();
        // A 7 dp minimum width keeps the left axis from shrinking when its labels are short.
        axisL.setMinWidth(ConvertUtils.dp2px(7f));
        axisL.enableGridDashedLine(10f, 10f, 0f);


        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; December (11) is sent as 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // 读取当前小时数字
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Device device = arguments.getParcelable("device");
            // Falls back to "T" when the arguments have no "key".
            String chartKey = arguments.getString("key", "T");
            // Without a device no request is sent and the chart keeps its no-data text.
            if (device == null) {
                return;
            }
            // Unlike the day fragments, the hour is passed, so the request covers that single
            // hour.
            Single request = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, month, day, hour, new String[]{chartKey});
            // HourDataConsumer kind 0 shows progress on subscribe, and DispatchCallback kind 8
            // runs after success, error or disposal.
            Single withProgress = request.doOnSubscribe(new HourDataConsumer(this, 0));
            Single withFinally = withProgress.doFinally(new DispatchCallback(this, 8));
            // Success goes to TaggedDispatcher with tag 2 and the arguments. Errors go to
            // HourDataConsumer kind 1, which shows the error message.
            AutoDisposeLifecycle.scopeOnDestroy(this)
                    .apply(withFinally)
                    .subscribe(new TaggedDispatcher(2, this, arguments), new HourDataConsumer(this, 1));
        }
    }
}
