/*
 * Runs as an activity with a centred window that edits one timer entry: a start time, an end time
 * and a value chosen on a horizontal picker. onCreate inflates the layout, checks that each
 * required child view is present, and wraps them in a DialogLayoutBinding. A radio group switches
 * which of the two time pickers is visible. Slots of the JSON array in the "timer" extra prefill
 * the pickers. That array and the "number" extra are kept in public fields, and both
 * TimerDialogClickListener instances attached to the buttons receive this activity.
 */
package com.fenmedex.app.device.plants.k11c1;

import app.binding.DialogLayoutBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;

import curtain.TimerDialogClickListener;

import views.ViewFinder;

import java.util.ArrayList;

public class ActivityDeviceWindowAndCurtainK11C1SetTimerDialog extends BaseActivity {


    /**
     * Built once in onCreate. Its generic fields are used by role: firstView is the end-time
     * picker, thirdView the start-time picker, secondView the horizontal picker and fifthView the
     * radio group.
     */
    public DialogLayoutBinding binding;
    /**
     * Deep copy of the parsed "timer" extra; it stays null when the extra is missing or empty or
     * when parsing fails.
     */
    public ArrayNode timerArray;
    /**
     * Value of the "number" extra, or -1 when the intent carries none.
     */
    public int deviceIndex;
    /**
     * The names curtain.TimerDialogClickListener reads timerArray and deviceIndex by (set with them).
     */
    public ArrayNode timer;
    public int number;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_window_and_curtain_k11c1_set_timer_dialog, null, false);
        // Holds the ID of the lookup about to be tried. When any lookup returns null, the nested
        // ifs fall through to the throw at the end, and that throw names this ID.
        int missingId = R.id.buttonCancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.buttonCancel);
        if (cancelButton != null) {
            missingId = R.id.buttonOk;
            Button okButton = (Button) ViewFinder.findChildViewById(view, R.id.buttonOk);
            if (okButton != null) {
                missingId = R.id.endTimePicker;
                TimePicker endTimePicker = (TimePicker) ViewFinder.findChildViewById(view, R.id.endTimePicker);
                if (endTimePicker != null) {
                    missingId = R.id.horizontal_picker;
                    CustomHorizontalPicker horizontalPicker = (CustomHorizontalPicker) ViewFinder.findChildViewById(view, R.id.horizontal_picker);
                    if (horizontalPicker != null) {
                        missingId = R.id.radioEnd;
                        RadioButton radioEnd = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioEnd);
                        if (radioEnd != null) {
                            missingId = R.id.radioGroup;
                            RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(view, R.id.radioGroup);
                            if (radioGroup != null) {
                                missingId = R.id.radioStart;
                                RadioButton radioStart = (RadioButton) ViewFinder.findChildViewById(view, R.id.radioStart);
                                if (radioStart != null) {
                                    missingId = R.id.startTimePicker;
                                    TimePicker startTimePicker = (TimePicker) ViewFinder.findChildViewById(view, R.id.startTimePicker);
                                    if (startTimePicker != null) {
                                        LinearLayout rootLayout = (LinearLayout) view;
                                        binding = new DialogLayoutBinding(rootLayout, cancelButton, okButton, endTimePicker,
                                                horizontalPicker, radioEnd, radioGroup, radioStart, startTimePicker);
                                        // After the root becomes the content view, the radio group
                                        // gets checkedChangeListener and the two buttons get
                                        // TimerDialogClickListener with codes 0 and 1, each
                                        // holding this activity so it can read the public fields.
                                        setContentView(rootLayout);

                                        ((RadioGroup) binding.fifthView).setOnCheckedChangeListener(checkedChangeListener);
                                        ((Button) binding.firstButton).setOnClickListener(new TimerDialogClickListener(this, 0));
                                        ((Button) binding.secondButton).setOnClickListener(new TimerDialogClickListener(this, 1));

                                        Intent intent = getIntent();
                                        // deviceIndex and number get the same value, so code that
                                        // reads either name sees the device index.
                                        deviceIndex = intent.getIntExtra("number", -1);
                                        number = deviceIndex;
                                        String timerStringJson = intent.getStringExtra("timer");
                                        ArrayList<String> dataList = new ArrayList<>();
                                        // The loop counter is advanced only by the return value of
                                        // CommonUtils.addAndSum, which also receives dataList; the
                                        // loop stops once that value exceeds 100, and the list
                                        // then becomes the horizontal picker's items.
                                        for (int i = 0; i <= 100; i = CommonUtils.addAndSum(i, dataList, i, 1)) {
                                        }
                                        ((CustomHorizontalPicker) binding.secondView).setData(dataList);
                                        try {
                                            // An absent or empty extra skips prefilling: the
                                            // pickers keep their layout defaults, and
                                            // setStartTime/setEndTime, with their 24-hour and
                                            // divider setup, are not run.
                                            if (!TextUtils.isEmpty(timerStringJson)) {
                                                JsonNode timerJsonNode = JsonUtil.parse(timerStringJson);
                                                // The parsed node is cast to ArrayNode, so a JSON
                                                // object or scalar raises ClassCastException, which
                                                // the catch below does not handle. timerArray and
                                                // timer both reference the same copy.
                                                timerArray = (ArrayNode) timerJsonNode.deepCopy();
                                                timer = timerArray;
                                                // Each time is read minute before hour. For [30, 7,
                                                // 0, 18, x, 50] the start is 07:30, the end 18:00
                                                // and the picker index 50. Slot 4 is not read here,
                                                // and any missing slot yields 0.
                                                int startMinute = timerArray.path(0).asInt(0);
                                                int startHour = timerArray.path(1).asInt(0);
                                                int endMinute = timerArray.path(2).asInt(0);
                                                int endHour = timerArray.path(3).asInt(0);
                                                int value = timerArray.path(5).asInt(0);
                                                setStartTime(startHour, startMinute);
                                                setEndTime(endHour, endMinute);
                                                ((CustomHorizontalPicker) binding.secondView).setCurrentIndex(value);
                                            }
                                        } catch (JsonProcessingException e) {
                                            // Malformed JSON only prints the trace; the screen
                                            // still opens with unfilled pickers and timerArray
                                            // left null.
                                            e.printStackTrace();
                                        }
                                        Window window = getWindow();
                                        window.setGravity(Gravity.CENTER);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into its full
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * The field initializer creates this when the activity is constructed, before onCreate runs,
     * so it is non-null when onCreate attaches it.
     */
    public final RadioCheckListener checkedChangeListener = new RadioCheckListener();

    /**
     * Needs binding, so it only works after onCreate has built it. It puts the end-time picker
     * into 24-hour mode and blocks focus on the picker's inner views so they cannot take focus. It
     * also tints the divider with the primary theme colour, then sets the hour and minute.
     */
    public final void setEndTime(int hour, int minute) {
        ((TimePicker) binding.firstView).setIs24HourView(true);
        ((TimePicker) binding.firstView).setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor((TimePicker) binding.firstView, ContextCompat.getColor(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.this, R.color.theme_color_primary));

        ((TimePicker) binding.firstView).setCurrentHour(hour);
        ((TimePicker) binding.firstView).setCurrentMinute(minute);
    }

    /**
     * Same setup as setEndTime, applied to the start-time picker in binding.thirdView.
     */
    public final void setStartTime(int hour, int minute) {
        ((TimePicker) binding.thirdView).setIs24HourView(true);
        ((TimePicker) binding.thirdView).setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.setPickerDividerColor((TimePicker) binding.thirdView, ContextCompat.getColor(ActivityDeviceWindowAndCurtainK11C1SetTimerDialog.this, R.color.theme_color_primary));
        ((TimePicker) binding.thirdView).setCurrentHour(hour);
        ((TimePicker) binding.thirdView).setCurrentMinute(minute);
    }


    /**
     * Choosing radioStart shows the start picker and hides the end picker with INVISIBLE, which
     * keeps its layout space. Choosing radioEnd hides the start picker with GONE, which frees its
     * space, and shows the end picker. Any other ID changes nothing.
     */
    private class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int id) {
            if (id == R.id.radioStart) {
                ((TimePicker) binding.thirdView).setVisibility(View.VISIBLE);
                ((TimePicker) binding.firstView).setVisibility(View.INVISIBLE);
            } else if (id == R.id.radioEnd) {
                ((TimePicker) binding.thirdView).setVisibility(View.GONE);
                ((TimePicker) binding.firstView).setVisibility(View.VISIBLE);
            }
        }
    }
}
