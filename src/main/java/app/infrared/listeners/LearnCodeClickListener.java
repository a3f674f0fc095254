/*
 * Handles the buttons of the air-conditioner infrared learn-code screen, and the mode fixed at
 * construction chooses the action. The step button first switches from the power-on test to the
 * power-off test, and a later press saves the chosen brand and model as the device's code library
 * over JSON-RPC. Another button moves to the next candidate model and resets to the power-on test,
 * and the last two send the current model's power-on or power-off code to the device. Each request
 * is wrapped with LearnCodeCallback instances for loading, results and errors, and is scoped with
 * scopeOnDestroy.
 */
package app.infrared.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.Locale;

import app.api.IrApi;
import app.callback.DeviceRequestHandler;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;

/**
 * Mode 0 is the step button, 1 is next model, 2 is power-on, and any other value is power-off.
 */
public final class LearnCodeClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeClickListener(ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode, int i) {
        this.mode = i;
        this.activity = activityDeviceInfraredACLearnCode;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivityDeviceInfraredACLearnCode activityDeviceInfraredACLearnCode = this.activity;
        switch (i) {
            case 0:
                // First press moves from the power-on test to the power-off test, the next one saves the code library
                if (activityDeviceInfraredACLearnCode.powerTestStage == 0) {
                    // Stage 1 shows only the power-off row and hides the result area while keeping
                    // its space. It also clears the power-off selection, which mode 4 sets again
                    // after a successful send.
                    activityDeviceInfraredACLearnCode.powerTestStage = 1;
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOn).setVisibility(View.GONE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOff).setVisibility(View.VISIBLE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutResult).setVisibility(View.INVISIBLE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOff).setSelected(false);
                    ((TextView) activityDeviceInfraredACLearnCode.binding.textTips).setText(R.string.text_learn_power_off_test_status_tips);
                    return;
                } else {
                    // Any nonzero stage saves. The params carry the model as xh, the brand as pp,
                    // the device id as sn, and the logged-in user's id.
                    String model = activityDeviceInfraredACLearnCode.model;
                    String brand = activityDeviceInfraredACLearnCode.brand;
                    String deviceId = activityDeviceInfraredACLearnCode.device.deviceId;
                    ObjectNode params = DeviceUtils.createObjectNode("xh", model, "pp", brand);
                    params.put("sn", deviceId);
                    params.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    Single call = JsonRpcClient.INSTANCE.ubusCall("ir_mgr", "set_AC_ir_lib", params);
                    // DeviceRequestHandler sees errors before the subscriber. Mode 0 shows loading
                    // on subscribe and hides it through run. Success goes to mode 1, which starts
                    // the limit fetch and the scanning dialog, and errors go to mode 2.
                    DeviceRequestHandler requestHandler = new DeviceRequestHandler(deviceId, 4);
                    Single request = call.doOnError(requestHandler);
                    Single loadingRequest = request.doOnSubscribe(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 0));
                    Single saveRequest = loadingRequest.doFinally(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 0));
                    AutoDisposeLifecycle.scopeOnDestroy(activityDeviceInfraredACLearnCode).apply(saveRequest).subscribe(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 1), new LearnCodeCallback(activityDeviceInfraredACLearnCode, 2));
                    return;
                }
            case 1:
                // Moves forward only; at the last model it toasts and keeps the current one.
                // Example: index 2 of 5 models becomes 3 and is shown as "4/5".
                int index = activityDeviceInfraredACLearnCode.currentIndex;
                if (index < activityDeviceInfraredACLearnCode.models.size() - 1) {
                    int nextIndex = index + 1;
                    activityDeviceInfraredACLearnCode.currentIndex = nextIndex;
                    String code = activityDeviceInfraredACLearnCode.models.get(nextIndex);
                    activityDeviceInfraredACLearnCode.model = code;
                    ((TextView) activityDeviceInfraredACLearnCode.binding.textCode).setText(code.substring(code.length() - 4));
                    ((TextView) activityDeviceInfraredACLearnCode.binding.textIndex).setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(activityDeviceInfraredACLearnCode.currentIndex + 1), Integer.valueOf(activityDeviceInfraredACLearnCode.models.size())));
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOn).setVisibility(View.VISIBLE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOff).setVisibility(View.GONE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutResult).setVisibility(View.INVISIBLE);
                    ((LinearLayout) activityDeviceInfraredACLearnCode.binding.layoutPowerOn).setSelected(false);
                    ((TextView) activityDeviceInfraredACLearnCode.binding.textTips).setText(R.string.text_learn_success_status_tips);
                    // The stage goes back to 0, so the step button again starts from the power-on
                    // test for the new model.
                    activityDeviceInfraredACLearnCode.powerTestStage = 0;
                    return;
                } else {
                    ToastHelper.show(activityDeviceInfraredACLearnCode, activityDeviceInfraredACLearnCode.getString(R.string.text_the_last_code_library));
                    return;
                }
            case 2:
                Device device = activityDeviceInfraredACLearnCode.device;
                // Power-on passes 24 to setIrCodeDataWithMode. Loading comes from accept mode 6,
                // run hides it, success in mode 7 marks the power-on result, and errors go to mode
                // 8.
                Single powerOnCall = IrApi.setIrCodeDataWithMode(device.deviceId, device.remark, activityDeviceInfraredACLearnCode.irType, activityDeviceInfraredACLearnCode.brand, activityDeviceInfraredACLearnCode.model, 24);
                LearnCodeCallback powerOnLoading = new LearnCodeCallback(activityDeviceInfraredACLearnCode, 6);
                powerOnCall.getClass();
                Single powerOnRequest = powerOnCall.doOnSubscribe(powerOnLoading);
                Single powerOnWrapper = powerOnRequest.doFinally(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 2));
                AutoDisposeLifecycle.scopeOnDestroy(activityDeviceInfraredACLearnCode).apply(powerOnWrapper).subscribe(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 7), new LearnCodeCallback(activityDeviceInfraredACLearnCode, 8));
                return;
            default:
                Device device2 = activityDeviceInfraredACLearnCode.device;
                // Power-off passes 4096. Loading comes from mode 3, success in mode 4 marks the
                // power-off result, and errors go to mode 5.
                Single powerOffCall = IrApi.setIrCodeDataWithMode(device2.deviceId, device2.remark, activityDeviceInfraredACLearnCode.irType, activityDeviceInfraredACLearnCode.brand, activityDeviceInfraredACLearnCode.model, 4096);
                LearnCodeCallback powerOffLoading = new LearnCodeCallback(activityDeviceInfraredACLearnCode, 3);
                powerOffCall.getClass();
                Single powerOffRequest = powerOffCall.doOnSubscribe(powerOffLoading);
                Single powerOffWrapper = powerOffRequest.doFinally(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 1));
                AutoDisposeLifecycle.scopeOnDestroy(activityDeviceInfraredACLearnCode).apply(powerOffWrapper).subscribe(new LearnCodeCallback(activityDeviceInfraredACLearnCode, 4), new LearnCodeCallback(activityDeviceInfraredACLearnCode, 5));
                return;
        }
    }
}
