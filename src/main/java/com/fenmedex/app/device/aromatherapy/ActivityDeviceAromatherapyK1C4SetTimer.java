/*
 * Shows a device's timer slots in a list so the user can view them and switch them on or off.
 * onCreate parses the "data" intent extra, splits timer_set into triples of start word, end word
 * and run/pause word, and takes each slot's enabled flag from the same index of timer_close.
 * TimerAdapter decodes each word into a time range, enabled weekdays and work and pause seconds.
 * isSlotFree checks a slot against the other enabled slots for overlapping days and times. The
 * picker setup methods give the time and number pickers their ranges, formatter and change
 * listeners, which report back to this activity.
 */
package com.fenmedex.app.device.aromatherapy;

import app.binding.ButtonsRecyclerBinding;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ui.CallbackDispatcher;
import app.device.ui.TemperatureFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.TimerDialogClickListener;
import listeners.PickerValueListener;

import app.scene.listener.CheckedChangeListener;
import app.scene.listener.TimePickedListener;

import app.ui.anim.IrRemoteHelper;

import app.util.JsonUtil;
import app.util.ViewUtils;

import views.ViewFinder;

public class ActivityDeviceAromatherapyK1C4SetTimer extends BaseActivity {

    /**
     * Passed as the status bar color, so on newer versions the bar is fully transparent.
     */
    public static final int NONE = 0;

    public ButtonsRecyclerBinding binding;

    public TimerAdapter adapter;

    public IrRemoteHelper deviceHelper;

    /**
     * A single formatter shared by every number picker this activity sets up.
     */
    public final TemperatureFormatter numberFormatter = new TemperatureFormatter(16);

    /**
     * One timer slot as read from the device; startTime and endTime keep the packed words
     * unchanged so they can be decoded again in the list and in the overlap check.
     */
    public static final class TimerEntry {
        public int startTime;
        public int endTime;
        public int runPauseCycle;
        public boolean enabled;
    }

    /**
     * Binds TimerEntry objects to rows; it reads resources and strings through the enclosing
     * activity.
     */
    public final class TimerAdapter extends BaseQuickAdapter<TimerEntry, BaseViewHolder> {
        public final ActivityDeviceAromatherapyK1C4SetTimer owner = ActivityDeviceAromatherapyK1C4SetTimer.this;
        /**
         * Ordered so that index i matches weekday bit i of the start word, with bit 0 as Monday.
         */
        public final String[] WEEK_NAMES = {getString(R.string.label_monday), getString(R.string.label_tuesday),
                getString(R.string.label_wednesday), getString(R.string.label_thursday),
                getString(R.string.label_friday), getString(R.string.label_saturday), getString(R.string.label_sunday),};

        public TimerAdapter() {
            super(R.layout.view_recycler_item_k1c4_set_timer, null);
        }

        /**
         * Fills one row; the same row view can be reused for another entry, so every view state is
         * set again on each bind.
         */
        @Override
        public final void convert(BaseViewHolder helper, TimerEntry item) {
            // 设置相应的时间
            TimerEntry entry = item;
            int startTime = entry.startTime;
            int endTime = entry.endTime;
            int runPauseCycle = entry.runPauseCycle;

            TextView timeText = helper.getView(R.id.textTime);
            // Hour sits in bits 13-17 and minute in bits 7-12 of each word, giving for example
            // "08:30~22:00".
            timeText.setText(String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d", (startTime >> 13) & 0x1F,
                    (startTime >> 7) & 0x3F, (endTime >> 13) & 0x1F, (endTime >> 7) & 0x3F));
            timeText.setSelected(entry.enabled);

            TextView runAndPauseTime = helper.getView(R.id.textRunAndPauseTime);

