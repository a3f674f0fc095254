/*
 * Shows a device's timer entries as a list in which each entry is one packed int, and lets the
 * user add, edit and save them. onCreate checks the required views, wires the buttons and the
 * RecyclerView, and then requests the current settings through DeviceApi.getTimerSettings.
 * openTimerDetail starts ActivityDeviceTimerV1Detail with an entry's value and position, or -1 for
 * a new entry. onActivityResult appends or replaces the returned value and sets modified.
 * saveTimerSettings sends the whole list back in one ubus "set" call, and onBackPressed asks
 * whether to save when modified or the adapter's changed flag is set.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.api.DeviceApi;

import app.binding.RecyclerPopupBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;
import java.util.Objects;

import app.jsonrpc.JsonRpcClient;

import app.device.ui.TimerCheckedChangeListener;
import app.device.ui.TimerClickListener2;
import app.device.ui.TimerDialogListener;
import app.device.ui.TimerItemListener;
import app.device.ui.TimerV1ResponseConsumer;



import app.device.TimeSchedule;
import app.device.WeekdayText;

import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceTimerV1 extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Request code for the detail screen; onActivityResult applies a result only when it carries
     * this code.
     */
    private static final int REQUEST_EDIT = 177;

    public RecyclerPopupBinding binding;
    public TimerAdapter adapter;
    /**
     * Set once any entry comes back from the detail screen; together with adapter.changed it
     * decides whether leaving prompts to save.
     */
    public boolean modified = false;

    @Override
    public final boolean shouldDisplayHomeAsUp() {
        // The toolbar gets no up arrow; onCreate also removes the navigation icon.
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // Transparent status bar with dark icons where supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 the light-status-bar flag does not exist, so a half-transparent colour
            // is used instead of a fully transparent one.
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With the status bar transparent, fitting system windows pads the toolbar below it
        // instead of letting it sit underneath.
        getToolbar().setFitsSystemWindows(true);
    }

    public final void saveTimerSettings() {
        // Unboxes the adapter's Integer list into an int array in display order, so the device
        // receives the entries in the order the list shows them.
        int[] v = new int[adapter.getData().size()];
        for (int i = 0; i < adapter.getData().size(); i++) {
            v[i] = adapter.getData().get(i);
        }
        ObjectNode params = JsonUtil.createObjectNode();
        params.set("timer_set", JsonUtil.toArrayNode(v));
        // p_w carries device.remark from the device object inherited from the base activity.
        params.put("p_w", device.remark);
        // The whole list goes out in one ubus "set" call addressed by the device's id, not entry
        // by entry.
        Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall(device.deviceId, "set", params);
        // For the Single, the consumer created with 2 receives the success value and the one
        // created with 3 receives the error.
        call.to(bindUntilDestroy())
                .subscribe(new TimerV1ResponseConsumer(this, 2), new TimerV1ResponseConsumer(this, 3));
    }

    public final void openTimerDetail(int position) {
        // Position -1 stands for a new entry, so the detail screen starts from value 0;
        // onActivityResult treats a returned index of -1 as an append.
        int value = 0;
        if (position != -1) {
            value = adapter.getData().get(position);
        }
        Intent intent = new Intent(this, ActivityDeviceTimerV1Detail.class);
        intent.putExtra("value", value);
        intent.putExtra("index", position);
        startActivityForResult(intent, REQUEST_EDIT);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a result without data leaves both the list and modified unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_EDIT) {
                int index = data.getIntExtra("index", -1);
                int value = data.getIntExtra("value", 0);
                // Index -1 appends; any other index replaces the entry at that position, which
                // must still lie within the list.
                if (index == -1) {
                    adapter.addData(value);
                } else {
                    adapter.setData(index, value);
                }
                // Set even when the returned value equals the old one.
                modified = true;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With changes pending, a yes/no dialog appears and its two listeners, created with 0 and
        // 1, decide what follows; super.onBackPressed runs directly only when nothing changed.
        if (modified || adapter.changed) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new TimerDialogListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new TimerDialogListener(this, 1))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v1, null, false);
        // missingId is set before every lookup, so the exception at the end names the first
        // required view that is absent.
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_add);
                if (buttonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        // The toolbar only has to exist; it is not kept in the binding.
                        if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                            LinearLayout root = (LinearLayout) view;
                            binding = new RecyclerPopupBinding(root, buttonCancel, buttonOk, buttonAdd, recyclerView, 4);
                            setContentView(root);

                            // The three buttons share one listener class, told apart by 0, 1 and
                            // 2.
                            binding.firstButton.setOnClickListener(new TimerClickListener2(this, 0));
                            binding.secondButton.setOnClickListener(new TimerClickListener2(this, 1));
                            binding.imageButton.setOnClickListener(new TimerClickListener2(this, 2));

                            adapter = new TimerAdapter();
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            // requireNonNull makes a missing divider drawable fail here during
                            // creation.
                            itemDecoration.setDrawable(Objects.requireNonNull(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.list_divider_inset)));
                            binding.recyclerView.addItemDecoration(itemDecoration);
                            // bindToRecyclerView sets this adapter on the list and also gives the
                            // adapter the RecyclerView.
                            adapter.bindToRecyclerView(binding.recyclerView);
                            // Click and long click each get their own TimerItemListener instance.
                            adapter.setOnItemClickListener(new TimerItemListener(this));
                            adapter.setOnItemLongClickListener(new TimerItemListener(this));

                            // The fetch starts only after adapter and binding are assigned, so its
                            // handlers (0 for success, 1 for failure) run with both in place.
                            Single<JsonNode> call = DeviceApi.getTimerSettings(device.deviceId);
                            call.to(bindUntilDestroy())
                                    .subscribe(new TimerV1ResponseConsumer(this, 0), new TimerV1ResponseConsumer(this, 1));

                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Each item is one packed int; convert decodes it for display.
     */
    public static final class TimerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Read by onBackPressed alongside modified; it is public so code outside the adapter can
         * set it.
         */
        public boolean changed = false;

        public TimerAdapter() {
            // Passing null data makes BaseQuickAdapter start with an empty list.
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Integer value) {
            // Bits 16–31 hold minutes since midnight, bits 8–15 the weekday byte, bit 15 (also the
            // top bit of that byte) the switch state, and bits 0–7 the label flag. Example:
            // 0x01C23E01 gives time 450, which is 07:30, week 0x3E, power false because bit 15 is
            // 0, and enable true because the low byte is 1.
            int time = (value & 0xFFFF0000) >> 16;
            // The % 24 keeps the hour within 0–23 when time is 1440 or more.
            int hour = ((time / 60) % 24);
            int minute = (time % 60);
            int week = (value & 0xFF00) >> 8;
            boolean power = ((value >> 15) & 1) == 1;
            boolean enable = ((value) & 0xFF) != 0;

            // The displayed hour and minute are read back from TimeSchedule rather than taken from
            // the decoded values; it also turns the week byte into per-day flags.
            TimeSchedule timerSchedule = new TimeSchedule(hour, minute, 1);

            hour = timerSchedule.getHour();
            minute = timerSchedule.getMinute();
            boolean[] days = timerSchedule.maskToDays(week);

            // A nonzero low byte labels the entry with text_close_power, and zero labels it with
            // text_open_power.
            String timeStr = String.format(Locale.getDefault(), "%02d:%02d %s",
                    hour, minute, enable ? mContext.getString(R.string.text_close_power) : mContext.getString(R.string.text_open_power));
            helper.setText(R.id.text_action, timeStr);
            helper.setText(R.id.text_week, WeekdayText.describeDays(days));
            // The switch reflects bit 15, not the low byte used for the label.
            helper.setChecked(R.id.switch_compat, power);


            // Views are reused between items, so every bind installs a new listener carrying this
            // item's packed value and holder.
            helper.setOnCheckedChangeListener(R.id.switch_compat, new TimerCheckedChangeListener(this, value, helper));
        }

    }
}
