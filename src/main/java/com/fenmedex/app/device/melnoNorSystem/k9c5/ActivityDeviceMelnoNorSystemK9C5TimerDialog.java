/*
 * Edits a device timer held as one packed int and lets the user set fan supply and exhaust levels.
 * onCreate builds the view binding by hand, decodes the intent's "data" extra into the time
 * picker, a 0/1 number picker and seven weekday boxes, and decodes "fanValue" into the auto switch
 * and two seek bars. Listeners are attached only after that. Later user edits then rewrite bits of
 * timerSetting.value in place: the minute of day in the upper 16 bits, the enable flag in bit 0,
 * and the weekdays through setDayBit. The complete button and the auto switch hand off to
 * dispatchers that receive this activity.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import app.binding.ActivityDeviceWaterHeaterK4C2Binding;
import app.device.ui.CallbackDispatcher;
import app.clicklistener.ClickDispatcher;
import app.scene.listener.SwitchFormatter;
import app.ui.anim.IrRemoteHelper;
import app.device.TimeSchedule;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import l8.SeekBarListener;
import views.ViewFinder;
import app.util.AutoDisposeLifecycle;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;

public class ActivityDeviceMelnoNorSystemK9C5TimerDialog extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * NONE is the same value, 0.
     */
    public static final int NONE = DEFAULT_VALUE;

    public ActivityDeviceWaterHeaterK4C2Binding views;
    /**
     * The name CallbackDispatcher reads views by (set with it).
     */
    public ActivityDeviceWaterHeaterK4C2Binding binding;
    /**
     * Taken from the "number" extra, and -1 when the intent carries none.
     */
    public int deviceNumber;
    /**
     * Holds the packed timer int in its value field; every listener below edits that one field, so
     * they all share its bit layout.
     */
    public IrRemoteHelper timerSetting;
    /**
     * Indexed 0 to 6 from Sunday, the same order as the weekday bits read in onCreate and the
     * setDayBit indexes in dayCheckListener.
     */
    public ArrayList<CheckBox> dayCheckBoxes;

    public final TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // & binds tighter than | and << binds tighter than &, so the next statement keeps the
            // lower 16 bits (enable flag and weekdays) and replaces only the upper half.
            int minute_of_day = new TimeSchedule(hourOfDay, minute, 0).getMinuteOfDay();
            // The upper 16 bits hold the minute of the day
            timerSetting.value = timerSetting.value & 0x0000FFFF | minute_of_day << 16;
        }
    };

    public final NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // A non-zero value hides linearLayout and 0 shows it, the same rule onCreate applies
            // to the decoded flag.
            if (newVal != 0) {
                views.linearLayout.setVisibility(View.GONE);
            } else {
                views.linearLayout.setVisibility(View.VISIBLE);
            }

            // Bit 0 is the enable flag
            timerSetting.value = timerSetting.value & 0xFFFFFFFE;
            // Only 1 sets the bit; the picker's range is 0 to 1, so 0 leaves it cleared.
            if (newVal == 1) {
                timerSetting.value = timerSetting.value | 1;
            }
        }
    };

    public final CompoundButton.OnCheckedChangeListener dayCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Each weekday box maps to an index from 0 (Sunday) to 6 (Saturday); an id outside
            // these seven changes nothing.
            if (buttonView.getId() == R.id.checkBoxSunday) {
                timerSetting.setDayBit(0, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxMonday) {
                timerSetting.setDayBit(1, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxTuesday) {
                timerSetting.setDayBit(2, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxWednesday) {
                timerSetting.setDayBit(3, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxThursday) {
                timerSetting.setDayBit(4, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxFriday) {
                timerSetting.setDayBit(5, isChecked ? 1 : 0);
            } else if (buttonView.getId() == R.id.checkBoxSaturday) {
                timerSetting.setDayBit(6, isChecked ? 1 : 0);
            }
        }
    };

    /**
     * Builds the exception for a missing child and names the view by its resource name, so
     * onCreate fails at the first absent id.
     */
    private static NullPointerException missingView(View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The deprecation suppression covers setCurrentHour and setCurrentMinute, which are used below
     * API 23.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the root must be a LinearLayout, because it is cast below and
        // passed twice to the binding.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k9c5_timer_dialog, null, false);
        LinearLayout rootLayout = (LinearLayout) root;
        CheckBox checkBoxFriday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxFriday);
        if (checkBoxFriday == null) {
            throw missingView(root, R.id.checkBoxFriday);
        }
        CheckBox checkBoxMonday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxMonday);
        if (checkBoxMonday == null) {
            throw missingView(root, R.id.checkBoxMonday);
        }
        CheckBox checkBoxSaturday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxSaturday);
        if (checkBoxSaturday == null) {
            throw missingView(root, R.id.checkBoxSaturday);
        }
        CheckBox checkBoxSunday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxSunday);
        if (checkBoxSunday == null) {
            throw missingView(root, R.id.checkBoxSunday);
        }
        CheckBox checkBoxThursday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxThursday);
        if (checkBoxThursday == null) {
            throw missingView(root, R.id.checkBoxThursday);
        }
        CheckBox checkBoxTuesday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxTuesday);
        if (checkBoxTuesday == null) {
            throw missingView(root, R.id.checkBoxTuesday);
        }
        CheckBox checkBoxWednesday = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkBoxWednesday);
        if (checkBoxWednesday == null) {
            throw missingView(root, R.id.checkBoxWednesday);
        }
        ImageButton imageButtonComplete = (ImageButton) ViewFinder.findChildViewById(root, R.id.imageButtonComplete);
        if (imageButtonComplete == null) {
            throw missingView(root, R.id.imageButtonComplete);
        }
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(root, R.id.linearLayout);
        if (linearLayout == null) {
            throw missingView(root, R.id.linearLayout);
        }
        NumberPicker numberPicker = (NumberPicker) ViewFinder.findChildViewById(root, R.id.numberPicker);
        if (numberPicker == null) {
            throw missingView(root, R.id.numberPicker);
        }
        SeekBar progressSeekBarExhaust = (SeekBar) ViewFinder.findChildViewById(root, R.id.progressSeekBarExhaust);
        if (progressSeekBarExhaust == null) {
            throw missingView(root, R.id.progressSeekBarExhaust);
        }
        SeekBar progressSeekBarSupply = (SeekBar) ViewFinder.findChildViewById(root, R.id.progressSeekBarSupply);
        if (progressSeekBarSupply == null) {
            throw missingView(root, R.id.progressSeekBarSupply);
        }
        SwitchCompat switchAuto = (SwitchCompat) ViewFinder.findChildViewById(root, R.id.switchAuto);
        if (switchAuto == null) {
            throw missingView(root, R.id.switchAuto);
        }
        TextView textExhaust = (TextView) ViewFinder.findChildViewById(root, R.id.textexhaust);
        if (textExhaust == null) {
            throw missingView(root, R.id.textexhaust);
        }
        TextView textSupply = (TextView) ViewFinder.findChildViewById(root, R.id.textsupply);
        if (textSupply == null) {
            throw missingView(root, R.id.textsupply);
        }
        TimePicker timePicker = (TimePicker) ViewFinder.findChildViewById(root, R.id.timePicker);
        if (timePicker == null) {
            throw missingView(root, R.id.timePicker);
        }
        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw missingView(root, R.id.toolbar);
        }

        views = new ActivityDeviceWaterHeaterK4C2Binding(rootLayout, rootLayout, checkBoxFriday,
                checkBoxMonday, checkBoxSaturday, checkBoxSunday, checkBoxThursday, checkBoxTuesday,
                checkBoxWednesday, imageButtonComplete, linearLayout, numberPicker, progressSeekBarExhaust,
                progressSeekBarSupply, switchAuto, textExhaust, textSupply, timePicker, toolbar, 4);
        // Both fields point to the same binding object.
        binding = views;
        setContentView(views.getRoot());
        getToolbar().setNavigationIcon(R.drawable.timer_icon_cancel_white);

        final Intent intent = getIntent();
        // With no "data" extra, the default 0xFF00 gives low byte 0 (enable shown as 0), bits 8 to
        // 14 all set (every weekday checked) and minute of day 0 (00:00).
        timerSetting = new IrRemoteHelper(intent.getIntExtra("data", 0xFF00), 1);
        // Bit 15 is forced on whatever the extra held, so it stays set through every later edit of
        // value.
        timerSetting.value = timerSetting.value | 32768;
        deviceNumber = intent.getIntExtra("number", -1);
        // -1 means no extra, so auto is on and both bars are at 0. Otherwise the low byte and the
        // next byte are split out, and if either equals 4, auto is turned off and both bars reset.
        int number = intent.getIntExtra("fanValue", -1);
        if(number == -1){
            views.switchAuto.setChecked(true);
            views.progressSeekBarSupply.setProgress(0);
            views.progressSeekBarExhaust.setProgress(0);
        }else{
            int exhau = number & 0xFF;
            int supplay = (number & 0xFF00) >> 8;
            if(exhau == 4 | supplay == 4){
                views.switchAuto.setChecked(false);
                views.progressSeekBarExhaust.setProgress(0);
                views.progressSeekBarSupply.setProgress(0);
            }else {
                // Example: fanValue 0x0F14 gives low byte 20 and next byte 15, so the supply bar
                // gets 15 and the exhaust bar gets 10, labelled "15%" and "10%" from the bars' own
                // progress.
                views.progressSeekBarSupply.setProgress(exhau - 5);
                views.progressSeekBarExhaust.setProgress(supplay - 5);
                views.textSupply.setText(String.format(Locale.getDefault(), "%d%%", views.progressSeekBarSupply.getProgress()));
                views.textExhaust.setText(String.format(Locale.getDefault(), "%d%%", views.progressSeekBarExhaust.getProgress()));
                views.switchAuto.setChecked(true);
            }
        }

        dayCheckBoxes = new ArrayList<>();
        dayCheckBoxes.add(views.checkBoxSunday);
        dayCheckBoxes.add(views.checkBoxMonday);
        dayCheckBoxes.add(views.checkBoxTuesday);
        dayCheckBoxes.add(views.checkBoxWednesday);
        dayCheckBoxes.add(views.checkBoxThursday);
        dayCheckBoxes.add(views.checkBoxFriday);
        dayCheckBoxes.add(views.checkBoxSaturday);

        // 输入
        final SwitchFormatter formatter = new SwitchFormatter(ActivityDeviceMelnoNorSystemK9C5TimerDialog.this, 14);
        // Any set bit in the low byte counts as enabled, not only bit 0, so a value with bit 0
        // clear but another low bit set still shows 1.
        final int enable = (timerSetting.value & 0xFF) != 0 ? 1 : 0;

        if (enable == 0) {
            views.linearLayout.setVisibility(View.VISIBLE);
        } else {
            views.linearLayout.setVisibility(View.GONE);
        }

        views.numberPicker.setMaxValue(1);
        views.numberPicker.setMinValue(0);
        views.numberPicker.setValue(enable);
        views.numberPicker.setFormatter(formatter);
        views.numberPicker.setFocusable(false);
        // Blocking descendant focus stops the picker's inner edit field from taking focus for
        // typing.
        views.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(views.numberPicker);

        views.timePicker.setIs24HourView(true);

        int action = timerSetting.value;
        // The minute of day in the upper 16 bits is split into hour and minute; for 450 that is
        // 450 / 60 % 24 = 7 and 450 % 60 = 30, so 07:30.
        TimeSchedule schedule = new TimeSchedule(((action & 0xFFFF0000) >> 16) / 60 % 24, ((action & 0xFFFF0000) >> 16) % 60, 1);
        int hour = schedule.getHour();
        int minute = schedule.getMinute();

        // setHour and setMinute exist from API 23 (M); older devices use the deprecated setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            views.timePicker.setHour(hour);
            views.timePicker.setMinute(minute);
        } else {
            views.timePicker.setCurrentHour(hour);
            views.timePicker.setCurrentMinute(minute);
        }

        // Bits 8 to 14 hold the weekdays, starting with Sunday
        IrRemoteHelper setting = timerSetting;
        // Since + binds tighter than >>, entry count reads bit count + 8, so index 0 is bit 8
        // (Sunday) and index 6 is bit 14 (Saturday).
        int[] dayStatus = new int[7];
        for (int count = 0; count < 7; count++)
            dayStatus[count] = (1 & (setting.value >> count + 8));

        for (int checkBoxId = 0; checkBoxId < 7; ++checkBoxId) {
            CheckBox checkBox = dayCheckBoxes.get(checkBoxId);
            checkBox.setChecked(dayStatus[checkBoxId] == 1);
        }

        // The listeners are attached only after the initial values are set, so the setValue,
        // setHour and setChecked calls above do not write back into timerSetting.value.
        views.timePicker.setOnTimeChangedListener(timeChangedListener);
        views.numberPicker.setOnValueChangedListener(valueChangeListener);
        Iterator<CheckBox> iterator = dayCheckBoxes.iterator();
        while (iterator.hasNext()) {
            CheckBox checkBox = iterator.next();
            checkBox.setOnCheckedChangeListener(dayCheckListener);
        }

        // The complete button's click goes to a ClickDispatcher that holds this activity and the
        // argument 2.
        views.imageButtonComplete.setOnClickListener(new ClickDispatcher(ActivityDeviceMelnoNorSystemK9C5TimerDialog.this, 2));

        // checkedChanges emits the switch's current state on subscription and then each change.
        // Each state is passed to CallbackDispatcher, which reads views through binding, and the
        // subscription is scoped to this activity's destroy.
        final InitialValueObservable checkedObservable = RxCompoundButton.checkedChanges(views.switchAuto);
        AutoDisposeLifecycle.scopeOnDestroy(ActivityDeviceMelnoNorSystemK9C5TimerDialog.this)
                .apply(checkedObservable)
                .subscribe(new CallbackDispatcher(ActivityDeviceMelnoNorSystemK9C5TimerDialog.this, 11));

        // Each bar gets its own listener built around its label: textSupply for the supply bar and
        // textExhaust for the exhaust bar.
        views.progressSeekBarSupply.setOnSeekBarChangeListener(new SeekBarListener(views.textSupply));
        views.progressSeekBarExhaust.setOnSeekBarChangeListener(new SeekBarListener(views.textExhaust));
    }

}
