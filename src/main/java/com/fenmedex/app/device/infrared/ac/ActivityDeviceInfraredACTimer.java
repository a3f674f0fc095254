/*
 * Shows a device's list of timer entries, held as JSON objects in a list adapter. When the screen
 * is created, those entries are requested from the service by device id and handed to
 * TimerDataHandler callbacks. Entries come back from another screen through onActivityResult,
 * which adds or replaces one and sets the modified flag. That flag makes back navigation ask
 * before leaving. Saving sends the adapter's current list as the "timer_setV2" array.
 */
package com.fenmedex.app.device.infrared.ac;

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
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.util.JsonUtil;
import app.device.WeekdayText;
import app.device.option.TimerSwitchCheckListener;
import app.infrared.listeners.TimerButtonListener;
import app.infrared.listeners.TimerDataHandler;
import app.infrared.listeners.TimerDialogClickListener;
import app.infrared.listeners.TimerItemListener;

import views.ViewFinder;




import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceInfraredACTimer extends BaseActivity {
    /**
     * Default for the "t" and "week" fields when a timer object lacks them or holds a non-numeric
     * value.
     */
    public static final int ZERO_VALUE = 0;

    public TimerAdapter timerAdapter;
    public RecyclerPopupBinding binding;

    public Device device;

    public String brand;
    public String model;

    /**
     * Set only after a returned timer is parsed and stored; while true, onBackPressed shows a
     * confirmation dialog instead of closing.
     */
    public boolean modified = false;

    /**
     * On API 23 and above the status bar is made transparent with dark icons; older versions get a
     * fixed color resource instead. In both cases the toolbar is set to fit system windows.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    public final void saveTimers() {
        uploadTimers();
    }

    /**
     * The array is filled in adapter order, so the stored order follows the on-screen list. The
     * two TimerDataHandler instances, with codes 3 and 4, receive the request's success and error
     * results.
     */
    public final void uploadTimers() {
        ArrayNode timer_setV2 = JsonUtil.newArrayNode();
        List<JsonNode> datas = timerAdapter.getData();
        for (int i = 0; i < datas.size(); i++) {
            timer_setV2.add(datas.get(i));
        }
        ObjectNode objectNode = JsonUtil.newObjectNode();
        objectNode.set("timer_setV2", timer_setV2);
        Single apiRequest = DeviceApi.setDeviceParam(device.deviceId, device.remark, objectNode);
        bindUntilDestroy().apply(apiRequest)
                .subscribe(new TimerDataHandler(this, 3), new TimerDataHandler(this, 4));

    }

    /**
     * Only results with RESULT_OK, non-null data and request code 161 are handled. An "index"
     * extra of -1, which is also the default when the extra is absent, appends the timer. Any
     * other index replaces the entry at that position. An empty "data" string is ignored, and a
     * parse failure is only printed, leaving the list and the modified flag unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == 161) {
                String value = data.getStringExtra("data");
                int index = data.getIntExtra("index", -1);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        JsonNode timer = JsonUtil.parse(value);
                        if (index == -1) {
                            timerAdapter.addData(timer);
                        } else {
                            timerAdapter.setData(index, timer);
                        }
                        modified = true;
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * The dialog's two buttons get TimerDialogClickListener with codes 0 and 1. Without changes,
     * the activity closes normally.
     */
    @Override
    public final void onBackPressed() {
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new TimerDialogClickListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new TimerDialogClickListener(this, 1))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each required view is looked up in turn, and missingId is advanced just before each lookup.
     * If a lookup fails, control falls through to the throw, which reports the first missing view
     * by its resource name. The toolbar is only checked for presence and is not stored in the
     * binding. The root must be a LinearLayout, or the cast fails.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_timer, null, false);
        // Id of the first required view that is missing from the layout
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildView(root, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildView(root, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton imageButtonAdd = (ImageButton) ViewFinder.findChildView(root, R.id.image_button_add);
                if (imageButtonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(root, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        if ((MaterialToolbar) ViewFinder.findChildView(root, R.id.toolbar) != null) {
                            LinearLayout layout = (LinearLayout) root;
                            binding = new RecyclerPopupBinding(layout, buttonCancel, buttonOk, imageButtonAdd, recyclerView, 0);
                            setContentView(layout);

                            // The three buttons share one listener class and are told apart by the
                            // codes 0, 1 and 2.
                            binding.buttonCancel.setOnClickListener(new TimerButtonListener(this, 0));
                            binding.buttonOk.setOnClickListener(new TimerButtonListener(this, 1));
                            binding.imageButtonAdd.setOnClickListener(new TimerButtonListener(this, 2));
                            android.content.Intent intent = getIntent();
                            device = intent.getParcelableExtra("device");
                            brand = intent.getStringExtra("brand");
                            model = intent.getStringExtra("model");
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            // The adapter has to exist before the request below, because the
                            // request's handlers work on this activity and its list.
                            timerAdapter = new TimerAdapter();
                            timerAdapter.bindToRecyclerView(binding.recyclerView);
                            timerAdapter.setOnItemClickListener(new TimerItemListener(this));
                            timerAdapter.setOnItemLongClickListener(new TimerItemListener(this));

                            // With no device extra, no request is made and the list stays empty.
                            if (device != null) {
                                ObjectNode param = JsonUtil.newObjectNode();
                                // The request names the "timer_setV2" key with an empty array as
                                // its value.
                                param.set("timer_setV2", JsonUtil.newArrayNode());
                                Single apiCall = DeviceApi.getFromService(device.deviceId, param);
                                // TimerDataHandler code 0 runs when the request is subscribed. The
                                // TimerItemListener passed to doFinally runs after success, error
                                // or disposal. Codes 1 and 2 receive the result and the error.
                                Single apiRequest = apiCall.doOnSubscribe(new TimerDataHandler(this, 0));
                                Single observableWrapper = apiRequest.doFinally(new TimerItemListener(this));
                                bindUntilDestroy().apply(observableWrapper)
                                        .subscribe(new TimerDataHandler(this, 1), new TimerDataHandler(this, 2));

                            }

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }


    /**
     * Renders each timer object as an action line, a weekday line and an enable switch.
     */
    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        /**
         * Lets code handed this adapter reach the owning activity.
         */
        public final ActivityDeviceInfraredACTimer activity = ActivityDeviceInfraredACTimer.this;

        public TimerAdapter() {
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        /**
         * "t" counts minutes, split into hours and minutes. For example, t = 450 gives 450 / 60 =
         * 7 and 450 % 60 = 30, shown as "07:30".
         */
        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            int t = item.path("t").asInt(ZERO_VALUE);
            String time = String.format(Locale.getDefault(), "%02d:%02d", t / 60, t % 60);
            // A missing "k_close" counts as true, so such a timer is shown as power off.
            boolean k_close = item.path("k_close").asBoolean(true);
            String action;
            if (!k_close) {
                // A power-on timer with none of the four setting keys is shown as restoring the
                // last configuration.
                if (!item.has("mode") && !item.has("temp") && !item.has("fan") && !item.has("bf")) {
                    action = String.format("%s %s(%s)", time, getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
                } else {
                    String mode = "";
                    // Unknown or missing mode codes leave the text empty.
                    int modeInt = item.path("mode").asInt(-1);
                    if (modeInt == 0) {
                        mode = getString(R.string.common_text_auto);
                    } else {
                        if (modeInt == 1) {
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
                    if (item.has("temp")) {
                        // 5 is used only when "temp" is present but not convertible to an int.
                        temp = String.format("%s℃", item.path("temp").asInt(5));
                    }

                    String speed = "";

                    // Only codes 0, 1, 3 and 5 are named; any other fan value leaves the speed
                    // text empty.
                    int fanInt = item.path("fan").asInt(0);
                    if (item.has("fan")) {
                        if (fanInt == 0) {
                            speed = getString(R.string.text_auto_wind);
                        } else {
                            if (fanInt == 1) {
                                speed = getString(R.string.low_speed);
                            } else if (fanInt == 3) {
                                speed = getString(R.string.intermediate_speed);
                            } else if (fanInt == 5) {
                                speed = getString(R.string.text_high_speed);
                            }
                        }
                    }
                    String direction = "";
                    // Swing codes 0, 1 and 2 are named; other values leave the text empty.
                    if (item.has("bf")) {
                        int bfInt = item.path("bf").asInt(0);
                        if (bfInt == 0) {
                            direction = getString(R.string.text_close);
                        } else {
                            if (bfInt == 1) {
                                direction = getString(R.string.text_up_and_down);
                            } else if (bfInt == 2) {
                                direction = getString(R.string.text_left_and_right);
                            }
                        }
                    }

                    // Empty parts still take their slot in the format, so absent settings leave
                    // extra spaces in the text.
                    action = String.format("%s %s %s %s %s %s", time, getString(R.string.text_open_power), mode, temp, speed, direction);
                }

            } else {
                action = String.format("%s %s", time, getString(R.string.text_close_power));
            }

            helper.setText(R.id.text_action, action);
            // Each bit of "week" marks one day of the week
            int week = item.path("week").asInt(ZERO_VALUE);
            // Bit i of "week" fills weekDay[i], so only the low seven bits count. For example,
            // week = 5 (binary 101) marks indexes 0 and 2.
            boolean[] weekDay = new boolean[7];
            for (int i = 0; i < weekDay.length; i++) {
                weekDay[i] = ((week >> i) & 0x01) != 0;
            }

            helper.setText(R.id.text_week, WeekdayText.describeDays(weekDay));
            // A listener is attached on every bind because the row views are reused. "enable"
            // defaults to false when absent.
            helper.setOnCheckedChangeListener(R.id.switch_compat, new TimerSwitchCheckListener(this, helper, 1));
            helper.setChecked(R.id.switch_compat, item.path("enable").asBoolean(false));
        }
    }
}
