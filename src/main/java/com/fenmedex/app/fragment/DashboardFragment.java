/*
 * Dashboard screen. onCreateView inflates the layout, looks up each required child view in a fixed
 * order and stores them in a DeviceViewBindings object. onViewCreated then attaches click handling
 * to those views, so onCreateView must have set the binding field before it runs. Eight buttons
 * get indexed DashboardClickListener instances, the title button is driven by an RxJava chain, and
 * the primary button goes through a dispatcher that keeps a click count and a timestamp. A
 * one-shot lifecycle observer registered in onCreate reports the fragment's hidden state once, on
 * the first resume.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.device2.ProgressFragment;
import app.binding.DeviceViewBindings;
import app.dialog.TouchObservable;
import com.fenmedex.neutral.R;
import kp1c2120.FunctionDispatcher;
import app.scene.listener.OnClickDispatcher;
import app.util.SinglePermissionRequester;
import views.ViewFinder;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;

public class DashboardFragment extends ProgressFragment {

    public static final int defaultIndex = 0;

    /**
     * Built in the field initializer, so it exists before any lifecycle callback runs; it pairs
     * this fragment with a DashboardActionHandler constructed with index 0.
     */
    public final SinglePermissionRequester presenter = new SinglePermissionRequester(this, new DashboardActionHandler(this, 0));

    /**
     * Assigned only on the success path of onCreateView; onViewCreated dereferences it without a
     * null check.
     */
    public DeviceViewBindings binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without a bundle, so the lookup is
        // guarded.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
        }

        setHasOptionsMenu(true);

        // Every callback except onResume is empty; the observer exists only to act on the first
        // resume.
        getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public final void onStart(androidx.lifecycle.LifecycleOwner owner) {}

            @Override
            public final void onCreate(androidx.lifecycle.LifecycleOwner owner) {}

            @Override
            public final void onPause(androidx.lifecycle.LifecycleOwner owner) {}

            @Override
            public final void onDestroy(androidx.lifecycle.LifecycleOwner owner) {}

            @Override
            public final void onStop(androidx.lifecycle.LifecycleOwner owner) {}

            @Override
            public final void onResume(androidx.lifecycle.LifecycleOwner owner) {
                // The observer removes itself before acting, which makes it one-shot, so later
                // resumes do not report again.
                owner.getLifecycle().removeObserver(this);
                // The framework calls onHiddenChanged only when the hidden state changes, so the
                // initial state is replayed here once the fragment resumes.
                DashboardFragment.this.onHiddenChanged(DashboardFragment.this.isHidden());
            }
        });
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        LOG.info("hidden: {}", hidden);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false: the parent supplies layout parameters and the framework attaches
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        // id always holds the resource currently being looked up, so when a lookup returns null
        // the error below names that view; for example, a missing logout button leaves id at
        // button_logout.
        int id = R.id.button_check_for_update;
        Button checkForUpdateButton = (Button) ViewFinder.findChildViewById(view, R.id.button_check_for_update);
        if (checkForUpdateButton != null) {
            id = R.id.button_fast_click;
            Button fastClickButton = (Button) ViewFinder.findChildViewById(view, R.id.button_fast_click);
            if (fastClickButton != null) {
                id = R.id.button_logout;
                Button logoutButton = (Button) ViewFinder.findChildViewById(view, R.id.button_logout);
                if (logoutButton != null) {
                    id = R.id.button_message;
                    Button messageButton = (Button) ViewFinder.findChildViewById(view, R.id.button_message);
                    if (messageButton != null) {
                        id = R.id.button_oss;
                        Button ossButton = (Button) ViewFinder.findChildViewById(view, R.id.button_oss);
                        if (ossButton != null) {
                            id = R.id.button_permission;
                            Button permissionButton = (Button) ViewFinder.findChildViewById(view, R.id.button_permission);
                            if (permissionButton != null) {
                                id = R.id.button_pressable;
                                Button pressableButton = (Button) ViewFinder.findChildViewById(view, R.id.button_pressable);
                                if (pressableButton != null) {
                                    id = R.id.button_test_http;
                                    Button testHttpButton = (Button) ViewFinder.findChildViewById(view, R.id.button_test_http);
                                    if (testHttpButton != null) {
                                        id = R.id.button_upload;
                                        Button uploadButton = (Button) ViewFinder.findChildViewById(view, R.id.button_upload);
                                        if (uploadButton != null) {
                                            id = R.id.button_web_app;
                                            Button webAppButton = (Button) ViewFinder.findChildViewById(view, R.id.button_web_app);
                                            if (webAppButton != null) {
                                                id = R.id.edit_text;
                                                EditText editText = (EditText) ViewFinder.findChildViewById(view, R.id.edit_text);
                                                if (editText != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // root must be one; the binding is kept in the field
                                                    // and its root view is returned.
                                                    return (binding = new DeviceViewBindings((LinearLayout) view,
                                                            checkForUpdateButton, fastClickButton, logoutButton,
                                                            messageButton, ossButton, permissionButton,
                                                            pressableButton, testHttpButton, uploadButton,
                                                            webAppButton, editText)).asLinearLayout();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Buttons receive DashboardClickListener indices 0 and 2 to 8, index 1 goes to the primary
     * button at the end, and the title button uses an Rx chain instead of a listener.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        ((Button) binding.subtitleView).setOnClickListener(new DashboardClickListener(this, 0));

        ((Button) binding.footerView).setOnClickListener(new DashboardClickListener(this, 2));

        ((Button) binding.detailView).setOnClickListener(new DashboardClickListener(this, 3));

        ((Button) binding.toolbarView).setOnClickListener(new DashboardClickListener(this, 4));

        ((Button) binding.tabsView).setOnClickListener(new DashboardClickListener(this, 5));

        ((Button) binding.statusLabel).setOnClickListener(new DashboardClickListener(this, 6));

        ((Button) binding.chartView).setOnClickListener(new DashboardClickListener(this, 7));

        ((Button) binding.contentView).setOnClickListener(new DashboardClickListener(this, 8));

        Button titleButton = (Button) binding.titleView;
        // TouchObservable turns events on the title button into an Observable stream for the chain
        // below.
        Observable titleClicks = new TouchObservable(titleButton).observe();
        DashboardActionHandler firstHandler = new DashboardActionHandler(this, 1);
        // The handler with index 1 sees every event, including ones the filter drops next.
        Observable peeked = titleClicks.doOnNext(firstHandler);
        FunctionDispatcher mapper = new FunctionDispatcher(19);
        // FunctionDispatcher built with 19 is the filter predicate; events it rejects stop here.
        Observable mapped = peeked.filter(mapper);
        DashboardActionHandler secondHandler = new DashboardActionHandler(this, 0);
        // The index-0 handler runs only for events that passed the filter; nothing flows until the
        // subscribe call on the following line.
        var handled = mapped.doOnNext(secondHandler);
        ((AutoDisposeConverter<Object>) untilDestroy()).apply(handled).subscribe();

        // Listener sharing a click counter and a timestamp across clicks
        View primaryButton = (Button) binding.primaryButton;
        DashboardClickListener primaryListener = new DashboardClickListener(this, 1);
        // One-element arrays give the dispatcher mutable cells it can update in place; both start
        // at zero, and a fresh pair is made each time the view is created.
        int[] clickCount = {0};
        long[] lastClickTime = {0L};
        // The index-1 listener is wrapped by the dispatcher instead of being set on the button
        // directly.
        primaryButton.setOnClickListener(new OnClickDispatcher(lastClickTime, clickCount, 5, primaryListener, 5));
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
