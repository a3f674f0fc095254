/*
 * Handles the taps on the electricity price screen, with the action number given at construction
 * choosing the job: 0 and 1 open the period editor for the main or the rest-of-year list, 2 checks
 * every field and sends the whole setup to the device, and any other number opens a bottom-sheet
 * dialog for the date range. Everything it reads lives on the activity: the month and day values,
 * the period lists, the year-mode flag and the price inputs. It writes none of that state and
 * hands all work back to the activity's methods. The save builds one 26-slot array under "fgp_p",
 * which PriceConfigItemListener reads back slot by slot, and the save's reply goes to that class
 * with actions 8 and 9.
 */
package app.device.electricityprice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceConfig;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.device.mapping.DialogClickListener;
import app.json.DeviceUtils;
import app.util.JsonUtil;
import databinding.ActivityTimeListBinding;
import app.ui.CommonUtils;
import ui.dialog.DialogDismissListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;

public final class PriceConfigClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick; 0, 1 and 2 have their own cases and every other value opens
     * the date range dialog.
     */
    public final int action;
    /**
     * Activity whose fields and views each branch reads; the listener keeps no state of its own.
     */
    public final ActivityDeviceElectricityPriceConfig activity;

    public PriceConfigClickListener(ActivityDeviceElectricityPriceConfig owner, int n) {
        this.action = n;
        this.activity = owner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceElectricityPriceConfig activityDeviceElectricityPriceConfig = this.activity;
        switch (i) {
            case 0:
            {
                // The two main lists share the nine slots 2 to 10 of the saved array, so a tenth
                // entry is refused with a toast before any editor opens; with 5 and 4 entries the
                // sum is already 9 and the add stops here.
                if (activityDeviceElectricityPriceConfig.flatPeriodsOther.size() + activityDeviceElectricityPriceConfig.flatPeriods.size() >= 9) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_time_reach_upper_limit));
                    return;
                }
                // The checked radio button picks the period type passed to openPeriodEditor: flat
                // gives 2, peak 3 and valley 1, with group 0 for the main list and -1 where
                // PriceConfigItemListener passes the tapped row's position. With no button
                // checked, no editor opens.
                int checkedRadioButtonId =((RadioGroup) activityDeviceElectricityPriceConfig.binding.radioGroupPeriod).getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radioButtonFlat) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 2, -1);
                    break;
                } else if (checkedRadioButtonId == R.id.radioButtonPeak) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 3, -1);
                } else if (checkedRadioButtonId == R.id.radioButtonValley) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(0, 1, -1);
                }
                return;
            }
            case 1:
            {
                // Same cap of nine for the rest-of-year lists, which fill slots 14 to 22 on save.
                if (activityDeviceElectricityPriceConfig.otherValleyPeriods.size() + activityDeviceElectricityPriceConfig.otherPeakPeriods.size() >= 9) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_time_reach_upper_limit));
                    return;
                }
                // Same type mapping as case 0, with group 1 for the rest-of-year list.
                int checkedRadioButtonId = activityDeviceElectricityPriceConfig.binding.radioGroupPeriodOther.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radioButtonFlatOther) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(1, 2, -1);
                    break;
                } else if (checkedRadioButtonId == R.id.radioButtonPeakOther) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(1, 3, -1);
                } else if (checkedRadioButtonId == R.id.radioButtonValleyOther) {
                    activityDeviceElectricityPriceConfig.openPeriodEditor(1, 1, -1);
                }
                return;
            }
            case 2:
            {
                // Checks run in a fixed order and the first failure shows its toast and stops the
                // save: the date range (each of the four values is -1 until set), then the peak,
                // valley and flat prices, then at least one main period.
                if (activityDeviceElectricityPriceConfig.startMonth == -1 || activityDeviceElectricityPriceConfig.startDay == -1 || activityDeviceElectricityPriceConfig.endMonth == -1 || activityDeviceElectricityPriceConfig.endDay == -1) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_date_no_config));
                    return;
                }
                String peakPrice = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editPeakPrice);
                if (TextUtils.isEmpty(peakPrice)) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_peak_price_not_config));
                    return;
                }
                String valleyPrice = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editValleyPrice);
                if (TextUtils.isEmpty(valleyPrice)) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_valley_price_not_config));
                    return;
                }
                String flatPrice = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editFlatPrice);
                if (TextUtils.isEmpty(flatPrice)) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_flat_price_not_config));
                    return;
                }
                ArrayList arrayList = activityDeviceElectricityPriceConfig.flatPeriods;
                if (arrayList.size() + activityDeviceElectricityPriceConfig.flatPeriodsOther.size() == 0) {
                    ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_time_not_config));
                    return;
                }
                // The rest-of-year prices are read in every case but checked only outside year
                // mode, where each must parse to a number above zero, so "0.00" is refused; in
                // year mode they are neither checked nor sent.
                String peakPriceOther = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editPeakPriceOther);
                String valleyPriceOther = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editValleyPriceOther);
                String flatPriceOther = DeviceUtils.getTrimmedText(activityDeviceElectricityPriceConfig.binding.editFlatPriceOther);
                boolean yearMode = activityDeviceElectricityPriceConfig.yearMode;
                ArrayList arrayList2 = activityDeviceElectricityPriceConfig.otherValleyPeriods;
                ArrayList arrayList3 = activityDeviceElectricityPriceConfig.otherPeakPeriods;
                if (!yearMode) {
                    if (TextUtils.isEmpty(peakPriceOther) || Float.parseFloat(peakPriceOther) <= 0.0f) {
                        ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_other_time_peak_not_config));
                        return;
                    }
                    if (TextUtils.isEmpty(valleyPriceOther) || Float.parseFloat(valleyPriceOther) <= 0.0f) {
                        ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_other_time_valley_price_not_config));
                        return;
                    }
                    if (TextUtils.isEmpty(flatPriceOther) || Float.parseFloat(flatPriceOther) <= 0.0f) {
                        ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_other_time_flat_price_not_config));
                        return;
                    }
                    // Outside year mode at least one rest-of-year period is also required.
                    if (arrayList3.size() + arrayList2.size() == 0) {
                        ToastHelper.show(activityDeviceElectricityPriceConfig, activityDeviceElectricityPriceConfig.getString(R.string.text_other_time_price_no_set));
                        return;
                    }
                }
                // All 26 slots start at 0, so slots with no period, and slots 14 to 25 in year
                // mode, go out as 0.
                ArrayNode newArrayNode = JsonUtil.newArrayNode();
                for (int i9 = 0; i9 < 26; i9++) {
                    newArrayNode.add(JsonUtil.toTree((Object) 0));
                }
                // Calendar field 2 is MONTH, zero-based, and 5 is DAY_OF_MONTH; year and time of
                // day stay at the current moment, and the millis are cut to whole seconds for slot
                // 0. Start month 3, day 15 sets MONTH to 2 and gives 15 March of this year.
                Calendar instance = Calendar.getInstance();
                instance.set(2, activityDeviceElectricityPriceConfig.startMonth - 1);
                instance.set(5, activityDeviceElectricityPriceConfig.startDay);
                newArrayNode.set(0, JsonUtil.toTree(Long.valueOf(instance.getTimeInMillis() / 1000)));
                // End date for slot 1, built the same way.
                Calendar instance2 = Calendar.getInstance();
                instance2.set(2, activityDeviceElectricityPriceConfig.endMonth - 1);
                instance2.set(5, activityDeviceElectricityPriceConfig.endDay);
                newArrayNode.set(1, JsonUtil.toTree(Long.valueOf(instance2.getTimeInMillis() / 1000)));
                // Main periods fill slots from 2 upward, flatPeriods first and flatPeriodsOther
                // right after; with 4 and 3 entries they take slots 2 to 5 and 6 to 8, and slots 9
                // and 10 stay 0.
                for (int i10 = 0; i10 < arrayList.size(); i10++) {
                    newArrayNode.set(i10 + 2, JsonUtil.toTree(arrayList.get(i10)));
                }
                for (int i11 = 0; i11 < activityDeviceElectricityPriceConfig.flatPeriodsOther.size(); i11++) {
                    newArrayNode.set(arrayList.size() + 2 + i11, JsonUtil.toTree(activityDeviceElectricityPriceConfig.flatPeriodsOther.get(i11)));
                }
                // Prices become whole cents: "12.34" times 100 is 1234.00 and intValue gives 1234.
                // A third decimal would be cut off, since intValue drops the fraction, but the
                // text filters in PriceConfigItemListener stop more than two from being typed.
                int intValue = new BigDecimal(flatPrice).multiply(new BigDecimal(100)).intValue();
                int intValue2 = new BigDecimal(valleyPrice).multiply(new BigDecimal(100)).intValue();
                int intValue3 = new BigDecimal(peakPrice).multiply(new BigDecimal(100)).intValue();
                // Slots 11, 12 and 13 take the valley, flat and peak cents in that order, not the
                // order the fields were read in; the peak value goes through
                // CommonUtils.setNodeValue with index 13.
                newArrayNode.set(11, JsonUtil.toTree(Integer.valueOf(intValue2)));
                newArrayNode.set(12, JsonUtil.toTree(Integer.valueOf(intValue)));
                CommonUtils.setNodeValue(intValue3, newArrayNode, 13);
                if (!activityDeviceElectricityPriceConfig.yearMode) {
                    // Rest-of-year periods fill slots from 14, otherPeakPeriods first and then
                    // otherValleyPeriods; their prices go to 23 for valley, 24 for flat and 25 for
                    // peak, matching 11 to 13.
                    for (int i12 = 0; i12 < arrayList3.size(); i12++) {
                        newArrayNode.set(i12 + 14, JsonUtil.toTree(arrayList3.get(i12)));
                    }
                    for (int i13 = 0; i13 < arrayList2.size(); i13++) {
                        newArrayNode.set(arrayList3.size() + 14 + i13, JsonUtil.toTree(arrayList2.get(i13)));
                    }
                    int intValue4 = new BigDecimal(peakPriceOther).multiply(new BigDecimal(100)).intValue();
                    int intValue5 = new BigDecimal(flatPriceOther).multiply(new BigDecimal(100)).intValue();
                    int intValue6 = new BigDecimal(valleyPriceOther).multiply(new BigDecimal(100)).intValue();
                    newArrayNode.set(23, JsonUtil.toTree(Integer.valueOf(intValue6)));
                    newArrayNode.set(24, JsonUtil.toTree(Integer.valueOf(intValue5)));
                    CommonUtils.setNodeValue(intValue4, newArrayNode, 25);
                }
                // The request body pairs the array with the device address taken from the intent
                // extra "address".
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.set("fgp_p", newArrayNode);
                newObjectNode.put("dev_addr", activityDeviceElectricityPriceConfig.getIntent().getStringExtra("address"));
                // The request is passed through the activity's bindUntilDestroy; on success
                // PriceConfigItemListener action 8 closes the screen, and on error action 9 shows
                // the error's localized message as a toast.
                Single request = DeviceApi.setParams(activityDeviceElectricityPriceConfig.device.id, activityDeviceElectricityPriceConfig.device.remark, newObjectNode);
                activityDeviceElectricityPriceConfig.bindUntilDestroy().apply(request).subscribe(new PriceConfigItemListener(activityDeviceElectricityPriceConfig, 8), new PriceConfigItemListener(activityDeviceElectricityPriceConfig, 9));
                return;
            }
            default:
                // Opens the date range picker. The year spinner of each DatePicker is looked up by
                // the platform's own "year" id and hidden, so only month and day are chosen.
                ActivityTimeListBinding dialogBinding = ActivityTimeListBinding.inflateDateRange(LayoutInflater.from(activityDeviceElectricityPriceConfig));
                dialogBinding.startDatePicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                dialogBinding.endDatePicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                // With all four values still -1 the pickers start at 1 January and 31 December;
                // otherwise they show the stored dates with months turned back to zero-based, so
                // month 3 day 15 becomes updateDate(2019, 2, 15).
                if (activityDeviceElectricityPriceConfig.startMonth == -1 && activityDeviceElectricityPriceConfig.endMonth == -1 && activityDeviceElectricityPriceConfig.startDay == -1 && activityDeviceElectricityPriceConfig.endDay == -1) {
                    DatePicker datePicker = dialogBinding.startDatePicker;
                    datePicker.updateDate(2019, 0, 1);
                    DatePicker datePicker2 = dialogBinding.endDatePicker;
                    datePicker2.updateDate(2019, 11, 31);
                } else {
                    DatePicker datePicker3 = dialogBinding.startDatePicker;
                    datePicker3.updateDate(2019, activityDeviceElectricityPriceConfig.startMonth - 1, activityDeviceElectricityPriceConfig.startDay);
                    DatePicker datePicker4 = dialogBinding.endDatePicker;
                    datePicker4.updateDate(2019, activityDeviceElectricityPriceConfig.endMonth - 1, activityDeviceElectricityPriceConfig.endDay);
                }
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceElectricityPriceConfig);
                transparentBottomSheetDialog.setContentView(dialogBinding.getRoot());
                // Listeners are attached after show(): cancel goes to DialogDismissListener with
                // action 8, and confirm goes to DialogClickListener with action 9, which is given
                // the activity, this binding and the dialog.
                transparentBottomSheetDialog.show();
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 8));
                ((Button) dialogBinding.confirmButton).setOnClickListener(new DialogClickListener(activityDeviceElectricityPriceConfig, dialogBinding, transparentBottomSheetDialog, 9));
                return;
        }
    }
}
