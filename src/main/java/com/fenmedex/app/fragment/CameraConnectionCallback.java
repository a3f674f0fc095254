/*
 * Bridges the camera's online and offline callbacks into an RxJava Single. A good connection emits
 * the camera. Going offline, or coming online with an error code, releases the camera first and
 * then fails the Single.
 */
package com.fenmedex.app.fragment;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;
import io.reactivex.rxjava3.core.SingleEmitter;

public final class CameraConnectionCallback implements Camera.onOffLineCallback {

    public final DataStatisticsFragment host;

    public final SingleEmitter observableEmitter;

    public CameraConnectionCallback(DataStatisticsFragment host, SingleEmitter emitter) {
        this.host = host;
        this.observableEmitter = emitter;
    }

    @Override
    public final void Offline(Camera camera) {
        camera.release();
        Exception e = new Exception(host.getString(R.string.label_status_offline));
        observableEmitter.onError(e);
    }

    @Override
    public final void Online(Camera camera, int error) {
        try {
            // Throws CameraException for an error code it rejects; the camera is handed on only
            // when this call returns normally.
            C1CameraUtils.throwIfError(error);
            observableEmitter.onSuccess(camera);
        } catch (C1CameraUtils.CameraException e) {
            e.printStackTrace();
            // The camera is released before onError, so the subscriber never receives a failed
            // camera it would have to release itself.
            camera.release();
            observableEmitter.onError(e);
        }
    }
}
