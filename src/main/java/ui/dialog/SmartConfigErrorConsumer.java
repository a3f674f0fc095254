/*
 * Error handler for RxJava chains started from the smart-config schedule adapter. Every kind casts
 * the input to Throwable and toasts its localized message, using the adapter's activity as
 * context. Kinds 0 and 2 first call getClass on the adapter and its activity, so a null there
 * throws before the toast. Kind 1 and any other value go straight to the toast.
 */
package ui.dialog;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigErrorConsumer implements Consumer {
    public final int kind;

    /**
     * Adapter whose activity field supplies the toast context.
     */
    public final ActivityDeviceThermostatSmartConfig.ScheduleAdapter delegate;

    public SmartConfigErrorConsumer(ActivityDeviceThermostatSmartConfig.ScheduleAdapter scheduleAdapter, int kind) {
        super();
        this.kind = kind;
        this.delegate = scheduleAdapter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable)obj;
                this.delegate.getClass();
                this.delegate.activity.getClass();
                ToastHelper.show(this.delegate.activity, throwable.getLocalizedMessage());
                return;
            case 1:
                Throwable throwable2 = (Throwable)obj;
                ToastHelper.show(this.delegate.activity, throwable2.getLocalizedMessage());
                return;
            case 2:
                Throwable throwable3 = (Throwable)obj;
                this.delegate.getClass();
                this.delegate.activity.getClass();
                ToastHelper.show(this.delegate.activity, throwable3.getLocalizedMessage());
                return;
            default:
                Throwable throwable4 = (Throwable)obj;
                ToastHelper.show(this.delegate.activity, throwable4.getLocalizedMessage());
                return;
        }

    }
}
