/*
 * Shows a screen for editing a timer: onCreate inflates the layout, checks that each required view
 * is present, wraps the views in an ActivityBinding and attaches listeners. The hour and minute
 * pickers, the colour seek bar, five clickable rows and seven weekday checkboxes each get a
 * listener. The weekday choice lives in the weekDays array, indexed Sunday 0 to Saturday 6. The
 * inner WeekDayCheckedListener updates that array and rebuilds the textWeek summary from it. The
 * picker, seek bar and row listeners are built with this activity and an integer argument, and
 * their handling lives in those classes.
 */
package com.fenmedex.app.device.led;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.ActivityBinding;

import app.device.ui.CallbackDispatcher;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.fenmedex.neutral.R;

import app.device.WeekdayText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d9.TimerModeClickListener;
import d9.TimerValuePickerListener;

import com.jaeger.library.StatusBarUtil;

import app.util.ViewUtils;

import views.ViewFinder;

public class ActivityDeviceLedK12C1SetTimerDetail extends BaseActivity {

    /**
     * Passed to StatusBarUtil as the alpha argument in onToolbarReady.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created with the activity and shared by all seven checkboxes. It writes into weekDays, which
     * is only allocated near the end of onCreate, so no checkbox may change state before that
     * point.
     */
    public final WeekDayCheckedListener weekDayListener = new WeekDayCheckedListener();
    public ActivityBinding binding;
    public String timerMode = "s";
    public int startHour = 8;
    public int startMinute = 0;
    public int endHour = 22;
    public int endMinute = 0;
    /**
     * Seven flags, index 0 for Sunday through 6 for Saturday, matching the branches in
     * WeekDayCheckedListener.
     */
    public boolean[] weekDays;

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Inflated without a parent and later set as the content view; the root must be a
        // LinearLayout for the casts below to succeed.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_led_k12c1_set_timer_detail, null, false);
        // Holds the ID of the latest lookup so the exception at the end can name the first view
        // that was not found. It starts as the Friday ID because the first lookup in the chain
        // does not assign it.
        int viewId = R.id.checkBoxFriday;
        CheckBox checkBoxFriday;
        CheckBox checkBoxMonday;
        CheckBox checkBoxSaturday;
        CheckBox checkBoxSunday;
        CheckBox checkBoxThursday;
        CheckBox checkBoxTuesday;
        CheckBox checkBoxWednesday;
        ImageView imageColorCursor;
        ImageView imageEndCursor;
        ImageView imageSave;
        ImageView imageStartCursor;
        ImageView imageWeekCursor;
        LinearLayout layoutColor;
        LinearLayout layoutEndTimer;
        LinearLayout layoutStartTimer;
        LinearLayout layoutTimer;
        LinearLayout layoutWeek;
        LinearLayout layoutWeekSet;
        NumberPicker numberPickerHour;
        NumberPicker numberPickerMinute;
        MyColorSeekBar seekbar;
        TextView textColor;
        TextView textEndTimer;
        TextView textMsg;
        TextView textStartTimer;
        TextView textWeek;
        // The && chain stops at the first null lookup and drops to the throw. The toolbar is
        // checked for presence only and is not handed to the binding.
        if (((checkBoxFriday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxFriday)) != null)
                && ((checkBoxMonday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxMonday)) != null)
                && ((checkBoxSaturday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxSaturday)) != null)
                && ((checkBoxSunday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxSunday)) != null)
                && ((checkBoxThursday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxThursday)) != null)
                && ((checkBoxTuesday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxTuesday)) != null)
                && ((checkBoxWednesday = (CheckBox) ViewFinder.findChildViewById(view, viewId = R.id.checkBoxWednesday)) != null)
                && ((imageColorCursor = (ImageView) ViewFinder.findChildViewById(view, viewId = R.id.imageColorCursor)) != null)
                && ((imageEndCursor = (ImageView) ViewFinder.findChildViewById(view, viewId = R.id.imageEndCursor)) != null)
                && ((imageSave = (ImageView) ViewFinder.findChildViewById(view, viewId = R.id.imageSave)) != null)
                && ((imageStartCursor = (ImageView) ViewFinder.findChildViewById(view, viewId = R.id.imageStartCursor)) != null)
                && ((imageWeekCursor = (ImageView) ViewFinder.findChildViewById(view, viewId = R.id.imageWeekCursor)) != null)
                && ((layoutColor = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutColor)) != null)
                && ((layoutEndTimer = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutEndTimer)) != null)
                && ((layoutStartTimer = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutStartTimer)) != null)
                && ((layoutTimer = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutTimer)) != null)
                && ((layoutWeek = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutWeek)) != null)
                && ((layoutWeekSet = (LinearLayout) ViewFinder.findChildViewById(view, viewId = R.id.layoutWeekSet)) != null)
                && ((numberPickerHour = (NumberPicker) ViewFinder.findChildViewById(view, viewId = R.id.numberPickerHour)) != null)
                && ((numberPickerMinute = (NumberPicker) ViewFinder.findChildViewById(view, viewId = R.id.numberPickerMinute)) != null)
                && ((seekbar = (MyColorSeekBar) ViewFinder.findChildViewById(view, viewId = R.id.seekbar)) != null)
                && ((textColor = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textColor)) != null)
                && ((textEndTimer = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textEndTimer)) != null)
                && ((textMsg = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textMsg)) != null)
                && ((textStartTimer = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textStartTimer)) != null)
                && ((textWeek = (TextView) ViewFinder.findChildViewById(view, viewId = R.id.textWeek)) != null)
                && ((MaterialToolbar) ViewFinder.findChildViewById(view, viewId = R.id.toolbar) != null)) {
            // Takes the root plus the 26 found views in the same order they were looked up,
            // followed by a trailing 0.
            binding = new ActivityBinding((LinearLayout) (view), checkBoxFriday, checkBoxMonday, checkBoxSaturday, checkBoxSunday, checkBoxThursday, checkBoxTuesday, checkBoxWednesday, imageColorCursor, imageEndCursor, imageSave, imageStartCursor, imageWeekCursor, layoutColor, layoutEndTimer, layoutStartTimer, layoutTimer, layoutWeek, layoutWeekSet, numberPickerHour, numberPickerMinute, seekbar, textColor, textEndTimer, textMsg, textStartTimer, textWeek, 0);
            setContentView((LinearLayout) (view));

            // Hours run 0 to 23 and minutes 0 to 59, so neither picker can offer a value outside a
            // day.
            binding.numberPickerHour.setMinValue(0);
            binding.numberPickerHour.setMaxValue(23);
            binding.numberPickerMinute.setMinValue(0);
            binding.numberPickerMinute.setMaxValue(59);

            // Both pickers share one listener class, told apart by the second argument: 0 for hour
            // and 1 for minute.
            binding.numberPickerHour.setOnValueChangedListener(new TimerValuePickerListener(this, 0));
            binding.numberPickerMinute.setOnValueChangedListener(new TimerValuePickerListener(this, 1));
            binding.seekbar.setOnValueChangeListener(new CallbackDispatcher(this, 19));

            // Listed Sunday first to match the weekDays indices. The list is only used to attach
            // the shared listener, and that listener picks the slot by view ID, not by position
            // here.
            List<CheckBox> asList = new ArrayList<>();

            asList.add(binding.checkBoxSunday);
            asList.add(binding.checkBoxMonday);
            asList.add(binding.checkBoxTuesday);
            asList.add(binding.checkBoxWednesday);
            asList.add(binding.checkBoxThursday);
            asList.add(binding.checkBoxFriday);
            asList.add(binding.checkBoxSaturday);

            for (CheckBox checkBox : asList) {
                checkBox.setOnCheckedChangeListener(weekDayListener);
            }

            // The four rows and the save image share one click listener class, told apart by the
            // integer: week 0, start 1, end 2, colour 3 and save 4.
            binding.layoutStartTimer.setOnClickListener(new TimerModeClickListener(this, 1));
            binding.layoutEndTimer.setOnClickListener(new TimerModeClickListener(this, 2));
            binding.layoutWeek.setOnClickListener(new TimerModeClickListener(this, 0));
            binding.layoutColor.setOnClickListener(new TimerModeClickListener(this, 3));
            binding.imageSave.setOnClickListener(new TimerModeClickListener(this, 4));

            // All seven days start unselected.
            weekDays = new boolean[7];
            Arrays.fill(weekDays, false);
            // Recolours the divider lines of both pickers with the light grey theme colour,
            // through ViewUtils.
            ViewUtils.setDividerColor(binding.numberPickerHour, getResources().getColor(R.color.theme_color_grey_light));
            ViewUtils.setDividerColor(binding.numberPickerMinute, getResources().getColor(R.color.theme_color_grey_light));
            return;
        }
        // Reached only when a lookup returned null. getResourceName turns viewId into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @Override
    public final boolean shouldSetActionBar() {
        return true;
    }

    @Override
    public final void onToolbarReady() {
        // Unlike the plants screen, this passes no view to be offset below the status bar.
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_VALUE, null);
    }

    /**
     * Inner, non-static class, so it can write the enclosing activity's weekDays and binding.
     */
    public final class WeekDayCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
            // Maps the toggled box's ID to its day slot; for example, checking Wednesday sets
            // weekDays[3] = true. An ID that matches no branch leaves the array unchanged but
            // still refreshes the text.
            int i = compoundButton.getId();
            if (i == R.id.checkBoxSunday) {
                weekDays[0] = flag;
            } else if (i == R.id.checkBoxMonday) {
                weekDays[1] = flag;
            } else if (i == R.id.checkBoxTuesday) {
                weekDays[2] = flag;
            } else if (i == R.id.checkBoxWednesday) {
                weekDays[3] = flag;
            } else if (i == R.id.checkBoxThursday) {
                weekDays[4] = flag;
            } else if (i == R.id.checkBoxFriday) {
                weekDays[5] = flag;
            } else if (i == R.id.checkBoxSaturday) {
                weekDays[6] = flag;
            }

            // The summary is rebuilt from the whole array on each toggle, so it reflects all seven
            // flags and not just the one that changed.
            binding.textWeek.setText(WeekdayText.describeDays(weekDays));
        }
    }
}
