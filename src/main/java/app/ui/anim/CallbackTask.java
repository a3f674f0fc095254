/*
 * A single Runnable that carries a what code and three loosely typed slots: target, arg and extra.
 * What each slot holds depends on the code. run() switches on what, casts the slots to the types
 * that branch expects, and delivers the result. Branches 0 to 2 call the client's callback. Branch
 * 3 reports the outcome of network configuration to a session listener. Branch 4 shows a toast.
 * Branches 5 and 6 update a camera screen. Branch 7 renders a QR code. Any other code falls
 * through to a websocket close callback. The constructor's what, target and extra must agree, or
 * the casts fail with ClassCastException.
 */
package app.ui.anim;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.blufi.response.StatusResponse;
import app.boiler.linkage.DeviceCallbacks;
import app.camera.ui.CameraEventCallback;
import app.dialog.ToastHelper;
import app.dispatch.DispatchTask;
import app.json.DeviceUtils;
import app.qrcode.QrCodeConfig;
import app.util.AppExecutors;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmedex.app.activity.bluetoothConfig.BlufiSession;
import com.fenmedex.app.activity.bluetoothConfig.BlufiSession.BlufiCallback;
import com.fenmedex.app.activity.bluetoothConfig.BlufiSession.GattCallback;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleRouterNotFoundException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleWiFiConnectionException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleWiFiPasswordException;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.app.utils.websocket.WebSocketClient.ClientCallback;
import com.pritarel.Camera;

import jsbridge.WebBridgeApi;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Posted callback.
 */
public final class CallbackTask implements Runnable {
    /**
     * The receiver whose type is fixed by what, such as a LocalStore, a session GattCallback, an
     * activity, a WebBridgeApi, a String or a ClientCallback.
     */
    public final Object target;
    public final int what;

    /**
     * Usually a status or result code, but a toast duration for what 4 and the QR side length in
     * pixels for what 7.
     */
    public final int arg;

    /**
     * The payload, cast per branch to a StatusResponse, a String, a Camera, a file list or an
     * ImageView.
     */
    public final Object extra;

    /**
     * Fixes what to 4, so run() shows text as a Toast on the bridge's activity for the given
     * duration.
     */
    public CallbackTask(WebBridgeApi bridgeApi, String text, int duration) {
        this.target = bridgeApi;
        this.extra = text;
        this.what = 4;
        this.arg = duration;
    }

