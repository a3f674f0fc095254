/*
 * Supplies the labels that NumberPicker shows on the parameter setting screen, with caseIndex,
 * fixed at construction, choosing the label scheme. Index 0 shows the position shifted down by 9.
 * Index 1 maps positions 0–3 to close, low, slight and high. All other indexes map 0–3 to keep
 * setting, close immediately, a 15-minute delay and a 30-minute delay. Positions outside 0–3 show
 * the close text for index 1 and empty text for the other indexes.
 */
package app.thermostat.param;

import android.content.res.Resources;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.neutral.R;

public final class ParamValueFormatter implements NumberPicker.Formatter {

    public final int caseIndex;
    public final KP01C1510ParamSettingActivity activity;

    public ParamValueFormatter(KP01C1510ParamSettingActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        // Each minute count is passed both as the plural quantity and as the format argument.
        int halfHour = 30;
        int quarterHour = 15;
        switch (this.caseIndex) {
            case 0:
                int dp = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity = this.activity;
                // For example, position 0 shows "-9", position 9 shows "0" and position 20 shows
                // "11". The picker's range is set by the caller.
                return String.valueOf(value - 9);
            case 1:
                int dp2 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity2 = this.activity;
                switch (value) {
                    case 0:
                        // Position 0 and any position above 3 show the same close label.
                        return activity2.getString(R.string.text_close);
                    case 1:
                        return activity2.getString(R.string.low);
                    case 2:
                        return activity2.getString(R.string.label_status_air_quality_slight);
                    case 3:
                        return activity2.getString(R.string.high);
                    default:
                        return activity2.getString(R.string.text_close);
                }
            case 2:
                int dp3 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity3 = this.activity;
                switch (value) {
                    case 0:
                        return activity3.getString(R.string.text_keep_setting);
                    case 1:
                        return activity3.getString(R.string.text_close_immediately);
                    case 2:
                        Resources resources3 = activity3.getResources();
                        int quantity3 = quarterHour;
                        // getQuantityString chooses the plural form for 15 and inserts 15 into
                        // that text.
                        String quantityString3 = resources3.getQuantityString(R.plurals.delay_minute, quantity3, quantity3);
                        return quantityString3;
                    case 3:
                        Resources resources4 = activity3.getResources();
                        int quantity4 = halfHour;
                        String quantityString4 = resources4.getQuantityString(R.plurals.delay_minute, quantity4, quantity4);
                        return quantityString4;
                    default:
                        // Positions above 3 have no label, so the picker shows empty text for
                        // them.
                        return "";
                }
            case 3:
                // Indexes 2 and 3 and the default branch produce identical labels.
                int dp4 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity4 = this.activity;
                switch (value) {
                    case 0:
                        return activity4.getString(R.string.text_keep_setting);
                    case 1:
                        return activity4.getString(R.string.text_close_immediately);
                    case 2:
                        Resources resources5 = activity4.getResources();
                        int quantity5 = quarterHour;
                        String quantityString5 = resources5.getQuantityString(R.plurals.delay_minute, quantity5, quantity5);
                        return quantityString5;
                    case 3:
                        Resources resources6 = activity4.getResources();
                        int quantity6 = halfHour;
                        String quantityString6 = resources6.getQuantityString(R.plurals.delay_minute, quantity6, quantity6);
                        return quantityString6;
                    default:
                        return "";
                }
            default:
                int dp5 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity5 = this.activity;
                switch (value) {
                    case 0:
                        return activity5.getString(R.string.text_keep_setting);
                    case 1:
                        return activity5.getString(R.string.text_close_immediately);
                    case 2:
                        Resources resources = activity5.getResources();
                        int quantity = quarterHour;
                        String quantityString = resources.getQuantityString(R.plurals.delay_minute, quantity, quantity);
                        return quantityString;
                    case 3:
                        Resources resources2 = activity5.getResources();
                        int quantity2 = halfHour;
                        String quantityString2 = resources2.getQuantityString(R.plurals.delay_minute, quantity2, quantity2);
                        return quantityString2;
                    default:
                        return "";
                }
        }
    }
}
