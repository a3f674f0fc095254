/*
 * Activity that ties together three sources: list broadcasts from LocalDiscoverService,
 * DeviceAddedEvent from the EventBus, and a three-second state poll. Broadcasts replace the
 * adapter rows, device-added events go to NearbyDeviceCallback kind 0, and poll answers go to kind
 * 1, with kind 2 taking errors. States reach the rows through update, which stores the JSON in
 * adapter.deviceStates and redraws. The receiver and the service binding start in onCreate and are
 * released in onDestroy.
 */
package com.fenmedex.app.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.NearbyDeviceAdapter;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.callback.NearbyDeviceCallback;
import app.callback.NearbyDeviceClickListener;
import app.device.store.DeviceRegistry;
import app.dispatch.DispatchTask;
import app.transform.MultiFunction;
import app.util.EventBus;
import app.util.JsonUtil;
import event.DeviceAddedEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiPredicate;
import rx.scheduler.AndroidSchedulers;

/**
 * The devices the LAN discovery service hears near the phone that are not yet in the account,
 * with their states from the server. Tapping one opens the add screen for it; once it is added
 * it leaves the list.
 */
public class NearbyDeviceActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public static final int DEFAULT_FLAG = 0;

    public NearbyDeviceAdapter adapter;

    /**
     * The latest device states from the server, keyed by device id.
     */
    public JsonNode state = JsonUtil.nullNode();

    /**
     * Takes the discovery service's OnListChanged list.
     */
    public final BroadcastReceiver listReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<Device> nearby = new ArrayList<>();
            for (Object item : (ArrayList) intent.getSerializableExtra("list")) {
                LocalDiscoverService.DeviceInfo info = (LocalDiscoverService.DeviceInfo) item;
                // Devices the registry already knows are left out. For example, three devices
                // heard with one already in the account gives two rows.
                if (!DeviceRegistry.DeviceLookup.containsDevice(info.sn)) {
                    nearby.add(new Device(info.type, info.subtype, info.sn, info.getDisplayName(context)));
                }
            }
            // Each broadcast replaces all rows, so a device that is no longer heard disappears.
            adapter.setNewData(nearby);
        }
    };

    /**
     * Bound only to keep the discovery service running while this screen is open.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_device);
        setTitle(R.string.title_nearby_device);
        adapter = new NearbyDeviceAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // The same NearbyDeviceClickListener class serves as the row and child click handler and
        // as the first map step of the poll below.
        adapter.setOnItemClickListener(new NearbyDeviceClickListener(this));
        adapter.setOnItemChildClickListener(new NearbyDeviceClickListener(this));

        // LocalBroadcastManager delivers only broadcasts with action OnListChanged that are sent
        // inside this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(listReceiver, new IntentFilter("OnListChanged"));
        // BIND_AUTO_CREATE creates the service if it is not running; unbinding in onDestroy
        // releases this screen's hold on it.
        bindService(new Intent(this, LocalDiscoverService.class), connection, Context.BIND_AUTO_CREATE);

        Observable<DeviceAddedEvent> added = EventBus.INSTANCE.stream(DeviceAddedEvent.class);
        added.observeOn(AndroidSchedulers.mainThread()).to(bindUntilDestroy()).subscribe(new NearbyDeviceCallback(this, 0));

        // Every 3 s the listed devices' states are asked for; only a changed answer is applied.
        Observable<Object> states = Observable.interval(0, 3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new NearbyDeviceClickListener(this))
                .map(new MultiFunction(5))
                .switchMapSingle(new MultiFunction(6))
                .distinctUntilChanged((BiPredicate) new MultiFunction(7));
        // Results are moved to the main thread before NearbyDeviceCallback touches the screen.
        states.observeOn(AndroidSchedulers.mainThread()).to(bindUntilDestroy())
                .subscribe(new NearbyDeviceCallback(this, 1), new NearbyDeviceCallback(this, 2));
    }

    public final void handleDeviceResponse(JsonNode result) {
        // runOnUiThread runs DispatchTask kind 2 at once when already on the UI thread and posts
        // it otherwise, so this method may be called from any thread.
        runOnUiThread(new DispatchTask(2, this, result));
    }

    public final void handleNearbyDevice(JsonNode node) {
        // Jackson's path returns a missing node, not null, when the reply has no dev member, so
        // state is never Java null.
        state = node.path("dev");
        update(state);
    }

    public final void update(JsonNode states) {
        // The whole list is redrawn because any row's state may have changed.
        adapter.deviceStates = states;
        adapter.notifyDataSetChanged();
    }

    public final void onDeviceClicked(Device device) {
        Intent intent = new Intent(this, ActivityAppDeviceAdd.class);
        // The add screen gets the device by dev_id and dev_name, along with a flag for its
        // configured-device title.
        intent.putExtra("show_add_configured_device_title", true);
        intent.putExtra("dev_id", device.deviceId);
        intent.putExtra("dev_name", device.name);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate before the activity is torn down, so neither the
        // receiver nor the binding outlives the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(listReceiver);
        unbindService(connection);
        super.onDestroy();
    }
}
