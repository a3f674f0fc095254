/*
 * Edits a device's two weekly timers, power-on and power-off, each an enabled flag, an hour, a
 * minute and a seven-entry day array. onCreate binds the views, loads both timers from Intent
 * extras and draws them through updatePowerOnView and updatePowerOffView. The switches write their
 * enabled flags straight into the fields. Taps on each timer row and on Done go to
 * TimerClickListener with kinds 0, 1 and 2. Results with request code 177 or 178 replace the
 * power-on or power-off time and days and redraw that row, keeping its current enabled flag.
 */
package com.fenmedex.app.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device.ui.TimerClickListener;
import app.viewbinding.ActivityDeviceTimerBinding;
import views.ViewFinder;
import app.device.WeekdayText;

import java.util.Locale;

/**
 * Holds the two timers as public fields, and those fields are the only place the switches' state
 * is kept.
 */
@SuppressLint("DefaultLocale")
public class ActivityDeviceTimer extends BaseActivity {

    public ActivityDeviceTimerBinding binding;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Seven entries when filled in onCreate; onActivityResult replaces it with whatever array the
     * result carries.
     */
    public boolean[] powerOnDay;
    public int powerOnHour;
    public int powerOnMinute;
    public boolean powerOnEnabled;

    public boolean powerOffEnabled;
    public boolean[] powerOffDay;
    public int powerOffHour;
    public int powerOffMinute;

