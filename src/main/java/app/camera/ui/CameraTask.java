/*
 * Wraps one camera request as an Rx Single, with the request chosen by kind. The same class also
 * serves as a flatMap step and as a doFinally teardown. Each request hands its emitter to a
 * DeviceInfoCallback, and that callback's own kind decides what is emitted.
 */
package app.camera.ui;

import com.pritarel.Camera;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class CameraTask implements SingleOnSubscribe, Action, Function {
    public final int kind;
    public final Camera camera;

    public CameraTask(Camera camera, int kind) {
        this.kind = kind;
        this.camera = camera;
    }

    @Override
    public final void subscribe(SingleEmitter connectEmitter) {
        int i = this.kind;
        Camera camera = this.camera;
        // Kind 0 reads MAC and IP. Kinds 1 and 4 query device info, with callback kinds 1 and 3.
        // Any other kind, such as 5, sends an upgrade notice and emits its success code.
        switch (i) {
            case 0:
                int i2 = DeviceDetailFragment.FLAG_ZERO;
                camera.getMacIp(new DeviceInfoCallback(connectEmitter, 0));
                return;
            case 1:
                int i3 = DeviceDetailFragment.FLAG_ZERO;
                camera.queryDeviceInfo(new DeviceInfoCallback(connectEmitter, 1));
                return;
            case 4:
                int i4 = UpdateFragment.NO_FLAG;
                camera.queryDeviceInfo(new DeviceInfoCallback(connectEmitter, 3));
                return;
            default:
                int i5 = UpdateFragment.NO_FLAG;
                camera.notifyUpgrade(new DeviceInfoCallback(connectEmitter, 2));
                return;
        }
    }

    @Override
    public final Object apply(Object o) {
        int i = UpdateFragment.NO_FLAG;
        // Ignores its input and returns an upgrade-notice Single (kind 5) on the same camera.
        return Single.create(new CameraTask(this.camera, 5));
    }

    @Override
    public final void run() {
        int i = UpdateFragment.NO_FLAG;
        Camera camera = this.camera;
        // Uses the same teardown order as CameraConnector.run, but does not hide progress.
        camera.disconnect();
        camera.unRegisterListener();
        camera.release();
    }
}
