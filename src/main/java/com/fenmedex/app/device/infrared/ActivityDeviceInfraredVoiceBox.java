/*
 * Provides the speaker or amplifier remote's buttons to the infrared device base activity;
 * createButtons returns a new list of five ListItems, each with a key string, a localized label
 * and an icon.
 */
package com.fenmedex.app.device.infrared;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;
import java.util.List;

import app.infrared.ui.ListItem;

/**
 * "声音/功放盒子"
 */
public class ActivityDeviceInfraredVoiceBox extends DeviceInfraredTypeBaseActivity {

    @Override
    public final List<ListItem> createButtons() {
        // Power sits between the volume-down and volume-up keys, the same arrangement the fan and
        // lamp screens use.
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem("vol-", getString(R.string.text_volume_reduce_2), R.drawable.device_button_v4_icon_reduce));
        items.add(new ListItem("power", getString(R.string.button_power), R.drawable.device_button_v4_icon_power));
        items.add(new ListItem("vol+", getString(R.string.text_volume_add_2), R.drawable.device_button_v4_icon_add));
        items.add(new ListItem("switch", getString(R.string.text_switch), R.drawable.device_button_v4_icon_switch));
        items.add(new ListItem("mute", getString(R.string.text_mute), R.drawable.device_button_v4_icon_mute));
        return items;
    }
}
