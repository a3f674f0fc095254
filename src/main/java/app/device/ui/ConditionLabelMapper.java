/*
 * Maps a Pair of an operator code and a temperature to display text, looking the label up through
 * the condition screen's getOperatorLabel, for use as an RxJava map function.
 */
package app.device.ui;

import android.util.Pair;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;

import java.util.Locale;
import io.reactivex.rxjava3.functions.Function;

public final class ConditionLabelMapper implements Function {

    public final ActivityDeviceHighOrderModeSetCondition condition;

    public final int kindParam;

    public ConditionLabelMapper(ActivityDeviceHighOrderModeSetCondition condition, int kind) {
        this.kindParam = kind;
        this.condition = condition;
    }

    @Override
    public final Object apply(Object value) {
        // Both branches build the same text; the kind only picks which branch runs. The pair's
        // first element must be an Integer and its second an integral number, since %d rejects
        // other types. For example, (2, 25) gives the label for 2 followed by "25℃".
        switch (this.kindParam) {
            case 0:
                Pair pair = (Pair) value;

                Object label = condition.getOperatorLabel((Integer) pair.first);
                Object temperature = pair.second;

                return String.format(Locale.getDefault(), "%s %d℃", label, temperature);
            default:
                Pair pair2 = (Pair) value;

                Object label2 = condition.getOperatorLabel((Integer) pair2.first);
                Object temperature2 = pair2.second;

                return String.format(Locale.getDefault(), "%s %d℃", label2, temperature2);
        }
    }

}
