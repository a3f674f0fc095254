/*
 * Edits one automation. The incoming "config" JSON is parsed once in onCreate, and its conditions
 * and tasks are loaded into two adapters of JsonNode items. Its condition relation, valid time
 * window and weekdays are held in three BehaviorSubjects, whose current values are mapped and
 * pushed to views while the screen lives. Add buttons open bottom-sheet menus, the delay picker or
 * other screens. Their results come back through onActivityResult, which appends an item when the
 * returned position is -1 and replaces the item at that position otherwise. Click handling is
 * delegated to small listener classes that are given this activity and an integer that selects the
 * handler.
 */
package com.fenmedex.app.activity.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.DatePickerDialogBinding;
import app.binding.DeviceScreenBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import app.ui.CommonUtils;

import app.device.type.AirConditionerSocketGatewayType;
import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import java.util.ArrayList;
import java.util.List;


import account.ui.DismissClickListener;


import app.scene.listener.ApiResultMapper;
import app.scene.listener.DelayValueChangeListener;
import app.scene.listener.DialogClickListener2;
import app.scene.listener.IntelAutoClickListener;
import app.scene.listener.OnClickDispatcher;
import app.scene.listener.SceneItemListener;
import app.scene.listener.ValueFormatter;

import app.util.JsonUtil;
import app.util.ViewUtils;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Editing state lives in public fields, and every listener object created here is handed this
 * activity.
 */
