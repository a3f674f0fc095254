/*
 * Completes a camera-connect Single. When the camera comes online with a state that C1CameraUtils
 * accepts, the Single emits the camera. When the camera goes offline, or its state is rejected,
 * the Single fails with the localized offline label.
 */
package app.camera.ui;

import com.fenmedex.app.utils.C1CameraUtils;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import io.reactivex.rxjava3.core.SingleEmitter;

public final class OnlineCallback implements Camera.onOffLineCallback {
    public final DeviceDetailFragment fragment;
    public final SingleEmitter callback;

    public OnlineCallback(DeviceDetailFragment fragment, SingleEmitter connectEmitter) {
        this.fragment = fragment;
        this.callback = connectEmitter;
    }

    @Override
    public final void Offline(Camera camera) {
        DeviceDetailFragment device = this.fragment;
        this.callback.onError(new Exception(device.getString(R.string.label_status_offline)));
    }

    @Override
    public final void Online(Camera camera, int state) {
        DeviceDetailFragment device = this.fragment;
        SingleEmitter emitter = this.callback;
        try {
            // throwIfError throws CameraException for a failing state, so onSuccess is reached
            // only when the state passes.
            C1CameraUtils.throwIfError(state);
            emitter.onSuccess(camera);
        } catch (C1CameraUtils.CameraException e) {
            e.printStackTrace();
            // The original exception is only printed; subscribers see the same generic offline
            // message as a disconnect.
            emitter.onError(new Exception(device.getString(R.string.label_status_offline)));
        }
    }
}
