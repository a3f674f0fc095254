/*
 * Turns a number picker's raw value into display text for the parameter screen. Type 0 maps levels
 * 0 to 3 to off, low, a middle label and high. Any other type maps 1 to 3 to fixed strings and
 * every other value to the unknown label.
 */
package app.device.ui;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.neutral.R;

public final class DeviceParamFormatter implements NumberPicker.Formatter {
    public final int type;
    public final ActivityDeviceParamSetting activity;

    @Override
    public final String format(int i) {
        int i2 = this.type;
        Context context = this.activity;
        switch (i2) {
            case 0: {
                // The off label is the starting value, so values outside 0 to 3, such as 4 or -1,
                // also read as off.
                String label = context.getString(R.string.text_close);
                if (i == 0) {
                    label = context.getString(R.string.text_close);
                } else if (i == 1) {
                    label = context.getString(R.string.low);
                } else if (i == 2) {
                    label = context.getString(R.string.label_status_air_quality_slight);
                } else if (i == 3) {
                    label = context.getString(R.string.high);
                }
                return label;
            }
            default:
                // Unlike type 0, a value of 0 here falls through to the unknown label.
                return i == 1 ? "\u6e29\u63a7\u901a\u65ad"
                        : i == 2 ? "\u5e38\u65ad\u7535"
                        : i == 3 ? "\u5e38\u901a\u7535" : context.getString(R.string.common_unknown);
        }
    }

    public DeviceParamFormatter(ActivityDeviceParamSetting activityDeviceParamSetting, int i) {
        this.type = i;
        this.activity = activityDeviceParamSetting;
    }
}
