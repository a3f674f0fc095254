package app.camera.ui;

import com.fenmedex.app.utils.CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import reactive.ResultCallback;
import single.ConnectObservable;

/**
 * Same contract as CameraStatusListener: each callback ends the connect step with one success or
 * one error.
 */
public final class CameraStatusWatcher implements Camera.onOffLineCallback {

    public final UpdateFragment fragment;
    public final ResultCallback callback;

    public CameraStatusWatcher(UpdateFragment fragment, ConnectObservable.ConnectEmitter callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void Offline(Camera camera) {
        ConnectObservable.ConnectEmitter emitter = (ConnectObservable.ConnectEmitter) callback;
        Exception exception = new Exception(fragment.getString(R.string.label_status_offline));
        // Going offline fails the pending connect with a localized message.
        emitter.onError(exception);
    }

    @Override
    public void Online(Camera camera, int status) {
        final ResultCallback emitter = callback;
        try {
            // A rejected status becomes the generic offline error. The CameraException detail is
            // printed, not propagated.
            CameraUtils.throwIfError(status);
            ((ConnectObservable.ConnectEmitter) emitter).onSuccess(camera);
        } catch (CameraUtils.CameraException exception) {
            exception.printStackTrace();
            ((ConnectObservable.ConnectEmitter) emitter).onError(
                    new Exception(fragment.getString(R.string.label_status_offline))
            );
        }
    }
}
