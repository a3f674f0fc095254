/*
 * Edits one smart-config group: the weekdays it covers and its time slots, each slot an int with a
 * temperature in bits 0-7, a start index in bits 8-15 and an end index in bits 16-23. An index
 * splits into hour index / 2 and minute-picker position index % 2. onCreate reads the device,
 * group and all_weeks mask from the intent, asks DeviceApi.getFromService for the group when a
 * "value" extra is present, and wires the day checkboxes and three buttons to listener objects.
 * showTimePickerDialog opens a bottom sheet of hour, minute and temperature pickers and gives its
 * confirm listener the neighbouring slot limits. buildSlotArray with saveSchedule, and
 * uploadSchedule, turn state into int arrays sent through SmartConfigApi.
 */
package com.fenmedex.app.device.thermostat.t4;

import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.api.DeviceApi;
import app.api.SmartConfigApi;

import app.thermostat.callback.SetTimeCallback;
import app.thermostat.callback.SetTimeClickListener;
import app.thermostat.callback.SetTimeResultCallback;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import androidx.core.content.ContextCompat;

import app.device.electricityprice.PriceTimeConfirmListener;

import app.binding.DialogLayoutBinding;
import app.binding.SettingsListBinding;

import app.dialog.TransparentBottomSheetDialog;

import app.thermostat.param.DialogDismissListener;

import device.kp1c8810.callbacks.ThermostatValueFormatter;

import app.house.listener.ViewActionListener;


