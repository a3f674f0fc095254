/*
 * Receives a WebView script result, casts it to String, and logs a fixed message.
 */
package app.device2;

import android.webkit.ValueCallback;

public final class CssInjectCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;

        WebViewFragment.LOG.info("chromium:已注入css");
    }
}
