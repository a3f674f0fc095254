/*
 * Lists a thermostat's advanced mode entries and saves them back to the device. onCreate requests
 * the advce_conf array with DeviceApi.getFromService. ThermostatModeAdapter renders each entry as
 * a row, and its nested ConditionAdapter spells out the entry's rules using option lists for the
 * device's type. selectedMode carries the value saved as no_conf_act, and saveConfig posts it
 * together with the adapter's entries through setDeviceParam. openDetail launches the detail
 * screen, whose result arrives at the ModeListItemHandler registered in the constructor. device,
 * adapter and selectedMode are set only in onCreate, so both methods need it to have run.
 */
package com.fenmedex.app.device.thermostat;

import app.binding.ToolbarListBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.api.DeviceApi;

import app.device.base.AcSwingItem;
import app.device.base.DeviceOptionProvider;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import app.device.WeekdayText;

import ui.dialog.ModeAddClickListener;
import ui.dialog.ModeDataConsumer;
import ui.dialog.ModeListItemHandler;



import app.boiler.linkage.DeviceCallbacks;

import app.scene.listener.CheckedChangeListener;


import app.device.option.ActionPredicate;


import app.device.type.DeviceTypeRegistry;

import app.ui.CommonUtils;

import app.util.JsonUtil;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.ListHeaderBinding;

public class ActivityDeviceThermostatHighOrderMode extends BaseActivity {

    /**
     * Header row inflated in onCreate; its clicks go to a ModeAddClickListener separate from the
     * one on the add button.
     */
    public ListHeaderBinding headerBinding;

    /**
     * Created in onCreate with 0; saveConfig unboxes its value as an Integer, so only Integers may
     * be pushed into it.
     */
    public BehaviorSubject selectedMode;

    public ToolbarListBinding binding;

    /**
     * Read from the "device" extra in onCreate; its deviceId keys the load and save requests, and
     * its type picks the option provider for rule labels.
     */
    public Device device;

    public ThermostatModeAdapter adapter;

    public static final int INITIAL_STATE = 0;

    /**
     * Registered in the constructor because the Activity Result API requires registration before
     * the activity is started; results go to a ModeListItemHandler.
     */
    public final ActivityResultLauncher detailLauncher;

    public ActivityDeviceThermostatHighOrderMode() {
        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ModeListItemHandler(this));
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 添加沉浸标记
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Only 0 and 1 have their own text; for example, 1 gives text_device_hold_state and 5 gives
     * common_unknown.
     */
    public final String describeMode(int mode) {
        String text;
        if (mode == 0) {
            text = getString(R.string.text_device_shutdown);
        } else if (mode == 1) {
            text = getString(R.string.text_device_hold_state);
        } else {
            text = getString(R.string.common_unknown);
        }
        return text;
    }

    /**
     * 打开详情界面
     *
     * @param position 条目位置
     */
    public final void openDetail(int position) {
        // position indexes adapter data without the header; -1 skips the data extra, since there
        // is no entry to look up.
        Intent intent = new Intent(this, ActivityDeviceThermostatHighOrderModeDetail.class);
        intent.putExtra("index", position);
        intent.putExtra("device", device);
        intent.putExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS", getIntent().getSerializableExtra("INTENT_KEY_HIGH_ORDER_ACTION_CLASS"));
        if (position != -1) {
            // The entry travels as its JSON text, not as a node.
            intent.putExtra("data", adapter.getData().get(position).toString());
        }
        // Temperature limits are forwarded from this activity's own intent, as -1 when absent.
        intent.putExtra("temp_min", getIntent().getIntExtra("temp_min", -1));
        intent.putExtra("temp_max", getIntent().getIntExtra("temp_max", -1));
        detailLauncher.launch(intent);
    }

