/*
 * Handles the stages of a chart data request for an AirCleanerWeekDataFragment, chosen by type.
 * Type 0 shows progress on subscribe, type 1 draws the JSON response, and any other value shows
 * the error in a toast. The response is read as an "x" array of labels and a "y" array whose first
 * element holds a "value" array. The two arrays must have equal length, and each value becomes one
 * point at its index.
 */
package app.ui;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import app.device.ColorPalette;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Consumer;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

public final class YearChartConsumer implements Consumer {
    public final int type;
    public final AirCleanerWeekDataFragment owner;

    public YearChartConsumer(AirCleanerWeekDataFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0 -> {
                owner.showProgress();
            }
            case 1 -> {
                JsonNode rspYear = (JsonNode) obj;
                Logger.d("rspYear:" + rspYear);
                // The old chart is cleared first, so an empty or mismatched response leaves the
                // chart without the previous data.
                owner.binding.chart.clear();
                List<ILineDataSet> dataSets = new ArrayList<>();

                // path() returns a missing node instead of throwing when a key or index is absent,
                // so a malformed response reads as size 0.
                JsonNode nodeY = rspYear.path("y").path(0).path("value");
                JsonNode nodeX = rspYear.path("x");
                if (nodeX == null || nodeY == null) {
                    DeviceUtils.showInternalError(owner.getActivity());
                } else if (nodeX.size() > 0 || nodeY.size() > 0) {
                    if (nodeX.size() != nodeY.size()) {
                        CommonUtils.showErrorMessage(owner.getActivity());
                    } else {
                        owner.binding.chart.getXAxis().setValueFormatter(new JsonIndexFormatter(nodeX)); // X 轴格式化
                        List<Entry> points = new ArrayList<>();
                        for (int i = 0; i < nodeY.size(); i++) {
                            // Point i sits at x = i, which lines up with label i of the x
                            // formatter. A value that can't be read as a number becomes 0.
                            double y = nodeY.path(i).asDouble(0d);
                            Entry entry = new Entry(i, (float) y);
                            points.add(entry);
                        }
                        LineDataSet line;
                        // The dataset label follows the owner's deviceKey; any key not listed gets
                        // an empty label.
                        switch (owner.deviceKey) {
                            case "T" -> line = new LineDataSet(points, owner.getString(R.string.temperature));
                            case "H" -> line = new LineDataSet(points, owner.getString(R.string.text_hum_and_unit));
                            case "PM25" -> line = new LineDataSet(points, owner.getString(R.string.pm25));
                            case "ECO2" -> line = new LineDataSet(points, owner.getString(R.string.text_intelligenceAir_co2));
                            case "TVOC" -> line = new LineDataSet(points, owner.getString(R.string.text_intelligenceAir_TVOC));
                            case "CH2O" -> line = new LineDataSet(points, owner.getString(R.string.text_intelligenceAir_ch2o));
                            default -> line = new LineDataSet(points, "");
                        }
                        int[] deviceColors = ColorPalette.colors;
                        // Uses the palette's first colour, and the circle colour reuses it.
                        line.setColor(deviceColors[0 % deviceColors.length]);
                        line.setCircleColor(line.getColor());
                        line.setDrawCircles(false);
                        line.setDrawCircleHole(false);
                        line.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        line.setDrawValues(false);
                        dataSets.add(line);
                        LineData data = new LineData(dataSets);
                        data.setValueTextSize(10f);
                        data.setValueFormatter(new ChartValueFormatter(owner));

                        YAxis yAxis = owner.binding.chart.getAxisLeft();
                        // The left axis starts at 0, and its maximum is recalculated from this
                        // data.
                        yAxis.resetAxisMaximum();
                        yAxis.setAxisMinimum(0f);
                        owner.binding.chart.setData(data);
                        // notifyDataSetChanged after setData recomputes the ranges before the
                        // visible range is limited. Zooming in then stops at 6 x units.
                        owner.binding.chart.notifyDataSetChanged();
                        owner.binding.chart.setVisibleXRangeMinimum(6);
                        owner.binding.chart.animateX(1000);
                    }
                }
            }
            default -> {
                Throwable error = (Throwable) obj;
                ToastHelper.show(owner.getActivity(), error.getLocalizedMessage());
            }
        }
    }
}
