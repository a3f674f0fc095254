/*
 * Provides the sensor screen's Rx callbacks, with the kind number choosing the role. Kind 0 shows
 * the loading indicator when a request is subscribed. Kind 1 and every other kind show the error's
 * message as a toast.
 */
package app.melnonor.handler;

import app.dialog.ToastHelper;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;


import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class MelnoNorSensorConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500Sensor sensor;

    public MelnoNorSensorConsumer(ActivityDeviceMelnoNorSystemK01C0500Sensor sensor, int kind) {
        this.kind = kind;
        this.sensor = sensor;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0: {
                // The subscription object is not used. Its arrival only signals that a request has
                // started.
                Disposable resp = (Disposable) o;
                sensor.showLoading();
                break;
            }
            case 1: {
                Throwable throwable = (Throwable) o;
                ToastHelper.show(sensor, throwable.getLocalizedMessage());
                break;
            }
            default: {
                Throwable throwable = (Throwable) o;
                ToastHelper.show(sensor, throwable.getLocalizedMessage());
            }
        }

    }
}
