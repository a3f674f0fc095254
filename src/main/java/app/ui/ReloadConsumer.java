package app.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava consumer for ThermostatTempMonthFragment. Mode 0 shows the progress indicator and ignores
 * its argument. Any other mode casts the argument to Throwable and shows its localized message as
 * a toast.
 */
public final class ReloadConsumer implements Consumer {
    public final int mode;

    public final ThermostatTempMonthFragment fragment;

    public ReloadConsumer(ThermostatTempMonthFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }

    @Override
    public final void accept(Object param) {
        int i = mode;
        ThermostatTempMonthFragment f = fragment;
        switch (i) {
            case 0:
                f.showProgress();
                return;
            default:
                Throwable err = (Throwable) param;
                ToastHelper.show(f.getActivity(), err.getLocalizedMessage());
                return;
        }
    }
}
