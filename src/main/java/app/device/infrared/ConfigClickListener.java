/*
 * Dispatches clicks on the channel configuration screen by mode: 0 saves the channel, and any
 * other value opens the station list.
 */
package app.device.infrared;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;

/* view clicks: save the channel or pick a TV station */
public final class ConfigClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceSelraRiaAndStbConfigChannel activity;

    public ConfigClickListener(
            ActivityDeviceSelraRiaAndStbConfigChannel a,
            int type) {
        this.type = type;
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (type) {
            case 0:
                activity.saveChannel();
                break;
            default:
                i = new Intent();
                i.setClass(activity, ActivityDeviceSelraRiaStationList.class);
                i.putExtra("device",  activity.device);
                i.putExtra("brand",   activity.brand);
                i.putExtra("model",   activity.model);
                i.putExtra("ir_type", activity.irType);
                // Request code 1 lets the activity recognise the station list's result in
                // onActivityResult; device, brand, model and ir_type are passed so the list
                // matches this configuration.
                activity.startActivityForResult(i, 1);
                break;
        }
    }
}
