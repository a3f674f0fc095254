/*
 * Handles two clicks on ActivityDeviceChangeSSID: index 0 saves the SSID settings, and any other
 * index toggles the dropdown button and, when it becomes selected, opens a popup list of SSIDs
 * under the edit field. SsidDropdownDismissListener clears the button's selection when the popup
 * closes, and SsidItemClickListener handles a picked entry.
 */
package app.device.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.neutral.R;

public final class SsidDropdownClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceChangeSSID activity;

    public SsidDropdownClickListener(ActivityDeviceChangeSSID activityDeviceChangeSSID, int index) {
        this.index = index;
        this.activity = activityDeviceChangeSSID;
    }

    @Override
    public final void onClick(View view) {
        int width;
        switch (index) {
            case 0:
                int flag = ActivityDeviceChangeSSID.DEFAULT_FLAG;
                activity.saveSsidSettings();
                return;
            default:
                ImageButton imageButton = (ImageButton) activity.binding.fourthView;
                // Toggling first means a click on an already selected button just deselects it and
                // returns without opening anything.
                imageButton.setSelected(!imageButton.isSelected());
                if (((ImageButton) activity.binding.fourthView).isSelected()) {

                    ListView listView = new ListView(activity);
                    width = ((EditText) activity.binding.thirdView).getWidth();
                    // The width is read from the edit field at click time, so it reflects the
                    // laid-out width plus ConvertUtils.dp2px(12). An unmeasured field contributes 0.
                    width += ConvertUtils.dp2px(12);
                    listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    listView.setBackgroundResource(R.drawable.background_shadow);
                    // Height -2 is WRAP_CONTENT; the popup is focusable, so it takes touch and key
                    // events while shown.
                    PopupWindow popupWindow = new PopupWindow(listView, width, -2, true);
                    popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setOnDismissListener(new SsidDropdownDismissListener(activity, 0));
                    // Anchored below the edit field at its start edge, shifted 6dp left and 2dp
                    // up.
                    popupWindow.showAsDropDown((EditText) activity.binding.thirdView, -ConvertUtils.dp2px(6), -ConvertUtils.dp2px(2), GravityCompat.START);

                    // The adapter wraps activity.ssidList itself, the list ChangeSsidCallback
                    // fills from ap_list, so it shows whatever entries are present when the popup
                    // opens.
                    listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, android.R.id.text1, activity.ssidList));
                    listView.setOnItemClickListener(new SsidItemClickListener(activity, popupWindow));
                    return;
                }
                return;
        }
    }
}
