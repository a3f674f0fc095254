/*
 * An RxJava Consumer for ThermostatTempDayFragment whose behaviour is chosen by kind. Kind 0
 * receives a Disposable and only calls owner.refreshData(). Any other kind receives a Throwable
 * and shows its localized message as a toast on the owner's activity.
 */
package app.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {

    /**
     * 0 expects a Disposable, and every other value a Throwable; a value of another type fails its
     * cast.
     */
    public final int kind;
    public final ThermostatTempDayFragment owner;

    public ResultConsumer(ThermostatTempDayFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        ThermostatTempDayFragment owner = this.owner;
        switch (kind) {
            case 0: {
                Disposable disposable = (Disposable) value;

                int zero = ThermostatTempDayFragment.ZERO;
                owner.refreshData();
                return;
            }
            default: {
                Throwable t = (Throwable) value;

                int zero2 = ThermostatTempDayFragment.ZERO;
                // The toast shows getLocalizedMessage, which is the same as getMessage unless the
                // Throwable subclass overrides it.
                ToastHelper.show(owner.getActivity(), t.getLocalizedMessage());
            }
        }
    }
}
