/*
 * Drives the screen for one fan device that reports PM2.5, TVOC, CO2, temperature and humidity
 * readings. onStatusUpdated turns each status JSON node into the views for power, mode, fan speed,
 * aux heat, filter warning, delay shutdown and the main reading. The buttons wired in onCreate
 * send single-key ObjectNodes through sendCommand, each built from the activity's status field.
 * Each status also yields a list of the sensors it reports, pushed into the chartData subject; a
 * distinct, switch-mapped stats request turns that list into one line-chart row per sensor in
 * MelnoNorAdapter. onCreate must run first, because binding, fanAnimator, adapter and chartData
 * are all created there.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import com.fenmedex.app.device.thermostat.kp2c4.TwoDecimalFloatFormatter;
import app.device.mapping.JsonNodeAxisFormatter;
import app.device.mapping.TwoDecimalAxisFormatter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import app.api.DeviceStatsApi;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.DeviceLogger;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceInfo;
import app.util.JsonUtil;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import databinding.ActivityDeviceFreshAirSystemK01c0500Binding;
import databinding.SelectInfoBinding;

import app.dialog.TransparentBottomSheetDialog;

import com.blankj.utilcode.util.SizeUtils;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.orhanobut.logger.Logger;




import app.listener.DialogDismissListener;
import app.melnonor.handler.MelnoNorK01ClickListener;
import util.Mappers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.components.YAxis;

/**
 * Relies on DeviceBaseActivity for device, status, sendCommand, sendOptions, autoDispose and
 * bindUntilDestroy, none of which are declared here; status is read at click time, so commands
 * always start from the last stored state.
 */
