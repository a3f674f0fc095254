/*
 * Shows a string on the time-and-week screen: index 0 writes it to the repeat text and any other
 * index to the date text. The value must be a String, or the cast throws ClassCastException.
 */
package app.scene.listener;

import android.widget.TextView;

import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import io.reactivex.rxjava3.functions.Consumer;

public final class TextViewConsumer implements Consumer {
    /**
     * Fixed per instance, so one consumer always writes to the same TextView.
     */
    public final int index;
    public final IntelAutoConfigTimeAndWeekActivity activity;

    public TextViewConsumer(IntelAutoConfigTimeAndWeekActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        int id = index;
        switch (id) {
            case 0:
                String repeat = (String) value;
                ((TextView) activity.binding.repeatText).setText(repeat);
                break;
            default:
                String date = (String) value;
                ((TextView) activity.binding.dateText).setText(date);
        }
    }
}
