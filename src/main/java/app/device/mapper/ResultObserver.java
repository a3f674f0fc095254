/*
 * Acts as the RxJava consumer for each data stream of the KP6C2 screen; the kind number fixed at
 * construction decides how the pushed value is written into the activity's views. Chart loading
 * chains through this same class: kind 0 issues the statistics request and subscribes new
 * instances of kind 1 for the result and kind 2 for the error. Text and tint writes also reach the
 * optional compact header views, which are looked up by id in the bound layout on every call.
 */
package app.device.mapper;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.adapter.ChartBaseAdapter;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Calendar;

import app.api.DeviceStatsApi;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import sensor.metric.MetricRegistry;

/**
 * Writes the KP6C2 readings into the screen, one kind per stream (see onViewsBound):
 * 7/8 the first reading's text and tip colour (CH2O), 9/10 the second (TVOC), 11/3 PM2.5,
 * 4 CO2, 5 temperature, 6 humidity. Kind 0 takes the reported keys and loads today's hourly
 * statistics into the chart list; kind 1 shows the loaded chart items, kind 2 an error.
 * Each text also goes to its "_small" twin in the collapsed header when the layout has one.
 */
public final class ResultObserver implements Consumer {
    public final ActivityDeviceSmartSensorKP6C2 activity;
    public final int kind;

    public ResultObserver(ActivityDeviceSmartSensorKP6C2 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceSmartSensorKP6C2 a = activity;
        switch (kind) {
            case 0:
                loadCharts((String[]) value);
                break;
            case 1:
                // The new data is set before updateData runs, so updateData sees the fresh items
                // together with the activity's current status.
                a.chartAdapter.setNewData((ArrayList<ChartBaseAdapter.ChartItem>) value);
                a.chartAdapter.updateData(a.status);
                break;
            case 2:
                ToastHelper.show(a, ((Throwable) value).getLocalizedMessage());
                break;
            case 3:
                tint((Integer) value, R.id.view_pm25_tip, R.id.view_pm25_tip_small);
                break;
            case 4:
                setText(String.valueOf(value), a.binding.textCo2, 0);
                break;
            case 5:
                setText(String.valueOf(value), a.binding.textTemp, 0);
                break;
            case 6:
                setText(String.valueOf(value), a.binding.textHum, 0);
                break;
            case 7:
                setText((String) value, a.binding.textCh2o, R.id.text_ch2o_small);
                break;
            case 8:
                tint((Integer) value, R.id.view_ch2o_tip, R.id.view_ch2o_tip_small);
                break;
            case 9:
                setText((String) value, a.binding.textTvoc, R.id.text_tvoc_small);
                break;
            case 10:
                tint((Integer) value, R.id.view_tvoc_tip, R.id.view_tvoc_tip_small);
                break;
            default:
                setText((String) value, a.binding.textPm25, R.id.text_pm25_small);
                break;
        }
    }

    private void setText(String text, TextView view, int smallId) {
        view.setText(text);
        // A smallId of 0 means there is no compact twin. An id the layout lacks, or a view that is
        // not a TextView, is skipped silently.
        View small = smallId == 0 ? null : activity.binding.getRoot().findViewById(smallId);
        if (small instanceof TextView) {
            ((TextView) small).setText(text);
        }
    }

    private void tint(int color, int tipId, int smallTipId) {
        // The full tip and the compact tip get the same colour as a single-colour tint list; an id
        // the layout lacks is skipped.
        for (int id : new int[]{tipId, smallTipId}) {
            View tip = activity.binding.getRoot().findViewById(id);
            if (tip != null) {
                ViewCompat.setBackgroundTintList(tip, ColorStateList.valueOf(color));
            }
        }
    }

    /** Today's hourly values of the reported keys, one line chart per key. */
    private void loadCharts(String[] keys) {
        ActivityDeviceSmartSensorKP6C2 a = activity;
        // With no keys there is nothing to request, so the chart list is emptied and no network
        // call is made.
        if (keys.length == 0) {
            a.chartAdapter.setNewData(new ArrayList<>());
            return;
        }
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: March is 2 in Calendar and is sent as 3.
        Single<JsonNode> request = DeviceStatsApi.getOtherInfoByYear(a.device.deviceId, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), null, keys);
        // Parsing into chart items happens in the map step. Its output reaches kind 1, and any
        // request or parse error reaches kind 2, which shows a toast.
        request.map(this::toChartItems).to(a.bindUntilDestroy())
                .subscribe(new ResultObserver(a, 1), new ResultObserver(a, 2));
    }

    private ArrayList<ChartBaseAdapter.ChartItem> toChartItems(JsonNode json) {
        ArrayList<ChartBaseAdapter.ChartItem> items = new ArrayList<>();
        JsonNode series = json.path("y");
        JsonNode x = json.path("x");
        // A missing or non-array x axis yields an empty list. A missing y has size 0, so it
        // produces no items.
        if (!(x instanceof ArrayNode)) {
            return items;
        }
        // Only the hours already finished are plotted.
        int lastHour = Math.max(0, Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
        int color = activity.getResources().getColor(R.color.theme_color_primary);
        for (int i = 0; i < series.size(); i++) {
            JsonNode one = series.path(i);
            JsonNode values = one.path("value");
            ArrayList<Entry> entries = new ArrayList<>();
            // Example: at 14:20 lastHour is 13, so hours 0 to 13 are plotted; before 01:00 the
            // clamp gives 0, so only hour 0 is plotted. A value that is absent or not numeric is
            // plotted as 0.
            for (int hour = 0; hour <= lastHour && hour < values.size(); hour++) {
                entries.add(new Entry(hour, (float) values.path(hour).asDouble(0.0)));
            }
            LineDataSet set = new LineDataSet(entries, "");
            set.setColor(color);
            set.setDrawCircles(false);
            set.setDrawCircleHole(false);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawValues(false);
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(set);
            // Each key becomes its own item sharing the one x array. It is labelled by the metric
            // MetricRegistry finds for the device type and the series key.
            items.add(new ChartBaseAdapter.ChartItem(
                    MetricRegistry.findMetric(activity.device.type, one.path("key").asText()), (ArrayNode) x, sets));
        }
        return items;
    }
}
