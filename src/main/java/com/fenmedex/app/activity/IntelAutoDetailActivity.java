/*
 * Edits one automation rule: a name, a list of conditions, a list of actions read from "tasks", a
 * condition relation, and a valid time period with week days. onCreate checks each required child
 * view, wires click listeners by index, and fills both adapters and three holders from the
 * "config" JSON extra. An editingId of -1 marks a new rule. Sub-editors return results that
 * onActivityResult routes by request code 256 to 260, adding or replacing JsonNode entries in
 * conditionAdapter or actionAdapter, or passing new values to the time and week holders. Bottom
 * dialogs provide the add-action and add-condition menus and an hour and minute delay picker.
 */
package com.fenmedex.app.activity;

import callback.ClickListener;
import callback.DelayConfirmListener;
import callback.DialogBinder;
import callback.ItemListener;
import callback.MenuClickListener;
import callback.NodeTextBinder;
import callback.Placeholder;
import callback.PickerFormatter;
import callback.PickerValueListener;
import callback.StateConsumer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.DialogButtonHelper;
import com.fenmedex.app.DialogDismissListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.utils.JsonUtils;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import databinding.ActivityAboutAppBinding;
import databinding.ActivityIntelAutoDetailBinding;

import dialog.BottomDialog;

import g1.k_2;

import ja.b_2;

import navigation.ActivityHelper;

import picker.NumberPickerUtil;

import support.JsonMappers;
import support.JsonValues;

import java.util.ArrayList;
import java.util.List;

public class IntelAutoDetailActivity extends BaseActivity {

    /**
     * Assigned only after all fourteen child views were found in onCreate.
     */
    public ActivityIntelAutoDetailBinding binding;

    /**
     * Holds condition JsonNodes. Positions from its data list are sent to sub-editors and come
     * back in result Intents, where they are used to replace the same entry.
     */
    public ConditionAdapter conditionAdapter;
    /**
     * Holds action JsonNodes taken from the config's "tasks" array, plus entries added from
     * one-key, device and delay results.
     */
    public ActionAdapter actionAdapter;

    /**
     * Read from the "intel_auto_id" extra, where -1 means a new rule. That choice picks the
     * add-rule title instead of the saved name.
     */
    public int editingId;
    /**
     * Taken from the config's "enable" field; it stays true when the field is missing or the
     * config is empty or unparsable.
     */
    public boolean enabled = true;

    /**
     * Created in onCreate with the starting (start, end) pair of total minutes, and given a new
     * pair in onActivityResult for request code 260.
     */
    public b_2 timePeriodHolder;
    /**
     * Created with the "w_day" node of valid_time, or with the array 0 to 6 when valid_time has
     * fewer than two fields.
     */
    public b_2 weekDaysHolder;
    /**
     * Created with the config's "condition_relation", which is 1 when that field is absent.
     */
    public b_2 conditionRelationHolder;

