/*
 * Runnable that shows a toast with the bridge's activity as context; run must execute on the UI
 * thread, since Toast.makeText needs a Looper thread, e.g. through runOnUiThread.
 */
package notice;

import android.widget.Toast;

import jsbridge.WebBridgeApi;

/**
 * Shows the web page's toast on the UI thread. duration is Toast.LENGTH_SHORT (0) or
 * Toast.LENGTH_LONG (1).
 */
public final class ToastAction implements Runnable {

    public final WebBridgeApi api;
    public final String message;
    public final int duration;

    public ToastAction(WebBridgeApi api, String message, int duration) {
        this.api = api;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        Toast.makeText(api.activity, message, duration).show();
    }
}
