/*
 * Handles the fan-constant screen's buttons: action 0 closes the screen, and any other action
 * validates the three inputs, writes them as the device's fan_const array and sends it. Inputs are
 * checked in the order C, B, A, first for emptiness and then as integers, and the first failure
 * marks that field and stops. A valid save goes through DeviceApi.setDeviceParam, with
 * FanConstantCallback instances showing and hiding loading, finishing the activity on success and
 * toasting the error on failure.
 */
package thermostat2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.api.DeviceApi;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatKP01C1510FanConstant;
import com.fenmedex.neutral.R;
import app.json.DeviceUtils;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;

public final class FanConstantSaveListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP01C1510FanConstant activity;

    public FanConstantSaveListener(ActivityDeviceThermostatKP01C1510FanConstant activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action != 0) {
            ActivityDeviceThermostatKP01C1510FanConstant activity = this.activity;
            String trim = DeviceUtils.getTrimmedText((EditText) activity.viewBinding.inputFanConstC);
            // Because C is checked first, when A and C are both empty only C gets the error and
            // focus.
            if (TextUtils.isEmpty(trim)) {
                ((EditText) activity.viewBinding.inputFanConstC).setError(this.activity.getString(R.string.msg_error_cannot_be_empty));
                ((EditText) activity.viewBinding.inputFanConstC).requestFocus();
                return;
            }
            String trim2 = DeviceUtils.getTrimmedText((EditText) activity.viewBinding.inputFanConstB);
            if (TextUtils.isEmpty(trim2)) {
                ((EditText) activity.viewBinding.inputFanConstB).setError(this.activity.getString(R.string.msg_error_cannot_be_empty));
                ((EditText) activity.viewBinding.inputFanConstB).requestFocus();
                return;
            }
            String trim3 = DeviceUtils.getTrimmedText((EditText) activity.viewBinding.inputFanConstA);
            if (TextUtils.isEmpty(trim3)) {
                ((EditText) activity.viewBinding.inputFanConstA).setError(this.activity.getString(R.string.msg_error_cannot_be_empty));
                ((EditText) activity.viewBinding.inputFanConstA).requestFocus();
                return;
            }
            ArrayNode array = JsonUtil.newArrayNode();
            // Text that is not a decimal int or overflows int, e.g. 99999999999, gets a
            // field error and nothing is sent.
            Integer valueC = parseField(trim, (EditText) activity.viewBinding.inputFanConstC);
            if (valueC == null) {
                return;
            }
            Integer valueB = parseField(trim2, (EditText) activity.viewBinding.inputFanConstB);
            if (valueB == null) {
                return;
            }
            Integer valueA = parseField(trim3, (EditText) activity.viewBinding.inputFanConstA);
            if (valueA == null) {
                return;
            }
            // The array is ordered A, B, C, the same index order FanConstantCallback reads back,
            // so entries 5, 10 and 15 in A, B and C send [5, 10, 15].
            array.add(valueA.intValue());
            array.add(valueB.intValue());
            array.add(valueC.intValue());
            ObjectNode param = JsonUtil.newObjectNode();
            param.set("fan_const", array);
            Device device = activity.device;

            Single request = DeviceApi.setDeviceParam(device.deviceId, device.remark, param);
            // show loading on subscribe, hide it when the request ends
            Single withLoading = request.doOnSubscribe(new FanConstantCallback(activity, 6));
            Single withHide = withLoading.doFinally(new FanConstantCallback(activity, 1));
            // The request passes through the activity's bindUntilDestroy transformer before
            // subscribing; code 7 finishes the activity on success, and code 8 falls to the
            // default toast on error.
            activity.bindUntilDestroy().apply(withHide).subscribe(
                    new FanConstantCallback(activity, 7),
                    new FanConstantCallback(activity, 8)
            );
        } else {
            this.activity.finish();
        }
    }

    /**
     * Returns the parsed value, or null after setting the number error on the field and focusing
     * it; a leading sign is accepted, so "-5" gives -5.
     */
    private Integer parseField(String text, EditText field) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            field.setError(this.activity.getString(R.string.text_please_enter_a_number));
            field.requestFocus();
            return null;
        }
    }
}
