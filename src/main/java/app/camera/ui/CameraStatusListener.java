/*
 * Adapts a Camera connection callback to an RxJava SingleEmitter. A good online report emits the
 * camera itself, while an offline report or an error status fails the Single with the localized
 * offline label. CameraConnector2 uses it for mode 0.
 */
package app.camera.ui;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.SingleEmitter;

public final class CameraStatusListener implements Camera.onOffLineCallback {

    public final UpdateFragment fragment;
    public final SingleEmitter callback;

    public CameraStatusListener(UpdateFragment fragment, SingleEmitter callback) {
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
            // throwIfError decides whether status is a failure. On failure the CameraException is
            // only logged, and the subscriber gets the same offline message as from Offline.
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
