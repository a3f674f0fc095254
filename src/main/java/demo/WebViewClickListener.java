/*
 * Runs one web-view demo action per button, chosen by mode. Mode 0 calls the JavaScript handler
 * addValue with 1 and "hello", and JsCallback toasts the returned value. Mode 1 toasts the cookies
 * stored for the page's current URL. Any other mode sets the cookie msg=native for that URL.
 */
package demo;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.fenmedex.app.widget.MyWebView;


import wendu.dsbridge.DWebView;

public final class WebViewClickListener implements View.OnClickListener {

    public final int mode;
    public final DemoWebViewFragment owner;

    public WebViewClickListener(DemoWebViewFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                DemoWebViewFragment fragment = owner;
                DWebView webview = (MyWebView) fragment.webFragment.binding.webView;
                Object[] args = {1, "hello"};
                JsCallback callback = new JsCallback(fragment);
                // The arguments are passed to the JavaScript handler in array order.
                webview.callHandler("addValue", args, callback);
            }
            case 1 -> {
                String cookie = CookieManager.getInstance().getCookie(((MyWebView) owner.webFragment.binding.webView).getUrl());
                Toast.makeText(owner.getContext(), cookie, Toast.LENGTH_SHORT).show();
            }
            default -> {
                // The cookie is stored for the page's current URL, so mode 1 will show it
                // afterwards.
                CookieManager.getInstance().setCookie(((MyWebView) owner.webFragment.binding.webView).getUrl(), "msg=native");
                Toast.makeText(owner.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
