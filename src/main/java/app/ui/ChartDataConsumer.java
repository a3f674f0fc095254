/*
 * An RxJava Consumer for AirCleanerDayFragment whose behaviour is chosen once, by the kind given
 * at construction. Kind 0 receives a Disposable and only calls owner.refreshData(). Kind 1
 * receives the day response as a JsonNode and redraws the owner's LineChart: it clears the chart,
 * logs the response, builds one line series from the first "y" entry, and labels the x axis from
 * "x". Any other kind receives a Throwable and shows its localized message as a toast. The
 * expected type of the value depends on kind, and a value of another type fails its cast with a
 * ClassCastException.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.neutral.R;

import app.device.ColorPalette;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public final class ChartDataConsumer implements Consumer {

    /**
     * Branches: 0 expects a Disposable, 1 a JsonNode, and every other value a Throwable.
     */
    public final int kind;
    public final AirCleanerDayFragment owner;

    public ChartDataConsumer(AirCleanerDayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /* 覆写 */
    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        AirCleanerDayFragment owner = this.owner;
        switch (kind) {
            case 0: {
                Disposable disposable = (Disposable) value;
                int zero = AirCleanerDayFragment.ZERO;
                // The Disposable itself is not kept; reaching this branch only triggers the
                // owner's refresh.
                owner.refreshData();
                return;
            }
            case 1: {
                JsonNode rspDay = (JsonNode) value;

                ((LineChart) owner.binding.fourthView).clear();

                // The whole response is logged before it is parsed, so a malformed payload still
                // shows up in the debug log.
                StringBuilder sb = new StringBuilder();
                sb.append("rspDay:");
                sb.append(rspDay);
                Logger.d(sb.toString());

                final List<ILineDataSet> sets = new ArrayList<ILineDataSet>();

                // path() yields a missing node rather than throwing when "y", its first element or
                // "value" is absent, and a missing node reports size 0.
                final JsonNode value2 = rspDay.path("y").path(0).path("value");
                final JsonNode path2 = rspDay.path("x");

                // The error branch runs only when one of the two nodes is null; otherwise the
                // result depends on the size check below.
                if (path2 != null && value2 != null) {
                    // The series is rebuilt only when there is one x label per y value. With 24
                    // labels and 24 values, 24 points are drawn. With 24 and 23 nothing is drawn
                    // and the chart stays cleared, without any message. If both nodes are missing,
                    // both sizes are 0, so an empty series is set.
                    if (path2.size() == value2.size()) {
                        ((LineChart) owner.binding.fourthView).getXAxis().setValueFormatter(new JsonAxisFormatter(path2));

                        final List<Entry> entries = new ArrayList<Entry>();

                        // Each point's x is its index i, so JsonAxisFormatter(path2) can map an
                        // axis position back to the matching label in "x".
                        for (int i = 0; i < value2.size(); ++i) {
                            // Values that are not numeric become 0.0. For example, the values
                            // [12.5, "n/a"] give the points (0, 12.5) and (1, 0).
                            entries.add(new Entry((float) i, (float) value2.path(i).asDouble(0.0)));
                        }

                        String name = null;
                        // The legend name is picked from owner.deviceKey, and any key not listed
                        // gives an empty name. A switch on a null String throws a
                        // NullPointerException.
                        switch (owner.deviceKey) {
                            case "PM25": {
                                name = owner.getString(R.string.pm25);
                                break;
                            }
                            case "CH2O": {
                                name = owner.getString(R.string.text_intelligenceAir_ch2o);
                                break;
                            }
                            case "ECO2": {
                                name = owner.getString(R.string.text_intelligenceAir_co2);
                                break;
                            }
                            case "TVOC": {
                                name = owner.getString(R.string.text_intelligenceAir_TVOC);
                                break;
                            }
                            case "H": {
                                name = owner.getString(R.string.text_hum_and_unit);
                                break;
                            }
                            case "T": {
                                name = owner.getString(R.string.temperature);
                                break;
                            }
                            default: {
                                name = "";
                            }
                        }

                        final LineDataSet dataSet2 = new LineDataSet(entries, name);
                        final int[] colors = ColorPalette.colors;
                        // Index 0 modulo the palette length picks the palette's first colour; the
                        // circle colour is then copied from it.
                        dataSet2.setColor(colors[0 % colors.length]);
                        dataSet2.setCircleColor(dataSet2.getColor());
                        // Circles and value labels are turned off, and the line is smoothed as a
                        // cubic Bezier curve.
                        dataSet2.setDrawCircles(false);
                        dataSet2.setDrawCircleHole(false);
                        dataSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        dataSet2.setDrawValues(false);
                        sets.add((ILineDataSet) dataSet2);

                        final LineData data = new LineData((List) sets);
                        // The text size and AirCleanerAxisFormatter apply to value labels of the
                        // data object.
                        data.setValueTextSize(10f);
                        data.setValueFormatter(new AirCleanerAxisFormatter(owner));

                        // The left axis is pinned at 0 at the bottom, and its maximum is reset so
                        // the top scales to the new data instead of keeping a limit set earlier.
                        // After the data is set, the chart is refreshed, shows at least 6 x units
                        // at a time and animates along x over 1000 ms.
                        final YAxis axisLeft = ((LineChart) owner.binding.fourthView).getAxisLeft();
                        axisLeft.resetAxisMaximum();
                        axisLeft.setAxisMinimum(0.0f);

                        ((LineChart) owner.binding.fourthView).setData(data);
                        ((LineChart) owner.binding.fourthView).notifyDataSetChanged();
                        ((LineChart) owner.binding.fourthView).setVisibleXRangeMinimum(6.0f);

                        ((LineChart) owner.binding.fourthView).animateX(1000);
                    }
                } else {
                    // This is reached only when one of the two nodes is null; it reports an
                    // internal error to the owner's activity.
                    DeviceUtils.showInternalError(owner.getActivity());
                }
                return;
            }
            default: {
                // The toast text is whatever getLocalizedMessage returns for this Throwable.
                Throwable t = (Throwable) value;
                int zero = AirCleanerDayFragment.ZERO;
                ToastHelper.show(owner.getActivity(), t.getLocalizedMessage());
            }
        }
    }
}
