/*
 * Lists a device's loop timers, lets the user edit them and writes them back as one array.
 * onCreate checks for the required views, attaches a LoopTimerAdapter to the list and fetches the
 * current timers with a ubus "get" whose timer_circle parameter is an empty array. Edited timers
 * come back through onActivityResult under request code 177, which either appends or replaces a
 * JSON object in the adapter and sets modified. onBackPressed uses modified together with the
 * adapter's dirty flag to decide whether to ask about saving. saveTimers sends the adapter's whole
 * list back with a ubus "set".
 */
package com.fenmedex.app.device;

import views.ViewFinder;
import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.binding.RecyclerPopupBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.neutral.R;

import app.device.WeekdayText;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.jsonrpc.JsonRpcClient;


import app.device.ui.LoopTimerDialogClickListener;
import app.device.ui.LoopTimerItemListener;
import app.device.ui.LoopTimerResponseConsumer;
import app.device.ui.TimerCheckListener;
import app.device.ui.TimerClickListener3;

import app.util.JsonUtil;
import autodispose2.AutoDisposeConverter;

/**
 * Holds the view binding, the adapter and the modified flag. Both the list request and the save
 * request are tied to the activity's lifetime through bindUntilDestroy.
 */
public class ActivityDeviceLoopTimer extends AbstractDeviceActivity {

    /**
     * Fallback for absent numeric fields when a row is drawn, so a missing start_t, end_t, week,
     * act or itv reads as 0.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate only after all five required views have been found.
     */
    public RecyclerPopupBinding binding;

    // adapter 修改了
    public boolean modified = false;
    /**
     * Created in onCreate. saveTimers, onActivityResult and onBackPressed all dereference it, so
     * they depend on onCreate having finished without throwing.
     */
    public ActivityDeviceLoopTimer.LoopTimerAdapter adapter;

    /**
     * Keeps the toolbar without an up arrow; onCreate also clears the navigation icon once setup
     * is done.
     */
    @Override
    public final boolean shouldDisplayHomeAsUp() {
        return false;
    }

    /**
     * On API 23 and above the status bar becomes transparent with dark icons for a light
     * background. Older versions cannot draw light status-bar icons, so they get a
     * half-translucent color instead. setFitsSystemWindows then pads the toolbar so it sits below
     * the status bar.
     */
    @Override
    public final void onToolbarReady() {
        // 设置沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 沉浸状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // 内容顶部留出状态栏位置
        getToolbar().setFitsSystemWindows(true);
    }


    /**
     * Copies the adapter's rows into an array in display order so that JsonUtil.toArrayNode can
     * build timer_circle; three rows give a three-element array. The device remark is sent as p_w.
     * Of the two consumers, code 2 receives the call's result and code 3 receives any error.
     */
    public final void saveTimers() {
        List<JsonNode> timers = adapter.getData();
        JsonNode nodes[] = new JsonNode[timers.size()];
        for (int i = 0; i < timers.size(); i++) {
            nodes[i] = timers.get(i);
        }

        // 设备信息
        String gwId = device.deviceId;
        String gwRemark = device.remark;
        // 设置循环定时属性
        // 生成参数
        ObjectNode params = JsonUtil.newObjectNode();
        // An empty adapter still sends the timer_circle key, as an empty array.
        params.set("timer_circle", JsonUtil.toArrayNode(nodes));
        params.put("p_w", gwRemark);
        // 发起请求, 订阅直到 destroy
        JsonRpcClient.INSTANCE.ubusCall(gwId, "set", params).to(bindUntilDestroy())
                // 执行请求并注册回调
                .subscribe(
                        new LoopTimerResponseConsumer(this, 2),
                        new LoopTimerResponseConsumer(this, 3)
                );
    }

