/*
 * Each fixed remote button gets an instance with its key index; a click turns the index into the
 * key name and hands it to sendKeyCode, the same method the menu grid and number pad reach through
 * ActivityCallback.
 */
package callbacks;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;

/**
 * Sends one fixed set-top box key. 0 is ch+, 1 ch-, 2 power, 3 play, 4 vol+, 5 vol-, 6 backward,
 * 7 forward, 8 pageup and any other value pagedown; the names are the ones the key states use.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final ActivityDeviceInfraredStb activity;
    public final int key;

    public KeyClickListener(ActivityDeviceInfraredStb activity, int key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void onClick(View view) {
        switch (key) {
            case 0:
                activity.sendKeyCode("ch+");
                return;
            case 1:
                activity.sendKeyCode("ch-");
                return;
            case 2:
                activity.sendKeyCode("power");
                return;
            case 3:
                activity.sendKeyCode("play");
                return;
            case 4:
                activity.sendKeyCode("vol+");
                return;
            case 5:
                activity.sendKeyCode("vol-");
                return;
            case 6:
                activity.sendKeyCode("backward");
                return;
            case 7:
                activity.sendKeyCode("forward");
                return;
            case 8:
                activity.sendKeyCode("pageup");
                return;
            // Index 9 and any value outside 0 to 8, negative ones included, send pagedown.
            default:
                activity.sendKeyCode("pagedown");
        }
    }
}
