/*
 * Plots three wind times (high, medium and low) as one group of three bars with a total-time line
 * above it, and requests a clear time from DeviceApi.getLwClearTime. onCreate inflates the layout
 * and checks each required child view in turn, throwing with the resource name of the first
 * missing one. It then builds the binding, wires the clear button, reads the times from the
 * launching Intent, starts the request and configures the chart. updateChart draws from the three
 * time fields, so those fields must be set before it runs.
 */
package com.fenmedex.app.device.melnoNorSystem;


import app.binding.SevenSlotBinding;
import views.ViewFinder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DeviceApi;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.ui.ClickActionListener;


import app.melnonor.ui.HourValueFormatter;
import app.melnonor.ui.StrainerResultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * The device field used for the request and the bindUntilDestroy converter are not declared here,
 * so they come from AbstractDeviceActivity.
 */
public class ActivityDeviceMelnoNorSystemStrainer extends AbstractDeviceActivity {

    /**
     * Slot c is used as the BarChart, d as the clear MaterialButton and h as the total-time
     * TextView, as the casts below show.
     */
    public SevenSlotBinding binding;

    /**
     * This value is both the fallback for missing float extras and the argument to both axis setAxisMinimum()
     * calls, so changing it changes both.
     */
    public static final int DEFAULT_VALUE=0;

    /**
     * Read from the "lw_stop_work" extra in onCreate, false when absent.
     */
    public boolean stopWork;

    /**
     * Times from the "LW_time_L", "LW_time_M" and "LW_time_H" extras, 0 when absent; updateChart
     * plots each one as a bar and shows their sum.
     */
    public float lowWindTime;

    public float mediumWindTime;

    public float highWindTime;

    /**
     * From API 23 the status bar is transparent with dark icons, because
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from that level; older versions get a
     * half-translucent colour resource instead. In both cases the toolbar is then set to fit the
     * system windows.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Rebuilds the chart from the three time fields as three single-entry data sets, all at x=0,
     * then groups them side by side. Because clear() drops the previous data first, calling it
     * again after the fields change replaces the bars rather than adding to them.
     */
    public final void updateChart(){

        ((TextView) binding.h).setText(String.format(Locale.getDefault(),getString(R.string.text_total_time),highWindTime+mediumWindTime+lowWindTime));

        ((BarChart) binding.c).clear();

        // The x range is fixed at 0..1 because the grouped bars computed below fill exactly one
        // unit of width.
        XAxis xAxis = ((BarChart) binding.c).getXAxis();

        xAxis.setAxisMinimum(DEFAULT_VALUE);
        xAxis.setAxisMaximum(1f);

        List sets = new ArrayList<>();

        // Sets are added high, medium, low, and this is the order groupBars lays them out from
        // left to right and the legend lists them.
        List<BarEntry> strHighTime = new ArrayList<>();
        strHighTime.add(new BarEntry(0,highWindTime));

        BarDataSet highTimeBarDataSet = new BarDataSet(strHighTime, getString(R.string.text_high_wind));
        highTimeBarDataSet.setColor(Color.parseColor("#DC1F7E"));
        highTimeBarDataSet.setValueTextColor(Color.parseColor("#343434"));
        // The highlight colour is the bar's own colour, so a highlighted bar keeps its colour.
        highTimeBarDataSet.setHighLightColor(highTimeBarDataSet.getColor());
        highTimeBarDataSet.setDrawValues(true);
        sets.add(highTimeBarDataSet);

        List<BarEntry> strMidTime = new ArrayList<>();
        strMidTime.add(new BarEntry(0, mediumWindTime));

        BarDataSet midTimeBarDataSet = new BarDataSet(strMidTime, getString(R.string.text_medium_wind));
        midTimeBarDataSet.setColor(Color.parseColor("#F28633"));
        midTimeBarDataSet.setValueTextColor(Color.parseColor("#343434"));
        midTimeBarDataSet.setHighLightColor(midTimeBarDataSet.getColor());
        midTimeBarDataSet.setDrawValues(true);
        sets.add(midTimeBarDataSet);

        List<BarEntry> strLowTime = new ArrayList<>();
        strLowTime.add(new BarEntry(0,lowWindTime));

        BarDataSet lowTimeBarDataSet = new BarDataSet(strLowTime, getString(R.string.text_low_wind));
        lowTimeBarDataSet.setColor(Color.parseColor("#48D497"));
        lowTimeBarDataSet.setValueTextColor(Color.parseColor("#343434"));
        lowTimeBarDataSet.setHighLightColor(lowTimeBarDataSet.getColor());
        lowTimeBarDataSet.setDrawValues(true);
        sets.add(lowTimeBarDataSet);

        // With three sets the width is 1/3 - 0.15 ≈ 0.1833. groupBars uses barSpace 0.15 and
        // groupSpace 0, so the group is 3 × (0.1833 + 0.15) + 0 = 1.0 wide, which matches the x
        // range above. For n sets this stays n × (1/n) = 1, as long as the 0.15 here matches the
        // barSpace passed to groupBars.
        float barWidthFloat = 1f / sets.size() - 0.15f;

        BarData data = new BarData(sets);
        data.setBarWidth(barWidthFloat);
        data.setValueTextSize(10f);
        data.setValueFormatter(new HourValueFormatter());

        YAxis yAxis = ((BarChart) binding.c).getAxisLeft();
        // Y starts at 0, which fixes the bars' baseline even though the axis is hidden. The
        // maximum is recomputed from the new data on each call.
        yAxis.setAxisMinimum(DEFAULT_VALUE);
        yAxis.resetAxisMaximum();

        ((BarChart) binding.c).setData(data);
        ((BarChart) binding.c).notifyDataSetChanged();

        ((BarChart) binding.c).groupBars(0f, 0,0.15f);

        ((BarChart) binding.c).setVisibleXRangeMinimum(1);
        ((BarChart) binding.c).animateX(1000);

    }

