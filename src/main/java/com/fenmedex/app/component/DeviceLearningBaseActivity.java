/*
 * Base for learning screens. It polls the device's status with a Handler: onResume calls
 * schedulePoll(1), and pollStatus fetches the status through DeviceApi.getByService.
 * LearningResultConsumer receives the subscription, the result and the error, and DispatchCallback
 * 26 runs when each request ends. onPause removes pending polls, and onPostCreate takes the cached
 * status from DeviceRegistry. The device comes from the "device" Intent extra.
 */
package com.fenmedex.app.component;

import android.os.Bundle;
import android.os.Handler;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;


import app.util.JsonUtil;

import app.device.store.DeviceRegistry;
import app.api.DeviceApi;
import app.callbacks.DispatchCallback;
import app.device2.LearningResultConsumer;
import io.reactivex.rxjava3.core.Single;

public abstract class DeviceLearningBaseActivity extends AbstractDeviceActivity {
    public static final int DEFAULT_FLAG;
    public Device device3;
    public JsonNode status = JsonUtil.nullNode();
    public final Handler handler = new Handler();
    public Runnable pollRunnable = null ;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Clears the handler's pending callbacks and messages first so at most one poll waits. The
     * runnable is created once. Nothing is posted once the activity is finishing or destroyed.
     */
    public final void schedulePoll(long delayMillis) {
        final Handler handler = this.handler;
        handler.removeCallbacksAndMessages(null);
        if (pollRunnable == null) {
            pollRunnable = this::pollStatus;
        }
        if (!isFinishing() && !isDestroyed()) {
            handler.postDelayed(pollRunnable, delayMillis);
        }
    }

    /**
     * One poll: fetches the device's status for LearningResultConsumer; when the request ends, the
     * next poll is scheduled 4 seconds later.
     */
    public final void pollStatus() {
        Single request = DeviceApi.getByService(device3.deviceId)
                .doOnSubscribe(new LearningResultConsumer(this, 0))
                .doFinally(new DispatchCallback(this, 26));
        bindUntilDestroy().apply(request)
                .subscribe(new LearningResultConsumer(this, 1), new LearningResultConsumer(this, 2));
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // device3 must be set here because onPostCreate and every poll read its deviceId.
        this.device3 = (Device) getIntent().getParcelableExtra("device");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Stops the pending poll; onResume starts again after 1 ms.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Takes the status DeviceRegistry cached for this device id, or a null node when none is
        // cached.
        this.status = (JsonNode) DeviceRegistry.devices.getOrDefault(device3.deviceId, JsonUtil.nullNode());
        status.size();
    }

    @Override
    public final void onResume() {
        super.onResume();
        schedulePoll(1L);
    }
}