    @Override
    public void finishWithDefault() {
        // Cancelling reports RESULT_CANCELED with no result Intent.
        ActivityHelper.finishWithResult(this, RESULT_CANCELED, null);
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Declared ahead of the view lookups and only overwritten when valid_time has more than
        // one field. Otherwise the period starts at hour 0.
        int startHour = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_detail, null, false);
        // Each child view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.button_add;
        // Each lookup below is checked before the next one. A null result skips to the throw at
        // the end of onCreate with missingId naming that view.
        TextView buttonAdd = (TextView) e.a_2.f(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_add_cdt;
            TextView buttonAddCdt = (TextView) e.a_2.f(view, R.id.button_add_cdt);
            if (buttonAddCdt != null) {
                missingId = R.id.button_cancel;
                Button buttonCancel = (Button) e.a_2.f(view, R.id.button_cancel);
                if (buttonCancel != null) {
                    missingId = R.id.button_save;
                    Button buttonSave = (Button) e.a_2.f(view, R.id.button_save);
                    if (buttonSave != null) {
                        missingId = R.id.edit_name;
                        EditText editName = (EditText) e.a_2.f(view, R.id.edit_name);
                        if (editName != null) {
                            missingId = R.id.image_button_add_action;
                            ImageButton imageButtonAddAction = (ImageButton) e.a_2.f(view,
                                    R.id.image_button_add_action);
                            if (imageButtonAddAction != null) {
                                missingId = R.id.image_button_add_cdt;
                                ImageButton imageButtonAddCdt = (ImageButton) e.a_2.f(view,
                                        R.id.image_button_add_cdt);
                                if (imageButtonAddCdt != null) {
                                    missingId = R.id.layout_volid_time;
                                    LinearLayout layoutVolidTime = (LinearLayout) e.a_2.f(view,
                                            R.id.layout_volid_time);
                                    if (layoutVolidTime != null) {
                                        missingId = R.id.recycler_action;
                                        FullRecyclerView recyclerAction = (FullRecyclerView) e.a_2.f(view,
                                                R.id.recycler_action);
                                        if (recyclerAction != null) {
                                            missingId = R.id.recycler_condition;
                                            FullRecyclerView recyclerCondition = (FullRecyclerView) e.a_2.f(view,
                                                    R.id.recycler_condition);
                                            if (recyclerCondition != null) {
                                                missingId = R.id.text_cdt_type;
                                                TextView textCdtType = (TextView) e.a_2.f(view, R.id.text_cdt_type);
                                                if (textCdtType != null) {
                                                    missingId = R.id.text_time_period;
                                                    TextView textTimePeriod = (TextView) e.a_2.f(view,
                                                            R.id.text_time_period);
                                                    if (textTimePeriod != null) {
                                                        missingId = R.id.text_week;
                                                        TextView textWeek = (TextView) e.a_2.f(view, R.id.text_week);
                                                        if (textWeek != null) {
                                                            missingId = R.id.toolbar;
                                                            MaterialToolbar toolbar = (MaterialToolbar) e.a_2.f(view,
                                                                    R.id.toolbar);
                                                            if (toolbar != null) {
                                                                binding = new ActivityIntelAutoDetailBinding(
                                                                        (LinearLayout) view, buttonAdd, buttonAddCdt,
                                                                        buttonCancel, buttonSave, editName,
                                                                        imageButtonAddAction, imageButtonAddCdt,
                                                                        layoutVolidTime, recyclerAction,
                                                                        recyclerCondition, textCdtType, textTimePeriod,
                                                                        textWeek, toolbar);
                                                                // Content is set before the click listeners that
                                                                // follow. ClickListener tells them apart by index: 0
                                                                // cancel, 1 save, 2 add action, 3 add condition, 4
                                                                // time period text, 5 condition type text, 6 week
                                                                // text, 7 valid-time row.
                                                                setContentView(binding.getRoot());

                                                                ((Button) binding.buttonCancel)
                                                                        .setOnClickListener(new ClickListener(this, 0));
                                                                ((Button) binding.buttonSave)
                                                                        .setOnClickListener(new ClickListener(this, 1));
                                                                ((ImageButton) binding.imageButtonAddAction)
                                                                        .setOnClickListener(new ClickListener(this, 2));
                                                                ((ImageButton) binding.imageButtonAddCdt)
                                                                        .setOnClickListener(new ClickListener(this, 3));
                                                                ((TextView) binding.textTimePeriod)
                                                                        .setOnClickListener(new ClickListener(this, 4));
                                                                ((TextView) binding.textCdtType)
                                                                        .setOnClickListener(new ClickListener(this, 5));
                                                                ((TextView) binding.textWeek)
                                                                        .setOnClickListener(new ClickListener(this, 6));
                                                                ((LinearLayout) binding.layoutVolidTime)
                                                                        .setOnClickListener(new ClickListener(this, 7));

                                                                ((FullRecyclerView) binding.recyclerCondition)
                                                                        .setLayoutManager(new LinearLayoutManager(this,
                                                                                LinearLayoutManager.VERTICAL, false));
                                                                // The constructor always passes null data to the
                                                                // superclass, so the list is empty until setNewData
                                                                // further down.
                                                                conditionAdapter = new ConditionAdapter(null);
                                                                conditionAdapter.bindToRecyclerView(
                                                                        (FullRecyclerView) binding.recyclerCondition);
                                                                // ItemListener indexes 0 and 1 serve condition click
                                                                // and long click, and 2 and 3 serve the action list;
                                                                // index 4 is passed into the condition relation
                                                                // holder's chain.
                                                                conditionAdapter.setOnItemClickListener(
                                                                        new ItemListener(this, 0));
                                                                conditionAdapter.setOnItemLongClickListener(
                                                                        new ItemListener(this, 1));

                                                                ((FullRecyclerView) binding.recyclerAction)
                                                                        .setLayoutManager(new LinearLayoutManager(this,
                                                                                LinearLayoutManager.VERTICAL, false));
                                                                actionAdapter = new ActionAdapter();
                                                                actionAdapter.bindToRecyclerView(
                                                                        (FullRecyclerView) binding.recyclerAction);
                                                                actionAdapter.setOnItemClickListener(
                                                                        new ItemListener(this, 2));
                                                                actionAdapter.setOnItemLongClickListener(
                                                                        new ItemListener(this, 3));

                                                                Intent intent = getIntent();
                                                                editingId = intent.getIntExtra("intel_auto_id", -1);

                                                                // A null, empty or unparsable config leaves jsonNode
                                                                // as an empty object. Every path() lookup below then
                                                                // yields a missing node and the stated defaults
                                                                // apply.
                                                                final String config = intent.getStringExtra("config");
                                                                JsonNode jsonNode = JsonUtils.newObject();
                                                                if (!TextUtils.isEmpty(config)) {
                                                                    try {
                                                                        jsonNode = JsonUtils.parse(config);
                                                                    } catch (JsonProcessingException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                enabled = jsonNode.path("enable").asBoolean(true);
                                                                // A new rule shows the add title. An edited rule
                                                                // shows its saved "intel_auto_name" both as the
                                                                // title and in the name field, with "" when absent.
                                                                if (editingId == -1) {
                                                                    setTitle(getString(R.string.smart_title_add_auto));
                                                                } else {
                                                                    String name = jsonNode.path("intel_auto_name")
                                                                            .asText("");
                                                                    setTitle(name);
                                                                    ((EditText) binding.editName).setText(name);
                                                                }

                                                                Integer conditionRelation = JsonValues.getInteger(
                                                                        jsonNode, "condition_relation", 1);
                                                                // The relation value goes into
                                                                // conditionRelationHolder, whose chain runs through
                                                                // ItemListener 4 and autoDisposable() and ends at
                                                                // StateConsumer 0.
                                                                conditionRelationHolder = new b_2(conditionRelation);
                                                                ((k_2) conditionRelationHolder.Q()
                                                                        .A(new ItemListener(this, 4))
                                                                        .M(autoDisposable()))
                                                                        .h(new StateConsumer(this, 0));

                                                                // When "condition_array" is absent, path() returns a
                                                                // missing node whose size() is 0, so the loop does
                                                                // not run and the list stays empty instead of
                                                                // failing.
                                                                JsonNode conditionArray = jsonNode
                                                                        .path("condition_array");
                                                                // Despite its name, this list holds the condition
                                                                // entries. They are copied in array order and become
                                                                // conditionAdapter's data.
                                                                List<JsonNode> actions = new ArrayList<>();
                                                                for (int i = 0; i < conditionArray.size(); i++) {
                                                                    actions.add(conditionArray.get(i));
                                                                }
                                                                conditionAdapter.setNewData(actions);

                                                                // The same copying is done for "tasks", which become
                                                                // actionAdapter's data; an absent array again gives
                                                                // an empty list.
                                                                JsonNode taskArray = jsonNode.path("tasks");
                                                                List<JsonNode> tasks = new ArrayList<>();
                                                                for (int i = 0; i < taskArray.size(); i++) {
                                                                    tasks.add(taskArray.get(i));
                                                                }
                                                                actionAdapter.setNewData(tasks);

                                                                JsonNode validTime = jsonNode.path("valid_time");
                                                                // Default week days are all seven indexes 0 to 6,
                                                                // and the default period is 00:00 to 23:59.
                                                                JsonNode wDay = JsonUtils.newArray().add(0).add(1)
                                                                        .add(2).add(3).add(4).add(5).add(6);
                                                                int startMins = 0;
                                                                int endHour = 23;
                                                                int endMins = 59;
                                                                // size() > 1 requires at least two fields in
                                                                // valid_time, so an object with one field is treated
                                                                // like an absent one. Within a used valid_time, each
                                                                // missing time field falls back to 0, 0, 23 or 59. A
                                                                // missing w_day becomes a missing node, not the 0 to
                                                                // 6 default.
                                                                if (validTime.size() > 1) {
                                                                    wDay = validTime.path("w_day");
                                                                    startHour = validTime.path("start_hour").asInt(0);
                                                                    startMins = validTime.path("start_mins").asInt(0);
                                                                    endHour = validTime.path("end_hour").asInt(23);
                                                                    endMins = validTime.path("end_mins").asInt(59);
                                                                }

                                                                // Times are stored as total minutes. For example,
                                                                // start 8:30 and end 18:00 give (8*60+30, 18*60+0) =
                                                                // (510, 1080), and the defaults give (0, 1439).
                                                                timePeriodHolder = new b_2(Pair.create(
                                                                        startHour * 60 + startMins,
                                                                        endHour * 60 + endMins));
                                                                ((k_2) timePeriodHolder.Q()
                                                                        .A(JsonMappers.TIME_PERIOD_MAPPER)
                                                                        .M(autoDisposable()))
                                                                        .h(new StateConsumer(this, 1));

                                                                // Its chain ends at StateConsumer 2, just as the
                                                                // time period chain ends at StateConsumer 1 after
                                                                // TIME_PERIOD_MAPPER.
                                                                weekDaysHolder = new b_2(wDay);
                                                                ((k_2) weekDaysHolder.Q()
                                                                        .A(autodispose2.androidx.lifecycle.a_2.i)
                                                                        .M(autoDisposable()))
                                                                        .h(new StateConsumer(this, 2));

                                                                // Cleared once setup is done, so leaving relies on
                                                                // the cancel and save buttons rather than a
                                                                // navigation icon.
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
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the id into its resource
        // name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a bottom sheet with one-key, delay and device choices. These go to MenuClickListener
     * with the dialog and indexes 0, 1 and 2, and cancel is handed to DialogDismissListener with
     * code 6. A missing child view throws just as in onCreate.
     */
    public final void showAddActionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_action_menu, null, false);
        int missingId = R.id.text_add_delay;
        TextView textAddDelay = (TextView) e.a_2.f(view, R.id.text_add_delay);
        if (textAddDelay != null) {
            missingId = R.id.text_add_device;
            TextView textAddDevice = (TextView) e.a_2.f(view, R.id.text_add_device);
            if (textAddDevice != null) {
                missingId = R.id.text_add_onekey;
                TextView textAddOnekey = (TextView) e.a_2.f(view, R.id.text_add_onekey);
                if (textAddOnekey != null) {
                    missingId = R.id.text_cancel;
                    TextView textCancel = (TextView) e.a_2.f(view, R.id.text_cancel);
                    if (textCancel != null) {
                        LinearLayout root = (LinearLayout) view;
                        // The dialog is passed to each MenuClickListener, so a choice can act on
                        // the same dialog instance that was shown.
                        BottomDialog dialog = new BottomDialog(this);
                        dialog.setContentView(root);
                        dialog.show();
                        textAddOnekey.setOnClickListener(new MenuClickListener(this, dialog, 0));
                        textAddDelay.setOnClickListener(new MenuClickListener(this, dialog, 1));
                        textAddDevice.setOnClickListener(new MenuClickListener(this, dialog, 2));
                        textCancel.setOnClickListener(new DialogDismissListener(dialog, 6));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Works like the action menu but offers timer and device choices, mapped to MenuClickListener
     * indexes 3 and 4; cancel goes to DialogDismissListener with code 8.
     */
    public final void showAddConditionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_condition_menu, null, false);
        int missingId = R.id.text_add_device;
        TextView textAddDevice = (TextView) e.a_2.f(view, R.id.text_add_device);
        if (textAddDevice != null) {
            missingId = R.id.text_add_timer;
            TextView textAddTimer = (TextView) e.a_2.f(view, R.id.text_add_timer);
            if (textAddTimer != null) {
                missingId = R.id.text_cancel;
                TextView textCancel = (TextView) e.a_2.f(view, R.id.text_cancel);
                if (textCancel != null) {
                    LinearLayout root = (LinearLayout) view;
                    BottomDialog dialog = new BottomDialog(this);
                    dialog.setContentView(root);
                    dialog.show();
                    textAddTimer.setOnClickListener(new MenuClickListener(this, dialog, 3));
                    textAddDevice.setOnClickListener(new MenuClickListener(this, dialog, 4));
                    textCancel.setOnClickListener(new DialogDismissListener(dialog, 8));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * With position -1 the picker opens at 0 h 0 min for a new delay. Otherwise it starts from
     * that action's "delay_hour" and "delay_mins", each 0 when absent. position must then index an
     * existing entry of actionAdapter.
     */
    public final void showDelayPicker(final int position) {
        int delayMins = 0;
        int delayHour = 0;

        if (position != -1) {
            JsonNode action = (JsonNode) actionAdapter.getData().get(position);
            delayMins = action.path("delay_mins").asInt(0);
            delayHour = action.path("delay_hour").asInt(0);
        }

        // ActivityAboutAppBinding serves as the layout holder for this dialog. It supplies the
        // title, summary, hour and minute pickers and the cancel and confirm buttons used below.
        ActivityAboutAppBinding holder = ActivityAboutAppBinding.inflate(LayoutInflater.from(this));
        BottomDialog dialog = new BottomDialog(this);
        DialogBinder.bind(holder, dialog);
        ((TextView) holder.textTitle).setText(getString(R.string.text_delayed));
        // The plural quantity is 1 for values 0 or 1 and 2 otherwise. For example, delayHour 3 and
        // delayMins 0 use quantities 2 and 1, and the two strings are joined with a space for the
        // summary.
        String hourText = getResources().getQuantityString(R.plurals.text_hour, delayHour <= 1 ? 1 : 2, delayHour);
        String minText = getResources().getQuantityString(R.plurals.text_minute2, delayMins <= 1 ? 1 : 2, delayMins);
        ((TextView) holder.textSummary).setText(String.format("%s %s", hourText, minText));

        NumberPicker minutePicker = (NumberPicker) holder.minutePicker;
        // Instance field initialisers run when the activity is constructed, so this formatter is
        // already set by the time the method can be called, even though it is declared further
        // down.
        NumberPicker.Formatter minuteFormatter = this.minuteFormatter;
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        // Math.max raises a negative stored delay to the picker's minimum of 0.
        minutePicker.setValue(Math.max(delayMins, minutePicker.getMinValue()));
        if (minuteFormatter != null) {
            minutePicker.setFormatter(minuteFormatter);
        }
        NumberPickerUtil.disableInput(minutePicker);

        NumberPicker hourPicker = (NumberPicker) holder.hourPicker;
        NumberPicker.Formatter hoursFormatter = this.hourFormatter;
        hourPicker.setMinValue(0);
        // Hours go from 0 to 24 and minutes from 0 to 59, so the largest delay the pickers allow
        // is 24 h 59 min.
        hourPicker.setMaxValue(24);
        hourPicker.setValue(Math.max(delayHour, hourPicker.getMinValue()));
        if (hoursFormatter != null) {
            hourPicker.setFormatter(hoursFormatter);
        }
        NumberPickerUtil.disableInput(hourPicker);

        ((NumberPicker) holder.hourPicker).setOnValueChangedListener(new PickerValueListener(this, holder, 0));
        ((NumberPicker) holder.minutePicker).setOnValueChangedListener(new PickerValueListener(this, holder, 1));

        // Cancel is bound through DialogButtonHelper.bindDismiss with code 7. Confirm hands the
        // holder, the same position and the dialog to DelayConfirmListener.
        DialogButtonHelper.bindDismiss(dialog, 7, (Button) holder.buttonCancel);
        ((Button) holder.buttonConfirm).setOnClickListener(new DelayConfirmListener(this, holder, position, dialog));
    }

    /**
     * PickerFormatter index 0 is used for the hour picker and index 1 for the minute picker.
     */
    public final NumberPicker.Formatter hourFormatter = new PickerFormatter(this, 0);
    public final NumberPicker.Formatter minuteFormatter = new PickerFormatter(this, 1);

    /**
     * Position -1 opens the timer editor for a new condition. Otherwise the condition at that
     * position is sent as JSON text in "action". Request code 259 sends the result to the timer
     * branch of onActivityResult, which adds or replaces by the position it gets back.
     */
    public final void startTimerEditor(int position) {
        Intent intent = new Intent(this, IntelAutoConfigTimeAndWeekActivity.class);
        intent.putExtra("position", position);

        if (position != -1) {
            JsonNode action = (JsonNode) conditionAdapter.getData().get(position);
            intent.putExtra("action", action.toString());
        }

        startActivityForResult(intent, 259);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, or one with no data, leaves both lists and all holders
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        // 新增联动一键执行
        if (requestCode == 256) {
            // A missing "id" becomes 0, and a missing "position" becomes -1, which appends instead
            // of replacing.
            String onekeyName = data.getStringExtra("name");
            int onekeyId = data.getIntExtra("id", 0);
            int position = data.getIntExtra("position", -1);
            // The node is built with type 0 and subtype 3, which is the combination ActionAdapter
            // shows with the one-click label.
            JsonNode action = JsonUtils.newObject();
            ((ObjectNode) action).put("type", 0);
            ((ObjectNode) action).put("subtype", 3);
            ((ObjectNode) action).put("onetouch_id", onekeyId);
            ((ObjectNode) action).put("showstr", onekeyName);
            ((ObjectNode) action).put("sn", "000300000000");
            if (position == -1) {
                actionAdapter.addData(action);
            } else {
                // A non-negative position replaces the action at that index, so it must index an
                // existing entry.
                actionAdapter.setData(position, action);
            }
        }
        // 新增联动对应设备动作 condition
        if (requestCode == 257) {
            // A result for request 257 always appends. isSelectCondition chooses the condition
            // list, otherwise the action list. If "action" fails to parse, the exception is
            // printed and nothing is added.
            boolean isSelectCondition = data.getBooleanExtra("isSelectCondition", false);
            String action = data.getStringExtra("action");
            JsonNode task;
            try {
                task = JsonUtils.parse(action);
                if (isSelectCondition) {
                    conditionAdapter.addData(task);
                } else {
                    actionAdapter.addData(task);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // 编辑 condition
        if (requestCode == 258) {
            // Replaces the entry at the returned position in whichever list isSelectCondition
            // picks. The position must index an existing entry in that same list.
            boolean isSelectCondition = data.getBooleanExtra("isSelectCondition", false);
            String action = data.getStringExtra("action");
            int position = data.getIntExtra("position", -1);
            JsonNode task;
            try {
                task = JsonUtils.parse(action);
                if (isSelectCondition) {
                    conditionAdapter.setData(position, task);
                } else {
                    actionAdapter.setData(position, task);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

        }
        // 定时器
        if (requestCode == 259) {
            // The parsed timer condition is appended when position is -1, and otherwise replaces
            // the condition at that index.
            int position = data.getIntExtra("position", -1);
            String action = data.getStringExtra("action");
            JsonNode task;
            try {
                task = JsonUtils.parse(action);
                if (position == -1) {
                    conditionAdapter.addData(task);
                } else {
                    conditionAdapter.setData(position, task);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // 时间段与星期
        if (requestCode == 260) {
            // Missing minute extras default to 0, so a result without them sets the period to (0,
            // 0).
            final String weeks = data.getStringExtra("weeks");
            final int startTotalMinute = data.getIntExtra("startTotalMinute", 0);
            final int endTotalMinute = data.getIntExtra("endTotalMinute", 0);

            // The period is passed on before the weeks text is parsed, so a parse failure updates
            // only the period and leaves weekDaysHolder unchanged.
            timePeriodHolder.R(Pair.create(startTotalMinute, endTotalMinute));
            try {
                JsonNode root = JsonUtils.parse(weeks);
                weekDaysHolder.R(root);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both adapters use the same row layout. text1 gets a label for the kind of entry, and text2
     * is filled through NodeTextBinder from the entry's "showstr" field, with "" as the fallback
     * argument.
     */
    public class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        /**
         * The Placeholder argument is not used; data always starts as null and is supplied later
         * through setNewData, addData or setData.
         */
        public ConditionAdapter(Placeholder data) {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public void convert(BaseViewHolder holder, JsonNode item) {
            // Entries whose "sn" equals "000200000000" get the timer label. Any other or missing
            // sn, read as "", gets the device label.
            switch (item.path("sn").asText("")) {
                case "000200000000":
                    holder.setText(R.id.text1, getString(R.string.menu_timer));
                    break;
                default:
                    holder.setText(R.id.text1, getString(R.string.text_device));
                    break;
            }
            NodeTextBinder.bind(item, "showstr", "", holder, R.id.text2);
        }
    }

    /**
     * Labels actions by type and subtype: type 0 with subtype 1 gets the countdown label, and type
     * 0 with subtype 3 gets the one-click label.
     */
    public class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public ActionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, JsonNode action) {
            // asInt() gives 0 for a missing field, so an entry with neither "type" nor "subtype"
            // reads as type 0, subtype 0 and falls to the device label.
            int type = action.path("type").asInt();
            int subType = action.path("subtype").asInt();
            if (type == 0 && subType == 1) {
                helper.setText(R.id.text1, getString(R.string.smart_text_count_down));
            } else if (type == 0 && subType == 3) {
                helper.setText(R.id.text1, getString(R.string.smart_text_one_click));
            } else {
                helper.setText(R.id.text1, getString(R.string.text_device));
            }
            NodeTextBinder.bind(action, "showstr", "", helper, R.id.text2);
        }
    }
}
