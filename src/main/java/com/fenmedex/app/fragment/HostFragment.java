/*
 * A progress fragment that inflates its fixed layout, adds the menu_app_house_keeping options
 * menu, and keeps a reference to its host when the attaching context implements HostCallback.
 */
package com.fenmedex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;

public class HostFragment extends ProgressFragment {

    /**
     * Set only in onAttach when the context implements HostCallback. Otherwise it keeps its
     * earlier value, which starts as null.
     */
    public HostCallback host;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_kp5c3_host_linkage, viewGroup, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return (LinearLayout) view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostCallback) {
            this.host = (HostCallback) context;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The argument is read but not used
        if (this.getArguments() != null) {
            this.getArguments().getString("param1");
        }
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_app_house_keeping, menu);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    public interface HostCallback {
    }
}
