/*
 * Lists a device's timer entries, lets the user add or edit them on a detail screen, and sends the
 * whole list back through DeviceApi. onCreate wires the views and, when a device came with the
 * intent, requests that device's "timer_setV2" value from the service. openDetail starts the
 * detail activity with request code 177. onActivityResult then appends or replaces the returned
 * entry and sets modified. While modified is true, back press shows a dialog instead of leaving.
 * saveTimers posts every adapter entry as one "timer_setV2" array.
 */
package com.fenmedex.app.device.smartMotor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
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

import io.reactivex.rxjava3.core.Single;

import app.api.DeviceApi;

import app.binding.RecyclerPopupBinding;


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

import app.util.JsonUtil;


import app.listeners.TimerClickListener;
import app.listeners.TimerDialogClickListener;
import app.listeners.TimerItemListener;
import app.listeners.TimerResultConsumer;


import app.device.option.TimerSwitchCheckListener;

import views.ViewFinder;

import app.device.WeekdayText;

import java.util.List;
import java.util.Locale;

public class ActivityDeviceSmartMotorKP99C0200Timer extends BaseActivity {
    public static final int isOpenMode = 0;
    public static final int DEFAULT_FLAG = isOpenMode;
    public RecyclerPopupBinding binding;
    public TimerAdapter adapter;
    public Device device;
    /**
     * Becomes true once a detail result is applied, and onBackPressed reads it. This class only
     * ever sets it to true.
     */
    public boolean modified = false;

    @Override
    public final void onToolbarReady() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {//android6.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Renders each timer JSON node as one row: time and position in text_action, repeat days in
     * text_week, and the enable switch.
     */
    public final class TimerAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public final ActivityDeviceSmartMotorKP99C0200Timer activity = ActivityDeviceSmartMotorKP99C0200Timer.this;

        public TimerAdapter() {
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            // "t" counts minutes after midnight. For example, 485 gives 485/60 = 8 and 485%60 = 5,
            // shown as "08:05". A missing "t" reads as 0, which shows "00:00".
            int t = item.path("t").asInt(0);
            int hour = t / 60;
            int minute = t % 60;
            String action = String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
            String position = "";
            // With no "mode" key the position stays empty, so the row reads "08:05 " with a
            // trailing space. Mode 0 and 100 map to string resources, and any other number is
            // shown as a percent, so 35 gives "35%". A mode that cannot be read as a number
            // becomes -1.
            if (item.has("mode")) {
                int mode = item.path("mode").asInt(-1);
                boolean is_full = 100 == mode;
                boolean is_off = 0 == mode;
                if (is_off) {
                    position = getString(R.string.text_all_off);
                } else if (is_full) {
                    position = getString(R.string.text_full_open);
                } else {
                    position = String.format(Locale.getDefault(), "%d%%", mode);
                }
            }
            String repeat = String.format("%s %s", action, position);
            helper.setText(R.id.text_action, repeat);

            // Bits 0..6 of "week" mark the days the timer repeats on
            int week = item.path("week").asInt(0);
            // Example: week = 5 (binary 101) sets array[0] and array[2]. Bits above 6 are ignored.
            boolean[] array = new boolean[7];
            for (int i = 0; i < 7; i++) {
                array[i] = ((week >> i) & 1) != 0;
            }

            String weekText = WeekdayText.describeDays(array);
            helper.setText(R.id.text_week, weekText);
            helper.setOnCheckedChangeListener(R.id.switch_compat, new TimerSwitchCheckListener(this, helper, 2));
            // An absent "enable" reads as false and leaves the switch off.
            helper.setChecked(R.id.switch_compat, item.path("enable").asBoolean(false));
        }
    }

