/*
 * Shows and edits the list of scheduled temperature rules for one infrared air-conditioner device,
 * kept as raw Jackson JsonNode items. onCreate builds the screen, loads the rules through
 * DeviceApi.getFromService and watches the modeState subject. Each rule is drawn by
 * ScheduleAdapter, which puts a nested ConditionAdapter list in every row for that rule's
 * temperature conditions and actions. Edited or new rules come back through onActivityResult with
 * request code 0xA1; they replace or extend the list, and saveConfig then uploads the whole list
 * together with the current modeState value.
 */
package com.fenmedex.app.device.infrared.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;

import app.binding.ToolbarListBinding;


import app.device.ui.DeviceValueCallback;

import app.scene.listener.CheckedChangeListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;



import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.JsonUtil;

import app.infrared.listeners.ModeAddOrEditClickListener;
import app.infrared.listeners.ModeDataConsumer;
import app.infrared.listeners.ModeListListener;



import views.ViewFinder;

import app.device.WeekdayText;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import app.binding.ListHeaderBinding;

public class ActivityDeviceInfraredHighOrderMode extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Built by hand in onCreate once every required view has been found; it is null until then.
     */
    public ToolbarListBinding binding;
    public ListHeaderBinding headerBinding;
    /**
     * Read from the launching intent's "device" extra; its deviceId is used for both the load and
     * the save requests.
     */
    public Device device;
    public ScheduleAdapter scheduleAdapter;
    /**
     * Created in onCreate with the default 0; saveConfig casts its current value to Integer and
     * sends it as "no_conf_act", so only Integer values may be pushed into it.
     */
    public BehaviorSubject modeState;

    /**
     * Binds one schedule rule per row: enable switch, work flag, time window, minimum run time,
     * weekdays and a nested list of condition/action entries taken from "rule".
     */
    public final class ScheduleAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final ActivityDeviceInfraredHighOrderMode owner = ActivityDeviceInfraredHighOrderMode.this;

        public ScheduleAdapter() {
            super(R.layout.view_recycler_item_infrared_high_order_mode, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            SwitchCompat enable = helper.getView(R.id.switch_compat);

            // The header view takes adapter position 0, so subtracting the header count gives the
            // index into the data list; e.g. adapter position 3 with one header is data index 2.
            int currentPosition = helper.getAdapterPosition() - getHeaderLayoutCount();

            // The listener receives this adapter, the switch, the data index and the code 2, and
            // it is attached before setChecked runs below.
            helper.setOnCheckedChangeListener(R.id.switch_compat, new CheckedChangeListener(this, enable, currentPosition, 2));
            helper.setChecked(R.id.switch_compat, item.path("enable").asBoolean(false));

            // Times are minutes from midnight; e.g. start_t 510 and end_t 1080 format as
            // 08:30~18:00.
            int startTime = item.path("start_t").asInt(0);
            int endTime = item.path("end_t").asInt(0);

            int timeFlag = item.path("work_flag").asInt(0);

            @StringRes int timeFlagStringId;
            // Only 0 selects the always-work text; any other work_flag value, including unexpected
            // ones, shows the power-on text.
            if (timeFlag == 0) {
                //ALWAYS_WORK
                timeFlagStringId = R.string.text_always_work;
            } else {
                // POWER_ON_WORK
                timeFlagStringId = R.string.text_power_on_is_valid;
            }

            helper.setText(R.id.text_work_flag, getString(timeFlagStringId));

            // 格式化时间
            String conditionTime = String.format(Locale.getDefault(),
                    "%02d:%02d~%02d:%02d",
                    startTime / 60,
                    startTime % 60,
                    endTime / 60,
                    endTime % 60);

            helper.setText(R.id.text_time, conditionTime);

            int minimumTime = item.path("keep_t").asInt(0);

            // Quantity values below 2 are clamped to 1 to select the plural form, but the real
            // count is still formatted; e.g. keep_t 0 uses the singular form with 0.
            String minimumTimeString = getResources().getQuantityString(R.plurals.text_min_execution_time,
                    minimumTime < 2 ? 1 : minimumTime,
                    minimumTime);

            helper.setText(R.id.text_keep_time, minimumTimeString);

            // Each of the lowest seven bits marks one weekday
            int week = item.path("week").asInt(0);
            // Example: week 5 (binary 101) sets days[0] and days[2] and leaves the other five
            // false; bits above the seventh are ignored.
            boolean[] days = new boolean[7];
            for (int i = 0; i < 7; i++) {
                if (((week >> i) & 1) == 0) {
                    days[i] = false;
                } else {
                    days[i] = true;
                }
            }

            helper.setText(R.id.text_week, WeekdayText.describeDays(days));

            // path never returns null; a missing "rule" key yields a node of size 0, so
            // conditionList ends up empty.
            JsonNode actionArray = item.path("rule");

            List<JsonNode> conditionList = new ArrayList<>();

            if (actionArray != null) {
                for (int i = 0; i < actionArray.size(); i++) {
                    conditionList.add(actionArray.path(i));
                }
            }

            RecyclerView actionRecyclerView = helper.getView(R.id.recycler_view_action);
            actionRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
            // A fresh ConditionAdapter and layout manager are created on every bind, so a recycled
            // row never keeps the previous rule's entries.
            ConditionAdapter conditionAdapter = new ConditionAdapter();
            conditionAdapter.bindToRecyclerView(actionRecyclerView);
            conditionAdapter.setNewData(conditionList);

            // Layout and scroll calls on the inner list are suppressed only after its data has
            // been set.
            actionRecyclerView.suppressLayout(true);
        }
    }

    /**
     * Renders one rule entry as an "if" line (indoor temperature compared against sw) and an
     * action line.
     */
    public final class ConditionAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public ConditionAdapter() {
            super(R.layout.view_recycler_item_high_order_mode_condition, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            int sw = item.path("sw").asInt(0);
            int op = item.path("op").asInt(0);
            // GreaterThan = 0 & LessThan = 1 & EqualTo = 2
            String temper = getString(R.string.common_unknown);

            // An op outside 0 to 2 keeps the unknown label.
            if (op == 0) {
                temper = getString(R.string.text_greater_than);
            }

            if (op == 1) {
                temper = getString(R.string.text_less_than);
            }

            if (op == 2) {
                temper = getString(R.string.text_equal_to);
            }

            //格式化条件
            String conditionString = String.format(Locale.getDefault(), "%s %s %d℃", getString(R.string.label_status_indoor_temperature), temper, sw);

            helper.setText(R.id.text_if, conditionString);

            // k_close defaults to true, so an entry without that key is shown as closing the
            // power.
            boolean closePower = item.path("k_close").asBoolean(true);

            String actionString;
            if (closePower) {
                //选择了关闭开关

                actionString = getString(R.string.text_close_power);
            } else {
                // If any one of the four AC keys is present, a combined description is built;
                // missing keys contribute empty strings.
                if (item.has("ac_mode") || item.has("ac_fan") || item.has("ac_temp") || item.has("ac_bf")) {
                    //设定了其它选项

                    String modeString = "";
                    if (item.has("ac_mode")) {
                        int mode = item.path("ac_mode").asInt(0);

                        // Mode codes outside 0 to 4 leave modeString empty.
                        switch (mode) {
                            case 0:
                                modeString = getString(R.string.common_text_auto);
                                break;
                            case 1:
                                modeString = getString(R.string.text_refrigeration);
                                break;
                            case 2:
                                modeString = getString(R.string.text_dehumidification);
                                break;
                            case 3:
                                modeString = getString(R.string.text_air_supply);
                                break;
                            case 4:
                                modeString = getString(R.string.text_hot);
                                break;
                            default:
                                break;
                        }
                    }

                    String temperature = "";
                    if (item.has("ac_temp")) {
                        int temp = item.path("ac_temp").asInt(0);
                        temperature = String.format(Locale.getDefault(), "%d℃", temp);
                    }

                    String fanString = "";
                    if (item.has("ac_fan")) {
                        int fan = item.path("ac_fan").asInt(0);
                        // Only fan codes 0, 1, 3 and 5 have a label; 2, 4 and others leave
                        // fanString empty.
                        switch (fan) {
                            case 0:
                                fanString = getString(R.string.text_auto_wind);
                                break;
                            case 1:
                                fanString = getString(R.string.low_speed);
                                break;
                            case 3:
                                fanString = getString(R.string.intermediate_speed);
                                break;
                            case 5:
                                fanString = getString(R.string.text_high_speed);
                                break;
                            default:
                                break;
                        }
                    }

                    String sweepString = "";
                    if (item.has("ac_bf")) {
                        int sweep = item.path("ac_bf").asInt(0);
                        switch (sweep) {
                            case 0:
                                sweepString = getString(R.string.text_close);
                                break;
                            case 1:
                                sweepString = getString(R.string.text_up_and_down);
                                break;
                            case 2:
                                sweepString = getString(R.string.text_left_and_right);
                                break;
                            default:
                                break;
                        }
                    }

                    // trim only strips the ends, so empty middle parts leave repeated spaces; e.g.
                    // only ac_temp 24 gives the open-power text, two spaces, then "24℃".
                    actionString = String.format("%s %s %s %s %s",
                            getString(R.string.text_open_power),
                            modeString,
                            temperature,
                            fanString,
                            sweepString)
                            .trim();
                } else {
                    //没有设定其它选项

                    actionString = String.format("%s(%s)",
                            getString(R.string.text_open_power),
                            getString(R.string.text_restore_last_configuration));
                }
            }

            helper.setText(R.id.text_action, actionString.trim());
        }
    }

    /**
     * From API 23 the status bar is made transparent with dark icons for a light background; older
     * versions get a half-translucent colour resource instead.
     */
    @Override
    public final void onToolbarReady() {
        // 初始化沉浸式状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Simply reuses getStatusText, so picker labels and status labels always match.
     */
    public final String getPickerText(int value) {
        return getStatusText(value);
    }

    /**
     * Maps 0 to shutdown and 1 to hold-state; every other value shows the unknown text.
     */
    public final String getStatusText(int status) {
        if (status == 0) {
            return getString(R.string.text_device_shutdown);
        } else if (status == 1) {
            return getString(R.string.text_device_hold_state);
        }

        return getString(R.string.common_unknown);
    }

    /**
     * Requires onCreate to have run, since it reads scheduleAdapter, device and modeState, and it
     * sends every current rule in list order rather than only the changed one.
     */
    public final void saveConfig() {
        List<JsonNode> dataList = scheduleAdapter.getData();

        ArrayNode conf = JsonUtil.newArrayNode();
        for (JsonNode item : dataList) {
            conf.add(item);
        }

        String deviceId = device.deviceId;

        String deviceName = device.remark;

        int noConfAct = (Integer) modeState.getValue();

        ObjectNode param = JsonUtil.newObjectNode();
        param.set("advce_conf", conf);
        param.put("no_conf_act", noConfAct);

        Single apiRequest = DeviceApi.setDeviceParam(deviceId, deviceName, param);

        // For the Single, DeviceValueCallback(11) receives the success value and ModeDataConsumer
        // with code 0 receives errors, both tied to the activity's lifetime.
        bindUntilDestroy().apply(apiRequest).subscribe(new DeviceValueCallback(11), new ModeDataConsumer(this, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // A missing "index" extra defaults to -1, which appends the rule; any other value replaces
        // the rule at that data index.
        if (requestCode == 0xA1) {
            int index = data.getIntExtra("index", -1);

            String modeItem = data.getStringExtra("data");

            // A missing or empty "data" extra ends here with no change and no save.
            if (TextUtils.isEmpty(modeItem)) {
                return;
            }

            try {
                JsonNode item = JsonUtil.parse(modeItem);

                if (index == -1) {
                    scheduleAdapter.addData(item);
                } else {
                    scheduleAdapter.setData(index, item);
                }

                // Saving happens only after the local list has changed; a parse failure is just
                // printed, leaving the list unchanged and nothing uploaded.
                saveConfig();
            } catch (JsonProcessingException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_high_order_mode, null, false);

        // Id of the first required view that is missing, reported below
        int missingId = R.id.button_add;
        // Each view found moves missingId on to the next required view, so a failed lookup at any
        // step falls through to the exception naming that view.
        ImageButton addButton = (ImageButton) ViewFinder.findView(rootView, R.id.button_add);
        if (addButton != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(rootView, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                if ((MaterialToolbar) ViewFinder.findView(rootView, R.id.toolbar) != null) {
                    LinearLayout root = (LinearLayout) rootView;

                    binding = new ToolbarListBinding(root, addButton, recyclerView, 0);

                    setContentView(root);

                    // The add button uses ModeAddOrEditClickListener with code 0 and the list
                    // header uses code 1.
                    binding.actionButton.setOnClickListener(new ModeAddOrEditClickListener(this, 0));

                    // The device extra must be present; otherwise the later device.deviceId read
                    // throws.
                    device = getIntent().getParcelableExtra("device");

                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                    scheduleAdapter = new ScheduleAdapter();

                    // 添加头部视图
                    headerBinding = ListHeaderBinding.inflate(LayoutInflater.from(this));
                    headerBinding.getRoot().setOnClickListener(new ModeAddOrEditClickListener(this, 1));
                    // The header is added before binding to the RecyclerView, which is why
                    // ScheduleAdapter subtracts getHeaderLayoutCount from positions.
                    scheduleAdapter.addHeaderView(headerBinding.getRoot());
                    scheduleAdapter.bindToRecyclerView(binding.recyclerView);

                    scheduleAdapter.setOnItemClickListener(new ModeListListener(this));
                    scheduleAdapter.setOnItemLongClickListener(new ModeListListener(this));

                    Integer initialState = 0;
                    modeState = BehaviorSubject.createDefault(initialState);

                    // hide exposes the subject only as an Observable; the current value and every
                    // later one go through ModeListListener as a mapper and then to
                    // ModeDataConsumer with code 1 until the activity is destroyed.
                    Observable enable = modeState.hide();

                    ModeListListener mapper = new ModeListListener(this);
                    var map = enable.map(mapper);
                    bindUntilDestroy().apply(map).subscribe(new ModeDataConsumer(this, 1));

                    // 获取模式
                    String deviceId = device.deviceId;
                    ObjectNode args = JsonUtil.newObjectNode();
                    // The load request asks for the "advce_conf" key by sending it as an empty
                    // array.
                    args.set("advce_conf", JsonUtil.newArrayNode());
                    Single caller = DeviceApi.getFromService(deviceId, args);

                    ModeDataConsumer onResponse = new ModeDataConsumer(this, 2);
                    // The code-2 consumer runs when the request is subscribed, and the doFinally
                    // action runs after success, error or disposal; results go to code 3 and
                    // errors to code 4.
                    Single request = caller.doOnSubscribe(onResponse);

                    ModeListListener responseMapper = new ModeListListener(this);
                    Single apply = request.doFinally(responseMapper);

                    bindUntilDestroy().apply(apply).subscribe(new ModeDataConsumer(this, 3), new ModeDataConsumer(this, 4));
                    return;
                }
            }
        }
        // Turns the id of the first missing view into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
