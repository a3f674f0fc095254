/*
 * Shows a grid of ten buttons, each wired to a ButtonClickListener with its own index. It also
 * provides openFragment, which launches a fragment inside SimpleContainerActivity. onCreate opts
 * into the options menu and registers a lifecycle observer that reports the hidden state on the
 * first resume. onCreateView looks up every button and builds the binding, and onViewCreated
 * attaches the listeners. The binding field links these steps and holds a value only after
 * onCreateView returns.
 */
package com.fenmedex.app.fragment;

import views.ViewFinder;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import app.viewbinding.ActivityDeviceTimerBinding;

public class NotificationFragment extends ProgressFragment {

    private static final String ARG_PARAM1 = "param1";
    public static final int DEFAULT_MODE = 0;

    /**
     * Assigned once all ten buttons are found in onCreateView; onViewCreated dereferences it
     * without checking.
     */
    public ActivityDeviceTimerBinding binding;

    public NotificationFragment.Callback listener;

    public interface Callback {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
        }
        // Opts into options-menu callbacks from the host.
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
                // The observer deregisters itself first, so the hidden state is reported only on
                // the first resume after creation.
                owner.getLifecycle().removeObserver(this);
                NotificationFragment.this.onHiddenChanged(NotificationFragment.this.isHidden());
            }
        });
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container adds the returned view.
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        // Holds the ID of the view currently being looked up, so the exception after the nested
        // checks names the missing button. The checks run in a fixed order, so only the earliest
        // missing button is reported even if several are absent.
        int id;
        id = R.id.button_callback;
        Button buttonCallback = ViewFinder.findChildViewById(view, R.id.button_callback);
        if (buttonCallback != null) {
            id = R.id.button_database;
            Button buttonDatabase = ViewFinder.findChildViewById(view, R.id.button_database);
            if (buttonDatabase != null) {
                id = R.id.button_media_store;
                Button buttonMediaStore = ViewFinder.findChildViewById(view, R.id.button_media_store);
                if (buttonMediaStore != null) {
                    id = R.id.button_pin_shortcut;
                    Button buttonPinShortcut = ViewFinder.findChildViewById(view, R.id.button_pin_shortcut);
                    if (buttonPinShortcut != null) {

                        id = R.id.button_remote_config;
                        Button buttonRemoteConfig = ViewFinder.findChildViewById(view, R.id.button_remote_config);
                        if (buttonRemoteConfig != null) {

                            id = R.id.button_share;
                            Button buttonShare = ViewFinder.findChildViewById(view, R.id.button_share);
                            if (buttonShare != null) {

                                id = R.id.button_upload_image;
                                Button buttonUploadImage = ViewFinder.findChildViewById(view, R.id.button_upload_image);
                                if (buttonUploadImage != null) {
                                    id = R.id.button_web_fragment;
                                    Button buttonWebFragment = ViewFinder.findChildViewById(view, R.id.button_web_fragment);
                                    if (buttonWebFragment != null) {
                                        id = R.id.button_web_socket;
                                        Button buttonWebSocket = ViewFinder.findChildViewById(view, R.id.button_web_socket);
                                        if (buttonWebSocket != null) {
                                            id = R.id.button_web_socket_rpc;
                                            Button buttonWebSocketRpc = ViewFinder.findChildViewById(view, R.id.button_web_socket_rpc);
                                            if (buttonWebSocketRpc != null) {
                                                // The layout root must be an androidx GridLayout; a
                                                // root of any other type makes this cast throw.
                                                GridLayout button = ((GridLayout) view);
                                                // The ten buttons are passed in the same order in
                                                // which they were looked up.
                                                binding = new ActivityDeviceTimerBinding(button, buttonCallback, buttonDatabase, buttonMediaStore, buttonPinShortcut, buttonRemoteConfig, buttonShare, buttonUploadImage, buttonWebFragment, buttonWebSocket, buttonWebSocketRpc, 7);
                                                return button;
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
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only logs the state; showing or hiding changes nothing else here.
        LOG.info("hidden: {}", hidden);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Indices 0 to 9 follow the button order in the binding. Each listener receives this
        // fragment and its own index.
        binding.buttonCallback.setOnClickListener(new ButtonClickListener(this, 0));
        binding.buttonDatabase.setOnClickListener(new ButtonClickListener(this, 1));
        binding.buttonMediaStore.setOnClickListener(new ButtonClickListener(this, 2));
        binding.buttonPinShortcut.setOnClickListener(new ButtonClickListener(this, 3));
        binding.buttonRemoteConfig.setOnClickListener(new ButtonClickListener(this, 4));
        binding.buttonShare.setOnClickListener(new ButtonClickListener(this, 5));
        binding.buttonUploadImage.setOnClickListener(new ButtonClickListener(this, 6));
        binding.buttonWebFragment.setOnClickListener(new ButtonClickListener(this, 7));
        binding.buttonWebSocket.setOnClickListener(new ButtonClickListener(this, 8));
        binding.buttonWebSocketRpc.setOnClickListener(new ButtonClickListener(this, 9));

    }


    /**
     * Starts SimpleContainerActivity hosting the given fragment class under the given title, using
     * the context from requireContext().
     */
    public final void openFragment(Class<? extends Fragment> fragment, String title) {
        // requireContext() throws IllegalStateException if the fragment is detached, so this works
        // only while attached. The third createIntent argument is null, and the title is passed on
        // as given.
        startActivity(SimpleContainerActivity.createIntent(requireContext(), fragment, null, title));
    }
}
