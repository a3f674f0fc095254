package com.fenmedex.app.fragment;

import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Yearly bar chart steps chosen by kind: 0 shows progress, 1 draws the result, and any other kind
 * shows the error as a toast.
 */
public final class YearBarChartConsumer implements Consumer {

    public final int kind;
    public final FragmentDeviceThermostatTimeBarChartYears fragment;

    public YearBarChartConsumer(FragmentDeviceThermostatTimeBarChartYears fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0: {
                Disposable object = (Disposable) param;

                fragment.showProgress();
                break;
            }
            case 1: {
                JsonNode payload = (JsonNode) param;

                boolean showLow = false;
                boolean showMid = false;
                boolean showHigh = false;

                // A series is drawn only when its flag is set in the fragment arguments; without
                // arguments, no series is shown.
                Bundle args = fragment.getArguments();
                if (args != null) {
                    showLow = args.getBoolean("show_low", false);
                    showMid = args.getBoolean("show_mid", false);
                    showHigh = args.getBoolean("show_high", false);
                }

                JsonNode x = payload.path("x");
                if (x == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }

                // 加载数据系列
                JsonNode y = payload.path("y");
                if (y == null) {
                    DeviceUtils.showInternalError(fragment.getActivity());
                    return;
                }

                List dataSetList = new ArrayList<>();

                if (showLow) {
                    JsonNode yValues = y.path("low");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    // Each series needs exactly one value per x label; a length mismatch aborts
                    // the whole chart and shows an error message.
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        // Bars sit at x equal to their index, so the label formatter reads the
                        // label at the same index.
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));
                    }

                    // 参数1是标题，参数2是数据
                    b4.e_2 dataSet = new b4.b_2(args.getString("low_title", fragment.getString(R.string.low_speed)), arr);

                    int color = f0.a_2.b(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.i0(args.getInt("low_color", color));
                    dataSet.j0(dataSet.Z());
                    dataSet.k = false;
                    dataSetList.add(dataSet);
                }

                if (showMid) {
                    JsonNode yValues = y.path("mid");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));
                    }

                    // 参数1是标题，参数2是数据
                    b4.e_2 dataSet = new b4.b_2(args.getString("mid_title", fragment.getString(R.string.intermediate_speed)), arr);

                    int color = f0.a_2.b(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.i0(args.getInt("mid_color", color));
                    dataSet.j0(dataSet.Z());
                    dataSet.k = false;
                    dataSetList.add(dataSet);

                }

                if (showHigh) {
                    JsonNode yValues = y.path("high");
                    if (yValues == null) {
                        DeviceUtils.showInternalError(fragment.getActivity());
                        return;
                    }
                    if (x.size() != yValues.size()) {
                        CommonUtils.showErrorMessage(fragment.getActivity());
                        return;
                    }

                    List<BarEntry> arr = new ArrayList<>();
                    for (int i = 0; i < yValues.size(); i++) {
                        float value = CommonUtils.parseFloatAt(yValues, i);
                        arr.add(new BarEntry(i, value));

                    }

                    // 参数1是标题，参数2是数据
                    b4.e_2 dataSet = new b4.b_2(args.getString("high_title", fragment.getString(R.string.text_high_speed)), arr);
                    int color = f0.a_2.b(fragment.requireContext(), R.color.theme_color_primary);
                    dataSet.i0(args.getInt("high_color", color));
                    dataSet.j0(dataSet.Z());
                    dataSet.k = false;
                    dataSetList.add(dataSet);
                }

                // 构造x轴
                a4.a_2 xAxis = fragment.binding.chart.getXAxis();

                float groupSpace;
                // Grouped layout is used only when two or more series are shown.
                boolean useDynamicGrouping = dataSetList.size() >= 2;

                if (useDynamicGrouping) {
                    // Spacing shrinks as series are added: two series give 1/3 and three give 1/4.
                    groupSpace = 1f / (dataSetList.size() + 1);
                    xAxis.i(0f);
                    xAxis.h(x.size());
                    xAxis.u = true;
                } else {
                    // A single series keeps a fixed spacing of 0.5.
                    groupSpace = 0.5f;
                }

                xAxis.q = true;
                xAxis.f = new JsonLabelFormatter(x);

                // 构造图表数据并显示
                b4.a_2 barData = new b4.a_2(dataSetList);
                barData.j = groupSpace;
                barData.i();

                a4.a_2 leftAxis = fragment.binding.chart.getAxisLeft();
                leftAxis.i(0f);
                leftAxis.B = false;

                fragment.binding.chart.setData(barData);
                fragment.binding.chart.k();

                // With several series, the legend gets an extra first entry holding the run-time
                // title and unit, ahead of the per-series entries.
                if (dataSetList.size() >= 2) {
                    a4.e_2 legend = fragment.binding.chart.getLegend();
                    legend.a(-10f);
                    a4.f_2[] existingEntries = legend.f;
                    // The extra entry is added only when the legend has exactly one entry per
                    // series, so a legend that already has it is not extended again.
                    if (existingEntries.length == dataSetList.size()) {
                        a4.f_2[] newEntries = new a4.f_2[dataSetList.size() + 1];
                        a4.f_2 legendEntry = new a4.f_2();
                        legendEntry.a = fragment.getString(R.string.text_run_time_and_unit);

                        newEntries[0] = legendEntry;
                        System.arraycopy(existingEntries, 0, newEntries, 1, existingEntries.length);

                        legend.f = newEntries;
                        legend.g = true;
                    }
                    fragment.binding.chart.s(groupSpace, 0f);
                }

                // Zooming in stops at six x units.
                fragment.binding.chart.setVisibleXRangeMinimum(6f);
                fragment.binding.chart.e();
                break;
            }
            default: {
                Throwable throwable = (Throwable) param;

                ToastHelper.show(fragment.getActivity(), throwable.getLocalizedMessage());
                break;
            }
        }
    }
}
