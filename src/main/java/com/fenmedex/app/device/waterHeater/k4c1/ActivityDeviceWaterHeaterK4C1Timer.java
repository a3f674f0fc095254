/*
 * Lets the user set an on-time and an off-time for the water heater, each with its own switch and
 * 24-hour time picker. onCreate inflates and checks the views, then wires the OK button and both
 * switches to listeners by code. It then loads the incoming start and end extras as minutes from
 * midnight, where 0xFFFF means the time is unset. The switches and pickers start in the state
 * those extras describe, using the same encoding the heater screen reads back from its start and
 * end result extras.
 */
package com.fenmedex.app.device.waterHeater.k4c1;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.binding.DatePickerDialogBinding;
import app.clicklistener.ClickDispatcher;
import com.jaeger.library.StatusBarUtil;
import app.listener.TimerCheckedListener;
import app.util.ViewUtils;
import views.ViewFinder;

import java.util.Calendar;

/**
 * 热水器-定时
 */
public class ActivityDeviceWaterHeaterK4C1Timer extends BaseActivity {
    public DatePickerDialogBinding binding;

    @Override
    public final void onToolbarReady() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each view is fetched with requireView, so a layout missing any id fails here with its
        // resource name.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_water_heater_timer_k4c1, null, false);
        Button buttonOk = (Button) requireView(view, R.id.button_ok);
        SwitchCompat switchPowerOff = (SwitchCompat) requireView(view, R.id.switchPowerOff);
        SwitchCompat switchPowerOn = (SwitchCompat) requireView(view, R.id.switchPowerOn);
        TimePicker timePickerEnd = (TimePicker) requireView(view, R.id.timePickerEnd);
        TimePicker timePickerStart = (TimePicker) requireView(view, R.id.timePickerStart);
        MaterialToolbar toolbar = (MaterialToolbar) requireView(view, R.id.toolbar);

        binding = new DatePickerDialogBinding((LinearLayout) view, buttonOk, switchPowerOff, switchPowerOn,
                timePickerEnd, timePickerStart, toolbar, 14);
        setContentView(binding.getRoot());

        // The OK button is handled by a shared dispatcher under code 23.
        binding.buttonOk.setOnClickListener(new ClickDispatcher(this, 23));

        //小时制
        binding.startTimePicker.setIs24HourView(true);
        binding.endTimePicker.setIs24HourView(true);

        ((SwitchCompat) binding.startSwitch).setOnCheckedChangeListener(new TimerCheckedListener(this, 0));
        ((SwitchCompat) binding.endSwitch).setOnCheckedChangeListener(new TimerCheckedListener(this, 1));

        //屏蔽时间选择器焦点
        binding.startTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor(binding.startTimePicker, androidx.core.content.ContextCompat.getColor(this, R.color.theme_color_primary));

        // The end picker gets the same focus block and divider color as the start picker.
        binding.endTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor(binding.endTimePicker, androidx.core.content.ContextCompat.getColor(this, R.color.theme_color_primary));

        setTitle(getString(R.string.title_timer_setting));

        Intent intent = getIntent();
        // Missing extras default to 0, which is a real time of 00:00, so the switch then starts
        // on. Only 0xFFFF marks a time as unset.
        int start = intent.getIntExtra("start", 0);
        int end = intent.getIntExtra("end", 0);
        Calendar calendar = Calendar.getInstance();
        // A set time is split into hour and minute: 1425 gives 1425 / 60 % 24 = 23 and 1425 % 60 =
        // 45.
        if (start != 0xFFFF) {
            binding.startTimePicker.setCurrentHour(start / 60 % 24);
            binding.startTimePicker.setCurrentMinute(start % 60);
            binding.startTimePicker.setVisibility(View.VISIBLE);
            ((SwitchCompat) binding.startSwitch).setChecked(true);
        } else {
            // An unset time still preloads the picker with the current time, so turning the switch
            // on shows the present time. INVISIBLE keeps the picker's space in the layout.
            binding.startTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.startTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            binding.startTimePicker.setVisibility(View.INVISIBLE);
            ((SwitchCompat) binding.startSwitch).setChecked(false);
        }

        // The end time follows the same rules as the start time, using its own switch and picker.
        if (end != 0xFFFF) {
            binding.endTimePicker.setCurrentHour(end / 60 % 24);
            binding.endTimePicker.setCurrentMinute(end % 60);
            binding.endTimePicker.setVisibility(View.VISIBLE);
            ((SwitchCompat) binding.endSwitch).setChecked(true);
        } else {
            binding.endTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            binding.endTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            binding.endTimePicker.setVisibility(View.INVISIBLE);
            ((SwitchCompat) binding.endSwitch).setChecked(false);
        }

    }

    // 查找布局中必需的控件，缺失时抛出异常
    private static View requireView(View root, int id) {
        // A null lookup becomes an exception naming the missing resource instead of failing later
        // at the cast.
        View found = ViewFinder.findChildView(root, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

}
