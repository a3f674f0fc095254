/*
 * Handles the search and clear buttons of the brand screen: mode 0 filters by the search text, and
 * any other mode empties the field and shows the full list again.
 */
package app.infrared.handler;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.json.DeviceUtils;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;

public final class InfraredBrandSearchListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceInfraredChooseBrand activity;


    public InfraredBrandSearchListener(final ActivityDeviceInfraredChooseBrand activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final String keywords = DeviceUtils.getTrimmedText((EditText) activity.binding.editSearch);
                // Empty text shows the full activity.brands list instead of calling filterBrands.
                if (TextUtils.isEmpty(keywords)) {
                    activity.brandAdapter.setNewData(activity.brands);
                } else {
                    activity.filterBrands(keywords);
                }
                break;
            default:
                ((EditText) activity.binding.editSearch).setText("");
                activity.brandAdapter.setNewData(activity.brands);
                break;
        }
    }
}
