/*
 * Turns a device integer into display text and writes text into the advanced boiler screen. It is
 * an RxJava Function and Consumer that share one kind switch: kind 0 handles temperature and every
 * other kind handles the mode. Because apply and accept split on the same kind, the string that
 * apply builds for a kind suits the view that accept writes for that kind.
 */
package app.boiler.linkage;

import android.widget.TextView;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Locale;

public final class AdvanceTextBinder implements Function, Consumer {
    /**
     * Selects the branch in both methods: 0 for temperature, any other value for mode.
     */
    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C17Advance advanceActivity;

    public AdvanceTextBinder(ActivityDeviceBoilerCompanionKP1C17Advance advanceActivity, int kind) {
        this.kind = kind;
        this.advanceActivity = advanceActivity;
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0 -> {
                String s = (String) object;
                ((TextView) advanceActivity.binding.textTemperature).setText(s);
            }
            default -> {
                String s = (String) object;
                ((TextView) advanceActivity.binding.textMode).setText(s);
            }
        }
    }

    @Override
    public Object apply(Object object) {
        return switch (kind) {
            case 0 -> {
                int integer = (int) object;
                // Zero shows the close label instead of a reading. Otherwise 60 becomes "60℃",
                // formatted with the device's default locale.
                yield integer == 0 ? advanceActivity.getString(R.string.text_close) :
                        String.format(Locale.getDefault(), "%d℃", integer);
            }
            default -> {
                int integer = (int) object;
                // 0 picks the automatic mode label. Any other value, such as 1 or -1, picks the
                // manual one.
                yield advanceActivity.getString(integer == 0 ? R.string.mode_sport_auto :
                        R.string.mode_sport_manual);
            }
        };
    }
}
