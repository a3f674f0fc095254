/*
 * Shows a WebViewFragment beneath three buttons. onCreateView inflates the layout and builds the
 * binding, throwing if a required view is absent. onViewCreated relies on that binding: it sets a
 * cookie, then either creates and commits the child fragment or, after recreation, finds it by its
 * class-name tag. The buttons get WebViewClickListener instances with codes 0 to 2, and onAttach
 * registers a FragmentAttachListener with code 3.
 */
package demo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import app.callback.FragmentAttachListener;
import com.fenmedex.neutral.R;
import databinding.ActivityTimeListBinding;
import app.device2.ProgressFragment;
import app.device2.WebViewFragment;
import views.ViewFinder;

public class DemoWebViewFragment extends ProgressFragment {

    public WebViewFragment webFragment;
    public ActivityTimeListBinding binding;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_demo_webview, container, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.button_call_js;
        Button callJsButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_call_js);
        if (callJsButton != null) {
            // missingId is advanced before each lookup, so a null result at, say, the set-cookie
            // button leaves missingId at button_set_cookie for the message below.
            missingId = R.id.button_get_cookie;
            Button getCookieButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_get_cookie);
            if (getCookieButton != null) {
                missingId = R.id.button_set_cookie;
                Button setCookieButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_set_cookie);
                if (setCookieButton != null) {
                    missingId = R.id.web_view_fragment_container;
                    FrameLayout webViewContainer = (FrameLayout) ViewFinder.findChildViewById(rootView,
                            R.id.web_view_fragment_container);
                    if (webViewContainer != null) {
                        // The root view is cast to LinearLayout, so the layout's top-level element
                        // must be one or this throws ClassCastException.
                        binding = new ActivityTimeListBinding((LinearLayout) rootView, callJsButton,
                                getCookieButton, setCookieButton, webViewContainer, 21);
                        return binding.getRoot();
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Set on every view creation, before the child fragment is created or looked up, for the
        // same address the child is given to load.
        CookieManager.getInstance().setCookie("https://demo-host.example/test/html", "msg=init");
        // With saved state the child fragment manager restores the previous child itself, so
        // creating another here would put a second WebViewFragment in the container.
        if (savedInstanceState == null) {
            WebViewFragment fragment = new WebViewFragment();
            Bundle args = new Bundle();
            args.putString("url", "https://demo-host.example/test/html");
            fragment.setArguments(args);
            webFragment = fragment;
            FragmentManager manager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.web_view_fragment_container, webFragment, WebViewFragment.class.getName());
            transaction.commit();
        } else {
            // Recovers the child through the tag given at commit; the result is null if none was
            // restored.
            webFragment = (WebViewFragment) getChildFragmentManager().findFragmentByTag(WebViewFragment.class.getName());
        }

        binding.callJsButton.setOnClickListener(new WebViewClickListener(this, 0));

        binding.getCookieButton.setOnClickListener(new WebViewClickListener(this, 1));

        binding.setCookieButton.setOnClickListener(new WebViewClickListener(this, 2));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentAttachListener(this, 3));
    }

}
