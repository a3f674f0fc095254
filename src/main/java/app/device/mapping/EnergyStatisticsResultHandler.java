/*
 * Serves as an RxJava callback for the socket energy statistics activity. Action 0 accepts a
 * Disposable, as an on-subscribe hook receives, and shows the loading view. Any other action
 * treats the value as a Throwable and toasts its localized message. Passing the wrong type for the
 * action throws ClassCastException.
 */
package app.device.mapping;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100EnergyDataStatistics;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class EnergyStatisticsResultHandler implements Consumer {

    public final ActivityDeviceSocketKP03C0100EnergyDataStatistics statistics;
    public final int action;

    public EnergyStatisticsResultHandler(ActivityDeviceSocketKP03C0100EnergyDataStatistics statistics, int action) {
        this.action = action;
        this.statistics = statistics;
    }


    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0: {
                final Disposable r = (Disposable) obj;
                final ActivityDeviceSocketKP03C0100EnergyDataStatistics activity = this.statistics;
                activity.showLoading();
                break;
            }
            default: {
                final Throwable t = (Throwable) obj;
                final ActivityDeviceSocketKP03C0100EnergyDataStatistics activity = this.statistics;
                ToastHelper.show(activity, t.getLocalizedMessage());
            }
        }
    }
}
