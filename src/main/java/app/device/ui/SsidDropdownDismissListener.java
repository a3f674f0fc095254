/*
 * Dismiss listener shared by two screens, with the index deciding which activity it must hold:
 * index 0 unselects the SSID dropdown button of ActivityDeviceChangeSSID, keeping it in step with
 * the toggle in SsidDropdownClickListener, and any other index restores full window alpha on
 * ActivityDeviceLedK12C1.
 */
package app.device.ui;

import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import app.util.ViewUtils;

public final class SsidDropdownDismissListener implements PopupWindow.OnDismissListener {
    public final int index;
    public final AbstractDeviceActivity activity;

    public SsidDropdownDismissListener(AbstractDeviceActivity abstractDeviceActivity, int index) {
        this.index = index;
        this.activity = abstractDeviceActivity;
    }

    @Override
    public final void onDismiss() {
        switch (index) {
            case 0:
                ((ImageButton) ((ActivityDeviceChangeSSID) activity).binding.fourthView).setSelected(false);
                return;
            default:
                // Pairing a nonzero index with any other activity fails here with a
                // ClassCastException.
                ActivityDeviceLedK12C1 activityDeviceLedK12C1 = (ActivityDeviceLedK12C1) activity;
                int mode = ActivityDeviceLedK12C1.DEFAULT_MODE3;
                ViewUtils.setWindowAlpha(activityDeviceLedK12C1, 1.0f);
                return;
        }
    }
}