public class IntelAutoDetailActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_MODE = DEFAULT_VALUE;

    /**
     * The hour wheel (mode 0) and minute wheel (mode 1) of the delay picker use these formatters;
     * they are created once and reused by every delay dialog.
     */
    public final ValueFormatter hourFormatter = new ValueFormatter(this, 0);
    public final ValueFormatter minuteFormatter = new ValueFormatter(this, 1);

    /**
     * Taken from the "intel_auto_id" extra; -1 means a new automation, and in that case onCreate
     * shows the add title instead of the stored name.
     */
    public int autoId;
    public ConditionAdapter conditionAdapter;
    public ActionAdapter actionAdapter;
    /**
     * Read from the config's "enable" field; it stays true when that field or the whole config is
     * missing.
     */
    public boolean enabled = true;

    public DeviceScreenBinding binding;
    /**
     * Holds a Pair of start and end times as minutes since midnight, for example (0, 1439) for the
     * whole day.
     */
    public BehaviorSubject timePeriodData;
    /**
     * Holds the JSON array of weekday indexes, which defaults to 0 through 6.
     */
    public BehaviorSubject weekData;
    /**
     * Holds the condition relation Integer from "condition_relation", which defaults to 1.
     */
    public BehaviorSubject conditionRelationData;

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // From API 23, the status bar is made transparent with dark icons. setSystemUiVisibility
        // replaces the decor view's whole flag set rather than adding to it. Older versions cannot
        // draw dark status icons, so a half-transparent colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, so its root LinearLayout becomes the content
        // view directly.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_intel_auto_detail, null, false);
        // Look up each required view; the id of the first missing one is reported
        int missingId = R.id.button_add;
        TextView buttonAdd = (TextView) ViewFinder.find(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_add_cdt;
            TextView buttonAddCdt = (TextView) ViewFinder.find(view, R.id.button_add_cdt);
            if (buttonAddCdt != null) {
                missingId = R.id.button_cancel;
                Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
                if (buttonCancel != null) {
                    missingId = R.id.button_save;
                    Button buttonSave = (Button) ViewFinder.find(view, R.id.button_save);
                    if (buttonSave != null) {
                        missingId = R.id.edit_name;
                        EditText editName = (EditText) ViewFinder.find(view, R.id.edit_name);
                        if (editName != null) {
                            missingId = R.id.image_button_add_action;
                            ImageButton imageButtonAddAction = (ImageButton) ViewFinder.find(view,
                                    R.id.image_button_add_action);
                            if (imageButtonAddAction != null) {
                                missingId = R.id.image_button_add_cdt;
                                ImageButton imageButtonAddCdt = (ImageButton) ViewFinder.find(view,
                                        R.id.image_button_add_cdt);
                                if (imageButtonAddCdt != null) {
                                    missingId = R.id.layout_time_period;
                                    ConstraintLayout layoutTimePeriod = (ConstraintLayout) ViewFinder.find(view,
                                            R.id.layout_time_period);
                                    if (layoutTimePeriod != null) {
                                        missingId = R.id.layout_week;
                                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewFinder.find(view,
                                                R.id.layout_week);
                                        if (layoutWeek != null) {
                                            missingId = R.id.recycler_action;
                                            FullRecyclerView recyclerAction = (FullRecyclerView) ViewFinder.find(view,
                                                    R.id.recycler_action);
                                            if (recyclerAction != null) {
                                                missingId = R.id.recycler_condition;
                                                FullRecyclerView recyclerCondition = (FullRecyclerView) ViewFinder
                                                        .find(view, R.id.recycler_condition);
                                                if (recyclerCondition != null) {
                                                    missingId = R.id.text_cdt_type;
                                                    TextView textCdtType = (TextView) ViewFinder.find(view,
                                                            R.id.text_cdt_type);
                                                    if (textCdtType != null) {
                                                        missingId = R.id.text_time_period;
                                                        TextView textTimePeriod = (TextView) ViewFinder.find(view,
                                                                R.id.text_time_period);
                                                        if (textTimePeriod != null) {
                                                            missingId = R.id.text_week;
                                                            TextView textWeek = (TextView) ViewFinder.find(view,
                                                                    R.id.text_week);
                                                            if (textWeek != null) {
                                                                missingId = R.id.toolbar;
                                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder
                                                                        .find(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    // The cast assumes the layout root is a
                                                                    // LinearLayout; a different root type throws
                                                                    // ClassCastException here.
                                                                    LinearLayout rootLayout = (LinearLayout) view;
                                                                    binding = new DeviceScreenBinding(rootLayout,
                                                                            buttonAdd, buttonAddCdt, buttonCancel,
                                                                            buttonSave, editName, imageButtonAddAction,
                                                                            imageButtonAddCdt, layoutTimePeriod,
                                                                            layoutWeek, recyclerAction,
                                                                            recyclerCondition, textCdtType,
                                                                            textTimePeriod, textWeek, toolbar);
                                                                    setContentView(rootLayout);

                                                                    // All nine click targets share one listener class,
                                                                    // and its integer code picks the handler. Each code
                                                                    // must stay paired with the same view, or a button
                                                                    // will run another button's action.
                                                                    binding.buttonCancel.setOnClickListener(new IntelAutoClickListener(this, 0));
                                                                    binding.buttonSave.setOnClickListener(new IntelAutoClickListener(this, 1));
                                                                    binding.imageButtonAddCdt.setOnClickListener(new IntelAutoClickListener(this, 2));
                                                                    binding.imageButtonAddAction.setOnClickListener(new IntelAutoClickListener(this, 3));
                                                                    binding.buttonAddCdt.setOnClickListener(new IntelAutoClickListener(this, 4));
                                                                    binding.buttonAdd.setOnClickListener(new IntelAutoClickListener(this, 5));
                                                                    binding.textCdtType.setOnClickListener(new IntelAutoClickListener(this, 6));
                                                                    binding.layoutTimePeriod.setOnClickListener(new IntelAutoClickListener(this, 7));
                                                                    binding.layoutWeek.setOnClickListener(new IntelAutoClickListener(this, 8));

                                                                    // 条件列表
                                                                    binding.recyclerCondition.setLayoutManager(new LinearLayoutManager(this));
                                                                    // Item clicks and long clicks on conditions use
                                                                    // codes 0 and 1. The action list below uses codes 2
                                                                    // and 3 of the same listener class.
                                                                    conditionAdapter = new ConditionAdapter();
                                                                    conditionAdapter.bindToRecyclerView(binding.recyclerCondition);
                                                                    conditionAdapter.setOnItemClickListener(new SceneItemListener(this, 0));
                                                                    conditionAdapter.setOnItemLongClickListener(new SceneItemListener(this, 1));
                                                                    // 动作列表
                                                                    binding.recyclerAction.setLayoutManager(new LinearLayoutManager(this));
                                                                    actionAdapter = new IntelAutoDetailActivity.ActionAdapter();
                                                                    actionAdapter.bindToRecyclerView(binding.recyclerAction);
                                                                    actionAdapter.setOnItemClickListener(new SceneItemListener(this, 2));
                                                                    actionAdapter.setOnItemLongClickListener(new SceneItemListener(this, 3));

                                                                    Intent intent = getIntent();
                                                                    // Without the extra, the id is -1, which is the
                                                                    // add-new case tested below.
                                                                    autoId = intent.getIntExtra("intel_auto_id", -1);
                                                                    String config = intent.getStringExtra("config");
                                                                    // Starting from a null node means every later path()
                                                                    // lookup yields a missing node when no config is
                                                                    // given or parsing fails. The fallback defaults then
                                                                    // apply: enabled, relation 1, empty lists and the
                                                                    // whole-day, all-week window.
                                                                    JsonNode ja = JsonUtil.nullNode();
                                                                    if (!TextUtils.isEmpty(config)) {
                                                                        try {
                                                                            ja = JsonUtil.parse(config);
                                                                        } catch (JsonProcessingException e) {
                                                                            e.printStackTrace();
                                                                            // A parse failure is only logged, and the screen
                                                                            // opens as if no config had been passed.
                                                                            ja = JsonUtil.nullNode();
                                                                        }
                                                                    }
                                                                    enabled = ja.path("enable").asBoolean(true);

                                                                    if (autoId == -1) {
                                                                        // A new automation gets the add title and keeps the
                                                                        // name field empty.
                                                                        setTitle(getString(R.string.smart_title_add_auto));
                                                                    } else {
                                                                        // A missing name gives an empty title and an empty
                                                                        // edit field.
                                                                        String autoName = ja.path("intel_auto_name").asText("");
                                                                        setTitle(autoName);
                                                                        binding.editName.setText(autoName);
                                                                    }

                                                                    // 全局变量初始化
                                                                    Integer conditionRelationValue = CommonUtils.readInteger(ja, "condition_relation", 1);
                                                                    // A BehaviorSubject replays its latest value to each
                                                                    // new subscriber, so the subscription below renders
                                                                    // the stored relation at once. It renders again each
                                                                    // time the subject later receives a value.
                                                                    conditionRelationData = BehaviorSubject.createDefault(conditionRelationValue);
                                                                    // hide() exposes the subject only as an Observable,
                                                                    // so the mapped stream cannot push values back into
                                                                    // it.
                                                                    Observable csbData = conditionRelationData.hide();
                                                                    Observable csbMapped = csbData.map(new SceneItemListener(this, 4));
                                                                    bindUntilDestroy().apply(csbMapped).subscribe(new SceneItemListener(this, 0));

                                                                    // A missing "condition_array" has size 0, so the
                                                                    // condition list starts empty; each element is kept
                                                                    // as its own JsonNode, unchanged.
                                                                    JsonNode conditions = ja.path("condition_array");
                                                                    List<JsonNode> conditionList = new ArrayList<>();
                                                                    for (int i = 0; i < conditions.size(); i++) {
                                                                        JsonNode condition = conditions.path(i);
                                                                        conditionList.add(condition);
                                                                    }
                                                                    // setNewData replaces the adapter's list, so
                                                                    // conditions later added or replaced through
                                                                    // onActivityResult change this same list.
                                                                    conditionAdapter.setNewData(conditionList);

                                                                    JsonNode actions = ja.path("tasks");
                                                                    List<JsonNode> actionList = new ArrayList<>();
                                                                    for (int i = 0; i < actions.size(); i++) {
                                                                        JsonNode action = actions.path(i);
                                                                        actionList.add(action);
                                                                    }
                                                                    actionAdapter.setNewData(actionList);


                                                                    // The whole time window and the weekdays come from
                                                                    // the one "valid_time" object.
                                                                    JsonNode timePeriodOrigin = ja.path("valid_time");
                                                                    Pair<Integer, Integer> startMinute;
                                                                    Pair<Integer, Integer> endMinute;
                                                                    JsonNode week = JsonUtil.newArrayNode()
                                                                        //default
                                                                        .add(0)
                                                                        .add(1)
                                                                        .add(2)
                                                                        .add(3)
                                                                        .add(4)
                                                                        .add(5)
                                                                        .add(6);// 7 days
                                                                    // A valid_time with at most one field is treated as
                                                                    // absent. The window becomes 00:00 to 23:59 and the
                                                                    // default seven-day array is kept.
                                                                    if (timePeriodOrigin.size() <= 1) {
                                                                        startMinute = Pair.create(0, 0);
                                                                        endMinute = Pair.create(23, 59);
                                                                    } else {
                                                                        // Once valid_time has two or more fields, w_day
                                                                        // replaces the default week even if it is missing.
                                                                        // In that case weekData starts with a missing node,
                                                                        // not the seven-day array.
                                                                        week = timePeriodOrigin.path("w_day");
                                                                        int startHour = timePeriodOrigin.path("start_hour").asInt(0);
                                                                        int startMinutes = timePeriodOrigin.path("start_mins").asInt(0);
                                                                        // Each field falls back on its own, so a stored
                                                                        // start time with no end still ends at 23:59.
                                                                        int endHour = timePeriodOrigin.path("end_hour").asInt(23);
                                                                        int endMinutes = timePeriodOrigin.path("end_mins").asInt(59);
                                                                        startMinute = Pair.create(startHour, startMinutes);
                                                                        endMinute = Pair.create(endHour, endMinutes);
                                                                    }

                                                                    // Both ends are turned into minutes since midnight.
                                                                    // For example, 08:30 to 17:45 becomes (510, 1065),
                                                                    // and the default window becomes (0, 1439).
                                                                    Pair<Integer, Integer> pair = Pair.create(startMinute.first * 60 + startMinute.second, endMinute.first * 60 + endMinute.second);
                                                                    timePeriodData = BehaviorSubject.createDefault(pair);
                                                                    Observable observableTimePeriod = timePeriodData.hide();
                                                                    // Mapper code 0 turns the time pair into display
                                                                    // data, and code 1 does the same for the week array
                                                                    // below. Each result is handed to its own
                                                                    // SceneItemListener code.
                                                                    Observable mappedTimePeriod = observableTimePeriod.map(new ApiResultMapper(0));
                                                                    bindUntilDestroy().apply(mappedTimePeriod).subscribe(new SceneItemListener(this, 1));

                                                                    weekData = BehaviorSubject.createDefault(week);
                                                                    Observable observableWeek = weekData.hide();
                                                                    Observable mappedWeek = observableWeek.map(new ApiResultMapper(1));
                                                                    bindUntilDestroy().apply(mappedWeek).subscribe(new SceneItemListener(this, 2));

                                                                    // The navigation icon is cleared after the toolbar
                                                                    // is set up, so the screen shows no back arrow;
                                                                    // leaving only Cancel and Save.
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
        }
        // getResourceName turns the numeric id into its resource name, so the exception names the
        // view missing from the layout.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Builds a bottom sheet with one-touch, delay, device and cancel entries, using the same
     * lookup-then-throw pattern as onCreate. The sheet is shown before listeners are attached.
     * Each option listener gets the sheet and a code: 2 for one-touch, 3 for delay, 4 for device.
     */
    public final void showAddActionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_action_menu, null, false);
        int missingId = R.id.text_add_delay;
        MaterialButton textAddDelay = (MaterialButton) ViewFinder.find(view, R.id.text_add_delay);
        if (textAddDelay != null) {
            missingId = R.id.text_add_device;
            MaterialButton textAddDevice = (MaterialButton) ViewFinder.find(view, R.id.text_add_device);
            if (textAddDevice != null) {
                missingId = R.id.text_add_onekey;
                MaterialButton textAddOnekey = (MaterialButton) ViewFinder.find(view, R.id.text_add_onekey);
                if (textAddOnekey != null) {
                    missingId = R.id.text_cancel;
                    MaterialButton textCancel = (MaterialButton) ViewFinder.find(view, R.id.text_cancel);
                    if (textCancel != null) {
                        LinearLayout layout = (LinearLayout) view;
                        // A new sheet is built on every call, so repeated taps can stack several
                        // sheets.
                        TransparentBottomSheetDialog bsd = new TransparentBottomSheetDialog(IntelAutoDetailActivity.this);
                        bsd.setContentView(layout);
                        bsd.show();

                        textAddOnekey.setOnClickListener(new DialogClickListener2(this, bsd, 2));
                        textAddDelay.setOnClickListener(new DialogClickListener2(this, bsd, 3));
                        textAddDevice.setOnClickListener(new DialogClickListener2(this, bsd, 4));
                        // Cancel gets its own dismiss listener, with code 16 here; the condition
                        // menu uses code 14 and the delay dialog uses code 17.
                        textCancel.setOnClickListener(new DismissClickListener(bsd, 16));
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Offers timer (code 0) and device (code 1) conditions in a bottom sheet, with the same
     * missing-view check and listener setup as the action menu.
     */
    public final void showAddConditionMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_auto_add_condition_menu, null, false);
        int missingId = R.id.text_add_device;
        MaterialButton textAddDevice = (MaterialButton) ViewFinder.find(view, R.id.text_add_device);
        if (textAddDevice != null) {
            missingId = R.id.text_add_timer;
            MaterialButton textAddTimer = (MaterialButton) ViewFinder.find(view, R.id.text_add_timer);
            if (textAddTimer != null) {
                missingId = R.id.text_cancel;
                MaterialButton textCancel = (MaterialButton) ViewFinder.find(view, R.id.text_cancel);
                if (textCancel != null) {
                    LinearLayout layout = (LinearLayout) view;
                    TransparentBottomSheetDialog bsd = new TransparentBottomSheetDialog(IntelAutoDetailActivity.this);
                    bsd.setContentView(layout);
                    bsd.show();

                    textAddTimer.setOnClickListener(new DialogClickListener2(this, bsd, 0));
                    textAddDevice.setOnClickListener(new DialogClickListener2(this, bsd, 1));
                    textCancel.setOnClickListener(new DismissClickListener(bsd, 14));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Opens an hours-and-minutes delay dialog. With position -1 it starts at 0 h 0 min for a new
     * delay. Otherwise it starts from the "delay_hour" and "delay_mins" of the action at that
     * position. The position must be a valid index in the action list.
     */
    public final void showDelayPicker(final int position) {
        int delayMinutes = 0;
        int delayHours = 0;
        if (position != -1) {
            JsonNode action = actionAdapter.getData().get(position);
            delayMinutes = action.path("delay_mins").asInt(0);
            delayHours = action.path("delay_hour").asInt(0);
        }

        // The layout carries both an hour picker and a minute picker.
        final DatePickerDialogBinding datePickerDialog = DatePickerDialogBinding.inflateTwoPickers(
            LayoutInflater.from(IntelAutoDetailActivity.this)
        );
        final TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(
            IntelAutoDetailActivity.this
        );
        // The content is attached and shown through DeviceUtils before the pickers are set up.
        DeviceUtils.showDialogContent(datePickerDialog, bottomSheetDialog);
        datePickerDialog.textTitle.setText(getString(R.string.text_delayed));

        TextView picker_tv_date = datePickerDialog.textDate;
        // The quantity passed to the plurals is 2 only above 1. For example, 0 or 1 hours selects
        // the singular form with the number 0 or 1 filled in, while 3 selects the plural form.
        String hourText = getResources().getQuantityString(R.plurals.text_hour, delayHours > 1 ? 2 : 1, delayHours);
        String minuteText = getResources().getQuantityString(R.plurals.text_minute2, delayMinutes > 1 ? 2 : 1, delayMinutes);
        picker_tv_date.setText(String.format("%s %s", hourText, minuteText));

        NumberPicker nbpEndMinute = datePickerDialog.pickerMinute;
        nbpEndMinute.setMinValue(0);
        nbpEndMinute.setMaxValue(59);
        // A negative stored value is raised to 0 before being set.
        nbpEndMinute.setValue(Math.max(delayMinutes, 0));
        if (minuteFormatter != null) {
            nbpEndMinute.setFormatter(minuteFormatter);
        }
        // Filters are removed after the formatter is set, presumably so the formatted labels are
        // not rejected by the picker's own input filter.
        ViewUtils.removeFilters(nbpEndMinute);

        NumberPicker nbpEndHour = datePickerDialog.pickerHour;
        nbpEndHour.setMinValue(0);
        // Hours run from 0 to 24, while minutes run from 0 to 59.
        nbpEndHour.setMaxValue(24);
        nbpEndHour.setValue(Math.max(delayHours, 0));
        if (hourFormatter != null) {
            nbpEndHour.setFormatter(hourFormatter);
        }
        ViewUtils.removeFilters(nbpEndHour);

        // Both pickers report changes to the same dialog binding, with code 0 for the hour wheel
        // and code 1 for the minute wheel.
        nbpEndHour.setOnValueChangedListener(new DelayValueChangeListener(this, datePickerDialog, 0));
        nbpEndMinute.setOnValueChangedListener(new DelayValueChangeListener(this, datePickerDialog, 1));

        datePickerDialog.buttonCancel.setOnClickListener(new DismissClickListener(bottomSheetDialog, 17));
        // Confirm receives the position, so its handler knows whether to add a new delay (-1) or
        // replace the existing one.
        datePickerDialog.buttonConfirm.setOnClickListener(new OnClickDispatcher(this, datePickerDialog, position, bottomSheetDialog, 0));
    }

    /**
     * Opens the time and week editor for a new condition (-1) or an existing one. For an existing
     * condition, the condition JSON is sent as a string under the "action" key. The editor must
     * return the same "position" extra.
     */
    public final void openTimeAndWeekEditor(final int position) {
        Intent intent = new Intent(this, IntelAutoConfigTimeAndWeekActivity.class);
        intent.putExtra("position", position);
        if (position != -1) {
            JsonNode action = conditionAdapter.getData().get(position);
            intent.putExtra("action", action.toString());
        }
        // Request code 259 is the one onActivityResult handles for conditions coming back from
        // this editor.
        startActivityForResult(intent, 259);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // Code 256 carries a chosen one-touch entry. A new action is built with type 0 and subtype
        // 3, which ActionAdapter shows with the one-touch icon.
        if (requestCode == 256) {
            String scene_name = data.getStringExtra("name");
            int onetouch_id = data.getIntExtra("id", 0);
            int position = data.getIntExtra("position", -1);
            ObjectNode action = JsonUtil.newObjectNode();
            action.put("type", 0);
            action.put("subtype", 3);
            action.put("onetouch_id", onetouch_id);
            action.put("showstr", scene_name);
            // The same fixed sn string is stored on every one-touch action built here.
            action.put("sn", "000300000000");
            // Position -1 appends; any other value replaces the action at that index.
            if (position == -1) {
                actionAdapter.addData(action);
            } else {
                actionAdapter.setData(position, action);
            }
            return;
        }

        // Code 257 always appends. The "isSelectCondition" flag decides the list: true goes to
        // conditions, false or absent goes to actions. Invalid JSON is only logged.
        if (requestCode == 257) {
            boolean isAuto = data.getBooleanExtra("isSelectCondition", false);
            String actionStr = data.getStringExtra("action");
            try {
                JsonNode action = JsonUtil.parse(actionStr);
                if (isAuto) {
                    conditionAdapter.addData(action);
                } else {
                    actionAdapter.addData(action);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        // Code 258 replaces the item at the returned position in the list chosen by the same flag.
        // A parse failure leaves both lists unchanged.
        if (requestCode == 258) {
            boolean isAuto = data.getBooleanExtra("isSelectCondition", false);
            String actionStr = data.getStringExtra("action");
            int position = data.getIntExtra("position", -1);
            try {
                JsonNode action = JsonUtil.parse(actionStr);
                if (isAuto) {
                    conditionAdapter.setData(position, action);
                } else {
                    actionAdapter.setData(position, action);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            return;
        }

        // Code 259 always targets the condition list. Position -1 appends a new condition; any
        // other value replaces the existing one.
        if (requestCode == 259) {
            int position = data.getIntExtra("position", -1);
            String actionStr = data.getStringExtra("action");
            try {
                JsonNode action = JsonUtil.parse(actionStr);
                if (position == -1) {
                    conditionAdapter.addData(action);
                } else {
                    conditionAdapter.setData(position, action);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Renders each condition into the same row layout that actions use.
     */
    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ConditionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode condition) {
            String deviceId = condition.path("sn").asText("");
            ImageView imageView = helper.getView(R.id.image);

            // The icon is chosen in order: the timer icon for this fixed sn, then the gateway
            // device type's icon whenever the node has an "IEEE_addr" field, then the icon
            // registered for the numeric "type".
            if (TextUtils.equals("000200000000", deviceId)) {
                imageView.setImageResource(R.drawable.smart_auto_icon_timer);
            } else if (condition.has("IEEE_addr")) {
                // The gateway type instance is looked up by class in the registry's instances map
                // and cast, so it must be registered there.
                imageView.setImageResource(((AirConditionerSocketGatewayType) DeviceTypeRegistry.instances.get(AirConditionerSocketGatewayType.class)).getIconRes());
            } else {
                DeviceType type = DeviceTypeRegistry.forType(condition.path("type").asInt());
                imageView.setImageResource(type.getIconRes());
            }
            // Level 2 is applied in all three branches, including the timer icon.
            imageView.setImageLevel(2);

            // asText() on a missing node gives an empty string, and replacing an empty string
            // leaves showstr unchanged.
            String nickname = condition.path("nickname").asText();
            String showstr = condition.path("showstr").asText("");
            // Every copy of the nickname is removed from the summary. For example, nickname "Lamp"
            // with showstr "Lamp on" shows "Lamp" above "on".
            showstr = showstr.replace(nickname, "").trim();
            helper.setText(R.id.text1, nickname);
            helper.setText(R.id.text2, showstr);
        }
    }

    /**
     * Renders each task. type 0 with subtype 1 is a delay and type 0 with subtype 3 is a one-touch
     * action; every other type gets a device icon.
     */
    public final class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ActionAdapter() {
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode action) {
            int type = action.path("type").asInt();
            ImageView imageView = helper.getView(R.id.image);
            int subtype = action.path("subtype").asInt();
            if (type == 0 && subtype == 1) { // 延时action
                imageView.setImageResource(R.drawable.smart_auto_icon_delay);
            } else if (type == 0 && subtype == 3) { // 一键执行action
                imageView.setImageResource(R.drawable.smart_auto_icon_one_touch);
            } else {
                DeviceType deviceType = DeviceTypeRegistry.forType(type);
                imageView.setImageResource(deviceType.getIconRes());
                // Only the device icon gets level 2; the delay and one-touch icons keep their
                // default level.
                imageView.setImageLevel(2);
            }

            String nickname;
            // One-touch actions show a localized fixed label instead of a nickname, and that label
            // is then stripped from showstr.
            if (type == 0 && subtype == 3) {
                nickname = getString(R.string.smart_text_one_click);
            } else {
                nickname = action.path("nickname").asText();
            }
            String showstr = action.path("showstr").asText("");
            showstr = showstr.replace(nickname, "").trim();
            helper.setText(R.id.text1, nickname);
            helper.setText(R.id.text2, showstr);
        }
    }

    /**
     * Kept as a separate entry point, but it only shows the condition menu.
     */
    public final void addCondition() {
        showAddConditionMenu();
    }

    /**
     * Kept as a separate entry point, but it only shows the action menu.
     */
    public final void addTask() {
        showAddActionMenu();
    }
}