import app.swipe.SwipeBaseAdapter;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.ViewUtils;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatT4SmartConfigSetTime extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts at 0x80; it is written as the first entry of every detail array and, ORed with 0x80,
     * as the lone entry of an empty list upload.
     */
    public int defaultFlag = 0x80;
    public SettingsListBinding binding;
    /**
     * Day checkboxes in the order set in onCreate; a box's list index is the idx its
     * TimerCheckListener gets.
     */
    public ArrayList checkBoxes;
    /**
     * Labels from R.array.smart_config_time, indexed by a slot's start and end index.
     */
    public String[] timeLabels;
    public int tempLimit;
    /**
     * From the "group_id" extra, -1 when absent; used as the detail index in the fetch and in the
     * title.
     */
    public int groupId;
    public boolean notSupportRepeatDay = false;

    public Device device;
    /**
     * Packed slot ints; TimeAdapter holds this same list object.
     */
    public ArrayList<Integer> timeSlots;
    public boolean[] checkedDays;
    /**
     * Days still set in the all_weeks mask after this group's own bits are removed in onCreate.
     */
    public boolean[] selectedDays;
    public ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter timeAdapter;

    /**
     * One shared instance for every minute picker.
     */
    public static final ThermostatValueFormatter formatter =new ThermostatValueFormatter(14);


    @Override
    public final boolean shouldDisplayShowHome() {
        // Paired with onCreate clearing the navigation icon, so the toolbar shows no home
        // affordance.
        return false;
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Sends the list variant with 0 as its last argument; the caller's index goes only to the
     * result callback.
     */
    public final void uploadSchedule(int index, ArrayNode scheduleArray) {

        // An absent or empty array becomes the single entry defaultFlag | 0x80, so with the
        // starting flag the upload is [0x80].
        if (scheduleArray == null || scheduleArray.size() == 0) {
            scheduleArray = JsonUtil.newArrayNode();
            scheduleArray.add(defaultFlag | 0x80);
        }
        int[] slotValues = new int[scheduleArray.size()];

        for(int i = 0; i < scheduleArray.size(); ++i) {
            // asInt(0) turns a non-numeric entry into 0.
            slotValues[i] = scheduleArray.path(i).asInt(0);
        }
        Device device = this.device;
        Single request = SmartConfigApi.setSmartConfigList(device.deviceId, device.remark, slotValues, 0);
        // The first callback receives the result and the second the error.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request).subscribe(new SetTimeResultCallback(this, index, 1), new SetTimeCallback(this, 5));
    }

    // The first entry carries the flags, the time slots follow
    public final int[] buildSlotArray() {
        int size = timeSlots.size();
        // One extra slot for the flags: defaultFlag 0x80 with slots s0, s1 gives [0x80, s0, s1],
        // and no slots give [defaultFlag].
        int[] array = new int[size + 1];
        array[0] = defaultFlag;
        for (int i = 0; i < size; i++) {
            array[i + 1] = (timeSlots.get(i)).intValue();
        }
        return array;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_t4_smart_config_set_timer, null, false);
        // missingId is set before each lookup so the exception at the end names the first view
        // absent from the layout.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.checkBoxFriday;
                CheckBox checkBoxFriday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxFriday);
                if (checkBoxFriday != null) {
                    missingId = R.id.checkBoxMonday;
                    CheckBox checkBoxMonday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxMonday);
                    if (checkBoxMonday != null) {
                        missingId = R.id.checkBoxSaturday;
                        CheckBox checkBoxSaturday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxSaturday);
                        if (checkBoxSaturday != null) {
                            missingId = R.id.checkBoxSunday;
                            CheckBox checkBoxSunday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxSunday);
                            if (checkBoxSunday != null) {
                                missingId = R.id.checkBoxThursday;
                                CheckBox checkBoxThursday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxThursday);
                                if (checkBoxThursday != null) {
                                    missingId = R.id.checkBoxTuesday;
                                    CheckBox checkBoxTuesday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxTuesday);
                                    if (checkBoxTuesday != null) {
                                        missingId = R.id.checkBoxWednesday;
                                        CheckBox checkBoxWednesday = (CheckBox) ViewFinder.findChildViewById(view, R.id.checkBoxWednesday);
                                        if (checkBoxWednesday != null) {
                                            missingId = R.id.imageButtonAdd;
                                            ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.imageButtonAdd);
                                            if (addButton != null) {
                                                missingId = R.id.listViewTime;
                                                ListView listViewTime = (ListView) ViewFinder.findChildViewById(view, R.id.listViewTime);
                                                if (listViewTime != null) {
                                                    missingId = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                            R.id.toolbar);
                                                    if (toolbar != null) {
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new SettingsListBinding(root, cancelButton, saveButton,
                                                                checkBoxFriday, checkBoxMonday, checkBoxSaturday, checkBoxSunday,
                                                                checkBoxThursday, checkBoxTuesday, checkBoxWednesday, addButton,
                                                                listViewTime, toolbar, 1);
                                                        // root is the same view the binding wraps.
                                                        setContentView(root);
                                                        timeSlots = new ArrayList();
                                                        // Loaded before the adapter exists, since every
                                                        // bound row indexes into it.
                                                        timeLabels = this.getResources().getStringArray(R.array.smart_config_time);

                                                        Intent intent = getIntent();
                                                        device = intent.getParcelableExtra("device");
                                                        tempLimit = intent.getIntExtra("tempLimit", -1);
                                                        // The "value" extra is used below as a bit mask of
                                                        // this group's days; -1 when absent takes the add
                                                        // path.
                                                        int grpId = intent.getIntExtra("value", -1);
                                                        groupId = intent.getIntExtra("group_id", -1);
                                                        // Defaults to 0, which leaves every day unmarked.
                                                        int allWeeksMask = intent.getIntExtra("all_weeks", 0);
                                                        notSupportRepeatDay = intent.getBooleanExtra("notSupportRepeatDay", false);


                                                        if (grpId == -1) {
                                                            // Adding: the title is set, nothing is fetched and
                                                            // the full mask is kept.
                                                            binding.toolbar.setTitle(getString(R.string.text_add_config_group));
                                                        } else {
                                                            // Clears the days this group sets, so only others
                                                            // stay marked; all_weeks 0x1F with value 0x83 leaves
                                                            // 0x1C, bits 2 to 4.
                                                            allWeeksMask &= (~grpId);
                                                            ObjectNode params = JsonUtil.newObjectNode();
                                                            params.put("smart_cfg_index", 0);
                                                            params.put("smart_cfg_dtl_index", groupId);
                                                            // Requests detail entry groupId of config 0 for the
                                                            // device; both callbacks hold this activity, told
                                                            // apart by 0 and 1.
                                                            DeviceApi.getFromService(device.deviceId, params).to(AutoDisposeLifecycle.scopeOnDestroy(this)).subscribe(new SetTimeCallback(this, 0), new SetTimeCallback(this, 1));


                                                            // Numbered from 1, so group_id 2 is titled with 03.
                                                            binding.toolbar.setTitle(String.format(Locale.getDefault(), "%s %02d", getString(R.string.text_Configuration_settings_group), groupId + 1));

                                                        }
                                                        // Bit i of the mask becomes weekDays[i] for i from 0
                                                        // to 6; bit 7 and above are ignored.
                                                        boolean[] weekDays = new boolean[7];
                                                        for (int i = 0; i < 7; i++) {
                                                            if ((allWeeksMask >> i & 0x01) != 0) {
                                                                weekDays[i] = true;
                                                            } else {
                                                                weekDays[i] = false;
                                                            }
                                                        }

                                                        selectedDays = weekDays;

                                                        // Built on timeSlots itself, so edits to that list
                                                        // show after a notifyDataSetChanged.
                                                        timeAdapter = new ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter(this, this.timeSlots);
                                                        binding.listView.setAdapter(timeAdapter);


                                                        // The add order, not the binding field numbers,
                                                        // fixes each box's index passed to
                                                        // TimerCheckListener.
                                                        checkBoxes = new ArrayList();
                                                        checkBoxes.add(binding.checkBox4);
                                                        checkBoxes.add(binding.checkBox2);
                                                        checkBoxes.add(binding.checkBox6);
                                                        checkBoxes.add(binding.checkBox7);
                                                        checkBoxes.add(binding.checkBox5);
                                                        checkBoxes.add(binding.checkBox1);
                                                        checkBoxes.add(binding.checkBox3);


                                                        for (int idx = 0; idx < checkBoxes.size(); idx++) {
                                                            ((CheckBox) checkBoxes.get(idx)).setOnCheckedChangeListener(new TimerCheckListener(idx, 11, this));
                                                        }

                                                        // The image button and the two binding buttons share
                                                        // one listener class, told apart by 0, 1 and 2.
                                                        binding.imageButton.setOnClickListener(new SetTimeClickListener(this,0));
                                                        binding.firstButton.setOnClickListener(new SetTimeClickListener(this,1));
                                                        binding.secondButton.setOnClickListener(new SetTimeClickListener(this,2));

                                                        getToolbar().setNavigationIcon(null);
                                                        return;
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
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    /**
     * One row per packed slot in times, which is the activity's timeSlots list.
     */
    public final class TimeAdapter extends SwipeBaseAdapter {
        public final ActivityDeviceThermostatT4SmartConfigSetTime activity = ActivityDeviceThermostatT4SmartConfigSetTime.this;
        public final ActivityDeviceThermostatT4SmartConfigSetTime outer = ActivityDeviceThermostatT4SmartConfigSetTime.this;

        public final LayoutInflater inflater;

        /**
         * Raised by TimeSwipeListener on releases with non-zero velocity.
         */
        public int swipeCount = 0;
        public ArrayList<Integer> times;

        public TimeAdapter(Context context, ArrayList<Integer> timeValues) {
            times = timeValues;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final View createItemView(ViewGroup parent) {
            return inflater.inflate(R.layout.view_smart_config3_v2_timer_item, parent, false);
        }

        @Override
        public final int getSwipeLayoutId() {

            return R.id.swipeLayout_time;
        }

        @Override
        public final void bindView(View view, int position) {
            TextView tvStart = view.findViewById(R.id.textView_timer);
            TextView tvEnd = view.findViewById(R.id.textView_timer2);
            TextView tvTemp = view.findViewById(R.id.textView_temp);

            int startEndVal = times.get(position).intValue();
            // 0x1A0814 gives timeLabels[8], timeLabels[26] and 20 ℃; each index must be below the
            // length of timeLabels or the lookup throws.
            String start = timeLabels[(startEndVal >> 8) & 0xFF];
            String end = timeLabels[(startEndVal >> 16) & 0xFF];

            tvStart.setText(start);
            tvEnd.setText(end);
            tvTemp.setText(String.format(Locale.getDefault(), "%d ℃", Integer.valueOf(startEndVal & 0xFF)));

            SwipeLayout tempSwipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout_time);
            // Tap and delete listeners capture the position at bind time.
            tempSwipeLayout.getSurfaceView().setOnClickListener(new ActionClickListener(this, position, 8));
            tempSwipeLayout.addSwipeListener(new TimeSwipeListener(this));
            Button deleteBtn = (Button) view.findViewById(R.id.buttonDelete);
            deleteBtn.setOnClickListener(new ViewActionListener(this, position, tempSwipeLayout, 21));
        }

        @Override
        public final int getCount() {
            return times.size();
        }

        @Override
        public final Object getItem(int index) {
            return times.get(index);
        }

        @Override
        public final long getItemId(int i) {
            // Ids are positions, so they are not stable when the list changes.
            return (long)i;
        }
    }

    /**
     * Sends the detail variant with config 0, the entry index and buildSlotArray's flag-first
     * array; the index also goes to the result callback.
     */
    public final void saveSchedule(int index) {

        int[] slots = buildSlotArray();
        Device device = this.device;
        Single request =
                SmartConfigApi.setSmartConfigDetail(0, index, device.deviceId, device.remark, slots);

        // The first callback receives the result and the second the error.
        AutoDisposeLifecycle.scopeOnDestroy(this)
            .apply(request)
            .subscribe(new SetTimeResultCallback(this, index, 0),
                    new SetTimeCallback(this, 4));
    }

    /**
     * Hours 0-23. Focus is blocked so the keyboard does not open on the picker.
     * The KD5P601 time config sets its pickers up here too.
     */
    public static void setupHourPicker(NumberPicker picker, int value) {
        picker.setMinValue(0x0);
        picker.setMaxValue(0x17);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Dividers get the theme's primary colour through ViewUtils.
        ViewUtils.setDividerColor(picker, ContextCompat.getColor(picker.getContext(), R.color.theme_color_primary));
    }

    /**
     * Only 0 and 1, matching index % 2 in showTimePickerDialog, and both are shown through the
     * shared formatter.
     */
    public static void setupMinutePicker(NumberPicker picker, int value) {
        picker.setMinValue(0x0);
        picker.setMaxValue(0x1);
        picker.setValue(value);
        picker.setFocusable(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(formatter);
        ViewUtils.setDividerColor(picker, ContextCompat.getColor(picker.getContext(), R.color.theme_color_primary));
        ViewUtils.removeFilters(picker);
    }

    // The names the slot list and add button listeners use (-1 adds a slot).
    public final void editTimeSlot(int index) {
        showTimePickerDialog(index);
    }

    public final void onTimeSlotClick(int index) {
        showTimePickerDialog(index);
    }

    /**
     * index -1 adds a slot after the last one, and any other index edits timeSlots[index]; the
     * pickers start at that slot's values, and prevEnd, nextStart and index go to the confirm
     * listener.
     */
    public final void showTimePickerDialog(int index) {
        // 48 serves as the end and as the next start when no later slot exists.
        int currEnd = 48;
        int prevEnd, nextStart, currStart, value;

        if (index == -1) {
            int size = timeSlots.size();
            // New slots start at temperature 5.
            value = 5;
            // A new slot starts where the last one ends
            if (size > 0) {
                int lastSlot = timeSlots.get(size - 1).intValue();
                // Both take the last slot's end, so an end of 26 gives a start of 26 and prevEnd
                // 26; with no slots both are 0.
                currStart = lastSlot >> 16 & 0xFF;
                prevEnd = lastSlot >> 16 & 0xFF;
            } else {
                currStart = 0;
                prevEnd = 0;
            }
            nextStart = 48;
        } else {
            // The first slot has no earlier neighbour, so prevEnd is 0.
            if (index > 0) {
                int prevSlot = timeSlots.get(index - 1).intValue();
                prevEnd = prevSlot >> 16 & 0xFF;
            } else {
                prevEnd = 0;
            }

            // The last slot has no later neighbour, so nextStart is 48.
            if (index < timeSlots.size() - 1) {
                int nextSlot = timeSlots.get(index + 1).intValue();
                nextStart = nextSlot >> 8 & 0xFF;
            } else {
                nextStart = 48;
            }

            // Unpacks the edited slot: 0x1A0814 gives value 20, start 8 and end 26.
            int currentSlot = timeSlots.get(index).intValue();
            value = currentSlot & 0xFF;
            currEnd = currentSlot >> 16 & 0xFF;
            currStart = currentSlot >> 8 & 0xFF;
        }

        // Start 8 becomes hour 4 with minute position 0, and an end of 27 would become hour 13
        // with position 1.
        int startHour = currStart / 2;
        int startMinute = currStart % 2;
        int endHour = currEnd / 2;
        int endMinute = currEnd % 2;

        int temp = value;

        // fifthView and sixthView are the start hour and minute, secondView and fourthView the end
        // hour and minute, and firstView the temperature picker.
        DialogLayoutBinding dialogBinding = DialogLayoutBinding.inflateConfigTime(LayoutInflater.from(this));

        setupHourPicker((NumberPicker)dialogBinding.fifthView, startHour);
        setupMinutePicker((NumberPicker)dialogBinding.sixthView, startMinute);
        setupHourPicker((NumberPicker)dialogBinding.secondView, endHour);
        setupMinutePicker((NumberPicker)dialogBinding.fourthView, endMinute);
        // A missing limit becomes 50 and stays stored in the field for later calls.
        if (tempLimit == -1) {
            tempLimit =  50;
        }

        int maxTemp = tempLimit;
        // Clamped to 2..tempLimit so the index temp - 2 stays in range; with a limit of 35, 40
        // becomes 35 at index 33.
        if (temp > maxTemp)      temp = maxTemp;
        if (temp < 2) temp = 2;
        ArrayList<String> data = new ArrayList();
        // Entries run from "2" to tempLimit, so entry i shows i + 2 and a limit of 50 gives 49
        // entries.
        for (int i = 0; i <= tempLimit -2; i++) {
            data.add(String.valueOf(i + 2));

        }
        TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(this);
        sheet.setContentView(dialogBinding.getRoot());
        sheet.show();

        CustomHorizontalPicker picker = (CustomHorizontalPicker) dialogBinding.firstView;
        picker.setData(data);
        // Offset by 2 to match the first entry, "2".
        picker.setCurrentIndex(temp - 2);

        ((ImageButton) dialogBinding.firstButton).setOnClickListener(new DialogDismissListener(sheet, 17));
        ((ImageButton) dialogBinding.secondButton).setOnClickListener(new PriceTimeConfirmListener(this, dialogBinding, prevEnd, nextStart, index, sheet, 2));
    }
}
