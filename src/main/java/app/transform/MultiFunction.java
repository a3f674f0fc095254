/*
 * Bundles many one-line RxJava and app callbacks into one final class: the kind fixed at
 * construction picks which branch runs inside the one-argument apply, the two-argument apply, and
 * both test methods. The three-argument apply ignores kind. Branches cover lifecycle event
 * pairing, null-safe list extraction from house state, reading ids out of JSON, countdown labels,
 * password-length gating and mode/position checks. The only field is the final kind, so an
 * instance carries no changing state between calls.
 */
package app.transform;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.Lifecycle;

import app.api.DeviceApi;
import app.api.IntelApi;
import app.callback.IntKeyExtractor;
import app.callbacks.Mapper;
import app.datachart.DataChartFragment;
import app.datachart.EnergyDataFragment;
import app.datachart.EnvironmentalDataFragment;
import app.device.DeviceStatusParser;
import app.device.WeekdayText;
import app.http.ValueWithProgress;
import app.scene.listener.IdValueCollector;
import app.scene.listener.OneTouchFragment;
import app.scene.listener.SmartFragment;
import app.ui.CommonUtils;
import app.ui.SetPasswordFragment;

import account.ui.CancelAccountFragment;
import account.ui.ChangePasswordFragment;

import autodispose2.lifecycle.LifecycleEndedException;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.accountCenter.ShareDeviceFragment;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.scene.IntelAutoConfigTimeAndWeekActivity;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.user.UserRegistry;


import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import java.util.Comparator;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

