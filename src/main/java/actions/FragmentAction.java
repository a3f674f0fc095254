/*
 * An RxJava Action that, when run, hides the progress of the fragment it was built with; run never
 * looks at the kind tag.
 */
package actions;

import app.device2.ProgressFragment;

import io.reactivex.rxjava3.functions.Action;

/**
 * The doFinally action of the statistics fragments' chart requests: it hides the progress that
 * their doOnSubscribe consumers showed, whether the request succeeded or failed. kind names the
 * call site; every kind does the same.
 */
public final class FragmentAction implements Action {
    public final ProgressFragment fragment;
    public final int kind;

    public FragmentAction(ProgressFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Runs once per subscription after completion, error or disposal, so the progress is
        // hidden on every path out.
        fragment.hideProgress();
    }
}
