/*
 * Sends a study request through IrApi.setIrExtendFuncStudy when an infrared dialog is dismissed,
 * however it was closed. The request carries the device id, infrared type, device remark, the list
 * item's title and a trailing 0. The call is bound to the activity's destroy. Results go to
 * InfraredResultConsumer kind 7 and errors to ActionDispatcher 23.
 */
package app.device2;

import android.content.DialogInterface;

import app.api.IrApi;
import app.infrared.ui.ListItem;
import app.util.AutoDisposeLifecycle;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import io.reactivex.rxjava3.core.Single;

public final class InfraredDismissListener implements DialogInterface.OnDismissListener {
    public final DeviceInfraredTypeBaseActivity activity;
    public final ListItem params;

    public InfraredDismissListener(DeviceInfraredTypeBaseActivity activity, ListItem params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int DEFAULT_CODE = DeviceInfraredTypeBaseActivity.DEFAULT_CODE;
        final DeviceInfraredTypeBaseActivity a = this.activity;
        // Values are read at dismiss time from the activity, so they reflect its current device
        // and infrared type.
        Single call = IrApi.setIrExtendFuncStudy(a.device.deviceId, a.irType, a.device.remark, params.title, 0);
        AutoDisposeLifecycle.scopeOnDestroy(a).apply(call)
                .subscribe(new InfraredResultConsumer(a, 7), new ActionDispatcher(23));
    }
}
