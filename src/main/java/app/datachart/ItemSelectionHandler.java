/*
 * Serves EnvironmentalDataFragment both as its refresh-finished listener and as its list
 * item-click listener. onFinished reloads data for the date currently held in selectedDate.
 * onItemClick acts only in edit mode. It publishes the clicked device id on selectedItem, passes
 * the device and the current metric name to the chart fragment behind the callback, and marks the
 * clicked row as selected in the adapter.
 */
package app.datachart;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Optional;

import java.util.Calendar;

import app.listener2.FinishListener;
import sensor.metric.SensorMetric;

/**
 * Reload and item click handler for EnvironmentalDataFragment.
 */
public final class ItemSelectionHandler
        implements FinishListener, BaseQuickAdapter.OnItemClickListener {

    public final EnvironmentalDataFragment owner;

    public ItemSelectionHandler(EnvironmentalDataFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished() {
        EnvironmentalDataFragment fragment = this.owner;
        // The reload uses whatever date the subject holds now, not the date of any earlier
        // request.
        fragment.loadDataForDate((Calendar) fragment.selectedDate.getValue());
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EnvironmentalDataFragment fragment = this.owner;
        // Outside edit mode a click changes nothing: no selection is published and no row is
        // marked.
        if (!((Boolean) fragment.editMode.getValue()).booleanValue()) {
            return;
        }
        // position indexes the adapter's current data list, so it must be inside the list or get()
        // throws.
        String deviceId = fragment.adapter.getData().get(position).deviceId;
        fragment.selectedItem.onNext(Optional.of(deviceId));
        EnvironmentalDataFragment.Callback callback = fragment.listener;
        // The listener must be a DataChartCallback, or the cast below throws. Choosing a
        // device also resets the chart's selectedItems to an empty array.
        if (callback != null) {
            String name = ((SensorMetric) fragment.chartType.getValue()).getName();
            DataChartFragment chart = ((DataChartCallback) callback).fragment;
            chart.selectedDevice = deviceId;
            chart.secondaryKey = name;
            chart.selectedItems = new String[0];
        }
        EnvironmentalDataFragment.ChartSelectAdapter chartAdapter = fragment.adapter;
        chartAdapter.selectedIndex = position;
        // Every row is redrawn with the "payload" payload, so the old and new selected rows both
        // update their mark without a full rebind.
        chartAdapter.notifyItemRangeChanged(0, chartAdapter.getItemCount(), "payload");
    }
}
