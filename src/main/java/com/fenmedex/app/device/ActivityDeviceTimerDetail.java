/*
 * Edits one timer: a 24-hour TimePicker for the hour and minute, and a days row that opens a
 * multi-choice dialog of week names. The initial hour, minute and day array come from Intent
 * extras. The days array is handed to the dialog as its checked state each time the row is tapped.
 * The dialog's choices go to TimerDayChoiceListener, its OK button to DialogClickListener kind 6,
 * and the screen's OK button to ClickActionListener kind 24.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import app.ui.ClickActionListener;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import account.ui.DialogClickListener;
import app.device.ui.TimerDayChoiceListener;
import app.binding.DatePickerDialogBinding;
import app.util.ViewUtils;
import views.ViewFinder;
import app.device.WeekdayText;

public class ActivityDeviceTimerDetail extends BaseActivity {


    /**
     * Built in onCreate; its root must be a FrameLayout for the cast there to succeed.
     */
    public DatePickerDialogBinding binding;
    /**
     * Set from the "day" extra as is, so it is null when the extra is absent.
     */
    public boolean[] days;

    /**
     * The days button's listener under the names its dialog callbacks use: TimerDayChoiceListener
     * reaches the screen through outer, DialogClickListener kind 6 through activity.
     */
    public abstract class DayChoiceDialog implements View.OnClickListener {
        public final ActivityDeviceTimerDetail activity = ActivityDeviceTimerDetail.this;
        public final ActivityDeviceTimerDetail outer = ActivityDeviceTimerDetail.this;
    }

    /**
     * Adds nothing to DayChoiceDialog; it is the type the days row's listener is created from.
     */
    public abstract class DaysPickerListener extends DayChoiceDialog {
    }

    /**
     * A new dialog is built on every tap, so it always starts from whatever days holds at that
     * moment.
     */
    public final View.OnClickListener dayClickListener = new DaysPickerListener() {
        @Override
        public void onClick(View v) {
            ActivityDeviceTimerDetail activity = ActivityDeviceTimerDetail.this;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String[] names = WeekdayText.longWeekdayNames;
            boolean[] checkedDays = activity.days;
            // Here this is the anonymous listener, not the activity; this callback and the OK
            // button's DialogClickListener reach the screen through its outer and activity fields.
            TimerDayChoiceListener choiceListener = new TimerDayChoiceListener(this);
            // Multi-choice list of the week days
            AlertDialog.Builder params = builder;
            params.setMultiChoiceItems(names, checkedDays, choiceListener);
            // android.R.string.ok is the platform's own OK label.
            builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 6));
            builder.show();
        }
    };

    @Override
    public final void onToolbarReady() {
        // From API 23 the bar is transparent with dark icons; older versions get a
        // half-translucent colour from resources instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first one missing is reported
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_detail, null, false);
        // id is updated before each lookup so the exception below names the first view not found.
        int id = R.id.buttonOk;
        Button buttonOkView = (Button) ViewFinder.findChildView(root, id);
        if (buttonOkView != null) {
            id = R.id.tableRowDay;
            TableRow dayRowView = (TableRow) ViewFinder.findChildView(root, id);
            if (dayRowView != null) {
                id = R.id.textView;
                TextView textView = (TextView) ViewFinder.findChildView(root, id);
                if (textView != null) {
                    id = R.id.textViewDay;
                    TextView dayTextView = (TextView) ViewFinder.findChildView(root, id);
                    if (dayTextView != null) {
                        id = R.id.timePicker;
                        TimePicker timePickerView = (TimePicker) ViewFinder.findChildView(root, id);
                        if (timePickerView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildView(root, id);
                            if (toolbarView != null) {
                                binding = new DatePickerDialogBinding((FrameLayout) root, buttonOkView, dayRowView,
                                        textView, dayTextView, timePickerView, toolbarView, 13);
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        setContentView(root);

        setTitle(getString(R.string.title_timer_setting));
        // A 24-hour display keeps hours in 0 to 23, matching the hour extras and the zero-padded
        // time text shown on the timer list.
        binding.timePicker.setIs24HourView(Boolean.TRUE);
        // Blocks focus on the picker's inner fields so the time is changed by scrolling, not by
        // typing.
        binding.timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        // Divider lines take the theme's primary colour.
        ViewUtils.setPickerDividerColor(binding.timePicker, ContextCompat.getColor(this, R.color.theme_color_primary));
        binding.tableRowDay.setOnClickListener(dayClickListener);
        binding.buttonOk.setOnClickListener(new ClickActionListener(this, 24));

        Intent data = getIntent();

        // Missing extras open the picker at 00:00.
        int hour = data.getIntExtra("hour", 0);
        int minute = data.getIntExtra("minute", 0);
        days = data.getBooleanArrayExtra("day");

        binding.timePicker.setCurrentHour(hour);
        binding.timePicker.setCurrentMinute(minute);
        binding.textViewDay.setText(WeekdayText.describeDays(days));
    }
}
