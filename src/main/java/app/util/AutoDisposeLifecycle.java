package app.util;

import java.util.Objects;

public final class AutoDisposeLifecycle {

    /**
     * Uses the library's default event correspondence; scopeOnEvent instead ends the scope at the
     * given event.
     */
    public static n1.e_2 scopeOnDestroy(androidx.lifecycle.j_2 owner) {
        androidx.lifecycle.k_2 lifecycle = owner.u();
        p1.a_2 events = autodispose2.androidx.lifecycle.a_2.c;

        return kb.a_2.A(new autodispose2.androidx.lifecycle.a_2(lifecycle, events));
    }

    public static n1.e_2 scopeOnEvent(androidx.lifecycle.j_2 owner, androidx.lifecycle.f_2.b_2 untilEvent) {
        androidx.lifecycle.k_2 lifecycle = owner.u();
        autodispose2.androidx.lifecycle.a_2.b_2 events = new autodispose2.androidx.lifecycle.a_2.b_2(untilEvent);

        return kb.a_2.A(new autodispose2.androidx.lifecycle.a_2(lifecycle, events));
    }

    public static final class IoSchedulerTransformer<T> implements rc.k_2<T, T>, rc.p_2<T, T> {

        /**
         * Both stream shapes subscribe on md.a_2.b and deliver on qc.b_2.b(), applied in the same
         * order.
         */
        @Override
        public final rc.o_2<T> a(rc.l_2<T> upstream) {
            return upstream.C(md.a_2.b).y(qc.b_2.b());
        }

        @Override
        public final rc.j_2<T> e(rc.f_2<T> upstream) {
            ed.d_2 ioScheduler = md.a_2.b;
            Objects.requireNonNull(ioScheduler, "scheduler is null");

            bd.q subscribed = new bd.q<>(upstream, ioScheduler);

            rc.r_2 mainThread = qc.b_2.b();

            return new bd.l_2<>(subscribed, mainThread);
        }
    }
}
