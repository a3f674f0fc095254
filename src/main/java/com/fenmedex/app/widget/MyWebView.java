/*
 * A DWebView that configures its settings once on construction, adds an app token to the default
 * user agent, and shows a toast instead of loading an invalid URL. getUrl hides the about:blank
 * page as null. destroy tears the page down in a fixed order before the WebView itself is
 * destroyed.
 */
package com.fenmedex.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenmedex.neutral.R;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class MyWebView extends DWebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // In a layout editor preview the WebView settings are skipped.
        if (isInEditMode()) return;

        WebView.setWebContentsDebuggingEnabled(false);

        // Scale 0 leaves the initial zoom to the WebView's default behaviour.
        setInitialScale(0);

        // 去掉滚动条
        setVerticalScrollBarEnabled(false);
        setScrollContainer(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        WebSettings webSettings = getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        // 设置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        // 设置WebView是否保存表单数据
        webSettings.setSaveFormData(false);

        // Script on pages loaded from file URLs cannot read other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);


        // 设置数据库存储有效
        webSettings.setDatabaseEnabled(true);
        // 设置 web持存储有效
        webSettings.setDomStorageEnabled(true);
        // 设置地理位置有效
        webSettings.setGeolocationEnabled(true);


        // The user agent is the system default plus an app-specific token; setAppUserAgent falls
        // back to it for a null or empty value.
        webSettings.setUserAgentString(getDefaultAppUserAgent());// 设置自定义UA
        webSettings.setUseWideViewPort(true);// 支持viewport
        // 启用cookie
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public void setAppUserAgent(String userAgent) {
        getSettings().setUserAgentString((TextUtils.isEmpty(userAgent)) ? getDefaultAppUserAgent() : userAgent);
    }

    public String getDefaultAppUserAgent() {
        return WebSettings.getDefaultUserAgent(getContext()) + " Lumora/4.3.9";
    }

    @Override
    public String getUrl() {
        // Callers see null instead of the about:blank placeholder URL.
        if ("about:blank".equals(super.getUrl()))
            return null;

        return super.getUrl();
    }

    @Override
    public final void loadUrl(String url) {
        // URLUtil.isValidUrl checks for a known scheme prefix, so a null, empty or scheme-less
        // string shows the error toast and nothing loads.
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(getContext(), R.string.web_view_error_url, Toast.LENGTH_SHORT).show();
        } else super.loadUrl(url);
    }

    @Override
    public final void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!URLUtil.isValidUrl(url)) {
            Toast.makeText(getContext(), R.string.web_view_error_url, Toast.LENGTH_SHORT).show();
        } else super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public final void destroy() {

        // Teardown order: stop loading, replace the page with empty HTML, drop history and child
        // views, detach from the parent, flush cookies to persistent storage, and only then
        // destroy the WebView.
        stopLoading();

        loadDataWithBaseURL(null, "", "text/html", StandardCharsets.UTF_8.name(), null);

        clearHistory();

        removeAllViews();

        ViewParent vwParent = this.getParent();
        if (vwParent != null)
            ((ViewGroup) vwParent).removeView(this);

        CookieManager.getInstance().flush();

        super.destroy();
    }
}
