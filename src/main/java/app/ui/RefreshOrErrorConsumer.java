/*
 * One Rx consumer class that plays two roles for a ThermostatYearDataFragment request, chosen by
 * type. Type 0 shows the fragment's progress indicator. Any other value treats its input as a
 * Throwable and shows that error's localized message in a toast.
 */
package app.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class RefreshOrErrorConsumer implements Consumer {
    public final int type;
    public final ThermostatYearDataFragment owner;

    public RefreshOrErrorConsumer(ThermostatYearDataFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0 -> {
                owner.showProgress();
            }
            default -> {
                Throwable error = (Throwable) obj;
                ToastHelper.show(owner.getActivity(), error.getLocalizedMessage());
            }
        }
    }
}
