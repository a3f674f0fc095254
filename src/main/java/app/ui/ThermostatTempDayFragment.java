/*
 * Shows one day of a thermostat statistic as a line chart under three date buttons. onCreateView
 * checks six required views and keeps the three buttons and the chart in a LineChartPageBinding.
 * onViewCreated attaches DatePickerClickListener kinds 0 to 2, styles the chart, loads today's
 * data if visible, and resets the buttons. loadData sends the request for a chosen date and hands
 * the result to a TaggedDispatcher and the errors to ResultConsumer.
 */
package app.ui;

import views.ViewFinder;
import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.binding.LineChartPageBinding;
import app.callbacks.DispatchCallback;
import app.util.AutoDisposeLifecycle;

import android.annotation.SuppressLint;
import android.os.Bundle;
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

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("DefaultLocale")
public class ThermostatTempDayFragment extends AbstractLoadingFragment {

    public static final int ZERO = 0;

    /**
     * Holds the three buttons and the chart; it is set in onCreateView and used without null
     * checks afterwards.
     */
    public LineChartPageBinding binding;
    public final HashMap<String, JsonNode> cache = new HashMap<>();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned root.
        View view = inflater.inflate(R.layout.fragment_thermostat_show_temp_day, container, false);
        // id of the view looked up last, reported if it is missing
        int id = R.id.buttonSelectDate;
        Button buttonSelectDate = (Button) ViewFinder.findChildViewById(view, R.id.buttonSelectDate);
        if (buttonSelectDate != null) {
            id = R.id.buttonToday;
            Button buttonToday = (Button) ViewFinder.findChildViewById(view, R.id.buttonToday);
            if (buttonToday != null) {
                id = R.id.buttonYesterday;
                Button buttonYesterday = (Button) ViewFinder.findChildViewById(view, R.id.buttonYesterday);
                if (buttonYesterday != null) {
                    id = R.id.chart;
                    LineChart chart = (LineChart) ViewFinder.findChildViewById(view, R.id.chart);
                    if (chart != null) {
                        id = R.id.text_message;
                        // text_message and textShowDay must exist, but they are only checked and
                        // are not kept in the binding.
                        if (ViewFinder.findChildViewById(view, R.id.text_message) != null) {
                            id = R.id.textShowDay;
                            if (ViewFinder.findChildViewById(view, R.id.textShowDay) != null) {
                                LinearLayout root = (LinearLayout) view;
                                // The binding is stored before the root is returned, so
                                // onViewCreated can use it; the root must be a LinearLayout.
                                binding = new LineChartPageBinding(root, buttonSelectDate, buttonToday, buttonYesterday, chart, 0);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each button gets the same listener class with its own kind, 0, 1 or 2, to tell them
        // apart.
        binding.firstButton.setOnClickListener(new DatePickerClickListener(this, 0));
        binding.secondButton.setOnClickListener(new DatePickerClickListener(this, 1));
        binding.thirdButton.setOnClickListener(new DatePickerClickListener(this, 2));

        binding.chart.setHardwareAccelerationEnabled(true);

        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);

        binding.chart.setNoDataText(getString(R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawGridBackground(false);
        binding.chart.setExtraOffsets(
                ConvertUtils.dp2px(1),
                ConvertUtils.dp2px(2f),
                ConvertUtils.dp2px(7f),
                ConvertUtils.dp2px(2f)
        );
        binding.chart.getLegend().setWordWrapEnabled(true);

        // The marker text uses this fragment as its source.
        binding.chart.setMarker(new ContextDecimalFormatter(this, getContext()));

        XAxis axisX = binding.chart.getXAxis();
        axisX.setDrawGridLines(false);
        axisX.enableGridDashedLine(10f, 10f, 0f);
        axisX.setAvoidFirstLastClipping(true);

        binding.chart.getAxisRight().setEnabled(false);

        YAxis axisL = binding.chart.getAxisLeft();
        // Keeps the left axis at least 7 dp wide.
        axisL.setMinWidth(ConvertUtils.dp2px(7f));
        axisL.enableGridDashedLine(10f, 10f, 0f);

        // Today's data loads only when the fragment is visible at view creation.
        if (getUserVisibleHint()) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            // With a zero-based month corrected by +1, 5 May is sent as 2024-style year, month 5,
            // day 5.
            int day = calendar.get(Calendar.DATE);
            loadData(year, month, day);
        }

        // Clears the selected state on all buttons before the second one is marked below;
        // reversing the order would leave nothing selected.
        updateDateSelection();
        binding.secondButton.setSelected(true);
    }

    /**
     * Month is 1-based. Nothing is requested when the arguments or the "device" entry are missing,
     * and the key defaults to "T".
     */
    public final void loadData(int year, int month, int day) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            Device device = arguments.getParcelable("device");
            String chartKey = arguments.getString("key", "T");
            if (device == null) {
                return;
            }

            // A null hour requests the whole day rather than a single hour.
            Single request = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, month, day, null, new String[]{chartKey});
            // ResultConsumer kind 0 runs on subscribe, and DispatchCallback kind 7 runs after
            // success, error or disposal.
            Single withProgress = request.doOnSubscribe(new ResultConsumer(this, 0));
            Single withFinally = withProgress.doFinally(new DispatchCallback(this, 7));
            // Success goes to TaggedDispatcher with tag 1 and the arguments, and errors go to
            // ResultConsumer kind 1.
            AutoDisposeLifecycle.scopeOnDestroy(this)
                    .apply(withFinally)
                    .subscribe(new TaggedDispatcher(1, this, arguments), new ResultConsumer(this, 1));
        }
    }


    /**
     * 更新时间选择框的状态
     */
    public final void updateDateSelection() {
        // The selected state is cleared on every button, so the caller must set the one it wants
        // afterwards.
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);
        binding.firstButton.setSelected(false);

        // The first button shows today's date in the default locale's medium style, whatever date
        // was last loaded.
        binding.firstButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

}
