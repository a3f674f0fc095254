/*
 * Fills the power statistics screen from several kinds of results, chosen by the mode given at
 * construction. Mode 0 shows a string on the info button. Mode 1 shows the two values of the "P"
 * array in the two grid texts and draws the first "y" series as a smooth power line. It passes the
 * x labels to an axis formatter in the child LineChartFragment. Mode 3 shows the key_P power
 * value. Mode 2 and any other mode show an error's message in a toast.
 */
package com.fenmedex.app.fragment;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.datachart.LineChartFragment;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * 查看 显示图表
 */
public class PowerStatusConsumer implements Consumer {

    /**
     * 0 expects a String, 1 and 3 expect a JsonNode, and 2 or any other value expects a Throwable.
     */
    public final int mode;
    public final PowerDataStatisticsFragment fragment;

    public PowerStatusConsumer(PowerDataStatisticsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        PowerDataStatisticsFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                String mac = (String) obj;
                String macAddress = mac;
                ((MaterialButton) fragment.binding.infoButton).setText(macAddress);
                return;
            case 1:
                //1.宫格0 2.宫格1
                JsonNode jsonNode = (JsonNode) obj;
                int defaultTab = PowerDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();
                JsonNode firstData = jsonNode.path("P");
                if (firstData != null) {
                    // Missing grid values show as 0.
                    int firstGridData = firstData.path(0).asInt(0);
                    int secondGridData = firstData.path(1).asInt(0);
                    ((TextView) fragment.binding.firstPowerText).setText(String.valueOf(firstGridData));
                    ((TextView) fragment.binding.secondPowerText).setText(String.valueOf(secondGridData));
                }

                JsonNode xNode = jsonNode.path("x");
                JsonNode anotherNode = jsonNode.path("y");
                if (anotherNode == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }
                List<Entry> powerEntries = new ArrayList<>();
                // Only the first object in the "y" array is plotted, and its "value" array
                // supplies the points.
                JsonNode powerData = anotherNode.path(0).path("value");
                // Each value's array index is its x position, so the x labels must line up with it
                // by index.
                for (int j = 0; j < powerData.size(); j++) {
                    double degreeValue = powerData.path(j).asDouble(0);
                    powerEntries.add(new Entry(j, (float) degreeValue));
                }
                ArrayList powerDataSets = new ArrayList<>();
                String powerTitle = fragment.getString(R.string.label_status_power);
                // The legend reads the power label followed by "(W)".
                LineDataSet powerDataSet = new LineDataSet(powerEntries, String.format("%s (%s)", powerTitle, "W"));
                powerDataSet.setColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
                powerDataSet.setCircleColor(powerDataSet.getColor());
                powerDataSet.setDrawCircles(false);
                powerDataSet.setDrawCircleHole(false);
                powerDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                powerDataSet.setDrawValues(false);
                powerDataSets.add(powerDataSet);

                LineData chartData = new LineData(powerDataSets);
                chartData.setValueTextSize(10f);
                // Point values use the integer formatter, though they are hidden by
                // setDrawValues(false).
                chartData.setValueFormatter(new IntegerAxisFormatter());

                // The chart fragment is looked up by its class name as tag. If it is not attached
                // yet, the built data is dropped without any message.
                LineChartFragment lineChartFragment = (LineChartFragment) fragment.getChildFragmentManager().findFragmentByTag(LineChartFragment.class.getName());
                if (lineChartFragment != null) {
                    lineChartFragment.showData(chartData, new DayHourAxisFormatter2(fragment, xNode));
                }
                return;
            case 2:
                Throwable throwable = (Throwable) obj;
                int defaultTab2 = PowerDataStatisticsFragment.DEFAULT_TAB;

                // requireActivity throws when the fragment is detached, unlike the getActivity
                // call used for the internal error.
                ToastHelper.show(fragment.requireActivity(), throwable.getLocalizedMessage());
                return;
            case 3: //查看 功率
                JsonNode powerNode = (JsonNode) obj;
                int defaultTab3 = PowerDataStatisticsFragment.DEFAULT_TAB;
                fragment.getClass();

                // A reply without key_P shows 0.
                int powerVal = powerNode.path("key_P").asInt(0);
                ((TextView) fragment.binding.keyPowerText).setText(String.valueOf(powerVal));
                return;
            default:
                Throwable error = (Throwable) obj;
                int defaultTab4 = PowerDataStatisticsFragment.DEFAULT_TAB;
                ToastHelper.show(fragment.requireActivity(), error.getLocalizedMessage());

        }
    }
}
