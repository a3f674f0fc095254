/*
 * Turns one object into many small RxJava operators: the `kind` given to the constructor picks a
 * branch inside whichever interface method the caller invokes, so one instance serves as a
 * predicate, mapper or comparer depending on how it is wired into a stream. The four-argument
 * `apply` and the two-argument `apply` ignore `kind`, while the other methods read it. Each of
 * those methods sends every kind it does not list to its default branch. Inputs arrive as raw
 * `Object`s and are cast, so a `kind` paired with the wrong input type fails with a
 * `ClassCastException`.
 */
package kp1c2120;

import android.text.TextUtils;
import android.util.Pair;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;

import app.api.DeviceApi;
import app.device.store.DeviceRegistry;
import app.http.ValueWithProgress;
import app.ui.CommonUtils;
import app.dialog.TouchObservable;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class FunctionDispatcher implements io.reactivex.rxjava3.functions.Function4, Function, Predicate, io.reactivex.rxjava3.functions.Function3, io.reactivex.rxjava3.functions.BiPredicate, io.reactivex.rxjava3.functions.BiFunction {
    /**
     * Fixed at construction; `kind` 0 in the three-argument `apply` and `kind` 5 in `test(Object)`
     * have meanings that differ from `kind` 0 or 5 elsewhere, because each method switches on it
     * independently.
     */
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }


    @Override
    public final Boolean apply(Object object, Object left, Object right, Object second) {
        Boolean target = (Boolean) object;
        Integer mode = (Integer) left;
        Integer limit = (Integer) right;
        Integer current = (Integer) second;
        return target && mode == 0 && current < limit;
    }

    @Override
    public final Object apply(Object first, Object second123) {
        return Pair.create((Integer)first, (Calendar)second123);
    }

    @Override
    public final Object apply(Object first, Object second123, Object second12) {
        // Kind 0 tests first > second and the flag; every other kind tests first < second and the
        // flag, so (5, 3, true) is true for kind 0 and false otherwise.
        boolean is;
        switch (this.kind) {
            case 0:
                final Integer n2 = (Integer)first;
                final Integer n3 = (Integer)second123;
                final Boolean b = (Boolean)second12;
                is = (n2 > n3 && b);
                return is;
            default:
                final Integer n4 = (Integer)first;
                final Integer n5 = (Integer)second123;
                final Boolean b2 = (Boolean)second12;
                is = (n4 < n5 && b2);
                return is;
        }
    }
    @Override
    public final boolean test(Object object) {
        // Kind 5 passes only non-empty `Optional`s; any other kind passes a touch state change
        // only when its `initial` flag is set.
        switch (this.kind) {
            case 5:
                return ((Optional)object).isPresent();
            default:
                final TouchObservable.StateChange touchState = (TouchObservable.StateChange) object;
                return touchState.initial;
        }
    }


    @Override
    public final Object apply(Object object) {
        // Kinds 21 and 22 behave identically, as do 14 through 17; kind 23 ignores its argument
        // entirely.
        switch (this.kind) {
            case 2:
                final Integer n6 = (Integer)object;
                return n6 > 0;
            case 3:
                final ArrayList list = (ArrayList)object;
                // Passing a zero-length `String[]` lets `toArray` allocate a correctly sized
                // `String` array; a non-String element raises `ArrayStoreException`.
                return list.toArray(new String[0]);
            case 4:
                final JsonNode jsonNode2 = (JsonNode)object;
                final JsonNode path2 = jsonNode2.path("y");
                final JsonNode path3 = jsonNode2.path("x");
                final ArrayList rows;
                // Jackson's `path` returns a missing node rather than null, so when "y" is absent
                // `size()` is 0 and the loop yields an empty list.
                if (path2 != null && path3 != null) {
                    rows = new ArrayList<>();
                    for (int i = 0; i < path2.size(); i++) {
                        final JsonNode item = path2.get(i);
                        final JsonNode value = item.path("value");
                        final String key = item.path("key").asText();
                        final HashMap map = new HashMap<>();
                        // Look up the key; unmatched keys fall back to Unknown
                        ActivityDeviceThermostatSocketKP2C4.DataType found = ActivityDeviceThermostatSocketKP2C4.DataType.Unknown;
                        for (ActivityDeviceThermostatSocketKP2C4.DataType candidate : ActivityDeviceThermostatSocketKP2C4.DataType.values()) {
                            if (TextUtils.equals(candidate.getKey(), key)) {
                                found = candidate;
                                break;
                            }
                        }
                        map.put("key", found);
                        // Every row holds the same whole "x" node, while "y" is only this entry's
                        // "value" child.
                        map.put("x", path3);
                        map.put("y", value);
                        rows.add(map);
                    }
                } else {
                    rows = new ArrayList<>();
                }
                return rows;
            case 6:
                final Optional optional2 = (Optional)object;
                // An empty `Optional` becomes the empty string; a present value becomes its
                // `String.valueOf` text.
                return optional2.map(String::valueOf).orElse("");
            case 20:
                final JsonNode jsonNode1 = (JsonNode)object;
                return jsonNode1.path("data");
            case 21:
                return ((ValueWithProgress)object).value;
            case 22:
                return ((ValueWithProgress)object).value;
            case 7:
                final Integer n9 = (Integer)object;
                // Only the low byte is compared: 126 and 382 (382 & 0xff = 126) both give "F", 127
                // gives "N", and any other value, such as 25, is returned in full as "25".
                return (n9 & 0xff) == 126 ? "F" : (((n9 & 0xff) == 127) ? "N" : String.valueOf(n9));
            case 8:
                final Integer n10 = (Integer)object;
                return ActivityDeviceThermostatKP1C6.Mode.fromValue(n10).label;
            case 9:
                final Integer n11 = (Integer)object;
                return ActivityDeviceThermostatKP1C6.Mode.fromValue(n11).iconRes;
            case 10:
                final Integer n12 = (Integer)object;
                return n12 == 0;
            case 12:
                final Integer n13 = (Integer)object;
                return n13 == 1;
            case 13:
                final Boolean b3 = (Boolean)object;
                // Inverts a flag into a number: false gives 10 and true gives 0.
                return (!b3) ? 10 : 0;
            case 14:
            case 15:
            case 16:
            case 17:
                final Integer n14 = (Integer)object;
                // Kinds 14 to 17 put a space before the degree sign, so 22 becomes "22 ℃"; kind 18
                // below gives "22℃".
                return String.format(Locale.getDefault(), "%d ℃", n14);
            case 18:
                final Integer n15 = (Integer)object;
                return String.format(Locale.getDefault(), "%d℃", n15);
            case 23:
                // Copies the registry's current values into a new list before streaming, so later
                // registry changes do not affect this result.
                return CommonUtils.mapWithIndex(29, (new ArrayList<>(DeviceRegistry.Holder.entries.values())).stream())
                        .collect(Collectors.toList());
            default:
                final List list2 = (List)object;
                // `hide()` wraps the request so subscribers see a plain `Single` rather than the
                // concrete type `getDevicesInfo` returns.
                final Single devicesInfo = DeviceApi.getDevicesInfo(list2);
                return devicesInfo.hide();
        }
    }

    @Override
    public final boolean test(final Object left, final Object right) {
        switch (this.kind) {
            case 25:
                return TextUtils.equals(((JsonNode)left).toString(), ((JsonNode)right).toString());
            case 26:
                return ((House)left).houseId == ((House)right).houseId;
            case 27:
                return ((House)left).houseId == ((House)right).houseId;
            default:
                return ((Group)left).type.intValue() == ((Group)right).type.intValue();
        }
    }
}
