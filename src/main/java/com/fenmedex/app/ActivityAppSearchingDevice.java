/*
 * Drives the search for new devices after Wi-Fi details have been entered. startSearching starts
 * HttpService, binds LocalDiscoverService and runs an Esptouch job on a new thread with the SSID,
 * BSSID and password from the launching intent. Discovered devices arrive at dataReceiver as
 * broadcasts and are appended to the list once per serial. Three staggered ring animations play
 * while searching. When SearchCountDownTimer finishes, it calls stopSearching and shows either the
 * completion panel or, if nothing was found, the config-warning screen. Serials returned with
 * request code 161 are marked as added in the list.
 */
package com.fenmedex.app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.BaseActivity;
import scope.ActivityScope;
import scope.LiveDataObserver;
import helpers.ViewModelFactory;
import viewmodel.ViewModelClassKey;
import events.SearchEvent;
import events.SearchStatusEvent;
import smartconfig.EsptouchTaskHolder;
import esptouch.EsptouchWorker;
import databinding.SearchingDeviceBinding;
import navigation.ActivityNavigator;
import logging.LogUtils;
import broadcast.LocalBroadcastHelper;
import listeners.ItemClickListener;
import views.ViewFinder;
import com.fenmedex.app.service.HttpService;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.neutral.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

public class ActivityAppSearchingDevice extends BaseActivity {

    public static final int defaultCode = 0;

    public SearchingDeviceBinding binding;

    /**
     * Holds the running Esptouch worker when set; stopSearching interrupts the worker through this
     * field.
     */
    public EsptouchTaskHolder esptouchTask;
    public DeviceListAdapter deviceAdapter;
    /**
     * True from startSearching until stopSearching. onBackPressed uses it to choose between the
     * cancel prompt and simply closing.
     */
    public boolean searching = false;
    /**
     * stopSearching only clears this reference; discoverConnection is what actually gets unbound.
     */
    public LocalDiscoverService.DiscoverBinder discoverBinder = null;
    public ServiceConnection discoverConnection = null;

    /**
     * Cancelled and cleared in onDestroy so it cannot run onFinish against a destroyed activity.
     */
    public SearchCountDownTimer countDownTimer; // 倒计时Timer
    /**
     * One animator set per ring pair, kept so that onFinish can pause them.
     */
    public AnimatorSet ringAnimator0;
    public AnimatorSet ringAnimator1;
    public AnimatorSet ringAnimator2;

    /**
     * Created during field initialisation on the main thread, so posted runnables run on the main
     * looper; onDestroy removes everything queued on it.
     */
    public final Handler handler = new Handler();

    /**
     * Serials the user has finished adding. onActivityResult hands this same map object to the
     * adapter, so both stay in step.
     */
    public HashMap<String, String> addedSnMap = new HashMap<>();

    /**
     * Each list row is a Pair of serial (first) and display name (second).
     */
    public static class DeviceListAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        /**
         * Serials present in this map are drawn as already added.
         */
        public HashMap<String, String> addedSerials = new HashMap<>();

        public DeviceListAdapter() {
            super(R.layout.view_recycler_item_search_device, null);
        }

        @Override
        public void convert(BaseViewHolder helper, Pair<String, String> item) {
            // The name is shown from second and the serial from first, matching how dataReceiver
            // builds each pair.
            helper.setText(R.id.text_name, item.second);
            helper.setText(R.id.text_sn, item.first);

            CardView cardView = helper.getView(R.id.card_view);

            // Added devices get a light grey card and the OK icon, and others get a white card and
            // the add icon. Both branches always set both properties, so a recycled row never
            // keeps the previous item's state.
            if (addedSerials.containsKey(item.first)) {
                cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                helper.setImageResource(R.id.image_add_status, R.drawable.config_device_icon_ok);
            } else {
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                helper.setImageResource(R.id.image_add_status, R.drawable.config_device_icon_add);
            }

        }

