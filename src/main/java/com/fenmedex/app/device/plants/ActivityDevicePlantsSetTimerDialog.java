/*
 * Edits one timer array in two 24-hour time pickers, with a radio group choosing which picker is
 * visible. onCreate reads the row index from "number" and the array JSON from "timer", keeps a
 * deep copy in timerNode with timer pointing at the same array, and presets the start time from
 * elements 1 and 0 and the end time from elements 3 and 2. Both buttons get a
 * PlantTimerClickListener built with this activity and either 0 or 1.
 */
package com.fenmedex.app.device.plants;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import app.binding.SevenSlotBinding;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;
import app.util.ViewUtils;

import plants.PlantTimerClickListener;
import views.ViewFinder;

public class ActivityDevicePlantsSetTimerDialog extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    /**
     * Fallback for array elements that are missing when the pickers are preset.
     */
    public static final int DEFAULT_VALUE = 0;
    public SevenSlotBinding binding;
    /**
     * Row position in the list activity, -1 when the extra is missing; number holds the same
     * value.
     */
    public int timerIndex;
    public ArrayNode timerNode;
    /**
     * The names plants.PlantTimerClickListener reads timerNode and timerIndex by (set with them).
     */
    public ArrayNode timer;
    public int number;
    public final RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Only radioStart and radioEnd are handled. On start one picker is shown and the other
            // made INVISIBLE, so it keeps its layout space; on end the pair is swapped and the
            // hidden one is GONE, so it takes no space. Any other id changes nothing.
            if (checkedId == R.id.radioStart) {
                ((TimePicker) binding.i).setVisibility(View.VISIBLE);
                ((TimePicker) binding.e).setVisibility(View.INVISIBLE);
            } else if (checkedId == R.id.radioEnd) {
                ((TimePicker) binding.e).setVisibility(View.VISIBLE);
                ((TimePicker) binding.i).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Puts the picker into 24-hour mode, keeps its inner fields from taking focus so values are
     * chosen by scrolling instead of typing, tints its dividers with the theme primary color, then
     * sets hour and minute.
     */
    public final void setEndTime(int hour, int minute) {
        ((TimePicker) this.binding.e).setIs24HourView(true);
        ((TimePicker) this.binding.e).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor((TimePicker) this.binding.e, androidx.core.content.ContextCompat.getColor(this, R.color.theme_color_primary));
        ((TimePicker) this.binding.e).setCurrentHour(hour);
        ((TimePicker) this.binding.e).setCurrentMinute(minute);
    }

    /**
     * Same set-up as setEndTime, applied with the start-time values.
     */
    public final void setStartTime(int hour, int minute) {
        ((TimePicker) this.binding.i).setIs24HourView(true);
        ((TimePicker) this.binding.i).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor((TimePicker) this.binding.i, androidx.core.content.ContextCompat.getColor(this, R.color.theme_color_primary));
        ((TimePicker) this.binding.i).setCurrentHour(hour);
        ((TimePicker) this.binding.i).setCurrentMinute(minute);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int i;
        super.onCreate(bundle);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_plants_set_timer_dialog, null, false);
        // i records the id being looked up, so the exception at the end names the first missing
        // view.
        i = R.id.buttonCancel;
        Button cancelButton = (Button) ViewFinder.findView(root, R.id.buttonCancel);
        if (cancelButton != null) {
            i = R.id.buttonOk;
            Button okButton = (Button) ViewFinder.findView(root, R.id.buttonOk);
            if (okButton != null) {
                i = R.id.endTimePicker;
                TimePicker endTimePicker = (TimePicker) ViewFinder.findView(root, R.id.endTimePicker);
                if (endTimePicker != null) {
                    i = R.id.radioEnd;
                    RadioButton radioEnd = (RadioButton) ViewFinder.findView(root, R.id.radioEnd);
                    if (radioEnd != null) {
                        i = R.id.radioGroup;
                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(root, R.id.radioGroup);
                        if (radioGroup != null) {
                            i = R.id.radioStart;
                            RadioButton radioStart = (RadioButton) ViewFinder.findView(root, R.id.radioStart);
                            if (radioStart != null) {
                                i = R.id.startTimePicker;
                                TimePicker startTimePicker = (TimePicker) ViewFinder.findView(root, R.id.startTimePicker);
                                if (startTimePicker != null) {
                                    this.binding = new SevenSlotBinding((LinearLayout) root, cancelButton, okButton, endTimePicker, radioEnd, radioGroup, radioStart, startTimePicker, 11);
                                    setContentView(this.binding.getRoot());
                                    ((RadioGroup) this.binding.g).setOnCheckedChangeListener(this.radioListener);
                                    ((Button) this.binding.c).setOnClickListener(new PlantTimerClickListener(this, 0));
                                    ((Button) this.binding.d).setOnClickListener(new PlantTimerClickListener(this, 1));
                                    Intent intent = getIntent();
                                    this.timerIndex = intent.getIntExtra("number", -1);
                                    this.number = this.timerIndex;
                                    String timerJson = intent.getStringExtra("timer");
                                    try {
                                        // The JSON must be an array; on JsonProcessingException
                                        // the pickers keep their defaults and timerNode stays
                                        // null.
                                        this.timerNode = (ArrayNode) JsonUtil.parse(timerJson).deepCopy();
                                        this.timer = this.timerNode;
                                        // path(n).asInt returns DEFAULT_VALUE for a missing
                                        // element, so [30, 7] presets the start to 07:30 and the
                                        // end to 00:00.
                                        int startMinute = this.timerNode.path(0).asInt(DEFAULT_VALUE);
                                        int startHour = this.timerNode.path(1).asInt(DEFAULT_VALUE);
                                        int endMinute = this.timerNode.path(2).asInt(DEFAULT_VALUE);
                                        int endHour = this.timerNode.path(3).asInt(DEFAULT_VALUE);
                                        // The array stores the minute before the hour, so the
                                        // values are passed in the opposite order.
                                        setStartTime(startHour, startMinute);
                                        setEndTime(endHour, endMinute);
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                    // Centers the activity's window on screen.
                                    getWindow().setGravity(Gravity.CENTER);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
