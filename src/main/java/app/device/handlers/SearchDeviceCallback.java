/*
 * Handles the stages of a device-status request for the search screen, picked by the kind given at
 * construction. Kind 0, on subscription, shows the loading indicator. Kind 1 stores the status
 * JSON and gathers each sub-device address. Any other kind shows an error toast.
 */
package app.device.handlers;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3SearchDevice;


import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SearchDeviceCallback implements Consumer {

    public final ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice;
    public final int kind;

    public SearchDeviceCallback(ActivityDeviceInfraredGatewayKP5C3SearchDevice searchDevice, int kind) {
        this.kind = kind;
        this.searchDevice = searchDevice;
    }

    @Override
    public void accept(Object arg) {
        var device = searchDevice;
        switch (kind) {
            case 0 -> {
                var ret = (Disposable) arg;
                device.showLoading();
            }
            case 1 -> {
                var devStatus = (JsonNode) arg;
                // The whole status is kept on the screen before its addresses are read.
                device.status = devStatus;

                // path returns a missing node rather than null when the key is absent, and its
                // size() is 0, so the loop then adds nothing.
                JsonNode params = devStatus.path("subdev_status");
                if (params != null) {
                    for (int i = 0; i < params.size(); ++i) {
                        // An entry without IEEE_addr adds an empty string.
                        String ieeeAddr = params.path(i).path("IEEE_addr").asText("");
                        device.foundIeeeAddrs.add(ieeeAddr);
                    }
                }
            }
            default -> {
                var error = (Throwable) arg;
                ToastHelper.show(device, error.getLocalizedMessage());
            }
        }
    }
}
