/*
 * Supplies the lamp remote's buttons to the infrared device base activity through createButtons,
 * each ListItem holding a key string, a localized label and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

/**
 * "灯"
 */
public class ActivityDeviceInfraredLed extends DeviceInfraredTypeBaseActivity {


    @Override
    public final List<ListItem> createButtons() {

        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem("light-", getString(R.string.text_light_reduce), R.drawable.device_button_v4_icon_reduce));
        items.add(new ListItem("power", getString(R.string.button_power), R.drawable.device_button_v4_icon_power));
        items.add(new ListItem("light+", getString(R.string.text_light_add), R.drawable.device_button_v4_icon_add));
        // The colour-temperature keys reuse the same reduce and add icons as the brightness keys,
        // so only their labels tell the two pairs apart.
        items.add(new ListItem("color_temp-", getString(R.string.text_color_temp_reduce), R.drawable.device_button_v4_icon_reduce));
        items.add(new ListItem("color_temp+", getString(R.string.text_color_temp_add), R.drawable.device_button_v4_icon_add));
        return items;
    }
}
