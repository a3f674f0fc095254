/*
 * Holds the state shared by a device's control screens: the latest status node, a click sound, a
 * send path and the firmware-upgrade prompt. Control nodes go out in one of two ways. If local
 * mode is on and the screen is the K12C1 LED screen, they are sent as a UDP broadcast through
 * BroadcastSender. Otherwise they go through DeviceApi.setDeviceParam. Replies that arrive as
 * local broadcasts pass through handleResponse; poll results and replies both end in
 * refreshStatus, which calls the onStatusUpdated hook and caches the node in DeviceRegistry.
 * onStart registers three local receivers and binds LocalDiscoverService, and onStop undoes both;
 * onPostCreate seeds status from the cache, and onResume starts a poll every 4 seconds.
 */
package com.fenmedex.app.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import app.device.ui.DeviceInfoFragment;


import app.dialog.ToastHelper;


import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.BaseJsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;
import com.fenmedex.neutral.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Optional;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.orhanobut.logger.Logger;

import account.ui.DialogClickListener;



import app.scene.listener.ApiResultMapper;


import app.api.DeviceApi;

import com.tencent.bugly.crashreport.CrashReport;

import app.device.AppSettings;
import app.device.BindErrorDialog;
import app.device.PasswordErrorDialog;

import app.device2.DeviceActivityCallback;
import app.device2.DeviceBaseCallback;
import app.device2.ExitDialogListener;
import app.device2.LocalModeSwitch;
import app.device2.LocalServiceConnection;

import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import app.jsonrpc.JsonRpcErrorMapper;

import app.device.store.DeviceRegistry;

