/*
 * Turns device values into display text and flags, checks RPC results, filters a numeric text
 * field and forwards list clicks, all from one class that acts as several RxJava function types
 * plus an adapter click listener. The int given to the constructor picks the branch each method
 * takes, and the same number means something different in each method. apply formats options,
 * temperatures, time ranges, time-zone offsets and weekday flags, and it reads the upgrade status
 * from JSON. The test methods compare JSON by its text or check for zero or non-empty results, and
 * accept clamps the typed text or shows a toast. No state is shared beyond that number.
 */
package app.device.ui;

import android.content.res.Resources;
import android.text.Editable;
import android.util.Pair;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import app.device.WeekdayText;
import app.device.base.AcSwingItem;
import app.device.base.ModeOption;
import app.device.base.SpeedOption;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;

import com.orhanobut.logger.Logger;

import java.util.Optional;

import java.util.Locale;
import io.reactivex.rxjava3.functions.BiPredicate;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public class DeviceValueCallback implements Function, BaseQuickAdapter.OnItemClickListener,
        Predicate, BiPredicate, Consumer {

    /**
     * Branch selector for apply, test(Object) and accept; for example 4 formats a speed label in
     * apply but clamps edited text in accept.
     */
    public final int data;

    public DeviceValueCallback(int data) {
        this.data = data;
    }

    @Override
    public Object apply(Object argument) {
        // Cases 0, 2 and 4 return an empty string for an empty Optional instead of failing on
        // get().
        switch (this.data) {
            case 0: {
                Optional<AcSwingItem> acSwingItem = (Optional<AcSwingItem>) argument;
                return acSwingItem.isPresent() ? acSwingItem.get().label : "";
            }
            case 1: {
                Integer integer = (Integer) argument;
                // Returns a Boolean rather than text: 2 or more gives true, while 0 or 1 gives
                // false.
                return integer > 1;
            }
            case 2: {
                Optional<ModeOption> modeOption = (Optional<ModeOption>) argument;
                return modeOption.isPresent() ? modeOption.get().label : "";
            }
            case 3: {
                Optional optional = (Optional) argument;
                // Whatever the Optional holds is turned into text through String.valueOf, so this
                // branch works for any content type.
                return (String) optional.map(String::valueOf).orElse("");
            }
            case 4: {
                Optional<SpeedOption> speedOption = (Optional<SpeedOption>) argument;
                return speedOption.isPresent() ? speedOption.get().label : "";
            }
            case 5: {
                // Both halves are minute counts, each split through CommonUtils with a divisor of
                // 60 into the hh:mm parts of one range.
                Pair<Integer, Integer> period = (Pair<Integer, Integer>) argument;
                return String.format(Locale.getDefault(), "%02d:%02d~%02d:%02d",
                        CommonUtils.quotientOf(period.first, 60), CommonUtils.remainderOf(period.first, 60),
                        CommonUtils.quotientOf(period.second, 60), CommonUtils.remainderOf(period.second, 60));
            }
            case 6: {
                final boolean[] v9 = (boolean[]) argument;
                return WeekdayText.describeDays(v9);
            }
            case 7: {
                final Integer v10 = (Integer) argument;
                // The value is in tenths of a degree: 235 becomes "23.5℃". With the default
                // locale, the decimal separator can be a comma.
                return String.format(Locale.getDefault(), "%.1f℃", v10.intValue() * 0.1f);
            }
            case 8: {
                final Integer v11 = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", v11);
            }
            case 9: {
                final Integer v12 = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", v12);
            }
            case 10: {
                final Integer v13 = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", v13);
            }
            case 11: {
                final Integer maxTemperature = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", maxTemperature);
            }
            case 12: {
                final Integer minTemperature = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", minTemperature);
            }
            case 13: {
                final Integer maxTemperature = (Integer) argument;
                return String.format(Locale.getDefault(), "%d℃", maxTemperature);
            }
            case 14: {
                final Integer minTemperature = (Integer) argument;
                // Cases 14 and 15 put a space before the unit ("20 ℃"), while cases 8 to 13 do
                // not.
                return String.format(Locale.getDefault(), "%d ℃", minTemperature);
            }
            case 15: {
                final Integer maxTemperature = (Integer) argument;
                return String.format(Locale.getDefault(), "%d ℃", maxTemperature);
            }
            case 16: {
                final Integer v18 = (Integer) argument;
                // low 16 bits: start minutes, high 16 bits: end minutes
                final int v19 = v18.intValue() & 65535;
                // >> binds tighter than &, so the high half is shifted down and then masked. For
                // example, 70779240 (1080 << 16 | 360) gives "06:00 ~ 18:00".
                final int v20 = v18.intValue() >> 16 & 65535;
                return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", v19 / 60, v19 % 60,
                        v20 / 60, v20 % 60);
            }
            case 17: {
                final Integer minTemperature = (Integer) argument;
                return String.format(Locale.getDefault(), "%.1f℃", minTemperature.intValue() * 0.1f);
            }
            case 18: {
                final Integer minutesOfOffset = (Integer) argument;
                return String.format(Locale.getDefault(), "%.1f℃", minutesOfOffset.intValue() * 0.1f);
            }
            case 19: {
                final Pair<Integer, Integer> offset = (Pair<Integer, Integer>) argument;
                // The sign is "+" only when first is above zero, and the absolute value of first
                // is printed: (-5, 30) gives "GMT-05:30", and a first of 0 also takes the minus
                // sign.
                return String.format(Locale.getDefault(), "GMT%s%02d:%02d", offset.first > 0 ? "+" : "-", Math.abs(
                        offset.first), offset.second);
            }
            case 20: {
                final Pair<Integer, Integer> localTimePair = (Pair<Integer, Integer>) argument;
                // Both parts are zero-padded: (7, 5) gives "07:05".
                return String.format(Locale.getDefault(), "%02d:%02d", localTimePair.first, localTimePair.second);
            }
            case 21: {
                final boolean[] v22 = (boolean[]) argument;
                return WeekdayText.describeDays(v22);
            }
            case 22: {
                Integer integer = (Integer) argument;
                return String.valueOf(integer);
            }
            case 23: {
                JsonNode jsonNode = (JsonNode) argument;
                Logger.d("dev_upgrade info:" + jsonNode);
                // path() never returns null, so a missing info array, first element or
                // upgrade_status field yields 0 from asInt() instead of throwing.
                return jsonNode.path("info").path(0).path("upgrade_status").asInt();
            }
            case 28: {
                final Long deviceId = (Long) argument;
                // Returns a Boolean: only a positive id counts.
                return deviceId > 0;
            }
        }
        // Any other selector value, 24 to 27 among them, expects an Integer here; a different type
        // throws ClassCastException.
        return String.valueOf((Integer) argument);
    }

    @Override
    public boolean test(Object argument, Object jsonNode) {
        JsonNode araryNode1 = (JsonNode) argument;
        JsonNode araryNode2 = (JsonNode) jsonNode;

        // Two nodes count as equal only when their serialized text matches, so the same fields in
        // a different insertion order compare as different.
        return araryNode1.toString().equals(araryNode2.toString());
    }

    @Override
    public void onItemClick(BaseQuickAdapter argument, View baseQuickAdapter, int jsonNode) {
        // The third parameter is the clicked position. It is used to look up the item and is then
        // passed on to that item's callback.
        DeviceInfoAdapter.DeviceInfoItem deviceInfoItem = (DeviceInfoAdapter.DeviceInfoItem) argument.getItem(jsonNode);
        if (deviceInfoItem != null && deviceInfoItem.callback != null) {
            deviceInfoItem.callback.onCallback(jsonNode);
        }
    }

    @Override
    public boolean test(Object argument) {
        switch (this.data) {
            // Selectors 24 and 25 pass only a zero result. Every other selector treats the
            // argument as JSON and passes only when the node has children, and a value node gives
            // size 0.
            case 24: {
                final Integer result = (Integer) argument;
                return result == 0;
            }
            case 25: {
                final Integer result = (Integer) argument;
                return result == 0;
            }
            default: {
                final JsonNode characteristicArray = (JsonNode) argument;
                return characteristicArray.size() != 0;
            }
        }
    }

    @Override
    public void accept(Object arg) {
        switch (this.data) {
            case 0: {
                final Integer newMessageCount = (Integer) arg;
                break;
            }
            case 1: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 2: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 3: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 4: {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) arg;

                // The text is edited in place. An empty field becomes "0" so that parseInt below
                // always has a digit.
                Editable editable = event.getEditable();
                if (editable.length() == 0) {
                    editable.append('0');
                }

                // Only one leading zero is removed per call: "05" becomes "5", and "007" becomes
                // "07".
                if (editable.length() > 1 && editable.charAt(0) == '0') {
                    editable.delete(0, 1);
                }

                // Text longer than the bound's five digits is clamped before parseInt could overflow.
                if (editable.length() > 5 || Integer.parseInt(editable.toString()) > 65535) {
                    editable.clear();
                    editable.insert(0, "65535");
                }
                break;
            }
            case 5: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 6: {
                final JsonNode jsonNode = (JsonNode) arg;

                break;
            }
            case 7: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 8: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 9: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 10: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 11: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 12: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 13: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 14: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 15: {
                final JsonNode jsonNode = (JsonNode) arg;
                String string;
                try {
                    // The text is read from the application context. If the resource cannot be
                    // found, the toast shows the resource id as a decimal number instead.
                    string = com.blankj.utilcode.util.Utils.getApp().getString(R.string.text_data_clear_successfully);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    string = String.valueOf(R.string.text_data_clear_successfully);
                }
                ToastUtils.showLong(string);
                break;
            }
            case 16: {
                final JsonNode jsonNode = (JsonNode) arg;
                // Shows a fixed literal rather than a string resource, so this message is not
                // localized.
                ToastUtils.showLong("数据清除成功");
                break;
            }
            case 19: {
                final JsonNode jsonNode = (JsonNode) arg;

                break;
            }
            case 20: {
                final JsonNode jsonNode = (JsonNode) arg;

                break;
            }
            case 21: {
                final JsonNode jsonNode = (JsonNode) arg;

                break;
            }
            case 22: {
                final JsonNode jsonNode = (JsonNode) arg;

                break;
            }
            case 23: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            case 24: {
                break;
            }
            case 25: {
                break;
            }
            case 26: {
                break;
            }
            case 27: {
                final JsonNode jsonNode = (JsonNode) arg;
                break;
            }
            // Selectors 17, 18 and any value above 27 reach this branch, which expects a Throwable
            // and only prints its stack trace.
            default: {
                ((Throwable) arg).printStackTrace();
            }
        }
    }
}