    /**
     * 保存数据
     */
    public final void saveConfig() {
        // 构建高级模板配置数据
        List<JsonNode> modes = adapter.getData();
        // Copies the entries into a new array node in list order, so the payload follows the order
        // the list shows.
        ArrayNode jsonNodes = JsonUtil.newArrayNode();
        for (final JsonNode p : modes) {
            jsonNodes.add(p);
        }
        String uid = device.deviceId;
        String key = device.remark;
        // selectedMode exists only after onCreate, so saveConfig must run after it.
        int noConfAct = (Integer) selectedMode.getValue();
        // Payload shape, for example {"advce_conf":[{...},{...}],"no_conf_act":0}, sent with
        // deviceId and remark as the other two arguments.
        ObjectNode jsonData = JsonUtil.newObjectNode();
        jsonData.set("advce_conf", jsonNodes);
        jsonData.put("no_conf_act", noConfAct);
        Single request = DeviceApi.setDeviceParam(uid, key, jsonData);
        bindUntilDestroy().apply(request).subscribe(new DeviceCallbacks(7), new ModeDataConsumer(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_high_order_mode, null, false);
        // id tracks the view being looked up so the exception below names the missing one; the
        // toolbar is only checked for presence and is not kept in the binding.
        int id = R.id.button_add;
        ImageButton buttonAdd = (ImageButton) ViewFinder.find(view, R.id.button_add);
        if (buttonAdd != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
            if (recyclerView != null) {
                id = R.id.toolbar;
                if ((MaterialToolbar) ViewFinder.find(view, R.id.toolbar) != null) {
                    LinearLayout root = (LinearLayout) view;
                    binding = new ToolbarListBinding(root, buttonAdd, recyclerView, 1);
                    setContentView(root);

                    binding.buttonAdd.setOnClickListener(new ModeAddClickListener(this, INITIAL_STATE));

                    // device is read here, before the adapter and the load request below, which
                    // both use it.
                    device = getIntent().getParcelableExtra("device");

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

                    // The header is added before bindToRecyclerView, so entry rows sit after it
                    // and convert subtracts getHeaderLayoutCount to get data indexes.
                    adapter = new ThermostatModeAdapter();
                    headerBinding = ListHeaderBinding.inflate(LayoutInflater.from(this));
                    headerBinding.getRoot().setOnClickListener(new ModeAddClickListener(this, 1));
                    adapter.addHeaderView(headerBinding.getRoot());
                    adapter.bindToRecyclerView(binding.recyclerView);
                    adapter.setOnItemClickListener(new ModeListItemHandler(this));
                    adapter.setOnItemLongClickListener(new ModeListItemHandler(this));

                    // Created before the subscription below, which gets the default 0 right away
                    // and maps it through ModeListItemHandler before ModeDataConsumer with 0 sees
                    // it.
                    selectedMode = BehaviorSubject.createDefault(INITIAL_STATE);

                    bindUntilDestroy().apply(selectedMode.hide().map(new ModeListItemHandler(this)))
                            .subscribe(new ModeDataConsumer(this, 0));

                    // 初始化数据
                    ObjectNode params = JsonUtil.newObjectNode();
                    params.set("advce_conf", JsonUtil.newArrayNode());
                    Single call = DeviceApi.getFromService(device.deviceId, params);
                    // doOnSubscribe runs ModeDataConsumer with 1 as the request is subscribed;
                    // doFinally runs ModeListItemHandler once it ends by success, error or
                    // disposal.
                    Single request = call.doOnSubscribe(new ModeDataConsumer(this, 1));
                    Single mappedRequest = request.doFinally(new ModeListItemHandler(this));
                    bindUntilDestroy().apply(mappedRequest)
                            .subscribe(new ModeDataConsumer(this, 2), new ModeDataConsumer(this, 3));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Renders one advanced mode entry per row: switch, work flag, time window, keep time, weekdays
     * and a nested list of its rules.
     */
    public final class ThermostatModeAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final ActivityDeviceThermostatHighOrderMode owner = ActivityDeviceThermostatHighOrderMode.this;

        public ThermostatModeAdapter() {
            super(R.layout.view_recycler_item_infrared_high_order_mode, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode config) {
            // 值渲染
            SwitchCompat switchCompat = helper.getView(R.id.switch_compat);

            // Subtracting the header count turns the row's adapter position into a data index;
            // with one header, position 3 becomes index 2.
            int index = helper.getBindingAdapterPosition() - getHeaderLayoutCount();
            helper.setOnCheckedChangeListener(R.id.switch_compat, new CheckedChangeListener(this, switchCompat, index, 3));

            // A missing enable leaves the switch off.
            boolean enable = config.path("enable").asBoolean(false);
            helper.setChecked(R.id.switch_compat, enable);

            int workFlag = config.path("work_flag").asInt(0);
            // work_flag 0 shows the always-work text; every other value shows the
            // power-on-is-valid text.
            helper.setText(R.id.text_work_flag, getString(workFlag == 0 ? R.string.text_always_work : R.string.text_power_on_is_valid));

            int startTime = config.path("start_t").asInt(0);
            int endTime = config.path("end_t").asInt(0);
            // start_t and end_t are read as minute counts and split into hours and minutes; for
            // example, 510 and 1080 give "08:30~18:00".
            helper.setText(R.id.text_time, String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                    startTime / 60, startTime % 60, endTime / 60, endTime % 60));

            int keepMinute = config.path("keep_t").asInt(0);
            // Counts below 2 pick the plural form for 1, so 0 and 1 share it, while the number
            // shown stays keepMinute.
            helper.setText(R.id.text_keep_time, getResources().getQuantityString(R.plurals.text_min_execution_time, keepMinute < 2 ? 1 : keepMinute, keepMinute));

            // week is a bit mask where bit i sets workDay[i]; for example, 5 (binary 101) marks
            // days 0 and 2.
            int week = config.path("week").asInt(0);
            boolean[] workDay = new boolean[7];
            for (int i = 0; i < 7; i++) {
                if ((week >> i & 1) == 1) {
                    workDay[i] = true;
                } else {
                    workDay[i] = false;
                }
            }
            helper.setText(R.id.text_week, WeekdayText.describeDays(workDay));

            // A missing rule gives a node of size 0, leaving the list empty.
            JsonNode actions = config.path("rule");
            List<JsonNode> actions_item = new ArrayList<>();
            if (actions != null) {
                for (int i = INITIAL_STATE; i < actions.size(); i++) {
                    actions_item.add(actions.path(i));
                }
            }
            RecyclerView recyclerView = helper.getView(R.id.recycler_view_action);
            // A new layout manager and condition adapter are built on every bind of a row.
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            // The provider from DeviceTypeRegistry for the device's type supplies the mode, fan
            // and swing options used for labels, and it must be set before the rows bind.
            ConditionAdapter conditionAdapter = new ConditionAdapter(ActivityDeviceThermostatHighOrderMode.this);
            // 设置设备解析器
            conditionAdapter.config = DeviceTypeRegistry.forType(device.type).getDeviceInfo(device);
            conditionAdapter.bindToRecyclerView(recyclerView);
            conditionAdapter.setNewData(actions_item);
            // suppressLayout(true) blocks scrolling of the nested list and defers its layout
            // requests, so it stays fixed inside the row.
            recyclerView.suppressLayout(true);
        }
    }

    /**
     * Renders one rule: a condition line comparing indoor temperature with sw, and an action line
     * built from k_close and the ac_ fields.
     */
    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        /**
         * Set by the outer adapter before binding; convert uses it when ac_mode, ac_fan or ac_bf
         * is present.
         */
        public DeviceOptionProvider config;

        public final Context activity;

        public ConditionAdapter(ActivityDeviceThermostatHighOrderMode activity) {
            super(R.layout.view_recycler_item_high_order_mode_condition, null);
            this.activity = activity;
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode config) {
            // op 2 gives equal, 0 greater, 1 less and anything else unknown; for example, op 0
            // with sw 26 reads "<indoor temperature> <greater than> 26℃".
            int op = config.path("op").asInt(0);
            int sw = config.path("sw").asInt(0);
            String textRule = getString(R.string.common_unknown);
            if (op == 2) {
                textRule = getString(R.string.text_equal_to);
            } else if (op == 0) {
                textRule = getString(R.string.text_greater_than);
            } else if (op == 1) {
                textRule = getString(R.string.text_less_than);
            }
            String condition = String.format(Locale.getDefault(), "%s %s %d℃", getString(R.string.label_status_indoor_temperature), textRule, sw);
            helper.setText(R.id.text_if, condition);
            String action = "";
            // A missing k_close counts as true, so such a rule shows the close-power text.
            boolean isCloseAction = config.path("k_close").asBoolean(true);
            if (!isCloseAction) {
                boolean hasParams = config.has("ac_mode")
                        || config.has("ac_fan")
                        || config.has("ac_bf")
                        || config.has("ac_temp")
                        || config.has("ac_temp_s");
                // With none of the five ac_ keys, the action reads open power plus restore last
                // configuration.
                if (!hasParams) {
                    action = String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                } else {
                    String textMode = "";
                    ModeOption acMode = null;
                    if (config.has("ac_mode")) {
                        int value = config.path("ac_mode").asInt(0);
                        // The first mode option ActionPredicate accepts becomes acMode; with no
                        // match, textMode stays empty and acMode stays null for the fan lookup.
                        List<ModeOption> modeOptions = CommonUtils.orElseEmptyList(this.config.getModes(activity));
                        Optional<ModeOption> mode = modeOptions.stream().filter(new ActionPredicate(value, 9)).findFirst();
                        if (mode.isPresent()) {
                            acMode = mode.get();
                            textMode = acMode.label;
                        }
                    }
                    String textTemp = "";
                    // ac_temp_s wins over ac_temp and is shown as stored text, so "26.5" gives
                    // "26.5℃"; ac_temp falls back to 16 when not numeric.
                    if (config.has("ac_temp_s")) {
                        String temp = config.path("ac_temp_s").asText("16");
                        textTemp = String.format("%s℃", temp);
                    } else if (config.has("ac_temp")) {
                        int temp = config.path("ac_temp").asInt(16);
                        textTemp = String.format(Locale.getDefault(), "%d℃", temp);
                    }
                    String textSpeed = "";
                    if (config.has("ac_fan")) {
                        int value = config.path("ac_fan").asInt(0);
                        // Fan options depend on the acMode found above, so the mode lookup must
                        // come first.
                        List<SpeedOption> fanOptions = CommonUtils.orElseEmptyList(this.config.getSpeeds(activity, acMode));
                        Optional<SpeedOption> fan = fanOptions.stream().filter(new ActionPredicate(value, 10)).findFirst();
                        if (fan.isPresent()) {
                            SpeedOption speedOption = fan.get();
                            textSpeed = speedOption.label;
                        }
                    }
                    String textSweep = "";
                    if (config.has("ac_bf")) {
                        int value = config.path("ac_bf").asInt(0);
                        List<AcSwingItem> swingOptions = CommonUtils.orElseEmptyList(this.config.getSwingAngles(activity));
                        Optional<AcSwingItem> swing = swingOptions.stream().filter(new ActionPredicate(value, 11)).findFirst();
                        if (swing.isPresent()) {
                            AcSwingItem acSwingItem = swing.get();
                            textSweep = acSwingItem.label;
                        }
                    }
                    // Empty parts leave double spaces inside the text, and trim removes only the
                    // ends: with only ac_temp 24 the result is "<open power>  24℃".
                    action = String.format("%s %s %s %s %s", getString(R.string.text_open_power), textMode, textTemp, textSpeed, textSweep);
                }
            } else {
                action = getString(R.string.text_close_power);
            }
            helper.setText(R.id.text_action, action.trim());
        }
    }
}
