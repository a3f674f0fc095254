/*
 * Shows one month of a single device reading on a line chart. onCreateView inflates the layout and
 * wraps its root and chart in a binding. onViewCreated then styles the chart, reads the device and
 * reading key from the arguments, and requests data from one month ago up to now. The subscribe,
 * finish, success and error steps of that request go to MonthChartConsumer and FragmentAction
 * objects that are given this fragment.
 */
package app.ui;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.binding.AirCleanerHourBinding;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;

public class AirCleanerMonthFragment extends AbstractLoadingFragment {

    public static final int DEFAULT_INDEX = 0;

    public AirCleanerHourBinding binding;

    /**
     * Reading key taken from the "key" argument. It stays null if the fragment has no arguments.
     */
    public String deviceKey;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_month, container, false);
        LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
        // A missing chart fails at once with the resource name, instead of failing later when
        // onViewCreated uses binding.chart.
        if (chart == null) {
            String resourceName = view.getResources().getResourceName(R.id.chart);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root is cast to LinearLayout, so a layout with any other root type throws
        // ClassCastException here.
        binding = new AirCleanerHourBinding((LinearLayout) view, chart, 1);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceKey = bundle.getString("key");
        }
        binding.chart.setHardwareAccelerationEnabled(true);
        binding.chart.setScaleXEnabled(true);
        // The vertical scale stays fixed; the chart can only be zoomed and dragged sideways.
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawGridBackground(false);
        // Extra padding of 1, 2, 7 and 2 dp, converted to pixels, for the left, top, right and
        // bottom edges.
        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
        binding.chart.getLegend().setWordWrapEnabled(true);
        binding.chart.setMarker(new ThermostatDecimalFormatter(AirCleanerMonthFragment.this, getContext()));

        XAxis xAxisSettings = binding.chart.getXAxis();
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        binding.chart.getAxisRight().setEnabled(false);
        binding.chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        // The calendar starts at the current time, so startSec is now. After moving back one
        // month, endSec holds the earlier instant. Both are epoch seconds.
        Calendar calendar = java.util.Calendar.getInstance();
        long startSec = calendar.getTimeInMillis() / 1000L;
        calendar.add(Calendar.MONTH, -1);
        long endSec = calendar.getTimeInMillis() / 1000L;

        Bundle bundle1 = getArguments();
        // Without arguments or a device, the chart keeps its no-data text and nothing is
        // requested.
        if (bundle1 == null) return;
        Device device = bundle1.getParcelable("device");
        String[] keys = new String[]{getArguments().getString("key")};
        if (device == null) return;

        // The earlier time goes first: pageStart is the month-ago value and pageEnd is now, so the
        // request covers the past month.
        String pageStart = String.valueOf(endSec);
        String pageEnd = String.valueOf(startSec);
        Single<JsonNode> call = DeviceStatsApi.getOtherInfo(device.deviceId, pageStart, pageEnd, keys);
        // MonthChartConsumer type 0 runs when the request is subscribed. FragmentAction type 5
        // runs when it ends either way. Types 1 and 2 receive the result and the error.
        Single request = call.doOnSubscribe(new MonthChartConsumer(this, 0));

        Single wrapper = request.doFinally(new FragmentAction(this, 5));
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(wrapper)
                .subscribe(new MonthChartConsumer(this, 1), new MonthChartConsumer(this, 2));

    }

    public static final int DEFAULT_TYPE = 0;
}
