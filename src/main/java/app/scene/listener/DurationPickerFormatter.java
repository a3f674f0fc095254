/*
 * Formats NumberPicker values as localized hour or minute counts for OneTouchDetailsActivity.
 */
package app.scene.listener;

import android.widget.NumberPicker;

import com.fenmedex.app.activity.scene.OneTouchDetailsActivity;
import com.fenmedex.neutral.R;

public final class DurationPickerFormatter implements NumberPicker.Formatter {

    public final int type;
    public final OneTouchDetailsActivity activity;

    public DurationPickerFormatter(OneTouchDetailsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        // Type 0 yields hours and any other type yields minutes. The value serves as both the
        // plural quantity and the format argument, so 1 picks the singular form and 5 picks the
        // plural form showing 5.
        switch (type) {
            case 0:
                int i2 = OneTouchDetailsActivity.DEFAULT_CODE;
                return activity.getResources().getQuantityString(R.plurals.text_hour, value, value);
            default:
                int i3 = OneTouchDetailsActivity.DEFAULT_CODE;
                return activity.getResources().getQuantityString(R.plurals.text_minute2, value, value);
        }
    }
}
