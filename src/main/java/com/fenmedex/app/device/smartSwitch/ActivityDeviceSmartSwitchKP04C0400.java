/*
 * Shows and drives a multi-gang smart switch: each status packet is split into six per-switch (on,
 * name) pairs that are pushed into BehaviorSubjects, and the cached full status is scanned for
 * delay-off deadlines and next timer entries to build a one-line "next action" summary. onCreate
 * binds the layout by hand, picks the 3-, 4- or 6-button panel from device.lastSwitchIndex, and
 * subscribes the panel's callbacks to those subjects, so the UI follows each later status update.
 * The options menu opens a bottom sheet of device settings. The two result launchers must be
 * registered in the constructor, before the activity starts.
 */
package com.fenmedex.app.device.smartSwitch;

import databinding.ActivityDeviceSmartSwitchKP04C0400Binding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.neutral.R;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.listeners.DialogDismissListener;

import app.ui.CommonUtils;


import cymeVik.SmartSwitchCallback;
import cymeVik.SmartSwitchClickListener;
import cymeVik.SmartSwitchDialogClickListener;

import app.device.mapper.SwitchingCallback;


import app.dialog.TransparentBottomSheetDialog;


import app.json.DeviceUtils;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Device screen whose switch count is taken from device.lastSwitchIndex, the zero-based index of
 * the last switch: 0..2 means up to three switches, 3 or 4 the four-button panel, 5 or more the
 * six-button panel.
 */
public class ActivityDeviceSmartSwitchKP04C0400 extends DeviceBaseActivity {

    public static final int INITIAL_VALUE = 0;

    /**
     * Each subject holds the latest (isOn, name) for one switch and starts at (false, ""), so
     * every subscriber made in onCreate gets that default right away, before any status has
     * arrived.
     */
    public final BehaviorSubject<Pair<Boolean, String>> switch1State = BehaviorSubject.createDefault(Pair.create(false, ""));
    public final BehaviorSubject<Pair<Boolean, String>> switch2State = BehaviorSubject.createDefault(Pair.create(false, ""));
    public final BehaviorSubject<Pair<Boolean, String>> switch3State = BehaviorSubject.createDefault(Pair.create(false, ""));
    public final BehaviorSubject<Pair<Boolean, String>> switch4State = BehaviorSubject.createDefault(Pair.create(false, ""));
    public final BehaviorSubject<Pair<Boolean, String>> switch5State = BehaviorSubject.createDefault(Pair.create(false, ""));
    public final BehaviorSubject<Pair<Boolean, String>> switch6State = BehaviorSubject.createDefault(Pair.create(false, ""));

    /**
     * Built by hand in onCreate; onStatusUpdated writes to textRecent through it, so it must be
     * set before the first status update is handled.
     */
    public ActivityDeviceSmartSwitchKP04C0400Binding binding;


    public long timestamp;


