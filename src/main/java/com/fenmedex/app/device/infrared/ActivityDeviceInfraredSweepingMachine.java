/*
 * Lists the robot vacuum's remote buttons for the infrared device base activity via createButtons;
 * each ListItem carries a key string, a localized label and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

public class ActivityDeviceInfraredSweepingMachine extends DeviceInfraredTypeBaseActivity {


    @Override
    public final List<ListItem> createButtons() {
        // Eight entries and no power key, unlike the other infrared button screens here; the
        // direction keys up, left and right alternate with the cleaning and charging keys, and no
        // down key is added.
        List<ListItem> items = new ArrayList<>();

        items.add(new ListItem("suction_switch", getString(R.string.text_suction_switch), R.drawable.device_button_v4_icon_suction_switch));
        items.add(new ListItem("up", getString(R.string.text_Front), R.drawable.device_button_v4_icon_up));
        items.add(new ListItem("auto_sweep", getString(R.string.text_auto_clean), R.drawable.device_button_v4_icon_auto_clean));
        items.add(new ListItem("left", getString(R.string.text_left), R.drawable.device_button_v4_icon_left));
        items.add(new ListItem("import_sweep", getString(R.string.text_key_clean), R.drawable.device_button_v4_icon_key_clean));
        items.add(new ListItem("right", getString(R.string.text_right), R.drawable.device_button_v4_icon_right));
        items.add(new ListItem("auto_charge", getString(R.string.text_Auto_recharge), R.drawable.device_button_v4_icon_auto_recharge));
        items.add(new ListItem("edge_sweep", getString(R.string.text_clean_along_the_edge), R.drawable.device_button_v4_icon_clean_edgewise));

        return items;
    }
}
