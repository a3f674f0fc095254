/*
 * Holds the views of the Bluetooth scan page: inflate inflates the layout into the given parent
 * and looks up the result list, search image, search message and help text by id.
 */
package com.fenmedex.neutral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenmedex.neutral.R;

/**
 * View binding for fragment_bluetooth_scan_device.
 */
public final class FragmentBluetoothScanDeviceBinding {
    public final View rootView;

    public ImageView imageSearch;
    public RecyclerView recyclerView;
    public TextView textHelp;
    public TextView textSearchMessage;

    private FragmentBluetoothScanDeviceBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_bluetooth_scan_device, the Bluetooth device scan page.
     */
    public static FragmentBluetoothScanDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns parent itself, so rootView is then the parent,
        // not the layout root; the id lookups still find the views inside it. With false, parent
        // only supplies layout params for the root.
        View root = inflater.inflate(R.layout.fragment_bluetooth_scan_device, parent, attachToParent);
        FragmentBluetoothScanDeviceBinding binding = new FragmentBluetoothScanDeviceBinding(root);
        binding.recyclerView = root.findViewById(R.id.recycler_view);
        binding.imageSearch = root.findViewById(R.id.image_search);
        binding.textSearchMessage = root.findViewById(R.id.text_search_message);
        binding.textHelp = root.findViewById(R.id.text_help);
        return binding;
    }
}
