/*
 * Keeps a live map of devices found on the local network and announces changes to it through local
 * broadcasts. onCreate starts a worker HandlerThread and subscribes a CallbackDispatcher to an
 * Observable built from UdpServer, with callbacks delivered on that worker. It also schedules a
 * sweep every 2 seconds that drops devices unseen for more than 4 seconds. Binding, rebinding and
 * Wi-Fi loss post DeviceListUpdater tasks to the same worker, which re-announce or clear the list.
 * Teardown runs in the lifecycle observer when the service is destroyed.
 */
package com.fenmedex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.device.mapper.SwitchingCallback;

import app.device.ui.CallbackDispatcher;

import app.device.type.DeviceType;
import app.device.type.DeviceTypeRegistry;

import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.orhanobut.logger.Logger;

import app.net.UdpServer;

import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.schedulers.Schedulers;
import autodispose2.ObservableSubscribeProxy;

/**
 * 功能描述：UPD通信服务
 */
public class LocalDiscoverService extends LifecycleService {

    public static final int defaultFlag = 0;

    /**
     * Backed by the HandlerThread from onCreate; the sweep, the list updates posted here and the
     * subscriber's callbacks all run on its looper one at a time.
     */
    private Handler workerHandler;
    /**
     * The name CallbackDispatcher posts to workerHandler by (set with it).
     */
    public Handler handler;

    /**
     * Serializable so it can travel as an Intent extra, either alone or inside the list snapshot.
     */
    public static final class DeviceInfo implements Serializable {

        public final int type;
        public final int subtype;
        public final String sn;

        /**
         * Set when the object is built and never changed, so an entry's age is refreshed only by
         * replacing it with a new DeviceInfo, as DeviceStatusNotifier does.
         */
        private final Long lastSeen = SystemClock.elapsedRealtime();

        public DeviceInfo(String sn, int type, int subtype) {
            this.type = type;
            this.subtype = subtype;
            this.sn = sn;
        }

        /**
         * Advanced device types are shown by serial number, other types by their registered title.
         */
        public String getDisplayName(Context context) {
            DeviceType deviceType = DeviceTypeRegistry.forType(this.type);
            if (deviceType.isAdvanced()) {
                return sn;
            }
            return deviceType.getTitle(context);
        }

        @NonNull
        @Override
        public String toString() {
            return "sn=" + sn + " type=" + type + " subtype=" + subtype;
        }
    }

    /**
     * 设备列表，以sn为主键
     */
    public final ConcurrentHashMap<String, DeviceInfo> devices = new ConcurrentHashMap<>();

    public final class LocalDiscoverBinder extends Binder {
        public LocalDiscoverService getService() {
            return LocalDiscoverService.this;
        }
    }

    private LocalDiscoverBinder binder = null;

    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!"android.net.wifi.STATE_CHANGE".equals(intent.getAction()))
                return;

            Parcelable parcelable = intent.getParcelableExtra("networkInfo");
            if (parcelable == null) {
                return;
            }
            NetworkInfo.State state = ((NetworkInfo) parcelable).getState();
            Logger.d("wifi网络状态:%s", state.toString());
            // Only a disconnect clears the list, through DeviceListUpdater action 2; other states
            // are logged and ignored.
            if (state == NetworkInfo.State.DISCONNECTED) {
                workerHandler.post(new DeviceListUpdater(LocalDiscoverService.this, 2));
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        Logger.i("onBind");
        // Action 0 re-announces the current list so the newly bound client starts with it.
        workerHandler.post(new DeviceListUpdater(LocalDiscoverService.this, 0));
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.i("onReBind");
        workerHandler.post(new DeviceListUpdater(LocalDiscoverService.this, 1));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i("onUnBind");
        // Returning true makes the system call onRebind instead of onBind for later binds, and
        // onRebind re-announces the list with action 1.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i("onCreate");

        final HandlerThread thread = new HandlerThread(this.getClass().getSimpleName());
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        // In the subscription below, the source runs on the io scheduler, but the last observeOn
        // decides delivery, so CallbackDispatcher gets items and SwitchingCallback gets errors on
        // the worker looper; AutoDispose ends the subscription at ON_DESTROY.
        handler = workerHandler;

        ((ObservableSubscribeProxy) Observable.create(new UdpServer(LocalDiscoverService.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.createHandlerScheduler(workerHandler.getLooper()))
                .to(AutoDisposeLifecycle.scopeOnDestroy(LocalDiscoverService.this)))
                .subscribe(new CallbackDispatcher(LocalDiscoverService.this, 23), new SwitchingCallback(7));

        // 定时移除超时设备
        workerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                long now = SystemClock.elapsedRealtime();
                ArrayList<String> removed = new ArrayList<>();
                Iterator<Map.Entry<String, DeviceInfo>> iter = devices.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, DeviceInfo> entry = iter.next();
                    long diff = now - entry.getValue().lastSeen;
                    // The test is strictly greater: a device last seen at 10,000 ms is kept by a
                    // sweep at 14,000 ms (diff 4,000) and removed by one at 14,500 ms (diff
                    // 4,500). With sweeps every 2 seconds, a silent device goes after about 4 to 6
                    // seconds.
                    if (diff > 4_000) {
                        iter.remove();
                        removed.add(entry.getKey());
                    }
                }
                // Broadcasts go out only after the iteration, with one OnItemRemoved per sn and a
                // single list update only if something was removed.
                for (String sn : removed) {
                    Logger.v("sn removed:" + sn);
                    Intent intent = new Intent();
                    intent.setAction("OnItemRemoved");
                    intent.putExtra("sn", sn);
                    LocalBroadcastManager.getInstance(LocalDiscoverService.this).sendBroadcast(intent);
                }
                if (!removed.isEmpty()) {
                    notifyListChanged();
                }
                // Re-posting itself keeps the sweep running until teardown removes all callbacks.
                workerHandler.postDelayed(this, 2_000);
            }
        }, 2_000);

        binder = new LocalDiscoverBinder();

        IntentFilter filter = new IntentFilter("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiStateReceiver, filter);

        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // uninstall
                unregisterReceiver(wifiStateReceiver);
                // Runs when super.onDestroy dispatches ON_DESTROY; quitting the thread and
                // removing callbacks stops the sweep and any queued list updates.
                thread.quit();
                workerHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {

            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.i("onDestroy");
        binder = null;
        super.onDestroy();
    }

    public void notifyListChanged() {
        // 通知更新状态
        Intent intent = new Intent();
        intent.setAction("OnListChanged");
        // Copied into an ArrayList so the extra is a Serializable snapshot, not a live view of the
        // map.
        intent.putExtra("list", new ArrayList<>(devices.values()));
        LocalBroadcastManager.getInstance(LocalDiscoverService.this).sendBroadcast(intent);
    }

}
