/*
 * Acts as the Function, Action and Consumer in the parameter screen's RxJava chains, choosing its
 * behavior by caseIndex, which is fixed at construction. apply turns raw integer parameters into
 * display text. Most accept cases write such text into one view each; case 8 shows the loading
 * indicator, case 9 parses a device reply, and case 10 shows an error as a toast. run dismisses
 * the loading indicator. Case 9 builds the activity's timeZone subject and subscribes a new
 * instance with index 15, so that accept's default branch keeps textTimeZone in step until the
 * activity is destroyed.
 */
package app.thermostat.param;

import app.device.ui.DeviceValueCallback;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;




import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ParamSettingCallback implements Function, Action, Consumer {

    /**
     * apply and accept read this index independently: apply treats 1 and 2 as forced-start ranges
     * and sends every other index to formatDelay.
     */
    public final int caseIndex;
    public final KP01C1510ParamSettingActivity activity;

    public ParamSettingCallback(KP01C1510ParamSettingActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {

        switch (this.caseIndex) {
            case 0:
                String delayOff = (String) value;
                this.activity.viewBinding.textDelayOff.setText(delayOff);
                return;
            case 1:
                String lowerForcedStart = (String) value;
                this.activity.viewBinding.textLowerForcedStart.setText(lowerForcedStart);
                return;
            case 2:
                String upperForcedStart = (String) value;
                this.activity.viewBinding.textUpperForcedStart.setText(upperForcedStart);
                return;
            case 3:
                String tipCode = (String) value;
                this.activity.viewBinding.textTipCode.setText(tipCode);
                return;
            case 4:
                String cycleFan = (String) value;
                this.activity.viewBinding.textCycleFan.setText(cycleFan);
                return;
            case 5:
                String overheat = (String) value;
                this.activity.viewBinding.textOverheat.setText(overheat);
                return;
            case 6:
                String dynamicHumidification = (String) value;
                this.activity.viewBinding.textDynamicHumidification.setText(dynamicHumidification);
                return;
            case 7:
                String fanRegulation = (String) value;
                this.activity.viewBinding.textFanRegulation.setText(fanRegulation);
                return;
            case 8:
                Disposable response = (Disposable) value;
                int dp = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                // Shows the loading indicator when it receives the subscription's Disposable;
                // run() below dismisses it.
                this.activity.showLoading();
                return;
            case 9:
                JsonNode node = (JsonNode) value;
                int dp2 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                // path returns a missing node rather than null when a field is absent, and
                // asInt(0) then gives 0, so a reply without info produces the pair (0, 0).
                JsonNode info = node.path("info");
                if (info != null) {
                    JsonNode first = info.path(0);
                    int timeZone = first.path("time_zone").asInt(0);
                    Pair pair = Pair.create(0, 0);
                    // Each reply replaces timeZone with a new subject seeded with (0, 0), which
                    // then receives the parsed pair straight away.
                    this.activity.timeZone = BehaviorSubject.createDefault(pair);
                    int timeZoneMins = first.path("time_zone_mins").asInt(0);
                    // The time zone is kept as (hours, minutes) and mapped to the text shown by case 15.
                    this.activity.timeZone.onNext(Pair.create(timeZone, timeZoneMins));
                    // hide() exposes the subject only as an Observable, and bindUntilDestroy ties
                    // the subscription to the activity's lifetime.
                    Observable observable = this.activity.timeZone.hide();
                    DeviceValueCallback mapper = new DeviceValueCallback(20);
                    Observable mapped = observable.map(mapper);
                    this.activity.bindUntilDestroy().apply(mapped).subscribe(new ParamSettingCallback(this.activity, 15));
                }
                return;
            case 10:
                Throwable err = (Throwable) value;
                int dp3 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                // Shows the error's localized message as a toast.
                ToastHelper.show(this.activity, err.getLocalizedMessage());
                return;
            case 11:
                String startDelay = (String) value;
                this.activity.viewBinding.textStartDelay.setText(startDelay);
                return;
            case 12:
                String stopDelay = (String) value;
                this.activity.viewBinding.textStopDelay.setText(stopDelay);
                return;
            case 13:
                String dryDelay = (String) value;
                this.activity.viewBinding.textDryDelay.setText(dryDelay);
                return;
            case 14:
                String cool = (String) value;
                this.activity.viewBinding.textCool.setText(cool);
                return;
            default:
                String timeZoneText = (String) value;
                this.activity.viewBinding.textTimeZone.setText(timeZoneText);
                return;
        }
    }

    @Override
    public Object apply(Object value) {

        Object low;
        switch (this.caseIndex) {
            case 0:
                KP01C1510ParamSettingActivity activity = this.activity;
                return KP01C1510ParamSettingActivity.formatDelay(activity, (Integer) value);
            case 1:
                int value2 = (Integer) value;
                int dp = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity2 = this.activity;
                // Ranges: 0–20 maps to low, 21–30 to slight and 31–50 to high, while negative
                // values or values above 50 map to the close text. For example, 25 maps to slight.
                if (value2 >= 0 && value2 <= 20) {
                    low = activity2.getString(R.string.low);
                } else if (value2 > 20 && value2 <= 30) {
                    low = activity2.getString(R.string.label_status_air_quality_slight);
                } else if (value2 > 30 && value2 <= 50) {
                    low = activity2.getString(R.string.high);
                } else {
                    low = activity2.getString(R.string.text_close);
                }
                return low;
            case 2:
                int value3 = (Integer) value;
                int dp2 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                KP01C1510ParamSettingActivity activity3 = this.activity;
                // Ranges: 0–5 maps to low, 6–10 to slight and 11–20 to high, with everything else
                // mapped to close. For example, 8 maps to slight.
                if (value3 >= 0 && value3 <= 5) {
                    low = activity3.getString(R.string.low);
                } else if (value3 > 5 && value3 <= 10) {
                    low = activity3.getString(R.string.label_status_air_quality_slight);
                } else if (value3 > 10 && value3 <= 20) {
                    low = activity3.getString(R.string.high);
                } else {
                    low = activity3.getString(R.string.text_close);
                }
                return low;
            // Every index other than 1 and 2, including 3, formats the value as a delay through
            // formatDelay.
            case 4:
                KP01C1510ParamSettingActivity activity4 = this.activity;
                return KP01C1510ParamSettingActivity.formatDelay(activity4, (Integer) value);
            default:
                KP01C1510ParamSettingActivity activity5 = this.activity;
                return KP01C1510ParamSettingActivity.formatDelay(activity5, (Integer) value);
        }
    }

    @Override
    public void run() {
        // Hides the loading indicator shown by accept case 8.
        this.activity.dismissLoading();
    }
}
