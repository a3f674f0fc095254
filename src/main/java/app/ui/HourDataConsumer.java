/*
 * Callback for ThermostatHourFragment's request: kind 0 shows progress when subscribed, and any
 * other kind shows the error's message.
 */
package app.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class HourDataConsumer implements Consumer {

    public final int kind;
    public final ThermostatHourFragment fragment;

    public HourDataConsumer(ThermostatHourFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // ThermostatHourFragment builds kind 0 for doOnSubscribe and kind 1 for errors; kind 1
        // lands in the default branch.
        switch (this.kind) {
            case 0:
                Disposable rsp = (Disposable) o;
                fragment.showProgress();
                return;
            default:
                Throwable exception = (Throwable) o;
                ToastHelper.show(fragment.getActivity(), exception.getLocalizedMessage());
        }
    }
}
