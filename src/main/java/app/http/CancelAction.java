/*
 * Cancellable handed to Rx emitters, chosen by kind. Kinds 0 and 1 cancel an OkHttp Call, as
 * RequestExecutor sets for POST and GET, so disposing aborts the request; other kinds shut down a
 * UdpReceiver.
 */
package app.http;

import android.net.wifi.WifiManager;

import app.net.UdpReceiver;

import okhttp3.Call;
import io.reactivex.rxjava3.functions.Cancellable;

public final class CancelAction implements Cancellable {
    public final int kind;
    public final Object target;

    public CancelAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                ((Call) this.target).cancel();
                return;
            case 1:
                ((Call) this.target).cancel();
                return;
            default:
                UdpReceiver udpReceiver = (UdpReceiver) this.target;
                WifiManager.MulticastLock multicastLock = udpReceiver.multicastLock;
                // The lock is released only while held, since releasing a reference-counted lock
                // that is not held throws; the socket is closed either way.
                if (multicastLock != null && multicastLock.isHeld()) {
                    udpReceiver.multicastLock.release();
                }
                udpReceiver.socket.close();
                UdpReceiver.logger.info("关闭socket");
                return;
        }
    }
}
