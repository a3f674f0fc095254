/*
 * Shows one month of a thermostat reading on a line chart with three period buttons. onCreateView
 * checks that each required view exists and builds the binding. onViewCreated gives each button a
 * PeriodSelectListener, styles the chart, loads the current month when the fragment is visible to
 * the user, and resets the button label and selection. loadTemperatures requests one month of
 * readings for the device in the arguments; ReloadConsumer, FragmentAction and TaggedDispatcher
 * objects receive the subscribe, finish, error and success steps.
 */
package app.ui;

import actions.FragmentAction;
import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.binding.LineChartPageBinding;
import app.util.AutoDisposeLifecycle;
import views.ViewFinder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;

@SuppressLint("DefaultLocale")
public class ThermostatTempMonthFragment extends AbstractLoadingFragment {

    public static final int DEFAULT_INDEX = 0;

    public LineChartPageBinding binding;

    public final HashMap<String, JsonNode> nodeCache = new HashMap<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thermostat_show_temp_month, container, false);
        // id of the view that is checked next, reported if it is missing
        int missingId = R.id.buttonCurrent;
        Button buttonCurrent = (Button) ViewFinder.findChildViewById(view, R.id.buttonCurrent);
        if (buttonCurrent != null) {
            missingId = R.id.buttonPrevious;
            Button buttonPrevious = (Button) ViewFinder.findChildViewById(view, R.id.buttonPrevious);
            if (buttonPrevious != null) {
                missingId = R.id.buttonSelectDate;
                Button buttonSelectDate = (Button) ViewFinder.findChildViewById(view, R.id.buttonSelectDate);
                if (buttonSelectDate != null) {
                    missingId = R.id.chart;
                    LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
                    if (chart != null) {
                        missingId = R.id.text_message;
                        // text_message and textShowMonth only have to exist; they are not passed
                        // to the binding.
                        if (ViewFinder.findChildViewById(view, R.id.text_message) != null) {
                            missingId = R.id.textShowMonth;
                            if (ViewFinder.findChildViewById(view, R.id.textShowMonth) != null) {
                                LinearLayout root = (LinearLayout) view;
                                // The root is cast to LinearLayout, so a layout with a different
                                // root type would throw here.
                                binding = new LineChartPageBinding(root, buttonCurrent, buttonPrevious, buttonSelectDate, chart, 1);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup fails. missingId then names the first absent view in
        // checking order, for example R.id.chart when all three buttons exist but the chart does
        // not.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each button gets its own listener index: thirdButton 0, firstButton 1, secondButton 2.
        binding.thirdButton.setOnClickListener(new PeriodSelectListener(this, DEFAULT_INDEX));
        binding.firstButton.setOnClickListener(new PeriodSelectListener(this, DEFAULT_INDEX + 1));
        binding.secondButton.setOnClickListener(new PeriodSelectListener(this, DEFAULT_INDEX + 2));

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

        binding.lineChart.setMarker(new ElectricityDecimalFormatter(ThermostatTempMonthFragment.this, getContext()));

        XAxis xAxisSettings = binding.lineChart.getXAxis();
        xAxisSettings.setDrawGridLines(false);
        xAxisSettings.enableGridDashedLine(10f, 10f, 0f);
        xAxisSettings.setAvoidFirstLastClipping(true);

        binding.lineChart.getAxisRight().setEnabled(false);
        binding.lineChart.getAxisLeft().setMinWidth(ConvertUtils.dp2px(7));
        binding.lineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        // Data loads here only while the fragment is visible to the user; otherwise the chart
        // keeps its no-data text.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months count from 0, so 1 is added to get a 1-based month. For example,
            // index 2 becomes 3.
            loadTemperatures(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
        // refreshDateLabel clears every button's selection, so firstButton must be selected after
        // it, not before.
        refreshDateLabel();
        binding.firstButton.setSelected(true);
    }

    /**
     * Takes a 1-based month. It returns without a request if the arguments or the device are
     * missing. The reading key falls back to "T" when the arguments have none.
     */
    public final void loadTemperatures(int year, int month) {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        Device device = bundle.getParcelable("device");
        String key = bundle.getString("key", "T");
        if (device == null) {
            return;
        }
        String[] keys = new String[]{key};

        Single<JsonNode> call = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, month, null, null, keys);
        // ReloadConsumer type 0 runs on subscribe and FragmentAction type 9 runs after success or
        // error. TaggedDispatcher type 3 gets the JSON together with the arguments bundle, and
        // ReloadConsumer type 1 gets the error.
        Single request = call.doOnSubscribe(new ReloadConsumer(this, 0));
        Single wrapper = request.doFinally(new FragmentAction(this, 9));
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(wrapper)
                .subscribe(new TaggedDispatcher(3, this, bundle), new ReloadConsumer(this, 1));
    }

    /**
     * Resets the period buttons. All three lose their selection, and thirdButton shows the current
     * month and year with an abbreviated month name and no day.
     */
    public final void refreshDateLabel() {
        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        String dateLabel = DateUtils.formatDateTime(getContext(), (new Date()).getTime(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
        binding.thirdButton.setText(dateLabel);
    }
}
