/*
 * Runs a device search screen. onCreate checks that every layout view exists, subscribes to
 * added-device and LAN discovery events, and calls startSearching. startSearching starts the HTTP
 * service, binds the discovery service, registers a local receiver and starts a configuration task
 * on a new thread, using the Wi-Fi extras from the launching intent. Found devices become (serial,
 * display name) rows in DeviceAdapter, with duplicate serials skipped; serials returned by request
 * 161 are greyed out. stopSearching undoes the service and receiver setup, and onDestroy calls it
 * only after clearing queued handler work and the timer.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.service.HttpService;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.neutral.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.binding.DialogBinding;
import app.callbacks.DispatchCallback;
import com.espressif.iot.esptouch.EsptouchTask;
import app.util.EventBus;
import app.util.AutoDisposeLifecycle;
import event.DeviceAddedEvent;
import event.LanDiscoveryDeviceEvent;
import com.orhanobut.logger.Logger;
import views.ViewFinder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.AutoDisposeConverter;

public class ActivityAppSearchingDevice extends BaseActivity {

    /**
     * Passed as the last argument to ConfigTaskRunnable, SearchRestartRunnable and
     * DispatchCallback.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set true in startSearching and false in stopSearching; onBackPressed reads it to choose
     * between the confirmation dialog and finishing at once.
     */
    public boolean searching = false;

    public DeviceAdapter adapter;

    /**
     * Null whenever no timer exists, so every use here is null-checked; the restart button cancels
     * it but keeps the reference, while the complete button and onDestroy also clear it.
     */
    public SearchCountDownTimer countDownTimer;

    /**
     * Created in onCreate after startSearching, paused when the search ends or is hidden, and
     * resumed on restart.
     */
    public AnimatorSet ringAnimatorSet0, ringAnimatorSet1, ringAnimatorSet2;

    public DialogBinding binding;

    /**
     * stopSearching interrupts this only when it is non-null.
     */
    public EsptouchTask esptouchTask = null;

    /**
     * Non-null only between bindService in startSearching and unbindService in stopSearching, so a
     * second stopSearching skips unbinding.
     */
    public EmptyServiceConnection serviceConnection = null;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; removeCallbacksAndMessages(null) drops everything queued on it.
     */
    public final Handler handler = new Handler();

    /**
     * Serials from request 161, each stored as both key and value; the adapter is given this same
     * map as addedSns.
     */
    public final HashMap<String, String> snMap = new HashMap<>();

    /**
     * A single instance, registered in startSearching and unregistered in stopSearching.
     */
    public final SearchReceiver searchReceiver = new SearchReceiver();

    public final void startSearching() {

        Intent intent = getIntent();
        String ssid = intent.getStringExtra("ssid");
        String bssid = intent.getStringExtra("bssid");
        String password = intent.getStringExtra("password");

        Logger.i("HttpService Connected");
        // 启动Http服务
        startService(new Intent(this, HttpService.class));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OnItemConfiged");

        // Registered with the app-wide LocalBroadcastManager, so only in-process broadcasts with
        // the "OnItemConfiged" action reach SearchReceiver.
        LocalBroadcastManager.getInstance(App.instance).registerReceiver(searchReceiver, intentFilter);

        serviceConnection = new EmptyServiceConnection();

        // 绑定服务
        bindService(new Intent(this, LocalDiscoverService.class), serviceConnection, BIND_AUTO_CREATE);

        // Set before the task thread starts, so a back press during configuration shows the cancel
        // dialog.
        searching = true;

        String ssidUtf8;
        try {
            // Encodes the SSID with the platform default charset and decodes the bytes as UTF-8;
            // on Android the default is UTF-8, so the text comes back unchanged.
            ssidUtf8 = new String(ssid.getBytes(), "UTF-8");

            // Each call starts a new plain thread. If the encoding exception is thrown, no thread
            // starts, but searching stays true and both services stay running.
            new Thread(new ConfigTaskRunnable(this, ssidUtf8, bssid, password, DEFAULT_INDEX)).start();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the three animators runs for 3000 ms and repeats forever: the ring fades from alpha
     * 0.4 to 0 while scaling from 1x to 4x on both axes. The set never ends, so the start delay
     * only shifts the first cycle; rings started with 0, 1000 and 2000 ms therefore stay a third
     * of a cycle apart.
     */
    public final AnimatorSet createRingAnimator(ImageView view, int delay) {
        long duration = 3000;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.4f, 0.0f).setDuration(duration);
        alpha.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, 4f).setDuration(duration);
        x.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, 4f).setDuration(duration);
        y.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();
        set.play(alpha).with(x).with(y);
        set.setStartDelay(delay);
        return set;
    }

    /**
     * The dialog is not cancelable, so tapping outside or pressing back cannot dismiss it. Cancel
     * only closes it, while OK finishes the activity, and onDestroy then stops the search.
     */
    public final void showCancelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.cancel_searching);
        builder.setCancelable(false);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
        builder.show();
    }

    /**
     * Acts only on RESULT_OK with non-null data for request 161. It records the returned serial,
     * hands the same map to the adapter again and redraws every row, so convert disables the add
     * button and greys the card for each added serial.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 161) {
                String sn = data.getStringExtra("sn");
                snMap.put(sn, sn);
                adapter.addedSns = snMap;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onBackPressed() {

        if (searching) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root gets its layout parameters only from
        // setContentView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_searching_device, null, false);

        // 查找布局中的所有控件，缺少任何一个时 id 为缺少的控件
        int id;
        // Each lookup stores its id before checking the view. When a view is missing, the break
        // leaves id naming that view and binding stays null. The toolbar is only checked for
        // presence and is not passed to DialogBinding.
        bind:
        {
            id = R.id.button_complete;
            Button buttonComplete = (Button) ViewFinder.findChildView(root, id);
            if (buttonComplete == null)
                break bind;

            id = R.id.button_restart;
            Button buttonRestart = (Button) ViewFinder.findChildView(root, id);
            if (buttonRestart == null)
                break bind;

            id = R.id.button_stop;
            Button buttonStop = (Button) ViewFinder.findChildView(root, id);
            if (buttonStop == null)
                break bind;

            id = R.id.image_ok;
            ImageView imageOk = (ImageView) ViewFinder.findChildView(root, id);
            if (imageOk == null)
                break bind;

            id = R.id.image_ring0;
            ImageView imageRing0 = (ImageView) ViewFinder.findChildView(root, id);
            if (imageRing0 == null)
                break bind;

            id = R.id.image_ring1;
            ImageView imageRing1 = (ImageView) ViewFinder.findChildView(root, id);
            if (imageRing1 == null)
                break bind;

            id = R.id.image_ring2;
            ImageView imageRing2 = (ImageView) ViewFinder.findChildView(root, id);
            if (imageRing2 == null)
                break bind;

            id = R.id.layout_complete;
            LinearLayout layoutComplete = (LinearLayout) ViewFinder.findChildView(root, id);
            if (layoutComplete == null)
                break bind;

            id = R.id.layout_stop;
            LinearLayout layoutStop = (LinearLayout) ViewFinder.findChildView(root, id);
            if (layoutStop == null)
                break bind;

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(root, id);
            if (recyclerView == null)
                break bind;

            id = R.id.text_count_down;
            TextView textCountDown = (TextView) ViewFinder.findChildView(root, id);
            if (textCountDown == null)
                break bind;

            id = R.id.text_message;
            TextView textMessage = (TextView) ViewFinder.findChildView(root, id);
            if (textMessage == null)
                break bind;

            id = R.id.toolbar;
            if ((MaterialToolbar) ViewFinder.findChildView(root, id) == null)
                break bind;

            binding = new DialogBinding((LinearLayout) root, buttonComplete, buttonRestart, buttonStop, imageOk,
                    imageRing0, imageRing1, imageRing2, layoutComplete, layoutStop, recyclerView, textCountDown,
                    textMessage);

            // Runs only when every lookup has succeeded.
            setContentView(root);
        }

        // For example, if text_message is missing from the layout, the exception message ends with
        // that resource's full name.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }

        // 监听响应信号
        EventBus bus = EventBus.INSTANCE;
        Observable<DeviceAddedEvent> deviceAddedEvents = bus.stream(DeviceAddedEvent.class);
        // Both event streams use the same consumer class and are told apart only by its second
        // argument, 0 here and 1 below.
        deviceAddedEvents.to(bindUntilDestroy()).subscribe(new SearchDeviceConsumer(this, 0));

        Observable<LanDiscoveryDeviceEvent> itemConfiguredEvents = bus.stream(LanDiscoveryDeviceEvent.class);
        itemConfiguredEvents.to(bindUntilDestroy()).subscribe(new SearchDeviceConsumer(this, 1));

        // Queued handler work and the timer are cleared before stopSearching, so nothing runs
        // against the stopped services. When onDestroy later calls stopSearching again, the unbind
        // is skipped because the connection is already null.
        binding.buttonOne.setOnClickListener(v -> {

            handler.removeCallbacksAndMessages(null);// null移除所有callbacks/Messages
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            stopSearching();
            finish();
        });

        // Swaps the two containers' visibility, hides titleText, shows iconOne and pauses the
        // rings, without stopping the search or the timer.
        binding.buttonTwo.setOnClickListener(v -> {

            ((LinearLayout) binding.containerTwo).setVisibility(View.GONE);

            ((LinearLayout) binding.containerOne).setVisibility(View.VISIBLE);

            binding.titleText.setVisibility(View.GONE);
            ((ImageView) binding.iconOne).setVisibility(View.VISIBLE);
            ringAnimatorSet0.pause();
            ringAnimatorSet1.pause();
            ringAnimatorSet2.pause();
        });

        // Clears the handler queue first, so the restart runnable posted at the end is the only
        // pending work. It then cancels the timer, stops searching, restores the searching UI and
        // resumes the rings.
        binding.buttonThree.setOnClickListener(v -> {

            handler.removeCallbacksAndMessages(null);
            // 停止之前的搜索
            if (countDownTimer != null)
                countDownTimer.cancel();

            // 停止搜索设备
            stopSearching();

            // 切换UI恢复搜索状态
            ((LinearLayout) binding.containerTwo).setVisibility(View.VISIBLE);
            ((LinearLayout) binding.containerOne).setVisibility(View.GONE);

            binding.titleText.setVisibility(View.VISIBLE);
            ((ImageView) binding.iconOne).setVisibility(View.GONE);
            ringAnimatorSet0.resume();
            ringAnimatorSet1.resume();
            ringAnimatorSet2.resume();

            // 清空上次的缓存
            adapter.setNewData(new ArrayList<>());


            // 重启搜索任务
            handler.post(new SearchRestartRunnable(this, DEFAULT_INDEX));
        });

        // 初始化列表View
        ((RecyclerView) binding.listItem).setHasFixedSize(true);
        ((RecyclerView) binding.listItem).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter must exist before startSearching registers SearchReceiver, whose onReceive
        // adds rows to it.
        adapter = new DeviceAdapter();
        adapter.bindToRecyclerView((RecyclerView) binding.listItem);

        // A tapped row not added yet opens the add screen (request 161) with its serial.
        adapter.setOnItemClickListener(new DispatchCallback(this, DEFAULT_INDEX));


        // Posted rather than run directly, so it runs on a later looper turn, after startSearching
        // and after the ring animators below have been created.
        handler.post(new SearchRestartRunnable(this, DEFAULT_INDEX));

        startSearching();

        // 扫码环
        ringAnimatorSet0 = createRingAnimator((ImageView) binding.iconTwo, 0);
        ringAnimatorSet0.start();

        ringAnimatorSet1 = createRingAnimator((ImageView) binding.iconThree, 1000);
        ringAnimatorSet1.start();

        ringAnimatorSet2 = createRingAnimator((ImageView) binding.iconFour, 2000);
        ringAnimatorSet2.start();

        String[] texts = new String[]{
                getString(R.string.text_search_device_tips), getString(R.string.text_search_device_tips2)
        };
        // 开启进度 TextView 动画
        Observable<Long> ticks = Observable.interval(0L, 5L, TimeUnit.SECONDS);
        // Ticks arrive every 5 s starting at once: tick 0 shows texts[0], tick 1 shows texts[1]
        // and tick 2 shows texts[0] again, so the two tips alternate.
        Observable<String> tips = ticks.map(input -> texts[(int) (input % 2)])
                .compose(new AutoDisposeLifecycle.IoSchedulerTransformer<>());
        tips.to(bindUntilDestroy()).subscribe(text -> binding.messageText.setText(text), new ActionDispatcher(19));

    }

    /**
     * Can run more than once: the connection is nulled after unbinding, and unregistering a
     * receiver that LocalBroadcastManager does not hold has no effect.
     */
    public final void stopSearching() {
        searching = false;

        // 停止ESP配置
        if (esptouchTask != null) {
            esptouchTask.interrupt();
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }

        LocalBroadcastManager.getInstance(App.instance).unregisterReceiver(searchReceiver);

        Logger.i("unBind HttpService");
        stopService(new Intent(this, HttpService.class));
    }


    /**
     * The handler queue is cleared and the timer cancelled before stopSearching, so no posted
     * runnable or onFinish runs against a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        // 清空所有的 多余未执行的任务
        handler.removeCallbacksAndMessages(null);// null移除所有callbacks/Messages

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        stopSearching();

        super.onDestroy();
    }

    /**
     * Below API 23 the status bar gets the half-translucent colour. From API 23 on, it becomes
     * transparent and the light status bar flag switches to dark icons.
     */
    @Override
    public final void onToolbarReady() {
        // 状态栏
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        } else {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rows are Pairs of serial (first) and display name (second); convert casts both to
     * CharSequence.
     */
    public static final class DeviceAdapter extends BaseQuickAdapter<Pair<?, ?>, BaseViewHolder> {

        public HashMap<String, String> addedSns = new HashMap<>();

        public DeviceAdapter() {
            super(R.layout.view_recycler_item_search_device, null);
        }

        @Override
        public final void convert(BaseViewHolder helper, Pair<?, ?> item) {

            helper.setText(R.id.text_name, (CharSequence) item.second);
            helper.setText(R.id.text_sn, (CharSequence) item.first);
            CardView cardView = helper.getView(R.id.card_view);
            Button addButton = helper.getView(R.id.button_add);
            // The same addedSns check drives both the button state and the card colour: grey and
            // disabled for added serials, white and enabled otherwise.
            addButton.setEnabled(!addedSns.containsKey(item.first));
            if (addedSns.containsKey(item.first))
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            else
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        /**
         * Scans the current rows linearly and calls equals on each row's serial, so it runs in
         * time proportional to the list length for every broadcast.
         */
        public static boolean containsSn(DeviceAdapter adapter, String sn) {
            for (Pair<?, ?> item : adapter.getData()) {
                if (item.first.equals(sn))
                    return true;
            }
            return false;
        }
    }

    /**
     * Reads a DeviceInfo from the "data" extra, skips it when its serial is empty, and appends a
     * row only when that serial is not already listed; an empty list takes the row at once.
     */
    class SearchReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            LocalDiscoverService.DeviceInfo info = (LocalDiscoverService.DeviceInfo) intent.getSerializableExtra("data");
            if (!info.sn.isEmpty()) {
                if (adapter.getData().size() < 1 || !DeviceAdapter.containsSn(adapter, info.sn))
                    adapter.addData(Pair.create(info.sn, info.getDisplayName(context)));
            }
        }
    }

    /**
     * Counts down 80000 ms in 1000 ms steps.
     */
    public final class SearchCountDownTimer extends CountDownTimer {

        public SearchCountDownTimer() {
            super(80000, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Whole seconds left, zero-padded to two digits: 80000 ms shows "80s" and 5400 ms
            // shows "05s".
            binding.titleText.setText(String.format(Locale.getDefault(), "%02ds", (int) (millisUntilFinished / 1000)));
        }

        /**
         * Stops the search and switches to the finished UI. If at least one device was found, it
         * swaps the containers; with an empty list, it opens ActivityAppDeviceConfigWarning and
         * finishes this activity.
         */
        @Override
        public final void onFinish() {

            // 停止搜索
            stopSearching();

            // 切换UI为完成状态
            binding.titleText.setVisibility(View.GONE);
            ((ImageView) binding.iconOne).setVisibility(View.VISIBLE);
            ringAnimatorSet0.pause();
            ringAnimatorSet1.pause();
            ringAnimatorSet2.pause();
            if (adapter.getData().size() > 0) {
                ((LinearLayout) binding.containerTwo).setVisibility(View.GONE);
                ((LinearLayout) binding.containerOne).setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent();
                intent.setClass(ActivityAppSearchingDevice.this, ActivityAppDeviceConfigWarning.class);
                startActivity(intent);
                finish();
            }
        }
    }


}
