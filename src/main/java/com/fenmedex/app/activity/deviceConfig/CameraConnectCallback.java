/*
 * Turns a camera's online/offline callback into the result of an RxJava Single. Online passes the
 * return code to C1CameraUtils.throwIfError and emits the camera on success. A CameraException
 * instead calls release on the camera and becomes the Single's error. Offline always releases the
 * camera and emits an error carrying the offline status label.
 */
package com.fenmedex.app.activity.deviceConfig;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * APP和摄像头通讯的回调
 */
public final class CameraConnectCallback implements Camera.onOffLineCallback {
    public final ActivityAppDeviceAddCamera activity;
    /**
     * A Single takes one terminal event, so whichever callback fires first decides the result.
     */
    public final SingleEmitter callback;

    public CameraConnectCallback(ActivityAppDeviceAddCamera activity, SingleEmitter emitter) {
        this.activity = activity;
        this.callback = emitter;
    }

    @Override
    public final void Online(Camera camera, int ret) {

        try {
            C1CameraUtils.throwIfError(ret);
            this.callback.onSuccess(camera);
        } catch (C1CameraUtils.CameraException e) {
            e.printStackTrace();
            camera.release();
            this.callback.onError(e);
        }
    }

    @Override
    public final void Offline(Camera camera) {
        camera.release();
        Exception e = new Exception(this.activity.getString(R.string.label_status_offline));
        this.callback.onError(e);
    }
}
