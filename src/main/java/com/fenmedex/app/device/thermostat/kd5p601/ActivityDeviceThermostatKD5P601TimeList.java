/*
 * Shows and edits a thermostat's list of time groups, each stored as one integer whose low seven
 * bits mark weekdays and whose bit 7 marks the group as enabled. onCreate reads the device and
 * limits from the launching intent, requests the stored groups from the service and fills the
 * static groups list, which the adapter reads and edits in place. The add button and each row open
 * the time config screen with request code 161, and onActivityResult appends or replaces the
 * returned value and rebuilds weekMask. A row's switch flips its enable bit, and its delete button
 * removes the group.
 */
package com.fenmedex.app.device.thermostat.kd5p601;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.daimajia.swipe.SwipeLayout;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import com.fenmedex.neutral.databinding.ActivityDeviceThermostatKd5p601TimeListBinding;

import app.api.DeviceApi;
import app.device.electricityprice.TimeListLoadCallback;


import app.util.JsonUtil;


import app.swipe.SwipeBaseAdapter;

import app.device.WeekdayText;

import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceThermostatKD5P601TimeList extends BaseActivity {

    // 设备对象
    public Device device;
    // 时间组集合
    public static ArrayList<Integer> groups;

    /**
     * Taken from the "is_show_smart_title" extra, false when absent; it picks the screen title
     * and, through the adapter, the row label prefix.
     */
    public boolean isSmartTitle;

    public TimeGroupAdapter adapter;
    /**
     * OR of every group value, rebuilt after each config result; bit 7 of any enabled group is
     * ORed in too.
     */
    public int weekMask = 0;
    /**
     * From the "tempLimit" extra, -1 when absent, and forwarded unchanged to the config screen.
     */
    public int tempLimit;

    public ActivityDeviceThermostatKd5p601TimeListBinding binding;

    /**
     * Delegates to groupsToArray, so the same rules apply.
     */
    public static int[] toIntArray(ActivityDeviceThermostatKD5P601TimeList list) {
        return groupsToArray(list);
    }

    // 将时段分组集合转换为数组
    public static int[] groupsToArray(ActivityDeviceThermostatKD5P601TimeList list) {
        // Copies the static groups list, not anything from the passed instance, so the argument
        // does not affect the result; an empty list gives an empty array.
        int[] values = new int[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            values[i] = groups.get(i);
        }
        return values;
    }

    @Override
    public final void onToolbarReady() {

        // The light status bar flag needs API 23, so older versions get a half-translucent status
        // bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 使用浅色状态栏，并将状态栏颜色设置为透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * 时段设置结果返回
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 161:
                    int group_id = data.getIntExtra("group_id", -1);
                    int mask = data.getIntExtra("value", -1);
                    // A group_id equal to the list size is an append: with three groups, group_id
                    // 3 adds a fourth, while 0 to 2 replace an existing one; a -1 for either extra
                    // skips replacement.
                    if (group_id == groups.size()) {
                        // 添加
                        groups.add(mask);
                        adapter.groups = groups;
                        adapter.notifyDataSetChanged();
                    } else if (group_id != -1 && mask != -1) {
                        // 修改
                        groups.set(group_id, mask);
                        adapter.groups = groups;
                        adapter.notifyDataSetChanged();
                    }
                    // Rebuilt from scratch: groups 0x03 and 0x0C give 0x0F, meaning days 0 to 3
                    // are covered.
                    weekMask = 0;
                    for (int k = 0; k < groups.size(); k++) {
                        weekMask = weekMask | groups.get(k);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDeviceThermostatKd5p601TimeListBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // The static list is replaced on each creation, so groups from an earlier screen do not
        // carry over; the adapter built below holds this same list instance.
        groups = new ArrayList<>();

        // Adding passes no old value or group_id, only is_add true.
        binding.imageButtonAdd.setOnClickListener(v -> {
            Intent intent = new Intent(ActivityDeviceThermostatKD5P601TimeList.this, ActivityDeviceThermostatKD5P601TimeConfig.class);
            intent.putExtra("device", device);
            intent.putExtra("tempLimit", tempLimit);
            intent.putExtra("is_add", true);
            startActivityForResult(intent, 161);
        });

        // 获得传入的参数
        Intent intent = getIntent();
        device = intent.getParcelableExtra("device");

        tempLimit = intent.getIntExtra("tempLimit", -1);
        isSmartTitle = intent.getBooleanExtra("is_show_smart_title", false);
        setTitle(getString(isSmartTitle ? R.string.smart_config : R.string.text_timer_config));

        // The request body sets smart_cfg_index to 0 and p_w to the device's remark.
        ObjectNode obj = JsonUtil.newObjectNode();
        obj.put("smart_cfg_index", 0);
        obj.put("p_w", device.remark);

        Single request = DeviceApi.getFromService(this.device.deviceId, obj);
        // The empty-list message hides while loading and, once the request ends, shows only if no
        // groups arrived; an error shows it regardless.
        Single tracked = request.doOnSubscribe(value -> binding.textMsg.setVisibility(View.GONE));
        Single finished = tracked.doFinally(() -> binding.textMsg.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE));
        bindUntilDestroy().apply(finished).subscribe(result -> {
                    // The device's group list (smart_cfg) fills groups (step 1 of its load callback).
                    new TimeListLoadCallback(this, 1).accept(result);
                    adapter.groups = groups;
                    adapter.notifyDataSetChanged();
                },
                error -> binding.textMsg.setVisibility(View.VISIBLE));

        // The adapter shares the activity's list, and isConfigSeting decides which label prefix
        // each row uses.
        adapter = new TimeGroupAdapter(this, groups);
        adapter.isConfigSeting = isSmartTitle;
        binding.listView.setAdapter(adapter);

    }

    /**
     * One swipeable row per group, with a tap to edit, a switch for the enable bit and a delete
     * button.
     */
    public final class TimeGroupAdapter extends SwipeBaseAdapter {
        /**
         * These three fields each refer to the enclosing activity.
         */
        public final ActivityDeviceThermostatKD5P601TimeList activity = ActivityDeviceThermostatKD5P601TimeList.this;
        public final ActivityDeviceThermostatKD5P601TimeList outer = ActivityDeviceThermostatKD5P601TimeList.this;
        public final ActivityDeviceThermostatKD5P601TimeList timeList = ActivityDeviceThermostatKD5P601TimeList.this;
        public final LayoutInflater inflater;
        public static final int defaultFlag = 0;
        public ArrayList<Integer> groups;
        public int selectedPosition = 0;
        public boolean isConfigSeting = false;

        public TimeGroupAdapter(@NonNull Context context, @NonNull ArrayList<Integer> groups) {
            this.groups = groups;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getSwipeLayoutId() {
            return R.id.swipeLayout_group;
        }

        @Override
        public final int getCount() {
            // Counts the static list while bindView reads the adapter's own field; every
            // assignment here points both at the same list.
            return ActivityDeviceThermostatKD5P601TimeList.groups.size();
        }

        @Override
        public final Object getItem(int position) {
            return ActivityDeviceThermostatKD5P601TimeList.groups.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position doubles as the id, so ids shift after a deletion.
            return position;
        }

        @Override
        public final void bindView(@NonNull View swipeItemView, int position) {
            final TextView text = swipeItemView.findViewById(R.id.textView_groupName);
            final TextView week = swipeItemView.findViewById(R.id.textView_week);
            String sim = getString(this.isConfigSeting ? R.string.text_Configuration_settings_group : R.string.text_timer_config_group);
            // The number is 1-based and two digits: position 0 shows "01", position 11 shows "12".
            text.setText(String.format(Locale.getDefault(), "%s%02d", sim, position + 1));

            // Decodes the bits: 0x85 (133) sets bits 0 and 2, so weekdays[0] and weekdays[2] are
            // true, and bit 7 is set, so the switch shows enabled.
            int section = groups.get(position);
            boolean[] weekdays = new boolean[7];
            for (int t = 0; t < 7; t++) {
                if (((section >> t) & 1) != 0) {
                    weekdays[t] = true;
                } else {
                    weekdays[t] = false;
                }
            }
            boolean isEnable = ((section >> 7) & 1) != 0;

            week.setText(WeekdayText.describeDaysShort(weekdays));

            SwipeLayout swipeLayout = swipeItemView.findViewById(R.id.swipeLayout_group);
            // Editing passes the current value and the position as group_id, which
            // onActivityResult uses to replace that entry.
            swipeLayout.getSurfaceView().setOnClickListener(v -> {
                Intent intent = new Intent(ActivityDeviceThermostatKD5P601TimeList.this, ActivityDeviceThermostatKD5P601TimeConfig.class);
                intent.putExtra("device", device);
                // 传入旧的数据和位置
                intent.putExtra("tempLimit", tempLimit);
                intent.putExtra("value", groups.get(position));
                intent.putExtra("group_id", position);//进入的组
                intent.putExtra("is_add", false);
                startActivityForResult(intent, 161);
            });

            swipeLayout.addSwipeListener(new TimeListSwipeListener(this));
            SwitchCompat timePoint = swipeItemView.findViewById(R.id.switchCompat);
            // Clearing the listener before setChecked stops a listener left from a previously
            // bound position from firing and flipping that group's bit when the view is reused.
            timePoint.setOnCheckedChangeListener(null);
            timePoint.setChecked(isEnable);
            timePoint.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // 切换时段分组的启用位
                selectedPosition = position;
                // XOR flips only bit 7 and leaves the weekday bits alone: 0x05 becomes 0x85, and
                // 0x85 returns to 0x05.
                groups.set(position, (groups.get(position) ^ (1 << 7)));
            });


            View deleteButton = swipeItemView.findViewById(R.id.buttonDelete);
            deleteButton.setOnClickListener(v -> {
                // 从分组列表中删除该时段分组
                groups.remove(position);
                notifyDataSetChanged();
            });
        }

        @NonNull
        @Override
        public final View createItemView(@NonNull ViewGroup parent) {
            // The layout must contain every view id that bindView and getSwipeLayoutId look up.
            return inflater.inflate(R.layout.item_info_list_date, parent, false);
        }
    }
}
