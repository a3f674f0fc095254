/*
 * Edits one smart-config detail as a list of time slots, each packed into one int with an action
 * in the low byte and start and end slots in the next two bytes. onCreate builds the view binding
 * and reads the intent extras. When the "value" extra is not -1 it asks for the existing detail,
 * through DeviceApi when deviceGroupId is -1 and through the "group_conf" JSON-RPC service
 * otherwise, and hands the reply to SmartConfigDetailCallback. The activity and TimeSlotAdapter
 * share one timeValues list, which the adapter renders. buildConfigArray turns that list into the
 * outgoing array, which updateTimeSlot and sendSmartConfig send on the same device-or-group split.
 * showAddTimeDialog opens a bottom sheet of pickers whose completion is handed to
 * SmartTimeClickListener.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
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

import app.house.listener.ViewActionListener;

import app.api.DeviceApi;
import app.api.GroupApi;
import app.api.SmartConfigApi;


import app.binding.DialogBinding;
import app.binding.SmartTimePickers;

import app.device.ui.ActionClickListener;
import app.device.ui.SmartConfigClickListener;
import app.device.ui.SmartConfigDetailCallback;
import app.device.ui.SmartConfigResultConsumer;
import app.device.ui.SmartTimeClickListener;
import app.device.ui.TemperatureFormatter;
import app.device.ui.TimerCheckListener;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;

import app.dialog.TransparentBottomSheetDialog;

import java.util.ArrayList;
import java.util.Locale;

import app.jsonrpc.JsonRpcClient;

import app.device2.DialogDismissClickListener;



import app.swipe.SwipeBaseAdapter;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.ViewUtils;
import io.reactivex.rxjava3.core.Single;

/**
 * Needs a device from AbstractDeviceActivity, because both the device-service request and the save
 * calls read device.deviceId and device.remark.
 */
public class ActivityDeviceSmartConfigDetail extends AbstractDeviceActivity {
    /**
     * Used both as index 0 of the config array and as the starting picker values in the add
     * dialog.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Packed slots, in display order. The same list object is handed to TimeSlotAdapter, so any
     * change here is what the adapter shows the next time it is refreshed.
     */
    public ArrayList<Integer> timeValues;
    public TimeSlotAdapter adapter;

    public DialogBinding binding;
    /**
     * Always written as element 0 of buildConfigArray's result, and ORed with 0x80 into the last
     * element by sendSmartConfig.
     */
    public int baseValue = 0x80;

    /**
     * Comes from the "group_id" extra and is sent as "smart_cfg_dtl_index" when the detail is
     * loaded.
     */
    public int groupId;
    /**
     * Comes from the "mode" extra and is sent as "smart_cfg_index" in every load and save.
     */
    public int mode;
    /**
     * A value of -1 selects the per-device API. Any other value routes the load and both saves
     * through the group API, tagged with this ID and the user ID.
     */
    public int deviceGroupId;
    /**
     * Highest temperature offered in the add dialog, counting up from 16. It defaults to 30 when
     * the extra is absent.
     */
    public int tempLimit;
    /**
     * The seven day check boxes, in the order they are added in onCreate. That order is the index
     * each TimerCheckListener receives.
     */
    public ArrayList checkBoxes;