    /**
     * 设备状态回调区
     * 设备数据回调
     * @param status 回包数据
     */
    @Override
    public final void onStatusUpdated(JsonNode status) {

        // Switch 1 alone is read through DeviceUtils.getLoggedBoolean with a log prefix; switches
        // 2 to 6 use plain Jackson path reads, where a missing key gives false and an empty name.
        boolean switch1 = DeviceUtils.getLoggedBoolean("KP04C0400 rsp:", status, "sw1", false);
        String switch1Name = status.path("sw1_name").asText("");
        switch1State.onNext(Pair.create(switch1, switch1Name));

        boolean switch2 = status.path("sw2").asBoolean(false);
        String switch2Name = status.path("sw2_name").asText("");
        switch2State.onNext(Pair.create(switch2, switch2Name));

        boolean switch3 = status.path("sw3").asBoolean(false);
        String switch3Name = status.path("sw3_name").asText("");
        switch3State.onNext(Pair.create(switch3, switch3Name));

        boolean switch4 = status.path("sw4").asBoolean(false);
        String switch4Name = status.path("sw4_name").asText("");
        switch4State.onNext(Pair.create(switch4, switch4Name));

        boolean switch5 = status.path("sw5").asBoolean(false);
        String switch5Name = status.path("sw5_name").asText("");
        switch5State.onNext(Pair.create(switch5, switch5Name));

        boolean switch6 = status.path("sw6").asBoolean(false);
        String switch6Name = status.path("sw6_name").asText("");
        switch6State.onNext(Pair.create(switch6, switch6Name));


        // Delays, timers and switch names come from the cached full device status
        List<java.lang.Long> relay_delay_shutdowns = new ArrayList<>();
        // A deadline is an epoch time in seconds; a missing key yields 0, which is always in the
        // past and so adds no schedule entry below.
        long relay_delay_shutdown1 = currentStatus.path("relay_delay_shutdown1").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown1);
        long relay_delay_shutdown2 = currentStatus.path("relay_delay_shutdown2").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown2);
        long relay_delay_shutdown3 = currentStatus.path("relay_delay_shutdown3").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown3);
        long relay_delay_shutdown4 = currentStatus.path("relay_delay_shutdown4").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown4);
        long relay_delay_shutdown5 = currentStatus.path("relay_delay_shutdown5").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown5);
        long relay_delay_shutdown6 = currentStatus.path("relay_delay_shutdown6").asLong(0);
        relay_delay_shutdowns.add(relay_delay_shutdown6);

        List<Integer> next_times = new ArrayList<>();
        // -1 marks "no timer", and it is also the value a missing key yields, so absent keys are
        // skipped below.
        int next_time1 = currentStatus.path("next_time1").asInt(-1);
        next_times.add(next_time1);
        int next_time2 = currentStatus.path("next_time2").asInt(-1);
        next_times.add(next_time2);
        int next_time3 = currentStatus.path("next_time3").asInt(-1);
        next_times.add(next_time3);
        int next_time4 = currentStatus.path("next_time4").asInt(-1);
        next_times.add(next_time4);
        int next_time5 = currentStatus.path("next_time5").asInt(-1);
        next_times.add(next_time5);
        int next_time6 = currentStatus.path("next_time6").asInt(-1);
        next_times.add(next_time6);

        List<ScheduleItem> scheduleItems = new ArrayList<>();

        // Only switches 0..lastSwitchIndex are scanned, so a two-switch device (lastSwitchIndex 1)
        // ignores keys 3 to 6 even when they are present.
        for (int i = 0; i < device.lastSwitchIndex + 1; i++) {
            String switchName;
            String switchNameInPayload = String.format(Locale.getDefault(), "sw%d_name", i + 1);
            // asText() on a missing path gives an empty string, which the next check turns into
            // the 1-based switch number, e.g. i = 2 shows as "3".
            switchName = currentStatus.path(switchNameInPayload).asText();
            if (TextUtils.isEmpty(switchName)) {
                switchName = String.valueOf(i + 1);
            }
            // Compares seconds with seconds; e.g. a deadline 600 s ahead passes and yields an
            // entry at the local clock time ten minutes from now, with action 1.
            if (relay_delay_shutdowns.get(i) > System.currentTimeMillis() / 1000) {
                long delayUntilTimestamp = relay_delay_shutdowns.get(i);
                Calendar delayCalendar = Calendar.getInstance();
                // Seconds are scaled to milliseconds for Date; hour and minute come from the
                // device's default time zone.
                delayCalendar.setTime(new Date(delayUntilTimestamp * 1000));
                scheduleItems.add(new ScheduleItem(
                        switchName,
                        delayCalendar.get(Calendar.HOUR_OF_DAY),
                        delayCalendar.get(Calendar.MINUTE),
                        1
                ));
            }
            if (next_times.get(i) != -1) {
                // High 16 bits: minutes of the day, low 16 bits: action
                int absoluteTime = next_times.get(i);
                // Despite the names, hour holds minutes since midnight and minute holds the
                // action. E.g. (480 << 16) | 1 gives hour = 480 and minute = 1, so the entry below
                // is 08:00 with action 1.
                int hour = (absoluteTime >> 16) & 0xFFFF;
                int minute = absoluteTime & 0xFFFF;
                scheduleItems.add(new ScheduleItem(
                        switchName,
                        hour / 60,
                        hour % 60,
                        minute
                ));
            }
        }
        String summary = "";
        // With no deadlines and no timers, summary stays empty and the text view is cleared.
        if (scheduleItems.size() != 0) {
            List<ScheduleItem> upcomingSchedules = new ArrayList<>();
            // Ordering is by minutes from now until each time of day, wrapping past midnight, so an
            // entry at 23:50 tonight sorts before one at 00:05 tomorrow.
            Calendar nowCalendar = Calendar.getInstance();
            int nowMinutes = nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 + nowCalendar.get(Calendar.MINUTE);
            // The distance is never negative. An entry at the current minute scores 0 and wins;
            // one a minute earlier scores 1439 and comes last.
            Optional<ScheduleItem> nextSchedule = scheduleItems.stream()
                    .min(Comparator.comparingInt(value -> Math.floorMod(value.hour * 60 + value.minute - nowMinutes, 1440)));
            if (nextSchedule.isPresent()) {
                // Every entry that shares the winning hour and minute is kept, so two switches due
                // at the same time appear together; the list is never empty here because min ran
                // on a non-empty list.
                upcomingSchedules = scheduleItems.stream()
                        .filter(item -> item.hour == nextSchedule.get().hour && item.minute == nextSchedule.get().minute)
                        .collect(Collectors.toList());
            }

            List<ScheduleItem> scheduledOnItems = new ArrayList<>();
            List<ScheduleItem> scheduledOffItems = new ArrayList<>();

            // Entries are split on action == 1; delay deadlines always carry 1, and timer entries
            // carry their low 16 bits, so any other value goes to the second list.
            for (ScheduleItem item : upcomingSchedules) {
                if (item.action == 1) {
                    scheduledOnItems.add(item);
                } else {
                    scheduledOffItems.add(item);
                }
            }

            // Every entry in upcomingSchedules has the same time, so the first one supplies the
            // time string for all of them.
            ScheduleItem firstSchedule = upcomingSchedules.get(0);
            String timeStr = String.format(Locale.getDefault(), "%02d:%02d", firstSchedule.hour, firstSchedule.minute);

            // When due entries have mixed actions, two lines are built with the same time. The
            // list for action ≠ 1 is paired with text_open_power, and the list for action 1 with
            // text_close_power.
            if (scheduledOnItems.size() > 0 && scheduledOffItems.size() > 0) {
                // Each reduce puts the later label in front, so labels a, b, c join as "c b a";
                // orElse("") covers an empty stream.
                Optional<String> offLabels = CommonUtils.mapWithIndex(13, scheduledOffItems.stream())
                        .reduce((s, s2) -> s2 + " " + s);
                Optional<String> onLabels = CommonUtils.mapWithIndex(14, scheduledOnItems.stream())
                        .reduce((s, s2) -> s2 + " " + s);
                summary = DeviceUtils.concatStrings(
                        String.format(
                                "%s %s %s",
                                timeStr,
                                offLabels.orElse(""),
                                getString(R.string.text_open_power)), "\n",
                        String.format(
                                "%s %s %s",
                                timeStr,
                                onLabels.orElse(""),
                                getString(R.string.text_close_power)));
            } else {
                String opString;
                // Reached when all due entries share one action, so the first entry's action
                // stands for all. Action 1 maps to text_close_power, any other value to
                // text_open_power, matching the two-line branch above.
                if (firstSchedule.action == 1) {
                    opString = getString(R.string.text_close_power);
                } else {
                    opString = getString(R.string.text_open_power);
                }
                Optional<String> labels = CommonUtils.mapWithIndex(15, upcomingSchedules.stream())
                        .reduce((s, s2) -> s2 + " " + s);
                summary = String.format(
                        "%s %s %s",
                        timeStr,
                        labels.orElse(""),
                        opString);
            }
        }
        // Called on every status update, so the summary is rebuilt from scratch each time rather
        // than appended to.
        binding.textRecent.setText(summary);
    }

    /**
     * Raw ActivityResultLauncher types; each one reports its result to a SmartSwitchCallback with
     * its own code (0 or 1).
     */
    public final ActivityResultLauncher firstResultLauncher;
    public final ActivityResultLauncher secondResultLauncher;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, which is why both
     * launchers are created in the constructor rather than later.
     */
    public ActivityDeviceSmartSwitchKP04C0400() {
        firstResultLauncher = registerForActivityResult(new StartActivityForResult(), new SmartSwitchCallback(this, 0));
        secondResultLauncher = registerForActivityResult(new StartActivityForResult(), new SmartSwitchCallback(this, 1));
    }

    @Override
    public final boolean isLedActivity() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M). Older versions get dark icons over a
        // semi-transparent bar colour instead of a fully transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // The layout is drawn full screen behind the status bar, so the toolbar takes the
        // system-window insets to stay below it.
        getToolbar().setFitsSystemWindows(true);


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root is later cast to LinearLayout for both the binding
        // and setContentView.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400, null, false);
        // Every view is looked up in turn; the first missing one is reported by its resource name
        bindViews:
        {
            // id always holds the last view looked up, so after a break it names the missing view
            // in the exception below.
            int id;
            missingView:
            {
                id = R.id.button_all_off;
                MaterialButton buttonAllOff = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonAllOff == null) {
                    break missingView;
                }
                id = R.id.button_all_on;
                MaterialButton buttonAllOn = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonAllOn == null) {
                    break missingView;
                }
                id = R.id.button_delay;
                MaterialButton buttonDelay = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonDelay == null) {
                    break missingView;
                }
                id = R.id.button_sub2_1;
                MaterialButton buttonSub21 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub21 == null) {
                    break missingView;
                }
                id = R.id.button_sub2_2;
                MaterialButton buttonSub22 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub22 == null) {
                    break missingView;
                }
                id = R.id.button_sub2_3;
                MaterialButton buttonSub23 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub23 == null) {
                    break missingView;
                }
                id = R.id.button_sub3_1;
                MaterialButton buttonSub31 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub31 == null) {
                    break missingView;
                }
                id = R.id.button_sub3_2;
                MaterialButton buttonSub32 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub32 == null) {
                    break missingView;
                }
                id = R.id.button_sub3_3;
                MaterialButton buttonSub33 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub33 == null) {
                    break missingView;
                }
                id = R.id.button_sub3_4;
                MaterialButton buttonSub34 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub34 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_1;
                MaterialButton buttonSub51 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub51 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_2;
                MaterialButton buttonSub52 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub52 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_3;
                MaterialButton buttonSub53 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub53 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_4;
                MaterialButton buttonSub54 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub54 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_5;
                MaterialButton buttonSub55 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub55 == null) {
                    break missingView;
                }
                id = R.id.button_sub5_6;
                MaterialButton buttonSub56 = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonSub56 == null) {
                    break missingView;
                }
                id = R.id.button_timer;
                MaterialButton buttonTimer = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (buttonTimer == null) {
                    break missingView;
                }
                id = R.id.image_sub3_1;
                ImageView imageSub31 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageSub31 == null) {
                    break missingView;
                }
                id = R.id.image_sub3_2;
                ImageView imageSub32 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageSub32 == null) {
                    break missingView;
                }
                id = R.id.image_sub5_1;
                ImageView imageSub51 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageSub51 == null) {
                    break missingView;
                }
                id = R.id.image_sub5_2;
                ImageView imageSub52 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageSub52 == null) {
                    break missingView;
                }
                id = R.id.image_sub5_3;
                ImageView imageSub53 = (ImageView) ViewFinder.findChildViewById(view, id);
                if (imageSub53 == null) {
                    break missingView;
                }
                id = R.id.layout_control;
                LinearLayout layoutControl = (LinearLayout) ViewFinder.findChildViewById(view, id);
                if (layoutControl == null) {
                    break missingView;
                }
                id = R.id.layout_switch;
                ConstraintLayout layoutSwitch = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (layoutSwitch == null) {
                    break missingView;
                }
                id = R.id.text_recent;
                TextView textRecent = (TextView) ViewFinder.findChildViewById(view, id);
                if (textRecent == null) {
                    break missingView;
                }
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
                if (toolbar == null) {
                    break missingView;
                }
                id = R.id.view_sub_2;
                ConstraintLayout viewSub2 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub2 == null) {
                    break missingView;
                }
                id = R.id.view_sub3;
                ConstraintLayout viewSub3 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub3 == null) {
                    break missingView;
                }
                id = R.id.view_sub3_1;
                ConstraintLayout viewSub31 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub31 == null) {
                    break missingView;
                }
                id = R.id.view_sub3_2;
                ConstraintLayout viewSub32 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub32 == null) {
                    break missingView;
                }
                id = R.id.view_sub5;
                ConstraintLayout viewSub5 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub5 == null) {
                    break missingView;
                }
                id = R.id.view_sub5_1;
                ConstraintLayout viewSub51 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub51 == null) {
                    break missingView;
                }
                id = R.id.view_sub5_2;
                ConstraintLayout viewSub52 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub52 == null) {
                    break missingView;
                }
                id = R.id.view_sub5_3;
                ConstraintLayout viewSub53 = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (viewSub53 == null) {
                    break missingView;
                }
                // Reached only if every lookup above found its view; the argument order must match
                // the binding's constructor.
                binding = new ActivityDeviceSmartSwitchKP04C0400Binding((LinearLayout) view,
                        buttonAllOff, buttonAllOn, buttonDelay,
                        buttonSub21, buttonSub22, buttonSub23,
                        buttonSub31, buttonSub32, buttonSub33, buttonSub34,
                        buttonSub51, buttonSub52, buttonSub53, buttonSub54, buttonSub55, buttonSub56,
                        buttonTimer,
                        imageSub31, imageSub32, imageSub51, imageSub52, imageSub53,
                        layoutControl, layoutSwitch, textRecent,
                        viewSub2, viewSub3, viewSub31, viewSub32,
                        viewSub5, viewSub51, viewSub52, viewSub53);
                break bindViews;
            }
            // Only reached through break missingView, so any missing view stops onCreate with its
            // resource name instead of failing later with a bare null.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Content and title are set only after the whole binding is built, so the panel choice
        // below can use binding freely.
        setContentView((LinearLayout) view);
        // 设置标题
        setTitle(device.name);
        // Exactly one panel is shown. lastSwitchIndex 0..2 uses the small panel and only turns its
        // buttons visible (none are hidden here), 5 or more uses the six-button panel, and 3 or 4
        // falls through to the four-button panel.
        if (device.lastSwitchIndex <= 2) {
            binding.viewSub2.setVisibility(View.VISIBLE);
            binding.viewSub3.setVisibility(View.GONE);
            binding.viewSub5.setVisibility(View.GONE);

                if (device.lastSwitchIndex >= 0) {
                    binding.buttonSub21.setVisibility(View.VISIBLE);
                }
                if (device.lastSwitchIndex >= 1) {
                    binding.buttonSub22.setVisibility(View.VISIBLE);
                }
                if (device.lastSwitchIndex >= 2) {
                    binding.buttonSub23.setVisibility(View.VISIBLE);
                }

        }else if (device.lastSwitchIndex >= 5) {
            binding.viewSub2.setVisibility(View.GONE);
            binding.viewSub3.setVisibility(View.GONE);
            binding.viewSub5.setVisibility(View.VISIBLE);
        }else {
            binding.viewSub2.setVisibility(View.GONE);
            binding.viewSub3.setVisibility(View.VISIBLE);
            binding.viewSub5.setVisibility(View.GONE);
        }

        // Buttons from all three panels get listeners even when their panel is hidden. Each gets a
        // distinct code (0..16) that SmartSwitchClickListener uses to tell them apart.
        binding.buttonSub21.setOnClickListener(new SmartSwitchClickListener(this, 0));
        binding.buttonSub31.setOnClickListener(new SmartSwitchClickListener(this, 8));
        binding.buttonSub51.setOnClickListener(new SmartSwitchClickListener(this, 9));
        binding.buttonSub22.setOnClickListener(new SmartSwitchClickListener(this, 10));
        binding.buttonSub32.setOnClickListener(new SmartSwitchClickListener(this, 11));
        binding.buttonSub52.setOnClickListener(new SmartSwitchClickListener(this, 12));
        binding.buttonSub23.setOnClickListener(new SmartSwitchClickListener(this, 13));
        binding.buttonSub33.setOnClickListener(new SmartSwitchClickListener(this, 14));
        binding.buttonSub53.setOnClickListener(new SmartSwitchClickListener(this, 15));
        binding.buttonSub34.setOnClickListener(new SmartSwitchClickListener(this, 16));
        binding.buttonSub54.setOnClickListener(new SmartSwitchClickListener(this, 1));
        binding.buttonSub55.setOnClickListener(new SmartSwitchClickListener(this, 2));
        binding.buttonSub56.setOnClickListener(new SmartSwitchClickListener(this, 3));
        binding.buttonAllOn.setOnClickListener(new SmartSwitchClickListener(this, 4));
        binding.buttonAllOff.setOnClickListener(new SmartSwitchClickListener(this, 5));
        binding.buttonDelay.setOnClickListener(new SmartSwitchClickListener(this, 6));
        binding.buttonTimer.setOnClickListener(new SmartSwitchClickListener(this, 7));

        // Subscriptions follow the same split by lastSwitchIndex as the panels; bindUntilDestroy()
        // from the base class wraps each one.
        if (device.lastSwitchIndex <= 2) {
            // hide() exposes only the Observable, so subscribers can read switch states but cannot
            // push values into the subjects; only onStatusUpdated calls onNext.
            bindUntilDestroy().apply(this.switch1State.hide().map(new SwitchingCallback(6))).subscribe(new SmartSwitchCallback(this, 5));

            bindUntilDestroy().apply(this.switch1State.hide().map(new SwitchingCallback(14))).subscribe(new SmartSwitchCallback(this, 19));

            // Switch 2 is wired only when it exists (index 1 or 2), and switch 3 only when
            // lastSwitchIndex is exactly 2.
            if (device.lastSwitchIndex >= 1) {
                bindUntilDestroy().apply(this.switch2State.hide().map(new SwitchingCallback(20))).subscribe(new SmartSwitchCallback(this, 20));

                bindUntilDestroy().apply(this.switch2State.hide().map(new SwitchingCallback(21))).subscribe(new SmartSwitchCallback(this, 21));
            }
            if (device.lastSwitchIndex == 2) {
                bindUntilDestroy().apply(this.switch3State.hide().map(new SwitchingCallback(22))).subscribe(new SmartSwitchCallback(this, 22));

                bindUntilDestroy().apply(this.switch3State.hide().map(new SwitchingCallback(7))).subscribe(new SmartSwitchCallback(this, 0));
            }
        } else {
            // The six-button panel pairs switches 1 with 4, 2 with 5, and 3 with 6. The
            // four-button panel pairs 1 with 3 and 2 with 4.
            if (device.lastSwitchIndex >= 5) {

                // combineLatest emits as soon as both sources have a value; the subjects start
                // with defaults, so this fires at once and again whenever either switch changes.
                bindUntilDestroy().apply(Observable.combineLatest(this.switch1State.hide(), this.switch4State.hide(), new SwitchingCallback(8)))
                        .subscribe(new SmartSwitchCallback(this, 1));
                bindUntilDestroy().apply(Observable.combineLatest(this.switch2State.hide(), this.switch5State.hide(), new SwitchingCallback(9)))
                        .subscribe(new SmartSwitchCallback(this, 2));
                bindUntilDestroy().apply(Observable.combineLatest(this.switch3State.hide(), this.switch6State.hide(), new SwitchingCallback(10)))
                        .subscribe(new SmartSwitchCallback(this, 3));
            } else {
                bindUntilDestroy().apply(Observable.combineLatest(this.switch1State.hide(), this.switch3State.hide(), new SwitchingCallback(11)))
                        .subscribe(new SmartSwitchCallback(this, 4));
                bindUntilDestroy().apply(Observable.combineLatest(this.switch2State.hide(), this.switch4State.hide(), new SwitchingCallback(12)))
                        .subscribe(new SmartSwitchCallback(this, 6));
            }
            // Both the four- and six-button branches subscribe all six switch streams, so switches
            // 5 and 6 still get their default value on a four-switch device.
            bindUntilDestroy().apply((Observable) this.switch1State.hide()).subscribe(new SmartSwitchCallback(this, 7));

            bindUntilDestroy().apply((Observable) this.switch2State.hide()).subscribe(new SmartSwitchCallback(this, 8));

            bindUntilDestroy().apply((Observable) this.switch3State.hide()).subscribe(new SmartSwitchCallback(this, 9));

            bindUntilDestroy().apply((Observable) this.switch4State.hide()).subscribe(new SmartSwitchCallback(this, 10));

            bindUntilDestroy().apply((Observable) this.switch5State.hide()).subscribe(new SmartSwitchCallback(this, 11));

            bindUntilDestroy().apply((Observable) this.switch6State.hide()).subscribe(new SmartSwitchCallback(this, 12));

            // Each switch also has a separate mapped stream, using its own SwitchingCallback code
            // (13 to 19), next to the raw subscription above.
            bindUntilDestroy().apply(this.switch1State.hide().map(new SwitchingCallback(13))).subscribe(new SmartSwitchCallback(this, 13));

            bindUntilDestroy().apply(this.switch2State.hide().map(new SwitchingCallback(15))).subscribe(new SmartSwitchCallback(this, 14));

            bindUntilDestroy().apply(this.switch3State.hide().map(new SwitchingCallback(16))).subscribe(new SmartSwitchCallback(this, 15));

            bindUntilDestroy().apply(this.switch4State.hide().map(new SwitchingCallback(17))).subscribe(new SmartSwitchCallback(this, 16));

            bindUntilDestroy().apply(this.switch5State.hide().map(new SwitchingCallback(18))).subscribe(new SmartSwitchCallback(this, 17));

            bindUntilDestroy().apply(this.switch6State.hide().map(new SwitchingCallback(19))).subscribe(new SmartSwitchCallback(this, 18));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before super is called, and true is returned so the menu is shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Only this item opens the settings sheet; any other item goes to the base class at the
        // end.
        if (item.getItemId() == R.id.select_info_op) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.view_pop_menu_device_smart_switch_kp04c0400, null, false);
            // Same lookup scheme as onCreate: id names the view that was missing if the block is
            // left early.
            int id;
            missingView:
            {
                id = R.id.text_cancel;
                MaterialButton textCancel = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textCancel == null) {
                    break missingView;
                }
                id = R.id.text_delay_shutdown;
                MaterialButton textDelayShutdown = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textDelayShutdown == null) {
                    break missingView;
                }
                id = R.id.text_device_info;
                MaterialButton textDeviceInfo = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textDeviceInfo == null) {
                    break missingView;
                }
                id = R.id.text_name_set;
                MaterialButton textNameSet = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textNameSet == null) {
                    break missingView;
                }
                id = R.id.text_power_off_memory;
                MaterialButton textPowerOffMemory = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textPowerOffMemory == null) {
                    break missingView;
                }
                id = R.id.text_timer;
                MaterialButton textTimer = (MaterialButton) ViewFinder.findChildViewById(view, id);
                if (textTimer == null) {
                    break missingView;
                }

                // A new sheet is inflated and shown on each menu tap; nothing stores the dialog
                // outside this method.
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this);
                dialog.setContentView((LinearLayout) view);
                dialog.show();

                // Each listener gets the dialog and a code (0 device info, 1 name set, 2 power-off
                // memory), so it can act on the chosen entry and close the sheet.
                textDeviceInfo.setOnClickListener(new SmartSwitchDialogClickListener(this, dialog, 0));

                textNameSet.setOnClickListener(new SmartSwitchDialogClickListener(this, dialog, 1));

                // On this model the timer and delay-shutdown rows are hidden, so the sheet only
                // offers info, rename, power-off memory and cancel.
                textTimer.setVisibility(View.GONE);

                textDelayShutdown.setVisibility(View.GONE);

                textPowerOffMemory.setOnClickListener(new SmartSwitchDialogClickListener(this, dialog, 2));

                // Cancel closes the sheet through DialogDismissListener.
                textCancel.setOnClickListener(new DialogDismissListener(dialog, 2));
                // Even after the sheet is shown, the base class still sees the selection and its
                // result is returned.
                return super.onOptionsItemSelected(item);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One summary entry. hour and minute are a time of day, and action comes from the source: 1
     * for a delay deadline, the low 16 bits of next_timeN for a timer.
     */
    public static final class ScheduleItem {
        public final String name;
        public final int hour;
        public final int minute;
        /**
         * Only compared with 1: 1 goes to the on list in the summary, and every other value goes
         * to the off list.
         */
        public final int action;

        public ScheduleItem(String name, int hour, int minute, int action) {
            this.name = name;
            this.hour = hour;
            this.minute = minute;
            this.action = action;
        }
    }

}
