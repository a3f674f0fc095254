/*
 * Serves as an RxJava Function and Consumer for the electricity screen, and mode chooses the step.
 * In mode 0, apply turns a Calendar into a date string and accept shows it in the date label. In
 * any other mode, apply requests energy statistics for the owner's device and the selected month.
 * Accept in mode 1 fills the yesterday, seven-day and total labels and redraws the bar chart from
 * the response's "x" labels and "y" values. Any other accept mode shows an error's message as a
 * toast, and every step reads and writes the owner fragment's views directly.
 */
package app.device.ui;

import android.text.format.DateUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ChartDataHandler implements Function, Consumer {

    public final int mode;
    public final ElectricityDataFragment owner;

    public ChartDataHandler(ElectricityDataFragment electricityDataFragment, int mode) {
        this.mode = mode;
        this.owner = electricityDataFragment;
    }

    @Override
    public final Object apply(final Object obj) {
        int mode = this.mode;
        final ElectricityDataFragment electricityDataFragment = this.owner;
        switch (mode) {
            case 0:
                Calendar calendar = (Calendar) obj;
                int defaultValue = ElectricityDataFragment.DEFAULT_VALUE;
                return DateUtils.formatDateTime(electricityDataFragment.getContext(), calendar.getTimeInMillis(), 65572);
            default:
                Calendar selectedMonth = (Calendar) obj;
                // Calendar.MONTH is zero-based (January is 0). The month argument comes from
                // calendarFieldPlus with an offset of 1, and the last two arguments are passed as
                // null.
                return DeviceStatsApi.getEnergyInfo(electricityDataFragment.device.deviceId, selectedMonth.get(Calendar.YEAR), CommonUtils.calendarFieldPlus(selectedMonth, Calendar.MONTH, 1), null, null);
        }
    }

    @Override
    public final void accept(final Object obj) {
        int mode = this.mode;
        final ElectricityDataFragment electricityDataFragment = this.owner;
        switch (mode) {
            case 0:
                String text = (String) obj;
                electricityDataFragment.binding.textDate.setText(text);
                return;
            case 1:
                final JsonNode jsonNode = (JsonNode) obj;
                int defaultValue = ElectricityDataFragment.DEFAULT_VALUE;
                // Jackson's path never returns null, so a missing "E_info" or a missing field
                // reads as 0 through asInt. For example, E_yday 1234 shows "12.34", while E_day7
                // 123456 shows "1235" because the seven-day and total labels drop the decimals and
                // round 1234.56 half up.
                JsonNode energyInfo = jsonNode.path("E_info");
                int asInt = energyInfo.path("E_yday").asInt();
                int asInt2 = energyInfo.path("E_day7").asInt();
                int asInt3 = energyInfo.path("E_all").asInt();
                // values are delivered in hundredths of a kWh
                ((android.widget.TextView) electricityDataFragment.binding.textYesterday).setText(String.format(Locale.getDefault(), "%.2f", Float.valueOf(((float) asInt) * 0.01f)));
                ((android.widget.TextView) electricityDataFragment.binding.textLastSevenDays).setText(String.format(Locale.getDefault(), "%.0f", Float.valueOf(((float) asInt2) * 0.01f)));
                electricityDataFragment.binding.textTotal.setText(String.format(Locale.getDefault(), "%.0f", Float.valueOf(((float) asInt3) * 0.01f)));
                final JsonNode xValues = jsonNode.path("x");
                JsonNode yValues = jsonNode.path("y");
                // A length mismatch between the "x" labels and the "y" values shows an error and
                // returns before the chart is touched, so the previous chart stays on screen.
                if (yValues == null) {
                    DeviceUtils.showInternalError(electricityDataFragment.getActivity());
                    return;
                } else if (xValues.size() != yValues.size()) {
                    CommonUtils.showErrorMessage(electricityDataFragment.getActivity());
                    return;
                } else {
                    final ArrayList dataSets = new ArrayList();
                    final ArrayList entries = new ArrayList();
                    for (int i = 0; i < yValues.size(); i++) {
                        // Each y value, in hundredths, becomes a bar at x = index, and a
                        // non-numeric entry counts as 0. For example, y[3] = 250 gives a bar of
                        // 2.5 at x = 3.
                        float energy = (float) (yValues.path(i).asDouble(0.0d) * 0.01f);
                        entries.add(new BarEntry((float) i, energy));
                    }
                    final BarDataSet barDataSetBase = new BarDataSet(entries, String.format("%s (kW·h)", electricityDataFragment.getString(R.string.text_total_electricity)));
                    // requireContext needs the fragment to be attached to supply the theme color
                    // resource.
                    barDataSetBase.setColor(androidx.core.content.ContextCompat.getColor(electricityDataFragment.requireContext(), R.color.theme_color_primary));
                    barDataSetBase.setValueTextColor(barDataSetBase.getColor());
                    barDataSetBase.setDrawValues(false);
                    dataSets.add(barDataSetBase);
                    final XAxis xAxis = electricityDataFragment.binding.barChart.getXAxis();
                    // With the single data set built here, the width is 0.5 and the grouping steps
                    // are skipped. With n ≥ 2 sets, each bar gets 1/(n+1) of a slot (1/3 for two
                    // sets), and the axis is pinned to 0..x count with centered labels.
                    final float barWidth = dataSets.size() >= 2 ? 1.0f / ((float) (dataSets.size() + 1)) : 0.5f;
                    if (dataSets.size() >= 2) {
                        xAxis.setAxisMinimum(0.0f);
                        xAxis.setAxisMaximum((float) xValues.size());
                        xAxis.setCenterAxisLabels(true);
                    }
                    // Axis labels come from "x", one per bar index.
                    xAxis.setValueFormatter(new DayAxisFormatter3(electricityDataFragment, xValues));
                    final BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(barWidth);
                    barData.setValueFormatter(new TwoDecimalAxisFormatter());
                    final YAxis axisLeft = electricityDataFragment.binding.barChart.getAxisLeft();
                    // The left axis starts at zero with whole-number steps. Its maximum is cleared
                    // so each new response rescales it.
                    axisLeft.setAxisMinimum(0.0f);
                    axisLeft.setGranularity(1.0f);
                    axisLeft.resetAxisMaximum();
                    // setData and notifyDataSetChanged must run before groupBars, which spreads
                    // out the bars of the data already on the chart.
                    electricityDataFragment.binding.barChart.setData(barData);
                    electricityDataFragment.binding.barChart.notifyDataSetChanged();
                    if (dataSets.size() >= 2) {
                        electricityDataFragment.binding.barChart.groupBars(0f, barWidth, 0.0f);
                    }
                    // fitScreen drops any zoom kept from an earlier month. The visible range is
                    // then held to at least seven bars, and the bars animate in over 1000 ms.
                    electricityDataFragment.binding.barChart.fitScreen();
                    electricityDataFragment.binding.barChart.setVisibleXRangeMinimum(7.0f);
                    electricityDataFragment.binding.barChart.animateX(1000);
                    return;
                }
            default:
                // Any accept mode other than 0 and 1 receives a Throwable and shows its localized
                // message as a toast.
                Throwable throwable = (Throwable) obj;
                int defaultValueForError = ElectricityDataFragment.DEFAULT_VALUE;
                ToastHelper.show(electricityDataFragment.requireActivity(), throwable.getLocalizedMessage());
                return;
        }
    }
}