    /**
     * The toolbar callback is separate; here the order is inflate and check views, bind, read
     * extras, request, configure the chart, then draw.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_strainer, null, false);
        // id always holds the id being checked, so when a lookup returns null, control falls to
        // the end of the method and the exception names that view.
        int id = R.id.bar_chart;
        BarChart chart = (BarChart) ViewFinder.findChildViewById(view, R.id.bar_chart);
        if (chart != null) {
            id = R.id.button_clear;
            MaterialButton buttonClear = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_clear);
            if (buttonClear != null) {
                id = R.id.text_clear_last_time;
                TextView textClearLastTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_clear_last_time);
                if (textClearLastTime != null) {
                    id = R.id.text_message;
                    TextView textMessage = (TextView) ViewFinder.findChildViewById(view, R.id.text_message);
                    if (textMessage != null) {
                        id = R.id.text_tips;
                        TextView textTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_tips);
                        if (textTips != null) {
                            id = R.id.text_total_timer;
                            TextView textTotalTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_total_timer);
                            if (textTotalTimer != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // Built only once every view was found, so none of the
                                    // binding's view slots are null from here on.
                                    binding = new SevenSlotBinding((LinearLayout) view, chart,
                                            buttonClear, textClearLastTime, textMessage, textTips, textTotalTimer, toolbar, 5);
                                    setContentView(binding.getRoot());

                                    ((MaterialButton) binding.d).setOnClickListener(new ClickActionListener(this, 29));

                                    Intent intent = getIntent();

                                    stopWork = intent.getBooleanExtra("lw_stop_work",false);

                                    // Missing float extras fall back to DEFAULT_VALUE, so an
                                    // Intent without times draws three zero-height bars and a
                                    // total of 0.
                                    lowWindTime = intent.getFloatExtra("LW_time_L",DEFAULT_VALUE);

                                    mediumWindTime = intent.getFloatExtra("LW_time_M",DEFAULT_VALUE);

                                    highWindTime = intent.getFloatExtra("LW_time_H",DEFAULT_VALUE);

                                    // Success and error go to two StrainerResultHandler instances
                                    // told apart by index, 0 and 1. The Single is converted
                                    // through bindUntilDestroy(), so its subscription follows this
                                    // activity's lifecycle scope.
                                    Single<JsonNode> strainerApi = DeviceApi.getLwClearTime(device.deviceId);

                                    strainerApi.to(bindUntilDestroy()).subscribe(new StrainerResultHandler(this, 0),
                                            new StrainerResultHandler(this, 1));

                                    ((BarChart) binding.c).setHardwareAccelerationEnabled(true);
                                    ((BarChart) binding.c).setScaleXEnabled(true);
                                    ((BarChart) binding.c).setScaleYEnabled(false);
                                    ((BarChart) binding.c).setDragEnabled(true);
                                    ((BarChart) binding.c).setDoubleTapToZoomEnabled(false);
                                    ((BarChart) binding.c).setNoDataText(getString(R.string.label_no_data));
                                    ((BarChart) binding.c).setDescription(null);
                                    ((BarChart) binding.c).setDrawBarShadow(false);
                                    ((BarChart) binding.c).setDrawGridBackground(false);
                                    ((BarChart) binding.c).setExtraOffsets(ConvertUtils.dp2px(1),ConvertUtils.dp2px(2),ConvertUtils.dp2px(7),ConvertUtils.dp2px(18));
                                    ((BarChart) binding.c).getLegend().setWordWrapEnabled(true);
                                    Legend legend = ((BarChart) binding.c).getLegend();
                                    legend.setTextSize(12.0F);

                                    XAxis xAxis = ((BarChart) binding.c).getXAxis();
                                    xAxis.setDrawGridLines(false);
                                    xAxis.setDrawAxisLine(false);
                                    // Re-applies the axis's current label count with force false,
                                    // so the library keeps choosing label positions itself.
                                    xAxis.setLabelCount(xAxis.getLabelCount(), false);
                                    xAxis.enableGridDashedLine(10f, 10f, 0f);
                                    xAxis.setAvoidFirstLastClipping(true);

                                    ((BarChart) binding.c).getAxisRight().setEnabled(false);

                                    // The left axis is hidden, so the min width and dashed grid
                                    // set here only show if it is enabled again; its range still
                                    // scales the bars.
                                    YAxis yAxis = ((BarChart) binding.c).getAxisLeft();
                                    yAxis.setMinWidth(ConvertUtils.dp2px(7));
                                    yAxis.enableGridDashedLine(10f, 10f, 0f);
                                    yAxis.setEnabled(false);

                                    // Runs after the axes are configured, so the first drawing
                                    // uses those settings and the extras just read.
                                    updateChart();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full resource name of the id that was being checked, and the
        // message uses it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