public class ActivityDeviceMelnoNorSystemK01C0500 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayShutdown;

    /**
     * Zero is the lower bound for a delay-shutdown time; onStatusUpdated shows the shutdown time
     * only for values above it.
     */
    public static final int INITIAL_STATE = 0;
    /**
     * Same value as INITIAL_STATE.
     */
    public static final int DEFAULT_VALUE = INITIAL_STATE;
    /**
     * Built by hand in onCreate from views looked up one by one; it is null until onCreate gets
     * past the lookups.
     */
    public ActivityDeviceFreshAirSystemK01c0500Binding binding;
    /**
     * Spins the ring image; onStatusUpdated starts and ends it with power and sets its period from
     * the fan speed.
     */
    public ObjectAnimator fanAnimator;
    /**
     * Holds one chart row per sensor named in the stats reply; it is created in onCreate before
     * the chart subscription that fills it.
     */
    public MelnoNorAdapter adapter;
    /**
     * Carries the sensor names found in each status; onCreate seeds it with an empty list, and
     * each list that differs from the previous one starts a stats request.
     */
    public BehaviorSubject<List<String>> chartData;
    // The legend names as the options listener hands them to the parameter screen.
    public BehaviorSubject<List<String>> keys;
    /**
     * The status _updated_at value from the last time the chart rows were reset with setNewData;
     * it starts at 0, so the first reply compares against 0.
     */
    public long lastUpdateTime;

    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void onToolbarReady() {
        // Makes the status bar fully transparent (alpha 0) over the content and offsets the
        // toolbar below it.
        StatusBarUtil.setTranslucentForImageView(
                this, 0, getToolbar()
        );
    }

    /**
     * Called with each device status. Power comes first because almost every view below is dimmed
     * or disabled when the device is off.
     */
    @Override
    public void onStatusUpdated(@NonNull JsonNode node) {
        String message = DeviceLogger.concat("KP01C0500 rsp:", node);

        Logger.d(message);
        // k_close defaults to true, so a node without k_close counts as powered off and shows the
        // mask.
        boolean powerState = !node.path("k_close").asBoolean(true);

        //状态区
        binding.maskImage.setVisibility(powerState ? View.GONE : View.VISIBLE);
        // When off, the control layout and the aux heat and delay buttons take no clicks, while
        // the mask image covers the status area.
        binding.layoutControl.setEnabled(powerState);
        binding.auxHeatButton.setEnabled(powerState);
        binding.delayTimerButton.setEnabled(powerState);
        //开机时转动风扇动画，关机时停止
        if (powerState && !fanAnimator.isStarted()) {
            // The isStarted checks keep a running spin from being restarted on every status, and
            // stop it only once when power goes off.
            fanAnimator.start();
        }
        if (!powerState && fanAnimator.isStarted()) {
            fanAnimator.end();
        }
        //主显示数据
        int key = node.path("main_data").asInt(0);
        // main_data is a SensorKey code, for example 3 gives TEMP, whose label is shown with the
        // "temp" value. An unknown code gives Unknown, whose json key is "", so the value falls
        // back to "0".
        SensorKey sensorKey = SensorKey.fromCode(key);
        binding.textMainKey.setText(sensorKey.getLabel());
        binding.textMainValue.setText(node.path(sensorKey.getJsonKey()).asText("0"));

        //模式
        int mode = node.path("mode").asInt(0);
        // The mode number picks the drawable level; mode 0 hides the icon but keeps its space.
        binding.modeImage.setImageLevel(mode);
        binding.modeImage.setVisibility(mode == 0 ? View.INVISIBLE : View.VISIBLE);
        binding.modeImage.setAlpha(powerState ? 1.0F : 0.2F);

        //风扇状态
        int state = node.path("fan_speed").asInt(0);
        // Fan speed runs 0 to 2: reduce is enabled only above 0 and add only below 2, so at speed
        // 2 the add button cannot send 3. Below, speeds 0, 1 and 2 give one ring turn per 6000,
        // 4000 and 2000 ms, and any other value gives 2000.
        binding.fanStatusImage.setImageLevel(state);
        binding.fanReduceButton.setEnabled(powerState && state > 0);
        binding.fanAddButton.setEnabled(powerState && state < 2);
        binding.fanStatusImage.setAlpha(powerState ? 1.0F : 0.2F);

        //风扇转速
        fanAnimator.setDuration(state == 0 ? 6000 : state == 1 ? 4000 : 2000);

        //辅热状态
        binding.auxHeatImage.setAlpha(powerState && node.path("aux_heat").asBoolean(false) ?
                1.0F : 0.2F);
        //延时
        binding.delayTimeImage.setAlpha(
                node.path("delay_shutdown").asLong(0) != 0 && powerState ? 1.0F : 0.2F
        );
        //滤网报警
        binding.strainerWarnImage.setAlpha(
                node.path("lw_warn").asBoolean(false) && powerState ? 1.0F : 0.2F
        );
        //sensor_sn 为空时禁用模式按钮
        binding.modeButton.setEnabled(
                powerState && !TextUtils.isEmpty(node.path("sensor_sn").asText(""))
        );
        //定时
        long timer = status.path("delay_shutdown").asLong(INITIAL_STATE);
        // The time is read from the status field, not from node. It is in seconds, so it is
        // multiplied by 1000 for Date and shown as local HH:mm followed by the close-power text,
        // e.g. "07:05 " plus that string. A value of 0 or less hides the text but keeps its space.
        if (timer > INITIAL_STATE) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(timer * 1000);
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String timerState = getString(R.string.text_close_power);
            binding.textNextTime.setVisibility(View.VISIBLE);
            binding.textNextTime.setText(
                    String.format(
                            Locale.getDefault(), "%02d:%02d %s",
                            hour, minute, timerState
                    ));
        } else {
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }

        // Each name added here is the getType of a SensorKey ("ECO2" for the co2 key, "T" and "H"
        // for temp and hum), so fromName can map the names back when the stats reply lists them.
        // The order is fixed, so the same set of keys always gives an equal list.
        List<String> legend = new ArrayList<>();
        if (node.has("pm25")) {
            legend.add("PM25");
        }
        if (node.has("tvoc")) {
            legend.add("TVOC");
        }

        if (node.has("co2")) {
            legend.add("ECO2");
        }
        if (node.has("temp")) {
            legend.add("T");
        }
        if (node.has("hum")) {
            legend.add("H");
        }

        // An equal list is dropped by distinctUntilChanged in onCreate, so no request is made; a
        // sensor appearing or disappearing changes the list and starts a new request.
        chartData.onNext(legend);
        // 更新状态
        adapter.lastState = status;
        // Rows read the status field through lastState. The "payload" argument sends each row down
        // the text-only branch of onBindViewHolder, so charts are not rebuilt on every status.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "payload");
    }

    /**
     * Turns results from the sensor screen (0xB1) and the 0xB2 request into device commands;
     * canceled results and results without data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The sensor screen returns the chosen sensor_sn, which is sent as the only key of the
            // command.
            if (requestCode == 0xB1) {
                String sn = data.getStringExtra("sensor_sn");
                ObjectNode newmode = JsonUtil.newObjectNode().put("sensor_sn", sn);
                sendCommand(newmode, sendOptions);
            } else if (requestCode == 0xB2) {
                // -1 marks a missing time_zone or main_data extra.
                int timeZone = data.getIntExtra("time_zone", -1);
                int mainKey = data.getIntExtra("main_data", -1);
                boolean bkLightOff = data.getBooleanExtra("bk_light_off", false);
                ObjectNode node = JsonUtil.newObjectNode();
                // main_data is sent only when the result carried it. bk_light_off is always sent,
                // as false when the extra is missing.
                if (mainKey != -1) {
                    node.put("main_data", mainKey);
                }
                node.put("bk_light_off", bkLightOff);
                sendCommand(node, sendOptions);

                // The time zone goes through DeviceStatsApi rather than sendCommand. A failure is only
                // logged.
                if (timeZone != -1) {
                    DeviceStatsApi.setDevTimezone(timeZone, 0, device.sn)
                            .to(autoDispose())
                            .subscribe(result -> { }, throwable -> Logger.e(throwable.getMessage()));
                }
            }
        }
    }

    /**
     * The animator repeats forever, so it is canceled here; the null check covers an onCreate that
     * threw before creating it.
     */
    @Override
    public void onDestroy() {
        if (fanAnimator != null) {
            fanAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * The menu is inflated before super so the base class sees its items; returning true shows the
     * menu.
     */
    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Only select_info_op opens the bottom sheet. Each entry starts its screen and then hides the
     * sheet, and the method always returns what super returns.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            SelectInfoBinding infoBinding = SelectInfoBinding.inflate(LayoutInflater.from(this));
            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(infoBinding.getRoot());
            bottomSheetDialog.show();
            infoBinding.textDeviceInfo.setOnClickListener(v -> {
                Intent intent = new Intent(this, ActivityDeviceInfo.class);
                intent.putExtra("device", device);
                startActivity(intent);
                bottomSheetDialog.hide();
            });
            infoBinding.textSensor.setOnClickListener(v -> {
                // Started for result 0xB1, which onActivityResult turns into a sensor_sn command;
                // the current sensor_sn is passed, or "" when the status has none.
                Intent intent = new Intent(this, ActivityDeviceMelnoNorSystemK01C0500Sensor.class);
                intent.putExtra("device", device);
                intent.putExtra("sensor_sn", status.path("sensor_sn").asText(""));
                startActivityForResult(intent, 0xB1);
                bottomSheetDialog.hide();
            });

            // The settings entry is handled by MelnoNorK01ClickListener, which is given this
            // activity, the sheet and 1.
            infoBinding.textSetting.setOnClickListener(new MelnoNorK01ClickListener(this, bottomSheetDialog, 1));

            infoBinding.textHelp.setOnClickListener(v -> {
                Intent intent = new Intent(this, MainWebActivity.class);
                startActivity(intent);
                bottomSheetDialog.hide();
            });
            infoBinding.textDeviceList.setOnClickListener(
                    v -> {
                        Intent intent = new Intent(this, ActivityAppHome.class);
                        startActivity(intent);
                        bottomSheetDialog.hide();
                    }
            );

            // The cancel entry gets a DialogDismissListener built with the sheet and 16.
            infoBinding.textCancel.setOnClickListener(new DialogDismissListener(bottomSheetDialog, 16));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each row is a HashMap whose "key" is a SensorKey and whose "x" and "y" are the JsonNodes
     * from the stats reply. The text uses lastState, and the chart uses x and y.
     */
    public class MelnoNorAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        /**
         * Starts as an empty object, so rows bound before any status show 0 followed by the unit.
         */
        public JsonNode lastState = JsonUtil.newObjectNode();

        public MelnoNorAdapter() {

            // One row layout for every item; the list starts empty and is filled by setNewData or
            // replaceData.
            super(R.layout.view_recycler_item_line_chart, null);
        }

        /**
         * Full bind: sets title and live value, then rebuilds the chart. Because views are
         * recycled, every axis limit is set or reset here.
         */
        @Override
        public void convert(@NonNull BaseViewHolder helper, HashMap<String, Object> item) {
            SensorKey sensorKey = (SensorKey) item.get("key");
            String title = "";
            String value = "";
            if (sensorKey != null) {
                title = sensorKey.getLabel();
                // The reading is truncated to an int, for example a temp of 23.6 is shown as
                // "23℃", and then placed into the text_real_time_data string.
                value = String.format(
                        Locale.getDefault(),
                        "%d%s",
                        lastState.path(sensorKey.getJsonKey()).asInt(0),
                        sensorKey.getUnit()
                );
            }
            helper.setText(R.id.text_name, title)
                    .setText(
                            R.id.text_value,
                            ActivityDeviceMelnoNorSystemK01C0500.this.getString(
                                    R.string.text_real_time_data,
                                    value
                            )
                    );

            LineChart lineChart = helper.getView(R.id.line_chart);
            // Only TEMP has type "T"; isFirstColorChange is true just for it and decides the
            // y-axis floor below.
            String legenType = sensorKey != null ? sensorKey.getType() : "";

            JsonNode x = (JsonNode) item.get("x");
            JsonNode y = (JsonNode) item.get("y");
            boolean isFirstColorChange = "T".equals(legenType) ? true : false;

            // Without both series the text is still set, but the chart is left as it was.
            if (x == null || y == null) {
                return;
            }
            //绘图参数设置
            lineChart.setHardwareAccelerationEnabled(true);
            lineChart.setScaleXEnabled(true);
            lineChart.setScaleYEnabled(false);
            lineChart.setDragEnabled(true);

            lineChart.setDoubleTapToZoomEnabled(false);
            lineChart.setNoDataText(getString(R.string.label_no_data));
            lineChart.setDescription(null);
            lineChart.setDrawGridBackground(false);
            lineChart.getLegend().setEnabled(false);
            // Extra padding, converted from dp to pixels, keeps the edge labels and the curve from
            // being clipped.
            lineChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));

            lineChart.getLegend().setWordWrapEnabled(true);
            lineChart.setMarker(new TwoDecimalFloatFormatter(getBaseContext(), Color.WHITE));

            //x轴
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setTextColor(Color.WHITE);
            xAxis.setGridColor(Color.WHITE);
            xAxis.setAxisLineColor(Color.WHITE);
            xAxis.enableGridDashedLine(10, 10, 0);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            //y右轴
            lineChart.getAxisRight().setEnabled(false);
            //y轴左轴
            YAxis axisLeft = lineChart.getAxisLeft();
            axisLeft.setMinWidth(SizeUtils.dp2px(7));
            axisLeft.enableGridDashedLine(10, 10, 0);
            axisLeft.setTextColor(Color.WHITE);
            axisLeft.setGridColor(Color.WHITE);
            axisLeft.setAxisLineColor(Color.WHITE);
            axisLeft.setDrawGridLines(false);
            // Resets any zoom carried over from the row this view showed before.
            lineChart.fitScreen();

            //横坐标刻度
            lineChart.getXAxis().setValueFormatter(new JsonNodeAxisFormatter(x));
            // Each y element becomes a point at its index, and missing or non-numeric elements
            // count as 0, e.g. y [12, 15.5] gives (0,12) and (1,15.5). The x-axis formatter above
            // maps these indexes back to labels from x.
            List<Entry> values = new ArrayList<>();
            for (int i = 0; i < y.size(); i++) {
                double yvalue = y.path(i).asDouble(0);
                values.add(new Entry(i, (float) yvalue));
            }
            // 设置数据
            List colors = new ArrayList<>();
            // Empty label; the legend is disabled anyway.
            LineDataSet lineDataSet = new LineDataSet(values, "");

            lineDataSet.setValueTextColor(Color.WHITE);

            // Circle color follows the line color, though circles are turned off below.
            lineDataSet.setCircleColor(lineDataSet.getColor());
            lineDataSet.setDrawCircles(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);

            // colors holds the single data set that is handed to LineData.
            colors.add(lineDataSet);
            LineData lineData = new LineData(colors);
            lineData.setValueTextSize(10.0F);
            lineData.setValueFormatter(new TwoDecimalAxisFormatter());
            // Clears any maximum left on a recycled axis so it scales to the new data.
            axisLeft.resetAxisMaximum();

            //温度不设下限，其他数据从 0 开始
            if (isFirstColorChange) {
                // Temperature can be negative, so its axis floor is automatic; every other reading
                // starts at 0.
                axisLeft.resetAxisMinimum();
            } else {
                axisLeft.setAxisMinimum(0.0f);
            }
            //设置绘图数据
            float max_count = 6.0F;
            // The data must be set and notified before setVisibleXRangeMinimum, which works on the
            // loaded range; after that, zooming in stops at 6 index steps.
            lineChart.setData(lineData);
            lineChart.notifyDataSetChanged();
            lineChart.setVisibleXRangeMinimum(max_count);

            // Replays a 1500 ms linear draw on every full bind, which is why status updates use
            // the payload path instead.
            lineChart.animateX(1500, com.github.mikephil.charting.animation.Easing.Linear);
        }

        /**
         * With a payload, only the value text is rewritten from lastState, and the chart stays as
         * drawn; the header count is subtracted because getItem indexes data, not adapter
         * positions.
         */
        @Override
        public void onBindViewHolder(
                @NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!payloads.isEmpty()) {
                if (getItem(position - getHeaderLayoutCount()) != null) {
                    HashMap<String, Object> item = getItem(position - getHeaderLayoutCount());
                    SensorKey sensorKey = (SensorKey) item.get("key");
                    String value = sensorKey != null ?
                            String.format(
                                    Locale.getDefault(), "%d%s",
                                    lastState.path(sensorKey.getJsonKey()).asInt(0),
                                    sensorKey.getUnit()
                            )
                            : "";
                    holder.setText(R.id.text_value,
                            ActivityDeviceMelnoNorSystemK01C0500.this.getString(
                                    R.string.text_real_time_data,
                                    value
                            ));
                }
            } else {
                // No payload means a normal full bind through convert.
                super.onBindViewHolder(holder, position);
            }
        }
    }

    /**
     * Builds the binding from looked-up views, wires the buttons, creates the fan animator and the
     * adapter, then subscribes the chart pipeline; the adapter must exist before the subscription,
     * because the seeded subject emits at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_k01c0500, null, false);
        // 依次查找布局中的控件，缺少任何一个都抛出异常
        int id;
        // A missing view breaks out of the block with id holding the missing ID, so control
        // reaches the throw after the block. When every view is found, the block ends at the
        // return.
        missingId:
        {
            id = R.id.button_aux_heat;
            ImageButton buttonAuxHeat = ViewBindings.findChildViewById(view, id);
            if (buttonAuxHeat == null) {
                break missingId;
            }
            id = R.id.button_delay_timer;
            ImageButton buttonDelayTimer = ViewBindings.findChildViewById(view, id);
            if (buttonDelayTimer == null) {
                break missingId;
            }
            id = R.id.button_fan_add;
            ImageButton buttonFanAdd = ViewBindings.findChildViewById(view, id);
            if (buttonFanAdd == null) {
                break missingId;
            }
            id = R.id.button_fan_reduce;
            ImageButton buttonFanReduce = ViewBindings.findChildViewById(view, id);
            if (buttonFanReduce == null) {
                break missingId;
            }
            id = R.id.button_mode;
            ImageButton buttonMode = ViewBindings.findChildViewById(view, id);
            if (buttonMode == null) {
                break missingId;
            }
            id = R.id.button_power;
            ImageButton buttonPower = ViewBindings.findChildViewById(view, id);
            if (buttonPower == null) {
                break missingId;
            }
            id = R.id.image_aux_heat;
            ImageView imageAuxHeat = ViewBindings.findChildViewById(view, id);
            if (imageAuxHeat == null) {
                break missingId;
            }
            id = R.id.image_delay_time;
            ImageView imageDelayTime = ViewBindings.findChildViewById(view, id);
            if (imageDelayTime == null) {
                break missingId;
            }
            id = R.id.image_fan_status;
            ImageView imageFanStatus = ViewBindings.findChildViewById(view, id);
            if (imageFanStatus == null) {
                break missingId;
            }
            id = R.id.image_mask;
            ImageView imageMask = ViewBindings.findChildViewById(view, id);
            if (imageMask == null) {
                break missingId;
            }
            id = R.id.image_mode;
            ImageView imageMode = ViewBindings.findChildViewById(view, id);
            if (imageMode == null) {
                break missingId;
            }
            id = R.id.image_ring;
            ImageView imageRing = ViewBindings.findChildViewById(view, id);
            if (imageRing == null) {
                break missingId;
            }
            id = R.id.image_strainer_warn;
            ImageView imageStrainerWarn = ViewBindings.findChildViewById(view, id);
            if (imageStrainerWarn == null) {
                break missingId;
            }
            id = R.id.layout_control;
            LinearLayout layoutControl = ViewBindings.findChildViewById(view, id);
            if (layoutControl == null) {
                break missingId;
            }
            id = R.id.line_chart;
            LineChart lineChart = ViewBindings.findChildViewById(view, id);
            if (lineChart == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            FullRecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.text_main_key;
            TextView textMainKey = ViewBindings.findChildViewById(view, id);
            if (textMainKey == null) {
                break missingId;
            }
            id = R.id.text_main_value;
            TextView textMainValue = ViewBindings.findChildViewById(view, id);
            if (textMainValue == null) {
                break missingId;
            }
            id = R.id.text_next_time;
            TextView textNextTime = ViewBindings.findChildViewById(view, id);
            if (textNextTime == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            // The constructor's parameters are positional, so the views must be passed in this
            // exact order.
            binding = new ActivityDeviceFreshAirSystemK01c0500Binding((ConstraintLayout) view,
                    buttonAuxHeat, buttonDelayTimer, buttonFanAdd, buttonFanReduce,
                    buttonMode, buttonPower, imageAuxHeat, imageDelayTime, imageFanStatus,
                    imageMask, imageMode, imageRing, imageStrainerWarn, layoutControl,
                    lineChart, recyclerView, textMainKey, textMainValue, textNextTime,
                    toolbar);
            setContentView(binding.getRoot());

            //电源按钮
            binding.powerButton.setOnClickListener(v -> {
                // Flips k_close from the stored status; with no k_close the device counts as off
                // (true), so the command sends false.
                JsonNode node = JsonUtil.newObjectNode();
                ((ObjectNode) node).put("k_close", !status.path("k_close").asBoolean(true));
                sendCommand((ObjectNode) node, sendOptions);
            });
            //定时按钮
            binding.delayTimerButton.setOnClickListener(v -> {
                // Opens the timer screen with the current shutdown time, 0 when none; it is not
                // started for a result, so its outcome does not come back through
                // onActivityResult.
                Intent intent = new Intent(this, ActivityDeviceTimer.class);
                intent.putExtra("delay_shutdown", status.path("delay_shutdown").asLong(0L));
                startActivity(intent);
            });
            //模式切换按钮
            binding.modeButton.setOnClickListener(v -> {
                // Cycles the mode 0→1→2→3→0; any other stored mode goes to 0.
                ObjectNode k = JsonUtil.newObjectNode();
                int mode;
                switch (status.path("mode").asInt(0)) {
                    case 0:
                        mode = 1;
                        break;
                    case 1:
                        mode = 2;
                        break;
                    case 2:
                        mode = 3;
                        break;
                    case 3:
                        mode = 0;
                        break;
                    default:
                        mode = 0;
                        break;
                }
                k.put("mode", mode);
                sendCommand(k, sendOptions);
            });
            //降低风扇速度
            binding.fanReduceButton.setOnClickListener(v -> {
                // Sends the current speed minus one; the bound at 0 relies on this button being
                // disabled there by onStatusUpdated.
                JsonNode k = JsonUtil.newObjectNode();
                ((ObjectNode) k).put("fan_speed", status.path("fan_speed").asInt(0) - 1);
                sendCommand((ObjectNode) k, sendOptions);
            });
            //辅热开关
            binding.auxHeatButton.setOnClickListener(v -> {
                // Flips aux_heat, treating a missing value as off, so the first press sends true.
                JsonNode k = JsonUtil.newObjectNode();
                ((ObjectNode) k).put("aux_heat", !status.path("aux_heat").asBoolean(false));
                sendCommand((ObjectNode) k, sendOptions);
            });
            //增加风扇速度
            binding.fanAddButton.setOnClickListener(v -> {
                // Sends the current speed plus one; the bound at 2 relies on this button being
                // disabled there by onStatusUpdated.
                JsonNode k = JsonUtil.newObjectNode();
                ((ObjectNode) k).put("fan_speed", status.path("fan_speed").asInt(0) + 1);
                sendCommand((ObjectNode) k, sendOptions);
            });
            //风扇转动的动画
            fanAnimator = ObjectAnimator.ofFloat(
                    binding.ringImage, "rotation", 0.0F, 359.0F);
            // 5000 ms is only a starting period; each status replaces it according to the fan
            // speed.
            fanAnimator.setDuration(5 * 1000);
            fanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fanAnimator.setRepeatMode(ValueAnimator.RESTART);
            // Linear timing with RESTART keeps the spin even, turning 0 to 359 degrees and
            // starting over each cycle.
            fanAnimator.setInterpolator(new LinearInterpolator());

            //设置数据列表
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL,
                    false
            ));
            adapter = new MelnoNorAdapter();
            // Attaching the adapter here lets setNewData and replaceData update the list directly.
            adapter.bindToRecyclerView(binding.recyclerView);

            // Seeded with an empty list, so the subscription below makes its first request at
            // once, before any status has named a sensor.
            chartData = BehaviorSubject.createDefault(new ArrayList<>());
            keys = chartData;
            // SENSOR_DATA needs a request (the legend only names the sensors), so it is a
            // switchMapSingle over device_stats other_info_get for this device; see util.Mappers.
            chartData.hide().distinctUntilChanged().switchMapSingle(Mappers.sensorData(device.sn))
                    .to(bindUntilDestroy()).subscribe(result -> {
                        // The reply lists names in show_sensor_data, and holds each name's series
                        // under a key equal to that name; the row order follows that array.
                        JsonNode data = result;
                        JsonNode s = data.path("show_sensor_data");
                        if (s.isArray()) {
                            List<HashMap<String, Object>> datas = new ArrayList<>();
                            for (JsonNode path : s) {
                                // Non-text entries have no series key and are skipped.
                                if (!path.isTextual()) {
                                    continue;
                                }
                                // A name maps to a SensorKey through fromName and back again
                                // through fromCode, e.g. "T" gives code 3 and then TEMP. An
                                // unmatched name gives Unknown (-1), and fromCode(-1) also gives
                                // Unknown.
                                int key = SensorKey.fromName(path.asText()).code;
                                HashMap<String, Object> item = new HashMap<>();
                                // Jackson path never returns null, so a missing series is a
                                // missing node of size 0 and draws no points.
                                item.put("x",
                                        data.path(path.asText("")).path("x")
                                );
                                item.put("y",
                                        data.path(path.asText("")).path("y")
                                );
                                item.put("key", SensorKey.fromCode(key));

                                datas.add(item);
                            }

                            //根据上次更新时间更新
                            if (status.path("_updated_at").asLong() - lastUpdateTime > 70_1000) {
                                // Example: with lastUpdateTime 0 and _updated_at 1000000, the
                                // difference is above 701000 (70_1000), so the rows are reset and
                                // 1000000 is stored; a later reply at 1300000 differs by 300000
                                // and only replaces the data.
                                lastUpdateTime = status.path("_updated_at").asLong();
                                // setNewData resets the whole list, while replaceData at the else
                                // swaps the items in the existing one.
                                adapter.setNewData(datas);
                            } else {
                                adapter.replaceData(datas);
                            }
                        }
                    });
            // The title comes from the device passed to this screen.
            setTitle(device.name);
            return;
        }
        // The message names the first missing view by its resource name, since id still holds the
        // ID that failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Codes -1 to 4 match the main_data numbers. Each constant overrides the getters it needs, and
     * the base getters return "".
     */
    public enum SensorKey {
        /**
         * Overrides only the label, so its type, json key and unit stay "", and a lookup by ""
         * ends here.
         */
        Unknown(-1) {
            @Override
            public String getLabel() {
                return App.instance.getString(R.string.common_unknown);
            }
        },
        PM25(0) {
            @Override
            public String getType() {
                return "PM25";
            }

            @Override
            public String getLabel() {
                return "PM2.5";
            }

            @Override
            public String getJsonKey() {
                return "pm25";
            }

            @Override
            public String getUnit() {
                return "ug/m\u00b3";
            }
        },
        TVOC(1) {
            @Override
            public String getType() {
                return "TVOC";
            }

            @Override
            public String getLabel() {
                return "TVOC";
            }

            @Override
            public String getJsonKey() {
                return "tvoc";
            }

            @Override
            public String getUnit() {
                return "ppb";
            }
        },
        ECO2(2) {
            @Override
            public String getType() {
                return "ECO2";
            }

            @Override
            public String getLabel() {
                return "E-CO2";
            }

            @Override
            public String getJsonKey() {
                return "co2";
            }

            @Override
            public String getUnit() {
                return "ppm";
            }
        },
        TEMP(3) {
            @Override
            public String getLabel() {
                return App.instance.getString(R.string.label_status_temperature);
            }

            @Override
            public String getType() {
                return "T";
            }

            @Override
            public String getJsonKey() {
                return "temp";
            }

            @Override
            public String getUnit() {
                return "\u2103";
            }
        },
        HUM(4) {
            @Override
            public String getLabel() {
                return App.instance.getString(R.string.label_status_humidity);
            }

            @Override
            public String getType() {
                return "H";
            }

            @Override
            public String getJsonKey() {
                return "hum";
            }

            @Override
            public String getUnit() {
                return "%";
            }
        };

        /**
         * Compared against main_data and also used to turn names back into constants.
         */
        public final int code;

        SensorKey(int code) {
            this.code = code;
        }

        /**
         * Linear scan over values(); a code with no match is logged and gives Unknown.
         */
        public static SensorKey fromCode(int code) {
            for (SensorKey sensorKey : values()) {
                if (sensorKey.code == code) {
                    return sensorKey;
                }
            }
            Logger.e("KEY\u72b6\u6001\u9519\u8bef");
            return Unknown;
        }

        /**
         * Matches on getType, so "ECO2" gives ECO2 but "co2" does not. "" matches Unknown inside
         * the loop, so it is returned without the log.
         */
        public static SensorKey fromName(String type) {
            for (SensorKey sensorKey : values()) {
                if (TextUtils.equals(sensorKey.getType(), type)) {
                    return sensorKey;
                }
            }
            Logger.e("KEY\u72b6\u6001\u9519\u8bef");
            return Unknown;
        }

        /**
         * Base values apply only where a constant does not override them.
         */
        public String getType() {
            return "";
        }

        public String getLabel() {
            return "";
        }

        public String getJsonKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }

        // Other names the parameter screen and the type descriptor use.
        public String getName() {
            return getLabel();
        }

        public String getKey() {
            return getJsonKey();
        }

        /**
         * Matches a legend name ("PM25", as the chart keys hold) or a status key ("pm25"); an
         * unmatched key gives Unknown, as fromName does.
         */
        public static SensorKey fromKey(String key) {
            // Json keys are checked first, e.g. "co2" gives ECO2 here, while "ECO2" matches no
            // json key and goes on to fromName. "" stops at Unknown, because its json key is "".
            for (SensorKey sensorKey : values()) {
                if (TextUtils.equals(sensorKey.getJsonKey(), key)) {
                    return sensorKey;
                }
            }
            // The fallback logs and returns Unknown when the type does not match either.
            return fromName(key);
        }

        /**
         * Same lookup as fromCode, including the log on a miss.
         */
        public static SensorKey fromValue(int code) {
            return fromCode(code);
        }
    }

    /**
     * The main_data readings by the names their callers use; all of them are SensorKey.
     */
    public static final class DataType {
        public static SensorKey fromKey(String key) {
            return SensorKey.fromKey(key);
        }

        public static SensorKey fromValue(int code) {
            return SensorKey.fromCode(code);
        }
    }

    /**
     * Looks up a SensorKey by json key or type name through SensorKey.fromKey.
     */
    public static final class MainDataKey {
        public static SensorKey fromKey(String key) {
            return SensorKey.fromKey(key);
        }
    }

    /**
     * Looks up a SensorKey by main_data code; an unknown code is logged and gives Unknown.
     */
    public static final class MainDataMode {
        public static SensorKey fromCode(int code) {
            return SensorKey.fromCode(code);
        }
    }

}