        /**
         * Scans the adapter's rows in order, comparing serials with equals, and returns true at
         * the first match, so the cost grows with the list length.
         */
        public static boolean containsSn(DeviceListAdapter adapter, String sn) {
            for (Pair<String, String> item : adapter.getData()) {
                if (item.first.equals(sn)) return true;
            }
            return false;
        }
    }

    @Override
    public void onBackNavigation() {
        // Hands control to ActivityNavigator with code 0 and this activity's navigation arguments.
        ActivityNavigator.navigate(this, 0, getNavigationArgs());
    }

    /**
     * Builds the confirmation dialog shown when back is pressed during a search;
     * CancelSearchListener is attached with this activity.
     */
    public final void showCancelDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.b(R.string.cancel_searching);
        builder.a.m = false;
        builder.c(android.R.string.cancel, null);
        builder.f(android.R.string.ok, new CancelSearchListener(this));
        builder.j();

    }

    /**
     * Builds one expanding ring over 3000 ms, repeating forever. scaleView fades from 1 to 0 while
     * growing from 1x to 4x, and alphaView fades from 0 to 1. onCreate passes delays of 0, 1000
     * and 2000 ms, so the three rings sit a third of a cycle apart; at 2000 ms, ring 0 is
     * two-thirds through its first pass when ring 2 begins.
     */
    public final AnimatorSet createRingAnimator(int delay, View scaleView, View alphaView) {

        ObjectAnimator disappearAnim = ObjectAnimator.ofFloat(scaleView, "alpha", 1, 0).setDuration(3000);
        disappearAnim.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(scaleView, "scaleX", 1, 4).setDuration(3000);
        scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(scaleView, "scaleY", 1, 4).setDuration(3000);
        scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator showAnim = ObjectAnimator.ofFloat(alphaView, "alpha", 0, 1).setDuration(3000);
        showAnim.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART is the default repeat mode, so all four animators jump back to their start
        // values on each cycle.
        showAnim.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        // Playing all four animators together keeps them on one timeline, so setStartDelay shifts
        // the whole ring as a unit.
        animatorSet.play(disappearAnim).with(showAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.setStartDelay(delay);

        return animatorSet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_searching_device, null, false);
        // id tracks the view being looked up so that the exception at the end names the first
        // missing view.
        int id = R.id.button_complete;
        Button buttonComplete = (Button) ViewFinder.findChildView(view, R.id.button_complete);
        if (buttonComplete != null) {
            id = R.id.button_restart;
            Button buttonRestart = (Button) ViewFinder.findChildView(view, R.id.button_restart);
            if (buttonRestart != null) {
                id = R.id.button_stop;
                Button buttonStop = (Button) ViewFinder.findChildView(view, R.id.button_stop);
                if (buttonStop != null) {
                    id = R.id.image_ok;
                    ImageView imageOk = (ImageView) ViewFinder.findChildView(view, R.id.image_ok);
                    if (imageOk != null) {
                        id = R.id.image_ring0;
                        ImageView imageRing0 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring0);
                        if (imageRing0 != null) {
                            id = R.id.image_ring1;
                            ImageView imageRing1 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring1);
                            if (imageRing1 != null) {
                                id = R.id.image_ring2;
                                ImageView imageRing2 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring2);
                                if (imageRing2 != null) {
                                    id = R.id.image_ring3;
                                    ImageView imageRing3 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring3);
                                    if (imageRing3 != null) {
                                        id = R.id.image_ring4;
                                        ImageView imageRing4 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring4);
                                        if (imageRing4 != null) {
                                            id = R.id.image_ring5;
                                            ImageView imageRing5 = (ImageView) ViewFinder.findChildView(view, R.id.image_ring5);
                                            if (imageRing5 != null) {
                                                id = R.id.layout_complete;
                                                LinearLayout layoutComplete = (LinearLayout) ViewFinder.findChildView(view,
                                                        R.id.layout_complete);
                                                if (layoutComplete != null) {
                                                    id = R.id.layout_stop;
                                                    LinearLayout layoutStop = (LinearLayout) ViewFinder.findChildView(view,
                                                            R.id.layout_stop);
                                                    if (layoutStop != null) {
                                                        id = R.id.recycler_view;
                                                        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(view,
                                                                R.id.recycler_view);
                                                        if (recyclerView != null) {
                                                            id = R.id.text_count_down;
                                                            TextView textCountDown = (TextView) ViewFinder.findChildView(view,
                                                                    R.id.text_count_down);
                                                            if (textCountDown != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view,
                                                                        R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    binding = new SearchingDeviceBinding((LinearLayout) view,
                                                                            buttonComplete, buttonRestart, buttonStop, imageOk,
                                                                            imageRing0, imageRing1, imageRing2, imageRing3,
                                                                            imageRing4, imageRing5, layoutComplete, layoutStop,
                                                                            recyclerView, textCountDown, toolbar, 0);
                                                                    // The content view is the same inflated root that
                                                                    // all the lookups above ran against.
                                                                    setContentView(binding.root);

                                                                    ViewModelFactory viewModelFactory = ViewModelFactory.instance;
                                                                    // Subscribes to the SearchEvent and
                                                                    // SearchStatusEvent streams of the activity scope,
                                                                    // handled by SearchingDeviceCallback with modes 0
                                                                    // and 1.
                                                                    ViewModelClassKey searchKey = viewModelFactory.keyFor(SearchEvent.class);
                                                                    ((LiveDataObserver) ((ActivityScope) getActivityScope()).observableFor(searchKey))
                                                                            .observe(new SearchingDeviceCallback(this, 0));
                                                                    ViewModelClassKey statusKey = viewModelFactory.keyFor(SearchStatusEvent.class);
                                                                    ((LiveDataObserver) ((ActivityScope) getActivityScope()).observableFor(statusKey))
                                                                            .observe(new SearchingDeviceCallback(this, 1));

                                                                    // Modes 0, 1 and 2 let SearchingDeviceClickListener
                                                                    // tell the complete, restart and stop buttons apart.
                                                                    binding.buttonComplete.setOnClickListener(new SearchingDeviceClickListener(this, 0));
                                                                    binding.buttonRestart.setOnClickListener(new SearchingDeviceClickListener(this, 1));
                                                                    binding.buttonStop.setOnClickListener(new SearchingDeviceClickListener(this, 2));

                                                                    // Tells RecyclerView that adapter changes do not
                                                                    // alter its own size, so adding discovered devices
                                                                    // does not force a size relayout.
                                                                    binding.recyclerView.setHasFixedSize(true);
                                                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                                                                    // Item clicks are routed to ItemClickListener with
                                                                    // this activity.
                                                                    deviceAdapter = new DeviceListAdapter();
                                                                    deviceAdapter.bindToRecyclerView(binding.recyclerView);
                                                                    deviceAdapter.setOnItemClickListener(new ItemClickListener(this));

                                                                    // Posting defers the runnable until onCreate has
                                                                    // returned and the current main-thread message is
                                                                    // done.
                                                                    handler.post(new PostRunnable(this, 0));

                                                                    startSearching();

                                                                    /**动画**/
                                                                    ringAnimator0 = createRingAnimator(0, binding.imageRing0, binding.imageRing3);
                                                                    // Each ring set is started at once; its start delay
                                                                    // provides the stagger.
                                                                    ringAnimator0.start();

                                                                    ringAnimator1 = createRingAnimator(1000, binding.imageRing1, binding.imageRing4);
                                                                    ringAnimator1.start();

                                                                    ringAnimator2 = createRingAnimator(2000, binding.imageRing2, binding.imageRing5);
                                                                    ringAnimator2.start();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {

        // A null token removes every pending callback and message, including the runnable posted
        // in onCreate.
        handler.removeCallbacksAndMessages(null);

        // Guarded because the timer may never have been created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Runs before super.onDestroy, so the unbind, worker interrupt and service stop happen
        // while the activity is still valid.
        stopSearching();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // Only request code 161 is handled; its result carries the serial that was
                    // just added.
                    case 161: {
                        String sn = data.getStringExtra("sn");
                        // The serial is both key and value, so repeated results for the same
                        // device collapse into one entry.
                        addedSnMap.put(sn, sn);
                        // Reassigning the shared map and refreshing every row redraws the added
                        // state of all cards.
                        deviceAdapter.addedSerials = addedSnMap;
                        deviceAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a search runs, back asks before cancelling; otherwise it just closes the screen.
        if (searching) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    public final void startSearching() {

        Intent intent = getIntent();
        // If the "ssid" extra is missing, the getBytes call below throws NullPointerException.
        String ssid = intent.getStringExtra("ssid");
        String pwd = intent.getStringExtra("password");
        String bssid = intent.getStringExtra("bssid");
        LogUtils.logger.info("HttpService Connected");
        // HttpService is started rather than bound, so it keeps running until stopSearching calls
        // stopService.
        startService(new Intent(this, HttpService.class));
        discoverConnection = new LocalDiscoverConnection(this);
        // BIND_AUTO_CREATE creates LocalDiscoverService if needed; LocalDiscoverConnection
        // receives the binding.
        bindService(new Intent(this, LocalDiscoverService.class), discoverConnection, Context.BIND_AUTO_CREATE);

        // Set before the worker thread starts, so a back press during startup already shows the
        // cancel prompt.
        searching = true;

        try {
            // Encodes with the platform default charset and decodes the bytes as UTF-8. If
            // UnsupportedEncodingException were thrown, only the stack trace is printed and no
            // worker thread starts, although the services above are already running.
            String s = new String(ssid.getBytes(), "UTF-8");
            // The Esptouch job runs on its own new thread, off the main thread.
            new Thread(new EsptouchRunnable(this, s, bssid, pwd)).start();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void stopSearching() {
        // Cleared first, so back presses stop prompting for the rest of this call.
        searching = false;
        if (esptouchTask != null) {
            EsptouchWorker worker = esptouchTask.task;
            Log.d("__EsptouchTask", "interrupt()");
            // The worker's interrupted flag is set before interruptTask is called.
            worker.interrupted.set(true);
            worker.interruptTask();
        }
        if (discoverBinder != null) {
            this.discoverBinder = null;
        }
        // Nulling after unbinding means a second call skips the unbind. That happens when onFinish
        // and later onDestroy both call this method.
        if (discoverConnection != null) {
            unbindService(discoverConnection);
            discoverConnection = null;
        }

        // The receiver is removed from the app-wide helper on every call.
        LocalBroadcastHelper.getInstance(App.instance).unregisterReceiver(dataReceiver);
        LogUtils.logger.info("unBind HttpService");
        // Stops the service started in startSearching.
        stopService(new Intent(this, HttpService.class));


    }

    /**
     * Runs for each discovery broadcast and expects a DiscoveredDevice in the "data" extra. It
     * ignores empty serials and appends a Pair of serial and name only when that serial is not yet
     * listed. Example: two broadcasts for serial "A1" add one row, because the second finds it
     * through containsSn.
     */
    public final BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalDiscoverService.DiscoveredDevice device = (LocalDiscoverService.DiscoveredDevice) intent.getSerializableExtra("data");

            if (!device.sn.isEmpty()) {
                // With an empty list there is nothing to compare against, so the device is added
                // without a scan.
                if (deviceAdapter.getData().size() < 1) {
                    Pair<String, String> item = Pair.create(device.sn, device.getName(context));
                    deviceAdapter.addData(item);
                } else {
                    if (!DeviceListAdapter.containsSn(deviceAdapter, device.sn)) {
                        Pair<String, String> item = Pair.create(device.sn, device.getName(context));
                        deviceAdapter.addData(item);
                    }
                }
            }
        }
    };

    /**
     * An inner class, so ticks and finish can reach the enclosing activity's binding, adapter and
     * animators.
     */
    public class SearchCountDownTimer extends CountDownTimer {

        public SearchCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59999 ms shows "59s" and 5000 ms shows "05s".
            int second = (int) (millisUntilFinished / 1000);
            binding.textCountDown.setText(String.format(Locale.getDefault(), "%02ds", second));
        }

        @Override
        public void onFinish() {
            // The search ends when the countdown runs out.
            stopSearching();

            // The countdown text is replaced by the OK image.
            binding.textCountDown.setVisibility(View.GONE);
            binding.imageOk.setVisibility(View.VISIBLE);

            // pause holds each ring at its current frame rather than resetting it.
            ringAnimator0.pause();
            ringAnimator1.pause();
            ringAnimator2.pause();

            // With at least one device, the stop panel gives way to the complete panel. With none,
            // the warning screen opens and this activity finishes.
            if (deviceAdapter.getData().size() > 0) {
                binding.layoutStop.setVisibility(View.GONE);
                binding.layoutComplete.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent();
                intent.setClass(ActivityAppSearchingDevice.this, ActivityAppDeviceConfigWarning.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
