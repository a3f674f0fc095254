/*
 * Serves the parameter screen as an RxJava Consumer, Action and Function at once, with handlerType
 * choosing what accept and apply do. Most accept types write a string into one value text view.
 * Type 11 raises the loading indicator, 12 reads a time zone response, 13 toasts an error, and 18
 * or any other unlisted type sets the time zone text. apply turns numbers into labels: type 0
 * gives a control mode, while type 2 and every other type give a brightness level. run ignores
 * handlerType and always dismisses loading.
 */
package app.device.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import app.dialog.ToastHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ParamSettingHandler implements Consumer, Action, Function {

    /**
     * Shared by accept and apply, so a type with no case of its own in apply, such as 5, gets the
     * default brightness bands there.
     */
    public final int handlerType;

    public final ActivityDeviceParamSetting activity;

    public ParamSettingHandler(ActivityDeviceParamSetting activity, int handlerType) {
        this.handlerType = handlerType;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        int mFlag = handlerType;
        ActivityDeviceParamSetting activity = this.activity;
        switch (mFlag) {
            case 0: {
                String modeName = (String) value;
                ((TextView) activity.binding.valueText0).setText(modeName);
                break;
            }
            case 1: {
                String text2 = (String) value;
                activity.binding.valueText1.setText(text2);
                break;
            }
            case 2: {
                String tempText = (String) value;
                activity.binding.valueText2.setText(tempText);
                break;
            }
            case 3: {
                String humidText = (String) value;
                activity.binding.valueText3.setText(humidText);
                break;
            }
            case 4: {
                String lowTemp = (String) value;
                activity.binding.valueText4.setText(lowTemp);
                break;
            }
            case 5: {
                String highHumid = (String) value;
                activity.binding.valueText5.setText(highHumid);
                break;
            }
            case 6: {
                String modeFan = (String) value;
                activity.binding.valueText6.setText(modeFan);
                break;
            }
            case 7: {
                String lowHumid = (String) value;
                activity.binding.valueText7.setText(lowHumid);
                break;
            }
            case 8: {
                String speedMode = (String) value;
                ((TextView) activity.binding.valueText8).setText(speedMode);
                break;
            }
            case 9: {
                String modeText = (String) value;
                ((TextView) activity.binding.valueText9).setText(modeText);
                break;
            }
            case 10: {
                String heatColdText = (String) value;
                activity.binding.valueText10.setText(heatColdText);
                break;
            }
            case 11: {
                io.reactivex.rxjava3.disposables.Disposable subscription = (io.reactivex.rxjava3.disposables.Disposable) value;
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                // The call's subscription is not read. Receiving it only raises the loading
                // indicator, which run() later dismisses.
                activity.showLoading();
                break;
            }
            case 12: {
                JsonNode jsonNode = (JsonNode) value;
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                activity.getClass();

                // In Jackson, path never returns null and gives a missing node instead, so a
                // response without info still enters this block and both asInt(0) reads yield 0.
                JsonNode info = jsonNode.path("info");
                if (info != null) {
                    // Only the first element of info is read.
                    JsonNode timeZonInfo = info.path(0);
                    int timeZoneIndex = timeZonInfo.path("time_zone").asInt(0);
                    Pair<Integer, Integer> defaultPair = Pair.create(0, 0);

                    // A fresh subject is created on every response, seeded with (0, 0) and then
                    // given the parsed pair at once; ParamSettingClickListener type 15 reads it
                    // through getValue.
                    activity.timezonePair = BehaviorSubject.createDefault(defaultPair);
                    int timeZoneOffset = timeZonInfo.path("time_zone_mins").asInt(0);
                    activity.timezonePair.onNext(Pair.create(timeZoneIndex, timeZoneOffset));

                    Observable timezoneStream = activity.timezonePair.hide();
                    DeviceValueCallback mapper = new DeviceValueCallback(19);
                    Observable mapped = timezoneStream.map(mapper);
                    // Each mapped value reaches a new handler of type 18, which has no case in
                    // accept and so sets textTimezone in the default branch.
                    activity.bindUntilDestroy().apply(mapped).subscribe(new ParamSettingHandler(activity, 18));
                }
                break;
            }
            case 13: {
                Throwable error = (Throwable) value;
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                activity.getClass();
                // Errors are only shown as a toast; nothing is retried or reset here.
                ToastHelper.show(activity, error.getLocalizedMessage());
                break;
            }
            case 14: {
                // From type 14 on, the view index trails the type by three: type 14 writes
                // valueText11, up to type 17 writing valueText14.
                String unitText = (String) value;
                ((TextView) activity.binding.valueText11).setText(unitText);
                break;
            }
            case 15: {
                String leakText = (String) value;
                ((TextView) activity.binding.valueText12).setText(leakText);
                break;
            }
            case 16: {
                activity.binding.valueText13.setText((String) value);
                break;
            }
            case 17: {
                activity.binding.valueText14.setText((String) value);
                break;
            }
            default: {
                activity.binding.textTimezone.setText((String) value);
            }
        }
    }

    @Override
    public Object apply(Object value) {
        int mFlag = handlerType;
        Context common = activity;
        switch (mFlag) {
            case 0: {
                int modeIndex = (Integer) value;
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                (common).getClass();

                String str = "";

                // Codes 1 to 3 return hard-coded literal text rather than a string resource; any
                // other code, including 0, returns the common unknown string.
                if (modeIndex == 1) {
                    str = "温控通断";
                } else if (modeIndex == 2) {
                    str = "常断电";
                } else if (modeIndex == 3) {
                    str = "常通电";
                } else {
                    str = common.getString(R.string.common_unknown);
                }
                return str;
            }
            case 2: {
                int valueAs = (Integer) value;
                int index = ActivityDeviceParamSetting.DEFAULT_FLAG;
                common.getClass();

                String level = "";
                // The bands are 0..20 for low, 21..30 for the slight label, 31..50 for high, and
                // anything else, negatives included, for the close label; so 25 gives slight.
                // ParamSettingClickListener type 12 uses the same bands to pick the picker
                // position.
                if (valueAs >= 0 && valueAs <= 20) {
                    level = common.getString(R.string.low);

                } else if (valueAs > 20 && valueAs <= 30) {
                    level = common.getString(R.string.label_status_air_quality_slight);

                } else if (valueAs > 30 && valueAs <= 50) {
                    level = common.getString(R.string.high);

                } else {
                    level = common.getString(R.string.text_close);
                }
                return level;
            }
            default: {
                int valueAs = (Integer) value;
                int i = ActivityDeviceParamSetting.DEFAULT_FLAG;
                common.getClass();

                String level = "";
                // Every type other than 0 and 2 uses narrower bands of 0..5, 6..10 and 11..20, so
                // 8 gives the slight label and 25 the close label; this matches
                // ParamSettingClickListener type 13.
                if (valueAs >= 0 && valueAs <= 5) {
                    level = common.getString(R.string.low);

                } else if (valueAs > 5 && valueAs <= 10) {
                    level = common.getString(R.string.label_status_air_quality_slight);

                } else if (valueAs > 10 && valueAs <= 20) {
                    level = common.getString(R.string.high);

                } else {
                    level = common.getString(R.string.text_close);
                }
                return level;
            }
        }
    }

    @Override
    public void run() {
        ActivityDeviceParamSetting activity = this.activity;
        // Runs for every handlerType and pairs with accept type 11, which shows the loading
        // indicator.
        activity.dismissLoading();
    }
}
