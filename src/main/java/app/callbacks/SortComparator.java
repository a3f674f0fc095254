/*
 * Orders values for many different lists with one Comparator class, where the kind given at
 * construction picks the field to compare and the method. Most kinds compare text with a Collator
 * for the default locale, so order follows the language's collation rules rather than raw
 * character codes. Some kinds pass names through PinyinUtils.toPinyin and compare the results
 * ignoring case. Others put records with larger timestamps first or put numbers in ascending
 * order. Each kind must be used only on lists of the type its branch casts to, or compare throws
 * ClassCastException.
 */
package app.callbacks;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.activity.scene.SmartSelectSubDeviceActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.RecyclerAdapter;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbMyCode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaStationList;
import com.fenmedex.app.fragment.DataStatisticsFragment;

import app.api.DeviceApi;
import app.datachart.EnvironmentalDataFragment;
import app.device.PinyinUtils;
import app.device.store.ProtectMsgRecord;

import org.slf4j.Logger;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class SortComparator implements Comparator {
    /**
     * Fixed at construction. Any value above 16 falls to the default branch, which compares device
     * items by name.
     */
    public final int kind;
    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object r, Object s) {
        switch (this.kind) {
            case 0:
                // Uses the elements' own compareTo; Comparators.NATURAL_ORDER is this case.
                return ((Comparable) r).compareTo((Comparable) s);
            case 1:
                EnvironmentalDataFragment.ChartItem left = (EnvironmentalDataFragment.ChartItem) r;
                EnvironmentalDataFragment.ChartItem right = (EnvironmentalDataFragment.ChartItem) s;
                int i = EnvironmentalDataFragment.ZERO_KIND;
                // A Collator is fetched on every call, so a change of default locale applies to
                // the next comparison.
                return Collator.getInstance(Locale.getDefault()).compare(left.deviceId, right.deviceId);
            case 2:
                JsonNode path = (JsonNode) r;
                JsonNode path2 = (JsonNode) s;
                int i2 = SmartSelectDeviceActivity.DEFAULT_CODE;
                // Kind 2 orders JSON device entries by nickname.
                return Collator.getInstance(Locale.getDefault()).compare(path.path("nickname").asText(), path2.path("nickname").asText());
            case 3:
                JsonNode path3 = (JsonNode) r;
                JsonNode path4 = (JsonNode) s;
                int i3 = SmartSelectSubDeviceActivity.DEFAULT_POSITION;
                // Kind 3 orders JSON entries by name, and a missing name counts as empty text, so
                // such entries usually sort first.
                return Collator.getInstance(Locale.getDefault()).compare(path3.path("name").asText(""), path4.path("name").asText(""));
            case 4:
                Device item = (Device) r;
                Device item2 = (Device) s;
                Logger logger = DeviceApi.logger;
                // Kinds 4 and 5 behave the same way: device names in ascending collation order.
                return Collator.getInstance(Locale.getDefault()).compare(item.name, item2.name);
            case 5:
                Device item3 = (Device) r;
                Device item4 = (Device) s;
                return Collator.getInstance(Locale.getDefault()).compare(item3.name, item4.name);
            case 6:
                String str = (String) r;
                String str2 = (String) s;
                return Collator.getInstance(Locale.getDefault()).compare(str, str2);
            case 7:
                ProtectMsgRecord date = (ProtectMsgRecord) r;
                ProtectMsgRecord date2 = (ProtectMsgRecord) s;
                // Larger timestamps sort first. Example: 200 against 150 gives 50, so the result
                // is -1 and the record at 200 leads. Using only the sign keeps the result in
                // -1..1.
                long currDate = date.timestamp - date2.timestamp;
                if (currDate > 0) {
                    return -1;
                } else if (currDate < 0) {
                    return 1;
                }
                return 0;
            case 8:
                ProtectMsgRecord date3 = (ProtectMsgRecord) r;
                ProtectMsgRecord date4 = (ProtectMsgRecord) s;
                // Also puts larger timestamps first, by negating the difference after it is
                // narrowed to int. Example: 200 and 150 give -50.
                return -(int)(date3.timestamp - date4.timestamp);
            case 9:
                String str3 = (String) r;
                String str4 = (String) s;
                int i8 = ActivityDeviceBoilerCompanionKP1C14.DEFAULT_INDEX;
                return Collator.getInstance(Locale.getDefault()).compare(str3, str4);
            case 10:
                Pair pair = (Pair) r;
                Pair pair2 = (Pair) s;
                int i9 = ActivityDeviceBoilerCompanionKP1C17.DEFAULT_FLAG;
                return Collator.getInstance(Locale.getDefault()).compare((String) pair.first, (String) pair2.first);
            case 11:
                Long l = (Long) r;
                Long l2 = (Long) s;
                int i10 = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                // Ascending order via the difference: 5 and 9 give -4, so 5 comes first.
                return (int)(l - l2);
            case 12:
                Pair pair3 = (Pair) r;
                Pair pair4 = (Pair) s;
                int i11 = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
                // Brand entries are ordered by PinyinUtils.toPinyin of their show_name, ignoring
                // case. A missing show_name counts as empty text.
                String a2 = PinyinUtils.toPinyin(((JsonNode) pair3.second).path("show_name").asText(""));
                String a3 = PinyinUtils.toPinyin(((JsonNode) pair4.second).path("show_name").asText(""));
                return a2.compareToIgnoreCase(a3);
            case 13:
                Pair pair5 = (Pair) r;
                Pair pair6 = (Pair) s;
                int i12 = ActivityDeviceSelraRiaAndStbMyCode.DEFAULT_FLAG;
                // Kind 13 applies the same PinyinUtils.toPinyin comparison to the pair's first
                // element.
                return PinyinUtils.toPinyin((String) pair5.first).compareToIgnoreCase(PinyinUtils.toPinyin((String) pair6.first));
            case 14:
                ActivityDeviceSelraRiaStationList.Station item5 = (ActivityDeviceSelraRiaStationList.Station) r;
                ActivityDeviceSelraRiaStationList.Station item6 = (ActivityDeviceSelraRiaStationList.Station) s;
                int i13 = ActivityDeviceSelraRiaStationList.DEFAULT_FLAG;
                // Kinds 14 and 15 both order stations by code ignoring case, so 'ab' and 'AB'
                // compare equal.
                return item5.code.compareToIgnoreCase(item6.code);
            case 15:
                ActivityDeviceSelraRiaStationList.Station item7 = (ActivityDeviceSelraRiaStationList.Station) r;
                ActivityDeviceSelraRiaStationList.Station item8 = (ActivityDeviceSelraRiaStationList.Station) s;
                int i14 = ActivityDeviceSelraRiaStationList.DEFAULT_FLAG;
                return item7.code.compareToIgnoreCase(item8.code);
            case 16:
                RecyclerAdapter.DeviceItem item9 = (RecyclerAdapter.DeviceItem) r;
                RecyclerAdapter.DeviceItem item10 = (RecyclerAdapter.DeviceItem) s;
                int i17 = DataStatisticsFragment.INITIAL_VALUE;
                // Kind 16 and the default both order device items by the name of their wrapped
                // device t.
                return Collator.getInstance(Locale.getDefault()).compare(item9.t.name, item10.t.name);
            default:
                RecyclerAdapter.DeviceItem item11 = (RecyclerAdapter.DeviceItem) r;
                RecyclerAdapter.DeviceItem item12 = (RecyclerAdapter.DeviceItem) s;
                int i18 = DataStatisticsFragment.INITIAL_VALUE;
                return Collator.getInstance(Locale.getDefault()).compare(item11.t.name, item12.t.name);
        }
    }
}
