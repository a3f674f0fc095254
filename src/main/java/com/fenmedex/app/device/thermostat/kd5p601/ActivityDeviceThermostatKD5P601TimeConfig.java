/*
 * Screen that loads one thermostat time group from the device, lets the user edit its weekdays and
 * half-hour time slots, and writes the group back. onCreate reads the extras and the masks of the
 * other groups, fills the checkboxes and, for an existing group, requests its saved slots. The
 * list adapter, the slot dialog and the click listeners all read and change the shared times list
 * and weekMask. A save sends weekMask followed by the slots, either as a detail write or, through
 * initTimeGroup, as a list creation that the detail write then follows.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.Locale;

import app.api.DeviceApi;
import app.api.SmartConfigApi;
import app.binding.DialogLayoutBinding;
import app.device.electricityprice.PriceTimeConfirmListener;
import app.device.electricityprice.TimeConfigClickListener;
import app.device.electricityprice.TimeConfigLoadCallback;
import app.device.electricityprice.TimeConfigResultCallback;
import app.device.ui.ActionClickListener;
import app.device.ui.TimerCheckListener;
import app.dialog.TransparentBottomSheetDialog;
import app.house.listener.ViewActionListener;
import app.swipe.SwipeBaseAdapter;
import app.thermostat.param.DialogDismissListener;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;

/**
 * Edits one KD5P601 time group: its weekdays and up to 8 time slots. Opened from the time list
 * (request code 161) with the extras device, tempLimit, value (the group's mask, -1 for a new
 * group), group_id, all_weeks (the days of every group) and is_show_smart_title. On save it
 * returns group_id and the group's mask as "value".
 * <p>
 * Each slot packs the set value in bits 0-7 (157 for the first picker entry, "off"), the start in
 * bits 8-15 and the end in bits 16-23, both in half hours (48 = 24:00).
 * The written counterpart of the T4 screen ActivityDeviceThermostatT4SmartConfigSetTime.
 */
