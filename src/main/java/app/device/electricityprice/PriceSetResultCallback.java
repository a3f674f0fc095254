/*
 * Serves as an RxJava Consumer in two roles, chosen by mode. Mode 0 receives the device data. It
 * checks the peak/valley radio if any "fgp_p" entry is non-zero, otherwise the single-price radio,
 * and then shows "dev_addr" as the address when it is not empty. Other modes receive a Throwable
 * and show its localized message as a toast.
 */
package app.device.electricityprice;

import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.neutral.R;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * {@code mode 0}: receives the device data (JsonNode) and restores the price type and address.
 * Other modes: receive an error (Throwable) and show its message.
 */
public final class PriceSetResultCallback implements Consumer {
    public final int mode;
    public final ActivityDeviceElectricityPriceSet activity;

    public PriceSetResultCallback(ActivityDeviceElectricityPriceSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void accept(Object result) {
        int mode = this.mode;
        ActivityDeviceElectricityPriceSet activity = this.activity;
        switch (mode) {
            case 0: {
                var resData_0 = ((JsonNode) result);
                // A missing "fgp_p" key yields an empty node of size 0, so the loop finds no entry
                // and single price is checked.
                JsonNode priceSchemes_out = resData_0.path("fgp_p");
                if (priceSchemes_out != null) {
                    // any non-zero entry means peak/valley pricing
                    boolean isTOU = false;
                    for (int i = 0; i < priceSchemes_out.size(); i++) {
                        // asInt(0) turns non-numeric entries into 0; for example [0, 0, 5] stops
                        // at index 2 and selects peak/valley.
                        if (priceSchemes_out.path(i).asInt(0) != 0) {
                            isTOU = true;
                            break;
                        }
                    }
                    ((RadioGroup) activity.binding.radioGroup).check((isTOU) ?
                            R.id.radioPeakValleyPrice : R.id.radioSinglePrice
                    );
                    String addrText = resData_0.path("dev_addr").asText("");
                    // An empty address leaves whatever address text is already shown.
                    if (TextUtils.isEmpty(addrText)) {
                        return;
                    }
                    ((TextView) activity.binding.addressText).setText(addrText);
                }
                return;
            }

            default: {
                var exception_1 = ((Throwable) result);
                ToastHelper.showToast(
                        activity, exception_1.getLocalizedMessage()
                );
                return;
            }
        }
    }


}
