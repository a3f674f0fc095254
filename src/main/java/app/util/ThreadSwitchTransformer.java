package app.util;

import com.fenmedex.app.fragment.ActionDispatcher;

import bd.n_2;
import rc.f_2;
import rc.j_2;
import rc.k_2;

public final class ThreadSwitchTransformer implements k_2 {

    public final int index;
    public final ThreadCaches owner;

    public ThreadSwitchTransformer(ThreadCaches owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final j_2 e(f_2 single) {
        // Only index 0 is special; every other value, including negatives, takes the default
        // branch.
        switch (this.index) {
            case 0:
                {
                    ActionDispatcher dispatcher = new ActionDispatcher(23);
                    return new n_2<>(single, dispatcher);
                }
            default:
                {
                    ActionDispatcher dispatcher = new ActionDispatcher(24);
                    return new n_2<>(single, dispatcher);
                }
        }
    }
}