    /**
     * Acts only when the request code is 177, the result is RESULT_OK and data is non-null; any
     * other reply stops after super. The index extra picks the action: -1, which is also the
     * fallback when the extra is absent, appends a row, and any other value replaces that row. For
     * example, index 2 replaces the third row.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index;
        if (
                resultCode == Activity.RESULT_OK
                        && data != null
                        && requestCode == 177
        ) {
            index = data.getIntExtra("index", -1);
            String result = data.getStringExtra("data");
            if (TextUtils.isEmpty(result)) {
                // 没有任何返回数据, 直接结束
                return;
            }
            // The parsed node is cast to ObjectNode, so the returned string has to be a JSON
            // object. If parsing fails, the stack trace is printed and the list is left unchanged,
            // but modified is still set below.
            try {
                // 尝试解析数据
                JsonNode after = JsonUtil.parse(result);
                if (index == -1) {
                    // index 为 -1 : 添加
                    adapter.addData((ObjectNode) after);
                } else {
                    // 其余 : 设置
                    adapter.setData(index, (ObjectNode) after);
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // Set for every OK reply that carries non-empty data, so the next back press asks
            // whether to save.
            modified = true;
        }
    }

    /**
     * Either flag triggers the prompt. modified covers rows that were added or replaced through
     * onActivityResult, and dirty is held by the adapter. The dialog's two buttons hand codes 0
     * and 1 to LoopTimerDialogClickListener. With no changes, back closes the screen directly.
     */
    @Override
    public final void onBackPressed() {

        if (modified || adapter.dirty) {
            // 弹出对话框, 询问用户是否保存
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new LoopTimerDialogClickListener(this, 0))
                    .setPositiveButton(getString(R.string.text_yes), new LoopTimerDialogClickListener(this, 1));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each required view is looked up in turn, and missingId is updated before each lookup, so a
     * missing view makes the exception below name exactly that view. Only when all five are
     * present is the binding built, the content set and the list wired up and loaded.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 填充界面
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_loop_timer, null, false);
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_ok;
            Button buttonOk = (Button) ViewFinder.findChildViewById(rootView, R.id.button_ok);
            if (buttonOk != null) {
                missingId = R.id.image_button_add;
                ImageButton imageButtonAdd = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.image_button_add);
                if (imageButtonAdd != null) {
                    missingId = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recycler_view);
                    if (recyclerView != null) {
                        missingId = R.id.toolbar;
                        // The toolbar is checked only for presence; it is not passed into the
                        // binding.
                        if ((MaterialToolbar) ViewFinder.findChildViewById(rootView, R.id.toolbar) != null) {
                            LinearLayout root = (LinearLayout) rootView;
                            binding = new RecyclerPopupBinding(root, buttonCancel, buttonOk, imageButtonAdd,
                                    recyclerView, 1);
                            setContentView(root);

                            // 绑定监听器
                            binding.firstButton.setOnClickListener(new TimerClickListener3(this, 0));
                            binding.secondButton.setOnClickListener(new TimerClickListener3(this, 1));
                            binding.imageButton.setOnClickListener(new TimerClickListener3(this, 2));

                            // 列表初始化
                            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                            // 设置adapter
                            adapter = new LoopTimerAdapter();
                            // 自定义分隔线
                            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            // requireNonNull makes a missing divider drawable fail at once, rather
                            // than passing null to setDrawable.
                            decoration.setDrawable(Objects.requireNonNull(
                                    androidx.core.content.ContextCompat.getDrawable(this, R.drawable.list_divider_inset)));
                            binding.recyclerView.addItemDecoration(decoration);
                            // adapter绑定到列表
                            adapter.bindToRecyclerView(binding.recyclerView);
                            // Taps and long presses get separate LoopTimerItemListener instances,
                            // and each holds this activity.
                            adapter.setOnItemClickListener(new LoopTimerItemListener(this));
                            adapter.setOnItemLongClickListener(new LoopTimerItemListener(this));
                            // 请求数据 : 定时器信息
                            ObjectNode params = JsonUtil.newObjectNode();
                            // The empty timer_circle array names the property to read. Consumers 0
                            // and 1 receive the reply and any error, and the subscription is
                            // disposed when the activity is destroyed.
                            params.set("timer_circle", JsonUtil.newArrayNode());
                            JsonRpcClient.INSTANCE.ubusCall(device.deviceId, "get", params).to(bindUntilDestroy())
                                    .subscribe(
                                            new LoopTimerResponseConsumer(this, 0),
                                            new LoopTimerResponseConsumer(this, 1)
                                    );
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Each row is a JsonNode for one timer. The adapter starts with no data, so the list stays
     * empty until the get reply or onActivityResult adds rows. dirty starts out false.
     */
    public final class LoopTimerAdapter extends BaseQuickAdapter {
        // 标记是否修改过
        public boolean dirty = false;

        public LoopTimerAdapter() {
            super(R.layout.view_recycler_item_loop_timer, null);
        }

        /**
         * start_t and end_t are split with /60 and %60, so start_t 450 and end_t 1290 display as
         * 07:30~21:30. Bit i of week sets day i; for example, week 5 sets days 0 and 2 before
         * WeekdayText.describeDays builds the label.
         */
        @Override
        public final void convert(BaseViewHolder helper, Object item) {
            JsonNode node = (JsonNode) item;
            // 用户开关
            helper.setChecked(R.id.switch_compat, node.path("enable").asBoolean(false));
            // 时间
            int onTime = node.path("start_t").asInt(DEFAULT_VALUE);
            int offTime = node.path("end_t").asInt(DEFAULT_VALUE);
            helper.setText(R.id.text_time, String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                    onTime / 60, onTime % 60, offTime / 60, offTime % 60));

            // 星期
            int week = node.path("week").asInt(DEFAULT_VALUE);
            boolean[] booleans = new boolean[7];
            for (int i = 0; i < 7; i++) {
                boolean b = (week >> i & 1) != 0;
                booleans[i] = b;
            }
            helper.setText(R.id.text_week, WeekdayText.describeDays(booleans));

            // 动作
            int act1 = node.path("act1").asInt(DEFAULT_VALUE);
            int itv1 = node.path("itv1").asInt(DEFAULT_VALUE);
            int act2 = node.path("act2").asInt(DEFAULT_VALUE);
            int itv2 = node.path("itv2").asInt(DEFAULT_VALUE);

            // An action of 0 shows the open-power text, and any other value shows the close-power
            // text. An absent act1 or act2 therefore reads as open power.
            String onAction = act1 == 0 ? getString(R.string.text_open_power) : getString(R.string.text_close_power);
            int onActionInterval = itv1;
            String offAction = act2 == 0 ? getString(R.string.text_open_power) : getString(R.string.text_close_power);
            int offActionInterval = itv2;

            // Intervals below 2 pick quantity 1 and all others pick quantity 2, while the real
            // number is still passed as the format argument. So 0 and 1 use the singular form, and
            // 15 uses quantity 2 with 15 filled in.
            String onActionIntervalDisplay = getResources().getQuantityString(R.plurals.text_minute_interval, onActionInterval < 2 ? 1 : 2, onActionInterval);
            String offActionIntervalDisplay = getResources().getQuantityString(R.plurals.text_minute_interval, offActionInterval < 2 ? 1 : 2, offActionInterval);

            helper.setText(R.id.text_message, String.format(Locale.getDefault(), "%s %s %s %s", onAction, onActionIntervalDisplay, offAction, offActionIntervalDisplay));
            // The switch listener is created again on every bind with the holder's current adapter
            // position. This keeps the reported row correct as holders are recycled across rows.
            final int position = helper.getAdapterPosition();

            helper.setOnCheckedChangeListener(
                    R.id.switch_compat,
                    new TimerCheckListener(
                            position,
                            0,
                            this
                    )
            );

        }
    }
}