            // Each cycle unit is 5 seconds, and the plural form is chosen by the seconds count.
            String workCycleTime = getResources().getQuantityString(R.plurals.text_second, 5 * (runPauseCycle & 0xFF),
                    5 * (runPauseCycle & 0xFF));
            String pausCycleTime = getResources().getQuantityString(R.plurals.text_second, 5 * ((runPauseCycle >> 8) & 0xFF),
                    5 * ((runPauseCycle >> 8) & 0xFF));

            runAndPauseTime.setText(
                    String.format(Locale.getDefault(), "%s:%s  %s:%s", getString(R.string.work), workCycleTime, getString(R.string.text_pause), pausCycleTime));
            runAndPauseTime.setSelected(entry.enabled);

            int position = helper.getAdapterPosition();
            SwitchCompat switchCompat = helper.getView(R.id.switchCompat);
            // The listener is removed before setChecked so that binding a reused row doesn't fire
            // the previous entry's listener.
            switchCompat.setOnCheckedChangeListener(null);
            switchCompat.setChecked(entry.enabled);
            switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this, position, entry));

            // The low 7 bits of the start word are weekday flags.
            boolean[] array = new boolean[7];
            for (int i = 0; i < array.length; i++) {
                array[i] = ((startTime >> i) & 0x01) == 1;
            }
            TextView weekText = helper.getView(R.id.textWeeks);
            StringBuilder builder = new StringBuilder();
            // Stays true only when all 7 bits are set, in which case the every-day label replaces
            // the list of names.
            boolean everyDay = true;
            for (int j = 0; j < array.length; j++) {
                if (array[j]) {
                    builder.append(WEEK_NAMES[j]);
                    builder.append(" ");
                } else {
                    everyDay = false;
                }
            }
            String text = builder.toString().trim();
            // No day bits set shows the none label.
            if (TextUtils.isEmpty(text)) text = getString(R.string.label_status_none);
            weekText.setText(everyDay ? getString(R.string.label_timer_every_day) : text);
            weekText.setSelected(entry.enabled);
        }
    }

    /** The name the timer switch (CheckedChangeListener) calls: the same slot check. */
    public final boolean isTimeSlotFree(int position, int startTime, int endTime) {
        return isSlotFree(position, startTime, endTime);
    }

    /**
     * Returns false when another enabled slot shares at least one weekday and its time range
     * overlaps; the slot at position and empty slots are skipped.
     */
    public final boolean isSlotFree(int position, int weekSet, int startTime) {
        List<TimerEntry> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                continue;
            }
            TimerEntry entry = data.get(i);
            if (!entry.enabled) {
                continue;
            }
            // A slot whose start and end words are both zero counts as empty and never conflicts.
            if ((entry.startTime == 0) && (entry.endTime == 0)) {
                continue;
            }
            // Through isTimeSlotFree, weekSet holds the candidate's start word and startTime its
            // end word, so this AND keeps the weekdays both slots share.
            int sameData = entry.startTime & weekSet;
            boolean[] array = new boolean[7];
            for (int n = 0; n < array.length; n++) {
                array[n] = ((sameData >> n) & 0x01) == 1;
            }
            for (int n = 0; n < array.length; n++) {
                if (array[n]) {
                    // Times are compared in minutes since midnight (hour * 60 + minute); a
                    // conflict needs the other slot to start strictly before the candidate ends
                    // and end strictly after it starts, so ranges that only touch pass.
                    if ((((entry.startTime >> 13) & 0x1F) * 60 + ((entry.startTime >> 7) & 0x3F)
                            < ((startTime >> 13) & 0x1F) * 60 + ((startTime >> 7) & 0x3F))
                            && (((entry.endTime >> 13) & 0x1F) * 60 + ((entry.endTime >> 7) & 0x3F)
                            > ((weekSet >> 13) & 0x1F) * 60 + ((weekSet >> 7) & 0x3F)))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * The names CallbackDispatcher calls setupTimePicker and setupNumberPicker by.
     */
    public final void setTimePicker(TimePicker picker, int hourOfDay, int minute) {
        setupTimePicker(picker, hourOfDay, minute);
    }

    public final void setNumberPicker(NumberPicker picker, int value) {
        setupNumberPicker(picker, value);
    }

    /**
     * Allows values 1 to 60; values below 1, including 0, are raised to 1.
     */
    public final void setupNumberPicker(NumberPicker picker, int value) {
        picker.setMinValue(1);
        picker.setMaxValue(60);
        picker.setValue(Math.max(value, 1));
        picker.setFormatter(numberFormatter);
        // Blocking descendant focus keeps the picker's text field from opening the keyboard, so
        // values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);

        picker.setOnValueChangedListener(new PickerValueListener(this, 1));
    }

    /**
     * Forces the 24-hour layout so hours match the 0-23 values stored in the time words.
     */
    public final void setupTimePicker(TimePicker picker, int hourOfDay, int minute) {
        picker.setIs24HourView(Boolean.TRUE);
        picker.setCurrentHour(hourOfDay);
        picker.setCurrentMinute(minute);

        picker.setOnTimeChangedListener(new TimePickedListener(this, 6));
    }

    /**
     * From Android M a light status bar with dark icons is drawn over a transparent bar; older
     * versions use a half-transparent color.
     */
    @Override
    public final void onToolbarReady() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(NONE);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Same fail-fast lookup pattern as the control screen: the first missing view's id is reported
     * by the throw after the block.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_aromatherapy_k1c4_set_timer, null, false);
        // Look up every child view; the first one missing is reported below
        int id;
        missingId:
        {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonCancel == null) {
                break missingId;
            }
            id = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, id);
            if (buttonOk == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            LinearLayout root = (LinearLayout) view;
            binding = new ButtonsRecyclerBinding(root, buttonCancel, buttonOk, recyclerView, 0);
            setContentView(root);

            binding.secondButton.setOnClickListener(new TimerDialogClickListener(this, 0));
            binding.firstButton.setOnClickListener(new TimerDialogClickListener(this, 1));

            // The intent extra carries the device status as JSON; timer_set holds three ints per
            // slot and timer_close holds one flag per slot.
            String resultData = getIntent().getStringExtra("data");
            List<TimerEntry> timerList = new ArrayList<>();
            JsonNode node;
            try {
                node = JsonUtil.parse(resultData);
                JsonNode timerSet = node.path("timer_set");
                JsonNode timerClose = node.path("timer_close");

                // Integer division drops any trailing incomplete triple; for example a 7-element
                // array yields 2 slots.
                int timerSize = timerSet.size() / 3;
                int initStart = -1;
                for (int index = 0; index < timerSize; index++) {
                    int startTime = timerSet.path(index * 3).asInt(0);
                    int endTime = timerSet.path(index * 3 + 1).asInt(0);
                    int runAndPause = timerSet.path(index * 3 + 2).asInt(0);

                    TimerEntry entry = new TimerEntry();
                    entry.startTime = startTime;
                    entry.endTime = endTime;
                    entry.runPauseCycle = runAndPause;
                    // Only the value 1 counts as enabled; a missing flag reads as 0 and leaves the
                    // slot off.
                    entry.enabled = timerClose.path(index).asInt(0) == 1;
                    timerList.add(entry);

                    if (startTime == 0) {
                        continue;
                    }
                    if (initStart == -1) {
                        initStart = startTime;
                    }
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // 设置RecyclerView
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            adapter = new TimerAdapter();
            // The adapter is attached to the RecyclerView before data is set, so setNewData fills
            // the visible list.
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setNewData(timerList);
            // Row taps go through a shared dispatcher, with 2 as the action code it receives.
            adapter.setOnItemClickListener(new CallbackDispatcher(this, 2));
            deviceHelper = new IrRemoteHelper(this);
            // The toolbar shows no back arrow on this screen.
            getToolbar().setNavigationIcon(null);
            return;
        }
        // Reached only through a break in the block above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
