/*
 * RxJava consumer for AirCleanerMonthFragment's month request, whose mode picks its role. Mode 0
 * shows progress on subscribe, mode 1 draws the response, and any other mode toasts the error. The
 * response's "x" array labels the points, and "y"[0]."value" holds the readings. Arrays of equal,
 * non-zero length become one smooth line whose x labels come from "x" by index.
 */
package app.ui;

import app.device.ColorPalette;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import com.orhanobut.logger.Logger;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public final class MonthChartConsumer implements Consumer {
    public final int mode;
    public final AirCleanerMonthFragment fragment;

    public MonthChartConsumer(AirCleanerMonthFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }

    @Override
    public final void accept(Object param) {
        int i = mode;
        AirCleanerMonthFragment f = fragment;
        switch (i) {
            case 0:
                f.showProgress();
                return;
            case 1: {
                JsonNode rspMonth = (JsonNode) param;

                Logger.d("rspMonth:" + rspMonth);

                // Clears old data first, so an empty or mismatched response leaves the chart
                // empty, not stale.
                f.binding.chart.clear();

                ArrayList dataSets = new ArrayList<>();
                // path yields a missing node instead of throwing when keys are absent, and a
                // missing node has size 0.
                JsonNode yValues = rspMonth.path("y").path(0).path("value");
                JsonNode xValues = rspMonth.path("x"); // 使用xValues作为数据点数量参考

                if (xValues == null || yValues == null) {
                    DeviceUtils.showInternalError(f.getActivity());
                } else if (xValues.size() <= 0 && yValues.size() <= 0) {

                } else if (xValues.size() != yValues.size()) {
                    // For example, 30 labels with 29 values gives this error and no chart.
                    CommonUtils.showErrorMessage(f.getActivity());
                } else {
                    // 设置X轴格式化器
                    f.binding.chart.getXAxis().setValueFormatter(new JsonIndexAxisFormatter(xValues));

                    // 创建Entry列表
                    ArrayList<Entry> entries = new ArrayList<Entry>();
                    // Point j is placed at x = j, matching the label index; a value that cannot be
                    // read as a number becomes 0.
                    for (int j = 0; j < yValues.size(); j++) {
                        double value2 = yValues.path(j).asDouble(0.0);
                        entries.add(new Entry((float) j, (float) value2));
                    }

                    // 创建数据集
                    String str = "";
                    // Picks the legend label from the fragment's device key; keys not listed leave
                    // the label empty.
                    switch (f.deviceKey) {
                        case "ECO2":
                            str = f.getString(R.string.text_intelligenceAir_co2);
                            break;
                        case "PM25":
                            str = f.getString(R.string.pm25);
                            break;
                        case "CH2O":
                            str = f.getString(R.string.text_intelligenceAir_ch2o);
                            break;
                        case "T":
                            str = f.getString(R.string.temperature);
                            break;
                        case "H":
                            str = f.getString(R.string.text_hum_and_unit);
                            break;
                        case "TVOC":
                            str = f.getString(R.string.text_intelligenceAir_TVOC);
                            break;
                    }
                    LineDataSet dataSet = new LineDataSet(entries, str);

                    int[] colors = ColorPalette.COLORS;
                    // 0 % colors.length is always 0, so the first palette color is used.
                    dataSet.setColor(colors[0 % colors.length]);
                    dataSet.setCircleColor(dataSet.getColor());
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);
                    dataSets.add(dataSet);

                    // 设置数据显示
                    LineData chartData = new LineData(dataSets);
                    chartData.setValueTextSize(10f);

                    chartData.setValueFormatter(new AirCleanerAxisFormatter3(f));

                    YAxis leftAxis = f.binding.chart.getAxisLeft();
                    // The top of the axis is recomputed from the new data, while the bottom stays
                    // at 0.
                    leftAxis.resetAxisMaximum();
                    leftAxis.setAxisMinimum(0.0F);

                    f.binding.chart.setData(chartData);
                    // Makes the chart recompute ranges and axes for the data just set.
                    f.binding.chart.notifyDataSetChanged();

                    // Zooming in stops once 6 x units are visible, so at least six points stay on
                    // screen.
                    f.binding.chart.setVisibleXRangeMinimum(6.0F);

                    // The line is drawn from left to right over 1000 ms.
                    f.binding.chart.animateX(1000);
                }
                return;
            }
            default:
                // In this mode param must be a Throwable; anything else throws ClassCastException.
                Throwable err = (Throwable) param;
                ToastHelper.show(f.getActivity(), err.getLocalizedMessage());
                return;
        }
    }
}
