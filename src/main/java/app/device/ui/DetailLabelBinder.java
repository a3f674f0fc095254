/*
 * Maps loop-timer values to display text and writes that text into the detail activity's labels,
 * acting as an RxJava Function and Consumer chosen by mode. apply formats minute counts (modes 0
 * and 2) as plural strings and power states (mode 1 and any other) as open or close labels. accept
 * sets one label per mode: modes 0 to 4 go to the first duration, first power, second duration,
 * second power and start time, and any other mode goes to the end time.
 */
package app.device.ui;

import android.widget.TextView;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class DetailLabelBinder implements Function, Consumer {

    public final int mode;
    public final ActivityDeviceLoopTimerDetail detail;

    public DetailLabelBinder(ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail, int mode) {
        this.mode = mode;
        this.detail = activityDeviceLoopTimerDetail;
    }

    @Override
    public final Object apply(final Object o) {
        // The label starts as close-power and switches to open-power only for state 0, so any
        // other value, for example 1 or 2, reads as closed.
        int string = R.string.text_close_power;
        final int mode = this.mode;
        final ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail = this.detail;
        switch (mode) {
            case 0: {
                final Integer minutes = (Integer) o;
                final int defaultValue = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                // getQuantityString picks the plural form from the count and fills it in, for
                // example 1 gives the singular form and 30 the plural in English. A null Integer
                // throws when it is unboxed for the count.
                return activityDeviceLoopTimerDetail.getResources().getQuantityString(R.plurals.text_minute2, (int) minutes, new Object[] { minutes });
            }
            case 1: {
                final Integer powerState = (Integer) o;
                final int defaultValue = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                // 0 means the power is switched on
                if (powerState == 0) {
                    string = R.string.text_open_power;
                }
                return activityDeviceLoopTimerDetail.getString(string);
            }
            case 2: {
                final Integer minutes = (Integer) o;
                final int defaultValue = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                return activityDeviceLoopTimerDetail.getResources().getQuantityString(R.plurals.text_minute2, (int) minutes, new Object[] { minutes });
            }
            default: {
                final Integer powerState = (Integer) o;
                final int defaultValue = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                // Comparing the Integer with 0 unboxes it, so a null state throws
                // NullPointerException.
                if (powerState == 0) {
                    string = R.string.text_open_power;
                }
                return activityDeviceLoopTimerDetail.getString(string);
            }
        }
    }

    @Override
    public final void accept(final Object o) {
        final int mode = this.mode;
        final ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail = this.detail;
        switch (mode) {
            case 0:
                ((TextView) activityDeviceLoopTimerDetail.binding.textFirstDuration).setText((String) o);
                return;
            case 1:
                ((TextView) activityDeviceLoopTimerDetail.binding.textFirstPower).setText((String) o);
                return;
            case 2:
                ((TextView) activityDeviceLoopTimerDetail.binding.textSecondDuration).setText((String) o);
                return;
            case 3:
                ((TextView) activityDeviceLoopTimerDetail.binding.textSecondPower).setText((String) o);
                return;
            case 4:
                ((TextView) activityDeviceLoopTimerDetail.binding.textStartTime).setText((String) o);
                return;
            // Every mode from 5 upward writes the end time.
            default:
                ((TextView) activityDeviceLoopTimerDetail.binding.textEndTime).setText((String) o);
                return;
        }
    }
}
