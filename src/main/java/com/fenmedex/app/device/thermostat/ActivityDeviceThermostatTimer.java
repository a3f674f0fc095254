/*
 * Shows a device's thermostat timers as a list of JSON entries and lets the user add, edit and
 * save them. When a device is passed in, onCreate asks the service for the "timer_setV2" array.
 * Tapping the add button or a row goes through openTimerEditor, which starts an editor with
 * request code 177. onActivityResult parses the returned JSON, writes it into the adapter at the
 * returned index (or appends it for -1) and sets modified. saveTimers sends the adapter's whole
 * list back under the same "timer_setV2" key, and onBackPressed asks for confirmation while
 * modified is set.
 */
package com.fenmedex.app.device.thermostat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import app.device.WeekdayText;

import app.api.DeviceApi;

import views.ViewFinder;

import databinding.ActivityDeviceThermostatTimerBinding;

import com.jaeger.library.StatusBarUtil;

import callbacks.ButtonClickListener;
import callbacks.DialogListener;
import callbacks.ItemClickListener;
import callbacks.ResponseCallback;

import listeners.SwitchListener;
import autodispose2.SingleSubscribeProxy;

public class ActivityDeviceThermostatTimer extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityDeviceThermostatTimerBinding binding;

    /**
     * Read from the "device" parcelable extra; when it is null no timers are loaded, and
     * saveTimers would fail on device.id.
     */
    public Device device;

    /**
     * Label arrays passed in by the caller and forwarded unchanged to the editor; temp and swing
     * may be null, which the editor treats as "hide that row".
     */
    public String[] modeArray;

    public String[] fanArray;

    public String[] tempArray;

    public String[] swingArray;

    /**
     * Holds the timer entries as JsonNode objects; its list is both what is displayed and what
     * saveTimers uploads.
     */
    public TimerAdapter adapter;

    /**
     * Set only after an editor result is merged in; it decides whether leaving the screen asks to
     * save first.
     */
    public boolean modified = false;

    /**
     * Opens the editor for one entry: index -1 means a new timer, otherwise the entry at that
     * adapter position is sent as JSON text in "data" and the same index comes back in the result.
     */
    public final void openTimerEditor(int index) {
        Intent intent = new Intent();
        // A caller can pick a different editor screen by passing a Class in
        // "INTENT_KEY_TIMER_CLASS"; any other value, or none, falls back to
        // ActivityDeviceThermostatTimerDetail.
        Serializable timerClass = getIntent().getSerializableExtra("INTENT_KEY_TIMER_CLASS");
        if (timerClass instanceof Class) {
            intent.setClass(this, (Class<?>) timerClass);
        } else {
            intent.setClass(this, ActivityDeviceThermostatTimerDetail.class);
        }
        intent.putExtra("index", index);
        if (index != -1) {
            intent.putExtra("data", adapter.getData().get(index).toString());
        }
        intent.putExtra("mode_array", modeArray);
        intent.putExtra("fan_array", fanArray);
        // Temp and swing are only put when present, so the editor reads null for them; mode and
        // fan are always put, even when null.
        if (tempArray != null) {
            intent.putExtra("temp_array", tempArray);
        }
        if (swingArray != null) {
            intent.putExtra("swing_array", swingArray);
        }
        intent.putExtra("device", device);
        // 177 must match the check in onActivityResult, or edited entries are silently dropped.
        startActivityForResult(intent, 177);
    }

    /**
     * Uploads every entry currently in the adapter, in list order, as the full "timer_setV2"
     * array, so removed entries drop off the device's list too.
     */
    public final void saveTimers() {
        ArrayNode timerNodes = JsonUtil.newArrayNode();
        List<JsonNode> items = adapter.getData();
        // Copies the nodes into a fresh ArrayNode so the request body is separate from the
        // adapter's List.
        for (int i = 0; i < items.size(); i++) {
            timerNodes.add(items.get(i));
        }

        ObjectNode node = JsonUtil.newObjectNode();
        node.set("timer_setV2", timerNodes);

        ((SingleSubscribeProxy<Object>) DeviceApi.setDeviceParam(device.id, device.remark, node)
                .to(bindObservableToActivity()))
                .subscribe(new ResponseCallback(this, 3), new ResponseCallback(this, 4));
    }

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    /**
     * Binds the views by hand, wires the three buttons and the row listeners, copies the label
     * arrays from the intent, then starts the timer fetch if a device was given.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_timer, null, false);
        // missingId always holds the ID being looked up, so if any lookup returns null the
        // exception below names that view; for example, a missing button_ok leaves missingId at
        // button_ok.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.find(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.find(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton buttonAdd = (ImageButton) ViewFinder.find(view, R.id.image_button_add);
                if (buttonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.find(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ActivityDeviceThermostatTimerBinding((LinearLayout) view, buttonCancel,
                                    buttonOk, buttonAdd, recyclerView, toolbar, 4);
                            setContentView(binding.getRoot());

                            binding.buttonCancel.setOnClickListener(new ButtonClickListener(this, 0));

                            binding.buttonOk.setOnClickListener(new ButtonClickListener(this, 1));

                            binding.buttonAdd.setOnClickListener(new ButtonClickListener(this, 2));

                            Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");

                            modeArray = intent.getStringArrayExtra("mode_array");
                            fanArray = intent.getStringArrayExtra("fan_array");
                            tempArray = intent.getStringArrayExtra("temp_array");
                            swingArray = intent.getStringArrayExtra("swing_array");

                            binding.recyclerView.setLayoutManager(
                                    new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                            adapter = new TimerAdapter();
                            adapter.bindToRecyclerView(binding.recyclerView);
                            // The adapter keeps its own references to the mode and fan labels,
                            // while swing labels are read from the activity's swingArray field in
                            // convert.
                            adapter.modeNames = modeArray;
                            adapter.fanNames = fanArray;
                            adapter.setOnItemClickListener(new ItemClickListener(this, 0));
                            adapter.setOnItemLongClickListener(new ItemClickListener(this, 1));

                            if (device != null) {
                                ObjectNode obj = JsonUtil.newObjectNode();
                                // The request asks for the "timer_setV2" key by sending it with an
                                // empty array; the reply goes through an AutoDispose proxy from
                                // bindObservableToActivity.
                                obj.set("timer_setV2", JsonUtil.newArrayNode());

                                ((SingleSubscribeProxy<Object>) DeviceApi.getFromService(device.id, obj)
                                        .doOnSuccess(new ResponseCallback(this, 0))
                                        .map(new ItemClickListener(this, 2))
                                        .to(bindObservableToActivity()))
                                        .subscribe(new ResponseCallback(this, 1), new ResponseCallback(this, 2));
                            }

                            // Runs last, after setContentView, when getToolbar is called.
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was not found; the exception message names
        // its resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only results with RESULT_OK, non-null data and request code 177 are merged; anything else is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 177) {
            String dataStr = data.getStringExtra("data");
            int index = data.getIntExtra("index", -1);
            try {
                // An empty or missing "data" string leaves both the list and modified as they
                // were.
                if (!TextUtils.isEmpty(dataStr)) {
                    JsonNode node = JsonUtil.parse(dataStr);
                    // -1 appends a new row; any other index replaces the entry at that position.
                    if (index == -1) {
                        adapter.addData(node);
                    } else {
                        adapter.setData(index, node);
                    }
                    modified = true;
                }
            } catch (JsonProcessingException e) {
                // If the returned JSON fails to parse, the list is left unchanged and modified is
                // not set.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved merges, a yes/no dialog is shown instead of leaving; otherwise the back
        // press goes straight to the dispatcher.
        if (modified) {
            // 确认取消保存
            new AlertDialog.Builder(this)
                    .setMessage(R.string.text_configuration_is_modified_save)
                    .setNegativeButton(getString(R.string.text_no), new DialogListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new DialogListener(this, 1))
                    .show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Renders one row per timer entry: a one-line action summary, the weekdays and an enable
     * switch.
     */
    public class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {

        public String[] modeNames;

        public String[] fanNames;

        public TimerAdapter() {
            // Starts with no data; entries arrive later through setNewData, addData or setData.
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public void convert(BaseViewHolder helper, JsonNode item) {
            // 时间
            int time = item.path("t").asInt(0);
            // "t" is minutes since midnight; for example 450 gives 450 / 60 = 7 and 450 % 60 = 30,
            // shown as "07:30".
            String timeStr = String.format(Locale.getDefault(), "%02d:%02d", time / 60, time % 60);

            // 开关机
            boolean power = !item.path("k_close").asBoolean(true);

            // text_action
            String actionStr;
            // An entry with more than four fields is treated as "power on with settings"; one with
            // four or fewer fields is either power on restoring the last settings or power off,
            // based on "k_close", which defaults to true (off) when absent.
            if (item.size() > 4) {
                String modeStr = "";
                if (item.has("mode")) {
                    int mode = item.path("mode").asInt(-1);
                    if (modeNames != null) {
                        try {
                            // A mode of -1 (field missing) or past the array end throws
                            // ArrayIndexOutOfBoundsException, a subclass of the caught type, so
                            // modeStr stays empty.
                            modeStr = modeNames[mode];
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 读取温度
                String tempStr = "";
                // "temp_s" takes priority and is shown as its text; the numeric "temp" is the
                // fallback, and with neither the temperature part is blank.
                if (item.has("temp_s")) {
                    tempStr = String.format("%s℃", item.path("temp_s").asText("16"));
                } else if (item.has("temp")) {
                    tempStr = String.format("%s℃", item.path("temp").asInt(16));
                }

                // 读取风速
                String fanS = "";
                if (item.has("fan")) {
                    int fan = item.path("fan").asInt(0);
                    if (fanNames != null) {
                        try {
                            fanS = fanNames[fan];
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 扫风
                String swingS = "";
                if (item.has("bf")) {
                    int bf = item.path("bf").asInt();
                    // Swing labels come from the activity's swingArray, which stays null when the
                    // caller sent none, so the part is blank.
                    if (swingArray != null) {
                        try {
                            swingS = swingArray[bf];
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Blank parts still keep their spaces in the summary, so missing fields leave
                // extra gaps.
                actionStr = String.format(
                        "%s %s %s %s %s %s",
                        timeStr,
                        getString(R.string.text_open_power),
                        modeStr,
                        tempStr,
                        fanS,
                        swingS
                );
            } else {
                if (power) {
                    actionStr = String.format(
                            "%s %s(%s)",
                            timeStr,
                            getString(R.string.text_open_power),
                            getString(R.string.text_restore_last_configuration)
                    );
                } else {
                    actionStr = String.format(
                            "%s %s",
                            timeStr,
                            getString(R.string.text_close_power)
                    );
                }
            }

            helper.setText(R.id.text_action, actionStr);

            // 星期
            int week = item.path("week").asInt(0);
            // "week" is a 7-bit mask with bit i giving day i; for example 5 (binary 101) marks
            // days 0 and 2.
            boolean[] weekBooleans = new boolean[7];
            for (int i = 0; i < weekBooleans.length; i++) {
                weekBooleans[i] = ((week >> i) & 0x01) != 0;
            }
            helper.setText(R.id.text_week, WeekdayText.describeDays(weekBooleans));

            // 开关
            helper.setOnCheckedChangeListener(R.id.switch_compat, new SwitchListener(this, helper));
            // The listener is attached before setChecked, so it is already in place when this call
            // sets the state of the reused row's switch.
            helper.setChecked(R.id.switch_compat, item.path("enable").asBoolean(false));
        }
    }
}
