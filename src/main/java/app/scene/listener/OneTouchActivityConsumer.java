/*
 * Callbacks for a request made by IntelAutoSelectOneTouchActivity. Type 0 receives the
 * subscription's Disposable and shows the loading indicator; any other type receives an error and
 * shows its message as a toast.
 */
package app.scene.listener;

import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class OneTouchActivityConsumer implements Consumer {

    public final int type;
    public final IntelAutoSelectOneTouchActivity activity;

    public OneTouchActivityConsumer(IntelAutoSelectOneTouchActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 0:
                Disposable response = (Disposable) obj;
                int i = IntelAutoSelectOneTouchActivity.DEFAULT_POSITION;

                this.activity.showLoading();
                return;
            default:
                Throwable error = (Throwable) obj;
                int i2 = IntelAutoSelectOneTouchActivity.DEFAULT_POSITION;
                IntelAutoSelectOneTouchActivity activity = OneTouchActivityConsumer.this.activity;
                ToastHelper.show(activity, error.getLocalizedMessage());

        }
    }

}
