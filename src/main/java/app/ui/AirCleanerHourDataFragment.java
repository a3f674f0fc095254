/*
 * Shows one device reading for the current date and hour as a line chart. onCreateView inflates
 * the layout and wraps it with its chart in a binding. onViewCreated relies on that binding: it
 * configures zoom, drag, axes and the marker, then requests stats for the "device" and "key"
 * arguments. Subscription, success, failure and completion of that request go to
 * ChartDataConsumer2 and DispatchCallback instances chosen by mode number. The subscription is
 * disposed when the fragment is destroyed.
 */
package app.ui;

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
import views.ViewFinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;

public class AirCleanerHourDataFragment extends AbstractLoadingFragment {
    /**
     * Zero; it is used both as the binding's third argument and as the ChartDataConsumer2 mode for
     * the subscribe hook.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned in onCreateView; onViewCreated dereferences it, so it is only usable after the view
     * is created.
     */
    public AirCleanerHourBinding binding;

    /**
     * Read from the "key" argument in onViewCreated; stays null when the fragment has no
     * arguments.
     */
    public String chartKey;
    /**
     * Set to the current time in onViewCreated; its fields become the date and hour of the
     * request.
     */
    public Calendar calendar;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View rootView = inflater.inflate(
                R.layout.fragment_air_cleaner_data_show_hour,
                container,
                false
        );
        int id = R.id.chart;
        LineChart chart = (LineChart) ViewFinder.findChildViewById(rootView, id);
        // Fails at once with the resource name when the inflated layout has no chart view, so the
        // binding never holds a null chart.
        if (chart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)
            ));
        }
        binding = new AirCleanerHourBinding((LinearLayout) rootView, chart, DEFAULT_INDEX);
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //数据
        Bundle bundle = this.getArguments();
        if (bundle != null) chartKey = bundle.getString("key");
        //时间
        calendar = Calendar.getInstance();
        binding.chart.setHardwareAccelerationEnabled(true);
        binding.chart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so the vertical scale stays fixed while zooming along
        // time.
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);//右下角对图表的描述信息

        // 不显示图表网格背景
        binding.chart.setDrawGridBackground(false);
        binding.chart.setExtraOffsets(
                ConvertUtils.dp2px(1),
                ConvertUtils.dp2px(2),
                ConvertUtils.dp2px(7),
                ConvertUtils.dp2px(2)
        );

        binding.chart.getLegend().setWordWrapEnabled(true);

        binding.chart.setMarker(new ChartDecimalFormatter(this, this.getContext()));

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // Shifts the first and last x labels inward so they are not cut off at the chart edges.
        xAxis.setAvoidFirstLastClipping(true);

        binding.chart.getAxisRight().setEnabled(false);

        binding.chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        //加载数据
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 sends months 1 to 12; a month index of 2 is sent
        // as 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        // HOUR_OF_DAY uses the 24-hour range 0 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Bundle bundle1 = this.getArguments();
        if (bundle1 != null) {
            Device device = bundle1.getParcelable("device");

            // One-element key array; its entry is null when the "key" argument is missing.
            String[] keys = {bundle1.getString("key")};
            // Without a device no request is made, and the chart keeps its no-data text.
            if (device != null) {
                Single request = DeviceStatsApi.getOtherInfoByYear(
                        device.id,
                        year, month, day, hour, keys
                );
                // The mode 0 consumer runs when the request is subscribed, before any result
                // arrives.
                ChartDataConsumer2 progressConsumer = new ChartDataConsumer2(this, DEFAULT_INDEX);
                Single withProgress = request.doOnSubscribe(progressConsumer);
                // doFinally runs after either success or failure, so the mode 4 callback runs in
                // both cases.
                Single myObservableWrapper = withProgress.doFinally(new DispatchCallback(this, 4));

                // Mode 1 receives the result and mode 2 the error; the scope disposes the request
                // when the fragment is destroyed.
                AutoDisposeLifecycle.scopeOnDestroy(this).apply(myObservableWrapper).subscribe(new ChartDataConsumer2(this, 1), new ChartDataConsumer2(this, 2));
            }
        }
    }
}
