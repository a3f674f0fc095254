/*
 * Edits one thermostat high-order mode entry, held as a JSON object, and hands the edited object
 * back to the screen that opened it. onCreate parses the "data" extra and loads "enable",
 * "start_t", "end_t", "week", "keep_t" and "work_flag" into fields and BehaviorSubjects, whose
 * emissions are mapped to the row texts. The "rule" array goes into ActionAdapter, which renders
 * each rule as an indoor-temperature condition plus an action. launchActionEditor opens a separate
 * editor for one rule through actionLauncher. saveResult checks the week and the rule count,
 * rebuilds the JSON from the subjects and adapter data, and returns it with the original index.
 * saveResult depends on the subjects and adapter that onCreate creates, so it must not run before
 * onCreate.
 */
package com.fenmedex.app.device.thermostat;

import app.binding.PanelListBinding;

import android.app.Activity;
import android.content.Context;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ToastHelper;
import app.device.base.AcSwingItem;
import app.device.base.DeviceOptionProvider;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;
import app.device.mapping.DeviceValueMapper;
import app.device.option.ActionPredicate;
import app.device.type.DeviceTypeRegistry;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.neutral.R;


import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.Optional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


import views.ViewFinder;

import ui.dialog.DetailAdapterListener;
import ui.dialog.DetailClickListener;
import ui.dialog.DetailDialogClickListener;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class ActivityDeviceThermostatHighOrderModeDetail extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Built in onCreate only after every required view has been found, so it is non-null once
     * onCreate returns normally.
     */
    public PanelListBinding binding;
    /**
     * ruleAdapter and adapter are assigned the same instance in onCreate; saveResult reads the
     * rule list through ruleAdapter.
     */
    public ActionAdapter ruleAdapter;
    public ActionAdapter adapter;
    /**
     * Both launchers are registered in the constructor because registerForActivityResult has to be
     * called before the activity reaches STARTED; registering later would throw.
     */
    public final ActivityResultLauncher actionLauncher;
    public final ActivityResultLauncher resultLauncher;
    /**
     * Read from "enable" in onCreate and written back as-is by saveResult; this class changes it
     * nowhere else.
     */
    public boolean enabled;
    /**
     * Holds a Pair of start and end values, defaulting to 0 and 24*60 = 1440 when the input lacks
     * them.
     */
    public BehaviorSubject timeRange;
    /**
     * Integer bit value for the days; -1 when the input has no "week", which saveResult rejects.
     */
    public BehaviorSubject week;
    public BehaviorSubject keepTime;
    public BehaviorSubject workFlag;
    /**
     * Position of this entry in the caller's list, or -1 when the intent has no "index"; it is
     * echoed back unchanged in the result.
     */
    public int actionIndex;
    /**
     * Starts false; when it is true, the back key asks before leaving instead of closing straight
     * away.
     */
    public boolean modified = false;

    public ActivityDeviceThermostatHighOrderModeDetail() {
        // Each launcher gets a DetailAdapterListener on this activity with its own tag, so the two
        // results are told apart by listener rather than by request code.
        resultLauncher = registerForActivityResult(new StartActivityForResult(), new DetailAdapterListener(this, 0));
        actionLauncher = registerForActivityResult(new StartActivityForResult(), new DetailAdapterListener(this, 1));
    }

    @Override
    public void onToolbarReady() {
        // The light-status-bar flag and a transparent status bar need API 23; older devices get a
        // half-transparent colour so white icons stay readable.
        if (Build.VERSION.SDK_INT >= 23) {
            //给原来的view 设置新的样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置statusBar为透明色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the status bar, which is otherwise drawn over when transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    public final void saveResult() {

        // Unboxes the subject's current value; the subject is created in onCreate with a non-null
        // default, so calling this earlier would fail with a NullPointerException.
        int week = (Integer) this.week.getValue();
        // Catches both the -1 default for a missing "week" and an explicit 0, i.e. no day chosen.
        if (week <= 0) {

            ToastHelper.showMessage(this, getString(R.string.msg_smart_week_no_set));
            return;
        }

        List<JsonNode> dataList = ruleAdapter.getData();

        // A mode with an empty rule list is refused rather than saved.
        if(dataList.size() < 1) {

            ToastHelper.showMessage(this, getString(R.string.text_data_not_configured));
            return;
        }

        ObjectNode root = JsonUtil.newObjectNode();
        ArrayNode arrayNode = JsonUtil.newArrayNode();
        // The adapter's nodes are added to the new array directly, in list order, so rule order on
        // screen is the order saved.
        for (JsonNode node : dataList) {

            arrayNode.add(node);
        }

        // ObjectNode keeps insertion order, so with week 3 and one rule the output reads
        // {"enable":…,"keep_t":1,"start_t":0,"end_t":1440,"work_flag":0,"week":3,"rule":[…]}.
        root.put("enable", enabled);
        root.put("keep_t", (Integer) keepTime.getValue());
        // The Pair holds the values set by onCreate or by later emissions; first is start, second
        // is end.
        Pair time = (Pair) timeRange.getValue();
        root.put("start_t", (Integer) time.first);
        root.put("end_t", (Integer) time.second);
        root.put("work_flag", (Integer) workFlag.getValue());
        root.put("week", week);
        root.set("rule", arrayNode);

        Intent intent = new Intent();
        intent.putExtra("data", root.toString());
        // The caller matches the returned entry by this index; -1 comes back when none was
        // supplied.
        intent.putExtra("index", actionIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void launchActionEditor(int index, JsonNode data) {

        Intent intent = new Intent();

        // The caller may name a different editor activity through this extra; anything that is not
        // a Class, including null, falls back to the default editor.
        Serializable tmp = getIntent().getSerializableExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS");
        if (tmp instanceof Class) {
            intent.setClass(this, (Class<?>) tmp);
        } else {
            intent.setClass(this, ActivityDeviceHighOrderModeSetAction.class);
        }

        // index and data let the editor's result be matched back to the rule row it came from.
        intent.putExtra("index", index);
        intent.putExtra("data", data.toString());

        // Temperature limits are passed straight through from this activity's own intent, so -1
        // reaches the editor when the caller omitted them.
        intent.putExtra("temp_min", getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", getIntent().getIntExtra("temp_max", -1));

        intent.putExtra("device", device);

        // The editor's result arrives at the DetailAdapterListener registered with tag 1 in the
        // constructor.
        actionLauncher.launch(intent);
    }


    @Override
    public void onBackPressed() {

        // Unsaved edits trigger a yes/no dialog; each button gets its own
        // DetailDialogClickListener tag, and neither button calls super here.
        if (modified) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new DetailDialogClickListener(this, 0));
            builder.setPositiveButton(getString(R.string.text_yes), new DetailDialogClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent so the layout's root can become the content view below.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_high_order_mode_detail, null, false);
        // Id of the view looked up last, reported when it is missing
        int missingId = R.id.button_add;
        ImageButton buttonAdd = (ImageButton) ViewFinder.findById(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewFinder.findById(view, R.id.button_cancel);
            if (buttonCancel != null) {
                missingId = R.id.button_save;
                Button buttonSave = (Button) ViewFinder.findById(view, R.id.button_save);
                if (buttonSave != null) {
                    missingId = R.id.layout_keep_time;
                    LinearLayout layoutKeepTime = (LinearLayout) ViewFinder.findById(view, R.id.layout_keep_time);
                    if (layoutKeepTime != null) {
                        missingId = R.id.layout_time;
                        LinearLayout layoutTime = (LinearLayout) ViewFinder.findById(view, R.id.layout_time);
                        if (layoutTime != null) {
                            missingId = R.id.layout_week;
                            LinearLayout layoutWeek = (LinearLayout) ViewFinder.findById(view, R.id.layout_week);
                            if (layoutWeek != null) {
                                missingId = R.id.layout_work_flag;
                                LinearLayout layoutWorkFlag = (LinearLayout) ViewFinder.findById(view, R.id.layout_work_flag);
                                if (layoutWorkFlag != null) {
                                    missingId = R.id.recycler;
                                    RecyclerView recycler = (RecyclerView) ViewFinder.findById(view, R.id.recycler);
                                    if (recycler != null) {
                                        missingId = R.id.text_keep_time;
                                        TextView textKeepTime = (TextView) ViewFinder.findById(view, R.id.text_keep_time);
                                        if (textKeepTime != null) {
                                            missingId = R.id.text_time;
                                            TextView textTime = (TextView) ViewFinder.findById(view, R.id.text_time);
                                            if (textTime != null) {
                                                missingId = R.id.text_week;
                                                TextView textWeek = (TextView) ViewFinder.findById(view, R.id.text_week);
                                                if (textWeek != null) {
                                                    missingId = R.id.text_work_flag;
                                                    TextView textWorkFlag = (TextView) ViewFinder.findById(view, R.id.text_work_flag);
                                                    if (textWorkFlag != null) {
                                                        missingId = R.id.toolbar;
                                                        // The toolbar is only checked for presence; it is
                                                        // not stored in the binding.
                                                        if ((MaterialToolbar) ViewFinder.findById(view, R.id.toolbar) != null) {
                                                            // The layout's root element must be a LinearLayout,
                                                            // or this cast throws.
                                                            LinearLayout root = (LinearLayout) view;
                                                            binding = new PanelListBinding(root, buttonAdd, buttonCancel, buttonSave, layoutKeepTime,
                                                                    layoutTime, layoutWeek, layoutWorkFlag, recycler, textKeepTime, textTime,
                                                                    textWeek, textWorkFlag, 1);
                                                            setContentView(root);

                                                            // Each control gets a DetailClickListener on this
                                                            // activity with a distinct tag from 0 to 6; the tag
                                                            // is what distinguishes cancel, save, add and the
                                                            // four setting rows.
                                                            binding.buttonCancel.setOnClickListener(new DetailClickListener(this, 0));
                                                            binding.buttonSave.setOnClickListener(new DetailClickListener(this, 1));
                                                            binding.buttonAdd.setOnClickListener(new DetailClickListener(this, 2));
                                                            binding.layoutTime.setOnClickListener(new DetailClickListener(this, 3));
                                                            binding.layoutWeek.setOnClickListener(new DetailClickListener(this, 4));
                                                            binding.layoutKeepTime.setOnClickListener(new DetailClickListener(this, 5));
                                                            binding.layoutWorkFlag.setOnClickListener(new DetailClickListener(this, 6));

                                                            binding.recycler.setLayoutManager(new LinearLayoutManager(binding.recycler.getContext(), LinearLayoutManager.VERTICAL, false));
                                                            ruleAdapter = new ActionAdapter(this);
                                                            adapter = ruleAdapter;
                                                            // Picks the option source for the device's type; it
                                                            // must be set before rows render, because convert
                                                            // reads modes, speeds and swing angles from it. It
                                                            // relies on device having been set by the superclass
                                                            // onCreate.
                                                            ruleAdapter.ruleSource = DeviceTypeRegistry.forType(device.type).create(device);
                                                            ruleAdapter.bindToRecyclerView(binding.recycler);

                                                            // These child listeners receive the clicks and long
                                                            // clicks that convert registers on layout_if and
                                                            // layout_action in each row.
                                                            ruleAdapter.setOnItemChildLongClickListener(new DetailAdapterListener(this, 2));
                                                            // 动作编辑点击事件
                                                            ruleAdapter.setOnItemChildClickListener(new DetailAdapterListener(this, 5));

                                                            // 获取intent信息
                                                            Intent intent = getIntent();
                                                            actionIndex = intent.getIntExtra("index", -1);
                                                            String dataStr = intent.getStringExtra("data");
                                                            // A missing, empty or unparsable "data" leaves a
                                                            // null node, whose path lookups are all missing, so
                                                            // every setting below takes its default.
                                                            JsonNode data = JsonUtil.nullNode();
                                                            if (!TextUtils.isEmpty(dataStr)) {
                                                                try {
                                                                    data = JsonUtil.parse(dataStr);
                                                                } catch (JsonProcessingException e) {
                                                                    e.printStackTrace();
                                                                    data = JsonUtil.nullNode();
                                                                }
                                                            }

                                                            // 加载规则
                                                            enabled = data.path("enable").asBoolean(false);

                                                            int startTime = data.path("start_t").asInt(0);
                                                            // Without "end_t" the range ends at 24*60 = 1440, so
                                                            // a fresh entry spans 0 to 1440.
                                                            int endTime = data.path("end_t").asInt(24 * 60);

                                                            Pair pair = Pair.create(startTime, endTime);

                                                            // createDefault makes each new subscriber receive
                                                            // the current pair at once, so the time text is
                                                            // filled before any user change.
                                                            timeRange = BehaviorSubject.createDefault(pair);
                                                            Observable timeRangeUpdates = timeRange.hide();
                                                            Observable timeRangeText = timeRangeUpdates.map(new DeviceValueMapper(2));
                                                            bindUntilDestroy().apply(timeRangeText)
                                                                    .subscribe(new DetailAdapterListener(this, 2));

                                                            // A second subscription to the same subject; every
                                                            // pair passes through both pipelines, this one
                                                            // through an extra filter stage first.
                                                            Observable timeRangeChanges = timeRange.hide();
                                                            Observable timeRangeStage = timeRangeChanges.filter(new DetailAdapterListener(this, 6));
                                                            var timeRangeResult = timeRangeStage.map(new DeviceValueMapper(3));
                                                            bindUntilDestroy().apply(timeRangeResult)
                                                                    .subscribe(new DetailAdapterListener(this, 3));

                                                            // 加载星期
                                                            Integer wk = data.path("week").asInt(-1);
                                                            week = BehaviorSubject.createDefault(wk);
                                                            Observable weekUpdates = week.hide();
                                                            // Week values pass a filter before being mapped to
                                                            // text, so some values may never update the week
                                                            // label.
                                                            Observable weekStage = weekUpdates.filter(new DeviceValueMapper(4));
                                                            var weekText = weekStage.map(new DeviceValueMapper(5));
                                                            bindUntilDestroy().apply(weekText)
                                                                    .subscribe(new DetailAdapterListener(this, 4));

                                                            // A missing "keep_t" becomes 1; a missing
                                                            // "work_flag" below becomes 0.
                                                            Integer keep = data.path("keep_t").asInt(1);
                                                            keepTime = BehaviorSubject.createDefault(keep);
                                                            Observable keepTimeUpdates = keepTime.hide();
                                                            Observable keepTimeText = keepTimeUpdates.map(new DetailAdapterListener(this, 3));
                                                            bindUntilDestroy().apply(keepTimeText)
                                                                    .subscribe(new DetailAdapterListener(this, 0));

                                                            Integer flag = data.path("work_flag").asInt(0);
                                                            workFlag = BehaviorSubject.createDefault(flag);
                                                            Observable workFlagUpdates = workFlag.hide();
                                                            Observable workFlagText = workFlagUpdates.map(new DetailAdapterListener(this, 4));
                                                            bindUntilDestroy().apply(workFlagText)
                                                                    .subscribe(new DetailAdapterListener(this, 1));

                                                            // path never returns null; when "rule" is absent the
                                                            // missing node has size 0, so the adapter receives
                                                            // an empty list.
                                                            JsonNode actionArrayNode = data.path("rule");

                                                            if (actionArrayNode != null) {
                                                                ArrayList<JsonNode> actionArrayList = new ArrayList<>();
                                                                for (int i = 0; i < actionArrayNode.size(); i++) {
                                                                    actionArrayList.add(actionArrayNode.path(i));
                                                                }
                                                                ruleAdapter.setNewData(actionArrayList);
                                                            }
                                                            // Removes the navigation arrow, leaving cancel, save
                                                            // and the system back key as the ways out.
                                                            getToolbar().setNavigationIcon(null);
                                                            // Returning here skips the throw that is reached
                                                            // only when a required view was absent.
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
        // Reports the resource name of the first view that was not found in the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    /**
     * Renders each rule JSON object as one row showing an "if" text and an "action" text.
     */
    public final class ActionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final Context context;
        /**
         * Assigned by onCreate before the adapter is bound; convert fails if it is still null when
         * a row with a mode, fan or swing key is drawn.
         */
        public DeviceOptionProvider ruleSource;

        public ActionAdapter(Context context) {
            // Starts with no data; onCreate supplies the list through setNewData.
            super(R.layout.view_recycler_item_high_order_mode_action, null);
            this.context = context;
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {

            // Registering both the click and long click on both halves lets the activity's
            // listeners edit or act on a rule from either area.
            helper.addOnClickListener(R.id.layout_if);
            helper.addOnClickListener(R.id.layout_action);

            helper.addOnLongClickListener(R.id.layout_if);
            helper.addOnLongClickListener(R.id.layout_action);

            // "op" selects the comparison (0 greater, 1 less, 2 equal, anything else unknown) and
            // "sw" is the threshold, both defaulting to 0.
            int sensor = item.path("op").asInt(0);
            int temp = item.path("sw").asInt(0);

            Context activity = ActivityDeviceThermostatHighOrderModeDetail.this;
            String tempYes = activity.getString(R.string.common_unknown);
            if (sensor == 2) {
                tempYes = activity.getString(R.string.text_equal_to);
            } else if (sensor == 0) {
                tempYes = activity.getString(R.string.text_greater_than);
            } else if (sensor == 1) {
                tempYes = activity.getString(R.string.text_less_than);
            }

            // For example op 1 and sw 26 give "<indoor temperature label> <less than> 26℃".
            helper.setText(R.id.text_if, String.format(Locale.getDefault(), "%s %s %d℃", activity.getString(R.string.label_status_indoor_temperature), tempYes, temp));

            // A rule without "k_close" counts as a power-off rule.
            boolean p = item.path("k_close").asBoolean(true);
            String action = "";
            if (!p) {

                // Any one ac_* key makes the action a list of explicit settings; with none,
                // power-on restores the last configuration instead.
                boolean state = item.has("ac_mode") || item.has("ac_fan") || item.has("ac_bf") || item.has("ac_temp") || item.has("ac_temp_s");
                String task2 = activity.getString(R.string.text_open_power);
                if (state) {

                    int workMode = item.path("ac_mode").asInt(0);
                    String task = "";
                    ModeOption workMode1 = null;
                    if (item.has("ac_mode")) {
                        // The first mode whose ActionPredicate test with ac_mode passes supplies
                        // the label; no match leaves the mode text empty and workMode1 null.
                        workMode1 = (ModeOption) ((List) CommonUtils.orElseEmptyList(ruleSource.getModes(context))).stream().filter(new ActionPredicate(workMode, 12)).findFirst().orElse(null);

                        if (workMode1 != null) {
                            task = workMode1.label;
                        }
                    }

                    String task1 = "";
                    // The text form "ac_temp_s" wins over the integer "ac_temp" when both are
                    // present; either one defaults to 16.
                    if (item.has("ac_temp_s")) {
                        task1 = String.format("%s℃", item.path("ac_temp_s").asText("16"));
                    } else if (item.has("ac_temp")) {
                        int temp1 = item.path("ac_temp").asInt(16);
                        task1 = String.format(Locale.getDefault(), "%d℃", temp1);
                    }

                    String task3 = "";
                    if (item.has("ac_fan")) {

                        int fnum = item.path("ac_fan").asInt(0);
                        // Fan speeds are looked up for the mode found above, which is null when
                        // "ac_mode" is absent or matched nothing.
                        Optional op = ((List) CommonUtils.orElseEmptyList(ruleSource.getSpeeds(context, workMode1))).stream().filter(new ActionPredicate(fnum, 13)).findFirst();
                        if (op.isPresent()) {
                            task3 = ((SpeedOption) op.get()).label;
                        }
                    }

                    String task4 = "";
                    if (item.has("ac_bf")) {

                        int bf = item.path("ac_bf").asInt();
                        Optional op = CommonUtils.orElseEmptyList(ruleSource.getSwingAngles(context)).stream().filter(new ActionPredicate(bf, 14)).findFirst();
                        if (op.isPresent()) {

                            task4 = ((AcSwingItem) op.get()).label;
                        }
                    }

                    // Empty parts leave inner double spaces and only the ends are trimmed; mode
                    // "Cool" and temperature 24 alone give "<power on> Cool 24℃".
                    action = String.format("%s %s %s %s %s", task2, task, task1, task3, task4).trim();
                } else {

                    action = String.format("%s(%s)", task2, activity.getString(R.string.text_restore_last_configuration));
                }
            } else {

                // With k_close true or missing, the action is power off and no ac_* keys are read.
                action = activity.getString(R.string.text_close_power);
            }
            helper.setText(R.id.text_action, action.trim());
        }
    }
}
