/*
 * Shows one year of a device's usage in a bar chart, with three buttons for choosing the year.
 * onCreateView looks up the required views and builds the binding. onViewCreated wires the buttons
 * to YearPickerClickListener2, configures the chart, requests the current year through loadYear
 * and then resets the buttons. loadYear reads the device from the fragment arguments and
 * subscribes to DeviceStatsApi.getDevTurnInfo, handing subscription, result and error to
 * YearStatsConsumer instances and the final step to a FragmentAction. Every method after
 * onCreateView relies on the binding field it sets.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.ProgressFragment;
import app.binding.FragmentDeviceThermostatTimeBarChartMonthBinding;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class FragmentDeviceThermostatTimeBarChartYear extends ProgressFragment {

    public static final int DEFAULT_MODE = 0;

    /**
     * Null until onCreateView completes. onViewCreated, updateYearButtons and resetButtons all
     * dereference it, so they can only run after that.
     */
    public FragmentDeviceThermostatTimeBarChartMonthBinding binding;

    /**
     * Does nothing when the fragment has no arguments or the arguments hold no "device"
     * Parcelable. In that case no request is made and the chart stays as it was.
     */
    public final void loadYear(int year) {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            return;
        }

        final Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // Request the yearly usage; subscription, result and error are handled by YearStatsConsumer
        Single request = DeviceStatsApi.getDevTurnInfo(device.deviceId, year, -1, -1, -1, -1);
        YearStatsConsumer onSubscribe = new YearStatsConsumer(this, 0);
        Single withSubscribe = request.doOnSubscribe(onSubscribe);
        FragmentAction finallyAction = new FragmentAction(this, 13);
        Single withFinally = withSubscribe.doFinally(finallyAction);
        // The doOnSubscribe and doFinally callbacks are attached before untilDestroy() wraps the
        // chain. Nothing is requested until subscribe, where consumer 1 receives the result and
        // consumer 2 the error.
        untilDestroy().apply(withFinally).subscribe(new YearStatsConsumer(this, 1), new YearStatsConsumer(this, 2));
    }

    /**
     * Clears the selected state of all three buttons, then labels buttonCurrent with the current
     * year. The year is formatted as four digits from the device clock in the default locale. A
     * caller that wants a button highlighted must select it after this call.
     */
    public final void updateYearButtons() {
        binding.buttonSelectDate.setSelected(false);
        binding.buttonPrevious.setSelected(false);
        binding.buttonCurrent.setSelected(false);


        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String dateY = simpleDateFormat.format(new Date());
        binding.buttonCurrent.setText(dateY);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToParent false, so the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_device_thermostat_time_bar_cart_year, container, false);

        // Holds the ID currently being looked up, so when a lookup returns null the exception
        // below names the first missing view.
        int id;
        id = R.id.bar_chart;
        BarChart barChart = ViewFinder.findChildViewById(view, R.id.bar_chart);
        if (barChart != null) {
            id = R.id.button_current;
            Button buttonCurrent = ViewFinder.findChildViewById(view, R.id.button_current);
            if (buttonCurrent != null) {
                id = R.id.button_previous;
                Button buttonPrevious = ViewFinder.findChildViewById(view, R.id.button_previous);
                if (buttonPrevious != null) {
                    id = R.id.button_select_date;
                    Button buttonSelectDate = ViewFinder.findChildViewById(view, R.id.button_select_date);
                    if (buttonSelectDate != null) {
                        id = R.id.text_message;
                        TextView textMessage = ViewFinder.findChildViewById(view, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.text_total;
                            TextView textTotal = ViewFinder.findChildViewById(view, R.id.text_total);
                            if (textTotal != null) {
                                // The layout root must be a LinearLayout; any other root type
                                // makes this cast throw.
                                LinearLayout linearchart = ((LinearLayout) view);
                                binding = new FragmentDeviceThermostatTimeBarChartMonthBinding(linearchart, barChart, buttonCurrent, buttonPrevious, buttonSelectDate, textTotal, 2);
                                return linearchart;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.buttonCurrent.setOnClickListener(new YearPickerClickListener2(this, 0));
        binding.buttonPrevious.setOnClickListener(new YearPickerClickListener2(this, 1));
        binding.buttonSelectDate.setOnClickListener(new YearPickerClickListener2(this, 2));

        // Horizontal zoom and drag are allowed, but vertical zoom and double-tap zoom are not, so
        // the user can only stretch and pan along the x axis.
        binding.barChart.setHardwareAccelerationEnabled(true);
        binding.barChart.setScaleXEnabled(true);
        binding.barChart.setScaleYEnabled(false);
        binding.barChart.setDragEnabled(true);
        binding.barChart.setDoubleTapToZoomEnabled(false);
        binding.barChart.setNoDataText(getString(R.string.label_no_data));
        binding.barChart.setDescription(null);
        binding.barChart.setDrawBarShadow(false);
        binding.barChart.setDrawGridBackground(false);
        // Extra chart padding in dp, converted to pixels: left 1, top 2, right 7, bottom 2.
        binding.barChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));


        binding.barChart.getLegend().setWordWrapEnabled(true);

        binding.barChart.setMarker(new TwoDecimalContextFormatter(getContext()));

        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);

        binding.barChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = binding.barChart.getAxisLeft();
        leftAxis.setMinWidth(ConvertUtils.dp2px(7f));
        // Dashes are 10 long with 10 spacing and no phase offset.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        // Read from the device clock in the default time zone.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        loadYear(currentYear);
        updateYearButtons();
        // Must come after updateYearButtons, which clears every button's selection and would
        // otherwise undo this highlight.
        binding.buttonSelectDate.setSelected(true);
    }

    /**
     * Returns all three buttons to unselected and refreshes the current-year label.
     */
    public final void resetButtons() {
        updateYearButtons();
    }
}
