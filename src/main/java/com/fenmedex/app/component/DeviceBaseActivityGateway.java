/*
 * Base for gateway screens, driven by a Handler rather than Rx intervals. onResume calls
 * schedulePoll(1), and each pollStatus fetches messages and status together through
 * DeviceGatewayCallback. Per the pollStatus comment, the next poll is scheduled 4 seconds after a
 * request ends. onPause removes pending polls. handleStatus hands non-empty results to
 * onStatusChanged, and sendControl always sends through DeviceApi.setDeviceParam with the click
 * sound and vibration. The device comes from the "device" Intent extra.
 */
package com.fenmedex.app.component;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;


import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import com.orhanobut.logger.Logger;


import app.api.DeviceApi;

import com.tencent.bugly.crashreport.CrashReport;

import app.device.AppSettings;

import app.device2.DeviceGatewayCallback;

import app.util.JsonUtil;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Single;

public abstract class DeviceBaseActivityGateway extends AbstractDeviceActivity {
    public static final int DEFAULT_VALUE;
    public SoundPool soundPool;
    public int soundId;
    public Device device2;
    /**
     * Starts as a null node, which has size 0, so handleStatus would treat it as empty.
     */
    public JsonNode status = JsonUtil.nullNode();
    public final Handler handler = new Handler();
    public Runnable pollRunnable = null;

    /**
     * Clears every pending callback and message on the handler first, so at most one poll is
     * pending at a time. The runnable is created once and reused. Nothing is posted once the
     * activity is finishing or destroyed.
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
     * Hook for subclasses; handleStatus calls it twice per accepted status.
     */
    public void onStatusChanged(JsonNode node) {
    }

    /**
     * One poll: the device's messages (a null node when that call fails) and status are fetched
     * together; DeviceGatewayCallback's apply saves the messages and merges them into the status
     * for handleStatus. When the request ends, the next poll is scheduled 4 seconds later.
     */
    public final void pollStatus() {
        // A failed message fetch becomes a null node, so zip still emits with the status. A
        // failure in getByService fails the whole zip.
        Single messages = DeviceApi.getMessages(device2.deviceId).onErrorReturnItem(JsonUtil.nullNode());
        Single request = Single.zip(messages, DeviceApi.getByService(device2.deviceId), new DeviceGatewayCallback(this, 0))
                .doOnSubscribe(new DeviceGatewayCallback(this, 0))
                .doFinally(new DeviceGatewayCallback(this, 1));
        bindUntilDestroy().apply(request)
                .subscribe(new DeviceGatewayCallback(this, 1), new DeviceGatewayCallback(this, 2));
    }

    /**
     * Unlike DeviceBaseActivity.refreshStatus, it skips only empty nodes, not unchanged ones, and
     * does not write to DeviceRegistry. The hook is called with the node and then with
     * JsonUtil.toTree of it, so it must tolerate two calls per poll. status is stored even if the
     * hook throws.
     */
    public final void handleStatus(final JsonNode status) {
        if (status.size() == 0) {
            Logger.d("数据为空");
            return;
        }
        try {
            onStatusChanged(status);
            onStatusChanged(JsonUtil.toTree(status));
        } catch (Exception e) {
            Logger.e("Error:refreshStatus");
            ToastHelper.show(this, e.getLocalizedMessage());
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        this.status = status;
    }

    /**
     * Same sound and vibrate checks as DeviceBaseActivity, but it always goes through the cloud
     * API. p_w is put into the caller's node. DeviceGatewayCallback modes 3 and 2 run on subscribe
     * and at the end, and modes 4 and 5 take the result and the error.
     */
    public final void sendControl(ObjectNode node) {
        final int sound = soundId;
        if (AppSettings.isSoundEnabled()) {
            soundPool.play(sound, 1, 1, 0, 0, 1);
        }

        if (AppSettings.prefs.getBoolean("settings_vibrate", true)) {
            getWindow().getDecorView()
                    .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

        }
        node.put("p_w", device2.remark);
        Single request2 = DeviceApi.setDeviceParam(device2.deviceId,
                device2.remark,
                node);
        DeviceGatewayCallback onNext = new DeviceGatewayCallback(this, 3);
        Single request3 = request2.doOnSubscribe(onNext);
        DeviceGatewayCallback onFinally = new DeviceGatewayCallback(this, 2);
        Single request4 = request3.doFinally(onFinally);
        AutoDisposeConverter<Object> requestExecutor = bindUntilDestroy();
        DeviceGatewayCallback consumer = new DeviceGatewayCallback(this, 4);
        DeviceGatewayCallback consumer2 = new DeviceGatewayCallback(this, 5);
        requestExecutor.apply(request4).subscribe(consumer, consumer2);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            device2.name = data.getStringExtra("name");
            getToolbar().setTitle(device2.name);
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // device2 is read from the "device" extra; later polls and sends use its deviceId and
        // remark.
        super.onCreate(bundle);
        this.device2 = (Device) getIntent().getParcelableExtra("device");
        final SoundPool pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
        soundPool = pool;
        soundId = pool.load(this, R.raw.click, 1);

        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        schedulePoll(1L);
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
