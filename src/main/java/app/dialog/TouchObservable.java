/*
 * Publishes touch state changes from one view as an RxJava stream. The constructor installs a
 * TouchHandler on the view, and StateCallback kinds 1 and 2 then emit StateChange values into the
 * subject. observe() wraps the subject so results arrive on the Android main thread. Each new
 * subscription disposes whatever Disposable is held in the shared field.
 */
package app.dialog;

import android.view.View;

import app.scene.listener.TouchHandler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class TouchObservable {
    /**
     * A PublishSubject, so a subscriber only sees changes emitted after it subscribes.
     */
    public final PublishSubject<StateChange> subject;
    /**
     * Cleared to null by the doOnSubscribe hook; this class never assigns it.
     */
    public Disposable disposable;
    public TouchObservable(View targetView) {
        this.subject = PublishSubject.create();
        // setOnTouchListener replaces any touch listener already set on the view.
        targetView.setOnTouchListener(new TouchHandler(this, 2));
    }
    public final Observable observe() {
        PublishSubject<StateChange> source = this.subject;
        Scheduler background = Schedulers.io();

        var on = source
                .subscribeOn(background);

        Observable observed = on
                .observeOn(AndroidSchedulers.mainThread());

        // Kind 0 selects the dispose-and-clear branch of StateCallback.
        StateCallback cleanup = new StateCallback(this, 0);

        Observable wrapped = observed.doOnSubscribe(cleanup);

        return wrapped;
    }
    public static final class StateChange {
        public final int value;
        /**
         * True for the default StateCallback branch and false for kind 1.
         */
        public final boolean initial;
        public StateChange(int value, boolean initial) {
            this.value = value;
            this.initial = initial;
        }
    }
}
