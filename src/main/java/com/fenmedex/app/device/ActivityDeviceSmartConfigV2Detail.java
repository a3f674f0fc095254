/*
 * Shows one slot of a schedule: a temperature picked on a horizontal list, plus a start and an end
 * time each split into an hour picker and a minute picker. All three settings arrive packed into
 * one int "value" extra; "position" and "tempMax" come in the same Intent. onCreate binds the
 * views, unpacks the value into the pickers and clamps the temperature to the list's range. It
 * then hands the Done button to ClickActionListener kind 23 and the temperature list's changes to
 * DispatchCallback kind 29. The unpacked state is left in public fields.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.ui.ClickActionListener;
import app.callbacks.DispatchCallback;

import com.google.android.material.appbar.MaterialToolbar;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.device.ui.TemperatureFormatter;
import app.util.ViewUtils;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceSmartConfigV2Detail extends BaseActivity {


    /**
     * Built in onCreate from the inflated layout; its lettered members are cast below to a Button,
     * a CustomHorizontalPicker and four NumberPickers.
     */
    public SevenSlotBinding binding;


    /**
     * Copied from the "position" extra as is, -1 when absent; this class only stores it.
     */
    public int position;
    /**
     * Low byte of the "value" extra, with 0 replaced by 5; unlike the list index derived from it,
     * this field is never clamped to tempMax.
     */
    public int temperature;
    /**
     * Top of the temperature list, 5 when the extra is absent, and raised to at least 5 in
     * onCreate.
     */
    public int tempMax;
    /**
     * A temperature byte equal to this counts as unset.
     */
    public static final int DEFAULT_VALUE = 0;


    /**
     * Shared by both minute pickers to label their 0 to 5 values.
     */
    public final TemperatureFormatter formatter = new TemperatureFormatter(13);


    @Override
    public final void onToolbarReady() {
        // Status bar alpha 0 makes it fully transparent, and the toolbar is offset so it sits
        // below the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind the layout's views; the first one missing is reported
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_config_v2_detail, null, false);
        int id = R.id.buttonDone;
        Button buttonDoneView = (Button) ViewFinder.findChildView(root, id);
        if (buttonDoneView != null) {
            id = R.id.horizontal_picker;
            CustomHorizontalPicker horizontalPickerView = (CustomHorizontalPicker) ViewFinder.findChildView(root, id);
            if (horizontalPickerView != null) {
                id = R.id.pickerEndHour;
                NumberPicker endHourView = (NumberPicker) ViewFinder.findChildView(root, id);
                if (endHourView != null) {
                    id = R.id.pickerEndMinute;
                    NumberPicker endMinuteView = (NumberPicker) ViewFinder.findChildView(root, id);
                    if (endMinuteView != null) {
                        id = R.id.pickerStartHour;
                        NumberPicker startHourView = (NumberPicker) ViewFinder.findChildView(root, id);
                        if (startHourView != null) {
                            id = R.id.pickerStartMinute;
                            NumberPicker startMinuteView = (NumberPicker) ViewFinder.findChildView(root, id);
                            if (startMinuteView != null) {
                                id = R.id.toolbar;
                                MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildView(root, id);
                                if (toolbarView != null) {
                                    // The cast requires the layout's root to be a LinearLayout.
                                    binding = new SevenSlotBinding((LinearLayout) root, buttonDoneView, horizontalPickerView,
                                            endHourView, endMinuteView, startHourView, startMinuteView, toolbarView, 12);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A failed lookup leaves binding null and id holding that lookup's id, so getResourceName
        // puts the missing view's name in the message.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        setContentView(binding.getRoot());

        ((Button) binding.c).setOnClickListener(new ClickActionListener(this, 23));

        Intent intent = getIntent();
        // An absent extra gives -1, all bits set, so every byte unpacked below reads 255.
        int value = intent.getIntExtra("value", -1);
        position = intent.getIntExtra("position", -1);

        tempMax = intent.getIntExtra("tempMax", 5);

        // value packs the temperature (bits 0-7), the start (bits 8-15) and the end (bits 16-23)
        temperature = value & 0xff;
        // Example: value 0x1F1A14 gives temperature 0x14 = 20, startTime 0x1A = 26 and endTime
        // 0x1F = 31.
        int startTime = (value >> 8) & 0xff;
        int endTime = (value >> 16) & 0xff;

        // Each time byte splits as byte / 2 for the hour and byte % 2 for the minute index, so 26
        // gives 13 and 0, and 31 gives 15 and 1; the minute index is only ever 0 or 1 although the
        // pickers allow 0 to 5.
        int startHour = startTime / 2;
        int startMinute = startTime % 2;
        int endHour = endTime / 2;
        int endMinute = endTime % 2;

        // Unset temperature starts at 5, the first entry of the list built below.
        if (this.temperature == DEFAULT_VALUE) {
            this.temperature = 5;
        }

        NumberPicker pickerStartHour = (NumberPicker) binding.g;
        pickerStartHour.setMinValue(0);
        pickerStartHour.setMaxValue(23);
        pickerStartHour.setValue(startHour);
        pickerStartHour.setFocusable(false);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values change only by scrolling.
        pickerStartHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(pickerStartHour);

        NumberPicker pickerEndHour = (NumberPicker) binding.e;
        pickerEndHour.setMinValue(0);
        pickerEndHour.setMaxValue(23);
        pickerEndHour.setValue(endHour);
        pickerEndHour.setFocusable(false);
        pickerEndHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(pickerEndHour);

        NumberPicker pickerStartMinute = (NumberPicker) binding.h;
        pickerStartMinute.setMinValue(0);
        pickerStartMinute.setMaxValue(5);
        pickerStartMinute.setValue(startMinute);
        pickerStartMinute.setFocusable(false);
        pickerStartMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerStartMinute.setFormatter(this.formatter);
        ViewUtils.removeFilters(pickerStartMinute);

        NumberPicker pickerEndMinute = (NumberPicker) binding.f;
        pickerEndMinute.setMinValue(0);
        pickerEndMinute.setMaxValue(5);
        pickerEndMinute.setValue(endMinute);
        pickerEndMinute.setFocusable(false);
        pickerEndMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        pickerEndMinute.setFormatter(this.formatter);
        ViewUtils.removeFilters(pickerEndMinute);

        // Clamped copy used only for the list index; this.temperature keeps the unclamped value.
        int temp = this.temperature;

        // Clamping against tempMax happens before tempMax is raised: tempMax 3 and temperature 20
        // give temp 3, then 5, and the list becomes the single entry "5" at index 0.
        if (this.temperature > tempMax) {
            temp = tempMax;
        }

        if (temp < 5) {
            temp = 5;
        }

        if (tempMax < 5) {
            tempMax = 5;
        }

        // Holds "5" up to tempMax as strings, so tempMax 30 gives 26 entries and temperature 30
        // maps to index 30 - 5 = 25.
        ArrayList<String> temps = new ArrayList<>();

        for (int i = 0; i < tempMax - 5 + 1; i++) {
            temps.add(String.valueOf( 5 + i));
        }

        ((CustomHorizontalPicker) binding.d).setData(temps);
        ((CustomHorizontalPicker) binding.d).setCurrentIndex(temp - 5);
        ((CustomHorizontalPicker) binding.d).setOnValueChangeListener(new DispatchCallback(this, 29));
    }
}
