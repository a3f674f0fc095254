/*
 * SingleTransformer that attaches an error fallback: onErrorResumeNext hands any upstream error to
 * an ActionDispatcher, and the source it returns replaces the failed one. index chooses which
 * dispatcher is used.
 */
package app.util;

import com.fenmedex.app.fragment.ActionDispatcher;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class ThreadSwitchTransformer implements SingleTransformer {

    public final int index;
    public final ThreadCaches owner;

    public ThreadSwitchTransformer(ThreadCaches owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final SingleSource apply(Single single) {
        // Index 0 selects ActionDispatcher(23) and any other index selects ActionDispatcher(24);
        // successful emissions pass through unchanged.
        switch (this.index) {
            case 0:
                {
                    ActionDispatcher dispatcher = new ActionDispatcher(23);
                    return single.onErrorResumeNext(dispatcher);
                }
            default:
                {
                    ActionDispatcher dispatcher = new ActionDispatcher(24);
                    return single.onErrorResumeNext(dispatcher);
                }
        }
    }
}
