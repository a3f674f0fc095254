/*
 * Supplies the water dispenser remote's buttons to the infrared device base activity: heat, power,
 * keep-warm and water intake, each a ListItem with a key string, a localized label and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

public class ActivityDeviceInfraredWaterDispenser extends DeviceInfraredTypeBaseActivity {

    @Override
    public final List<ListItem> createButtons() {
        // Only four entries, one fewer than most button screens in this package.
        List<ListItem> items = new ArrayList<>();

        items.add(new ListItem("heat", getString(R.string.text_heating_2), R.drawable.device_button_v4_icon_heat));
        items.add(new ListItem("power", getString(R.string.button_power), R.drawable.device_button_v4_icon_power));
        items.add(new ListItem("keep_warm", getString(R.string.text_insulation), R.drawable.device_button_v4_icon_keep_warm));
        items.add(new ListItem("water", getString(R.string.text_water_intake), R.drawable.device_button_v4_icon_intake));
        return items;
    }
}
