/*
 * Edits the list of timers stored on a device, each packed into one int. onCreate checks that the
 * required views exist, wires the cancel, ok and add buttons plus the item click and long-click
 * listeners, and queries the device status through DeviceUpgradeService. openTimerDetail starts
 * ActivityDeviceTimerV2Detail with request 177, and onActivityResult appends or replaces the
 * returned value and sets modified. saveTimers sends the whole list as one "set" command, and
 * onBackPressed asks whether to save when modified or adapter.empty is true.
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ListEditorBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import command.DeviceCommander;

import handlers.SaveDialogListener;
import handlers.TimerAdapterCallback;
import handlers.TimerButtonListener;
import handlers.TimerCheckedListener;
import handlers.TimerItemListener;
import handlers.TimerResultConsumer;

import java.util.List;
import java.util.Locale;

import service.DeviceUpgradeService;

import timer.TimerTime;
import timer.WeekFormatter;

public class ActivityDeviceTimerV2 extends AbstractDeviceActivity {

    public ListEditorBinding binding;

    public TimerAdapter adapter;

    /**
     * Becomes true after any edit returned from the detail screen; onBackPressed then asks before
     * leaving.
     */
    public boolean modified = false;

    @Override
    public void setupToolbar() {
        la.a_2.d(this, 0, null);
    }

    public boolean isStatusQueryEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2, null, false);
        // id tracks the view being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            id = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(view, R.id.button_ok);
            if (buttonOk != null) {
                id = R.id.image_button_add;
                ImageButton imageButtonAdd = (ImageButton) ViewFinder.findChildViewById(view, R.id.image_button_add);
                if (imageButtonAdd != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ListEditorBinding((LinearLayout) view, buttonCancel, buttonOk, imageButtonAdd,
                                    recyclerView, toolbar, 5);
                            setContentView(binding.getRoot());

                            binding.buttonCancel.setOnClickListener(new TimerButtonListener(this,0));
                            binding.buttonOk.setOnClickListener(new TimerButtonListener(this,1));
                            binding.imageButtonAdd.setOnClickListener(new TimerButtonListener(this,2));

                            adapter = new TimerAdapter(null);
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                            adapter.bindToRecyclerView(binding.recyclerView);
                            adapter.setOnItemClickListener(new TimerItemListener(this,0));
                            adapter.setOnItemLongClickListener(new TimerItemListener(this,1));

                            // device is inherited from AbstractDeviceActivity; results go to
                            // TimerResultConsumer codes 0 and 1 and are bound to this activity's
                            // lifecycle.
                            DeviceUpgradeService.queryStatus(device.sn).to(bindToLifecycle()).subscribe(new TimerResultConsumer(this,0), new TimerResultConsumer(this,1));
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Unboxes the adapter's values into an int array so JsonUtil.toTree produces a JSON array,
     * then sends it as "timer_set" with the device password in "p_w"; TimerResultConsumer codes 2
     * and 3 receive the outcome.
     */
    public final void saveTimers() {
        List<Integer> timerSet = adapter.getData();

        int[] a = new int[timerSet.size()];
        for (int i = 0; i < timerSet.size(); i++) {
            a[i] = timerSet.get(i);
        }

        String devId = device.sn;
        String devPassword = device.password;

        ObjectNode n = JsonUtil.newObjectNode();
        n.set("timer_set", (ArrayNode) JsonUtil.toTree(a));
        n.put("p_w", devPassword);

        DeviceCommander.INSTANCE.send(devId, "set", n)
            .to(bindToLifecycle())
                .subscribe(new TimerResultConsumer(this, 2), new TimerResultConsumer(this, 3));
    }

    public final void openTimerDetail(int position) {
        int t = 0;
        // Position -1 stands for a new timer, which starts from the packed value 0; otherwise the
        // existing value at that position is sent.
        if (position != -1) {
            List<Integer> list = adapter.getData();
            t = list.get(position);
        }

        Intent it = new Intent(ActivityDeviceTimerV2.this, ActivityDeviceTimerV2Detail.class);
        it.putExtra("value", t);
        it.putExtra("index", position);
        // The same index comes back in the result, which lets onActivityResult choose between
        // adding and replacing.
        startActivityForResult(it, 177);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 177) {
                    int index = data.getIntExtra("index", -1);
                    int timer = data.getIntExtra("value", 0);

                    // Index -1 appends a new timer; any other index overwrites the timer at that
                    // position.
                    if (index == -1) {
                        adapter.addData(timer);
                    } else {
                        adapter.setData(index, timer);
                    }

                    modified = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Also prompts when adapter.empty is set, even without edits; the dialog's buttons go to
        // SaveDialogListener codes 0 (no) and 1 (yes).
        if (modified || adapter.empty) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new SaveDialogListener(this,0));
            builder.setPositiveButton(getString(R.string.text_yes), new SaveDialogListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Renders each packed timer int as a time, an action label, a week summary and an enabled
     * switch.
     */
    public static class TimerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        /**
         * Starts false; read by onBackPressed.
         */
        public boolean empty = false;

        public TimerAdapter(TimerAdapterCallback listener) {
            super(R.layout.view_recycler_item_timer_v3, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Integer item) {

            int timerValue = item;

            // Bits 16 to 31 hold minutes since midnight: for 0x01E07F01, min is 480, giving 08:00.
            int min = (timerValue & 0xffff0000) >> 16;
            int time = min / 60 % 24;
            int minute = min % 60;

            // Bits 8 to 15 are the week mask and bit 15 is the enabled flag; in 0x01E07F01 the
            // mask is 0x7F and bit 15 is 0, so the switch shows off.
            int week = (timerValue & 0xff00) >> 8;
            boolean enabled = ((timerValue >> 15) & 0x1) == 1;
            // Any nonzero low byte selects the close-power label and zero selects the open-power
            // label; 0x01E07F01 has low byte 1.
            int action = (timerValue & 0xff) != 0 ? 1 : 0;

            TimerTime timer = new TimerTime(time, minute, 1);

            int h = timer.getHour();
            int m = timer.getMinute();
            boolean[] week_array = timer.toWeekArray(week);

            helper.setText(R.id.text_action, String.format(
                    Locale.getDefault(), "%02d:%02d %s", h, m,
                    action != 0 ? mContext.getString(R.string.text_close_power)
                            : mContext.getString(R.string.text_open_power)));

            helper.setText(R.id.text_week, WeekFormatter.format(week_array));

            helper.setChecked(R.id.switch_compat, enabled);
            // Each bind installs a fresh TimerCheckedListener holding this row's value and holder.
            helper.setOnCheckedChangeListener(R.id.switch_compat, new TimerCheckedListener(this,item,helper));
        }

    }

}
