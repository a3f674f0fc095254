/*
 * Edits one mode item, made of a time range, week, keep time, work flag and a list of
 * temperature-condition rules, and hands it back to the calling screen as JSON. onCreate reads the
 * "index" and "data" extras and seeds four BehaviorSubjects that drive the matching text views. It
 * also fills ModeActionAdapter from the "rule" array. Rule edits return through onActivityResult
 * under request codes 209 and 210; those results and rule deletions set the modified flag.
 * saveAndFinish checks week and rule count, rebuilds the JSON from the subjects and the adapter,
 * and returns it with the original index.
 */
package com.fenmedex.app.device.infrared.ac;

import app.binding.PanelListBinding;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.melnonor.handlers.DeviceValueFunctions;
import app.infrared.listeners.HighOrderModeDetailClickListener;
import app.infrared.listeners.HighOrderModeDetailListener;

import views.ViewFinder;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The subjects hold the live field values: each emission updates its text view, and saveAndFinish
 * reads the latest one through getValue(), so a subject must be created in onCreate before
 * anything saves.
 */
public class ActivityDeviceInfraredHighOrderModeDetail extends BaseActivity {

    public static final int INITIAL_VALUE;
    /**
     * Keep time used when the loaded data has no "keep_t"; the text view shows it followed by the
     * minute unit string.
     */
    public static final int DEFAULT_VALUE = 1;
    public PanelListBinding binding;
    public ModeActionAdapter actionAdapter;

    /**
     * Position of the item in the caller's list, -1 when the intent carries no "index"; it is
     * returned unchanged so the caller knows which entry the result belongs to.
     */
    public int itemIndex;
    /**
     * Read from "enable" and written back as is; no code in this class changes it.
     */
    public boolean enabled;

    /**
     * Holds start (first) and end (second), saved as "start_t" and "end_t".
     */
    public BehaviorSubject<Pair<Integer, Integer>> timeRangeSelector;
    public BehaviorSubject<Integer> keepTimeSelector;
    public BehaviorSubject<Integer> workFlagSelector;
    public BehaviorSubject<Integer> weekSelector;
    /**
     * Set true after rule results and rule deletions; onBackPressed then asks before leaving.
     */
    public boolean modified = false;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get a
        // half-translucent bar colour instead of dark icons on a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 状态栏浅色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 状态栏(半透明)
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar by the status bar height so its content does not sit under the now
        // transparent bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Carries which button of the unsaved-changes dialog it belongs to: 1 saves, 0 leaves without
     * saving.
     */
    class DetailDialogClickListener implements DialogInterface.OnClickListener {
        private int index;

        DetailDialogClickListener (int i) {
            index = i;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (index) {
                case 1:
                    // saveAndFinish may stop on a failed check and only show a toast; the dialog
                    // is closed anyway and the user stays on this screen.
                    saveAndFinish();
                    break;
                case 0:
                    // Calls the superclass directly, because this class's onBackPressed would see
                    // modified still true and show the dialog again.
                    ActivityDeviceInfraredHighOrderModeDetail.super.onBackPressed();
                    break;
            }
        }
    }

