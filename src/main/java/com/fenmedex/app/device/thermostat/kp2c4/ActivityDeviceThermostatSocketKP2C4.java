/*
 * Shows one thermostat socket's live status, draws its history charts and sends its controls and
 * settings. onCreate builds the view binding by hand, wires the numbered click handlers, the
 * throttled reduce and add streams, the chart adapter, the legend subject and the bottom sheet; it
 * must run before any status arrives, because animation, adapter, binding and dataHolder are all
 * set there. Each status reply goes through onStatusUpdated, which recolours the screen by power
 * state, temperature and power bands and formats the next timer or delayed-shutdown line. It then
 * pushes a legend list into dataHolder, writes heatTime into the shared deviceStatus and hands
 * that node to the adapter for a payload refresh that redraws only the value texts. onResume
 * subscribes to dataHolder, and results from the settings screen come back through
 * onActivityResult as either a timezone call or a device command.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import app.device.mapping.JsonNodeAxisFormatter;
import app.device.mapping.TwoDecimalAxisFormatter;
import scrolling.ScrollChangeListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import app.api.DeviceStatsApi;



import app.ui.CommonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenmedex.app.UpgradeProgressListener;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import app.util.JsonUtil;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import com.blankj.utilcode.util.SizeUtils;
import app.util.AutoDisposeLifecycle;

import thermostat.kp2c4.callbacks.ThermostatResultConsumer;
import thermostat.kp2c4.callbacks.ThermostatClickHandler;
import thermostat.kp2c4.callbacks.ThermostatDialogClickHandler;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import databinding.ActivityDeviceThermostatSocketKP2C4Binding;
import databinding.ActivityAPConfigDeviceBinding;

import app.dialog.TransparentBottomSheetDialog;

import app.listener.DialogDismissListener;

import com.jaeger.library.StatusBarUtil;


import com.orhanobut.logger.Logger;

import errors.ToastErrorHandler;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import stb.RetryMapper;

import app.melnonor.handlers.BottomSheetToggleListener;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import com.jakewharton.rxbinding4.view.RxView;
import autodispose2.ObservableSubscribeProxy;

/**
 * Reads device, deviceStatus, sendCommand, commandCallback, openDeviceInfo, bindUntilDestroy and
 * getToolbar without declaring them, so these members come from DeviceBaseActivity or above. Both
 * device and deviceStatus must already hold values when onCreate and onStatusUpdated run.
 */
