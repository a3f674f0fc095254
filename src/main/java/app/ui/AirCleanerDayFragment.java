package app.ui;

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

import com.blankj.utilcode.util.w_2;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AirCleanerDayFragment extends AbstractLoadingFragment {

    public TimePickerDialogBinding binding;
    public String deviceKey;

    /**
     * Inflates the day layout. Any of the five required views missing throws. Unlike the
     * thermostat day screen, textShowDay is kept in the binding.
     */
    @Override
    public final View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_air_cleaner_data_show_day, container, false);
        // id of the view looked up last, reported if it is missing
        int id = R.id.buttonSelectDate;
        Button buttonSelectDate = (Button) q6.a_2.v(view, R.id.buttonSelectDate);
        if (buttonSelectDate != null) {
            id = R.id.buttonToday;
            Button buttonToday = (Button) q6.a_2.v(view, R.id.buttonToday);
            if (buttonToday != null) {
                id = R.id.buttonYesterday;
                Button buttonYesterday = (Button) q6.a_2.v(view, R.id.buttonYesterday);
                if (buttonYesterday != null) {
                    id = R.id.chart;
                    LineChart chart = (LineChart) q6.a_2.v(view, R.id.chart);
                    if (chart != null) {
                        id = R.id.textShowDay;
                        TextView textShowDay = (TextView) q6.a_2.v(view, R.id.textShowDay);
                        if (textShowDay != null) {
                            return (binding = new TimePickerDialogBinding((LinearLayout) view, buttonSelectDate, buttonToday,
                                    buttonYesterday, chart, textShowDay, 17)).getRoot();
                        }
                    }
                }
            }
        }
        // Here id is the first required view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void E() {
        F = true;
    }

    /**
     * Sets up the buttons and chart, and loads today's data only when J is true. Today is selected
     * last.
     */
    @Override
    public final void Q(View view, Bundle savedInstanceState) {
        ((Button) binding.selectDateView).setOnClickListener(new DatePickerClickListener2(this, 0));
        ((Button) binding.todayView).setOnClickListener(new DatePickerClickListener2(this, 1));
        ((Button) binding.yesterdayView).setOnClickListener(new DatePickerClickListener2(this, 2));

        // The key is read without a default, unlike the thermostat screens, which fall back to
        // "T".
        if (g_2 != null) {
            deviceKey = g_2.getString("key");
        }

        ((LineChart) binding.chartView).setHardwareAccelerationEnabled(true);
        ((LineChart) binding.chartView).setScaleXEnabled(true);
        ((LineChart) binding.chartView).setScaleYEnabled(false);
        ((LineChart) binding.chartView).setDragEnabled(true);
        ((LineChart) binding.chartView).setDoubleTapToZoomEnabled(false);

        ((LineChart) binding.chartView).setNoDataText(o(R.string.label_no_data));
        ((LineChart) binding.chartView).setDescription(null);
        ((LineChart) binding.chartView).setDrawGridBackground(false);
        ((LineChart) binding.chartView).l(
                w_2.c(1),
                w_2.c(2f),
                w_2.c(7),
                w_2.c(2f)
        );
        ((LineChart) binding.chartView).getLegend().u = true;

        ((LineChart) binding.chartView).setMarker(new AirCleanerDecimalFormatter(this, i()));

        a4.i_2 axisX = ((LineChart) binding.chartView).getXAxis();
        axisX.s = false;
        axisX.c();
        axisX.G = true;

        ((LineChart) binding.chartView).getAxisRight().a = false;

        ((LineChart) binding.chartView).getAxisLeft().c();

        if (J) {
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero. December gives 11 + 1 = 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            loadData(year, month, day);
        }

        // This clears all three buttons, so Today must be selected after it.
        updateDateSelection();
        ((Button) binding.todayView).setSelected(true);
    }

    /**
     * Asks for one day of stats with a null hour. Without arguments or a device nothing is sent.
     */
    public final void loadData(int year, int month, int day) {
        if (g_2 == null) {
            return;
        }
        Device device = g_2.getParcelable("device");
        String key = g_2.getString("key");

        if (device == null) {
            return;
        }

        // Only one key is requested, so the reply holds a single series.
        rc.f_2 request = DeviceStatsApi.getOtherInfoByYear(device.deviceId, year, month, day, null, new String[]{key});
        vc.a_2.l_2 emptyAction = vc.a_2.d;
        bd.p_2 withProgress = new bd.p_2<>(request, new AirCleanerDayConsumer(this, 0), emptyAction, emptyAction);
        bd.e_2 withFinally = new bd.e_2<>(withProgress, new DispatchCallback(this, 3));
        AutoDisposeLifecycle.scopeOnDestroy(this)
                .a(withFinally)
                .d(new AirCleanerDayConsumer(this, 1), new AirCleanerDayConsumer(this, 2));
    }


    /**
     * 更新日期选择框的状态
     */
    public final void updateDateSelection() {
        ((Button) binding.todayView).setSelected(false);
        ((Button) binding.yesterdayView).setSelected(false);
        ((Button) binding.selectDateView).setSelected(false);
        ((Button) binding.selectDateView).setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
    }

}
