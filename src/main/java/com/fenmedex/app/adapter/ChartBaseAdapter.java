/*
 * Shows one card per sensor metric in a list, each with a name, up to three value texts and a line
 * chart of that metric's series. The adapter holds one shared JSON object of latest readings,
 * which each row reads through its metric's keys, while each ChartItem carries its own chart data.
 * A full bind through convert sets the texts and rebuilds the chart. updateData stores new
 * readings and requests a payload refresh, which onBindViewHolder turns into a text-only update,
 * so charts are neither rebuilt nor animated again.
 */
package com.fenmedex.app.adapter;


import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.neutral.R;


import java.util.ArrayList;
import java.util.List;

import sensor.metric.SensorMetric;

import app.infrared.ui.DecimalAxisFormatter;
import app.infrared.ui.HourAxisFormatter;
import app.infrared.ui.ValueAxisFormatter;

import app.util.JsonUtil;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public class ChartBaseAdapter extends BaseQuickAdapter<ChartBaseAdapter.ChartItem, BaseViewHolder> {

    /**
     * Latest sensor values, keyed by metric key.
     */
    public JsonNode data = JsonUtil.nullNode();

    public final Context context;

    /**
     * One list entry: the metric that supplies keys, titles, formatting and colours, plus the raw
     * value array passed to the x-axis formatter and the prepared data sets the chart draws. If
     * either array is null, the chart is cleared instead.
     */
    public static final class ChartItem {
        public final SensorMetric info;
        public final ArrayNode values;
        public final ArrayList<ILineDataSet> entries;

        public ChartItem(SensorMetric info, ArrayNode values, ArrayList<ILineDataSet> entries) {
            this.info = info;
            this.values = values;
            this.entries = entries;
        }
    }

    public ChartBaseAdapter(Context context) {
        // Every row uses the same layout, and the list starts empty until items are added through
        // the base adapter.
        super(R.layout.view_recycler_item_kp01c1530_line_chart, null);
        this.context = context;
    }

    /**
     * Replaces the latest sensor values and refreshes only the value texts of every item.
     */
    public final void updateData(JsonNode sensorValues) {
        this.data = sensorValues;
        // The non-null payload makes onBindViewHolder take its text-only branch, so charts keep
        // their current zoom.
        notifyItemRangeChanged(0, getData().size(), "payload");
    }

    /**
     * updateStatus, setDeviceState and setStatus all just forward to updateData.
     */
    public final void updateStatus(JsonNode sensorValues) {
        updateData(sensorValues);
    }

    public final void setDeviceState(JsonNode sensorValues) {
        updateData(sensorValues);
    }

    public final void setStatus(JsonNode sensorValues) {
        updateData(sensorValues);
    }

    @Override
    public final void convert(BaseViewHolder holder, ChartBaseAdapter.ChartItem item) {
        SensorMetric info = item.info;
        ArrayNode values = item.values;
        ArrayList<ILineDataSet> entries = item.entries;

        holder.setText(R.id.text_name, info.getTitle(context));


        // path() gives a missing node for an absent key, and asDouble(0) turns that, or an
        // unparsable value, into 0. A metric with no reading therefore shows its formatted zero.
        double primaryValue = data.path(info.getKey()).asDouble(0);
        String primaryText = info.formatValue(context, primaryValue);
        holder.setTextColor(R.id.text_value, info.getValueColor(context, primaryValue));

        // Empty strings clear text that a recycled view kept from an earlier row when this metric
        // has no secondary or auxiliary key. Colours set by that earlier row are left as they
        // were.
        String secondaryText = "";
        if (!TextUtils.isEmpty(info.getAltKey())) {
            double secondarValue = data.path(info.getAltKey()).asDouble(0);
            secondaryText = info.formatSecondary(context, secondarValue);
            holder.setTextColor(R.id.text_sub_value, info.getLevelColor(context, secondarValue));
        }

        String auxText = "";
        if (!TextUtils.isEmpty(info.getAuxKey())) {
            double auxValue = data.path(info.getAuxKey()).asDouble(0);
            auxText = info.formatAux(context, auxValue);
            holder.setTextColor(R.id.text_value3, info.getAlertColor(context, auxValue));
        }

        holder.setText(R.id.text_value, primaryText);
        holder.setText(R.id.text_sub_value, secondaryText);
        holder.setText(R.id.text_value3, auxText);


        LineChart lineChart = holder.getView(R.id.line_chart);
        // Without series data the chart is emptied, and none of the styling below is applied.
        if (values == null || entries == null) {
            lineChart.clear();
            return;
        }
        // Chart presentation parameters.
        lineChart.setHardwareAccelerationEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setNoDataText(context.getString(R.string.label_no_data));
        lineChart.setDescription(null);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2f), ConvertUtils.dp2px(7f), ConvertUtils.dp2px(2f));
        lineChart.getLegend().setWordWrapEnabled(true);

        DecimalAxisFormatter markerView = new DecimalAxisFormatter(context, info);
        lineChart.setMarker(markerView);


        // 设置坐标轴
        // X 轴
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#8A8A8A"));
        xAxis.setGridColor((Color.parseColor("#D9D9D9")));
        xAxis.setAxisLineColor((Color.parseColor("#5AD8A6")));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        // Y 轴
        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setMinWidth(ConvertUtils.dp2px(7f));
        yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        yAxisLeft.setTextColor(Color.parseColor("#8A8A8A"));
        yAxisLeft.setGridColor(Color.parseColor("#D9D9D9"));
        yAxisLeft.setAxisLineColor(Color.parseColor("#5AD8A6"));
        yAxisLeft.setDrawGridLines(false);

        // Clearing here drops data that a recycled view kept from another row, before the new
        // formatter and data are set.
        lineChart.clear();

        // Fixes the end of the x range at 23 while the minimum stays automatic. The x labels come
        // from the value array through HourAxisFormatter.
        lineChart.getXAxis().setAxisMaximum(23f);

        HourAxisFormatter hourValueFormatter = new HourAxisFormatter(values);
        lineChart.getXAxis().setValueFormatter(hourValueFormatter);

        // 设置数据
        LineData ckd = new LineData(entries);
        ckd.setValueTextSize(10f);
        ckd.setValueFormatter(new ValueAxisFormatter(info));
        yAxisLeft.resetAxisMaximum();
        // Metrics that do not allow negatives pin the y axis to start at 0. Others let the chart
        // compute both bounds from the data.
        if (info.allowsNegative()) {
            yAxisLeft.resetAxisMinimum();
        } else {
            yAxisLeft.setAxisMinimum(0f);
        }
        lineChart.setData(ckd);

        // The chart recomputes its bounds after setData. fitScreen resets any zoom left from a
        // previous binding, and the visible-range minimum stops zooming in past 7 x units.
        lineChart.notifyDataSetChanged();
        lineChart.fitScreen();
        lineChart.setVisibleXRangeMinimum(7);
        // 刷新图表
        lineChart.animateX(1000);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through convert. Any payload, such as the one
        // from updateData, refreshes only the value texts and colours.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }

        // Special view types of the adapter carry no chart item.
        switch (viewHolder.getItemViewType()) {
            case 273:
            case 546:
            case 819:
            case 1365:
                return;
        }

        // Adapter positions count header views, so the header count is subtracted to index the
        // data list.
        ChartBaseAdapter.ChartItem item = getItem(position - getHeaderLayoutCount());
        if (item == null) {
            return;
        }

        // This repeats the text and colour logic from the start of convert, so both copies must be
        // changed together.
        SensorMetric info = item.info;

        double primaryValue = this.data.path(info.getKey()).asDouble(0);
        String primaryText = info.formatValue(context, primaryValue);
        viewHolder.setTextColor(R.id.text_value, info.getValueColor(context, primaryValue));

        String secondaryText = "";
        if (!TextUtils.isEmpty(info.getAltKey())) {
            double secondarValue = data.path(info.getAltKey()).asDouble(0);
            secondaryText = info.formatSecondary(context, secondarValue);
            viewHolder.setTextColor(R.id.text_sub_value, info.getLevelColor(context, secondarValue));
        }

        String auxText = "";
        if (!TextUtils.isEmpty(info.getAuxKey())) {
            double auxValue = data.path(info.getAuxKey()).asDouble(0);
            auxText = info.formatAux(context, auxValue);
            viewHolder.setTextColor(R.id.text_value3, info.getAlertColor(context, auxValue));
        }

        viewHolder.setText(R.id.text_value, primaryText);
        viewHolder.setText(R.id.text_sub_value, secondaryText);
        viewHolder.setText(R.id.text_value3, auxText);
    }


}
