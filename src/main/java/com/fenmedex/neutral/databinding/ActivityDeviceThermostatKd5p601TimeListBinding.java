/*
 * Holds the price period list screen's views: inflate inflates the layout without a parent, looks
 * up the add button, list and message text by id, and returns them together with the root view.
 */
package com.fenmedex.neutral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding for activity_device_thermostat_kd5p601_time_list.
 */
public final class ActivityDeviceThermostatKd5p601TimeListBinding {
    public final View rootView;

    /**
     * Assigned only in inflate; each stays null if the layout has no view with that id.
     */
    public ImageButton imageButtonAdd;
    public ListView listView;
    public TextView textMsg;

    private ActivityDeviceThermostatKd5p601TimeListBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_device_thermostat_kd5p601_time_list, the price period list screen.
     */
    public static ActivityDeviceThermostatKd5p601TimeListBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes from the XML are not applied until the
        // view is added to a container.
        View root = inflater.inflate(R.layout.activity_device_thermostat_kd5p601_time_list, null, false);
        ActivityDeviceThermostatKd5p601TimeListBinding binding = new ActivityDeviceThermostatKd5p601TimeListBinding(root);
        binding.imageButtonAdd = root.findViewById(R.id.image_button_add);
        binding.listView = root.findViewById(R.id.list_view);
        binding.textMsg = root.findViewById(R.id.text_msg);
        return binding;
    }
}
