/*
 * Manages a device's list of timers. onCreate needs a Parcelable device extra and takes switch
 * names from that device's cached settings in DeviceRegistry. It then starts a load request,
 * wrapped with a subscribe hook and a finally hook, whose results go to listener objects.
 * openTimerDetail and onActivityResult make a round trip under request code 177, passing one timer
 * as JSON text plus its list index, where -1 means a new timer. That round trip raises the
 * modified flag, which makes onBackPressed ask before leaving. saveTimers sends every row in one
 * timer_setV2 array.
 */
package com.fenmedex.app.device.smartSwitch;

import app.binding.RecyclerPopupBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.device.WeekdayText;
import app.device.option.TimerSwitchCheckListener;
import app.device.store.DeviceRegistry;
import app.util.JsonUtil;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;



import cymeVik.TimerAddClickListener;
import cymeVik.TimerDialogClickListener;
import cymeVik.TimerItemListener;
import cymeVik.TimerResultConsumer;


import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceSmartSwitchKP04C0400Timer extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    public RecyclerPopupBinding binding;
    /**
     * Within this class it is set to true only in onActivityResult, after a timer was added or
     * replaced. While it is true, the back action opens a save prompt instead of leaving.
     */
    public boolean modified;
    public TimerAdapter adapter;
    /**
     * The device from the launching intent. Its deviceId keys both the registry lookup and the
     * requests, and the object is passed on as is to the detail screen.
     */
    public Device device9;

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体图标为深色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏背景为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_timer, null, false);

        // id of the view looked up last; named in the error when it is missing
        int missingId = R.id.button_cancel;
        findViews:
        {
            Button buttonCancel = (Button) ViewFinder.findView(view, R.id.button_cancel);
            if (buttonCancel == null) break findViews;
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findView(view, R.id.button_save);
            if (buttonSave == null) break findViews;
            missingId = R.id.image_button_add;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findView(view, R.id.image_button_add);
            if (buttonAdd == null) break findViews;
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.recycler_view);
            if (recyclerView == null) break findViews;
            missingId = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findView(view, R.id.toolbar) == null) break findViews;

            LinearLayout root = (LinearLayout) view;
            binding = new RecyclerPopupBinding(root, buttonCancel, buttonSave, buttonAdd, recyclerView, 3);
            setContentView(root);

            // The three listeners share one class and are told apart by the tags 0, 1 and 2.
            binding.firstButton.setOnClickListener(new TimerAddClickListener(this, 0));
            binding.secondButton.setOnClickListener(new TimerAddClickListener(this, 1));
            binding.imageButton.setOnClickListener(new TimerAddClickListener(this, 2));

            // This extra is required: device9.deviceId is read below without a null check, so
            // starting the screen without a device extra throws.
            device9 = this.getIntent().getParcelableExtra("device");

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TimerAdapter();
            adapter.bindToRecyclerView(binding.recyclerView);
            adapter.setOnItemClickListener(new TimerItemListener(this));
            adapter.setOnItemLongClickListener(new TimerItemListener(this));

            final String deviceId = device9.deviceId;
            // Falls back to an empty object when the registry has nothing for this device. The
            // adapter then finds no switch names and labels switches by number.
            JsonNode deviceSetting = (JsonNode) DeviceRegistry.devices.getOrDefault(deviceId, JsonUtil.newObjectNode());
            adapter.config = deviceSetting;

            ObjectNode timerParams = JsonUtil.newObjectNode();
            timerParams.set("timer_setV2", JsonUtil.newArrayNode());
            Single apiRequest = DeviceApi.getFromService(deviceId, timerParams);
            // doOnSubscribe runs its hook when the request is subscribed. doFinally runs its hook
            // once, after success, error or disposal, so it can undo work the start hook began.
            // Results go to the consumer tagged 1 and failures to the one tagged 2.
            Single loadingRequest = apiRequest.doOnSubscribe(new TimerResultConsumer(this, 0));
            Single trackedRequest = loadingRequest.doFinally(new TimerItemListener(this));
            bindUntilDestroy().apply(trackedRequest)
                    .subscribe(new TimerResultConsumer(this, 1), new TimerResultConsumer(this, 2));

            getToolbar().setNavigationIcon(null);
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        // Only edits made through the detail screen trigger the prompt, with its No and Yes
        // choices handled by listener tags 0 and 1. Without such edits, the default back handling
        // runs.
        if (modified) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(R.string.text_configuration_is_modified_save);
            builder.setNegativeButton(getString(R.string.text_no), new TimerDialogClickListener(this, 0));
            builder.setPositiveButton(getString(R.string.text_yes), new TimerDialogClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    // Names the list and request listeners use: open a timer (-1 adds one), and the loading shown
    // while the timer list loads.
    public final void editTimer(int index) {
        openTimerDetail(index);
    }

    public final void onRequestStart() {
        showLoading();
    }

    public final void onRequestFinish() {
        dismissLoading();
    }

    /**
     * Index -1 opens the detail screen for a new timer and sends no data. Any other index must be
     * a valid position in the adapter's list; that row's JSON is sent as text. The detail screen
     * returns the same index, so the edit lands on the right row.
     */
    public final void openTimerDetail(int index) {
        final Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSmartSwitchKP04C0400TimerDetail.class);
        intent.putExtra("index", index);
        if (index != -1) {
            JsonNode item1 = (JsonNode) adapter.getData().get(index);
            intent.putExtra("data", item1.toString());
        }

        intent.putExtra("device", device9);
        // 177 is the request code that onActivityResult checks before it uses a result.
        startActivityForResult(intent, 177);
    }

    /**
     * Rebuilds the array from the adapter in row order, so the request carries the whole list,
     * unchanged rows included. An empty list sends an empty array. The device's remark is sent
     * along with its id, and results go to the consumers tagged 3 and 4.
     */
    public final void saveTimers() {
        ArrayNode timerArray = JsonUtil.newArrayNode();
        for (int index = 0; index < adapter.getData().size(); index++) {
            JsonNode timerItem = (JsonNode) adapter.getData().get(index);
            timerArray.add(timerItem);
        }

        ObjectNode timerParams = JsonUtil.newObjectNode();
        timerParams.set("timer_setV2", timerArray);
        Single apiRequest = DeviceApi.setDeviceParam(device9.deviceId,device9.remark, timerParams);
        bindUntilDestroy().apply(apiRequest)
                .subscribe(new TimerResultConsumer(this, 3), new TimerResultConsumer(this, 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and null data are
        // ignored.
        if ((resultCode == RESULT_OK) && (data != null) && (requestCode == 177)) {
            // Empty or missing data leaves both the list and modified untouched.
            final String timerData = data.getStringExtra("data");
            int index = data.getIntExtra("index", -1);
            try {
                if (!TextUtils.isEmpty(timerData)) {
                    // The text must parse to a JSON object for this cast. A parse failure is
                    // caught below and only logged, so the list stays as it was. Index -1 appends
                    // the timer; any other index replaces that row.
                    ObjectNode timerItemObj = (ObjectNode) JsonUtil.parse(timerData);
                    if (index == -1)
                        adapter.addData(timerItemObj);
                    else
                        adapter.setData(index, timerItemObj);
                    modified = true;
                }
            } catch (JsonProcessingException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Binds each timer JSON object to one row: a line with the time and action, a weekday line,
     * and an enable switch.
     */
    public final class TimerAdapter extends BaseQuickAdapter {
        /**
         * Refers to the enclosing activity, which the inner class can also reach as
         * ActivityDeviceSmartSwitchKP04C0400Timer.this.
         */
        public final ActivityDeviceSmartSwitchKP04C0400Timer activity = ActivityDeviceSmartSwitchKP04C0400Timer.this;

        /**
         * Starts as a JSON null node, on which every lookup in convert yields an empty name, until
         * onCreate assigns the device's settings.
         */
        public JsonNode config = JsonUtil.nullNode();

        public TimerAdapter() {
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            JsonNode timerJson = (JsonNode) item;
            // t is split into hours and minutes by dividing by 60. For example, 545 gives 545/60 =
            // 9 and 545%60 = 5, shown as 09:05. A missing t gives 00:00.
            int time = timerJson.path("t").asInt(0);
            int hour = time / 60;
            int minute = time % 60;
            String clockText = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
            String actionText;
            boolean switchState = false;
            String switchName = "";
            String allSwitchName;
            // The sw1 to sw6 checks run in order and each overwrites the previous one, so a timer
            // with several switch keys is shown with the highest-numbered one. With no switch key,
            // the name is empty and the action reads as off. A switch whose configured name is
            // empty is shown by its number.
            if (timerJson.has("sw1")) {
                switchState = timerJson.path("sw1").asBoolean(false);
                allSwitchName = config.path("sw1_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "1" : allSwitchName;
            }
            if (timerJson.has("sw2")) {
                switchState = timerJson.path("sw2").asBoolean(false);
                allSwitchName = config.path("sw2_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "2" : allSwitchName;
            }
            if (timerJson.has("sw3")) {
                switchState = timerJson.path("sw3").asBoolean(false);
                allSwitchName = config.path("sw3_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "3" : allSwitchName;
            }
            if (timerJson.has("sw4")) {
                switchState = timerJson.path("sw4").asBoolean(false);
                allSwitchName = config.path("sw4_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "4" : allSwitchName;
            }
            if (timerJson.has("sw5")) {
                switchState = timerJson.path("sw5").asBoolean(false);
                allSwitchName = config.path("sw5_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "5" : allSwitchName;
            }
            if (timerJson.has("sw6")) {
                switchState = timerJson.path("sw6").asBoolean(false);
                allSwitchName = config.path("sw6_name").asText("");
                switchName = TextUtils.isEmpty(allSwitchName) ? "6" : allSwitchName;
            }
            if (switchState) {
                actionText = ActivityDeviceSmartSwitchKP04C0400Timer.this.getString(R.string.text_open_power);
            } else {
                actionText = ActivityDeviceSmartSwitchKP04C0400Timer.this.getString(R.string.text_close_power);
            }
            actionText = String.format("%s %s %s", clockText, switchName, actionText);
            helper.setText(R.id.text_action, actionText);

            // week is a bit mask in which bit i sets enableDays[i]. For example, 5 (binary 101)
            // enables entries 0 and 2. A missing week gives 0, so no day is enabled.
            int enabledDays = timerJson.path("week").asInt(0);
            boolean[] enableDays = new boolean[7];
            for (int i = 0; i < 7; i++) {
                enableDays[i] = ((enabledDays >> i) & 1) != 0;
            }

            String description = WeekdayText.describeDays(enableDays);
            helper.setText(R.id.text_week, description);

            // The listener is attached before setChecked, so CompoundButton also reports the state
            // set here whenever it differs from the switch's previous state, for example when a
            // row view is reused.
            helper.setOnCheckedChangeListener(R.id.switch_compat,
                    new TimerSwitchCheckListener(this, helper, 3));
            // enable defaults to false when absent, so such a timer is shown switched off.
            final boolean status2 = timerJson.path("enable").asBoolean(false);
            helper.setChecked(R.id.switch_compat, status2);
        }
    }

}
