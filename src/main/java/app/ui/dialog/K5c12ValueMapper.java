/*
 * Groups many small RxJava mapping steps into one class, with the kind code given at construction
 * choosing the step. The two-argument form mostly ANDs two Booleans, or a Boolean with the
 * presence of a JSON key. The three-argument form picks between a temperature and the fixed value
 * 10, and test checks for a value above 1 whatever the kind. The one-argument form turns a value
 * into a Boolean, a String, a color int or an integer read from JSON. Each kind works only with
 * the input types its branch casts to; other inputs throw ClassCastException.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import java.util.List;

import app.ui.CommonUtils;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;

public final class K5c12ValueMapper implements BiFunction, Function, Function3, Predicate {

    public final int kind;

    public K5c12ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 3 take a Boolean first and a JsonNode second, and the key is
                // checked only when the Boolean is true.
                return (Boolean) first && ((JsonNode)second).has("wind");
            case 1:
                return (Boolean) first && ((JsonNode)second).has("dry");
            case 2:
                return (Boolean) first && (Boolean) second;
            case 3:
                return (Boolean) first && ((JsonNode)second).has("auto");
            case 4:
                return (Boolean) first && (Boolean) second;
            case 14:
                // When first is true the result is UNKNOWN whatever second holds; otherwise second
                // is converted as an Integer.
                return (Boolean) first ? ActivityDeviceInfraredACKP5C1.AcMode.UNKNOWN : ActivityDeviceInfraredACKP5C1.AcMode.fromValue((Integer) second);
            case 15:
                return (Boolean) first && (Boolean) second;
            default:
                return (Boolean) first && (Boolean) second;
        }


    }

    @Override
    public final Object apply(Object nsource, Object powerSource, Object temperatureSource) {
        // Gives 10 unless first is false and power is true: (false, true, 24) gives 24 and (true,
        // true, 24) gives 10.
        return (Boolean) nsource ? 10 : (Boolean) powerSource ? (Integer) temperatureSource : 10;
    }

    @Override
    public final boolean test(Object het) {
        switch (kind) {
            case 28:
                return (Integer) het > 1;
        }
        // The same check applies for every kind: 1 fails and 2 passes.
        return (Integer) het > 1;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            case 5:
                return (Long) t > 0;
            case 6:
                return ((JsonNode)t).has("heat");
            case 7:
                return ((JsonNode)t).has("cool");
            case 8:
                return String.valueOf((Integer) t);
            case 10:
                return TextUtils.join(" | ", (List) t);
            case 11:
                // Inclusive bounds: 15 takes the first color, 16 to 26 the second, and 27 and up
                // the third; kind 25 repeats this.
                return (Integer) t <= 15 ? Color.parseColor("#3444d1") : (Integer) t <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787");
            case 12:
                return String.valueOf((Integer) t);
            case 13:
                // The first bound is exclusive: 999 takes the first color, 1000 through 2000 the
                // second, and 2001 the third.
                return (Integer) t < 1000 ? Color.parseColor("#7affb8") : (Integer) t <= 2000 ? Color.parseColor("#fffb7b") : Color.parseColor("#ff8787");
            case 17:
                return (Long) t > 0;
            case 18:
                return String.valueOf((Integer) t);
            case 19:
                // Four bands with inclusive bounds: 80, 81 to 150, 151 to 200, and above 200.
                return (Integer) t <= 80 ? Color.parseColor("#10C6FF") : (Integer) t <= 150 ? Color.parseColor("#FF9F1A") : (Integer) t <= 200 ? Color.parseColor("#EA6D00") : Color.parseColor("#E20400");
            case 20:
                return String.valueOf((Integer) t);
            case 21:
                return String.valueOf((Integer) t);
            case 22:
                return String.valueOf((Integer) t);
            case 23:
                // Same shape as kind 19 with bounds 167, 250 and 500.
                return (Integer) t <= 167 ? Color.parseColor("#10C6FF") : (Integer) t <= 250 ? Color.parseColor("#71CB2D") : (Integer) t <= 500 ? Color.parseColor("#FF9F1A") : Color.parseColor("#E20400");
            case 24:
                return String.valueOf((Integer) t);
            case 25:
                return (Integer) t <= 15 ? Color.parseColor("#3444d1") : (Integer) t <= 26 ? Color.parseColor("#7affbb") : Color.parseColor("#ff8787");
            case 26:
                return String.valueOf((Integer) t);
            default:
                // Every unlisted kind, such as 9 or 14, lands here and needs a JsonNode; the field
                // is read with 0 passed as the default.
                return CommonUtils.readInteger((JsonNode)t, "ir_tv_stb_study", 0);
        }
    }
}