// One class serving many small callbacks; kind selects which one runs.
public final class MultiFunction
        implements Mapper,
                   BiFunction,
                   Function,
                   BiPredicate,
                   Predicate,
                   Function3 {

    /**
     * Each switch below reads this; a kind that matches no case in a method falls through to that
     * method's default branch.
     */
    public final int kind;

    public MultiFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 1:
                // Maps a lifecycle event to the event that ends it.
                Lifecycle.Event event = (Lifecycle.Event) obj;
                // ON_CREATE pairs with ON_DESTROY, ON_START and ON_PAUSE with ON_STOP, and
                // ON_RESUME with ON_PAUSE; ON_STOP, ON_DESTROY and ON_ANY have no later closing
                // event, so they throw LifecycleEndedException.
                switch (event) {
                    case ON_CREATE:
                        return Lifecycle.Event.ON_DESTROY;
                    case ON_START:
                        return Lifecycle.Event.ON_STOP;
                    case ON_RESUME:
                        return Lifecycle.Event.ON_PAUSE;
                    case ON_PAUSE:
                        return Lifecycle.Event.ON_STOP;
                    default:
                        throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
                }

            case 3:
                List<House> houseList = ((DeviceApi.HouseState) obj).houseList;
                // A null house list becomes a fresh empty ArrayList, so the caller never gets null
                // back.
                return houseList == null ? new ArrayList<>() : houseList;

            case 4:
                List list = (List) obj;
                int defaultValue = ActivityAppHome.DEFAULT_VALUE;
                // Sorts the incoming list in place by the int key from IntKeyExtractor(0) and
                // returns that same instance; an unmodifiable list would throw
                // UnsupportedOperationException here.
                Collections.sort(list, Comparator.comparingInt(new IntKeyExtractor(0)));
                return list;

            case 5:
                List list1 = (List) obj;
                int defaultValue1 = NearbyDeviceActivity.DEFAULT_VALUE;
                return (List) CommonUtils.mapWithIndex(2, list1.stream()).collect(Collectors.toList());

            case 6:
                List list2 = (List) obj;
                int defaultValue2 = NearbyDeviceActivity.DEFAULT_VALUE;
                return DeviceApi.getDevicesInfo(list2).hide();

            case 9:
                Long remaining = (Long) obj;
                int defaultValue4 = ActivityDiscoverShareDevice.DEFAULT_VALUE;
                // Turns an elapsed tick into seconds left out of 60, e.g. 0 gives "60s" and 45
                // gives "15s".
                return (60L - remaining.longValue()) + "s";

            case 10:
                // The wrapped value is cast to String, so a value of any other type throws
                // ClassCastException.
                return (String) ((ValueWithProgress) obj).value;

            case 11:
                int defaultValue7 = CancelAccountFragment.DEFAULT_VALUE;
                // Once the account is cancelled, the local session goes with it; as on sign-out
                // (DialogClickListener 0), the logout's outcome is TRUE.
                UserRegistry.currentUser().logout();
                return Boolean.TRUE;

            case 12:
                DeviceApi.HouseState holder = (DeviceApi.HouseState) obj;
                int defaultValue5 = ShareDeviceFragment.DEFAULT_VALUE;
                ArrayList entries = holder.devices;
                // A null device list counts as empty; only devices with status 0 are kept, and
                // they go into a new list, so the holder's list is not changed.
                return (List) (entries == null ? new ArrayList<>() : entries).stream()
                        .filter(device -> ((com.fenmedex.app.adapter.Device) device).status == 0).collect(Collectors.toList());

            case 19:
                List list3 = (List) obj;
                int modeDefault = EnergyDataFragment.MODE_DEFAULT;
                // Copies the list into a String array; an element that is not a String throws
                // ArrayStoreException.
                return (String[]) list3.toArray(new String[0]);

            case 22:
                DeviceApi.HouseState holder1 = (DeviceApi.HouseState) obj;
                int defaultValue8 = EnvironmentalDataFragment.DEFAULT_VALUE;
                return holder1.getCurrentHouseOrDefault().devices;

            case 25:
                JsonNode oneTouchNode = (JsonNode) obj;
                int defaultValue9 = OneTouchFragment.DEFAULT_VALUE;
                // path() returns a missing node instead of null when "all_onetouch" is absent, and
                // a missing node has size 0, so the result is then an empty array.
                JsonNode allOneTouch = oneTouchNode.path("all_onetouch");
                int[] ids = new int[allOneTouch.size()];
                for (int i = 0; i < allOneTouch.size(); i++) {
                    // asInt(0) gives 0 when "onetouch_id" is absent or not convertible, e.g.
                    // {"onetouch_id":7} gives 7 and {} gives 0.
                    ids[i] = allOneTouch.path(i).path("onetouch_id").asInt(0);
                }
                return ids;

            case 26:
                // Expects an int array, like the one kind 25 builds.
                return IntelApi.getOneTouchConfig((int[]) obj);

            case 28:
                Pair pair = (Pair) obj;
                int defaultValue10 = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                // Pads both values to two digits, e.g. Pair(7, 5) gives "07:05"; both must be
                // integer types for %d, and the default locale picks the digits.
                return String.format(Locale.getDefault(), "%02d:%02d", pair.first, pair.second);

            default:
                JsonNode dayNode = (JsonNode) obj;
                int defaultValue6 = IntelAutoConfigTimeAndWeekActivity.DEFAULT_VALUE;
                ArrayList dayValues = new ArrayList<>();
                // Each element of the node goes through IdValueCollector(0, dayValues), and
                // WeekdayText.describeDayList turns the gathered list into text.
                dayNode.elements().forEachRemaining(new IdValueCollector(0, dayValues));
                return WeekdayText.describeDayList(dayValues);
        }
    }

    @Override
    public final Object apply(Object first, Object second, Object third) {
        Boolean yesterday = (Boolean) first;
        Boolean lastSevenDays = (Boolean) second;
        Boolean allTime = (Boolean) third;
        int modeDefault = EnergyDataFragment.MODE_DEFAULT;
        // Keys are added in a fixed order whatever the flag order, e.g. (true, false, true) gives
        // [E_yday, E_all], and all false gives an empty list.
        ArrayList ranges = new ArrayList();
        if (yesterday) {
            ranges.add("E_yday");
        }
        if (lastSevenDays) {
            ranges.add("E_day7");
        }
        if (allTime) {
            ranges.add("E_all");
        }
        return ranges;
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 8:
                Long countdown = (Long) obj;
                int defaultValue = ActivityDiscoverShareDevice.DEFAULT_VALUE;
                // Lets ticks 0 to 59 through and stops at 60, so kind 9's label never goes below
                // "1s".
                return countdown.longValue() < 60L;

            case 20:
                Boolean loading = (Boolean) obj;
                int modeDefault = EnergyDataFragment.MODE_DEFAULT;
                // Kinds 20 and 23 apply one rule: pass a value only when loading is false.
                return !loading.booleanValue();

            case 23:
                Boolean loading1 = (Boolean) obj;
                int defaultValue1 = EnvironmentalDataFragment.DEFAULT_VALUE;
                return !loading1.booleanValue();

            default:
                JsonNode node = (JsonNode) obj;
                int statusIdle = ActivityAPConfigDevice.STATUS_IDLE;
                // Keeps nodes whose parsed state is nonzero and drops those parsed as 0.
                return DeviceStatusParser.parseState(node) != 0;
        }
    }

    @Override
    public final boolean test(Object obj, Object obj2) {
        switch (kind) {
            case 7:
                JsonNode node1 = (JsonNode) obj;
                JsonNode node2 = (JsonNode) obj2;
                int defaultValue1 = NearbyDeviceActivity.DEFAULT_VALUE;
                // Compares serialized text, so objects holding the same fields written in a
                // different order compare unequal.
                return TextUtils.equals(node1.toString(), node2.toString());

            case 17:
                House h1 = (House) obj;
                House h2 = (House) obj2;
                int defaultIndex = DataChartFragment.defaultIndex;
                // Houses match on houseId alone, with other fields ignored; kind 18 and the
                // default branch apply the same rule.
                return h1.houseId == h2.houseId;

            case 18:
                House h3 = (House) obj;
                House h4 = (House) obj2;
                int defaultIndex2 = DataChartFragment.defaultIndex;
                return h3.houseId == h4.houseId;

            default:
                House h5 = (House) obj;
                House h6 = (House) obj2;
                int defaultMode = SmartFragment.defaultMode;
                return h5.houseId == h6.houseId;
        }
    }

    @Override
    public final Object apply(Object first, Object second) {
        switch (kind) {
            case 2:
                TextViewAfterTextChangeEvent e1 = (TextViewAfterTextChangeEvent) first;
                TextViewAfterTextChangeEvent e2 = (TextViewAfterTextChangeEvent) second;
                int defaultFlag = SetPasswordFragment.defaultFlag;
                Editable text1 = e1.getEditable();
                Editable text2 = e2.getEditable();
                // Both editables must exist and each must exceed 4 characters after trimming, e.g.
                // "  abcd " trims to 4 and fails while "abcde" passes.
                if (text1 != null && text2 != null) {
                    String s1 = text1.toString().trim();
                    String s2 = text2.toString().trim();
                    return s1.length() > 4 && s2.length() > 4;
                }
                return false;

            case 13:
                TextViewAfterTextChangeEvent e11 = (TextViewAfterTextChangeEvent) first;
                TextViewAfterTextChangeEvent e21 = (TextViewAfterTextChangeEvent) second;
                int requestCode = ChangePasswordFragment.requestCode;
                // Same length rule as kind 2, but TextUtils.isEmpty also rejects an empty editable
                // before trimming.
                return !TextUtils.isEmpty(e11.getEditable()) && !TextUtils.isEmpty(e21.getEditable())
                        ? e11.getEditable().toString().trim().length() > 4 && e21.getEditable().toString().trim().length() > 4
                        : false;

            case 14:
                Boolean multiMode1 = (Boolean) first;
                Integer devicePos2 = (Integer) second;
                int defaultIndex2 = DataChartFragment.defaultIndex;
                // Kinds 14, 15 and the default split the mode/position pairs: single mode at 0,
                // multi mode at 0, multi mode elsewhere; single mode at a nonzero position makes
                // all three false.
                return !multiMode1.booleanValue() && devicePos2.intValue() == 0;

            case 15:
                Boolean multiMode2 = (Boolean) first;
                Integer devicePos1 = (Integer) second;
                int defaultIndex1 = DataChartFragment.defaultIndex;
                return multiMode2.booleanValue() && devicePos1.intValue() == 0;

            default:
                Boolean multiMode3 = (Boolean) first;
                Integer devicePos3 = (Integer) second;
                int defaultIndex3 = DataChartFragment.defaultIndex;
                return multiMode3.booleanValue() && devicePos3.intValue() != 0;
        }
    }
}
