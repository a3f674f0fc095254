/*
 * Drives a subdevice search screen for a gateway. onCreate builds the views, requests the
 * gateway's subdevice data and starts the animation. onStatusChanged then turns each status JSON
 * into the list of subdevices not yet in foundIeeeAddrs, and switches the screen between idle and
 * enrolling. The searching and enrollStarted flags carry state across updates, so the enrolling
 * view is entered once per search and left when the gateway reports enrolling off. The firmware
 * version chooses between a Stop label (version above 1) and a 100-second SearchCountdownTimer.
 * onBackPressed asks newer firmware to stop enrolling, and onDestroy drops any pending or running
 * countdown.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;


import app.clicklistener.ClickDispatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivityGateway;
import com.fenmedex.neutral.R;

import app.infrared.ui.DeviceType;

import app.device.handlers.SearchDeviceCallback;
import app.device.handlers.SubdevItemClickListener;

import app.config.TimePickerDialogBinding;

import com.orhanobut.logger.Logger;


import app.util.JsonUtil;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;

public class ActivityDeviceInfraredGatewayKP5C3SearchDevice extends DeviceBaseActivityGateway {

    /**
     * Zone type from the "zonetype" extra, or 13 when the intent lacks it.
     */
    public int zoneType;
    public ActivityDeviceInfraredGatewayKP5C3SearchDevice.NearDeviceAdapter adapter;
    public TimePickerDialogBinding binding;
    /**
     * Countdown used only on firmware version 0 or 1; null until the first enrolling update
     * creates it.
     */
    public SearchCountdownTimer countDownTimer;
    /**
     * Status updates change the search view only while this is true; it is cleared when enrolling
     * is reported off.
     */
    public boolean searching = false;
    /**
     * Reset together with searching, so each new search can enter the enrolling branch and start
     * its own countdown once.
     */
    public boolean enrollStarted = false;  // 防止重复进入 enrolling 分支
    /**
     * Created with the activity and used only to queue countdown creation, so
     * removeCallbacksAndMessages(null) can drop a creation that has not run yet.
     */
    public final Handler handler2 = new Handler();
    /**
     * Subdevice addresses to leave out of the list: any status entry whose IEEE_addr is in here
     * gets no row.
     */
    public final ArrayList<String> foundIeeeAddrs = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // 设置StatusBar 透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light-status-bar flag exists from API 23, so dark icons on a fully transparent
            // bar are used only there, with content laid out under the bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 the bar cannot show dark icons, so it gets the color_translate_half
            // color instead of full transparency.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Content runs under the status bar, so the toolbar takes the system window insets as
        // padding.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_infrared_gateway_kp5c3_search_device, null, false);
        // missingId always holds the ID looked up last, so when a lookup returns null the
        // exception below names the first view that was not found.
        int missingId = R.id.lottie_animation_view;
        LottieAnimationView lottieAnimationView =
                (LottieAnimationView) ViewFinder.findChildView(view, R.id.lottie_animation_view);
        if (lottieAnimationView != null) {
            missingId = R.id.recycler_subdev;
            RecyclerView recyclerSubdev = (RecyclerView) ViewFinder.findChildView(view, R.id.recycler_subdev);
            if (recyclerSubdev != null) {
                missingId = R.id.scanDeviceImageView;
                ImageView scanDeviceImageView = (ImageView) ViewFinder.findChildView(view, R.id.scanDeviceImageView);
                if (scanDeviceImageView != null) {
                    missingId = R.id.textTime;
                    TextView textTime = (TextView) ViewFinder.findChildView(view, R.id.textTime);
                    if (textTime != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildView(view, R.id.toolbar);
                        if (toolbar != null) {
                            // The binding is built only once all five views exist; the root is
                            // cast to LinearLayout, so the layout's root must be one.
                            setContentView((binding = new TimePickerDialogBinding((LinearLayout) view,
                                    lottieAnimationView, recyclerSubdev, scanDeviceImageView, textTime, toolbar, 8))
                                    .getRoot());
                            ((TextView) binding.fourthView).setOnClickListener(new ClickDispatcher(this, 6));
                            Intent intent = getIntent();
                            zoneType = intent.getIntExtra("zonetype", 13);

                            // 1, RecyclerView基本初始化
                            ((RecyclerView) binding.secondView).setLayoutManager(
                                    new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                            ((RecyclerView) binding.secondView).setItemAnimator(new DefaultItemAnimator());
                            // 添加分隔线
                            DividerItemDecoration dividerItemDecoration =
                                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                            // requireNonNull throws here if list_divider cannot be loaded, rather
                            // than handing null to setDrawable.
                            dividerItemDecoration.setDrawable(
                                    Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.list_divider)));
                            ((RecyclerView) binding.secondView).addItemDecoration(dividerItemDecoration);
                            ((RecyclerView) binding.secondView).setHasFixedSize(true);
                            // 2, 给RecyclerView设置adapter
                            adapter = new ActivityDeviceInfraredGatewayKP5C3SearchDevice.NearDeviceAdapter();
                            // Rows come only from the setNewData calls in onStatusChanged; the
                            // adapter starts empty.
                            adapter.bindToRecyclerView((RecyclerView) binding.secondView);
                            adapter.setOnItemClickListener(new SubdevItemClickListener(this));

                            // Request body is {"subdev_index": -1}, sent with the deviceId of the
                            // inherited device2.
                            ObjectNode info = JsonUtil.newObjectNode().put("subdev_index", -1);
                            Single request = DeviceApi.getFromService(device2.deviceId, info);
                            // The variant 0 callback runs as soon as the request is subscribed,
                            // before any response arrives.
                            Single refreshRequest = request.doOnSubscribe(new SearchDeviceCallback(this, 0));
                            // doFinally runs after success, error or disposal, so this listener
                            // runs exactly once however the request ends.
                            Single rsp = refreshRequest.doFinally(new SubdevItemClickListener(this));
                            // bindUntilDestroy ties the subscription to the activity's lifetime; a
                            // response goes to callback variant 1 and an error to variant 2.
                            this.bindUntilDestroy().apply(rsp)
                                    .subscribe(new SearchDeviceCallback(this, 1), new SearchDeviceCallback(this, 2));

                            ((LottieAnimationView) binding.firstView).playAnimation();
                            // Returning here skips the exception, which is reached only when a
                            // view lookup failed.
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Called with each status JSON. path lookups never throw on absent fields: enrolling reads
     * false, version reads 0, and a missing subdev_status has size 0, so the list is emptied.
     */
    @Override
    public final void onStatusChanged(JsonNode rsp2) {
        Logger.d("kp5c3 rsp2:" + rsp2.toString());

        // enrolling 是布尔字段，表示子设备入网是否开启
        boolean innerRecord = rsp2.path("enrolling").asBoolean(false);

        JsonNode foundDevs = rsp2.path("subdev_status");

        // 把 JsonNode 转换为 ArrayList<JsonNode>，供 adapter 使用
        ArrayList<JsonNode> newList = new ArrayList<>();
        // Example: with three entries, one of whose IEEE_addr is already in foundIeeeAddrs, two
        // rows are built. An entry without IEEE_addr is compared as empty text.
        for (int i = 0; i < foundDevs.size(); i++) {
            JsonNode dev = foundDevs.path(i);
            String learnAddr = dev.path("IEEE_addr").asText("");
            if (!foundIeeeAddrs.contains(learnAddr)) {
                newList.add(dev);
            }
        }
        // setNewData replaces the whole list, so the rows show only the latest update, not a
        // running total.
        adapter.setNewData(newList);

        // 读取固件版本号，>1 表示版本较新，入网提示文字不同
        int ver = rsp2.path("version").asInt(0);

        // Nothing changes when enrolling is true but searching is false, or when enrolling is
        // false and no search is running.
        if (innerRecord) {
            // 设备正在入网：进入等待子设备状态
            // 仅在搜索中且尚未进入时处理一次
            if (searching && !enrollStarted) {
                enrollStarted = true;
                // 隐藏扫描图标，显示 Lottie 动画，告诉用户设备正在等待子设备入网
                ((ImageView) binding.thirdView).setVisibility(View.GONE);
                ((LottieAnimationView) binding.firstView).setVisibility(View.VISIBLE);
                if (ver > 1) {
                    // 新版本固件：显示"停止"文字，不做倒计时
                    ((TextView) binding.fourthView).setText(R.string.text_stop);
                } else {
                    // Reached for version 0 or 1, including a missing version. The timer is
                    // queued, so an enrolling-off update or onDestroy can drop it before it is
                    // created.
                    handler2.post(() -> { countDownTimer = new SearchCountdownTimer(); countDownTimer.start(); });

                }
            }

        } else if (searching) {
            // 设备入网关闭：停止扫描，切回初始状态
            ((ImageView) binding.thirdView).setVisibility(View.VISIBLE);
            ((LottieAnimationView) binding.firstView).setVisibility(View.GONE);
            // Both flags reset, so the next search enters the enrolling branch again.
            searching = false;
            enrollStarted = false;
            // ver < 2 is exactly the case in which a countdown was started; newer firmware has no
            // timer to stop.
            if (ver < 2) {
                // 取消手动倒计时
                handler2.removeCallbacksAndMessages(null);
                // The timer is created through the handler queue, so it may not exist yet; hence
                // the null check.
                if (countDownTimer != null) countDownTimer.cancel();
            }
            ((TextView) binding.fourthView).setText(R.string.text_search);
            // 入网结束且没有发现新设备：给用户提示
            if (newList.size() <= 0) {
                Toast.makeText(ActivityDeviceInfraredGatewayKP5C3SearchDevice.this,
                        R.string.text_no_find_device_rescan, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the inherited status JSON rather than an update. With version above 1 and enrolling
     * true, it sends {"enrolling": false} before finishing; in all other cases it only finishes.
     */
    @Override
    public final void onBackPressed() {
        // 读取固件版本号
        int ver = status.path("version").asInt(0);
        // 读取入网标志位，true 表示设备正在等待子设备入网
        boolean innerRecord = status.path("enrolling").asBoolean(false);
        if (ver > 1 && innerRecord) {
            sendControl(JsonUtil.newObjectNode().put("enrolling", false));
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // Queued creations are removed first, so none can create a timer after the cancel. Both
        // steps run before super, so no tick writes to views after destruction.
        handler2.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs 100,000 ms with a tick every 1,000 ms, about 100 ticks; a new instance is made on each
     * entry into enrolling.
     */
    public final class SearchCountdownTimer extends CountDownTimer {
        public SearchCountdownTimer() {
            super(100000L, 1000L);
        }

        /**
         * Restores the search label once the full 100 seconds have passed.
         */
        @Override
        public final void onFinish() {
            ((TextView) binding.fourthView).setText(R.string.text_search);
        }

        /**
         * Integer division truncates: 45,800 ms left shows "45s".
         */
        @Override
        public final void onTick(long millisUntilFinished) {
            ((TextView) binding.fourthView).setText(String.format("%ss", millisUntilFinished / 1000L));
        }
    }

    /**
     * Static, so it holds no reference to the activity; each item is one subdevice JSON object
     * from subdev_status.
     */
    public static final class NearDeviceAdapter extends BaseQuickAdapter<JsonNode, BaseViewHolder> {
        public NearDeviceAdapter() {
            super(R.layout.search_device_near_item, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, JsonNode item) {
            // Absent fields read as empty text, so an entry without an address shows a blank
            // serial.
            String IEEE_addr = item.path("IEEE_addr").asText("");
            // A missing zonetype reads as 0 and is passed to DeviceType.fromZoneType.
            int zoneType = item.path("zonetype").asInt(0);
            ImageView deviceIcon = helper.getView(R.id.deviceIcon);
            deviceIcon.setImageResource(DeviceType.fromZoneType(zoneType).getIconRes());
            // Level 1 is set on every bind, including recycled rows.
            deviceIcon.setImageLevel(1);
            String devName = item.path("name").asText("");
            // Falls back to the DeviceType default name when "name" is empty or absent.
            helper.setText(R.id.name, TextUtils.isEmpty(devName) ? DeviceType.fromZoneType(zoneType).getDefaultName() : devName);
            helper.setText(R.id.sn, IEEE_addr);
        }
    }

}