    /**
     * The status parameter becomes arg, so its meaning depends on the chosen what.
     */
    public CallbackTask(int status, int what, Object target, Object extra) {
        this.what = what;
        this.target = target;
        this.arg = status;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (what) {
            case 0:
                LocalStore localStore1 = (LocalStore) target;
                if (localStore1.callback != null) {
                    localStore1.callback.onNegotiateResult(arg);
                }
                return;

            case 1:
                LocalStore localStore2 = (LocalStore) target;
                StatusResponse statusResponse = (StatusResponse) extra;
                if (localStore2.callback != null)
                    localStore2.callback.onDeviceStatus(localStore2.client, arg, statusResponse);
                return;

            case 2:
                LocalStore localStore3 = (LocalStore) target;
                if (localStore3.callback != null) {
                    localStore3.callback.onCustomDataPosted(arg);
                }
                return;

            case 3:
                StatusResponse response = (StatusResponse) extra;
                BlufiSession session = ((GattCallback) target).session;
                BlufiCallback listener = session.listener;
                if (listener == null)
                    return;

                // A non-zero status is reported before the response is looked at, so a failed
                // status with a valid response still ends in an error.
                if (arg != 0) {
                    listener.onError(new BleException(DeviceUtils.concatWithInt("config device status:", arg)));
                    return;
                }
                if (response == null) {
                    listener.onError(new BleException("config device response is null"));
                    return;
                }
                Logger.d("蓝牙 onDeviceStatusResponse StaConnectionStatus ：" + response.status);
                // Codes 0 to 3 each map to a specific outcome. Code 0 reports success with the
                // device's product and device ids. Codes 1, 2 and 3 map to the password,
                // router-not-found and connection exceptions. Any other code falls through to a
                // generic BleException that carries the code.
                switch (response.status) {
                    case 0:
                        listener.onWifiStatus(session.device.productId, session.device.deviceId);
                        return;
                    case 1:
                        listener.onError(new BleWiFiPasswordException());
                        return;
                    case 2:
                        listener.onError(new BleRouterNotFoundException());
                        return;
                    case 3:
                        listener.onError(new BleWiFiConnectionException());
                        return;
                }
                listener.onError(new BleException(DeviceUtils.concatWithInt("配网失败 code:", response.status)));

                return;
            case 4:
                WebBridgeApi webBridgeApi = (WebBridgeApi) target;

                Toast toast = Toast.makeText(webBridgeApi.activity, (String) extra, arg);
                toast.show();
                return;
            case 5: {
                ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) target;
                Camera connectedCamera = (Camera) extra;
                // checkResult throws CameraException for a failed connect code. While
                // reconnectCount is below 2, the activity's reconnectTask is posted again after
                // one second. Otherwise the error message is shown as a toast.
                try {
                    C1CameraUtils.checkResult(arg);
                } catch (C1CameraUtils.CameraException e) {
                    // Retry a limited number of times before reporting the error
                    if (activity.reconnectCount < 2) {
                        activity.uiHandler.postDelayed(activity.reconnectTask, 1000L);
                        return;
                    }
                    ToastHelper.show(activity, e.getLocalizedMessage());
                    return;
                }
                // getRawOffset gives milliseconds without daylight saving, so dividing by 60000
                // yields minutes. For example, UTC+8 gives 28800000 / 60000 = 480.
                connectedCamera.setTimezone(TimeZone.getDefault().getRawOffset() / 60000, new DeviceCallbacks(14));
                connectedCamera.startRecvVideo(new CameraEventCallback(activity, 3));
                activity.camera.getFlipping(new CameraEventCallback(activity, 4));
                connectedCamera.queryDeviceInfo(new CameraEventCallback(activity, 5));
                activity.qualityLevel = activity.camera.getVideoQuality();
                String qualityLog = "获取视频质量结果：" + activity.qualityLevel;
                Log.i(activity.tag, qualityLog);
                activity.updateVideoQuality();
                return;
            }

            case 6: {
                ActivityAppPetDeviceC1Camera activity = (ActivityAppPetDeviceC1Camera) target;
                ArrayList files = (ArrayList) extra;
                // arg 1 shows an SD card toast, arg 0 rebuilds the file list, and any other value
                // does nothing.
                if (arg == 1) {
                    ToastHelper.show(activity, "SD卡不可用");
                } else if (arg == 0) {
                    ArrayList<String> fileNames = activity.fileNames;
                    // The shared list is cleared even when files is null, so a null result shows
                    // an empty list.
                    fileNames.clear();
                    if (files != null) {
                        for (int index = 0; index < files.size(); index++) {
                            Camera.fileTimeInfo info = (Camera.fileTimeInfo) files.get(index);
                            // The file time is in seconds. Multiplying by 1000L widens the value
                            // to long before it becomes milliseconds, which avoids int overflow.
                            Date date = new Date(info.videofiletime * 1000L);
                            String fileName = DeviceUtils.concat(new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
                                    .format(date), ".mp4");
                            Logger.d(activity.tag + " fileName:" + fileName);
                            fileNames.add(fileName);
                        }
                    }
                    BaseQuickAdapter adapter = activity.fileAdapter;
                    // The adapter and layout manager are created only on the first result; later
                    // results just replace the adapter's data.
                    if (adapter == null) {
                        activity.fileRecycler.setLayoutManager(new LinearLayoutManager(activity));
                        (activity.fileAdapter = activity.new CameraFileAdapter()).bindToRecyclerView(activity.fileRecycler);
                        activity.fileAdapter.setNewData(fileNames);
                    } else {
                        adapter.setNewData(fileNames);
                    }
                }
                return;
            }
            case 7:
                String content = (String) target;
                int sideLength = arg;
                ImageView imageView = (ImageView) extra;
                Bitmap bitmap = null;
                try {
                    // Encodes target as a QR code whose square side is arg pixels, using the
                    // shared encoding hints.
                    com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                            .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, sideLength, sideLength, QrCodeConfig.HINTS);

                    // 二维矩阵转为一维像素数组
                    int[] pixels = new int[sideLength * sideLength];

                    for (int y = 0; y < sideLength; y++) {
                        for (int x = 0; x < sideLength; x++) {
                            if (matrix.get(x, y)) {
                                // Row-major indexing: for a side of 200, the module at x=3, y=2
                                // lands at 2*200+3 = 403. Set modules become opaque black and the
                                // rest opaque white.
                                pixels[y * sideLength + x] = 0xff_00_00_00;
                            } else {
                                pixels[y * sideLength + x] = 0xff_ff_ff_ff;
                            }
                        }
                    }

                    // 生成二维码图片
                    bitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, sideLength, 0, 0, sideLength, sideLength);
                } catch (Exception e) {
                    // If encoding fails, bitmap stays null, and the null is still posted to the
                    // ImageView.
                    e.printStackTrace();
                }
                // The bitmap is handed to the main handler through a DispatchTask with code 11
                // rather than set on the view here.
                AppExecutors.mainHandler.post(
                        new DispatchTask(11, imageView, bitmap)
                );
                return;
        }
        // Every what outside 0 to 7 is treated as a websocket close, with arg as the close code
        // and extra as the reason.
        ClientCallback callback = (ClientCallback) target;
        callback.onClose(arg, (String) extra);
    }
}
