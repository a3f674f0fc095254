/*
 * Acts as both an Rx mapping function and a consumer for the parameter screen. apply turns a
 * stored integer into its display text, and accept writes a text into one of four value labels.
 * The mode fixed at construction chooses the rule for both, so instances can map a parameter value
 * and then show it.
 */
package app.json;


import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class KP1C1800ParamTextAdapter implements Function, Consumer {
    public final int mode;
    public final KP1C1800ParamSetActivity activity;

    public KP1C1800ParamTextAdapter(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        KP1C1800ParamSetActivity activity = this.activity;
        // Modes 0, 1 and 2 target the first three labels; any other mode targets the fourth.
        switch (mode) {
            case 0 -> {
                String value = (String) o;
                activity.binding.firstValueText.setText(value);
            }
            case 1 -> {
                String value = (String) o;
                activity.binding.secondValueText.setText(value);
            }
            case 2 -> {
                String value = (String) o;
                activity.binding.thirdValueText.setText(value);
            }
            default -> {
                String value = (String) o;
                activity.binding.fourthValueText.setText(value);
            }
        }
    }

    @Override
    public Object apply(Object integer) {
        KP1C1800ParamSetActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                Integer value = (Integer) integer;
                int item0 = value.intValue();
                // Antifreeze display: 0 shows the close label and any other value shows whole
                // degrees, matching formatter mode 0.
                return item0 == 0 ? activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", value);
            }
            default -> {
                Integer value = (Integer) integer;
                int item0 = value.intValue();
                // Stored delta values 5 and 2 get the standard and sensitive labels. Any other
                // value is shown as its plain number, so 3 gives "3".
                return item0 == 5 ? activity.getString(R.string.text_standard) :
                        item0 == 2 ? activity.getString(R.string.text_sensitive) : String.valueOf(value);
            }
        }
    }
}