public class ActivityDeviceThermostatKD5P601TimeConfig extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /** Value stored for the first picker entry. */
    public static final int OFF_VALUE = 157;

    /**
     * Read from the "device" extra; its deviceId and remark address every request, and the remark
     * is sent as "p_w".
     */
    public Device device;
    /**
     * Highest selectable set value; -1 when the extra is absent, and editTime then replaces it
     * with 50 for the rest of the screen's life.
     */
    public int tempLimit;
    /**
     * Zero-based group index; shown as index + 1 in the title and sent as smart_cfg_dtl_index.
     */
    public int groupId;
    /** This group's weekday bits 0-6 plus the enable bit 7; a new group starts enabled. */
    public int weekMask = 0x80;
    /** This group's days, as loaded. */
    public boolean[] weekFlags = new boolean[7];
    /** Days already held by the other groups; checking one of them is refused. */
    public boolean[] configuredDays = new boolean[7];
    /** Sunday first, so a box's index is its bit in weekMask. */
    public ArrayList<CheckBox> weekCheckBoxes = new ArrayList<>();
    /**
     * Packed slots in list order; editTime takes a slot's bounds from its list neighbours, so list
     * order is the order the bounds follow.
     */
    public final ArrayList<Integer> times = new ArrayList<>();
    /** The same list as times (names the callers use). */
    public final ArrayList<Integer> timeSlots = times;
    /**
     * A third name for the same list; adding through any of the three changes what the adapter
     * shows.
     */
    public final ArrayList<Integer> items = times;
    public KD5P601TimeConfigHolder adapter;
    /**
     * Labels indexed by half-hour count; bindView needs an entry for every start and end up to 48.
     */
    public String[] timeLabels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_t4_smart_config_set_timer, null, false);
        setContentView(root);
        // Loaded before the adapter exists, since bindView indexes this array.
        timeLabels = getResources().getStringArray(R.array.smart_config_time);

        Intent intent = getIntent();
        device = intent.getParcelableExtra("device");
        tempLimit = intent.getIntExtra("tempLimit", -1);
        // -1 means a new group; any other value is the group's mask, used as the starting weekMask
        // and to free the group's own days.
        int groupMask = intent.getIntExtra("value", -1);
        groupId = intent.getIntExtra("group_id", -1);
        int allWeeks = intent.getIntExtra("all_weeks", 0);
        // Opened from the time list itself (extras is_add / value / group_id, no all_weeks): a
        // new group takes the next index, and the days in use come from the list's groups.
        ArrayList<Integer> listGroups = ActivityDeviceThermostatKD5P601TimeList.groups;
        if (groupId == -1 && intent.getBooleanExtra("is_add", false) && listGroups != null) {
            groupId = listGroups.size();
        }
        if (!intent.hasExtra("all_weeks") && listGroups != null) {
            // The list masks carry bit 7 as well, but only bits 0-6 are read into configuredDays
            // below.
            for (Integer mask : listGroups) {
                allWeeks |= mask;
            }
        }
        boolean smartTitle = intent.getBooleanExtra("is_show_smart_title", false);
        // Only the title prefix depends on is_show_smart_title.
        int groupTitle = smartTitle ? R.string.text_Configuration_settings_group : R.string.text_timer_config_group;

        if (groupMask == -1) {
            setTitle(getString(R.string.text_add_config_group));
        } else {
            // The group's own days are not "configured elsewhere".
            allWeeks &= ~groupMask;
            // With allWeeks 0x83 and groupMask 0x82, the line above leaves 0x01, so only Sunday is
            // blocked while Monday stays editable; weekMask becomes 0x82, Monday plus the enable
            // bit.
            weekMask = groupMask;
            // %02d pads the number, so groupId 0 shows as "01".
            setTitle(String.format(Locale.getDefault(), "%s %02d", getString(groupTitle), groupId + 1));
        }
        // Bit i of each mask becomes index i, with Sunday as bit 0.
        for (int i = 0; i < 7; i++) {
            configuredDays[i] = ((allWeeks >> i) & 1) != 0;
            weekFlags[i] = ((weekMask >> i) & 1) != 0;
        }

        // The adapter holds the same times list, so changes to the list appear once the adapter is
        // notified.
        adapter = new KD5P601TimeConfigHolder(this, times);
        ((ListView) root.findViewById(R.id.listViewTime)).setAdapter(adapter);

        // This order has to follow bits 0-6 of weekMask, Sunday first.
        int[] boxIds = {R.id.checkBoxSunday, R.id.checkBoxMonday, R.id.checkBoxTuesday, R.id.checkBoxWednesday,
                R.id.checkBoxThursday, R.id.checkBoxFriday, R.id.checkBoxSaturday};
        for (int id : boxIds) {
            weekCheckBoxes.add((CheckBox) root.findViewById(id));
        }
        for (int i = 0; i < weekCheckBoxes.size(); i++) {
            CheckBox box = weekCheckBoxes.get(i);
            box.setChecked(weekFlags[i]);
            // The checked state is set before the listener is attached, so the initial state
            // triggers no listener call.
            box.setOnCheckedChangeListener(new TimerCheckListener(i, 8, this));
        }

        // Add, save and cancel share one listener class, told apart by 0, 1 and 2.
        root.findViewById(R.id.imageButtonAdd).setOnClickListener(new TimeConfigClickListener(this, 0));
        root.findViewById(R.id.button_save).setOnClickListener(new TimeConfigClickListener(this, 1));
        root.findViewById(R.id.button_cancel).setOnClickListener(new TimeConfigClickListener(this, 2));

        // A new group skips loading and starts with no slots.
        if (groupMask != -1) {
            // Loads the group's weekday mask and slots (TimeConfigLoadCallback step 0).
            ObjectNode params = JsonUtil.newObjectNode();
            // The request names the group by smart_cfg_dtl_index and sends the device remark as
            // p_w.
            params.put("smart_cfg_index", 0);
            params.put("smart_cfg_dtl_index", groupId);
            params.put("p_w", device.remark);
            // The request is tied to the screen's lifetime; data goes to TimeConfigLoadCallback 0
            // and errors to TimeConfigLoadCallback 1.
            DeviceApi.getFromService(device.deviceId, params).to(bindUntilDestroy())
                    .subscribe(new TimeConfigLoadCallback(this, 0), new TimeConfigLoadCallback(this, 1));
        }
    }

    /** The group's array as sent: weekMask first, then the slots. */
    public final int[] buildSlotArray() {
        // One extra cell holds the mask: weekMask 0x83 with one slot 0x2C0C16 gives {0x83,
        // 0x2C0C16}, and with no slots the array is just {weekMask}.
        int[] array = new int[times.size() + 1];
        array[0] = weekMask;
        for (int i = 0; i < times.size(); i++) {
            array[i + 1] = times.get(i);
        }
        return array;
    }

    /**
     * Writes this group's detail; on success TimeConfigResultCallback mode 0 returns the result.
     */
    public final void saveTimeGroup(int groupId) {
        // The leading 0 matches the smart_cfg_index used when loading.
        Single request = SmartConfigApi.setSmartConfigDetail(0, groupId, device.deviceId, device.remark, buildSlotArray());
        // Success goes to TimeConfigResultCallback mode 0 and failure to TimeConfigLoadCallback
        // kind 4; the subscription is disposed on destroy.
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request)
                .subscribe(new TimeConfigResultCallback(this, groupId, 0), new TimeConfigLoadCallback(this, 4));
    }

    /**
     * The device has no group list yet: it is created with this group's mask, and the detail is
     * saved afterwards (TimeConfigResultCallback mode 1).
     */
    public final void initTimeGroup(int groupId) {
        // The list sent holds only this group's mask; a failure goes to TimeConfigLoadCallback
        // kind 3.
        Single request = SmartConfigApi.setSmartConfigList(device.deviceId, device.remark, new int[]{weekMask}, 0);
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(request)
                .subscribe(new TimeConfigResultCallback(this, groupId, 1), new TimeConfigLoadCallback(this, 3));
    }

    /**
     * Opens the slot dialog for slot index, or for a new slot with -1. The slot is bounded by
     * the previous slot's end and the next slot's start; PriceTimeConfirmListener kind 1 stores it.
     */
    public final void editTime(int index) {
        // Example: times [a slot ending at 12, 0x2C0C16, a slot starting at 46] and index 1 give
        // prevEnd 12, nextStart 46, value 22, start 12 (06:00) and end 44 (22:00).
        int prevEnd;
        // 48 (24:00) is the upper bound when no slot follows.
        int nextStart = 48;
        int start;
        int end = 48;
        // A new slot starts as off.
        int value = OFF_VALUE;
        if (index == -1) {
            // A new slot starts where the last one ends.
            prevEnd = times.isEmpty() ? 0 : (times.get(times.size() - 1) >> 16) & 0xFF;
            start = prevEnd;
        } else {
            prevEnd = index > 0 ? (times.get(index - 1) >> 16) & 0xFF : 0;
            // The last slot keeps the 48 bound.
            if (index < times.size() - 1) {
                nextStart = (times.get(index + 1) >> 8) & 0xFF;
            }
            int slot = times.get(index);
            value = slot & 0xFF;
            start = (slot >> 8) & 0xFF;
            end = (slot >> 16) & 0xFF;
        }

        DialogLayoutBinding dialogBinding = DialogLayoutBinding.inflateConfigTime(LayoutInflater.from(this));
        // Each hour picker gets the half-hour count / 2 and each minute picker the remainder, so
        // start 17 opens at hour 8 with minute entry 1.
        ActivityDeviceThermostatT4SmartConfigSetTime.setupHourPicker((NumberPicker) dialogBinding.fifthView, start / 2);
        ActivityDeviceThermostatT4SmartConfigSetTime.setupMinutePicker((NumberPicker) dialogBinding.sixthView, start % 2);
        ActivityDeviceThermostatT4SmartConfigSetTime.setupHourPicker((NumberPicker) dialogBinding.secondView, end / 2);
        ActivityDeviceThermostatT4SmartConfigSetTime.setupMinutePicker((NumberPicker) dialogBinding.fourthView, end % 2);

        if (tempLimit == -1) {
            // Stored in the field, so later dialogs and later label lists also use 50.
            tempLimit = 50;
        }
        // Entry 0 is "off" (stored as 157), then 2 .. tempLimit.
        ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.text_close));
        // After the off entry, entry k shows k + 1.
        for (int t = 2; t <= tempLimit; t++) {
            data.add(String.valueOf(t));
        }
        int current = 0;
        if (value != OFF_VALUE) {
            // Value 20 selects entry 19; values below 2 or above tempLimit are clamped to the
            // nearest end, so 1 opens at "2".
            current = Math.max(2, Math.min(value, tempLimit)) - 1;
        }

        TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(this);
        sheet.setContentView(dialogBinding.getRoot());
        sheet.show();
        CustomHorizontalPicker picker = (CustomHorizontalPicker) dialogBinding.firstView;
        picker.setData(data);
        picker.setCurrentIndex(current);

        dialogBinding.firstButton.setOnClickListener(new DialogDismissListener(sheet, 17));
        // The confirm listener gets the neighbour bounds and the slot index (-1 to add), which
        // bound the slot it stores.
        dialogBinding.secondButton.setOnClickListener(
                new PriceTimeConfirmListener(this, dialogBinding, prevEnd, nextStart, index, sheet, 1));
    }

    /** A tapped slot is edited. */
    public final void onTimeSlotClick(int position) {
        editTime(position);
    }

    /** The slot list: a tap edits (ActionClickListener 5), the delete button removes (ViewActionListener 18). */
    public final class KD5P601TimeConfigHolder extends SwipeBaseAdapter {
        public final LayoutInflater inflater;
        public final ActivityDeviceThermostatKD5P601TimeConfig activity = ActivityDeviceThermostatKD5P601TimeConfig.this;
        public final ActivityDeviceThermostatKD5P601TimeConfig outer = activity;
        /**
         * The screen's times list, passed in by onCreate.
         */
        public ArrayList<Integer> items;
        /** Above 0 while a row is swiped open; the next tap then closes rows instead of editing. */
        public int selectedIndex = 0;

        public KD5P601TimeConfigHolder(Context context, ArrayList<Integer> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
            // Example: 0x2C0C16 shows timeLabels[12] to timeLabels[44] at 22 ℃.
            int slot = items.get(position);
            ((TextView) view.findViewById(R.id.textView_timer)).setText(timeLabels[(slot >> 8) & 0xFF]);
            ((TextView) view.findViewById(R.id.textView_timer2)).setText(timeLabels[(slot >> 16) & 0xFF]);
            // 157 shows the off text; any other value is shown in degrees.
            int value = slot & 0xFF;
            ((TextView) view.findViewById(R.id.textView_temp)).setText(value == OFF_VALUE
                    ? getString(R.string.text_close)
                    : String.format(Locale.getDefault(), "%d ℃", value));

            SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout_time);
            // setOnClickListener replaces the previous listener, so a reused row taps through to
            // its current position.
            swipeLayout.getSurfaceView().setOnClickListener(new ActionClickListener(this, position, 5));
            swipeLayout.addSwipeListener(new TimeConfigSwipeListener(this));
            Button delete = (Button) view.findViewById(R.id.buttonDelete);
            // Delete gets the row's position and its swipe layout.
            delete.setOnClickListener(new ViewActionListener(this, position, swipeLayout, 18));
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Positions double as ids, so ids shift when a slot is removed.
            return position;
        }
    }
}
