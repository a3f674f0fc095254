/*
 * Edits two holiday values, an hours value and a temperature, each held in a BehaviorSubject.
 * onCreate resolves the required views or throws with the missing view's resource name. It then
 * attaches HolidayConfigClickListener instances with indices 0 to 3, and seeds the subjects from
 * the "temp" and "time" extras. It subscribes updaters that rewrite the two texts whenever a
 * subject changes. setupPicker prepares a NumberPicker with a start value clamped into its range.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import velvitia.HolidayConfigClickListener;
import velvitia.HolidayConfigTextUpdater;



import app.device.electricityprice.CallbackDispatcher;

import app.util.ViewUtils;

import mappers.ValueTextMapper;

import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceThermostatKP1C6HolidayConfig extends BaseActivity {

    public SevenSlotBinding binding;

    /**
     * Both subjects start at boxed 0 and are seeded in onCreate from intent extras.
     */
    public final BehaviorSubject timeValue = BehaviorSubject.createDefault(DEFAULT_VALUE);
    public final BehaviorSubject tempValue = BehaviorSubject.createDefault(DEFAULT_VALUE);
    /**
     * The names HolidayConfigClickListener reads the holiday ("xj") hours and temperature by.
     */
    public final BehaviorSubject pickerXJHours = timeValue, pickerXJTemp = tempValue;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onToolbarReady() {
        // The same status-bar handling as the other thermostat screens: a light transparent bar
        // from API 23, and a half-transparent colour below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        // The start value is clamped before setValue. For example, with min 1, max 30 and value 0,
        // the picker opens at 1.
        if (value < min) {
            value = min;
        }
        if (value > max) {
            value = max;
        }

        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus keeps the inner text field from taking focus, so values are
        // only scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(picker);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kp1c6_holiday_config, null, false);
        // `id` always names the view being looked up, so the throw at the end reports exactly the
        // one that was missing.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                id = R.id.layout_temp;
                ConstraintLayout layoutTemp = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
                if (layoutTemp != null) {
                    id = R.id.layout_time;
                    ConstraintLayout layoutTime = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                    if (layoutTime != null) {
                        id = R.id.text_temp;
                        TextView textTemp = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                        if (textTemp != null) {
                            id = R.id.text_time;
                            TextView textTime = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                            if (textTime != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // This cast requires the layout root to be a LinearLayout.
                                    // Unlike the argument screen, the toolbar is passed into this
                                    // binding.
                                    binding = new SevenSlotBinding((LinearLayout) view, buttonCancel, buttonSave, layoutTemp,
                                            layoutTime, textTemp, textTime, toolbar, 14);
                                    setContentView(binding.getRoot());
                                    ((Button) binding.c).setOnClickListener(new HolidayConfigClickListener(this, 0));
                                    ((Button) binding.d).setOnClickListener(new HolidayConfigClickListener(this, 1));
                                    ((ConstraintLayout) binding.f).setOnClickListener(new HolidayConfigClickListener(this, 2));
                                    ((ConstraintLayout) binding.e).setOnClickListener(new HolidayConfigClickListener(this, 3));

                                    Intent intent = getIntent();
                                    // Each absent extra leaves its subject at 0.
                                    int defaultTemp = intent.getIntExtra("temp", DEFAULT_VALUE);
                                    tempValue.onNext(defaultTemp);

                                    int defaultTime = intent.getIntExtra("time", DEFAULT_VALUE);
                                    timeValue.onNext(defaultTime);

                                    // The subscriptions come after seeding, so the BehaviorSubject
                                    // replay fills both texts immediately.
                                    bindUntilDestroy().apply(tempValue.hide().map(new ValueTextMapper(18)))
                                            .subscribe(new HolidayConfigTextUpdater(this, 0));

                                    // The time value is mapped through CallbackDispatcher index 7,
                                    // not a ValueTextMapper.
                                    bindUntilDestroy().apply(timeValue.hide().map(new CallbackDispatcher(this, 7)))
                                            .subscribe(new HolidayConfigTextUpdater(this, 1));
                                    // Removes the toolbar's navigation icon; cancel and save are
                                    // the way out.
                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the full resource name of the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