    /**
     * One formatter instance, reused for both minute pickers in every add dialog.
     */
    public final TemperatureFormatter minuteFormatter = new TemperatureFormatter(12);

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Newer devices get dark icons on
        // a transparent bar, and older ones fall back to a half-translucent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the status bar, which otherwise draws over it once it is
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; it becomes the content view only after every required child
        // has been found.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_config_detail, null, false);
        // i always holds the ID of the view currently being looked up. When a lookup returns null,
        // control falls out of the nested ifs to the throw at the end, which names that ID.
        int i = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(inflate, R.id.button_cancel);
        if (buttonCancel != null) {
            i = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(inflate, R.id.button_ok);
            if (buttonOk != null) {
                i = R.id.checkBoxFriday;
                CheckBox checkBoxFriday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxFriday);
                if (checkBoxFriday != null) {
                    i = R.id.checkBoxMonday;
                    CheckBox checkBoxMonday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxMonday);
                    if (checkBoxMonday != null) {
                        i = R.id.checkBoxSaturday;
                        CheckBox checkBoxSaturday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxSaturday);
                        if (checkBoxSaturday != null) {
                            i = R.id.checkBoxSunday;
                            CheckBox checkBoxSunday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxSunday);
                            if (checkBoxSunday != null) {
                                i = R.id.checkBoxThursday;
                                CheckBox checkBoxThursday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxThursday);
                                if (checkBoxThursday != null) {
                                    i = R.id.checkBoxTuesday;
                                    CheckBox checkBoxTuesday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxTuesday);
                                    if (checkBoxTuesday != null) {
                                        i = R.id.checkBoxWednesday;
                                        CheckBox checkBoxWednesday = (CheckBox) ViewFinder.findChildViewById(inflate, R.id.checkBoxWednesday);
                                        if (checkBoxWednesday != null) {
                                            i = R.id.listViewTime;
                                            ListView listViewTime = (ListView) ViewFinder.findChildViewById(inflate, R.id.listViewTime);
                                            if (listViewTime != null) {
                                                i = R.id.textAddAction;
                                                TextView textAddAction = (TextView) ViewFinder.findChildViewById(inflate, R.id.textAddAction);
                                                if (textAddAction != null) {
                                                    // This lookup does not set i beforehand. The
                                                    // matching else branch sets it, so the error still
                                                    // names textAddTemp.
                                                    TextView textAddTemp = (TextView) ViewFinder.findChildViewById(inflate, R.id.textAddTemp);
                                                    if (textAddTemp != null) {
                                                        int i2 = R.id.toolbar;
                                                        // The toolbar is only checked for presence, not
                                                        // passed into the binding. i2 keeps its ID for the
                                                        // error message.
                                                        if (((MaterialToolbar) ViewFinder.findChildViewById(inflate, R.id.toolbar)) != null) {

                                                            // DialogBinding takes the root, the two buttons, the
                                                            // seven check boxes from Friday to Wednesday, the
                                                            // list view and the two text views, in that order.
                                                            // Later code reaches them only through the binding's
                                                            // own field names.
                                                            this.binding = new DialogBinding((LinearLayout) inflate, buttonCancel, buttonOk, checkBoxFriday, checkBoxMonday, checkBoxSaturday, checkBoxSunday, checkBoxThursday, checkBoxTuesday, checkBoxWednesday, listViewTime, textAddAction, textAddTemp);
                                                            setContentView(inflate);
                                                            // Clears the navigation icon, so the toolbar shows
                                                            // no back arrow.
                                                            getToolbar().setNavigationIcon(null);

                                                            // The add order differs from the binding constructor
                                                            // order. Keep it when editing, because each box's
                                                            // index comes from its position here.
                                                            this.checkBoxes = new ArrayList();
                                                            this.checkBoxes.add(this.binding.iconOne);
                                                            this.checkBoxes.add(this.binding.containerTwo);
                                                            this.checkBoxes.add(this.binding.iconThree);
                                                            this.checkBoxes.add(this.binding.iconFour);
                                                            this.checkBoxes.add(this.binding.iconTwo);
                                                            this.checkBoxes.add(this.binding.containerOne);
                                                            this.checkBoxes.add(this.binding.buttonThree);

                                                            // Every box gets a listener that carries its own
                                                            // index, the constant 1 and this activity.
                                                            for (int index = 0; index < this.checkBoxes.size(); index++) {
                                                                ((CheckBox) this.checkBoxes.get(index)).setOnCheckedChangeListener(new TimerCheckListener(index, 1, this));
                                                            }

                                                            // One listener class serves four controls, told
                                                            // apart by the codes 0 to 3.
                                                            this.binding.titleText.setOnClickListener(new SmartConfigClickListener(this, 0));
                                                            this.binding.messageText.setOnClickListener(new SmartConfigClickListener(this, 1));
                                                            ((Button) this.binding.buttonOne).setOnClickListener(new SmartConfigClickListener(this, 2));
                                                            ((Button) this.binding.buttonTwo).setOnClickListener(new SmartConfigClickListener(this, 3));
                                                            // Starts empty. Nothing is loaded into it unless the
                                                            // "value" extra is present.
                                                            this.timeValues = new ArrayList<>();
                                                            Intent intent = getIntent();
                                                            setTitle(intent.getStringExtra("title"));
                                                            this.tempLimit = intent.getIntExtra("tempLimit", 30);
                                                            // Only its -1 sentinel is checked. When it is -1 no
                                                            // request is made and the list stays empty, as for a
                                                            // new detail.
                                                            int value = intent.getIntExtra("value", -1);
                                                            this.groupId = intent.getIntExtra("group_id", -1);
                                                            this.mode = intent.getIntExtra("mode", 0);
                                                            this.deviceGroupId = intent.getIntExtra("deviceGroupId", -1);
                                                            if (value != -1) {
                                                                if (this.deviceGroupId == -1) {
                                                                    String str = this.device.deviceId;
                                                                    int mode2 = this.mode;
                                                                    int groupId2 = this.groupId;
                                                                    // Example body for mode 2 and group_id 5:
                                                                    // {"smart_cfg_index":2,"smart_cfg_dtl_index":5}.
                                                                    ObjectNode objectNode = JsonUtil.newObjectNode();
                                                                    objectNode.put("smart_cfg_index", mode2);
                                                                    objectNode.put("smart_cfg_dtl_index", groupId2);
                                                                    Single request = DeviceApi.getFromService(str, objectNode);
                                                                    // The result is handled inside doOnSuccess and
                                                                    // doOnError, with code 2 for success and 3 for
                                                                    // failure. Because the subscriber itself has an
                                                                    // error consumer, RxJava does not report the failure
                                                                    // as unhandled.
                                                                    Single wrapped = request.doOnSuccess(new SmartConfigDetailCallback(this, 2));
                                                                    Single wrappedAgain = wrapped.doOnError(new SmartConfigDetailCallback(this, 3));
                                                                    Single completion = wrappedAgain.hide();
                                                                    // The Single is passed through the transformer
                                                                    // returned by bindUntilDestroy before it is
                                                                    // subscribed.
                                                                    bindUntilDestroy().apply(completion).subscribe(result -> { }, error -> { });
                                                                } else {
                                                                    // On the group path the detail keys are nested under
                                                                    // "info", next to "group_id" and "user_id", for
                                                                    // example
                                                                    // {"group_id":7,"user_id":…,"info":{"smart_cfg_index":2,"smart_cfg_dtl_index":5}}.
                                                                    int mode3 = this.mode;
                                                                    int groupId3 = this.groupId;
                                                                    ObjectNode objectNode2 = JsonUtil.newObjectNode();
                                                                    ObjectNode objectNode3 = JsonUtil.newObjectNode();
                                                                    objectNode3.put("smart_cfg_index", mode3);
                                                                    objectNode3.put("smart_cfg_dtl_index", groupId3);
                                                                    objectNode2.put("group_id", this.deviceGroupId);
                                                                    objectNode2.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                                                                    objectNode2.set("info", objectNode3);
                                                                    // Goes to service "group_conf", method
                                                                    // "control_info_get". Success arrives with callback
                                                                    // code 0 and failure with code 1.
                                                                    JsonRpcClient.INSTANCE.ubusCall("group_conf", "control_info_get", objectNode2).to(AutoDisposeLifecycle.scopeOnDestroy(this)).subscribe(new SmartConfigDetailCallback(this, 0), new SmartConfigDetailCallback(this, 1));
                                                                }
                                                            }
                                                            ArrayList<Integer> arrayList = this.timeValues;
                                                            ActivityDeviceSmartConfigDetail context = this;
                                                            // The adapter is created right after the request
                                                            // starts. It holds the same timeValues list, so
                                                            // entries added later by the callbacks appear in it
                                                            // without a new adapter.
                                                            this.adapter = new TimeSlotAdapter(context, arrayList);
                                                            ((ListView) this.binding.listItem).setAdapter(this.adapter);
                                                            // The only normal exit. Any missing view falls
                                                            // through to the exception below.
                                                            return;
                                                        }
                                                        i = i2;
                                                    } else {
                                                        i = R.id.textAddTemp;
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
        // getResourceName turns the failing ID into its resource name, so the message names the
        // first view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Writes into the caller's array. The last element is replaced by baseValue|0x80: with
     * baseValue 0x05 it becomes 0x85, and with 0x80 it stays 0x80. The array must have at least
     * one element. Group saves report codes 10 and 11, and device saves report 12 and 13.
     */
    public final void sendSmartConfig(int[] ints) {
        ints[ints.length - 1] = this.baseValue | 0x80;
        if (this.deviceGroupId != -1) {
            Single request = GroupApi.setControlInfo(this.deviceGroupId, this.mode, ints);
            AutoDisposeLifecycle.scopeOnDestroy(this).apply(request).subscribe(new SmartConfigDetailCallback(this, 10), new SmartConfigDetailCallback(this, 11));
            return;
        }
        // The device path sends deviceId, remark, the array and mode in one call.
        Single request = SmartConfigApi.setSmartConfigList(this.device.deviceId, this.device.remark, ints, this.mode);
        Single wrapped = request.doOnSuccess(new SmartConfigDetailCallback(this, 12));
        Single wrappedAgain = wrapped.doOnError(new SmartConfigDetailCallback(this, 13));
        Single completion = wrappedAgain.hide();
        bindUntilDestroy().apply(completion).subscribe(result -> { }, error -> { });
    }

    /**
     * Prefixes baseValue to the packed slots. For timeValues [A, B] the result is [baseValue, A,
     * B]. For an empty list it is just [baseValue].
     */
    public final int[] buildConfigArray() {
        int[] usv = new int[this.timeValues.size() + 1];
        usv[DEFAULT_VALUE] = this.baseValue;
        for (int i = DEFAULT_VALUE; i < this.timeValues.size(); i++) {
            usv[i + 1] = this.timeValues.get(i).intValue();
        }
        return usv;
    }

    /**
     * Row adapter for the slot list. Each row is a swipe layout whose surface and delete button
     * carry listeners bound to the row's position.
     */
    public final class TimeSlotAdapter extends SwipeBaseAdapter {
        /**
         * Both fields point at the same enclosing activity.
         */
        public final ActivityDeviceSmartConfigDetail activity = ActivityDeviceSmartConfigDetail.this;
        public final ActivityDeviceSmartConfigDetail outer = ActivityDeviceSmartConfigDetail.this;

        /**
         * Set to the list the activity passes in and never copied, so getCount and getItem always
         * reflect the activity's current slots.
         */
        public ArrayList<Integer> timeValues;
        public final LayoutInflater inflater;

        public int selectedIndex = 0;

        public TimeSlotAdapter(Context context, ArrayList<Integer> arrayList) {
            this.timeValues = arrayList;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * SwipeBaseAdapter uses this ID to find the SwipeLayout inside each row view.
         */
        @Override
        public final int getSwipeLayoutResourceId() {
            return R.id.swipeLayout_time;
        }

        @Override
        public final void bindView(View view, int i) {
            String actionText;
            TextView textView = (TextView) view.findViewById(R.id.textView_timer);
            TextView textView2 = (TextView) view.findViewById(R.id.textView_timer2);
            TextView textView3 = (TextView) view.findViewById(R.id.textView_temp);
            // Low byte: power on (1), power off (2) or temperature; bytes 2 and 3: start and end in half-hour steps
            int intValue = this.timeValues.get(i).intValue();
            // Example: 0x251014 decodes to action 0x14 = 20, start 0x10 = 16 and end 0x25 = 37.
            // The row shows "08:00", "18:30" and "20 ℃".
            int action = intValue & 255;
            if (action == 1) {
                actionText = ActivityDeviceSmartConfigDetail.this.getString(R.string.text_open_power);
            } else if (action == 2) {
                actionText = ActivityDeviceSmartConfigDetail.this.getString(R.string.text_close_power);
            } else {
                // Any action other than 1 or 2 is printed as a temperature, including 0.
                actionText = String.format(Locale.getDefault(), "%d ℃", Integer.valueOf(action));
            }
            int start = (intValue >> 8) & 255;
            // Hour = slot / 2, and an odd slot adds half an hour. For example, slot 17 gives
            // "08:30" and slot 48 gives "24:00".
            String startText = String.format(Locale.getDefault(), "%02d:%s", Integer.valueOf(start / 2), start % 2 == 0 ? "00" : "30");
            int end = (intValue >> 16) & 255;
            String endText = String.format(Locale.getDefault(), "%02d:%s", Integer.valueOf(end / 2), end % 2 == 0 ? "00" : "30");
            textView.setText(startText);
            textView2.setText(endText);
            textView3.setText(actionText);
            SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout_time);
            // Listeners capture the position i at bind time, so they act on whichever slot is at
            // that index when clicked. The delete button also receives this row's swipe layout and
            // code 7.
            swipeLayout.getSurfaceView().setOnClickListener(new ActionClickListener(this, i, 0));
            swipeLayout.addSwipeListener(new SwipeCounter(this));
            ((Button) view.findViewById(R.id.buttonDelete)).setOnClickListener(new ViewActionListener(this, i, swipeLayout, 7));
        }

        @Override
        public final View createItemView(ViewGroup viewGroup) {
            // Inflated against the list view for layout parameters but not attached, as adapters
            // must.
            return this.inflater.inflate(R.layout.view_smart_config3_v2_timer_item, viewGroup, false);
        }

        @Override
        public final int getCount() {
            return this.timeValues.size();
        }

        @Override
        public final Object getItem(int i) {
            return this.timeValues.get(i);
        }

        @Override
        public final long getItemId(int i) {
            // The item ID is just the position, because the slots have no stable IDs of their own.
            return i;
        }
    }

    /**
     * Saves the whole current slot array as detail i of the current mode. Success goes to
     * SmartConfigResultConsumer with i and a path flag (1 for group, 0 for device). Failures
     * report code 9 on the group path and 8 on the device path.
     */
    public final void updateTimeSlot(int i) {
        int[] usv = buildConfigArray();
        if (this.deviceGroupId != -1) {
            ArrayNode arrayNode = JsonUtil.newArrayNode();
            // Copies every element in order, so the JSON array starts with baseValue followed by
            // the slots.
            for (int j : usv) {
                arrayNode.add(j);
            }
            ObjectNode objectNode = JsonUtil.newObjectNode();
            ObjectNode objectNode2 = JsonUtil.newObjectNode();
            objectNode2.put("smart_cfg_index", this.mode);
            objectNode2.put("smart_cfg_dtl_index", i);
            objectNode2.set("smart_cfg_dtl", arrayNode);
            objectNode.put("group_id", this.deviceGroupId);
            objectNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
            objectNode.set("info", objectNode2);
            // Sent to "group_conf", method "control_info_set", with the same "info" nesting used
            // for the load.
            JsonRpcClient.INSTANCE.ubusCall("group_conf", "control_info_set", objectNode).to(AutoDisposeLifecycle.scopeOnDestroy(this)).subscribe(new SmartConfigResultConsumer(this, i, 1), new SmartConfigDetailCallback(this, 9));
            return;
        }
        // The device path passes mode and i as separate arguments instead of a JSON body.
        Single request = SmartConfigApi.setSmartConfigDetail(this.mode, i, this.device.deviceId, this.device.remark, usv);
        Single wrapped = request.doOnSuccess(new SmartConfigResultConsumer(this, i, 0));
        Single wrappedAgain = wrapped.doOnError(new SmartConfigDetailCallback(this, 8));
        Single completion = wrappedAgain.hide();
        bindUntilDestroy().apply(completion).subscribe(result -> { }, error -> { });
    }


    /**
     * The start value is clamped down to the maximum (value > max). A negative start value is not
     * clamped. The minimum is always 0.
     */
    public final void setupPicker(NumberPicker numberPicker, int max, int value, NumberPicker.Formatter formatter) {
        if (value > max) {
            value = max;
        }
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(value);
        // With a null formatter the picker keeps whatever formatter it already has, which is how
        // the hour pickers are set up.
        if (formatter != null) {
            numberPicker.setFormatter(formatter);
        }
        numberPicker.setFocusable(false);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking
        // focus and opening the keyboard.
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);
    }

    /**
     * index -1 means a new slot. Otherwise it is a position in timeValues, and the stored value
     * decides the mode, overriding isTemperatureMode. The view lookups and the
     * NullPointerException on a missing view follow the same pattern as onCreate.
     */
    public final void showAddTimeDialog(int index, boolean isTemperatureMode) {
        LayoutInflater from = LayoutInflater.from(this);
        // The position preselected in the horizontal picker. It stays 0 for a new slot.
        int selectedIndex = 0;
        View inflate = from.inflate(R.layout.view_pop_smart_config3_v2_add_date_and_time, null, false);
        int id = R.id.horizontal_picker;
        CustomHorizontalPicker customHorizontalPicker = (CustomHorizontalPicker) ViewFinder.findChildViewById(inflate, R.id.horizontal_picker);
        if (customHorizontalPicker != null) {
            id = R.id.imageButtonCancel;
            ImageButton imageButtonCancel = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.imageButtonCancel);
            if (imageButtonCancel != null) {
                id = R.id.imageButtonComplete;
                ImageButton imageButtonComplete = (ImageButton) ViewFinder.findChildViewById(inflate, R.id.imageButtonComplete);
                if (imageButtonComplete != null) {
                    id = R.id.pickerEndHour;
                    NumberPicker numberPickerEndHour = (NumberPicker) ViewFinder.findChildViewById(inflate, R.id.pickerEndHour);
                    if (numberPickerEndHour != null) {
                        id = R.id.pickerEndMinute;
                        NumberPicker numberPickerEndMinute = (NumberPicker) ViewFinder.findChildViewById(inflate, R.id.pickerEndMinute);
                        if (numberPickerEndMinute != null) {
                            id = R.id.pickerStartHour;
                            NumberPicker numberPickerStartHour = (NumberPicker) ViewFinder.findChildViewById(inflate, R.id.pickerStartHour);
                            if (numberPickerStartHour != null) {
                                id = R.id.pickerStartMinute;
                                NumberPicker numberPickerStartMinute = (NumberPicker) ViewFinder.findChildViewById(inflate, R.id.pickerStartMinute);
                                if (numberPickerStartMinute != null) {
                                    id = R.id.textPickerMsg;
                                    TextView textPickerMsg = (TextView) ViewFinder.findChildViewById(inflate, R.id.textPickerMsg);
                                    if (textPickerMsg != null) {
                                        id = R.id.textTitle;
                                        TextView textTitle = (TextView) ViewFinder.findChildViewById(inflate, R.id.textTitle);
                                        if (textTitle != null) {
                                            SmartTimePickers binding = new SmartTimePickers((LinearLayout) inflate, customHorizontalPicker, imageButtonCancel, imageButtonComplete, numberPickerEndHour, numberPickerEndMinute, numberPickerStartHour, numberPickerStartMinute, textPickerMsg, textTitle, 3);
                                            int startHour = DEFAULT_VALUE;
                                            int startMinute = DEFAULT_VALUE;
                                            int endHour = DEFAULT_VALUE;
                                            int endMinute = DEFAULT_VALUE;

                                            // Editing example: 0x251014 gives action 20, so
                                            // temperature mode with picker position 20 - 16 = 4.
                                            // Start slot 16 gives hour 8 with minute index 0, and
                                            // end slot 37 gives hour 18 with minute index 1. A
                                            // stored action of 2 gives power mode at position 1.
                                            if (index > -1) {
                                                int value = this.timeValues.get(index).intValue();
                                                selectedIndex = value & 255;
                                                int startValue = value >> 8 & 255;
                                                int endValue = value >> 16 & 255;
                                                startHour = startValue / 2;
                                                // The minute picker position is only 0 or 1: the
                                                // half-hour bit of the slot.
                                                startMinute = startValue % 2;
                                                endHour = endValue / 2;
                                                endMinute = endValue % 2;
                                                // Values below 5 are power states (1, 2); temperatures start at 16
                                                isTemperatureMode = selectedIndex >= 5;
                                                selectedIndex = isTemperatureMode ? selectedIndex - 16 : selectedIndex - 1;
                                            }


                                            ArrayList<String> items = new ArrayList();
                                            if (isTemperatureMode) {
                                                // Starts at 16, the same base the edit branch
                                                // subtracts, so an entry's position lines up with
                                                // temperature - 16.
                                                int temp = 16;
                                                while (temp <= this.tempLimit) {
                                                    temp = CommonUtils.addAndSum(temp, items, temp, 1);
                                                }
                                                // The temperature branch sets its texts through the
                                                // binding's fields, while the power branch sets the
                                                // looked-up views directly.
                                                binding.titleText.setText(R.string.text_add_temp);
                                                binding.messageText.setText(getString(R.string.text_temp_select));
                                            } else {
                                                // Two entries at positions 0 and 1, matching stored
                                                // actions 1 and 2 after the edit branch subtracts 1.
                                                items.add(getString(R.string.text_open_power));
                                                items.add(getString(R.string.text_close_power));
                                                textTitle.setText(R.string.text_add_status);
                                                textPickerMsg.setText(getString(R.string.text_status));
                                                customHorizontalPicker.setTextSize(20);
                                            }
                                            TransparentBottomSheetDialog alertDialog = new TransparentBottomSheetDialog(this);
                                            alertDialog.setContentView(binding.getRoot());
                                            // The dialog is shown before the pickers are filled.
                                            // Everything below configures views that are already
                                            // on screen.
                                            alertDialog.show();
                                            CustomHorizontalPicker customHorizontalPicker2 = (CustomHorizontalPicker) binding.picker;
                                            customHorizontalPicker2.setData(items);
                                            customHorizontalPicker2.setCurrentIndex(selectedIndex);
                                            // Hour pickers run from 0 to 24 and minute pickers
                                            // from 0 to 5, all starting from the decoded values.
                                            // For a new slot all four start at 0.
                                            setupPicker(binding.startHourPicker, 24, startHour, null);
                                            setupPicker(binding.endHourPicker, 24, endHour, null);
                                            TemperatureFormatter minuteFormatter = this.minuteFormatter;
                                            setupPicker(binding.startMinutePicker, 5, startMinute, minuteFormatter);
                                            setupPicker(binding.endMinutePicker, 5, endMinute, minuteFormatter);
                                            ((ImageButton) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(alertDialog, 17));
                                            // The completion listener receives the dialog, all
                                            // picker bindings, the final mode and the edited index
                                            // (-1 for a new slot), so it can read the chosen
                                            // values back.
                                            binding.completeButton.setOnClickListener(new SmartTimeClickListener(this, alertDialog, binding, isTemperatureMode, index));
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

}
