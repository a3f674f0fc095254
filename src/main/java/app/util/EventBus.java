package app.util;

import j$.util.concurrent.ConcurrentHashMap;

public final class EventBus {

    public static final EventBus INSTANCE = new EventBus();

    public final nd.f_2<Event> subject;

    public final ConcurrentHashMap<Class<? extends Event>, Event> stickyEvents;

    public EventBus() {
        nd.f_2 publishSubject = new nd.d_2<>();
        // The subject is wrapped in nd.e_2 only when it is not one already, so it is never wrapped
        // twice.
        this.subject = !(publishSubject instanceof nd.e_2) ? new nd.e_2<>(publishSubject) : publishSubject;
        this.stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * The filter uses an instance check before the cast, so events of subclasses of eventClass are
     * delivered too.
     */
    public final dd.d0_2 stream(Class eventClass) {
        nd.f_2<Event> subject = this.subject;

        vc.a_2.j_2 isInstance = new vc.a_2.j_2<>(eventClass);
        dd.l_2 filtered = new dd.l_2<>(subject, isInstance);

        vc.a_2.i_2 cast = new vc.a_2.i_2<>(eventClass);

        return new dd.w_2<>(filtered, cast).C(qc.b_2.b());
    }

    public final dd.a_2 getSticky(Class eventClass) {
        Event sticky = this.stickyEvents.get(eventClass);

        // isInstance is false for null, so with nothing stored the plain stream is returned.
        // Lookup uses the exact class, so a sticky subtype is not found under its supertype.
        if (eventClass.isInstance(sticky)) {
            return this.stream(eventClass).A(sticky);
        }
        return this.stream(eventClass);
    }

    public final void post(Event event) {
        this.subject.e(event);
    }

    public final void postSticky(Event event) {
        this.subject.e(event);

        // The event is emitted before it is stored. Only the latest event of each exact runtime
        // class is kept.
        this.stickyEvents.put(event.getClass(), event);
    }

    public interface Event {

    }
}
