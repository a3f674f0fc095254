/*
 * Drives the peak-valley switch screen, with `kind` choosing the role. Kind 0 takes device data:
 * "fg_open" sets the switch, with false when it is missing, and "E_price_save" is shown as a yuan
 * amount with two decimals. Kind 2 receives the switch's checked state and sends "fg_open" to the
 * device, but only while the switch is pressed. A programmatic `setChecked`, as in kind 0,
 * therefore sends nothing. Kind 1 and all other kinds show a Throwable's message.
 */
package app.device.electricityprice;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;

import app.boiler.linkage.DeviceCallbacks;
import app.api.DeviceApi;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;

import java.util.Locale;
import io.reactivex.rxjava3.core.Single;

public final class PeakValleySwitchConsumer implements Consumer {

    public final int kind;
    public final ActivityDevicePeakValleySwitch activity;

    public PeakValleySwitchConsumer(ActivityDevicePeakValleySwitch activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object argument) {
        switch (kind) {
            case 0:
                JsonNode data = (JsonNode) argument;

                boolean switchValue = data.path("fg_open").asBoolean(false);
                ((SwitchCompat) activity.binding.firstView).setChecked(switchValue);

                // 峰谷电价节省的金额
                double coFactor = data.path("E_price_save").asDouble(0);

                ((TextView) activity.binding.fourthView).setText(String.format(Locale.getDefault(), "¥%.2f", coFactor));
                break;
            case 1:
                ToastHelper.show(activity, ((Throwable) argument).getLocalizedMessage());
                break;
            case 2:
                Boolean isChecked = (Boolean) argument;
                // 发送请求开关温控器
                if (((SwitchCompat) activity.binding.firstView).isPressed()) {
                    ObjectNode param = JsonUtil.newObjectNode();
                    param.put("fg_open", isChecked);
                    Single request = DeviceApi.setDeviceParam(activity.device.deviceId,
                            activity.device.remark, param);
                    // The request is disposed on the activity's destroy. Success goes to
                    // `DeviceCallbacks` kind 22, and failure comes back here as kind 3, which
                    // falls into the default toast.
                    AutoDisposeLifecycle.scopeOnDestroy(activity)
                            .apply(request)
                            .subscribe(new DeviceCallbacks(22),
                                    new PeakValleySwitchConsumer(activity, 3));
                }
                break;
            default:
                ToastHelper.show(activity, ((Throwable) argument).getLocalizedMessage());
                break;
        }
    }
}
