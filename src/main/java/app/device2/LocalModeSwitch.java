/*
 * Runnable that switches a DeviceBaseActivity between local and network sending. Mode 0 sets
 * sendLocal and any other mode clears it, and both paths reset seq to 0. Only the network path
 * pushes 1 into the timerDisposable subject, if there is one.
 */
package app.device2;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class LocalModeSwitch implements Runnable {
    public final int mode;


    public final DeviceBaseActivity activity;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int asd = DeviceBaseActivity.DEFAULT_MODE;
                Logger.d("%s 切换到本地模式", activity.device.id);
                activity.sendLocal = true;
                activity.seq = 0L;
                return;
            default:
                int asd2 = DeviceBaseActivity.DEFAULT_MODE;
                Logger.d("%s 切换到网络模式", activity.device.id);
                activity.sendLocal = false;
                activity.seq = 0L;
                final PublishSubject<Long> sub = activity.timerDisposable;
                // The field is read into a local first, so the null check and onNext use the same
                // reference.
                if (sub != null) sub.onNext(1L);
                return;
        }
    }

    public LocalModeSwitch(DeviceBaseActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }
}