import app.net.BroadcastSender;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public abstract class DeviceBaseActivity extends AbstractDeviceActivity {
    public static final int DEFAULT_MODE;
    /**
     * The last status accepted by refreshStatus. It starts as an empty object so the first isEmpty
     * and equals checks have a node to compare against. It is replaced whole, never edited in
     * place.
     */
    public JsonNode status = JsonUtil.newObjectNode();
    /**
     * The names some screens read status by; refreshStatus and onPostCreate keep them on the same
     * node as status.
     */
    public JsonNode deviceStatus = status;
    public JsonNode currentStatus = status;
    /**
     * Created, and the click sound loaded into it, in onCreate; soundId is the id that load
     * returns.
     */
    public SoundPool soundPool;
    public int soundId;
    /**
     * The names some screens pass soundId to sendCommand(node, sound) by; onCreate sets them.
     */
    public int commandOptions;
    public int sendOptions;
    public int commandCallback;
    public ObjectNode pendingNode = null;
    /**
     * The subject that onResume merges into the poll ticks. Emitting a value on it causes one
     * extra poll on top of the 4-second interval; onPause sets it back to null.
     */
    public PublishSubject<Long> timerDisposable;
    /**
     * Registered in onCreate, because registerForActivityResult must be called before the activity
     * is started; openDeviceInfo launches through it.
     */
    public androidx.activity.result.ActivityResultLauncher activityLauncher;
    /**
     * When true, sends from the LED screen take the UDP path instead of the cloud API; other
     * screens ignore it.
     */
    public boolean sendLocal = false;
    /**
     * Raised before each local send. handleResponse drops replies whose "seq" is lower, and a
     * missing seq reads as 0. So after the first local send, replies without a seq are ignored.
     */
    public long seq = 0L;
    /**
     * Starts as the broadcast address. handleResponse replaces it with the source IP of the latest
     * reply it accepts, so later local sends go to that address.
     */
    public String targetIp = "255.255.255.255";
    public LocalDiscoverService.LocalDiscoverBinder discoverListener = null;
    /**
     * Created in onStart for bindService; onStop unbinds it and clears it.
     */
    public LocalServiceConnection serviceConnection = null;

    /**
     * Returns false only on the K9C3 remote-learning screen. Here it decides whether onCreate runs
     * the firmware-upgrade check; DeviceLiteBaseActivity overrides it to false.
     */
    public boolean isPollEnabled() {

        return !(this instanceof ActivityDeviceMelnoNorSystemK9C3RemoteLearning);
    }

    /**
     * Hook that subclasses override to draw a status. refreshStatus calls it for each new
     * non-empty status, and onPostCreate calls it for a cached one.
     */
    public void onStatusUpdated(JsonNode status) {
    }

    /**
     * Filters out updates that carry nothing new, then calls the hook and stores the node.
     * JsonNode.equals compares content, so two polls that return identical JSON reach the hook
     * only once. A non-container node has size 0 and counts as empty here.
     */
    public final void refreshStatus(JsonNode status) {
        if (status.isEmpty()) {
            Logger.d("数据为空");
            return;
        }
        if (status.equals(this.status)) {
            Logger.d("状态未变化");
            return;
        }
        // The hook runs before this.status is replaced, so inside onStatusUpdated the field still
        // holds the previous status and can be compared with the argument.
        try {
            onStatusUpdated(status);
        } catch (Exception e) {
            Logger.e("Error:refreshStatus");
            ToastHelper.show(this, e.getLocalizedMessage());
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        // Runs even if the hook threw, so a status that failed to draw still becomes current and
        // is cached by device id for the next screen's onPostCreate.
        this.status = status;
        deviceStatus = currentStatus = status;
        DeviceRegistry.devices.put(device.deviceId, status);
    }

    /**
     * Plays the sound if sound is enabled and vibrates if the "settings_vibrate" preference is on
     * (it defaults to true), then sends the node. The node is changed in place: p_w is always
     * added, and on the local path seq and version are added too. A node reused for a later send
     * carries those fields with it.
     */
    public final void sendControlWithSound(int sound, ObjectNode node) {
        if (AppSettings.isSoundEnabled()) {
            soundPool.play(sound, 1, 1, 0, 0, 1);
        }
        if (AppSettings.prefs.getBoolean("settings_vibrate", true)) {
            // Both ignore flags make the app's own vibrate preference decide, even when system or
            // view haptics are off.
            getWindow().getDecorView()
                    .performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        // Only the LED screen in local mode sends over UDP; every other screen uses the cloud API,
        // whatever sendLocal holds.
        if (sendLocal && isLedActivity()) {
            // Pre-increment: the first local send carries seq 1, and handleResponse then accepts
            // replies with seq 1 or higher.
            node.put("seq", ++seq);
            node.put("p_w", device.remark);
            String deviceID = device.deviceId;
            node.put("version", 1);
            // The UDP payload is a four-item array: session id, device id, the verb "set", then
            // the node. A reply to it comes back as an OnItemStatusUpdated broadcast to
            // statusReceiver.
            BaseJsonNode array = JsonUtil.newArrayNode().add(AuthStore.AuthStoreHolder.INSTANCE.getSessionId())
                    .add(deviceID)
                    .add("set")
                    .add(node);
            Logger.t("req").v(array.toString());
            String[] param = {array.toString()};
            // Sent on a new thread because Android forbids network I/O on the main thread. Nothing
            // waits for this send to finish.
            new Thread(new BroadcastSender(targetIp, param)).start();
            Logger.i("dst:" + targetIp + ",req:" + array);
        } else {
            node.put("p_w", device.remark);
            // The request is bound to the activity's destruction; DeviceBaseCallback modes 3 and 4
            // receive the success and the error.
            Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, node);
            bindUntilDestroy().apply(request)
                    .subscribe(new DeviceBaseCallback(this, 3),
                            new DeviceBaseCallback(this, 4));
        }
    }

    /**
     * Sends with the default click sound loaded in onCreate.
     */
    public final void sendControl(ObjectNode node) {
        sendControlWithSound(soundId, node);
    }

    /**
     * sendControlWithSound with the node first, as some screens call it.
     */
    public final void sendCommand(ObjectNode node, int sound) {
        sendControlWithSound(sound, node);
    }

    /**
     * The name most device screens call; sends like sendControl.
     */
    public final void sendCommand(ObjectNode node) {
        sendControl(node);
    }

    /**
     * More names device screens and their listeners send by; each sends like sendControl.
     */
    public final void sendParams(ObjectNode node) {
        sendControl(node);
    }

    /**
     * Despite its name, this does not force the UDP path: sendControlWithSound still picks the
     * route from sendLocal and isLedActivity.
     */
    public final void sendLocal(ObjectNode node) {
        sendControl(node);
    }

    public final void sendRequest(ObjectNode node) {
        sendControl(node);
    }

    public final void sendConfig(ObjectNode node) {
        sendControl(node);
    }

    public final void sendState(ObjectNode node) {
        sendControl(node);
    }

    public final void updateSettings(ObjectNode node) {
        sendControl(node);
    }

    /**
     * Decides which screen may use the UDP path in sendControlWithSound.
     */
    public boolean isLedActivity() {
        return this instanceof ActivityDeviceLedK12C1;

    }

    public final void openDeviceSettings() {
        openDeviceInfo();
    }

    // The first item of the screens' option sheets (device info) under the names their listeners use.
    public final void handleMenuOption() {
        openDeviceInfo();
    }

    public final void performMenuAction() {
        openDeviceInfo();
    }

    public final void onFirstMenuItemClick() {
        openDeviceInfo();
    }

    public final void onFirstMenuOptionClick() {
        openDeviceInfo();
    }

    public final void showDeviceSettings() {
        openDeviceInfo();
    }

    /**
     * Passes the device as a Parcelable to DeviceInfoFragment inside SimpleContainerActivity with
     * a light toolbar. The result goes to the DeviceActivityCallback registered in onCreate, so
     * this must not run before onCreate.
     */
    public final void openDeviceInfo() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        Intent intent = SimpleContainerActivity.createIntent(this, DeviceInfoFragment.class, bundle, getString(R.string.title_device_info));
        intent.putExtra("is_light_toolbar", true);
        activityLauncher.launch(intent);
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user has to press a button. Cancel goes to
     * ExitDialogListener, which receives the forced flag; OK goes to DialogClickListener mode 5.
     * version is put into the title string.
     */
    public final void showUpgradeDialog(String version, boolean forced) {
        androidx.appcompat.app.AlertDialog.Builder inflate = new androidx.appcompat.app.AlertDialog.Builder(this);
        String string = getString(R.string.text_device_find_new_version, version);
        androidx.appcompat.app.AlertDialog.Builder params = inflate;
        params.setTitle(string);
        inflate.setMessage(R.string.text_device_upgrade_msg);
        params.setCancelable(false);
        inflate.setNegativeButton(android.R.string.cancel, new ExitDialogListener(this, forced));
        inflate.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 5));
        inflate.show();
    }


    /**
     * 这里应该收到本地的回调
     */

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        // Handles OnItemStatusUpdated local broadcasts. The extras are sn, the source IP "UDPSrc"
        // and the JSON text "data", and a null data is parsed as an empty string. The KP7C3 sensor
        // screen ignores these broadcasts. Others pass the reply on only when sn matches this
        // device and an IP is present, and a parse failure is shown as a toast.
        @Override
        public final void onReceive(Context context, Intent intent) {
            String sn = intent.getStringExtra("sn");
            String ip = intent.getStringExtra("UDPSrc");
            String data = intent.getStringExtra("data");
            try {
                JsonNode response = JsonUtil.parse(Optional.ofNullable(data).orElse(""));
                if (!(DeviceBaseActivity.this instanceof ActivityDeviceSensorKP7C3)) {
                    if (DeviceBaseActivity.this.device.deviceId.equals(sn) && (ip != null)) {
                        handleResponse(DeviceBaseActivity.this, ip, response);
                    }
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                ToastHelper.show(DeviceBaseActivity.this, e.getLocalizedMessage());
            }
        }
    };

    /**
     * @param response 注意 有可能是空对象
     */
    public static void handleResponse(DeviceBaseActivity activity, String ip, JsonNode response) {
        // Example: after three local sends, seq is 3. A late reply with seq 2 is dropped, while
        // replies with seq 3 or 4 pass.
        if (response.path("seq").asInt() < activity.seq) {
            return;
        }
        // The IP is recorded before the code is checked, so even a reply carrying an error
        // redirects later local sends to its sender.
        activity.targetIp = ip;
        JsonNode code = response.path("code");
        // A missing code reads as 0 and counts as success.
        final int code2 = code.asInt(0);
        boolean handled = false;
        if (code2 != 0) {
            Throwable throwable = JsonRpcErrorMapper.fromErrorCode(code2);
            if (throwable instanceof DeviceInvalidPasswordException) {
                Device d1 = activity.device;
                if (d1.enabled) {
                    PasswordErrorDialog.show(activity.getSupportFragmentManager(), activity.device);

                } else {
                    BindErrorDialog.show(activity.getSupportFragmentManager(), activity.device);
                }
            } else {
                ToastHelper.show(activity, throwable.getLocalizedMessage());
            }
            handled = true;
        } else if (!activity.device.enabled) {
            if (!response.path("lan_pwd_enable").asBoolean()) {
                BindErrorDialog.show(activity.getSupportFragmentManager(), activity.device);
                handled = true;
            }
        }
        if (!handled) {
            activity.refreshStatus(response);
        }
    }

    public final BroadcastReceiver addedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The extra is cast straight to LocalDiscoverService.DeviceInfo. When its sn matches
            // this device, LocalModeSwitch runs with mode 0 on the UI thread.
            final Serializable data = intent.getSerializableExtra("data");
            LocalDiscoverService.DeviceInfo deviceInfo = (LocalDiscoverService.DeviceInfo) data;
            if (Objects.equals(deviceInfo.sn, device.deviceId)) {
                runOnUiThread(new LocalModeSwitch(DeviceBaseActivity.this, 0));
            }
        }
    };

    public final BroadcastReceiver removedReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // When the removed sn matches this device, LocalModeSwitch runs with mode 1, the
            // counterpart of addedReceiver's mode 0.
            final String sn = intent.getStringExtra("sn");
            if (Objects.equals(sn, device.deviceId)) {
                runOnUiThread(new LocalModeSwitch(DeviceBaseActivity.this, 1));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 19) {
            device.name = data.getStringExtra("name");
            getToolbar().setTitle(device.name);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);

        soundId = soundPool.load(this, R.raw.click, 1);
        commandOptions = sendOptions = commandCallback = soundId;

        /**
         * 注册设置界面返回启动器
         */
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.activityLauncher = registerForActivityResult(
                contract,
                new DeviceActivityCallback(this));

        setResult(RESULT_OK, getIntent());
        /**
         * 检查固件更新
         */
        if (isPollEnabled()) {
            String[] deviceIds = new String[]{device.deviceId};
            Single apiCall = DeviceApi.checkUpgrades(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), deviceIds);
            Single request = apiCall.hide();
            bindUntilDestroy().apply(request)
                    .subscribe(new DeviceBaseCallback(this, 2),
                            new ActionDispatcher(21));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        this.timerDisposable = null;
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        try {
            this.status = (JsonNode) DeviceRegistry.devices.getOrDefault(device.deviceId, JsonUtil.newObjectNode());
            deviceStatus = currentStatus = status;
            if (!status.isEmpty()) {
                onStatusUpdated(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.show(this, e.getLocalizedMessage());
        }
    }

    /**
     * 每 4 秒获取一次数据
     */
    @Override
    public void onResume() {
        super.onResume();
        PublishSubject<Long> subject = PublishSubject.create();
        // interval(0, 4000) emits at once and then every 4 seconds; merging in the subject adds
        // ticks on demand.
        Observable ticks = Observable.merge(subject, Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS));
        DeviceActivityCallback flatMapper = new DeviceActivityCallback(this);
        Observable flatMapped = ticks.filter(flatMapper);
        DeviceActivityCallback debouncer = new DeviceActivityCallback(this);
        // concatMapSingle runs one request at a time and queues ticks that arrive meanwhile. A
        // slow reply therefore delays later polls instead of overlapping them.
        Observable debounced = flatMapped.concatMapSingle(debouncer);
        ApiResultMapper mapper = new ApiResultMapper(24);
        Observable mapped = debounced.filter(mapper);
        ApiResultMapper mapper2 = new ApiResultMapper(25);
        // The comparator skips a result equal to the previous one. The filtered results go to
        // DeviceBaseCallback mode 0 and errors to mode 1.
        Observable result = mapped.distinctUntilChanged((io.reactivex.rxjava3.functions.BiPredicate) mapper2);
        AutoDisposeLifecycle.scopeOnDestroy(this).apply(result)
                .subscribe(new DeviceBaseCallback(this, 0),
                        new DeviceBaseCallback(this, 1));
        // Stored only after the chain is subscribed; a value emitted on it from then on triggers a
        // poll.
        this.timerDisposable = subject;
    }


    /**
     * 监听设备是否在线
     */
    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("OnItemAdded");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.addedReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("OnItemRemoved");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.removedReceiver, filter2);
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("OnItemStatusUpdated");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.statusReceiver, filter3);
        ServiceConnection conn = this.serviceConnection = new LocalServiceConnection(this);
        Intent bindIntent = new Intent(this, LocalDiscoverService.class);
        this.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (discoverListener != null) {
            discoverListener = null;
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.statusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.addedReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.removedReceiver);

    }

    static {
        DEFAULT_MODE = 0;
    }

}
