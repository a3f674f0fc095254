/*
 * Applies a fixed set of WebView settings. It removes three named JavaScript interfaces, turns off
 * password saving and file and file-URL access, and then turns JavaScript on. A null view is
 * ignored.
 */
package app.webview;

import android.webkit.WebSettings;

import android.util.Log;

import android.webkit.WebView;

public final class WebViewUtils {

    public static void hardenWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        // Remove built-in JavaScript interfaces
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // If any setter throws, the rest of this block is skipped and the exception is only
            // logged. JavaScript is still enabled below, because that call sits outside the try.
            try {
                // Disable save password feature
                settings.setSavePassword(false);

                // Disable file access
                settings.setAllowFileAccess(false);

                // Disable access from file URLs
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            } catch (Exception e) {
                Log.d("WebViewUtils", "Exception", e);
            }

            settings.setJavaScriptEnabled(true);
        }
    }
}
