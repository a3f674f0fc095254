/*
 * Hosts a screen with an edit field and two labels filled from resources. It adds a navigation
 * options menu and logs its hidden state. onCreate opts into the options menu and registers a
 * lifecycle observer that calls onHiddenChanged on the first resume. onCreateView builds the
 * binding, and onViewCreated fills the labels and subscribes to MessageEvent items from EventBus
 * through untilDestroy().
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import event.MessageEvent;
import layouts.ActivityDeviceSensorKP7C3Binding;
import app.device.ui.CallbackDispatcher;
import app.util.EventBus;
import io.reactivex.rxjava3.core.Observable;

public class HomeFragment extends ProgressFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is null before the view exists.
     */
    public ActivityDeviceSensorKP7C3Binding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
        }
        // Needed so that the framework calls onCreateOptionsMenu below.
        setHasOptionsMenu(true);

        // Reports the current hidden state once, then stops observing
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
                // The observer removes itself before making the call, so later resumes do not log
                // again.
                owner.getLifecycle().removeObserver(this);
                HomeFragment.this.onHiddenChanged(HomeFragment.this.isHidden());
            }
        });
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the navigation menu entries to whatever the host menu already holds.
        inflater.inflate(R.menu.navigation, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Tracks the ID being looked up, so a null lookup raises an exception naming that view.
        int id;
        id = R.id.edit_text;
        EditText editText = ViewFinder.findChildViewById(view, R.id.edit_text);
        if (editText != null) {
            id = R.id.text1;
            TextView textView = ViewFinder.findChildViewById(view, R.id.text1);
            if (textView != null) {
                id = R.id.text2;
                TextView textView_ = ViewFinder.findChildViewById(view, R.id.text2);
                if (textView_ != null) {
                    // The layout root must be a LinearLayout, or this cast throws.
                    LinearLayout linearchart = ((LinearLayout) view);
                    binding = new ActivityDeviceSensorKP7C3Binding(linearchart, editText, textView, textView_, 17);
                    return binding.getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        LOG.info("hidden: {}", hidden);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // The text1 string receives "A" and "B" as its two format arguments.
        binding.text1.setText(getString(R.string.text1, "A", "B"));
        // Quantity 2 selects the plural form, and 2 is also passed as the format argument.
        binding.text2.setText(getResources().getQuantityString(R.plurals.text2, 2, 2));

        Observable sessionEvents = EventBus.INSTANCE.stream(MessageEvent.class);
        // untilDestroy() wraps the event stream before subscribing, and each MessageEvent is
        // handed to a CallbackDispatcher.
        untilDestroy().apply(sessionEvents).subscribe(new CallbackDispatcher(this, 22));
    }
}
