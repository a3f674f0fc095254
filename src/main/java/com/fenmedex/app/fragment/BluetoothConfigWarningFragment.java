/*
 * Shows a fixed warning screen for Bluetooth configuration: onCreateView inflates the layout and
 * returns its root, and onViewCreated adds nothing.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;

public class BluetoothConfigWarningFragment extends ProgressFragment {
    @Override
    public final View onCreateView(LayoutInflater _inflater, ViewGroup _container,
                                   Bundle _savedInstanceState) {

        View view = _inflater.inflate(R.layout.fragment_bluetooth_config_warning, _container, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return (LinearLayout) view;
    }

    @Override
    public final void onViewCreated(View _view, Bundle _savedInstanceState) {
    }
}
