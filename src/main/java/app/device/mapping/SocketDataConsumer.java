/*
 * Applies values from reactive streams to the KP03C0100 socket screen, with one role per type.
 * Four types mirror a Boolean onto the enabled or selected state of the power button, the timer
 * button or the status icon. One type draws an energy bar chart from a JSON node, one shows the
 * loading state when a subscription starts, and the rest toast an error's message. The object
 * passed to accept is cast to the kind its case expects, so each instance must be subscribed where
 * that kind arrives.
 */
package app.device.mapping;

import android.widget.ImageButton;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

import java.util.ArrayList;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

/**
 * Shared consumer for the KP03C0100 socket screen; {@code type} selects which result it handles.
 */
public final class SocketDataConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;

    public SocketDataConsumer(final ActivityDeviceSocketKP03C0100 activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    /**
     * A value of the wrong class for the chosen case throws ClassCastException at the cast.
     */
    @Override
    public final void accept(final Object o) {
        int i = this.type;
        ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = this.activity;
        switch (i) {
            case 0:
                Boolean powerButtonEnabled = (Boolean) o;
                // getClass on the cast Boolean throws NullPointerException for a null value before
                // any view is touched.
                powerButtonEnabled.getClass();
                ((ImageButton) activityDeviceSocketKP03C0100.binding.powerButton).setEnabled(powerButtonEnabled.booleanValue());
                return;
            case 1:
                Boolean powerButtonSelected = (Boolean) o;
                powerButtonSelected.getClass();
                ((ImageButton) activityDeviceSocketKP03C0100.binding.powerButton).setSelected(powerButtonSelected.booleanValue());
                return;
            case 2:
                Boolean timerButtonSelected = (Boolean) o;
                timerButtonSelected.getClass();
                ((ImageButton) activityDeviceSocketKP03C0100.binding.timerButton).setSelected(timerButtonSelected.booleanValue());
                return;
            case 3:
                Boolean statusIconSelected = (Boolean) o;
                statusIconSelected.getClass();
                ((ImageView) activityDeviceSocketKP03C0100.binding.statusIcon).setSelected(statusIconSelected.booleanValue());
                return;
            case 4:
                // The node carries x labels and y values as parallel arrays. Clearing the chart
                // first drops the previous bars, even when the data is rejected below.
                JsonNode jsonNode = (JsonNode) o;
                ((BarChart) activityDeviceSocketKP03C0100.binding.chart).clear();
                ArrayList arrayList = new ArrayList();
                JsonNode jsonNode2 = jsonNode.path("x");
                JsonNode jsonNode3 = jsonNode.path("y");
                if (jsonNode2 == null || jsonNode3 == null) {
                    ToastHelper.show(activityDeviceSocketKP03C0100, new InternalErrorException().getLocalizedMessage());
                    return;
                } else if (jsonNode2.size() != jsonNode3.size()) {
                    ToastHelper.show(activityDeviceSocketKP03C0100, new InvalidParameterException().getLocalizedMessage());
                    return;
                } else {
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).getXAxis().setValueFormatter(new JsonAxisFormatter(jsonNode2));
                    int size = jsonNode3.size();
                    ArrayList arrayList2 = new ArrayList();
                    for (int i2 = 0; i2 < size; i2++) {
                        // Each y value is divided by 100, and a missing or non-numeric entry
                        // counts as 0. For example, y = [250, 1234] gives bars of 2.5 and 12.34 at
                        // x 0 and 1.
                        arrayList2.add(new BarEntry((float) i2, ((float) jsonNode3.path(i2).asDouble(0.0d)) / 100.0f));
                    }
                    // The data set label joins the localized total-electricity text with the kW·h
                    // unit.
                    BarDataSet barDataSet = new BarDataSet(arrayList2, String.format("%s (kW·h)", activityDeviceSocketKP03C0100.getString(R.string.text_total_electricity)));
                    barDataSet.setColor(activityDeviceSocketKP03C0100.getResources().getColor(R.color.theme_color_primary));
                    barDataSet.setValueTextColor(barDataSet.getColor());
                    barDataSet.setHighLightColor(barDataSet.getColor());
                    barDataSet.setDrawValues(true);
                    arrayList.add(barDataSet);
                    BarData barData = new BarData(arrayList);
                    barData.setValueTextSize(10f);
                    barData.setBarWidth(0.6f);
                    // After this value formatter, the left axis is pinned at zero and its maximum
                    // is recomputed from the new data. The legend gets an empty custom entry list,
                    // the data is set and refreshed, at least six x units stay in view, and the
                    // bars animate in over 1000 ms.
                    barData.setValueFormatter(new TwoDecimalAxisFormatter());
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).getAxisLeft().setAxisMinimum(0.0f);
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).getAxisLeft().resetAxisMaximum();
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).getLegend().setCustom(new LegendEntry[0]);
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).setData(barData);
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).notifyDataSetChanged();
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).setVisibleXRangeMinimum(6.0f);
                    ((BarChart) activityDeviceSocketKP03C0100.binding.chart).animateX(1000);
                    return;
                }
            case 5:
                // Case 5 and the default both toast the throwable's localized message, so an error
                // stream can use either type.
                Throwable th = (Throwable) o;
                int i3 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                ToastHelper.show(activityDeviceSocketKP03C0100, th.getLocalizedMessage());
                return;
            case 6:
                // Subscription started: show the loading state
                Disposable subscription = (Disposable) o;
                int i4 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.showLoading();
                return;
            default:
                Throwable th2 = (Throwable) o;
                int i5 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                ToastHelper.show(activityDeviceSocketKP03C0100, th2.getLocalizedMessage());
                return;
        }
    }
}
