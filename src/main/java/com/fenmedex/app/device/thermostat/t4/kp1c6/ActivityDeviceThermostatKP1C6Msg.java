/*
 * Lists one device's alarm messages. onCreate reads the Device passed as "device" and sets up a
 * vertical RecyclerView with AlarmMessageAdapter. It then sends a ubus call to message_mgr's
 * kd5p1_get_msg with the user ID and the device's ID as "sn". MsgListLoader indices 0 and 1
 * receive the success result and the error. The adapter shows a date header only where a row's
 * calendar day differs from the row before it. An OK result for request 177 is passed on to this
 * activity's caller before it finishes.
 */
package com.fenmedex.app.device.thermostat.t4.kp1c6;

import app.binding.ListBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import velvitia.MsgListLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.device.electricityprice.CallbackDispatcher;


import app.util.JsonUtil;
import app.util.AutoDisposeLifecycle;

import app.jsonrpc.JsonRpcClient;

import app.device.store.ProtectMsgRecord;

import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatKP1C6Msg extends BaseActivity {

    public ListBinding binding;
    public Device device;
    public AlarmMessageAdapter adapter;

    public static final int DEFAULT_VALUE = 0;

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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. For request 177, the returned data is handed unchanged to
        // this screen's caller and the screen closes; any other request code does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 177) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c6_msg, null, false);
        // `id` always names the view being looked up, so the throw reports the missing one.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            id = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                LinearLayout root = (LinearLayout) view;
                binding = new ListBinding(root, recyclerView, 2);
                setContentView(root);

                // The launching intent must carry a Device under "device", because device.deviceId
                // is read below with no null check.
                device = (Device) getIntent().getParcelableExtra("device");

                // The list's own size does not depend on its content, so fixed size skips
                // relayouts when items change.
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), RecyclerView.VERTICAL, false));
                // The adapter is built after super.onCreate, because its weekday array calls
                // getString while the adapter is being constructed.
                adapter = new AlarmMessageAdapter();
                adapter.bindToRecyclerView(binding.recyclerView);
                adapter.setOnItemClickListener(new CallbackDispatcher(this, 8));

                String sn = device.deviceId;
                ObjectNode data = JsonUtil.newObjectNode();
                // Request body: the signed-in user's ID and the device ID under "sn".
                data.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                data.put("sn", sn);
                Single<JsonNode> call = JsonRpcClient.INSTANCE.ubusCall("message_mgr", "kd5p1_get_msg", data);
                // The first consumer handles the message list and the second handles the failure.
                call.to(AutoDisposeLifecycle.scopeOnDestroy(this))
                        .subscribe(new MsgListLoader(this, 0), new MsgListLoader(this, 1));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class AlarmMessageAdapter extends BaseQuickAdapter<ProtectMsgRecord, BaseViewHolder> {

        /**
         * Sunday comes first so that Calendar.DAY_OF_WEEK minus 1 indexes the array, for example
         * SUNDAY 1 → 0.
         */
        public final String[] weeks = new String[]{
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_sunday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_monday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_tuesday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_wednesday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_thursday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_friday),
                ActivityDeviceThermostatKP1C6Msg.this.getString(R.string.label_saturday)
        };

        public AlarmMessageAdapter() {
            // A null list makes BaseQuickAdapter start with an empty list of its own.
            super(R.layout.view_recycler_item_kp1c6_alarm_msg, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, ProtectMsgRecord item) {
            LinearLayout layoutDate = helper.getView(R.id.layoutDate);

            Calendar calendar = Calendar.getInstance();
            // Timestamps are in seconds. The long literal keeps the product in long arithmetic,
            // and the Calendar uses the device's default time zone.
            calendar.setTimeInMillis(item.timestamp * 1000L);
            // 与上一条消息不在同一天时显示日期
            boolean showDate = false;
            // The first row always gets a header, since there is no earlier row to compare with.
            if (helper.getAdapterPosition() == 0) {
                showDate = true;
            } else {
                Calendar nowData = Calendar.getInstance();
                nowData.setTimeInMillis(item.timestamp * 1000L);
                int nowDay = nowData.get(Calendar.DAY_OF_YEAR);
                int nowYear = nowData.get(Calendar.YEAR);
                // The previous row is read from getData(), so the headers depend on list order.
                // Both year and day-of-year are compared, because the same day-of-year recurs
                // every year. For example, messages at 23:50 and at 00:10 the next day get
                // separate headers.
                ProtectMsgRecord beforeItem = getData().get(helper.getAdapterPosition() - 1);
                Calendar beforeData = Calendar.getInstance();
                beforeData.setTimeInMillis(beforeItem.timestamp * 1000L);
                int beforeDay = beforeData.get(Calendar.DAY_OF_YEAR);
                int beforeYear = beforeData.get(Calendar.YEAR);
                if ((nowYear != beforeYear) || (nowDay != beforeDay)) {
                    showDate = true;
                }
            }
            if (showDate) {
                layoutDate.setVisibility(View.VISIBLE);
                // For example, a Wednesday gives DAY_OF_WEEK 4, which selects weeks[3].
                int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                SimpleDateFormat mdFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                String date = mdFormat.format(calendar.getTime());
                helper.setText(R.id.textDate, date);
                helper.setText(R.id.textWeek, weeks[index]);
            } else {
                layoutDate.setVisibility(View.GONE);
            }
            String hourStr;
            String minuteStr;

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Hours and minutes are padded to two digits, so 9:05 shows as "09:05 " followed by
            // the message text.
            hourStr = String.format(Locale.getDefault(), "%02d", hour);
            minuteStr = String.format(Locale.getDefault(), "%02d", minute);
            helper.setText(R.id.textTitle, item.iEEEAddr);
            String time = hourStr + ":" + minuteStr + " " + item.msg;
            helper.setText(R.id.textContent, time);
            ImageView imageRead = helper.getView(R.id.imageRead);
            // Image level 1 marks an unread message and level 0 a read one.
            imageRead.setImageLevel(item.unread ? 1 : 0);
        }
    }
}
