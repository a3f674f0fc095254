/*
 * Gives several device screens their RxJava filters and mappers, from number-to-text and
 * number-to-color conversions to passing polled replies through unchanged. Screens create one
 * instance per stream step with a fixed kind, and the same object serves as a predicate or a
 * mapper depending on where it is plugged in. The raw Function and Predicate types leave the
 * casting to each branch, so an input of the wrong type surfaces as a ClassCastException inside
 * the stream.
 */
package stb;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * One class serves the stream steps of several screens, and kind picks the branch in each method.
 * test(a, b) serves kind 1 (TV polling), test(t) kinds 2 (KP1C1800), 11 (heating mode poll) and 16
 * (sub-device search), and apply every other kind: 3 to 9 KP1C1800, 10 heating mode poll, 12
 * KP1C1800 lite, 13 and 14 KP1C1800 parameters, 15 sub-device search, 22 to 25 KP1C8812, 26 to 29
 * KP6C2. Each kind casts its input to the type its stream carries.
 */
public final class RetryMapper implements Function, Predicate, BiPredicate {

    /**
     * Fixed at construction. A kind with no case of its own falls into the default branch of each
     * method.
     */
    public final int kind;

    public RetryMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Two polled TV states count as the same when their JSON is equal, so only changes pass.
     */
    @Override
    public final boolean test(Object first, Object second) {
        // Objects.equals treats two nulls as equal and does not throw on null.
        return Objects.equals(first, second);
    }

    @Override
    public final boolean test(Object t) {
        // Every kind other than 2 and 11 takes the default branch here, so kind 16 and any
        // unlisted kind filter on subset_sn.
        switch (kind) {
            case 2:
                // Only a pending temperature edit passes.
                return ((Optional) t).isPresent();
            case 11:
                // Only replies that report the heating switch pass.
                return ((JsonNode) t).has("cn_open");
            default:
                // Only replies that name a sub-device pass.
                return !TextUtils.isEmpty(((JsonNode) t).path("subset_sn").asText(""));
        }
    }

    @Override
    public final Object apply(Object t) {
        // The Integer and Double inputs are unboxed, so a null value fails in every kind that
        // casts to them.
        switch (kind) {
            case 3:
                // Kind 3 gives the icon resource and kind 4 the label of the fast mode that
                // fromCode finds for the same code.
                return KP1C1800Activity.FastMode.fromCode((Integer) t).iconRes;
            case 4:
                return KP1C1800Activity.FastMode.fromCode((Integer) t).label;
            case 5:
            case 24:
                // A non-zero flag reads as on.
                return ((Integer) t) != 0;
            case 6:
                // The pending target, present because kind 2 filtered first, e.g. 22.5 gives "22.5".
                return formatTemp((Double) ((Optional) t).get());
            case 7:
                // Formats a live temperature with one decimal; for example, 21 gives "21.0".
                return formatTemp((Double) t);
            case 8:
                // Prefixes the indoor label, so 23.46 shows the label followed by "23.5℃".
                return String.format(Locale.getDefault(), "%s %.1f℃",
                        App.instance.getString(R.string.label_status_indoor_temperature), (Double) t);
            case 9: {
                // Background by room temperature: up to 15 cold, up to 26 comfortable, above warm.
                double temp = (Double) t;
                // The bounds are inclusive, so exactly 15.0 still counts as cold and exactly 26.0
                // as comfortable.
                if (temp <= 15.0) {
                    return Color.parseColor("#3444d1");
                } else if (temp <= 26.0) {
                    return Color.parseColor("#7affbb");
                }
                return Color.parseColor("#ff8787");
            }
            case 10:
            case 15:
                // The polled reply itself goes on to the filter and the consumer.
                return (JsonNode) t;
            case 12:
                // A delay shutdown is running while its remaining time is positive; -1 means none.
                return ((Integer) t) > 0;
            case 13:
            case 14:
                // Stored in tenths of a degree: 15 shows "1.5℃".
                return String.format(Locale.getDefault(), "%.1f℃", 0.1f * (Integer) t);
            case 22:
            case 23:
            case 27:
                // Plain decimal text with no unit; for example, 7 gives "7".
                return String.valueOf((Integer) t);
            case 25: {
                // Season 0 is summer, 1 winter, anything else spring and autumn.
                int season = (Integer) t;
                if (season == 0) {
                    return R.drawable.kp1c8810_button_mode_icon_cool;
                } else if (season == 1) {
                    return R.drawable.kp1c8810_button_mode_icon_heat;
                }
                return R.drawable.kp1c8810_button_mode_icon_dehum;
            }
            case 26:
                // The reported metric keys, as the key array of the statistics request.
                return ((List<String>) t).toArray(new String[0]);
            case 28: {
                int value = (Integer) t;
                // There are four bands with inclusive upper bounds, so 80 and 81 get different
                // colors and anything above 200 takes the last one.
                if (value <= 80) {
                    return Color.parseColor("#10C6FF");
                } else if (value <= 150) {
                    return Color.parseColor("#FF9F1A");
                } else if (value <= 200) {
                    return Color.parseColor("#EA6D00");
                }
                return Color.parseColor("#E20400");
            }
            // Kind 29 and any unlisted kind land here. The bands end at 167, 250 and 500, so 250
            // takes the second color and 251 the third.
            default: {
                int value = (Integer) t;
                if (value <= 167) {
                    return Color.parseColor("#10C6FF");
                } else if (value <= 250) {
                    return Color.parseColor("#71CB2D");
                } else if (value <= 500) {
                    return Color.parseColor("#FF9F1A");
                }
                return Color.parseColor("#E20400");
            }
        }
    }

    /**
     * Kinds 6 and 7 share this method, so the pending target and the live value use the same
     * format and the default locale's decimal separator.
     */
    public static String formatTemp(double temp) {
        return String.format(Locale.getDefault(), "%.1f", temp);
    }
}
