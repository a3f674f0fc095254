/*
 * Drives the month view of StartUpTimeBarChartFragment as both an RxJava Function and Consumer,
 * with the constructor's index choosing the role. As a Function, index 0 turns a Calendar into the
 * month label and any other index turns it into the DeviceStatsApi request for that month; as a
 * Consumer, index 0 shows the label, index 1 fills the three totals and the bar chart from the
 * reply, and other indices toast the error.
 */
package app.device.ui;

import android.os.BaseBundle;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;
import app.api.DeviceStatsApi;
import app.ui.CommonUtils;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class TrendChartCallback implements Function, Consumer {
    public final int index;
    public final StartUpTimeBarChartFragment fragment;

    public TrendChartCallback(StartUpTimeBarChartFragment startUpTimeBarChartFragment, int index) {
        this.index = index;
        this.fragment = startUpTimeBarChartFragment;
    }

    @Override
    public void accept(Object obj) {
        switch (index) {
            case 0:
                fragment.binding.textDate.setText((String) obj);
                break;
            case 1: {
                JsonNode node = (JsonNode) obj;
                int flag = StartUpTimeBarChartFragment.DEFAULT_FLAG;
                // Keys are read as spelled; each total is the first element of its array, and a
                // missing key or element reads as 0.
                JsonNode turnInfo = node.path("trun_info");
                JsonNode yesterday = turnInfo.path("TRUN_yday");
                JsonNode lastWeek = turnInfo.path("TRUN_day7");
                JsonNode total = turnInfo.path("TRUN_all");
                // seconds shown as hours
                ((android.widget.TextView) fragment.binding.textYesterday).setText(String.format(Locale.getDefault(), "%.2f",
                        Float.valueOf(yesterday.path(0).asInt() / 3600.0F)));
                ((android.widget.TextView) fragment.binding.textLastWeek).setText(String.format(Locale.getDefault(), "%.2f",
                        Float.valueOf(lastWeek.path(0).asInt() / 3600.0F)));
                // Same seconds-to-hours step: a TRUN_all of [7200] shows 2.00 and [5400] shows
                // 1.50, with the locale's decimal mark.
                fragment.binding.textTotal.setText(String.format(Locale.getDefault(), "%.2f",
                        Float.valueOf(total.path(0).asInt() / 3600.0F)));
                BaseBundle arguments = fragment.getArguments();
                // The totals above are set even without arguments; only the chart needs them, for
                // its dataset label.
                if (arguments != null) {
                    JsonNode xValues = node.path("x");
                    JsonNode yValues = node.path("y");
                    ArrayList dataSets = new ArrayList<>();
                    JsonNode lowValues = yValues.path("low");
                    if (lowValues == null) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                    } else if (xValues.size() != lowValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                    } else {
                        ArrayList entries = new ArrayList<>();
                        for (int i = 0; i < lowValues.size(); i++) {
                            // Bar i sits at x = i, which lets DayAxisFormatter map a position
                            // back to xValues.
                            float value = CommonUtils.parseFloatAt(lowValues, i);
                            entries.add(new BarEntry(i, value));
                        }
                        // The legend label comes from the low_title argument, falling back to the
                        // start-up-time string.
                        BarDataSet dataSet = new BarDataSet(entries, arguments.getString("low_title",
                                fragment.getString(R.string.text_start_up_time)));
                        dataSet.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
                        dataSet.setValueTextColor(dataSet.getColor());
                        dataSet.setDrawValues(false);
                        dataSets.add(dataSet);
                        XAxis xAxis = fragment.binding.barChart.getXAxis();
                        float barWidth;
                        // Two or more sets would be grouped with width 1/(n+1), e.g. 2 sets give
                        // 1/3, and centered labels over 0..xValues.size(); a single set, as built
                        // here, uses width 0.5.
                        if (dataSets.size() >= 2) {
                            barWidth = 1.0F / (dataSets.size() + 1);
                            xAxis.setAxisMinimum(0.0F);
                            xAxis.setAxisMaximum(xValues.size());
                            xAxis.setCenterAxisLabels(true);
                        } else {
                            barWidth = 0.5F;
                        }
                        xAxis.setValueFormatter(new DayAxisFormatter(fragment, xValues));
                        BarData barData = new BarData(dataSets);
                        barData.setValueTextSize(10f);
                        barData.setBarWidth(barWidth);
                        YAxis axisLeft = fragment.binding.barChart.getAxisLeft();
                        // The y axis starts at 0 with whole-number steps, and its maximum is
                        // recomputed from the new data.
                        axisLeft.setAxisMinimum(0.0F);
                        axisLeft.setGranularity(1.0F);
                        axisLeft.resetAxisMaximum();
                        fragment.binding.barChart.setData(barData);
                        fragment.binding.barChart.notifyDataSetChanged();
                        // fitScreen resets any zoom from the previous month, and the minimum
                        // visible range of 7 keeps at least seven x units in view when zooming in.
                        fragment.binding.barChart.fitScreen();
                        fragment.binding.barChart.setVisibleXRangeMinimum(7.0F);
                        fragment.binding.barChart.animateX(1000);
                    }
                }
                break;
            }
            default:
                Throwable th = (Throwable) obj;
                int defaultFlag = StartUpTimeBarChartFragment.DEFAULT_FLAG;
                ToastHelper.show(fragment.requireActivity(), th.getLocalizedMessage());
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (index) {
            case 0:
                Calendar calendar = (Calendar) obj;
                int flag = StartUpTimeBarChartFragment.DEFAULT_FLAG;
                // Formats as abbreviated month and year with no day of month, in the context's
                // locale.
                return DateUtils.formatDateTime(fragment.getContext(), calendar.getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR);
            default:
                Calendar month = (Calendar) obj;
                // Calendar.get(1) is YEAR and get(2) is the zero-based MONTH, so January is sent
                // as 1.
                return DeviceStatsApi.getDevTurnInfo(fragment.device.deviceId, month.get(1), month.get(2) + 1, -1, -1, -1);
        }
    }
}
