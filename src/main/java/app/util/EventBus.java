/*
 * Process-wide event bus over a serialized PublishSubject. post emits only to current subscribers,
 * and stream filters by type and delivers on the main thread. postSticky also remembers the latest
 * event per concrete class, so getSticky can replay it first. INSTANCE, DEFAULT and instance all
 * name the same object.
 */
package app.util;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.ConcurrentHashMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;

public final class EventBus {

    public static final EventBus INSTANCE = new EventBus();
    /**
     * The name some listeners post through.
     */
    public static final EventBus DEFAULT = INSTANCE;
    public static final EventBus instance = INSTANCE;

    public final Subject<Event> subject;

    /**
     * Keyed by the event's exact runtime class, holding only the most recent sticky event of that
     * class.
     */
    public final ConcurrentHashMap<Class<? extends Event>, Event> stickyEvents;

    public EventBus() {
        Subject publishSubject = PublishSubject.create();
        // toSerialized() leaves an already serialized subject as it is, so it is never wrapped
        // twice.
        this.subject = publishSubject.toSerialized();
        this.stickyEvents = new ConcurrentHashMap<>();
    }

    public final Observable stream(Class eventClass) {
        Subject<Event> subject = this.subject;

        Observable filtered = subject.filter(eventClass::isInstance);

        return filtered.map(eventClass::cast).observeOn(AndroidSchedulers.mainThread());
    }

    public final Observable getSticky(Class eventClass) {
        Event sticky = this.stickyEvents.get(eventClass);

        // isInstance is false for null, so a class with no stored sticky event falls back to the
        // live stream alone.
        if (eventClass.isInstance(sticky)) {
            return this.stream(eventClass).startWithItem(sticky);
        }
        return this.stream(eventClass);
    }

    public final void post(Event event) {
        this.subject.onNext(event);
    }

    public final void postSticky(Event event) {
        this.subject.onNext(event);

        this.stickyEvents.put(event.getClass(), event);
    }

    public interface Event {

    }
}
