package com.fenmedex.app.device.melnoNorSystem;

import a4.i_2;
import a4.j_2;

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

/**
 * Shows how long the strainer has run at high, medium and low wind as a bar chart. The three times
 * come from intent extras, and the last clear time is requested from the device API.
 */
public class ActivityDeviceMelnoNorSystemStrainer extends AbstractDeviceActivity {

    public com.google.android.material.datepicker.b_2 binding;

    /**
     * This value is both the fallback for missing float extras and the argument to both axis i()
     * calls, so changing it changes both.
     */
    public static final int DEFAULT_VALUE=0;

    public boolean stopWork;

    public float lowWindTime;

    public float mediumWindTime;

    public float highWindTime;

    @Override
    public final void onToolbarReady() {
        // Dark status bar icons need API 23, so only there is the bar made transparent. Older
        // versions get a half-translucent colour so light icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Rebuilds the chart from the three wind times. The total text is their sum: for example 2.5 +
     * 1.0 + 0.5 gives 4.0, formatted through text_total_time.
     */
    public final void updateChart(){

        ((TextView) binding.h).setText(String.format(Locale.getDefault(),getString(R.string.text_total_time),highWindTime+mediumWindTime+lowWindTime));

        ((BarChart) binding.c).p();

        a4.a_2 xAxis = ((BarChart) binding.c).getXAxis();

        xAxis.i(DEFAULT_VALUE);
        xAxis.h(1f);

        List sets = new ArrayList<>();

        List<BarEntry> strHighTime = new ArrayList<>();
        // Every series holds a single entry at x = 0, so all three bars share one x position.
        strHighTime.add(new BarEntry(0,highWindTime));

        b4.b_2 highTimeBarDataSet = new b4.b_2(getString(R.string.text_high_wind),strHighTime);
        highTimeBarDataSet.i0(Color.parseColor("#DC1F7E"));
        highTimeBarDataSet.j0(Color.parseColor("#343434"));
        highTimeBarDataSet.u = highTimeBarDataSet.Z();
        highTimeBarDataSet.k = true;
        sets.add(highTimeBarDataSet);

        List<BarEntry> strMidTime = new ArrayList<>();
        strMidTime.add(new BarEntry(0, mediumWindTime));

        b4.b_2 midTimeBarDataSet = new b4.b_2(getString(R.string.text_medium_wind),strMidTime);
        midTimeBarDataSet.i0(Color.parseColor("#F28633"));
        midTimeBarDataSet.j0(Color.parseColor("#343434"));
        midTimeBarDataSet.u = midTimeBarDataSet.Z();
        midTimeBarDataSet.k = true;
        sets.add(midTimeBarDataSet);

        List<BarEntry> strLowTime = new ArrayList<>();
        strLowTime.add(new BarEntry(0,lowWindTime));

        b4.b_2 lowTimeBarDataSet = new b4.b_2(getString(R.string.text_low_wind),strLowTime);
        lowTimeBarDataSet.i0(Color.parseColor("#48D497"));
        lowTimeBarDataSet.j0(Color.parseColor("#343434"));
        lowTimeBarDataSet.u = lowTimeBarDataSet.Z();
        lowTimeBarDataSet.k = true;
        sets.add(lowTimeBarDataSet);

        // For three sets this is 1/3 − 0.15 ≈ 0.183 per bar. Each added set shrinks it, and from
        // seven sets on it turns negative.
        float barWidthFloat = 1f / sets.size() - 0.15f;

        b4.a_2 data = new b4.a_2(sets);
        data.j = barWidthFloat;
        data.i();
        data.h(new HourValueFormatter());

        a4.a_2 yAxis = ((BarChart) binding.c).getAxisLeft();
        yAxis.i(DEFAULT_VALUE);
        yAxis.B = false;

        ((BarChart) binding.c).setData(data);
        ((BarChart) binding.c).k();

        ((BarChart) binding.c).s(0,0.15f);

        ((BarChart) binding.c).setVisibleXRangeMinimum(1);
        ((BarChart) binding.c).e();

    }

    /**
     * Looks up every required view, reads the intent extras, starts the clear-time request and
     * configures the chart. updateChart() comes last so the data is drawn with this configuration.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_strainer, null, false);
        // `id` always holds the view being looked up, so the exception names the first missing
        // view.
        int id = R.id.bar_chart;
        BarChart chart = (BarChart) q6.a_2.v(view, R.id.bar_chart);
        if (chart != null) {
            id = R.id.button_clear;
            MaterialButton buttonClear = (MaterialButton) q6.a_2.v(view, R.id.button_clear);
            if (buttonClear != null) {
                id = R.id.text_clear_last_time;
                TextView textClearLastTime = (TextView) q6.a_2.v(view, R.id.text_clear_last_time);
                if (textClearLastTime != null) {
                    id = R.id.text_message;
                    TextView textMessage = (TextView) q6.a_2.v(view, R.id.text_message);
                    if (textMessage != null) {
                        id = R.id.text_tips;
                        TextView textTips = (TextView) q6.a_2.v(view, R.id.text_tips);
                        if (textTips != null) {
                            id = R.id.text_total_timer;
                            TextView textTotalTimer = (TextView) q6.a_2.v(view, R.id.text_total_timer);
                            if (textTotalTimer != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) q6.a_2.v(view, R.id.toolbar);
                                if (toolbar != null) {
                                    binding = new com.google.android.material.datepicker.b_2((LinearLayout) view, chart,
                                            buttonClear, textClearLastTime, textMessage, textTips, textTotalTimer, toolbar, 5);
                                    setContentView(binding.a());

                                    ((MaterialButton) binding.d).setOnClickListener(new ClickActionListener(this, 29));

                                    // Missing time extras fall back to 0, so an absent extra shows
                                    // as a zero-height bar rather than an error.
                                    Intent intent = getIntent();

                                    stopWork = intent.getBooleanExtra("lw_stop_work",false);

                                    lowWindTime = intent.getFloatExtra("LW_time_L",DEFAULT_VALUE);

                                    mediumWindTime = intent.getFloatExtra("LW_time_M",DEFAULT_VALUE);

                                    highWindTime = intent.getFloatExtra("LW_time_H",DEFAULT_VALUE);

                                    // This request is scoped through bindUntilDestroy().
                                    // StrainerResultHandler variants 0 and 1 receive its outcome.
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
                                    ((BarChart) binding.c).l(ConvertUtils.dp2px(1),ConvertUtils.dp2px(2),ConvertUtils.dp2px(7),ConvertUtils.dp2px(18));
                                    ((BarChart) binding.c).getLegend().u = true;
                                    a4.b_2 legend = ((BarChart) binding.c).getLegend();
                                    legend.d = j4.f_2.c(12.0F);

                                    i_2 xAxis = ((BarChart) binding.c).getXAxis();
                                    xAxis.s = false;
                                    xAxis.t = false;
                                    xAxis.r = false;
                                    xAxis.c();
                                    xAxis.G = true;

                                    ((BarChart) binding.c).getAxisRight().a = false;

                                    j_2 yAxis = ((BarChart) binding.c).getAxisLeft();
                                    yAxis.H = ConvertUtils.dp2px(7);
                                    yAxis.c();
                                    yAxis.a=false;

                                    // This must run after the axis and legend setup above, because
                                    // it sets the data and redraws.
                                    updateChart();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
