/*
 * Maps the timer detail screen's held values to row content as an RxJava Function, one instance
 * per kind. The kind fixes the input type, and a wrong type throws ClassCastException: Integer for
 * 6, 9 and 10, an Optional of an option for 7, 8 and 11, and Optional<String> for any other kind.
 * Kind 9 gives a Boolean, the others text.
 */
package mapper;

import app.device.WeekdayText;
import app.device.option.AngleOption;
import app.device.option.ModeOption;
import app.device.option.SpeedOption;

import io.reactivex.rxjava3.functions.Function;

import java.util.Locale;
import java.util.Optional;

/**
 * Turns the held values of the timer detail screen into what its rows show; kind picks the value.
 * 6 time of day, 7 fan speed, 8 swing angle, 9 whether the settings rows apply, 10 weekdays,
 * 11 mode, 12 temperature. An empty choice shows as "".
 */
public final class ValueMapper implements Function {

    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 6: {
                // Minutes after midnight: 450 shows "07:30".
                int minutes = (Integer) value;
                // Values are not wrapped at midnight: 1500 shows "25:00".
                return String.format(Locale.getDefault(), "%02d:%02d", minutes / 60, minutes % 60);
            }
            case 7: {
                Optional<SpeedOption> speed = (Optional<SpeedOption>) value;
                return speed.isPresent() ? speed.get().text : "";
            }
            case 8: {
                Optional<AngleOption> angle = (Optional<AngleOption>) value;
                return angle.isPresent() ? angle.get().text : "";
            }
            case 9:
                // Power 2 means "on with these settings"; only then do mode, temperature, fan and
                // swing apply.
                return ((Integer) value) > 1;
            case 10: {
                // Bit i of the week value is day i; only the low seven bits count.
                int days = (Integer) value;
                boolean[] week = new boolean[7];
                for (int i = 0; i < 7; i++) {
                    // For example 5, binary 101, marks days 0 and 2; bit 7 and above are never
                    // read.
                    week[i] = ((days >> i) & 1) != 0;
                }
                return WeekdayText.describeDays(week);
            }
            case 11: {
                Optional<ModeOption> mode = (Optional<ModeOption>) value;
                return mode.isPresent() ? mode.get().text : "";
            }
            default: {
                Optional<String> temp = (Optional<String>) value;
                // The text gets ℃ appended as is, e.g. "26" shows "26℃".
                return temp.isPresent() ? temp.get() + "℃" : "";
            }
        }
    }
}
