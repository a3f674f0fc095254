/*
 * Edits one one-touch entry: a name plus an ordered list of action rows, each a JsonNode, held in
 * DeviceActionAdapter. onCreate checks that every required view exists, wires the buttons to
 * OneTouchClickListener by index, and chooses a mode from the "oneTouchId" extra: with an id it
 * fills in the name and asks ApiClient for that entry, and without one it starts empty. Action
 * rows come back from other screens through onActivityResult as JSON strings. They are appended
 * for SCENE_ACTION_ADD_DEVICE and replaced in place for REQUEST_EDIT_DEVICE. Tapping a row reopens
 * its editor or the delay picker, and a long press opens a delete menu; all of these read
 * actionAdapter, so it must be set in onCreate first.
 */
package com.fenmedex.app.activity;

import support.AddActionMenuClickListener;
import support.DelayConfirmListener;
import support.DialogContentBinder;
import support.JsonIntentExtras;
import support.JsonViewBinder;
import support.OneTouchClickListener;
import support.OneTouchLoadCallback;
import support.PickerFormatter;
import support.PickerValueListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.DialogButtonHelper;
import com.fenmedex.app.DialogDismissListener;
import com.fenmedex.app.ItemMenuHelper;
import com.fenmedex.app.LongPressMenuListener;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.utils.JsonUtils;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.neutral.R;

import api.ApiClient;

import databinding.ActivityAboutAppBinding;
import databinding.OneTouchItemMenuBinding;

import dialog.BottomDialog;

import helper.ActivityHelper;

import util.NumberPickerUtil;

import views.ViewFinder;

