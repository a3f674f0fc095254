/*
 * Adapts camera SDK callbacks to a Single emitter. Device info emits one int, the MAC/IP reply
 * emits a JSON object, and a success reply emits its code.
 */
package app.camera.ui;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritarel.Camera;

import app.json.DeviceUtils;
import io.reactivex.rxjava3.core.SingleEmitter;

public final class DeviceInfoCallback implements Camera.getMacIpCallback, Camera.deviceInfoCallback, Camera.successCallbackI {
    public final int kind;
    public final SingleEmitter callback;

    public DeviceInfoCallback(SingleEmitter callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void deviceInfo(int i, int i2, int i3, int i4, int i5, int i6, String str, String videoReso, String softwareVer) {
        // Both branches emit the sixth int argument, so kind does not change the result. The
        // string arguments are ignored.
        int i7 = this.kind;
        SingleEmitter emitter = this.callback;
        switch (i7) {
            case 1:
                int flag = DeviceDetailFragment.FLAG_ZERO;
                emitter.onSuccess(i6);
                return;
            default:
                int noFlag = UpdateFragment.NO_FLAG;
                emitter.onSuccess(i6);
                return;
        }
    }

    @Override
    public final void getMacIp(int result, String mac, String ip) {
        int i2 = DeviceDetailFragment.FLAG_ZERO;
        // ip is stored under "ip" and mac under "mac". The result is not checked.
        ObjectNode node = DeviceUtils.createObjectNode("ip", ip, "mac", mac);
        this.callback.onSuccess(node);
    }

    @Override
    public final void success(int code) {
        // Emits whatever code the camera reports; a nonzero code still completes the Single with
        // success rather than error.
        this.callback.onSuccess(code);
    }
}
