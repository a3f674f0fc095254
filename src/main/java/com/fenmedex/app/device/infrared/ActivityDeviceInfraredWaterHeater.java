/*
 * Supplies the water heater remote's buttons to the infrared device base activity through
 * createButtons, each ListItem bundling a key string, a localized label and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

/**
 * "热水器"
 */
public class ActivityDeviceInfraredWaterHeater extends DeviceInfraredTypeBaseActivity {

    @Override
    public final List<ListItem> createButtons() {
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem("temp-", getString(R.string.text_temp_reduce), R.drawable.device_button_v4_icon_reduce));
        items.add(new ListItem("power", getString(R.string.button_power), R.drawable.device_button_v4_icon_power));
        items.add(new ListItem("temp+", getString(R.string.text_temp_add), R.drawable.device_button_v4_icon_add));
        items.add(new ListItem("level", getString(R.string.text_gear), R.drawable.device_button_v4_icon_gear));
        // The timer label comes from R.string.title_timer, while the fan's timer button uses
        // R.string.button_timer.
        items.add(new ListItem("timer", getString(R.string.title_timer), R.drawable.device_button_v4_icon_timer));
        return items;
    }
}
