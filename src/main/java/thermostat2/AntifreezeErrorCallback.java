/*
 * Error consumer for an antifreeze request that toasts the throwable's localized message on the
 * owning listener's activity.
 */
package thermostat2;

import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatT5AntifreezeSet.AntifreezeCheckListener;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;


public final class AntifreezeErrorCallback implements Consumer {
    public final int action;
    public final AntifreezeCheckListener owner;

    public AntifreezeErrorCallback(AntifreezeCheckListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        // Both action values do the same thing; the argument must be a Throwable or the cast
        // fails.
        if (action != 0) {
            Throwable e = (Throwable) obj;
            ToastHelper.show(this.owner.activity, e.getLocalizedMessage());
        } else {
            Throwable e = (Throwable) obj;
            ToastHelper.show(this.owner.activity, e.getLocalizedMessage());
        }
    }
}
