/*
 * One class serves as several RxJava callbacks for a DeviceShortcutDispatcherActivity, chosen by
 * kind. As a Consumer it shows the loading view or toasts an error. As an Action it dismisses
 * loading, finishes the activity, or toasts the device-not-existed message.
 */
package app.callback;

import android.widget.Toast;

import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class ActivityCallbacks implements Consumer, Action {

    public final int kind;
    public final DeviceShortcutDispatcherActivity activity;

    public ActivityCallbacks(DeviceShortcutDispatcherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public void accept(Object obj) {
        DeviceShortcutDispatcherActivity this_ = this.activity;
        // Kind 0 ignores obj. Every other kind casts obj to Throwable, so a non-Throwable argument
        // fails with ClassCastException.
        switch(this.kind) {
        case 0:
            this_.showLoading();
            break;
        default:
            Throwable error = (Throwable) obj;
            Toast.makeText(this_, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void run() {
        DeviceShortcutDispatcherActivity this_ = this.activity;
        switch(this.kind) {
        case 0:
            this_.dismissLoading();
            break;
        case 1:
            this_.finish();
            break;
        default:
            Toast.makeText(this_, this_.getString(R.string.msg_device_not_existed), Toast.LENGTH_SHORT).show();
        }
    }
}
