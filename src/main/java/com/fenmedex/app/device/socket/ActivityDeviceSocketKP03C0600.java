/*
 * Runs a device screen that turns each status JSON passed to onStatusUpdated into view updates. It
 * also pushes the power, timer and delayed-shutdown values into three BehaviorSubjects, whose
 * subscribers are set up in onCreate. onCreate must run first: it checks the layout, builds the
 * binding, creates the rotating ring animator and configures the line chart. Button clicks, the
 * options bottom sheet and activity results go through small listener classes or sendCommand. Each
 * onResume requests the last seven UTC days of stats, by day, for SocketUpdateConsumer handlers.
 */
package com.fenmedex.app.device.socket;


import views.ViewFinder;
import app.api.DeviceStatsApi;
import app.binding.DeviceScreenBinding;
import app.binding.SocketPopMenuBinding;
import app.device.mapper.SwitchingCallback;
import app.ui.CommonUtils;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DialogDismissListener;
import app.device.mapping.SocketClickListener;
import app.device.mapping.SocketDialogClickListener2;
import app.device.mapping.SocketUpdateConsumer;
import app.device.mapping.TwoDecimalValueFormatter;
import app.device.TimeSchedule;
import app.util.JsonUtil;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;



import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ActivityDeviceSocketKP03C0600 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long shutdownDelay;

    /**
     * Latest power state, starting at false. BehaviorSubject replays its current value to each new
     * subscriber, so the consumer subscribed in onCreate gets a value at once.
     */
    public final BehaviorSubject power = BehaviorSubject.createDefault(false);

    /**
     * Latest timer_conf flag from the status; false until the first update arrives.
     */
    public final BehaviorSubject timerEnable = BehaviorSubject.createDefault(false);

    /**
     * Latest relay_delay_shutdown value in epoch seconds, 0 until one arrives. onCreate maps it
     * through SwitchingCallback before its consumer sees it.
     */
    public final BehaviorSubject delay_shutdown = BehaviorSubject.createDefault(0L);

    /**
     * Spins the ring image while the power is on. It is created in onCreate and started or ended
     * only from onStatusUpdated.
     */
    public ObjectAnimator ringAnimator;

    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_VALUE = DEFAULT_CODE;

    /**
     * Set only in onCreate. The casts at each use show which widget type each slot holds, so
     * changing the layout means keeping those casts in step.
     */
    public DeviceScreenBinding binding;

    public long trf = 0L;

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Same status bar handling as the other screens: light icons on a transparent bar from API
        // 23, and a half-transparent colour below that.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Called with each status JSON. Every read has a default, so missing keys give off, zero
     * values and no timer rather than an exception.
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {
        int delayMinutes;
        JsonNode status2 = status;
        // k_close is inverted into the on state. A missing k_close defaults to true, which reads
        // as off.
        boolean istate = true ^ DeviceUtils.getLoggedBoolean("kp03c0600 rsp:", status2, "k_close", true);
        // Published to the power subject so the consumer registered in onCreate reacts as well as
        // the views below.
        power.onNext(istate);
        ((ImageView) binding.textDeviceInfo).setVisibility(istate ? View.VISIBLE : View.GONE);
        ((ImageView) binding.textDelayShutdown).setSelected(istate);
        ((ImageButton) binding.textCancel).setEnabled(true);
        ((ImageButton) binding.textCancel).setSelected(istate);
        // The isStarted checks keep the ring from restarting at 0 degrees on every status while
        // on, and end it only when it is running.
        if (istate) {
            if (!ringAnimator.isStarted()) {
                ringAnimator.start();
            }
        }
        if (!istate && ringAnimator.isStarted()) {
            ringAnimator.end();
        }
        // asInt(0) yields 0 when key_P is absent. The value is shown only while on; otherwise the
        // text is two dashes.
        int paramSet = status2.path("key_P").asInt(0);
        ((TextView) binding.textParamSet).setText(istate ? String.valueOf(paramSet) : "--");
        // key_V is always shown, even while off; for example, 230 is printed as 230V.
        int tempMonitor = status2.path("key_V").asInt(0);
        ((TextView) binding.textTempMonitor).setText(String.format(Locale.getDefault(), "%dV", new Object[]{tempMonitor}));
        // This local shadows the delay_shutdown subject, which is why the next line needs
        // this.delay_shutdown.
        long delay_shutdown = status2.path("relay_delay_shutdown").asLong();
        this.delay_shutdown.onNext(delay_shutdown);
        // asBoolean on an absent timer_conf gives false.
        boolean timer_conf = status2.path("timer_conf").asBoolean();
        this.timerEnable.onNext(timer_conf);
        // -1 is the default when timer_next is absent, and the code below treats it as no pending
        // timer.
        int timer_next = status.path("timer_next").asInt(-1);
        // Read again with the same 0 default, so it matches the value just pushed to the subject.
        long relay_delayed_shutdown = status2.path("relay_delay_shutdown").asLong(0);
        // Epoch seconds become a local time of day in minutes, and the date part is dropped. For
        // example, a shutdown at 13:45 local gives 13*60+45 = 825.
        if (relay_delayed_shutdown != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(relay_delayed_shutdown * 1000));
            int bt = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);
            delayMinutes = bt;
        } else {
            delayMinutes = 0;
        }
        // With no delay, the branch falls through to the timer-only or nothing-pending cases
        // below.
        if (delayMinutes > 0) {
            if (timer_next != -1) {
                Pair<Integer, Boolean> postOption = decodeTimer(timer_next);
                // When both a delay and a timer exist, whichever falls earlier in the day is
                // shown. A delay of 825 against a timer at 450 shows the timer, and a tie also
                // shows the timer.
                if (delayMinutes < postOption.first) {
                    ((TextView) binding.textShareDevice).setText(getString(R.string.text_delayed));
                    ((TextView) binding.textSmartConfig).setText(String.format(Locale.getDefault(), "%02d:%02d %s", new Object[]{Integer.valueOf(delayMinutes / 60), Integer.valueOf(delayMinutes % 60), getString(R.string.text_close_power)}));
                } else {
                    ((TextView) binding.textShareDevice).setText(getString(R.string.menu_timer));
                    ((TextView) binding.textSmartConfig).setText(String.format(Locale.getDefault(), "%02d:%02d %s", new Object[]{CommonUtils.quotientOf(postOption.first, 60), CommonUtils.remainderOf(postOption.first, 60), postOption.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)}));
                }
            } else {
                ((TextView) binding.textShareDevice).setText(getString(R.string.text_delayed));
                ((TextView) binding.textSmartConfig).setText(String.format(Locale.getDefault(), "%02d:%02d %s", new Object[]{Integer.valueOf(delayMinutes / 60), Integer.valueOf(delayMinutes % 60), getString(R.string.text_close_power)}));
            }
        } else if (timer_next != -1) {
            // Timer only: its time of day is shown, with the open-power text when the decoded flag
            // is true and the close-power text otherwise.
            Pair<Integer, Boolean> postOption2 = decodeTimer(timer_next);
            ((TextView) binding.textShareDevice).setText(getString(R.string.menu_timer));
            ((TextView) binding.textSmartConfig).setText(String.format(Locale.getDefault(), "%02d:%02d %s", new Object[]{CommonUtils.quotientOf(postOption2.first, 60), CommonUtils.remainderOf(postOption2.first, 60), postOption2.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)}));
        } else {
            ((TextView) binding.textShareDevice).setText(getString(R.string.menu_timer));
            ((TextView) binding.textSmartConfig).setText("--");
        }
    }

    /**
     * Bits 16 and up hold a minute of the day, and the low byte holds an action flag. For example,
     * (450 << 16) | 1 gives hour 7, minute 30 for the TimeSchedule and action true. The first item
     * of the pair is the schedule's hour times 60 plus its minute, and the second item is false,
     * so the caller prints the close-power text.
     */
    public final Pair<Integer, Boolean> decodeTimer(int value) {
        int hour = (((-65536 & value) >> 16) / 60) % 24;
        int minute = ((-65536 & value) >> 16) % 60;
        boolean action = (value & 255) != 0;
        TimeSchedule timeSchedule = new TimeSchedule(hour, minute, 1);
        return Pair.create(Integer.valueOf((timeSchedule.getHour() * 60) + timeSchedule.getMinute()), Boolean.valueOf(!action));
    }

    /**
     * Maps 1 and 2 to their own strings. Every other value, including 0 and negatives, falls back
     * to text_keep_status_before_power_off.
     */
    public final String getPowerOptionText(int power) {
        if (power == 1) {
            return getString(R.string.text_disconnect_the_power);
        }
        if (power == 2) {
            return getString(R.string.text_turn_on_the_power);
        }
        return getString(R.string.text_keep_status_before_power_off);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the code is RESULT_OK and an Intent came back.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 161) {
                // Sends h_s 0 only when the returned h_s is exactly 0. A missing extra reads as -1
                // and sends nothing.
                if (data.getIntExtra("h_s", -1) == 0) {
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("h_s", 0);
                    sendCommand(node);
                }
            } else if (requestCode == 177) {
                // The array must hold at least five ints, read in order as min_V, max_V, max_P,
                // max_temp and warn_act. All five go out in a single command, and a null array
                // sends nothing.
                int[] dataInt = data.getIntArrayExtra("data");
                if (dataInt != null) {
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("min_V", dataInt[0]);
                    node.put("max_V", dataInt[1]);
                    node.put("max_P", dataInt[2]);
                    node.put("max_temp", dataInt[3]);
                    node.put("warn_act", dataInt[4]);
                    sendCommand(node);
                }
            }
        }
    }

    /**
     * Order matters here: views, binding and content view come first, then subscriptions and click
     * listeners, then the animator and chart setup. All of this has to be done before
     * onStatusUpdated touches binding or ringAnimator.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0600, null, false);
        // Look up every required view; a missing one ends in the exception below.
        int id = R.id.button_data_bar;
        ImageButton buttonDataBar = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_data_bar);
        if (buttonDataBar != null) {
            id = R.id.button_delay;
            ImageButton buttonDelay = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_delay);
            if (buttonDelay != null) {
                id = R.id.button_power;
                ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
                if (buttonPower != null) {
                    id = R.id.button_timer;
                    ImageButton buttonTimer = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_timer);
                    if (buttonTimer != null) {
                        id = R.id.image_ring;
                        ImageView imageRing = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring);
                        if (imageRing != null) {
                            id = R.id.image_ring_scale;
                            ImageView imageRingScale = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring_scale);
                            if (imageRingScale != null) {
                                // The root serves both as the binding's root and as one of its
                                // child slots, and it is also the content view.
                                LinearLayout layout = (LinearLayout) view;
                                id = R.id.line_chart;
                                LineChart lineChart = (LineChart) ViewFinder.findChildViewById(view, R.id.line_chart);
                                if (lineChart != null) {
                                    id = R.id.text_power;
                                    TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                    if (textPower != null) {
                                        id = R.id.text_power_tips;
                                        TextView textPowerTips = (TextView) ViewFinder.findChildViewById(view, R.id.text_power_tips);
                                        if (textPowerTips != null) {
                                            id = R.id.text_time_title;
                                            TextView textTimeTitle = (TextView) ViewFinder.findChildViewById(view, R.id.text_time_title);
                                            if (textTimeTitle != null) {
                                                id = R.id.text_timer;
                                                TextView textTimer = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
                                                if (textTimer != null) {
                                                    id = R.id.text_total_electric;
                                                    TextView textTotalElectric = (TextView) ViewFinder.findChildViewById(view, R.id.text_total_electric);
                                                    if (textTotalElectric != null) {
                                                        id = R.id.text_voltage;
                                                        TextView textVoltage = (TextView) ViewFinder.findChildViewById(view, R.id.text_voltage);
                                                        if (textVoltage != null) {
                                                            id = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                            if (toolbar != null) {
                                                                binding = new DeviceScreenBinding(layout, buttonDataBar, buttonDelay,
                                                                        buttonPower, buttonTimer, imageRing, imageRingScale, layout,
                                                                        lineChart, textPower, textPowerTips, textTimeTitle, textTimer,
                                                                        textTotalElectric, textVoltage, toolbar);
                                                                setContentView(layout);
                                                                // Each subscription gets its subject's current value
                                                                // at once, so consumers 0 to 2 start from the
                                                                // defaults. hide() hands out a plain Observable, so
                                                                // consumers can't push values back into the
                                                                // subjects.
                                                                bindUntilDestroy().apply(power.hide()).subscribe(new SocketUpdateConsumer(this, 0));
                                                                // The delay value passes through SwitchingCallback
                                                                // before consumer 1 sees it.
                                                                bindUntilDestroy().apply(delay_shutdown.hide().map(new SwitchingCallback(26))).subscribe(new SocketUpdateConsumer(this, 1));
                                                                bindUntilDestroy().apply(timerEnable.hide()).subscribe(new SocketUpdateConsumer(this, 2));
                                                                ((ImageButton) binding.textCancel).setOnClickListener(new SocketClickListener(this, 0));
                                                                ((ImageButton) binding.textAntifreezeConfig).setOnClickListener(new SocketClickListener(this, 1));
                                                                ((ImageButton) binding.textDataStatistics).setOnClickListener(new SocketClickListener(this, 2));
                                                                ((ImageButton) binding.textAlarmMsg).setOnClickListener(new SocketClickListener(this, 3));
                                                                // Uses the inherited device field, which must be
                                                                // non-null by this point or this line throws.
                                                                setTitle(device.name);
                                                                // One turn from 0 to 359 degrees every 5000 ms. A
                                                                // repeat count of -1 repeats without end, and each
                                                                // loop restarts at 0.
                                                                ringAnimator = ObjectAnimator.ofFloat((ImageView) binding.textDeviceInfo, "rotation", new float[]{0.0f, 359.0f});
                                                                ringAnimator.setDuration(5000);
                                                                ringAnimator.setRepeatCount(-1);
                                                                ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
                                                                // LinearInterpolator keeps the spin at a steady
                                                                // speed through the whole turn instead of easing at
                                                                // the ends.
                                                                ringAnimator.setInterpolator(new LinearInterpolator());
                                                                ((LineChart) binding.textHighOrder).setHardwareAccelerationEnabled(true);
                                                                ((LineChart) binding.textHighOrder).setScaleXEnabled(true);
                                                                ((LineChart) binding.textHighOrder).setScaleYEnabled(false);
                                                                ((LineChart) binding.textHighOrder).setDragEnabled(true);
                                                                ((LineChart) binding.textHighOrder).setDoubleTapToZoomEnabled(false);
                                                                ((LineChart) binding.textHighOrder).setNoDataText(getString(R.string.label_no_data));
                                                                ((LineChart) binding.textHighOrder).setDescription(null);
                                                                ((LineChart) binding.textHighOrder).setDrawGridBackground(false);
                                                                ((LineChart) binding.textHighOrder).setExtraOffsets(com.blankj.utilcode.util.ConvertUtils.dp2px(1), com.blankj.utilcode.util.ConvertUtils.dp2px(2), com.blankj.utilcode.util.ConvertUtils.dp2px(7), com.blankj.utilcode.util.ConvertUtils.dp2px(2));
                                                                ((LineChart) binding.textHighOrder).getLegend().setEnabled(false);
                                                                ((LineChart) binding.textHighOrder).setMarker(new TwoDecimalValueFormatter(this));
                                                                // X labels sit below the chart with no vertical grid
                                                                // lines.
                                                                XAxis xAxis = ((LineChart) binding.textHighOrder).getXAxis();
                                                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                                                xAxis.setDrawGridLines(false);
                                                                xAxis.setTextColor(getResources().getColor(R.color.text_color_normal));
                                                                // Passing the current count with force set to false
                                                                // keeps the number of labels but lets the chart
                                                                // choose rounded steps rather than exact splits.
                                                                xAxis.setLabelCount(xAxis.getLabelCount(), false);
                                                                xAxis.enableGridDashedLine(10f, 10f, 0f);
                                                                // Moves the first and last x labels inward so they
                                                                // are not cut off at the chart edges.
                                                                xAxis.setAvoidFirstLastClipping(true);
                                                                ((LineChart) binding.textHighOrder).getAxisRight().setEnabled(false);
                                                                // Only the left axis is shown, since the right one
                                                                // is disabled above. It keeps its labels but has no
                                                                // axis line or horizontal grid.
                                                                YAxis axisLeft = ((LineChart) binding.textHighOrder).getAxisLeft();
                                                                axisLeft.setTextColor(getResources().getColor(R.color.text_color_normal));
                                                                axisLeft.setDrawGridLines(false);
                                                                axisLeft.setLabelCount(axisLeft.getLabelCount(), false);
                                                                axisLeft.setDrawAxisLine(false);
                                                                axisLeft.setMinWidth(com.blankj.utilcode.util.ConvertUtils.dp2px(7));
                                                                axisLeft.enableGridDashedLine(10f, 10f, 0f);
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
        // Reached only after a failed lookup; the last tried id is turned into its resource name
        // for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super runs. Returning true keeps it shown whatever super
        // returns.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet, and every item, this one included, is still
        // passed on to super.
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding binding = SocketPopMenuBinding.inflateSocketMenu(LayoutInflater.from(this));
            TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
            dialog.setContentView(binding.getRoot());
            dialog.show();
            // The sheet layout is shared with other screens: here power-off memory, safety
            // monitoring and statistics clear are shown, and alarm set is hidden.
            View btn1 = binding.powerOffMemoryButton;
            btn1.setVisibility(View.VISIBLE);
            View btn2 = binding.safetyMonitoringButton;
            btn2.setVisibility(View.VISIBLE);
            binding.alarmSetButton.setVisibility(View.GONE);
            View btn3 = binding.statisticsClearButton;
            btn3.setVisibility(View.VISIBLE);
            // Each button gets the activity, the dialog and its own index from 0 to 6; cancel uses
            // DialogDismissListener instead.
            SocketDialogClickListener2 deviceInfoListener = new SocketDialogClickListener2(this, dialog, 0);
            binding.deviceInfoButton.setOnClickListener(deviceInfoListener);
            SocketDialogClickListener2 timerListener = new SocketDialogClickListener2(this, dialog, 1);
            binding.timerButton.setOnClickListener(timerListener);
            btn1.setOnClickListener(new SocketDialogClickListener2(this, dialog, 2));
            btn2.setOnClickListener(new SocketDialogClickListener2(this, dialog, 3));
            SocketDialogClickListener2 electricityListener = new SocketDialogClickListener2(this, dialog, 4);
            binding.electricityButton.setOnClickListener(electricityListener);
            SocketDialogClickListener2 alarmMsgListener = new SocketDialogClickListener2(this, dialog, 5);
            binding.alarmMsgButton.setOnClickListener(alarmMsgListener);
            btn3.setOnClickListener(new SocketDialogClickListener2(this, dialog, 6));
            DialogDismissListener cancelListener = new DialogDismissListener(dialog, 19);
            binding.cancelButton.setOnClickListener(cancelListener);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Builds a seven-day window in UTC. lt is today's 23:59:59 UTC in seconds. Adding one
        // second and going back seven days gives ft at 00:00:00 UTC six days earlier. So on UTC
        // day D, ft is D-6 00:00:00 and lt is D 23:59:59.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // The division by 1000 drops the milliseconds left over from the current time.
        long lt = c.getTimeInMillis() / 1000;
        c.add(Calendar.SECOND, 1);
        c.add(Calendar.DAY_OF_YEAR, -7);
        long ft = c.getTimeInMillis() / 1000;
        // The local zone's current offset in whole hours, truncated toward zero; for example,
        // +5:30 gives 5 and -3:30 gives -3.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
        // Runs on every resume, so coming back to the screen requests fresh data. Consumer 3
        // receives the result and consumer 4 the error.
        DeviceStatsApi.getEnergyInfoByRange(device.deviceId, ft, lt, "day", offset).to(bindUntilDestroy()).subscribe(new SocketUpdateConsumer(this, 3), new SocketUpdateConsumer(this, 4));
    }
}
