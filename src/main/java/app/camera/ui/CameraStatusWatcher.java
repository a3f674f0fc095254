/*
 * Turns the camera's online/offline callbacks into a single RxJava outcome. Online with a good
 * status emits the camera; Offline or a bad status emits an Exception carrying the localized
 * offline text. CameraConnector2 picks it for any mode other than 0.
 */
package app.camera.ui;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.SingleEmitter;

public final class CameraStatusWatcher implements Camera.onOffLineCallback {

    public final UpdateFragment fragment;
    public final SingleEmitter callback;

    public CameraStatusWatcher(UpdateFragment fragment, SingleEmitter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void Offline(Camera camera) {
        SingleEmitter emitter = callback;
        Exception exception = new Exception(fragment.getString(R.string.label_status_offline));
        emitter.onError(exception);
    }

    @Override
    public void Online(Camera camera, int status) {
        final SingleEmitter emitter = callback;
        try {
            // A bad status is mapped to the generic offline message, so the CameraException's
            // details appear only in the printed stack trace.
            C1CameraUtils.throwIfError(status);
            emitter.onSuccess(camera);
        } catch (C1CameraUtils.CameraException exception) {
            exception.printStackTrace();
            emitter.onError(
                    new Exception(fragment.getString(R.string.label_status_offline))
            );
        }
    }
}
