/*
 * Month view of a device's energy use. onCreateView checks the required views in order and builds
 * the binding. onViewCreated wires three picker buttons, styles the BarChart, and loads the
 * current month's data only if the fragment is visible to the user. loadData reads the device from
 * the "device" argument, requests energy info for a year and month, and routes subscribe, success,
 * error and completion through indexed consumer and callback objects. updateButtons clears all
 * picker selections and labels the date button with the current month.
 */
package com.fenmedex.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Date;

import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.binding.FragmentDeviceThermostatTimeBarChartMonthBinding;
import app.device.electricityprice.CallbackDispatcher;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

/**
 * Suppresses lint's warning about locale-less string formatting for the whole class.
 */
@SuppressLint("DefaultLocale")
public class FragmentDeviceElectricityDataBarChartMonth extends AbstractLoadingFragment {


    public static final int defaultValue = 0;
    /**
     * Shares its binding type with the year chart; the trailing constructor argument is 1 here and
     * 0 there.
     */
    public FragmentDeviceThermostatTimeBarChartMonthBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_electricity_data_bar_chart_month, parent, false);
        // id follows each lookup so the failure path at the end names the view that was missing.
        int id = R.id.button_current;
        Button currentButton = (Button) ViewFinder.findChildViewById(view, R.id.button_current);
        if (currentButton != null) {
            id = R.id.button_previous;
            Button previousButton = (Button) ViewFinder.findChildViewById(view, R.id.button_previous);
            if (previousButton != null) {
                id = R.id.button_select_date;
                Button selectDateButton = (Button) ViewFinder.findChildViewById(view, R.id.button_select_date);
                if (selectDateButton != null) {
                    id = R.id.chart;
                    BarChart chart = (BarChart) ViewFinder.findChildViewById(view, R.id.chart);
                    if (chart != null) {
                        id = R.id.text_message;
                        // text_message must exist, but it is not stored in the binding.
                        if ((TextView) ViewFinder.findChildViewById(view, R.id.text_message) != null) {
                            id = R.id.text_month_total;
                            TextView monthTotalText = (TextView) ViewFinder.findChildViewById(view, R.id.text_month_total);
                            if (monthTotalText != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new FragmentDeviceThermostatTimeBarChartMonthBinding(root, currentButton,
                                        previousButton, selectDateButton, chart, monthTotalText, 1);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        // Listener indices 0, 1 and 2 go to the current, previous and select-date buttons
        // respectively.
        binding.currentButton.setOnClickListener(new MonthPickerClickListener(this, 0));
        binding.previousButton.setOnClickListener(new MonthPickerClickListener(this, 1));
        binding.selectDateButton.setOnClickListener(new MonthPickerClickListener(this, 2));


        binding.chart.setHardwareAccelerationEnabled(true);
        // Horizontal zoom and drag stay on while vertical zoom is off, so bars can be panned along
        // x without their heights rescaling.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        //禁用双击画布时，进行缩放
        binding.chart.setDoubleTapToZoomEnabled(false);
        // Shown in place of bars until data is set on the chart.
        binding.chart.setNoDataText(getString(R.string.label_no_data));
        // A null description removes the chart's description label.
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);

        binding.chart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));

        binding.chart.getLegend().setWordWrapEnabled(true);
        // requireContext throws if the fragment is not attached to a context.
        binding.chart.setMarker(new TwoDecimalLabelFormatter(requireContext()));

        //x轴
        XAxis xAxisSettings = binding.chart.getXAxis();
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        // Keeps the first and last x-axis labels from being clipped at the chart edges.
        xAxisSettings.setAvoidFirstLastClipping(true);

        var yAxisRight = binding.chart.getAxisRight();
        // The right axis is turned off, so values are read only from the left axis.
        yAxisRight.setEnabled(false);

        //左侧Y轴坐标系
        YAxis yAxisSettings = binding.chart.getAxisLeft();
        yAxisSettings.setMinWidth(ConvertUtils.dp2px(7));
        yAxisSettings.enableGridDashedLine(10f, 10f, 0f);

        // Unlike the year chart, the initial load here depends on getUserVisibleHint().
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            // 月份从0开始，+1为实际月份
            int currentMonth = calendar.get(Calendar.MONTH);
            // Example: in March Calendar.MONTH gives 2, so loadData receives 3.
            loadData(calendar.get(Calendar.YEAR), currentMonth + 1);
        }

        // 设置按钮状态
        updateButtons();
        // Must follow updateButtons, which clears every selection; in the reverse order the
        // current button would end up unselected.
        binding.currentButton.setSelected(true);

    }


    /**
     * Returns silently when the arguments or the device are missing, so nothing is requested and
     * no consumer or callback runs.
     */
    public final void loadData(int year, int accurateMonth) {

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        Device device = arguments.getParcelable("device");
        if (device == null) {
            return;
        }

        Integer month = accurateMonth;
        // Passing a month selects monthly figures, whereas the year chart sends null here; the two
        // trailing arguments are null from this class.
        Single request = DeviceStatsApi.getEnergyInfo(device.deviceId, year, month, null, null);
        DeviceElectricityMonthConsumer consumer = new DeviceElectricityMonthConsumer(this, 0);
        // Consumer 0 runs on subscription, before any response arrives.
        Single peeked = request.doOnSubscribe(consumer);
        CallbackDispatcher callback = new CallbackDispatcher(this, 9);
        // Callback 9 runs after success, error or disposal alike.
        Single withCallback = peeked.doFinally(callback);
        // The subscription is scoped by AutoDisposeLifecycle; consumer 1 takes the result and
        // consumer 2 the error, so failures do not reach RxJava's global error handler.
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(withCallback)
                .subscribe(
                        new DeviceElectricityMonthConsumer(this, 1),
                        new DeviceElectricityMonthConsumer(this, 2));
    }

    public final void updateButtons() {
        binding.currentButton.setSelected(false);
        binding.previousButton.setSelected(false);
        binding.selectDateButton.setSelected(false);
        // 选择的日期
        var date = DateUtils.formatDateTime(getContext(), (new Date()).getTime(), DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
        binding.selectDateButton.setText(date);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
