/*
 * Supplies the button set for a fan remote by overriding createButtons from the infrared device
 * base activity; each ListItem pairs a key string with a localized label and a drawable.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

/**
 * "小风扇"
 */
public class ActivityDeviceInfraredFan extends DeviceInfraredTypeBaseActivity {


    @Override
    public final List<ListItem> createButtons() {
        // Five entries are built fresh on each call: power sits between the speed-down and
        // speed-up keys, and swing and timer follow.
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem("fan-", getString(R.string.text_wind_speed_reduce), R.drawable.device_button_v4_icon_reduce));
        items.add(new ListItem("power", getString(R.string.button_power), R.drawable.device_button_v4_icon_power));
        items.add(new ListItem("fan+", getString(R.string.text_wind_speed_add), R.drawable.device_button_v4_icon_add));
        items.add(new ListItem("rotate", getString(R.string.text_swing_head), R.drawable.device_button_v4_icon_swing));
        items.add(new ListItem("timer", getString(R.string.button_timer), R.drawable.device_button_v4_icon_timer));
        return items;
    }
}
