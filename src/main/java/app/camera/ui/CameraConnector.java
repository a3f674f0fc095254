/*
 * Opens and closes a camera connection for the device detail fragment. subscribe starts the
 * connect and leaves completion to OnlineCallback. run is used as a doFinally action: it hides
 * progress and shuts the camera down.
 */
package app.camera.ui;

import com.pritarel.Camera;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class CameraConnector implements SingleOnSubscribe, Action {
    public final DeviceDetailFragment fragment;
    public final Camera camera;

    public CameraConnector(DeviceDetailFragment fragment, Camera camera) {
        this.fragment = fragment;
        this.camera = camera;
    }

    @Override
    public final void subscribe(SingleEmitter connectEmitter) {
        DeviceDetailFragment device = this.fragment;
        String password = device.device.remark;
        // Logs in as "admin" with the device's remark as the password. The emitter is completed
        // only by OnlineCallback.
        this.camera.connect("admin", password, 0,
                new OnlineCallback(device, connectEmitter));
    }

    @Override
    public final void run() {
        int i = DeviceDetailFragment.FLAG_ZERO;
        this.fragment.hideProgress();
        Camera camera = this.camera;
        // Disconnect runs before listeners are unregistered and the camera is released.
        camera.disconnect();
        camera.unRegisterListener();
        camera.release();
    }
}
