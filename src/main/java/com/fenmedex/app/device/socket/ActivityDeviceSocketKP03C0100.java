/*
 * Drives a smart-socket control screen: it inflates and checks its views, pushes each device
 * status update into three BehaviorSubjects and directly into the views, and lets the subscribed
 * consumers redraw the controls. onStatusUpdated reads power, timer and delay fields from the
 * update it receives, but reads the chart flag, next timer and delay time from the inherited
 * status field, then picks which countdown to show. onCreate must run first, because it creates
 * binding and rotationAnimator, which onStatusUpdated, onPostCreate and onResume use without null
 * checks. The overflow menu opens a bottom sheet of device actions. When the device enables energy
 * display, onResume fetches seven days of energy data for the chart.
 */
package com.fenmedex.app.device.socket;

import app.api.DeviceStatsApi;
import app.binding.DeviceViewBindings;
import app.binding.SocketPopMenuBinding;
import app.device.TimeSchedule;
import app.device.mapper.SwitchingCallback;
import app.device.mapping.Kp03c0100ClickListener;
import app.device.mapping.SocketDataConsumer;
import app.device.mapping.SocketDialogClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DialogDismissListener;
import app.ui.CommonUtils;

import android.animation.ObjectAnimator;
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

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.ConvertUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceSocketKP03C0100 extends DeviceBaseActivity {
    /**
     * The delayed shutdown the delay picker sets (epoch seconds, 0 for none) and the confirm
     * button sends.
     */
    public long delayShutdown;
    public static final int ZERO = 0;
    public DeviceViewBindings binding;

    /**
     * BehaviorSubject replays its latest value to each new subscriber, so consumers subscribed in
     * onCreate draw the starting defaults (off, no timer, no delay) before any status arrives.
     */
    public final BehaviorSubject powerState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject timerState = BehaviorSubject.createDefault(false);
    public final BehaviorSubject delayState = BehaviorSubject.createDefault(0L);

    public ObjectAnimator rotationAnimator;
    public int soundId2;
    public long pendingTime = 0;

    /**
     * From API 23 the light status bar flag lets a transparent bar keep dark icons. Older releases
     * lack that flag, so they use a half-translucent colour instead.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Power is on when k_close is false, and a missing k_close counts as closed, so off. Power,
     * timer and delay are published before the views change, so the subscribed consumers and the
     * direct view updates agree on one status.
     */
    @Override
    public final void onStatusUpdated(JsonNode node) {
        boolean isPowerOn = !DeviceUtils.getLoggedBoolean("kp03c0100 rsp:", node, "k_close", true);

        powerState.onNext(isPowerOn);
        binding.titleView.setVisibility(isPowerOn ? View.VISIBLE : View.GONE);
        binding.chartView.setSelected(isPowerOn);
        binding.statusLabel.setEnabled(true);
        binding.statusLabel.setSelected(isPowerOn);
        timerState.onNext(node.path("timer_conf").asBoolean());
        delayState.onNext(node.path("relay_delay_shutdown").asLong());
        // The isStarted checks stop repeated updates from restarting the spin while the socket is
        // on, or ending it again while it is off.
        if (isPowerOn && !rotationAnimator.isStarted())
            rotationAnimator.start();

        if (!isPowerOn && rotationAnimator.isStarted())
            rotationAnimator.end();
        // The two checks make the chart's visibility follow E_is_show, and change it only when it
        // differs.
        if (this.status.path("E_is_show").asBoolean(false) && binding.contentView.getVisibility() == View.GONE) {
            binding.contentView.setVisibility(View.VISIBLE);
        }
        if (!this.status.path("E_is_show").asBoolean(false) && binding.contentView.getVisibility() == View.VISIBLE) {
            binding.contentView.setVisibility(View.GONE);
        }
        // A value of -1 marks a status that has no next timer event.
        int timer_next = this.status.path("timer_next").asInt(-1);

        int delay_minutes = 0;
        // The delay is stored as epoch seconds, with 0 for none. It is reduced to the local clock
        // time at which shutdown fires, in minutes of the day, so it can be compared with the
        // timer's minute of day. For example, a target at 21:05 local time gives 21*60+5 = 1265.
        long delay_target_time = this.status.path("relay_delay_shutdown").asLong(0);
        if (delay_target_time == 0) {
            delay_minutes = 0;
        } else {
            Calendar target_time = Calendar.getInstance();
            target_time.setTime(new Date(delay_target_time * 1000));
            delay_minutes = target_time.get(Calendar.HOUR_OF_DAY) * 60 + target_time.get(Calendar.MINUTE);
        }
        if (delay_minutes > 0) {
            // When both a delay and a timer exist, the one that happens earlier in the day is
            // shown.
            if (timer_next != -1) {
                Pair<Integer, Boolean> timerDecode = decodeTimerPair(timer_next);
                // For example, a delay at 1265 (21:05) and a timer at 1320 (22:00) shows the
                // delayed caption and "21:05" with the power-off text. A timer at 1200 would win
                // instead, showing 20:00 with its own on or off text.
                if (delay_minutes < timerDecode.first) {
                    ((TextView) binding.subtitleView).setText(getString(R.string.text_delayed));
                    ((TextView) binding.footerView).setText(String.format(Locale.getDefault(), "%02d:%02d %s", delay_minutes / 60, delay_minutes % 60, getString(R.string.text_close_power)));
                } else {
                    ((TextView) binding.subtitleView).setText(getString(R.string.menu_timer));
                    ((TextView) binding.footerView).setText(String.format(Locale.getDefault(), "%02d:%02d %s", CommonUtils.quotientOf(timerDecode.first, 60), CommonUtils.remainderOf(timerDecode.first, 60), timerDecode.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
                }
            } else {
                ((TextView) binding.subtitleView).setText(getString(R.string.text_delayed));
                ((TextView) binding.footerView).setText(String.format(Locale.getDefault(), "%02d:%02d %s", delay_minutes / 60, delay_minutes % 60, getString(R.string.text_close_power)));
            }
        } else {
            // With no delay, the subtitle always reads as the timer caption. The footer shows the
            // next timer event, or "--" when timer_next is -1.
            if (timer_next != -1) {
                Pair<Integer, Boolean> timerDecode = decodeTimerPair(timer_next);
                ((TextView) binding.subtitleView).setText(getString(R.string.menu_timer));
                ((TextView) binding.footerView).setText(String.format(Locale.getDefault(), "%02d:%02d %s", CommonUtils.quotientOf(timerDecode.first, 60), CommonUtils.remainderOf(timerDecode.first, 60), timerDecode.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
            } else {
                ((TextView) binding.subtitleView).setText(getString(R.string.menu_timer));
                ((TextView) binding.footerView).setText("--");
            }
        }
    }

    /**
     * Always returns false for this screen.
     */
    @Override
    public final boolean isLedActivity() {
        return false;
    }

    // upper 16 bits hold the minute of the day, a zero low byte means "power on"
    public final Pair<Integer, Boolean> decodeTimerPair(int timer) {
        // The mask keeps the upper 16 bits and the shift brings them down as minutes. The minutes
        // are split into an hour wrapped to 0–23 and a minute, then rebuilt through TimeSchedule.
        // For example, timer = (450 << 16) | 0 gives hour 7 and minute 30, so the value is 450 and
        // isOn is true because the low byte is zero. A low byte of 1 would give false.
        int hour = ((timer & ~0xffff) >> 16) / 60 % 24;
        int minute = ((timer & ~0xffff) >> 16) % 60;

        boolean isOn = !((timer & 0xFF) != 0);

        TimeSchedule schedule = new TimeSchedule(hour, minute, 1);
        int value = schedule.getHour() * 60 + schedule.getMinute();
        return Pair.create(value, isOn);
    }

    /**
     * The statistics screen reads E_const with a default of 0 and shows its chart only when
     * E_const is positive, so this status value decides what that screen opens on.
     */
    public final void openEnergyStatistics()
    {

        Intent intent = new Intent(this, ActivityDeviceSocketKP03C0100EnergyDataStatistics.class);
        intent.putExtra("device", device);

        DeviceUtils.putIntExtraDefault(status, "E_const", 0, intent, "E_const");
        startActivity(intent);
    }

    // The power-off memory picker's caption under the name its listeners use.
    public final String getPowerActionText(int mode) {
        // Delegates to getRecoverModeText, so both names give the same caption for a mode.
        return getRecoverModeText(mode);
    }

    public final void showElectricity() {
        openEnergyStatistics();
    }

    /**
     * Mode 1 maps to disconnecting the power and mode 2 to turning it on. Every other value,
     * including 0 and the -1 used for a missing field, maps to keeping the state from before
     * power-off.
     */
    public final String getRecoverModeText(int mode) {
        if (mode == 1) {
            return getString(R.string.text_disconnect_the_power);
        }
        if (mode == 2) {
            return getString(R.string.text_turn_on_the_power);
        }
        return getString(R.string.text_keep_status_before_power_off);
    }

    /**
     * Each required view is looked up in turn. missingId always holds the id being tried, so a
     * failed lookup falls out of the nested ifs and the exception names exactly that view.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0100, null, false);
        int missingId = R.id.bar_chart;
        BarChart chart = (BarChart) ViewBindings.findChildViewById(view, R.id.bar_chart);
        if (chart != null) {
            missingId = R.id.button_data_bar;
            ImageButton dataBarButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_data_bar);
            if (dataBarButton != null) {
                missingId = R.id.button_delay;
                ImageButton delayButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_delay);
                if (delayButton != null) {
                    missingId = R.id.button_power;
                    ImageButton powerButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
                    if (powerButton != null) {
                        missingId = R.id.button_timer;
                        ImageButton timerButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_timer);
                        if (timerButton != null) {
                            missingId = R.id.image_electric;
                            ImageView electricImage = (ImageView) ViewBindings.findChildViewById(view, R.id.image_electric);
                            if (electricImage != null) {
                                missingId = R.id.image_ring;
                                ImageView ringImage = (ImageView) ViewBindings.findChildViewById(view, R.id.image_ring);
                                if (ringImage != null) {
                                    missingId = R.id.image_ring_scale;
                                    ImageView ringScaleImage = (ImageView) ViewBindings.findChildViewById(view, R.id.image_ring_scale);
                                    if (ringScaleImage != null) {
                                        missingId = R.id.text_time_title;
                                        TextView timeTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.text_time_title);
                                        if (timeTitleText != null) {
                                            missingId = R.id.text_timer;
                                            TextView timerText = (TextView) ViewBindings.findChildViewById(view, R.id.text_timer);
                                            if (timerText != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    binding = new DeviceViewBindings((LinearLayout) view, chart, dataBarButton,
                                                            delayButton, powerButton, timerButton, electricImage, ringImage,
                                                            ringScaleImage, timeTitleText, timerText, toolbar, 5);
                                                    setContentView(binding.asLinearLayout());

                                                    // Power state has two separate consumers (modes 0
                                                    // and 3). hide() hands out an Observable that cannot
                                                    // be cast back to the subject, so only this class
                                                    // can push values.
                                                    bindUntilDestroy().apply(powerState.hide()).subscribe(new SocketDataConsumer(this, 0));
                                                    // The delay value passes through SwitchingCallback
                                                    // before it reaches its consumer.
                                                    bindUntilDestroy().apply(delayState.hide().map(new SwitchingCallback(25))).subscribe(new SocketDataConsumer(this, 1));

                                                    bindUntilDestroy().apply(timerState.hide()).subscribe(new SocketDataConsumer(this, 2));

                                                    bindUntilDestroy().apply(powerState.hide()).subscribe(new SocketDataConsumer(this, 3));
                                                    binding.statusLabel.setOnClickListener(new Kp03c0100ClickListener(this,0));
                                                    binding.secondaryButton.setOnClickListener(new Kp03c0100ClickListener(this,1));
                                                    binding.tabsView.setOnClickListener(new Kp03c0100ClickListener(this,2));
                                                    binding.primaryButton.setOnClickListener(new Kp03c0100ClickListener(this,3));

                                                    // Sound effects are turned off on the power control,
                                                    // and a click sound is loaded into soundPool. The
                                                    // effect is that the view's default click sound does
                                                    // not play and the socket click sound is available
                                                    // under soundId2.
                                                    binding.statusLabel.setSoundEffectsEnabled(false);
                                                    binding.statusLabel.setEnabled(true);

                                                    soundId2 = soundPool.load(this, R.raw.socket_power_click, 1);
                                                    // The ring turns once every 5000 ms, linearly, and
                                                    // restarts without end until onStatusUpdated ends it
                                                    // or onDestroy cancels it.
                                                    rotationAnimator = ObjectAnimator.ofFloat(binding.titleView, "rotation", 0, 359);
                                                    rotationAnimator.setDuration(5000);
                                                    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                                                    rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
                                                    rotationAnimator.setInterpolator(new LinearInterpolator());
                                                    setTitle(device.name);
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
        // This is reached only when a lookup returned null. The layout is inflated with no parent,
        // so its resources name the missing id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The null check covers an onCreate that threw before the animator was created. Cancelling
     * stops the infinite animation from running on after the activity is gone.
     */
    @Override
    public void onDestroy() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * The inflated menu has to contain select_info_op, which onOptionsItemSelected handles.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    /**
     * Alarm buttons are always hidden here. Power-off memory appears only when status carries a
     * recover value of at least 0, and a missing field reads as -1, which hides it. Each button's
     * SocketDialogClickListener gets the sheet and an action index from 0 to 4. The call still
     * falls through to super for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_info_op) {
            SocketPopMenuBinding socketMenuBinding = SocketPopMenuBinding.inflateSocketMenu(LayoutInflater.from(this));

            socketMenuBinding.alarmSetButton.setVisibility(View.GONE);
            socketMenuBinding.alarmMsgButton.setVisibility(View.GONE);

            int recover = status.path("recover").asInt(-1);
            socketMenuBinding.powerOffMemoryButton.setVisibility(recover > -1 ? View.VISIBLE : View.GONE);

            socketMenuBinding.statisticsClearButton.setVisibility(View.VISIBLE);


            TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(this);
            bottomSheetDialog.setContentView(socketMenuBinding.getRoot());
            bottomSheetDialog.show();

            socketMenuBinding.deviceInfoButton.setOnClickListener(new SocketDialogClickListener(this, bottomSheetDialog, 0));
            socketMenuBinding.powerOffMemoryButton.setOnClickListener(new SocketDialogClickListener(this, bottomSheetDialog, 1));
            socketMenuBinding.timerButton.setOnClickListener(new SocketDialogClickListener(this, bottomSheetDialog, 2));
            socketMenuBinding.electricityButton.setOnClickListener(new SocketDialogClickListener(this, bottomSheetDialog, 3));
            socketMenuBinding.statisticsClearButton.setOnClickListener(new SocketDialogClickListener(this, bottomSheetDialog, 4));
            socketMenuBinding.cancelButton.setOnClickListener(new DialogDismissListener(bottomSheetDialog,4 * 4));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This runs after onCreate, so binding.contentView already holds the bar chart. The chart
     * zooms only along X, can be dragged, and ignores double-tap zoom.
     */
    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((BarChart) binding.contentView).setHardwareAccelerationEnabled(true);
        ((BarChart) binding.contentView).setScaleXEnabled(true);
        ((BarChart) binding.contentView).setScaleYEnabled(false);
        // enable dragging
        ((BarChart) binding.contentView).setDragEnabled(true);
        ((BarChart) binding.contentView).setDoubleTapToZoomEnabled(false);

        ((BarChart) binding.contentView).setNoDataText(getString(R.string.label_no_data));


        ((BarChart) binding.contentView).setDescription(null);

        ((BarChart) binding.contentView).setDrawBarShadow(false);
        ((BarChart) binding.contentView).setDrawGridBackground(false);

        ((BarChart) binding.contentView).setExtraOffsets(ConvertUtils.dp2px(1), ConvertUtils.dp2px(2), ConvertUtils.dp2px(7), ConvertUtils.dp2px(2));
        ((BarChart) binding.contentView).getLegend().setWordWrapEnabled(true);

        // Passing the current label count back with force false keeps the library's count but lets
        // it place labels freely. The axis sits below the bars.
        XAxis x = ((BarChart) binding.contentView).getXAxis();
        x.setDrawGridLines(false);
        x.enableGridDashedLine(10f, 10f, 0f);
        x.setAvoidFirstLastClipping(true);
        x.setLabelCount(x.getLabelCount(), false);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(getResources().getColor(R.color.text_color_normal));

        // Only the left axis is shown: it has no axis line or grid lines and a minimum width of 7
        // dp.
        YAxis yr = ((BarChart) binding.contentView).getAxisRight();
        yr.setEnabled(false);
        YAxis yl = ((BarChart) binding.contentView).getAxisLeft();
        yl.setMinWidth(ConvertUtils.dp2px(7));
        yl.enableGridDashedLine(10f, 10f, 0f);
        yl.setEnabled(true);
        yl.setLabelCount(yl.getLabelCount(), false);
        yl.setDrawGridLines(false);
        yl.setDrawAxisLine(false);
    }

    /**
     * This refetches on every resume, so the chart reflects data from returning to the screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (status.path("E_is_show").asBoolean(false)) {
            binding.contentView.setVisibility(View.VISIBLE);
            // The day limits are worked out in UTC. Setting 23:59:59 gives the end of today (D),
            // and adding one second then subtracting seven days gives 00:00:00 of D-6. The request
            // therefore covers seven whole days, today included, in seconds.
            Calendar today = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            today.set(Calendar.HOUR_OF_DAY, 23);
            today.set(Calendar.MINUTE, 59);
            today.set(Calendar.SECOND, 59);
            long now = today.getTimeInMillis() / 1000;
            today.add(Calendar.SECOND, 1);
            today.add(Calendar.DAY_OF_YEAR, -7);
            long sevenDaysAgo = today.getTimeInMillis() / 1000;
            // The offset is cut to whole hours by integer division, so +05:30 (19,800,000 ms) is
            // sent as 5.
            int timeZone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
            // Consumer mode 4 takes the successful result and mode 5 takes the error.
            DeviceStatsApi.getEnergyInfoByRange(device.deviceId, sevenDaysAgo, now, "day", timeZone).to(bindUntilDestroy())
                    .subscribe(new SocketDataConsumer(this, 4), new SocketDataConsumer(this, 5));
        } else {
            binding.contentView.setVisibility(View.GONE);
        }
    }
}