    /**
     * Validates first and returns early with a toast, so nothing is returned to the caller until
     * week and rules are both set.
     */
    public final void saveAndFinish() {

        // 周设定值
        int week = weekSelector.getValue();

        // An item loaded without "week" starts at -1, so a new item cannot be saved until a week
        // is chosen.
        if (week <= 0) {
            ToastHelper.show(this, getString(R.string.msg_smart_week_no_set));
            return;
        }

        List<JsonNode> actionList = actionAdapter.getData();
        if (actionList.size() < 1) {
            ToastHelper.show(this, getString(R.string.text_data_not_configured));
            return;
        }

        // The output holds enable, keep_t, start_t, end_t, work_flag, week and rule; for example a
        // full-day range is written as start_t 0, end_t 1440.
        ObjectNode data = JsonUtil.newObjectNode();

        ArrayNode ruleArray = JsonUtil.newArrayNode();
        // Adds the adapter's nodes themselves, including any op and sw values changed in place by
        // a 209 result.
        for (JsonNode action : actionList) {
            ruleArray.add(action);
        }

        data.put("enable", enabled);
        data.put("keep_t", keepTimeSelector.getValue());
        Pair<Integer, Integer> timeRangePair= timeRangeSelector.getValue();
        data.put("start_t", timeRangePair.first);
        data.put("end_t", timeRangePair.second);
        data.put("work_flag", workFlagSelector.getValue());
        data.put("week", week);
        data.set("rule", ruleArray);

        Intent result = new Intent();
        result.putExtra("data", data.toString());
        result.putExtra("index", itemIndex);
        setResult(Activity.RESULT_OK, result);

        finish();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored and leave modified unchanged.
        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == 209) {
                int index = data.getIntExtra("index", -1);
                int op = data.getIntExtra("op", -1);
                int sw = data.getIntExtra("sw", -1);
                // The adapter's rule nodes are ObjectNodes, so op and sw are written into the
                // existing node and only that row is redrawn.
                ObjectNode jsonNodes = (ObjectNode) actionAdapter.getData().get(index);
                jsonNodes.put("op", op);
                jsonNodes.put("sw", sw);
                actionAdapter.notifyItemChanged(index);
                modified = true;
            } else if (requestCode == 210) {
                int index = data.getIntExtra("index", -1);
                String strData = data.getStringExtra("data");
                if (!TextUtils.isEmpty(strData)) {
                    try {
                        JsonNode jsonNodes = JsonUtil.parse(strData);
                        // -1 means the editor was opened for a new rule, so the parsed node is
                        // appended; any other index replaces that row.
                        if (index == -1){
                            actionAdapter.addData(jsonNodes);
                        } else {
                            actionAdapter.setData(index, jsonNodes);
                        }
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
                // Set even when the returned data was empty or failed to parse and the list did
                // not change.
                modified = true;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Only changes counted in modified trigger the prompt; the cancel button finishes without
        // asking.
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new DetailDialogClickListener(0))
                    .setPositiveButton(getString(R.string.text_yes), new DetailDialogClickListener(1))
                    .show();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局并查找必需的控件，缺少控件时抛出异常
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_high_order_mode_detail, null, false);
        PanelListBinding viewBinding = null;
        // Assigned before each lookup, so when the block is left early it still names the view
        // that was not found.
        int missingId;
        // Every lookup breaks out on null, so viewBinding stays null unless all thirteen views are
        // present.
        lookup:
        {
            missingId = R.id.button_add;
            ImageButton buttonAdd = ViewFinder.findChildViewById(root, missingId);
            if (buttonAdd == null) {
                break lookup;
            }
            missingId = R.id.button_cancel;
            Button buttonCancel = ViewFinder.findChildViewById(root, missingId);
            if (buttonCancel == null) {
                break lookup;
            }
            missingId = R.id.button_save;
            Button buttonSave = ViewFinder.findChildViewById(root, missingId);
            if (buttonSave == null) {
                break lookup;
            }
            missingId = R.id.layout_keep_time;
            LinearLayout layoutKeepTime = ViewFinder.findChildViewById(root, missingId);
            if (layoutKeepTime == null) {
                break lookup;
            }
            missingId = R.id.layout_time;
            LinearLayout layoutTime = ViewFinder.findChildViewById(root, missingId);
            if (layoutTime == null) {
                break lookup;
            }
            missingId = R.id.layout_week;
            LinearLayout layoutWeek = ViewFinder.findChildViewById(root, missingId);
            if (layoutWeek == null) {
                break lookup;
            }
            missingId = R.id.layout_work_flag;
            LinearLayout layoutWorkFlag = ViewFinder.findChildViewById(root, missingId);
            if (layoutWorkFlag == null) {
                break lookup;
            }
            missingId = R.id.recycler;
            RecyclerView recyclerView = ViewFinder.findChildViewById(root, missingId);
            if (recyclerView == null) {
                break lookup;
            }
            missingId = R.id.text_keep_time;
            TextView textKeepTime = ViewFinder.findChildViewById(root, missingId);
            if (textKeepTime == null) {
                break lookup;
            }
            missingId = R.id.text_time;
            TextView textTime = ViewFinder.findChildViewById(root, missingId);
            if (textTime == null) {
                break lookup;
            }
            missingId = R.id.text_week;
            TextView textWeek = ViewFinder.findChildViewById(root, missingId);
            if (textWeek == null) {
                break lookup;
            }
            missingId = R.id.text_work_flag;
            TextView textWorkFlag = ViewFinder.findChildViewById(root, missingId);
            if (textWorkFlag == null) {
                break lookup;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = ViewFinder.findChildViewById(root, missingId);
            if (toolbar == null) {
                break lookup;
            }
            viewBinding = new PanelListBinding((LinearLayout) root, buttonAdd, buttonCancel, buttonSave,
                    layoutKeepTime, layoutTime, layoutWeek, layoutWorkFlag, recyclerView, textKeepTime,
                    textTime, textWeek, textWorkFlag, 0);
        }
        if (viewBinding == null) {
            // Fails at once with the missing view's resource name rather than crashing later on a
            // null field.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;
        setContentView(root);

        binding.layoutTime.setOnClickListener(new HighOrderModeDetailClickListener(this, 0));

        binding.layoutWeek.setOnClickListener(new HighOrderModeDetailClickListener(this, 1));

        binding.layoutKeepTime.setOnClickListener(new HighOrderModeDetailClickListener(this, 2));

        // Leaves without a result and without checking modified.
        binding.buttonCancel.setOnClickListener(v -> {
            finish();
        });

        binding.buttonSave.setOnClickListener(v -> {
            saveAndFinish();
        });

        binding.buttonAdd.setOnClickListener(new HighOrderModeDetailClickListener(this, 5));

        binding.layoutWorkFlag.setOnClickListener(new HighOrderModeDetailClickListener(this, 6));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        (actionAdapter = new ModeActionAdapter()).bindToRecyclerView(binding.recyclerView);

        // position is captured when the dialog is built, and the confirm button removes that row
        // from the adapter.
        actionAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.layout_if:
                case R.id.layout_action:
                    new AlertDialog.Builder(ActivityDeviceInfraredHighOrderModeDetail.this)
                            .setMessage(getString(R.string.msg_delete_cmd))
                            .setNegativeButton(getString(R.string.dialog_btn_cancel), null)
                            .setPositiveButton(getString(R.string.dialog_btn_confirm), (dialog, which) -> {
                                actionAdapter.remove(position);
                                modified = true;
                            })
                            .show();
                    break;
            }
            // Returning true consumes the long press for every child view, so no click follows it.
            return true;
        });