    /**
     * Also fires when updatePowerOnView calls setChecked with a new state, writing the same value
     * back, so the field always matches the switch.
     */
    public final CompoundButton.OnCheckedChangeListener powerOnSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActivityDeviceTimer.this.powerOnEnabled = isChecked;
        }
    };

    public final CompoundButton.OnCheckedChangeListener powerOffSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ActivityDeviceTimer.this.powerOffEnabled = isChecked;
        }
    };

    @Override
    public final void onToolbarReady() {
        // From API 23 the bar is transparent with dark icons; older versions cannot switch icon
        // colour, so they get a half-translucent colour from resources instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Fitting system windows pads the toolbar so it is not drawn under the now transparent
        // status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Shows the time zero-padded as hour:minute, so hour 7 and minute 5 read "07:05", with the
     * days as WeekdayText's short description.
     */
    public final void updatePowerOnView(int hour, int minute, boolean[] daysCodes, boolean enabled) {
        binding.textViewPowerOnTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
        binding.textViewPowerOnDay.setText(WeekdayText.describeDaysShort(daysCodes));
        binding.switchPowerOnTimer.setChecked(enabled);
    }

    public final void updatePowerOffView(int hour, int minute, boolean[] daysCodes, boolean enabled) {
        binding.textViewPowerOffTime.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute));
        binding.textViewPowerOffDay.setText(WeekdayText.describeDaysShort(daysCodes));
        binding.switchPowerOffTimer.setChecked(enabled);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result leaves both timers as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // Request code 177 belongs to the power-on timer and 178 to the power-off timer; other
        // codes are ignored. The result carries no enabled flag, so the row is redrawn with the
        // switch's current state.
        if (requestCode == 177) {
            powerOnHour = data.getIntExtra("hour", DEFAULT_VALUE);
            powerOnMinute = data.getIntExtra("minute", DEFAULT_VALUE);
            // Taken as returned: unlike onCreate, no empty seven-day array replaces an absent
            // "day" extra.
            powerOnDay = data.getBooleanArrayExtra("day");
            updatePowerOnView(powerOnHour, powerOnMinute, powerOnDay, powerOnEnabled);
        } else if (requestCode == 178) {
            powerOffHour = data.getIntExtra("hour", DEFAULT_VALUE);
            powerOffMinute = data.getIntExtra("minute", DEFAULT_VALUE);
            powerOffDay = data.getBooleanArrayExtra("day");
            updatePowerOffView(powerOffHour, powerOffMinute, powerOffDay, powerOffEnabled);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first one missing is reported
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_timer, null, false);
        // id is updated before each lookup so the exception below names the first view not found.
        int id = R.id.buttonDone;
        Button buttonDoneView = (Button) ViewFinder.findChildView(root, id);
        if (buttonDoneView != null) {
            id = R.id.switchPowerOffTimer;
            SwitchCompat powerOffSwitchView = (SwitchCompat) ViewFinder.findChildView(root, id);
            if (powerOffSwitchView != null) {
                id = R.id.switchPowerOnTimer;
                SwitchCompat powerOnSwitchView = (SwitchCompat) ViewFinder.findChildView(root, id);
                if (powerOnSwitchView != null) {
                    id = R.id.textViewPowerOffDay;
                    TextView powerOffDayView = (TextView) ViewFinder.findChildView(root, id);
                    if (powerOffDayView != null) {
                        id = R.id.textViewPowerOffTime;
                        TextView powerOffTimeView = (TextView) ViewFinder.findChildView(root, id);
                        if (powerOffTimeView != null) {
                            id = R.id.textViewPowerOnDay;
                            TextView powerOnDayView = (TextView) ViewFinder.findChildView(root, id);
                            if (powerOnDayView != null) {
                                id = R.id.textViewPowerOnTime;
                                TextView powerOnTimeView = (TextView) ViewFinder.findChildView(root, id);
                                if (powerOnTimeView != null) {
                                    id = R.id.toolbar;
                                    MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildView(root, id);
                                    if (toolbarView != null) {
                                        id = R.id.viewTimerPowerOff;
                                        LinearLayout powerOffTimerView = (LinearLayout) ViewFinder.findChildView(root, id);
                                        if (powerOffTimerView != null) {
                                            id = R.id.viewTimerPowerOn;
                                            LinearLayout powerOnTimerView = (LinearLayout) ViewFinder.findChildView(root, id);
                                            if (powerOnTimerView != null) {
                                                // The cast requires the layout's root to be a
                                                // FrameLayout.
                                                binding = new ActivityDeviceTimerBinding((FrameLayout) root,
                                                        buttonDoneView, powerOffSwitchView, powerOnSwitchView,
                                                        powerOffDayView, powerOffTimeView, powerOnDayView,
                                                        powerOnTimeView, toolbarView, powerOffTimerView,
                                                        powerOnTimerView, 5);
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
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // root is the same view the binding wraps.
        setContentView(root);

        // Listeners are attached before the update calls below, so the setChecked calls there
        // already pass through them.
        binding.switchPowerOnTimer.setOnCheckedChangeListener(powerOnSwitchListener);
        binding.switchPowerOffTimer.setOnCheckedChangeListener(powerOffSwitchListener);
        binding.viewTimerPowerOn.setOnClickListener(new TimerClickListener(this, 0));
        binding.viewTimerPowerOff.setOnClickListener(new TimerClickListener(this, 1));
        binding.buttonDone.setOnClickListener(new TimerClickListener(this, 2));


        Intent intent = getIntent();
        // Timers missing from the Intent start disabled at 00:00.
        powerOnEnabled = intent.getBooleanExtra("power_on_enabled", false);
        powerOnHour = intent.getIntExtra("power_on_hour", DEFAULT_VALUE);
        powerOnMinute = intent.getIntExtra("power_on_minute",DEFAULT_VALUE);
        powerOnDay = intent.getBooleanArrayExtra("power_on_day");
        // An absent day array becomes seven false entries, so the row and later edits always have
        // an array to work with.
        if (powerOnDay == null ){
            powerOnDay = new boolean[7];
        }
        updatePowerOnView(powerOnHour, powerOnMinute, powerOnDay, powerOnEnabled);

        powerOffEnabled = intent.getBooleanExtra("power_off_enabled", false);
        powerOffHour = intent.getIntExtra("power_off_hour", DEFAULT_VALUE);
        powerOffMinute = intent.getIntExtra("power_off_minute", DEFAULT_VALUE);
        powerOffDay = intent.getBooleanArrayExtra("power_off_day");
        if (powerOffDay == null) {
            powerOffDay = new boolean[7];
        }
        updatePowerOffView(powerOffHour, powerOffMinute, powerOffDay, powerOffEnabled);
    }
}
