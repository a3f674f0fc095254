/*
 * Chart formatter that maps an axis value to a string-array label. When the index falls outside
 * the array, it shows the error as a toast and reads the label from a JSON node instead.
 */
package app.ui;

import com.fasterxml.jackson.databind.JsonNode;

import app.dialog.ToastHelper;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class LabelFormatter extends ValueFormatter {

    public final ThermostatYearDataFragment chart;

    public final String[] labels;

    public final JsonNode fallback;

    public LabelFormatter(ThermostatYearDataFragment chart, String[] labels, JsonNode fallback) {
        this.chart = chart;
        this.labels = labels;
        this.fallback = fallback;
    }

    @Override
    public final String getFormattedValue(float value) {
        try {
            // The cast truncates, so 3.9 picks labels[3]. A negative or too-large index throws
            // ArrayIndexOutOfBoundsException, which the catch handles.
            return this.labels[(int) value];
        } catch (IndexOutOfBoundsException e) {
            // Index outside the labels: report it and read the label from the JSON array instead
            ToastHelper.showMessage(this.chart.getContext(), e.getLocalizedMessage());
            // If the node has no element there either, "" is returned.
            return this.fallback.path((int) value).asText("");
        }
    }
}