    /**
     * An index of -1 means a new entry, so no "data" extra is sent and the detail screen falls
     * back to its defaults. Otherwise the node at that position is passed as its JSON text.
     * onActivityResult uses the index returned with the result to choose between append and
     * replace.
     */
    public final void openDetail(int index) {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSmartMotorKP99C0200TimerDetail.class);
        intent.putExtra("index", index);
        if (index != -1) {
            String data = adapter.getData().get(index).toString();
            intent.putExtra("data", data);
        }
        // 177 must match the check in onActivityResult; a result carrying any other request code
        // is ignored.
        startActivityForResult(intent, 177);
    }

    public final void saveTimers() {
        // Entries are added in adapter order, so the array keeps the order the list shows.
        // Jackson's ArrayNode.add stores the node itself, not a copy.
        final ArrayNode array = JsonUtil.newArrayNode();

        List<JsonNode> timerList = adapter.getData();
        for (int index = 0; index < timerList.size(); index++) {
            array.add(timerList.get(index));
        }

        final ObjectNode params = JsonUtil.newObjectNode();
        params.set("timer_setV2", array);

        // The request body is an object whose only key, "timer_setV2", holds the array.
        // TimerResultConsumer codes 3 and 4 are the success and error handlers of this Single.
        Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, params);
        bindUntilDestroy().apply(request)
                .subscribe(new TimerResultConsumer(this, 3), new TimerResultConsumer(this, 4));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled detail screen, a missing result Intent or
        // another request code leaves both the list and modified untouched.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 177) {
            String json_data = data.getStringExtra("data");
            int index = data.getIntExtra("index", -1);

            try {
                // An empty or absent "data" extra changes nothing and leaves modified as it was.
                if (!TextUtils.isEmpty(json_data)) {
                    JsonNode n = JsonUtil.parse(json_data);

                    // -1 appends the entry at the end. Any other value replaces the row at that
                    // position, which must lie within the current list.
                    if (index == -1) {
                        adapter.addData(n);
                    } else {
                        adapter.setData(index, n);
                    }

                    modified = true;
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With unapplied changes the back press is held and a yes/no dialog appears, handled by
        // TimerDialogClickListener codes 0 and 1. Otherwise the default back handling runs.
        if (modified) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.text_configuration_is_modified_save);
            builder.setNegativeButton(this.getString(R.string.text_no), new TimerDialogClickListener(this, 0));
            builder.setPositiveButton(this.getString(R.string.text_yes), new TimerDialogClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_smart_motor_kp99c0200_timer, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported
        int id = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            id = R.id.button_ok;
            Button okButton = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (okButton != null) {
                id = R.id.image_button_add;
                ImageButton addButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_add);
                if (addButton != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        // The toolbar is only checked for presence. The binding does not take it,
                        // and later code reaches it through getToolbar().
                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            LinearLayout root = (LinearLayout) view;
                            binding = new RecyclerPopupBinding(root, cancelButton, okButton, addButton, recyclerView, 2);
                            setContentView(root);

                            binding.firstButton.setOnClickListener(new TimerClickListener(this, 0));

                            binding.secondButton.setOnClickListener(new TimerClickListener(this, 1));

                            binding.imageButton.setOnClickListener(new TimerClickListener(this, 2));

                            // device is null when the extra is absent; in that case no load
                            // request is made and the list stays empty.
                            device = getIntent().getParcelableExtra("device");

                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            adapter = new TimerAdapter();
                            adapter.bindToRecyclerView(binding.recyclerView);
                            // Separate TimerItemListener instances serve item clicks, long clicks
                            // and, below, the doFinally step.
                            adapter.setOnItemClickListener(new TimerItemListener(this));
                            adapter.setOnItemLongClickListener(new TimerItemListener(this));
                            if (device != null) {
                                ObjectNode params = JsonUtil.newObjectNode();
                                // The query object names the wanted key, "timer_setV2", with an
                                // empty array as its value.
                                params.set("timer_setV2", JsonUtil.newArrayNode());
                                Single getFromService = DeviceApi.getFromService(device.deviceId, params);

                                TimerResultConsumer onStart = new TimerResultConsumer(this, 0);
                                // doOnSubscribe runs consumer code 0 when the request starts.
                                // doFinally runs the listener once the request succeeds, fails or
                                // is disposed. Codes 1 and 2 are the success and error handlers.
                                Single request = getFromService.doOnSubscribe(onStart);
                                TimerItemListener doneListener = new TimerItemListener(this);
                                Single wrapper = request.doFinally(doneListener);

                                bindUntilDestroy().apply(wrapper)
                                        .subscribe(new TimerResultConsumer(this, 1), new TimerResultConsumer(this, 2));
                            }
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }


}
