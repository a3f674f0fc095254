/*
 * Handles results and errors from a SubDeviceFragment's requests, and the handle chooses the
 * branch. Handles 0 and 2 apply a status response through updateStatus, while 1, 3 and any other
 * value report a Throwable. SubDeviceFragment subscribes 2 and 3 to its poll and 0 and 1 to the
 * commands it sends.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import com.tencent.bugly.crashreport.CrashReport;
import app.device.PasswordErrorDialog;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceResultConsumer implements Consumer {

    public final int handle;

    public final SubDeviceFragment activity;

    public DeviceResultConsumer(SubDeviceFragment activity, int handle) {
        this.handle = handle;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (this.handle) {
            case 0 -> {
                // Exceptions from updateStatus are not caught here, unlike handle 2.
                this.activity.updateStatus((JsonNode) value);
            }

            case 2 -> {
                JsonNode deviceStatus = (JsonNode) value;
                Logger.d("fragment kp5c3 subdev rsp:" + deviceStatus);
                // A failure while applying the status is logged, shown in the fragment's view,
                // printed and sent to CrashReport, and none of it propagates to the stream.
                try {
                    activity.updateStatus(deviceStatus);
                } catch (Exception exception) {

                    Logger.e("Error:refreshStatus");
                    String message = exception.getLocalizedMessage();
                    ToastHelper.showInView(this.activity.getView(), message, -1);
                    exception.printStackTrace();
                    CrashReport.postCatchedException(exception);
                }
            }
            case 3 -> {
                Throwable error = (Throwable) value;
                error.printStackTrace();
                String message = error.getLocalizedMessage();
                ToastHelper.show(this.activity.getActivity(), message);
            }
            // Arrow cases never fall through, so this default, placed before case 1, still only
            // takes handles other than 0 to 3.
            default -> {
                Throwable error = (Throwable) value;
                String message = error.getLocalizedMessage();
                ToastHelper.showInView(this.activity.getView(), message, -1);
            }
            case 1 -> {
                Throwable error = (Throwable) value;
                // A wrong device password opens the password dialog for the fragment's device;
                // requireActivity throws if the fragment is detached.
                if (error instanceof DeviceInvalidPasswordException) {
                    PasswordErrorDialog.show(this.activity.requireActivity().getSupportFragmentManager(), this.activity.device);
                } else {
                    error.printStackTrace();
                    String message = error.getLocalizedMessage();
                    ToastHelper.show(this.activity.requireActivity(), message);
                }
            }
        }
    }
}
