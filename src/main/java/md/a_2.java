/*
 * Static setup creates four objects through nested holder classes, requires each to be non-null,
 * and exposes two of them as the fields a and b. Any throwable raised while doing so is passed
 * through ExceptionHelper.wrapOrThrow and thrown, which aborts a_2's class initialization.
 */
package md;

import ed.e_2;
import ed.l_2;
import ed.m_2;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

public final class a_2 {
    public static final ed.b_2 a;
    public static final ed.d_2 b;

    static {
        // Reading a holder's field makes that holder class initialize, so its single instance is
        // created at this point.
        try {
            Objects.requireNonNull(d_2.a, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        ed.b_2 scheduler;
        try {
            scheduler = a_3.a;
            Objects.requireNonNull(scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        a = scheduler;
        ed.d_2 otherScheduler;
        try {
            otherScheduler = b_2.a;
            Objects.requireNonNull(otherScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        b = otherScheduler;
        int constant = m_2.c;
        try {
            Objects.requireNonNull(c_2.a, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    /**
     * Each holder builds its one instance when first referenced, here during a_2's static block.
     */
    public static final class c_2 {
        public static final e_2 a = new e_2();
    }

    public static final class b_2 {
        public static final ed.d_2 a = new ed.d_2();
    }

    public static final class a_3 {
        public static final ed.b_2 a = new ed.b_2();
    }

    public static final class d_2 {
        public static final l_2 a = new l_2();
    }
}