        // layout_if opens the condition editor (209), layout_action the action editor (210).
        actionAdapter.setOnItemChildClickListener(new HighOrderModeDetailListener(this, 0));

        Intent info = getIntent();
        itemIndex = info.getIntExtra("index", -1);
        String data = info.getStringExtra("data");
        // Starts as a null node: reading any field with path() then yields a missing node, so
        // every field falls back to its default below, as it also does when parsing fails.
        JsonNode jsonData = JsonUtil.nullNode();
        if (!TextUtils.isEmpty(data)) {
            try {
                jsonData = JsonUtil.parse(data);
            } catch (JsonProcessingException e) {
                jsonData = JsonUtil.nullNode();
                e.printStackTrace();
            }
        }

        // Defaults for absent fields: disabled, range 0 to 24 * 60 = 1440, week -1, keep time 1,
        // work flag 0.
        enabled = jsonData.path("enable").asBoolean(false);
        int startTime = jsonData.path("start_t").asInt(0);
        int endTime = jsonData.path("end_t").asInt(24 * 60);
        // A BehaviorSubject replays its current value to each new subscriber, so both
        // subscriptions below run once immediately with the loaded range.
        timeRangeSelector = BehaviorSubject.createDefault(Pair.create(startTime, endTime));
        timeRangeSelector.hide().map(item -> {
            return DeviceValueFunctions.timeStruct(item.first) + " - " + DeviceValueFunctions.timeStruct(item.second);
        }).to(bindUntilDestroy()).subscribe(binding.textTime::setText);

        // 开始时间与结束时间相同时不允许保存
        timeRangeSelector.hide()
                .filter(item -> item.first != null && item.second != null)
                .map(item -> !item.first.equals(item.second))
                .to(bindUntilDestroy())
                .subscribe(binding.buttonSave::setEnabled);

        int week = jsonData.path("week").asInt(-1);
        weekSelector = BehaviorSubject.createDefault(week);
        weekSelector.hide().map(it -> {
            return DeviceValueFunctions.week(it);
        }).to(bindUntilDestroy()).subscribe(binding.textWeek::setText);

        int keepTime = jsonData.path("keep_t").asInt(DEFAULT_VALUE);
        keepTimeSelector = BehaviorSubject.createDefault(keepTime);
        keepTimeSelector.hide().map(it -> {
            return it + getString(R.string.unit_time_minute);
        }).to(bindUntilDestroy()).subscribe(binding.textKeepTime::setText);

        int workFlag = jsonData.path("work_flag").asInt(0);
        workFlagSelector = BehaviorSubject.createDefault(workFlag);
        workFlagSelector.hide().map(it -> {
            return (String) new HighOrderModeDetailListener(this, 1).apply(it);
        }).to(bindUntilDestroy()).subscribe(binding.textWorkFlag::setText);

        JsonNode ruleNode = jsonData.path("rule");
        ArrayList<JsonNode> ruleArrayList = new ArrayList<>();
        // path() returns a missing node rather than null when "rule" is absent; its size is 0, so
        // the list stays empty.
        if (ruleNode != null) {
            for (int i = 0; i < ruleNode.size(); i++) {
                ruleArrayList.add(ruleNode.path(i));
            }
        }
        actionAdapter.setNewData(ruleArrayList);

