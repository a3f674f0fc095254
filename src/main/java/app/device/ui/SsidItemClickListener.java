/*
 * Puts the SSID tapped in a popup list into the screen's SSID field, clears any error shown on
 * that field, then closes the popup.
 */
package app.device.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fenmedex.app.device.ActivityDeviceChangeSSID;

public final class SsidItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final ActivityDeviceChangeSSID activity;

    public SsidItemClickListener(ActivityDeviceChangeSSID activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    /**
     * position indexes activity.ssidList directly, so that list must be in the popup's item order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        ((EditText) activity.binding.thirdView).setError(null);
        ((EditText) activity.binding.thirdView).setText(activity.ssidList.get(position));

        popup.dismiss();
    }
}
