/*
 * Handles the two buttons of the single electricity-price screen, with `kind` choosing the action.
 * Kind 0 checks that a date range and the needed prices are set, then sends them to the device.
 * Any other kind opens a bottom sheet with two month/day pickers, preset from the same range. The
 * activity fields `startIndex` and `endIndex` hold the start month (1-based) and day, and
 * `peakIndex` and `valleyIndex` hold the end month and day. -1 means not yet chosen.
 * `ElectricityPriceSetConsumer` reads and writes the same fields and also handles the submit
 * result.
 */
package app.device.electricityprice;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSingleSet;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import databinding.ActivityTimeListBinding;
import app.device.mapping.DialogClickListener;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;
import ui.dialog.DialogDismissListener;

import java.math.BigDecimal;
import java.util.Calendar;
import io.reactivex.rxjava3.core.Single;

public final class ElectricityPriceSetClickListener implements android.view.View.OnClickListener {

    /**
     * 0 validates and submits the prices; every other value opens the date-range dialog.
     */
    public final int kind;
    public final ActivityDeviceElectricityPriceSingleSet activity;

    public ElectricityPriceSetClickListener(ActivityDeviceElectricityPriceSingleSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0:
                // The range counts as configured only when none of the four month/day fields is
                // still -1; otherwise the user only gets the toast at the end of this branch.
                if (activity.startIndex != -1 && activity.endIndex != -1 &&
                        activity.peakIndex != -1 && activity.valleyIndex != -1) {


                    String electricityPriceProtoFirst = DeviceUtils.getTrimmedText(activity.binding.editPrice);
                    // The primary price is always required; an empty field gets focus and an
                    // inline error, and nothing is sent.
                    if (TextUtils.isEmpty(electricityPriceProtoFirst)) {
                        activity.binding.editPrice.requestFocus();
                        activity.binding.editPrice.setError(activity.getString(R.string.text_price_no_set));
                        return;
                    }

                    String electricityPriceProtoSecond = DeviceUtils.getTrimmedText(activity.binding.editOtherPrice);

                    boolean priceFlag = false;

                    // 1 January to 31 December is the whole-year case, in which only one price
                    // applies and the second field may stay empty.
                    if (activity.startIndex == 1 && activity.endIndex == 1 && activity.peakIndex == 12 && activity.valleyIndex == 31) {
                        priceFlag = true;
                    }

                    if (priceFlag == false) {
                        if (TextUtils.isEmpty(electricityPriceProtoSecond)) {
                            activity.binding.editOtherPrice.requestFocus();
                            activity.binding.editOtherPrice.setError(activity.getString(R.string.text_other_time_price_no_set));
                            return;
                        }
                    }

                    // JsonNode对象
                    ArrayNode array = JsonUtil.newArrayNode();

                    // `Calendar.getInstance()` starts from the current moment, so the year and
                    // time of day come from now and only the month and day are replaced. MONTH is
                    // zero-based, so for example startIndex 3 and endIndex 15 give MONTH 2
                    // (March), day 15.
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.set(Calendar.MONTH, activity.startIndex - 1);
                    startCalendar.set(Calendar.DAY_OF_MONTH, activity.endIndex);


                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.set(Calendar.MONTH, activity.peakIndex - 1);
                    endCalendar.set(Calendar.DAY_OF_MONTH, activity.valleyIndex);

                    // Converts the decimal text to hundredths and truncates the rest: "0.56" gives
                    // 56, and "1.235" gives 123.5, which becomes 123.
                    int price = new BigDecimal(electricityPriceProtoFirst).multiply(new BigDecimal(100)).intValue();

                    int price2 = 0;
                    // In the whole-year case the second price is sent as 0.
                    if (priceFlag == false) {
                        price2 = new BigDecimal(electricityPriceProtoSecond).multiply(new BigDecimal(100)).intValue();
                    }

                    // Times go out as epoch seconds, and the order start, end, price, second price
                    // must match what `ElectricityPriceSetConsumer` kind 0 reads back at indices 0
                    // to 3.
                    array.add(startCalendar.getTimeInMillis() / 1000);
                    array.add(endCalendar.getTimeInMillis() / 1000);
                    array.add(price);
                    array.add(price2);

                    ObjectNode params = JsonUtil.newObjectNode();
                    params.set("normal_p", array);
                    // The device address is the "address" extra of the intent that started the
                    // activity.
                    params.put("dev_addr", activity.getIntent().getStringExtra("address"));

                    Single call = DeviceApi.setElectricityPrice(activity.device.deviceId,
                            activity.device.remark, params);
                    // The subscription is tied to the activity's lifetime; on success consumer
                    // kind 4 closes the screen, and on error kind 5 shows the error message.
                    activity.bindUntilDestroy().apply(call)
                            .subscribe(new ElectricityPriceSetConsumer(activity, 4),
                                    new ElectricityPriceSetConsumer(activity, 5));
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.text_date_no_config));
                }
                break;
            default:
                ActivityTimeListBinding timeBinding = ActivityTimeListBinding.inflateDateRange(LayoutInflater.from(activity));
                DatePicker startPicker =
                        timeBinding.startDatePicker;
                // Looks up the platform's own "year" view id so that the year spinner is hidden
                // and only the month and day can be picked; the same is done for the end picker.
                startPicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
                DatePicker endPicker =
                        timeBinding.endDatePicker;
                endPicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);

                // With no range chosen yet, the pickers default to 1 January and 31 December,
                // which is the whole-year range.
                if (activity.startIndex == -1 && activity.peakIndex == -1 &&
                        activity.endIndex == -1 && activity.valleyIndex == -1) {
                    // The year passed to `updateDate` is fixed and hidden, so only the month and
                    // day shown matter.
                    startPicker.updateDate(2019, 0, 1);
                    endPicker.updateDate(2019, 11, 31);
                } else {
                    // Converts the stored 1-based months back to the pickers' zero-based months.
                    startPicker.updateDate(2019, activity.startIndex - 1, activity.endIndex);
                    endPicker.updateDate(2019, activity.peakIndex - 1, activity.valleyIndex);
                }

                // The dialog is shown before the buttons are wired. Cancel uses
                // `DialogDismissListener` kind 12, and confirm passes the binding and the dialog
                // to `DialogClickListener` kind 10.
                TransparentBottomSheetDialog timeBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                timeBottomSheetDialog.setContentView(timeBinding.getRoot());
                timeBottomSheetDialog.show();
                ((Button) timeBinding.cancelButton).setOnClickListener(new DialogDismissListener(
                        timeBottomSheetDialog, 12));

                ((Button) timeBinding.confirmButton).setOnClickListener(new DialogClickListener(activity, timeBinding,
                        timeBottomSheetDialog, 10));
                break;
        }
    }
}