public class OneTouchDetailsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Request code whose returned "action" JSON is appended to the list as a new row.
     */
    private static final int SCENE_ACTION_ADD_DEVICE = 162;
    /**
     * Request code that onItemClick uses to edit an existing row; the result carries the row
     * "position" to overwrite.
     */
    private static final int REQUEST_EDIT_DEVICE = 164;

    /**
     * Selects the first behaviour of the shared listener and callback helpers, and is also the
     * fallback for the delay fields read as ints.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreate once every required view is found; the click listeners hang off its views.
     */
    public ActivityAboutAppBinding binding;

    /**
     * Holds the action rows as JsonNode; onItemClick, showDelayPicker and onActivityResult all
     * index into its data list.
     */
    public DeviceActionAdapter actionAdapter;

    /**
     * -1 means a new entry is being added; any other value came from the "oneTouchId" extra and
     * triggers a load.
     */
    public int oneTouchId;

    /**
     * Both formatters are built once and shared by every delay picker; the second argument is 1
     * for minutes and 0 for hours.
     */
    public final NumberPicker.Formatter minuteFormatter = new PickerFormatter(this, 1);
    public final NumberPicker.Formatter hourFormatter = new PickerFormatter(this, 0);


    @Override
    public boolean shouldShowMenu() {
        // Answers false to the base activity's menu query.
        return false;
    }

    @Override
    public void setupToolbar() {
        // Passes 0 and a null toolbar to ActivityHelper.
        ActivityHelper.setup(this, 0, null);
    }

    /**
     * Looks up each required view in turn; the first lookup that returns null ends in a
     * NullPointerException naming that view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(this).inflate(R.layout.activity_one_touch_details, null, false);
        // id tracks which view is missing: it starts at button_add, and each else branch below
        // replaces it with the view that failed.
        int id = R.id.button_add;
        ImageButton addButton = (ImageButton) ViewFinder.find(content, R.id.button_add);
        if (addButton != null) {
            Button cancelButton = (Button) ViewFinder.find(content, R.id.button_cancel);
            if (cancelButton != null) {
                Button okButton = (Button) ViewFinder.find(content, R.id.button_ok);
                if (okButton != null) {
                    EditText nameEdit = (EditText) ViewFinder.find(content, R.id.edit_name);
                    if (nameEdit != null) {
                        FullRecyclerView actionRecycler = (FullRecyclerView) ViewFinder.find(content, R.id.recycler_action);
                        if (actionRecycler != null) {
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(content, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) content, addButton, cancelButton, okButton, nameEdit,
                                        actionRecycler, toolbar);
                                setContentView(binding.getRoot());

                                ((Button) binding.buttonOk).setOnClickListener(new OneTouchClickListener(this, DEFAULT_INDEX));
                                ((Button) binding.buttonCancel).setOnClickListener(new OneTouchClickListener(this, 1));
                                ((ImageButton) binding.buttonAdd).setOnClickListener(new OneTouchClickListener(this, 2));
                                // The adapter starts with no rows; they arrive from the load
                                // callback or from onActivityResult.
                                actionAdapter = new DeviceActionAdapter();
                                // 设置布局管理器, LinearLayoutManager默认vertical
                                ((FullRecyclerView) binding.recyclerAction).setLayoutManager(new LinearLayoutManager(this));
                                ((FullRecyclerView) binding.recyclerAction).setItemAnimator(new DefaultItemAnimator());
                                // The footer added below sits after all action rows, so its add
                                // button stays at the end of the list.
                                actionAdapter.bindToRecyclerView((FullRecyclerView) binding.recyclerAction);
                                View recyclerviewTopView = View.inflate(OneTouchDetailsActivity.this, R.layout.view_recycler_footer_scene_add, null);
                                View textViewAddDevice = recyclerviewTopView.findViewById(R.id.button_add);
                                // The footer's add button uses listener index 3, apart from the
                                // OK, cancel and toolbar add buttons (0, 1, 2).
                                textViewAddDevice.setOnClickListener(new OneTouchClickListener(this, 3));
                                actionAdapter.setFooterView(recyclerviewTopView);

                                Intent intent = getIntent();
                                // -1 is the default when the extra is absent, which selects add
                                // mode below.
                                oneTouchId = intent.getIntExtra("oneTouchId", -1);

                                if (oneTouchId != -1) { // 当oneTouchId不为-1，那么就是编辑模式传过来的
                                    String oneTouchName = intent.getStringExtra("oneTouchName");

                                    this.setTitle(oneTouchName);
                                    ((EditText) binding.editName).setText(oneTouchName);

                                    // Ids below 5 keep the name field locked; for example id 3
                                    // cannot be renamed, while id 5 can.
                                    if (oneTouchId < 5) {
                                        ((EditText) binding.editName).setEnabled(false);
                                    }

                                    // Queries a one-element id array; the request is tied to the
                                    // activity lifecycle, with callback index 0 for success and 1
                                    // for error.
                                    ApiClient.queryOneTouches(new int[]{oneTouchId}).to(lifecycleConverter())
                                            .subscribe(new OneTouchLoadCallback(this, DEFAULT_INDEX), new OneTouchLoadCallback(this, 1));
                                } else {
                                    // Add mode only sets a title; nothing is loaded.
                                    setTitle(getString(R.string.smart_title_add_onetouch));
                                }

                                actionAdapter.setOnItemClickListener(this);
                                actionAdapter.setOnItemLongClickListener(this);

                                // Clears the toolbar's navigation icon, so no back arrow is shown.
                                getToolbar().setNavigationIcon(null);
                                return;
                            }
                            id = R.id.toolbar;
                        } else {
                            id = R.id.recycler_action;
                        }
                    } else {
                        id = R.id.edit_name;
                    }
                } else {
                    id = R.id.button_ok;
                }
            } else {
                id = R.id.button_cancel;
            }
        }
        // Reached only when a lookup failed; id holds the resource of the missing view.
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are OK and carry data are handled; cancelled results leave the list
        // unchanged.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == SCENE_ACTION_ADD_DEVICE) {
                String actionJsonStr = data.getStringExtra("action");
                try {
                    // If parsing fails the error is logged and no row is added.
                    JsonNode actionJsonNode = JsonUtils.parse(actionJsonStr);
                    actionAdapter.addData(actionJsonNode);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_EDIT_DEVICE) {
                String actionJsonStr = data.getStringExtra("action");
                // -1 is the fallback if the editor did not echo a position.
                int position = data.getIntExtra("position", -1);
                try {
                    JsonNode actionJsonNode = JsonUtils.parse(actionJsonStr);
                    // Overwrites the row at the position that onItemClick put into the edit
                    // intent.
                    actionAdapter.setData(position, actionJsonNode);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a bottom sheet with add-device, add-timer and cancel entries; it fails with a
     * NullPointerException if any entry is missing from the layout.
     */
    public final void showAddActionMenu() {
        View content = LayoutInflater.from(this).inflate(R.layout.view_scene_add_action_menu, null, false);
        int id;
        // As in onCreate, id is moved forward before each lookup so the exception names the view
        // that was not found.
        id = R.id.text_add_device;
        TextView addDevice = (TextView) ViewFinder.find(content, R.id.text_add_device);
        if (addDevice != null) {
            id = R.id.text_add_timer;
            TextView addTimer = (TextView) ViewFinder.find(content, R.id.text_add_timer);
            if (addTimer != null) {
                id = R.id.text_cancel;
                TextView cancel = (TextView) ViewFinder.find(content, R.id.text_cancel);
                if (cancel != null) {
                    LinearLayout rootView = (LinearLayout) content;
                    BottomDialog dialog = new BottomDialog(this);
                    dialog.setContentView(rootView);
                    // Each menu listener gets the dialog so it can act on it after a choice.
                    dialog.show();

                    addDevice.setOnClickListener(new AddActionMenuClickListener(this, dialog, DEFAULT_INDEX));
                    addTimer.setOnClickListener(new AddActionMenuClickListener(this, dialog, 1));
                    cancel.setOnClickListener(new DialogDismissListener(dialog, 11));
                    return;
                }
            }
        }
        String resourceName = content.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * curPos -1 opens an empty picker for a new delay; otherwise the hours and minutes are
     * prefilled from that row's "delay_hour" and "delay_mins", and a missing field reads as 0.
     */
    public final void showDelayPicker(final int curPos) {

        int min = 0;
        int hour = 0;
        if (curPos != -1) {
            JsonNode action = (JsonNode) actionAdapter.getData().get(curPos);
            min = action.path("delay_mins").asInt(DEFAULT_INDEX);
            hour = action.path("delay_hour").asInt(DEFAULT_INDEX);
        }

        ActivityAboutAppBinding binding = ActivityAboutAppBinding.inflate(LayoutInflater.from(this));
        BottomDialog editDialog = new BottomDialog(this);

        DialogContentBinder.bind(binding, editDialog);
        ((TextView) binding.titleText).setText(getString(R.string.text_delayed));

        // Quantity 1 is used for 0 or 1 and 2 for anything larger; for example hour 3 and min 1
        // give the plural form for hours and the singular form for minutes, joined as "hours
        // minutes".
        String textHour = getResources().getQuantityString(R.plurals.text_hour, hour <= 1 ? 1 : 2, hour);
        String textMin = getResources().getQuantityString(R.plurals.text_minute2, min <= 1 ? 1 : 2, min);
        ((TextView) binding.recyclerAction).setText(String.format("%s %s", textHour, textMin));

        NumberPicker minutePicker = (NumberPicker) binding.editName;
        // Minutes range from 0 to 59.
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(min);
        minutePicker.setFormatter(minuteFormatter);
        // Blocking descendant focus stops the picker's inner text field from taking keyboard
        // input, so values change only by scrolling.
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NumberPickerUtil.applyStyle(minutePicker);

        NumberPicker hourPicker = (NumberPicker) binding.buttonCancel;
        hourPicker.setMinValue(0);
        // Hours range from 0 to 24.
        hourPicker.setMaxValue(24);
        hourPicker.setValue(hour);
        hourPicker.setFormatter(hourFormatter);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        NumberPickerUtil.applyStyle(hourPicker);

        ((NumberPicker) binding.buttonCancel).setOnValueChangedListener(new PickerValueListener(this, binding, DEFAULT_INDEX));
        ((NumberPicker) binding.editName).setOnValueChangedListener(new PickerValueListener(this, binding, 1));

        // The confirm listener gets curPos, the binding and the dialog, so it reads the picked
        // values only when confirmed.
        DialogButtonHelper.attach(editDialog, 10, (Button) binding.buttonAdd);
        ((Button) binding.buttonOk).setOnClickListener(new DelayConfirmListener(this, binding, curPos, editDialog));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int curPos) {
        JsonNode action = (JsonNode) actionAdapter.getData().get(curPos);
        String sn = action.path("sn").asText("");

        // The same literal that DeviceActionAdapter.convert uses to label a row as a countdown.
        if ("000100000000".equals(sn)) {
            showDelayPicker(curPos);
        } else {
            Intent intent = new Intent(this, SmartSelectDeviceActionActivity.class);
            // 设备标识
            intent.putExtra("sn", sn);
            // 如果是子设备
            if (action.has("zonetype")) {
                // Rows that have "zonetype" are flagged as sub-devices, and their "IEEE_addr" is
                // passed on as "IEEEAddr" (empty if absent).
                intent.putExtra("subDevice", true);
                JsonIntentExtras.copyText(action, "IEEE_addr", "", intent, "IEEEAddr");
            }

            intent.putExtra("isSelectCondition", false);
            // The whole row goes as "config" so the editor starts from the current values.
            intent.putExtra("config", action.toString());
            // Echoed back in the result so onActivityResult replaces this same row.
            intent.putExtra("position", curPos);
            startActivityForResult(intent, REQUEST_EDIT_DEVICE);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Builds a delete/cancel bottom menu for the pressed row.
        final OneTouchItemMenuBinding binding = OneTouchItemMenuBinding.inflate(LayoutInflater.from(this));
        BottomDialog menuDialog = new BottomDialog(this);

        ItemMenuHelper.bind(binding, menuDialog);
        // The delete listener gets the row position and the dialog.
        binding.deleteButton.setOnClickListener(new LongPressMenuListener(this, position, menuDialog));
        binding.cancelButton.setOnClickListener(new DialogDismissListener(menuDialog, 9));
        // Returns true, so the long press is consumed and no item click follows.
        return true;
    }




    /**
     * Shows each action JsonNode as a two-line row: a label in text1 picked from its "sn", and its
     * "showstr" in text2.
     */
    public static class DeviceActionAdapter extends BaseQuickAdapter {

        private DeviceActionAdapter() {
            // Built with a null data list; rows are added later.
            super(R.layout.view_scene_add_scene_action_item, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            JsonNode jsonNode = (JsonNode) item;
            String str = jsonNode.path("sn").asText("");
            if ("000100000000".equals(str)) {
                helper.setText(R.id.text1, R.string.smart_text_count_down);
            } else {
                helper.setText(R.id.text1, R.string.text_device);
            }
            // A row without "showstr" shows an empty second line.
            JsonViewBinder.setText(jsonNode, "showstr", "", helper, R.id.text2);
        }
    }
}
