/*
 * Handles a tap in a color slot's popup menu. Action 0 shows the tag icon on the slot given by
 * position and any other action hides it. In both cases the popup is closed afterwards.
 */
package d9;

import android.view.View;
import android.widget.PopupWindow;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

public final class PopupToggleClickListener implements View.OnClickListener {

    public final ActivityDeviceLedK12C1SelectColor activity;
    public final int position;
    public final PopupWindow popup;
    public final int action;

    public PopupToggleClickListener(ActivityDeviceLedK12C1SelectColor activity, int position, PopupWindow popup, int action) {
        this.activity = activity;
        this.position = position;
        this.popup = popup;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // Positions 1 to 3 select their own tag icon, and any other position, including 4, falls
        // through to tag 4.
        if (action == 0) {
            // 显示图标
            if (position == 1) {
                activity.binding.imageColorTag1.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                activity.binding.imageColorTag2.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                activity.binding.imageColorTag3.setVisibility(View.VISIBLE);
            } else {
                activity.binding.imageColorTag4.setVisibility(View.VISIBLE);
            }
        } else {
            // 隐藏图标
            if (position == 1) {
                activity.binding.imageColorTag1.setVisibility(View.GONE);
            } else if (position == 2) {
                activity.binding.imageColorTag2.setVisibility(View.GONE);
            } else if (position == 3) {
                activity.binding.imageColorTag3.setVisibility(View.GONE);
            } else {
                activity.binding.imageColorTag4.setVisibility(View.GONE);
            }
        }
        // The dismissal comes after either branch, so the popup closes whichever menu item was
        // tapped.
        popup.dismiss();
    }
}