public class ActivityDeviceThermostatSocketKP2C4 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayShutdown;

    /**
     * Taken from imageAnimation's drawable in onCreate and stays null until then. onStatusUpdated
     * starts and stops it from the is_advce_conf_on flag, so a status that arrives before onCreate
     * finishes would fail here.
     */
    public AnimationDrawable animation;
    /**
     * Holds the latest legend list. onCreate creates it with an empty list, and onStatusUpdated
     * pushes a new list on every status. Because it is a BehaviorSubject, the subscriber added in
     * onResume gets the current list at once and then each later one.
     */
    public BehaviorSubject<ArrayList<String>> dataHolder;
    /**
     * Assigned only in onCreate, from views looked up one by one, and never from a generated
     * inflate call. Any missing view throws before this field is set.
     */
    public ActivityDeviceThermostatSocketKP2C4Binding binding;
    /**
     * Serves as the default when status or chart JSON fields are missing or not numeric, so absent
     * values show as 0. It is also the first position passed to notifyItemRangeChanged.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Has the same value as INITIAL_VALUE, so it is 0 as well.
     */
    public static final int DEFAULT_VALUE = INITIAL_VALUE;
    public static final int DEFAULT_INDEX = 0;
    /**
     * 加热时间
     */
    public double heatTime = 0;

    public long lastTimestamp;

    /**
     * Lists one chart row per map item. "key" holds the DataType, "x" a JSON node with the time
     * labels and "y" a JSON node with the values. A plain bind draws the whole chart through
     * convert. A bind with a payload refreshes only the value text and its colour, without
     * redrawing or animating the chart again.
     */
    public class DataAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {
        /**
         * Starts as an empty object, so a row bound before the first status reads every key as
         * missing and shows 0. onStatusUpdated replaces it with deviceStatus on each update.
         */
        public JsonNode deviceData = JsonUtil.newObjectNode();

        public DataAdapter() {
            // Passes no data list, so the adapter starts with no rows and gets its items from
            // elsewhere.
            super(R.layout.view_recycler_item_kp01c1530_line_chart, null);
        }

        @Override
        public void convert(BaseViewHolder helper, HashMap<String, Object> item) {
            // A map without a DataType under "key" gets a blank name and no value text. Its chart
            // is still drawn if "x" and "y" are both present.
            DataType key = (DataType) item.get("key");
            String type = key != null ? key.getDisplayName() : "";
            if (key != null) {
                //今日加热时间
                if (key == DataType.HeatTime) {
                    // Heating time keeps two decimals and its unit, for example 1.5 becomes
                    // "1.50h" and a missing key becomes "0.00h". Because Locale.getDefault() is
                    // used, some locales print a comma instead of a point, as in "1,50h".
                    double data = deviceData.path(key.getJsonKey()).asDouble(INITIAL_VALUE);
                    String text = String.format(Locale.getDefault(), "%.2f%s", data, key.getUnit());
                    helper.setText(R.id.text_value, getString(R.string.text_today_data, text));
                } else {
                    // Other series are read with asInt, which cuts off the fraction of a decimal
                    // node, so a temperature of 22.7 shows as "22℃".
                    int data = deviceData.path(key.getJsonKey()).asInt(INITIAL_VALUE);
                    String text = String.format(Locale.getDefault(), "%d%s", data, key.getUnit());
                    helper.setText(R.id.text_value, getString(R.string.text_real_time_data, text));
                }

            }
            helper.setText(R.id.text_name, type);
            LineChart lineChart = helper.getView(R.id.line_chart);
            String tag = key != null ? key.getTag() : "";

            JsonNode timeNode = (JsonNode) item.get("x");
            JsonNode valuesNode = (JsonNode) item.get("y");

            // The flag is -1 only for the "T" tag, which only TEMP has. It lets the Y axis minimum
            // scale itself further down, so readings below zero stay visible, while every other
            // series keeps its axis pinned at 0.
            int channelClickFlag = 0;
            if ("T".equals(tag)) {
                channelClickFlag = -1;
            }

            // The chart is set up only when both the time node and the value node exist. Without
            // them, this bind leaves the chart view as it is.
            if (timeNode != null && valuesNode != null) {
                // 画表格
                lineChart.setHardwareAccelerationEnabled(true);
                lineChart.setScaleXEnabled(true);
                lineChart.setScaleYEnabled(false);
                lineChart.setDragEnabled(true);
                //禁用双击放大
                lineChart.setDoubleTapToZoomEnabled(false);
                //无数据时显示的提示信息
                lineChart.setNoDataText(getString(R.string.label_no_data));
                //图表描述
                lineChart.setDescription(null);
                //不显示背景网格线
                lineChart.setDrawGridBackground(false);
                //不显示图例
                lineChart.getLegend().setEnabled(false);
                //在内容填充后设置图表周围的额外偏移
                lineChart.setExtraOffsets(SizeUtils.dp2px(1),
                        SizeUtils.dp2px(2),
                        SizeUtils.dp2px(7),
                        SizeUtils.dp2px(2));
                lineChart.getLegend().setWordWrapEnabled(true);
                //点选某一个点，呈现marker view
                lineChart.setMarker(new TwoDecimalFloatFormatter(getBaseContext(), Color.parseColor("#5AD8A6")));

                /*
                 * 图表X周坐标轴
                 */
                XAxis xAxis = lineChart.getXAxis();
                //轴线颜色
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                //网格线颜色
                xAxis.setGridColor(Color.parseColor("#D9D9D9"));
                //点击后显示颜色
                xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                xAxis.enableGridDashedLine(10, 10, 0);
                // Pulls the first and last X labels inside the chart bounds so they are not cut
                // off at the edges.
                xAxis.setAvoidFirstLastClipping(true);
                //设置标签的显示位置
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);

                /*
                 * 图表Y轴坐标轴
                 */
                //关闭右侧坐标轴
                lineChart.getAxisRight().setEnabled(false);
                YAxis yAxis = lineChart.getAxisLeft();
                // Keeps the left axis label column at least 7dp wide, so short labels such as "0"
                // do not shrink the plot edge.
                yAxis.setMinWidth(SizeUtils.dp2px(7));
                yAxis.enableGridDashedLine(10, 10, 0);
                //轴线颜色
                yAxis.setTextColor(Color.parseColor("#8A8A8A"));
                //网格线颜色
                yAxis.setGridColor(Color.parseColor("#D9D9D9"));
                //点击后显示颜色
                yAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                //禁用水平网格线
                yAxis.setDrawGridLines(false);
                // Resets any zoom or drag from an earlier bind of this recycled holder before the
                // new data goes in. Without it, a reused chart would open at the old viewport.
                lineChart.fitScreen();

                // X轴数值格式
                lineChart.getXAxis().setValueFormatter(new JsonNodeAxisFormatter(timeNode));

                // 数据设置
                List<Entry> values = new ArrayList<>();
                // Each element of "y" becomes a point at x = its index. For example, [20, 21.5]
                // gives points (0, 20) and (1, 21.5). An element that asDouble cannot read as a
                // number becomes 0.
                for (int i = 0; i < valuesNode.size(); i++) {
                    double value = valuesNode.get(i).asDouble(INITIAL_VALUE);
                    values.add(new Entry(i, (float) value));
                }
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                // The label is empty because the legend is switched off above. The set draws a
                // smoothed cubic line with no point circles and no value labels.
                LineDataSet dataSet = new LineDataSet(values, "");
                CommonUtils.applyParsedColor("#5AD8A6", dataSet);
                dataSet.setDrawCircles(false);
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet.setDrawValues(false);

                dataSets.add(dataSet);
                LineData data = new LineData(dataSets);
                data.setValueTextSize(10f);
                data.setValueFormatter(new TwoDecimalAxisFormatter());
                // The axis maximum is recomputed from the new data on every bind. This matters
                // because holders are reused between series with different ranges.
                yAxis.resetAxisMaximum();
                // Only TEMP (flag -1) gets an automatic minimum, and the heating-time chart starts
                // at 0.
                if (channelClickFlag < 0) {
                    yAxis.resetAxisMinimum();
                } else {
                    yAxis.setAxisMinimum(0);
                }
                lineChart.setData(data);
                lineChart.notifyDataSetChanged();
                // Set after setData, because MPAndroidChart works out visible ranges against the
                // loaded data. With it, zooming in can never show fewer than 6 X units.
                lineChart.setVisibleXRangeMinimum(6);
                // Replays a 1.5-second left-to-right draw on every full bind. Payload binds skip
                // convert, so status updates do not restart this animation.
                lineChart.animateX(1500, com.github.mikephil.charting.animation.Easing.Linear);
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(helper, position);
            } else {
                switch (helper.getItemViewType()) {
                    // Header, loading, footer and empty views hold no data item. The blank footer
                    // added in onCreate is skipped here even though the range notify includes its
                    // position.
                    case HEADER_VIEW:
                    case LOADING_VIEW:
                    case FOOTER_VIEW:
                    case EMPTY_VIEW:
                        break;
                    default:
                        // The adapter position counts header views, so the header count is
                        // subtracted to get the data index.
                        HashMap<String, Object> item = getItem(position - getHeaderLayoutCount());
                        if (item != null) {
                            //今日加热时间
                            if ((DataType) item.get("key") == DataType.HeatTime) {
                                DataType key = (DataType) item.get("key");
                                String text = "";
                                if (key != null) {
                                    double data = deviceData.path(key.getJsonKey()).asDouble(INITIAL_VALUE);
                                    text = String.format(Locale.getDefault(), "%.2f%s", data, key.getUnit());
                                }
                                // The heating-time value always uses the theme colour, with no
                                // banding.
                                helper.setTextColor(R.id.text_value, ContextCompat.getColor(getBaseContext(), R.color.theme_color_primary));
                                helper.setText(R.id.text_value, getString(R.string.text_today_data, text));
                            } else {
                                //实时数据
                                DataType key = (DataType) item.get("key");
                                int color = ContextCompat.getColor(getBaseContext(), R.color.theme_color_primary);
                                String text = "";
                                if (key != null) {
                                    // Reads the same field as convert does, truncated to an int,
                                    // so the text matches what a full bind would show.
                                    int data = deviceData.path(key.getJsonKey()).asInt(INITIAL_VALUE);
                                    text = String.format(Locale.getDefault(), "%d%s", data, key.getUnit());
                                    //判断温度的值，改变字体颜色
                                    if ("temp".equals(key.getJsonKey())) {
                                        if (data <= 15) {
                                            color = Color.parseColor("#3444d1");
                                        } else if (data <= 26) {
                                            color = Color.parseColor("#7affbb");
                                        } else {
                                            color = Color.parseColor("#ff8787");
                                        }
                                    }
                                }
                                helper.setTextColor(R.id.text_value, color);
                                helper.setText(R.id.text_value, getString(R.string.text_real_time_data, text));
                            }
                        }
                        break;
                }
            }
        }

    }

    /**
     * Names each chart series and supplies its display name, legend tag, JSON key and unit.
     * Methods left unoverridden return empty strings, so Unknown has no tag, key or unit, and its
     * value lookup falls back to 0.
     */
    public enum DataType {
        Unknown(-1) {
            @Override
            public String getDisplayName() {
                return App.instance.getString(R.string.common_unknown);
            }
        },

        /**
         * The tag "T" matches the legend entry onStatusUpdated adds when the reply has "temp". It
         * also turns on the free Y-axis minimum in convert.
         */
        TEMP(0) {
            @Override
            public String getTag() {
                return "T";
            }

            @Override
            public String getDisplayName() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public String getJsonKey() {
                return "temp";
            }

            @Override
            public String getUnit() {
                return "℃";
            }
        },

        /**
         * Its JSON key "heat_time" is the key onStatusUpdated writes from the heatTime field. The
         * row therefore always shows that field, as two decimals in hours.
         */
        HeatTime(1) {
            @Override
            public String getTag() {
                return "heat_time";
            }

            @Override
            public String getDisplayName() {
                return App.instance.getString(R.string.text_heating_time);
            }

            @Override
            public String getJsonKey() {
                return "heat_time";
            }

            @Override
            public String getUnit() {
                return "h";
            }
        };

        public String getTag() {
            return "";
        }

        public String getDisplayName() {
            return "";
        }

        public String getJsonKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }

        // The statistics rows name their series by the legend tag.
        public String getKey() {
            return getTag();
        }

        DataType(int value) {
        }

    }

    /**
     * Created in onCreate before any status can reach it. onStatusUpdated replaces its deviceData
     * and triggers its payload rebinds.
     */
    public DataAdapter adapter;

    @Override
    public void onToolbarReady() {
        // Makes the status bar fully transparent over the header image. The toolbar is passed as
        // the view to push down, so it does not sit under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public void onStatusUpdated(JsonNode rsp) {

        String message = "KP2C4 rsp:" + rsp;

        Logger.d(message);
        // The device counts as open only when "k_close" is present and false. A reply without the
        // field is treated as switched off.
        boolean isOpen = !rsp.path("k_close").asBoolean(true);

        // Open devices get the drawable background on all three areas, and closed ones a flat
        // grey.
        if (isOpen) {
            binding.layoutMain.setBackgroundResource(R.drawable.navigation_bar_background);
            binding.layoutHeadBackground.setBackgroundResource(R.drawable.navigation_bar_background);
            binding.layoutDataStatus.setBackgroundResource(R.drawable.navigation_bar_background);
        } else {
            binding.layoutMain.setBackgroundColor(Color.parseColor("#95989A"));
            binding.layoutHeadBackground.setBackgroundColor(Color.parseColor("#95989A"));
            binding.layoutDataStatus.setBackgroundColor(Color.parseColor("#95989A"));
        }

        //关机时禁用控制区和模式按钮
        binding.layoutControl.setEnabled(isOpen);
        binding.buttonMode.setEnabled(isOpen);

        //高级配置开启时播放动画
        boolean is_advce_conf_on = rsp.path("is_advce_conf_on").asBoolean(false);
        // Starting only when stopped and stopping only when running means repeated identical
        // replies do not restart the frames. A missing flag reads as false and hides and stops the
        // animation.
        if (is_advce_conf_on && !animation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            animation.start();
        }

        if (!is_advce_conf_on && animation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            animation.stop();
        }

        //当前温度
        int temp = rsp.path("temp").asInt(INITIAL_VALUE);
        binding.textCurrentTemp.setText(String.valueOf(temp)); //标题温度
        binding.textTemp0.setText(String.valueOf(temp)); //实时数据温度
        //根据温度区间设置背景色 亮蓝：#3444d1  绿：#7affbb  红：#ff8787
        if (temp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (temp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
            binding.viewTempTip0.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        //目标温度
        int temp_set = rsp.path("hw_temp_set").asInt(INITIAL_VALUE);
        binding.textTargetTemp.setText(String.valueOf(temp_set));
        binding.textTargetTemp0.setText(String.valueOf(temp_set));
        //功率
        int key_p = rsp.path("key_P").asInt(INITIAL_VALUE);
        binding.textPower.setText(String.valueOf(key_p));
        binding.textPower0.setText(String.valueOf(key_p));

        //根据功率的区间设定背景色 绿：#7affb8  黄：#fffb7b  红：#ff8787
        if (key_p < 1000) {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#7affb8"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#7affb8"));
        } else if (key_p <= 2000) {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#fffb7b"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#7affb8"));
        } else {
            binding.viewPowerTip.setBackgroundColor(Color.parseColor("#ff8787"));
            binding.viewPowerTip0.setBackgroundColor(Color.parseColor("#7affb8"));
        }

        //预设模式
        int shortcut = rsp.path("shortcut").asInt(INITIAL_VALUE);
        String shortcutText = "";
        if (shortcut == 1) {
            shortcutText = getString(R.string.button_sleep);
        } else if (shortcut == 2) {
            shortcutText = getString(R.string.text_kp5c1_fast_mode_children);
        } else if (shortcut == 3) {
            shortcutText = getString(R.string.text_comfortable);
        } else if (shortcut == 4) {
            shortcutText = getString(R.string.text_strong);
        }


        //预设模式显示

        binding.textMode.setVisibility(isOpen && !TextUtils.isEmpty(shortcutText) ? View.VISIBLE : View.GONE);
        binding.textMode.setText(shortcutText);

        //加减号禁用
        binding.buttonReduce.setEnabled(isOpen && temp_set > 5);
        binding.buttonAdd.setEnabled(isOpen && temp_set < 35);

        // -1 is the value used when no timer is set, both as the default for a missing field and
        // in the checks below.
        int next = rsp.path("timer_next").asInt(-1); //下个定时时间
        String timer;

        //延时关机时间
        long delay_shutdown = deviceStatus.path("delay_shutdown").asLong();
        //解析延时关机时间，换算成日期的时间
        int now = 0;
        // Turns the shutdown moment into minutes since local midnight. For example, a shutdown at
        // 07:30 local time gives 450. A shutdown at exactly 00:00 also gives 0 and is then handled
        // like no delay.
        if (delay_shutdown > 0) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(delay_shutdown * 1000L);
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            now = hour * 60 + minute;
        }
        // With a delay set, the line always shows. If a timer also exists, the one earlier in the
        // day wins.
        if (now > 0) {
            binding.textNextTime.setVisibility(View.VISIBLE);
            if (next != -1) {//设置了定时
                Pair<Integer, Integer> timerPair = unpackTimer(next);
                // Compares minutes of the day. For example, a delay at 450 (07:30) beats a timer
                // at 480 (08:00). On a tie or a later delay, the timer is shown.
                if (now < timerPair.first) { //显示延时关机
                    timer = String.format(Locale.getDefault(), "%s: %02d:%02d %s", getString(R.string.holiday_text_timer), now / 60, now % 60, getString(R.string.text_close_power));
                    binding.textNextTime.setText(timer);
                } else { //显示定时器
                    String statusText;
                    // The low half of the timer word is the action: 1 means power off, 0 means
                    // power on, and any other number is shown as a target temperature, for example
                    // 22 becomes "22℃".
                    if (timerPair.second == 1) {
                        statusText = getString(R.string.text_close_power);
                    } else if (timerPair.second == 0) {
                        statusText = getString(R.string.text_open_power);
                    } else {
                        statusText = timerPair.second + "℃";
                    }
                    timer = String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), timerPair.first / 60, timerPair.first % 60, statusText);
                    binding.textNextTime.setText(timer);
                }
            } else {
                // A delay with no timer always shows the delay time with the power-off text.
                timer = String.format(Locale.getDefault(), "%s: %02d:%02d %s", getString(R.string.holiday_text_timer), now / 60, now % 60, getString(R.string.text_close_power));
                binding.textNextTime.setText(timer);
            }
        } else {
            // With no delay, the line shows the next timer if there is one and is hidden
            // otherwise.
            if (next != -1) {
                binding.textNextTime.setVisibility(View.VISIBLE);
                Pair<Integer, Integer> timerPair = unpackTimer(next);
                String statusText;
                if (timerPair.second == 1) {
                    statusText = getString(R.string.text_close_power);
                } else if (timerPair.second == 0) {
                    statusText = getString(R.string.text_open_power);
                } else {
                    statusText = timerPair.second + "℃";
                }
                timer = String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), timerPair.first / 60, timerPair.first % 60, statusText);
                binding.textNextTime.setText(timer);
            } else {
                binding.textNextTime.setVisibility(View.GONE);
            }
        }

        // The legend holds "T" only when the reply carries "temp", and is empty otherwise.
        // ArrayList equality compares elements, so the distinctUntilChanged in onResume passes
        // only real changes.
        ArrayList<String> legendList = new ArrayList<>();
        if (rsp.has("temp")) {
            legendList.add("T");
        }

        dataHolder.onNext(legendList);

        // The cast needs deviceStatus to be an ObjectNode. Writing "heat_time" changes the shared
        // status node itself, so anything else reading deviceStatus also sees that key.
        ObjectNode nodes = (ObjectNode) deviceStatus;
        nodes.put("heat_time", heatTime);

        // The adapter keeps a reference to the same node. Notifying from position 0 across
        // getItemCount rows with a payload sends every row, the footer included, through the
        // payload branch of onBindViewHolder.
        adapter.deviceData = nodes;
        adapter.notifyItemRangeChanged(INITIAL_VALUE, adapter.getItemCount(), "payload");
    }


    /**
     * 拆分出高16位和低16位
     */
    public final Pair<Integer, Integer> unpackTimer(int timer) {
        int tempAndMin = timer >> 16 & 0xffff;
        int timeOrTriggerOrHumi = timer & 0xffff;
        return Pair.create(tempAndMin, timeOrTriggerOrHumi);
    }

    /**
     * 跳转温度高级模式
     */
    public final void openHighOrderMode() {
        //高级模式温度选择
        final String[] tempArray = new String[31];
        int k = 0;
        for (int i = 5; i <= 35; i++) {
            tempArray[k++] = String.valueOf(i);
        }

        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceThermostatHighOrderMode.class);
        intent.putExtra("device", device);
        intent.putExtra("temp_array", tempArray);
        startActivity(intent);
    }

    // The high-order-mode button's name in the click handlers.
    // The first entry of the options sheet (ThermostatDialogClickHandler 0): the device info, as in every option sheet.
    public final void resetDelay() {
        openDeviceInfo();
    }

    /**
     * Opens the same advanced mode screen as openHighOrderMode, with the same device and the same
     * 5 to 35 range.
     */
    public final void showModeSettings() {
        openHighOrderMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 0x00a1 are handled. A "timezone" extra takes priority: its
        // hours and minutes go to DeviceStatsApi, and param_data is passed along to the listener.
        // Without it, param_data is sent as a device command.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 0x00a1) {
            String param = data.getStringExtra("param_data");
            if (data.hasExtra("timezone")) {
                // Both timezone parts default to 0 when absent. The API call is scoped with
                // AutoDisposeLifecycle.scopeOnDestroy, and its errors go to
                // ThermostatResultConsumer 0.
                int timeZone = data.getIntExtra("timezone", 0);
                int timeSmall = data.getIntExtra("timezone_mins", 0);
                DeviceStatsApi.setDevTimezone(timeZone, timeSmall, device.id)
                        .to(AutoDisposeLifecycle.scopeOnDestroy(this))
                        .subscribe(new UpgradeProgressListener(this, param), new ThermostatResultConsumer(this, 0));
            } else {
                sendParamData(param);
            }
        }
    }

    /**
     * Sends the parameters that the settings screen returned (param_data) as one device command.
     */
    public final void sendParamData(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                // The cast needs the parsed JSON to be an object, and a bare array or value would
                // throw a ClassCastException that is not caught here.
                ObjectNode copy = (ObjectNode) JsonUtil.parse(param).deepCopy();
                JsonNode bg_cfg = copy.path("bg_cfg");
                // Turns the two-element "bg_cfg" array into flat fields. For example,
                // {"x":5,"bg_cfg":[2,1]} is sent as {"x":5,"adj":2,"tolr":1}. A missing element
                // becomes 0, and without "bg_cfg" the object is sent unchanged.
                if (!bg_cfg.isMissingNode()) {
                    copy.remove("bg_cfg");
                    copy.put("adj", bg_cfg.path(0).asInt(INITIAL_VALUE));
                    copy.put("tolr", bg_cfg.path(1).asInt(INITIAL_VALUE));
                }
                sendCommand(copy, commandCallback);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_socket_kp2c4, null, false);
        int id = R.id.bottom_sheet;
        CardView bottomSheet = ViewBindings.findChildViewById(inflate, id);
        if (bottomSheet != null) {
            id = R.id.button_add;
            ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(inflate, id);
            if (buttonAdd != null) {
                id = R.id.button_high_order_mode;
                ImageButton buttonHighOrderMode = (ImageButton) ViewBindings.findChildViewById(inflate, id);
                if (buttonHighOrderMode != null) {
                    id = R.id.button_mode;
                    ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(inflate, id);
                    if (buttonMode != null) {
                        id = R.id.button_power;
                        ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(inflate, id);
                        if (buttonPower != null) {
                            id = R.id.button_reduce;
                            ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(inflate, id);
                            if (buttonReduce != null) {
                                id = R.id.button_timer;
                                ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(inflate, id);
                                if (buttonTimer != null) {
                                    id = R.id.image_animation;
                                    ImageView imageAnimation = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                    if (imageAnimation != null) {
                                        id = R.id.layout_animation;
                                        RelativeLayout layoutAnimation = (RelativeLayout) ViewBindings.findChildViewById(inflate, id);
                                        if (layoutAnimation != null) {
                                            // The inflated root is the CoordinatorLayout, and it
                                            // is passed twice to the binding, as root and as the
                                            // coordinator field.
                                            CoordinatorLayout root = (CoordinatorLayout) inflate;
                                            id = R.id.layout_control;
                                            LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                            if (layoutControl != null) {
                                                id = R.id.layout_data_status;
                                                LinearLayout layoutDataStatus = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                if (layoutDataStatus != null) {
                                                    id = R.id.layout_head;
                                                    GridLayout layoutHead = (GridLayout) ViewBindings.findChildViewById(inflate, id);
                                                    if (layoutHead != null) {
                                                        id = R.id.layout_head_background;
                                                        LinearLayout layoutHeadBackground = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                        if (layoutHeadBackground != null) {
                                                            id = R.id.layout_power0;
                                                            LinearLayout layoutPower0 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                            if (layoutPower0 != null) {
                                                                id = R.id.layout_pull;
                                                                LinearLayout layoutPull = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                                if (layoutPull != null) {
                                                                    id = R.id.layout_target_temp0;
                                                                    LinearLayout layoutTargetTemp0 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                                    if (layoutTargetTemp0 != null) {
                                                                        id = R.id.layout_temp0;
                                                                        LinearLayout layoutTemp0 = (LinearLayout) ViewBindings.findChildViewById(inflate, id);
                                                                        if (layoutTemp0 != null) {
                                                                            id = R.id.recycler_view;
                                                                            FullRecyclerView recyclerView = (FullRecyclerView) ViewBindings.findChildViewById(inflate, id);
                                                                            if (recyclerView != null) {
                                                                                id = R.id.scroll_view;
                                                                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, id);
                                                                                if (scrollView != null) {
                                                                                    id = R.id.text_current_temp;
                                                                                    TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                    if (textCurrentTemp != null) {
                                                                                        id = R.id.text_lock;
                                                                                        TextView textLock = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                        if (textLock != null) {
                                                                                            id = R.id.text_mode;
                                                                                            TextView textMode = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                            if (textMode != null) {
                                                                                                id = R.id.text_next_time;
                                                                                                TextView textNextTime = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                if (textNextTime != null) {
                                                                                                    id = R.id.text_power;
                                                                                                    TextView textPower = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                    if (textPower != null) {
                                                                                                        id = R.id.text_power0;
                                                                                                        TextView textPower0 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                        if (textPower0 != null) {
                                                                                                            id = R.id.text_target_temp;
                                                                                                            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                            if (textTargetTemp != null) {
                                                                                                                id = R.id.text_target_temp0;
                                                                                                                TextView textTargetTemp0 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                                if (textTargetTemp0 != null) {
                                                                                                                    id = R.id.text_temp0;
                                                                                                                    TextView textTemp0 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                                                                                                    if (textTemp0 != null) {
                                                                                                                        id = R.id.toolbar;
                                                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, id);
                                                                                                                        if (toolbar != null) {
                                                                                                                            id = R.id.view_power_tip;
                                                                                                                            View viewPowerTip = ViewBindings.findChildViewById(inflate, id);
                                                                                                                            if (viewPowerTip != null) {
                                                                                                                                id = R.id.view_power_tip0;
                                                                                                                                View viewPowerTip0 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                if (viewPowerTip0 != null) {
                                                                                                                                    id = R.id.view_temp_tip;
                                                                                                                                    View viewTempTip = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                    if (viewTempTip != null) {
                                                                                                                                        id = R.id.view_temp_tip0;
                                                                                                                                        View viewTempTip0 = ViewBindings.findChildViewById(inflate, id);
                                                                                                                                        if (viewTempTip0 != null) {
                                                                                                                                            this.binding = new ActivityDeviceThermostatSocketKP2C4Binding(root, bottomSheet, buttonAdd, buttonHighOrderMode, buttonMode, buttonPower, buttonReduce, buttonTimer, imageAnimation, layoutAnimation, root, layoutControl, layoutDataStatus, layoutHead, layoutHeadBackground, layoutPower0, layoutPull, layoutTargetTemp0, layoutTemp0, recyclerView, scrollView, textCurrentTemp, textLock, textMode, textNextTime, textPower, textPower0, textTargetTemp, textTargetTemp0, textTemp0, toolbar, viewPowerTip, viewPowerTip0, viewTempTip, viewTempTip0);
                                                                                                                                            // setContentView runs before the listeners are
                                                                                                                                            // attached, so the views they bind to are already on
                                                                                                                                            // screen.
                                                                                                                                            setContentView(root);
                                                                                                                                            // Power, advanced mode, mode and timer buttons get
                                                                                                                                            // ThermostatClickHandler indexes 0 to 3, in that
                                                                                                                                            // order.
                                                                                                                                            this.binding.buttonPower.setOnClickListener(new ThermostatClickHandler(this, 0));
                                                                                                                                            this.binding.buttonHighOrderMode.setOnClickListener(new ThermostatClickHandler(this, 1));
                                                                                                                                            this.binding.buttonMode.setOnClickListener(new ThermostatClickHandler(this, 2));
                                                                                                                                            this.binding.buttonTimer.setOnClickListener(new ThermostatClickHandler(this, 3));
                                                                                                                                            // 加减按钮点击防抖
                                                                                                                                            RxView.clicks(this.binding.buttonReduce).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).to(this.bindUntilDestroy()).subscribe(new ThermostatResultConsumer(this, 2), RxJavaPlugins::onError);
                                                                                                                                            RxView.clicks(this.binding.buttonAdd).throttleFirst(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).to(this.bindUntilDestroy()).subscribe(new ThermostatResultConsumer(this, 3), ToastErrorHandler.ON_ERROR);
                                                                                                                                            // Needs device to be set by the time onCreate runs
                                                                                                                                            // past super.onCreate, or this line fails.
                                                                                                                                            this.setTitle(this.device.name);
                                                                                                                                            // The cast needs the image's drawable to be an
                                                                                                                                            // AnimationDrawable. onStatusUpdated then starts and
                                                                                                                                            // stops it directly.
                                                                                                                                            this.animation = (AnimationDrawable) this.binding.imageAnimation.getDrawable();
                                                                                                                                            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                                                                                                                            this.adapter = new ActivityDeviceThermostatSocketKP2C4.DataAdapter();
                                                                                                                                            // Adds a 152dp blank block in the window background
                                                                                                                                            // colour below the last chart row.
                                                                                                                                            LinearLayout emptyView = new LinearLayout(this);
                                                                                                                                            emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
                                                                                                                                            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(152)));
                                                                                                                                            this.adapter.addFooterView(emptyView);
                                                                                                                                            // Attaches the adapter to the recycler view, after
                                                                                                                                            // the footer has been added.
                                                                                                                                            this.adapter.bindToRecyclerView(this.binding.recyclerView);
                                                                                                                                            ArrayList legendItems = new ArrayList();
                                                                                                                                            // Created with an empty list, so the onResume
                                                                                                                                            // subscriber gets that list first, before any status
                                                                                                                                            // arrives.
                                                                                                                                            this.dataHolder = BehaviorSubject.createDefault(legendItems);
                                                                                                                                            // Gives the scroll listener a threshold of 72dp
                                                                                                                                            // converted to pixels for the current screen
                                                                                                                                            // density.
                                                                                                                                            int threshold = SizeUtils.dp2px(72);
                                                                                                                                            binding.scrollView.setOnScrollChangeListener(new ScrollChangeListener(this, threshold));
                                                                                                                                            BottomSheetBehavior behavior = BottomSheetBehavior.from(this.binding.bottomSheet);
                                                                                                                                            // Tapping the pull strip toggles the bottom sheet
                                                                                                                                            // through its BottomSheetBehavior.
                                                                                                                                            this.binding.layoutPull.setOnClickListener(new BottomSheetToggleListener(behavior, 8));
                                                                                                                                            return;
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a view lookup fails. The message uses the resource name of the last ID
        // tried, which is the missing one.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        inflate.getResources().getResourceName(id)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu before calling super, so the base class can add its own items to the
        // same menu.
        this.getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        int id = menu.getItemId();
        // The info item opens a bottom sheet of seven choices, with the fourth and seventh made
        // visible. Each choice gets ThermostatDialogClickHandler index 0 to 6 in order, and the
        // footer closes the dialog. Every item, handled here or not, still goes on to super.
        if (id == R.id.select_info_op) {
            final ActivityAPConfigDeviceBinding dialogBinding = ActivityAPConfigDeviceBinding.inflate(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(dialogBinding.getRoot());
            dialog.show();
            dialogBinding.textHidden.setVisibility(View.GONE);
            dialogBinding.textFourth.setVisibility(View.VISIBLE);
            dialogBinding.textSeventh.setVisibility(View.VISIBLE);
            dialogBinding.textFirst.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 0));
            dialogBinding.textSecond.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 1));
            dialogBinding.textThird.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 2));
            dialogBinding.textFourth.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 3));
            dialogBinding.textFifth.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 4));
            dialogBinding.textSixth.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 5));
            dialogBinding.textSeventh.setOnClickListener(new ThermostatDialogClickHandler(this, dialog, 6));
            dialogBinding.textFooter.setOnClickListener(new DialogDismissListener(dialog, 20));
        }


        return super.onOptionsItemSelected(menu);
    }

    @Override
    public void onResume() {
        // The BehaviorSubject hands over its current legend list as soon as this subscription
        // starts. Lists equal to the one before are dropped. Each remaining list goes through
        // RetryMapper(26) to ThermostatResultConsumer 1, and the subscription stays open until the
        // activity is destroyed.
        super.onResume();
        ((ObservableSubscribeProxy) dataHolder.hide()
                .distinctUntilChanged()
                .map(new RetryMapper(26))
                .to(AutoDisposeLifecycle.scopeOnDestroy(this)))
                .subscribe(new ThermostatResultConsumer(this, 1));
    }

    /**
     * Always returns false.
     */
    public boolean isNavigationEnabled() {
        return false;
    }
}
