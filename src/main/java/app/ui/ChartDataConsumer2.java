/*
 * Handles the three outcomes of an hourly statistics request for AirCleanerHourDataFragment,
 * chosen by the kind given at construction. Kind 0 shows progress on subscribe. Kind 1 turns the
 * JSON response into a single-line chart: the "x" array supplies the axis labels and y[0].value
 * supplies the points. Any other kind shows the error's message.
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
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.YAxis;

public final class ChartDataConsumer2 implements Consumer {
    /**
     * Selects the branch in accept: 0 for subscription, 1 for a JSON result, anything else for a
     * Throwable.
     */
    public final int kind;
    public final AirCleanerHourDataFragment fragment;

    public ChartDataConsumer2(AirCleanerHourDataFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // The cast in each branch must match what RxJava passes to this kind; a consumer built
        // with the wrong kind fails with a ClassCastException.
        switch (this.kind) {
            case 0:
                Disposable rsp = (Disposable) o;
                fragment.showProgress();
                return;
            case 1:
                JsonNode rsp2 = (JsonNode) o;
                // The old data is cleared first, so on either error branch below the chart stays
                // empty.
                fragment.binding.chart.clear();
                Logger.d("rspHour:" + rsp2);
                List<ILineDataSet> dataSets = new ArrayList<>();
                // path never returns null; a missing "x" or "y" gives a missing node of size 0. If
                // both are missing the sizes match, and an empty data set is drawn.
                JsonNode yN = rsp2.path("y").path(0).path("value");
                JsonNode xN = rsp2.path("x");
                if (xN == null || yN == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                } else if (xN.size() != yN.size()) {
                    CommonUtils.showErrorMessage(fragment.getActivity());
                } else {
                    // The x value of each entry is the index into the "x" array, and the formatter
                    // turns that index back into its label.
                    fragment.binding.chart.getXAxis().setValueFormatter(new ChartJsonAxisFormatter(xN));

                    List<Entry> entries = new ArrayList<>();
                    for (int i = 0; i < yN.size(); i++) {
                        // A non-numeric or missing element becomes 0. The point at index i is
                        // plotted at x = i.
                        double y = yN.path(i).asDouble(0);
                        entries.add(new Entry((float) i, (float) y));
                    }
                    String legendString = "";
                    // Picks the legend text from the fragment's chartKey; any other key leaves the
                    // legend empty.
                    switch (fragment.chartKey) {
                        case "PM25":
                            legendString = fragment.getString(R.string.pm25);
                            break;
                        case "T":
                            legendString = fragment.getString(R.string.temperature);
                            break;
                        case "H":
                            legendString = fragment.getString(R.string.text_hum_and_unit);
                            break;
                        case "ECO2":
                            legendString = fragment.getString(R.string.text_intelligenceAir_co2);
                            break;
                        case "TVOC":
                            legendString = fragment.getString(R.string.text_intelligenceAir_TVOC);
                            break;
                        case "CH2O":
                            legendString = fragment.getString(R.string.text_intelligenceAir_ch2o);
                            break;
                        default:
                            break;
                    }
                    LineDataSet dataSet = new LineDataSet(entries, legendString);
                    // 0 modulo the palette length is always 0, so the first palette color is used.
                    // The circle color copies it.
                    dataSet.setColor(ColorPalette.colors[0 % ColorPalette.colors.length]);
                    dataSet.setCircleColor(dataSet.getColor());
                    dataSet.setDrawCircles(false);
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);

                    dataSets.add(dataSet);
                    LineData chartData = new LineData(dataSets);
                    chartData.setValueTextSize(10f);
                    chartData.setValueFormatter(new AirCleanerAxisFormatter2(fragment));
                    YAxis axisL = fragment.binding.chart.getAxisLeft();
                    // The maximum is recomputed from the data, and the minimum is pinned at 0, so
                    // negative values fall below the visible range.
                    axisL.resetAxisMaximum();
                    axisL.setAxisMinimum(0);
                    fragment.binding.chart.setData(chartData);
                    fragment.binding.chart.notifyDataSetChanged();
                    // Zooming cannot show fewer than 6 x units. The line is then drawn in from
                    // left to right over 1000 ms.
                    fragment.binding.chart.setVisibleXRangeMinimum(6);
                    fragment.binding.chart.animateX(1000);
                }
                return;
            default:
                // Any kind other than 0 or 1 treats its input as the request's error and shows its
                // localized message.
                Throwable exception = (Throwable) o;
                ToastHelper.show(fragment.getActivity(), exception.getLocalizedMessage());
        }
    }
}
