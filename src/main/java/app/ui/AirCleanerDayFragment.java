/*
 * Shows one day of a device statistic as a line chart, with three date buttons above it.
 * onCreateView looks up the required child views and stores them in a TimePickerDialogBinding.
 * onViewCreated then reads that binding to attach click listeners and style the chart. It loads
 * today's data if the fragment is visible, and finally resets the button states. loadData sends
 * the statistics request for a given date and hands the response to ChartDataConsumer callbacks.
 * updateDateSelection clears all three buttons' selected state and writes today's date, in the
 * medium date format, on the first button.
 */
package app.ui;

import views.ViewFinder;
import app.api.DeviceStatsApi;
import app.device2.AbstractLoadingFragment;
import app.callbacks.DispatchCallback;
import app.config.TimePickerDialogBinding;
import app.util.AutoDisposeLifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import io.reactivex.rxjava3.core.Single;
import com.github.mikephil.charting.components.XAxis;

public class AirCleanerDayFragment extends AbstractLoadingFragment {

    public static final int ZERO = 0;

    /**
     * Set only when onCreateView succeeds; onViewCreated and updateDateSelection dereference it
     * without a null check.
     */
    public TimePickerDialogBinding binding;
    /**
     * Filled from the "key" argument in onViewCreated; loadData reads the argument again instead
     * of this field.
     */
    public String deviceKey;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_day, container, false);
        // id of the view looked up last, reported if it is missing
        int id = R.id.buttonSelectDate;
        // Each lookup first records its id, so the exception below names the first view that is
        // missing. For example, if buttonToday is absent, id holds R.id.buttonToday when the loop
        // of checks falls through.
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
                        id = R.id.textShowDay;
                        TextView textShowDay = (TextView) ViewFinder.findChildViewById(view, R.id.textShowDay);
                        if (textShowDay != null) {
                            // The binding is stored in the field and its root is returned in one
                            // step; the root must be a LinearLayout or the cast fails.
                            return (binding = new TimePickerDialogBinding((LinearLayout) view, buttonSelectDate, buttonToday,
                                    buttonYesterday, chart, textShowDay, 17)).getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the recorded id goes into
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new DatePickerClickListener2(this, 0));
        ((Button) binding.secondView).setOnClickListener(new DatePickerClickListener2(this, 1));
        ((Button) binding.thirdView).setOnClickListener(new DatePickerClickListener2(this, 2));

        // Without arguments deviceKey stays null.
        if (getArguments() != null) {
            deviceKey = getArguments().getString("key");
        }

        ((LineChart) binding.fourthView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.fourthView).setScaleXEnabled(true);
        ((LineChart) binding.fourthView).setScaleYEnabled(false);
        ((LineChart) binding.fourthView).setDragEnabled(true);
        ((LineChart) binding.fourthView).setDoubleTapToZoomEnabled(false);

        ((LineChart) binding.fourthView).setNoDataText(getString(R.string.label_no_data));
        ((LineChart) binding.fourthView).setDescription(null);
        ((LineChart) binding.fourthView).setDrawGridBackground(false);
        ((LineChart) binding.fourthView).setExtraOffsets(
                ConvertUtils.dp2px(1),
                ConvertUtils.dp2px(2f),
                ConvertUtils.dp2px(7),
                ConvertUtils.dp2px(2f)
        );
        ((LineChart) binding.fourthView).getLegend().setWordWrapEnabled(true);

        ((LineChart) binding.fourthView).setMarker(new AirCleanerDecimalFormatter(this, getContext()));

        // The x axis draws no vertical grid lines, but still gets a dash pattern (10 on, 10 off,
        // phase 0). Its first and last labels are moved inward so they are not clipped.
        XAxis axisX = ((LineChart) binding.fourthView).getXAxis();
        axisX.setDrawGridLines(false);
        axisX.enableGridDashedLine(10f, 10f, 0f);
        axisX.setAvoidFirstLastClipping(true);

        ((LineChart) binding.fourthView).getAxisRight().setEnabled(false);

        ((LineChart) binding.fourthView).getAxisLeft().enableGridDashedLine(10f, 10f, 0f);

        // Data loads here only when the fragment is visible at view creation; otherwise no request
        // is sent from this method.
        if (getUserVisibleHint()) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March (2) becomes 3 before it is passed on.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            loadData(year, month, day);
        }

        // Must run before the next line: it clears the selected state on all three buttons, and
        // the next line then marks the second one.
        updateDateSelection();
        ((Button) binding.secondView).setSelected(true);
    }

    /**
     * Requests one day of statistics; month is 1-based, as built in onViewCreated.
     */
    public final void loadData(int year, int month, int day) {
        // Without arguments or a parcelable "device" no request is sent and the chart keeps what
        // it shows.
        if (getArguments() == null) {
            return;
        }
        Device device = getArguments().getParcelable("device");
        String key = getArguments().getString("key");

        if (device == null) {
            return;
        }

        // A null hour asks for the whole day; the single key from the arguments is wrapped in a
        // one-element array.
        Single request = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, month, day, null, new String[]{key});
        // The kind-0 consumer runs when the request is subscribed. doFinally then runs
        // DispatchCallback kind 3 once the Single succeeds, fails or is disposed.
        Single withProgress = request.doOnSubscribe(new ChartDataConsumer(this, 0));
        Single withFinally = withProgress.doFinally(new DispatchCallback(this, 3));
        // The Single is passed through the fragment's lifecycle scope before subscribing. Success
        // goes to ChartDataConsumer kind 1, errors to kind 2.
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .apply(withFinally)
                .subscribe(new ChartDataConsumer(this, 1), new ChartDataConsumer(this, 2));
    }


    /**
     * 更新日期选择框的状态
     */
    public final void updateDateSelection() {
        ((Button) binding.secondView).setSelected(false);
        ((Button) binding.thirdView).setSelected(false);
        ((Button) binding.firstView).setSelected(false);
        ((Button) binding.firstView).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

}
