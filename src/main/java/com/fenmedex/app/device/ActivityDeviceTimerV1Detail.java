/*
 * Edit screen for one timer entry from ActivityDeviceTimerV1, opened with the entry's packed value
 * and list index as intent extras. onCreate checks that every required view exists and wires five
 * click targets to TimerV1DetailClickListener. It then decodes the value into a time, a weekday
 * byte and an on/off flag. Each part lives in a BehaviorSubject whose mapped output goes to a
 * TimerV1DetailTextConsumer, so emitting a new value into a holder updates the matching text. The
 * holders and selectedIndex are public fields, and every listener receives the activity itself.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ConstraintGroupBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;


import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceValueCallback;
import app.device.ui.TimerV1DetailClickListener;
import app.device.ui.TimerV1DetailTextConsumer;


import app.device.TimeSchedule;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceTimerV1Detail extends BaseActivity {

    /**
     * Used when the intent has no "value" extra; it decodes to 00:00, week byte 0 and the flag
     * off.
     */
    public static final int DEFAULT_VALUE = 0;

    public ConstraintGroupBinding binding;

    /**
     * A BehaviorSubject keeps its latest value and replays it to each new subscriber, so each
     * label is filled as soon as it is subscribed.
     */
    public BehaviorSubject weekHolder;
    public BehaviorSubject timeHolder;
    public BehaviorSubject powerHolder;
    /**
     * The list position taken from the intent, or -1 for a new entry or a missing extra.
     */
    public int selectedIndex = -1;


    @Override
    public final void onToolbarReady() {
        // Transparent status bar with dark icons where supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 there is no light-status-bar flag, so a half-transparent colour is used
            // instead.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v1_detail, null, false);
        // missingId is updated before every lookup, so the exception at the end names the first
        // view that is missing.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_power;
                ConstraintLayout layoutPower = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                if (layoutPower != null) {
                    missingId = R.id.layout_time;
                    ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                    if (layoutTime != null) {
                        missingId = R.id.layout_week;
                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                        if (layoutWeek != null) {
                            missingId = R.id.text_power;
                            TextView textPower = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                            if (textPower != null) {
                                missingId = R.id.text_time;
                                TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                if (textTime != null) {
                                    missingId = R.id.text_week;
                                    TextView textWeek = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                    if (textWeek != null) {
                                        missingId = R.id.toolbar;
                                        // The toolbar is only checked for presence and is not kept
                                        // in the binding.
                                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ConstraintGroupBinding(root, buttonCancel, buttonSave, layoutPower,
                                                    layoutTime, layoutWeek, textPower, textTime, textWeek, 2);
                                            setContentView(root);

                                            // One listener class serves all five targets, told
                                            // apart by 0 to 4; the layouts are wired in the order
                                            // second, third, first.
                                            binding.firstButton.setOnClickListener(new TimerV1DetailClickListener(this, 0));
                                            binding.secondButton.setOnClickListener(new TimerV1DetailClickListener(this, 1));
                                            binding.secondLayout.setOnClickListener(new TimerV1DetailClickListener(this, 2));
                                            binding.thirdLayout.setOnClickListener(new TimerV1DetailClickListener(this, 3));
                                            binding.firstLayout.setOnClickListener(new TimerV1DetailClickListener(this, 4));


                                            Intent intent = getIntent();
                                            selectedIndex = intent.getIntExtra("index", -1);
                                            int value = intent.getIntExtra("value", DEFAULT_VALUE);
                                            // Same bit layout as TimerAdapter.convert: bits 8–15
                                            // hold the weekday byte and bits 16–31 hold minutes
                                            // since midnight.
                                            int week = (value & 0xFF00) >> 8;
                                            // Here the flag comes from the low byte, which the
                                            // list uses for its label, not from bit 15, which the
                                            // list uses for its switch. Example: 0x01C23E01 gives
                                            // flag 1, week 0x3E and time 450, which is 07:30.
                                            boolean power = ((value) & 0xFF) != 0;
                                            int time = (value & 0xFFFF0000) >> 16;
                                            // The % 24 keeps the hour within 0–23 for time values
                                            // of 1440 or more.
                                            int hour = ((time / 60) % 24);
                                            int minute = (time % 60);

                                            // The hour and minute shown are read back from
                                            // TimeSchedule, which also expands the week byte into
                                            // per-day flags.
                                            TimeSchedule timerSchedule = new TimeSchedule(hour, minute, 1);

                                            hour = timerSchedule.getHour();
                                            minute = timerSchedule.getMinute();
                                            boolean[] days = timerSchedule.maskToDays(week);

                                            // Seeded with the decoded time, so the subscription
                                            // below receives it immediately.
                                            timeHolder = BehaviorSubject.createDefault(Pair.create(hour, minute));
                                            // hide() exposes only the Observable side, so the
                                            // mapping chain cannot push values into the holder.
                                            Observable timeSource = timeHolder.hide();
                                            // Each time pair passes through
                                            // DeviceValueCallback(20) before the consumer created
                                            // with 0 receives it; the week chain uses 21 and
                                            // consumer 1.
                                            Observable timeText = timeSource.map(new DeviceValueCallback(20));
                                            bindUntilDestroy().apply(timeText)
                                                    .subscribe(new TimerV1DetailTextConsumer(this, 0));

                                            weekHolder = BehaviorSubject.createDefault(days);
                                            Observable weekSource = weekHolder.hide();
                                            Observable weekText = weekSource.map(new DeviceValueCallback(21));
                                            bindUntilDestroy().apply(weekText)
                                                    .subscribe(new TimerV1DetailTextConsumer(this, 1));

                                            // Held as 1 or 0 rather than a boolean; unlike the
                                            // other two chains, it is mapped by a
                                            // CallbackDispatcher that receives the activity.
                                            powerHolder = BehaviorSubject.createDefault(power ? 1 : 0);
                                            Observable powerSource = powerHolder.hide();
                                            Observable powerText = powerSource.map(new CallbackDispatcher(this, 0));
                                            bindUntilDestroy().apply(powerText)
                                                    .subscribe(new TimerV1DetailTextConsumer(this, 2));

                                            // Removes the toolbar's navigation icon.
                                            getToolbar().setNavigationIcon(null);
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
        // Thrown only when a required view is missing, naming that view by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

}
