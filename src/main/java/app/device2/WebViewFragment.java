/*
 * Hosts a web page in a MyWebView (a DWebView) inside a fragment, and wires up loading progress,
 * the error view, fullscreen video, the file chooser, a theme CSS variable and JavaScript bridge
 * objects. onCreate reads the url argument and onCreateView binds the layout. onViewCreated
 * installs both clients, registers queued jsObjects, sets the user agent, restores saved state and
 * loads the url only if nothing was restored. handleUri filters navigation: http and https stay in
 * the WebView, and other schemes go to UriRouter or an external activity. When host is set, it is
 * cast to MainWebActivity to change the toolbar, title, orientation and fullscreen flags.
 */
package app.device2;

import views.ViewFinder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;

import app.bytes.UriRouter;
import app.callbacks.DispatchCallback;
import com.blankj.utilcode.util.UriUtils;
import com.fenmedex.app.activity.MainWebActivity;
import com.fenmedex.app.widget.MyWebView;
import com.fenmedex.neutral.R;
import view.compat.CompatSetters;
import layouts.ActivityDeviceSensorKP7C3Binding;
import jsbridge.BaseWebHandler;
import jsbridge.WebBridgeApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class WebViewFragment extends Fragment {
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(WebViewFragment.class);
    /**
     * Assigned only in onCreateView. addJsObject checks it for null, and the other users
     * dereference it directly.
     */
    public ActivityDeviceSensorKP7C3Binding binding;
    /**
     * Callback of the current file chooser request. A new request first completes any earlier one
     * with null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Content URI given to the camera intent as its output. It is set only when an image capture
     * option is offered.
     */
    public Uri cameraImageUri;
    /**
     * Bridge objects keyed by namespace. onViewCreated registers them and onPageStarted casts each
     * one to BaseWebHandler to update its url, so every value must be a BaseWebHandler.
     */
    public final HashMap<String, Object> jsObjects = new HashMap<>();
    public WebHost host;
    public String userAgent;
    public String url;
    /**
     * Set by a main-frame load error and used up by the next onReceivedTitle, which blanks the
     * page and shows the failure title.
     */
    public boolean loadError = false;
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment is created. Results go to DispatchCallback.
     */
    public final ActivityResultLauncher fileChooserLauncher;
    public final WebChromeClient chromeClient;
    public final WebViewClient webViewClient;

    public WebViewFragment() {
        super();
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult request = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        fileChooserLauncher = registerForActivityResult(request, new DispatchCallback(this, 27));
        chromeClient = new WebChromeClient() {

            private View customView;

            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap map = super.getDefaultVideoPoster();
                // The base WebChromeClient returns null here, so a blank 20x20 ARGB bitmap is
                // supplied instead.
                if (null == map) {
                    return Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                }
                return map;
            }

            // Undoes onShowCustomView: it removes the fullscreen view, shows the page again, and
            // restores portrait orientation, the non-fullscreen window flags and the toolbar.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                binding.getRoot().removeView(customView);
                ((MyWebView) binding.webView).setVisibility(View.VISIBLE);
                customView = null;

                if (host != null) {
                    MainWebActivity activity = (MainWebActivity) host;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.getToolbar().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CompatSetters.setProgressAnimated(binding.viewLoading, newProgress);
                } else {
                    binding.viewLoading.setProgress(newProgress);
                }

                // Progress below 99 keeps the bar opaque. At 99 or 100 it fades over 300 ms and
                // resets to 0 when the fade ends, so the next load starts from an empty bar.
                if (newProgress < 99) {
                    binding.viewLoading.setAlpha(1.0f);
                } else {
                    binding.viewLoading
                            .animate()
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    binding.viewLoading.setProgress(0);
                                }
                            });
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LOG.info("chromium:onReceivedTitle");
                // A main-frame error set loadError, so the title becomes the failure string and
                // the body is emptied. Clearing the flag means only one title event does this.
                if (loadError) {
                    webView.evaluateJavascript(String.format("document.title = '%s';", getString(R.string.web_view_title_load_failed)), null);
                    webView.evaluateJavascript("document&&document.body&&(document.body.innerHTML='')", null);
                    loadError = false;
                } else {
                    // 注入CSS
                    injectThemeCss(WebViewFragment.this, webView);
                    // A title of exactly Loading is not forwarded, and a null title becomes empty
                    // before setTitle.
                    if (!"Loading".equals(title)) {
                        if (null == title) {
                            title = "";
                        }

                        if (host != null) {
                            ((MainWebActivity) host).setTitle(title);
                        }
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // Added at index 0, so it draws beneath the root's other children, while the
                // WebView itself is hidden with GONE.
                binding.getRoot().addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((MyWebView) binding.webView).setVisibility(View.GONE);
                customView = view;

                if (host != null) {
                    MainWebActivity activity = (MainWebActivity) host;
                    activity.getToolbar().setVisibility(View.GONE);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Answering the earlier callback with null keeps an unanswered request from being
                // left pending when a new chooser opens.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = valueCallback;
                Intent intent = fileChooserParams.createIntent();
                boolean cameraCompat = fileChooserParams.isCaptureEnabled();

                Context ctx = getContext();
                if (ctx != null) {
                    String mimeType = intent.getType();
                    ArrayList<Intent> extraIntents = new ArrayList<>();
                    // The camera option is offered only when capture is enabled and the accepted
                    // type starts with image/. If the temp file cannot be created, only that
                    // option is dropped.
                    if (cameraCompat && mimeType != null && mimeType.startsWith("image/")) {
                        try {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 创建临时拍照文件
                            File tempImageFile = new File(requireContext().getCacheDir(), "webview_photo.jpg");
                            tempImageFile.createNewFile();
                            cameraImageUri = UriUtils.file2Uri(tempImageFile);
                            extraIntents.add(takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The content intent is wrapped in a chooser that carries the camera intents
                    // as initial choices, and that chooser is wrapped again before launch.
                    Intent openIntent = Intent.createChooser(intent, null);
                    openIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents.toArray(new Intent[0]));
                    fileChooserLauncher.launch(Intent.createChooser(openIntent, null));
                    return true;
                }
                // Without a context no chooser is launched, and false tells WebView the request
                // was not handled here.
                return false;
            }
        };
        webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView webview, String url) {
                // Flushes cookies to persistent storage after each page load, then sets the theme
                // variable again because the new document does not have it.
                CookieManager.getInstance().flush();
                // 注入CSS
                injectThemeCss(WebViewFragment.this, webview);
            }

            @Override
            public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
                // Each navigation hides the error view and points every registered handler at the
                // new page URL, or at null when no URL is given.
                binding.viewError.setVisibility(View.GONE);

                // 注入jsObject的url
                for (Map.Entry<String, Object> entry : jsObjects.entrySet()) {
                    BaseWebHandler webHandler = (BaseWebHandler) entry.getValue();
                    if (str == null) {
                        webHandler.url = null;
                    } else {
                        webHandler.url = Uri.parse(str);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources are ignored; only a failed main-frame load sets
                // loadError and shows the error view.
                if (!request.isForMainFrame()) return;

                // WebResourceError.getDescription needs API 23, so older versions skip the log.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LOG.error(error.getDescription().toString());
                }

                loadError = true;
                binding.viewError.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            // Both overloads delegate to handleUri, so navigation is filtered the same way
            // whichever one WebView calls.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Uri uri = webResourceRequest.getUrl();
                return handleUri(uri);
            }
        };
    }

    /**
     * Sets the CSS custom property --theme-primary-color on the page root from the
     * theme_color_primary resource. Locale.US keeps a decimal point in the alpha value; for
     * example, color 0x80FF0000 gives rgba(255,0,0,0.501961), since 128/255 is about 0.501961. The
     * documentElement guard makes the script do nothing when there is no document element.
     */
    public static void injectThemeCss(WebViewFragment webViewFragment, WebView webView) {
        LOG.info("chromium:开始注入css");

        // 注入主题色变量
        int color = webViewFragment.getResources().getColor(R.color.theme_color_primary);
        webView.evaluateJavascript(String.format(Locale.US,
                "document.documentElement&&document.documentElement.style.setProperty('--theme-primary-color', 'rgba(%d,%d,%d,%f)');",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                (float) Color.alpha(color) / 255.0f), new CssInjectCallback());
    }

    /**
     * Returns true when the URL is consumed here and must not load in the WebView. A missing
     * scheme and http/https load in place. "internal" goes to UriRouter with a toast if
     * unhandled. Other schemes, and "internal" when host is null, are offered to an external
     * activity.
     */
    public final boolean handleUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null) return false;

        switch (scheme) {
            case "http":
            case "https":
                // 应用内webView的跳转不处理，也不屏蔽
                return false;
            case "internal": {
                if (host != null) {
                    MainWebActivity activity = (MainWebActivity) host;
                    if (!UriRouter.handleUri(activity, uri)) {
                        Toast.makeText(activity, "无法处理此请求", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
            }
        }
        // 其他样式请求尝试调起外部处理器
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app can view the URI, so a toast is shown
        // instead of calling startActivity.
        if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
            Toast.makeText(requireContext(), "无法处理此请求", Toast.LENGTH_LONG).show();
        } else {
            startActivity(intent);
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            // url stays null when there are no arguments or no url key.
            url = bundle.getString("url");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // 依次查找必需的子视图，缺失时报告对应的ID
        int id = R.id.view_error;
        LinearLayout viewError = (LinearLayout) ViewFinder.findChildViewById(view, R.id.view_error);
        if (viewError != null) {
            id = R.id.view_loading;
            ProgressBar viewLoading = (ProgressBar) ViewFinder.findChildViewById(view, R.id.view_loading);
            if (viewLoading != null) {
                id = R.id.web_view;
                MyWebView webView = (MyWebView) ViewFinder.findChildViewById(view, R.id.web_view);
                if (webView != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((FrameLayout) view, viewError, viewLoading, webView, 21);
                    return binding.getRoot();
                }
            }
        }
        // id holds the last view looked up, so the exception names the first one that is missing.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Installing a plain WebViewClient and a null chrome client before destroy keeps later WebView
     * callbacks from reaching this fragment's clients.
     */
    @Override
    public final void onDestroyView() {
        ((MyWebView) binding.webView).setWebViewClient(new WebViewClient());
        ((MyWebView) binding.webView).setWebChromeClient(null);
        ((MyWebView) binding.webView).destroy();
        super.onDestroyView();
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process, not just this one;
     * onResume undoes it with resumeTimers.
     */
    @Override
    public final void onPause() {
        ((MyWebView) binding.webView).pauseTimers();
        ((MyWebView) binding.webView).onPause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((MyWebView) binding.webView).onResume();
        ((MyWebView) binding.webView).resumeTimers();
    }

    /**
     * Clients and bridge objects are set before any load, and loadUrl runs only when restoreState
     * left no URL, so a restored page is not reloaded.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((MyWebView) binding.webView).setWebViewClient(webViewClient);
        ((MyWebView) binding.webView).setWebChromeClient(chromeClient);

        // 注册JS对象
        for (Map.Entry<String, Object> entry : jsObjects.entrySet()) {
            DWebView webView = (MyWebView) binding.webView;
            Object value = entry.getValue();
            String key = entry.getKey();
            // A null key, which is how addJsObject stores its object, registers the object under
            // the empty namespace.
            if (key == null) {
                key = "";
            }
            if (value != null) {
                webView.addJavascriptObject(value, key);
            }
        }

        if (userAgent != null) {
            ((MyWebView) binding.webView).setAppUserAgent(userAgent);
        }

        if (savedInstanceState != null) {
            ((MyWebView) binding.webView).restoreState(savedInstanceState);
        }

        if (((MyWebView) binding.webView).getUrl() == null) {
            ((MyWebView) binding.webView).loadUrl(url);
        }

        binding.viewError.setOnClickListener(v -> ((MyWebView) binding.webView).reload());
    }

    /**
     * Saves WebView back and forward history into the bundle that onViewCreated later passes to
     * restoreState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        ((MyWebView) binding.webView).saveState(outState);
    }

    /**
     * Stores the api under the null key, so a later call replaces an earlier entry in the map. If
     * the view already exists, onViewCreated has already run, so the object is registered here at
     * once and its url is set from the current page.
     */
    public final void addJsObject(WebBridgeApi api) {
        jsObjects.put(null, api);

        if (binding != null) {
            DWebView webView = (MyWebView) binding.webView;
            webView.addJavascriptObject(api, "");

            String currentUrl = ((MyWebView) binding.webView).getUrl();
            if (currentUrl == null) {
                api.url = null;
            } else {
                api.url = Uri.parse(currentUrl);
            }
        }
    }

    /**
     * Marker type for the owning screen. Every use of it casts it to MainWebActivity.
     */
    public interface WebHost {
    }

}