        // Without a navigation icon, the screen is left by the system back action or the cancel
        // and save buttons.
        getToolbar().setNavigationIcon(null);
    }

    /**
     * Each row shows a rule's condition in text_if and its action in text_action; the click and
     * long-click registrations let the activity's child listeners handle the two areas.
     */
    public final class ModeActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public ModeActionAdapter() {
            super(R.layout.view_recycler_item_high_order_mode_action, null);
        }

        @Override
        public final void convert(BaseViewHolder holder, JsonNode item) {
            holder.addOnClickListener(R.id.layout_if);
            holder.addOnClickListener(R.id.layout_action);
            holder.addOnLongClickListener(R.id.layout_if);
            holder.addOnLongClickListener(R.id.layout_action);

            // Absent "op" or "sw" read as 0, so a rule without a condition is shown as greater
            // than 0℃.
            int operation = item.path("op").asInt(0);
            int condition = item.path("sw").asInt(0);

            String operationDesc =  getString(R.string.common_unknown);
            // 2 is equal to, 0 greater than, 1 less than; any other value shows common_unknown.
            // With op 1 and sw 26, the text is the indoor-temperature label, less than, 26℃.
            if (operation == 2){
                operationDesc = getString(R.string.text_equal_to);
            } else if (operation == 0){
                operationDesc = getString(R.string.text_greater_than);
            }else if (operation == 1){
                operationDesc = getString(R.string.text_less_than);
            }

            holder.setText(R.id.text_if,
                    String.format(Locale.getDefault(), "%s %s %d℃", getString(R.string.label_status_indoor_temperature), operationDesc, condition));


            // An absent "k_close" reads as true, so such a rule is shown as power off.
            boolean isClose = item.path("k_close").asBoolean(true);
            String action = "";
            if (!isClose) {
                // With none of the four ac fields present, the rule is shown as power on restoring
                // the last configuration.
                if (item.has("ac_mode") || item.has("ac_fan") || item.has("ac_temp") || item.has("ac_bf")) {
                    String mode = "";
                    if (item.has("ac_mode")) {
                        // Values outside 0 to 4 leave mode empty.
                        int modeInt = item.path("ac_mode").asInt(0);
                        if (modeInt == 0) {
                            mode = getString(R.string.common_text_auto);
                        } else if (modeInt == 1) {
                            mode = getString(R.string.text_refrigeration);
                        } else if (modeInt == 2) {
                            mode = getString(R.string.text_dehumidification);
                        } else if (modeInt == 3) {
                            mode = getString(R.string.text_air_supply);
                        } else if (modeInt == 4) {
                            mode = getString(R.string.text_hot);
                        }
                    }
                    String temp = "";
                    if (item.has("ac_temp")) {
                        int ac_temp = item.path("ac_temp").asInt(0);
                        temp = String.format(Locale.getDefault(), "%d℃", ac_temp);
                    }
                    String fanSpeed = "";
                    if (item.has("ac_fan")) {
                        int fan = item.path("ac_fan").asInt(0);
                        // Only 0, 1, 3 and 5 have labels; other values, such as 2 or 4, leave the
                        // fan text empty.
                        if (fan == 0){
                            fanSpeed = getString(R.string.text_auto_wind);
                        } else if (fan == 1){
                            fanSpeed = getString(R.string.low_speed);
                        } else if (fan == 3){
                            fanSpeed = getString(R.string.intermediate_speed);
                        } else if (fan == 5){
                            fanSpeed = getString(R.string.text_high_speed);
                        }
                    }
                    String swingMode = "";
                    if (item.has("ac_bf")) {
                        int swing = item.path("ac_bf").asInt(0);
                        if (swing == 0) {
                            swingMode = getString(R.string.text_close);
                        } else if (swing == 1) {
                            swingMode = getString(R.string.text_up_and_down);
                        } else if (swing == 2) {
                            swingMode = getString(R.string.text_left_and_right);
                        }
                    }

                    // Empty parts leave extra spaces between words, and trim removes only those at
                    // the ends: ac_mode 1 and ac_temp 24 alone give power-on, refrigeration and
                    // 24℃ with no trailing spaces.
                    action = String.format("%s %s %s %s %s", getString(R.string.text_open_power), mode, temp, fanSpeed, swingMode).trim();
                } else {
                    action = String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                }
            } else {
                action = getString(R.string.text_close_power);
            }
            holder.setText(R.id.text_action, action.trim());
        }
    }
}
