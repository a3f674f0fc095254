/*
 * Labels NumberPicker values as localized hour counts in mode 0 and minute counts in any other
 * mode.
 */
package app.scene.listener;

import android.widget.NumberPicker;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.neutral.R;

public final class ValueFormatter implements NumberPicker.Formatter {
    public final int mode;
    public final IntelAutoDetailActivity activity;
    public ValueFormatter(IntelAutoDetailActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (mode){
            case 0:{
                // The raw value is both the plural quantity and the printed number, so 0 chooses
                // whatever form the locale uses for zero.
                return activity.getResources().getQuantityString(R.plurals.text_hour, value, value);
            }
            default:{
                return activity.getResources().getQuantityString(R.plurals.text_minute2, value, value);
            }
        }
    }
}
