/*
 * Ties IntelAutoFragment's refresh layout to its data load from both sides: as an Action it stops
 * the refresh spinner, and as a FinishListener it starts a new load.
 */
package app.scene.listener;

import app.listener2.FinishListener;
import io.reactivex.rxjava3.functions.Action;

public final class IntelAutoRefreshListener implements Action, FinishListener {
    public final IntelAutoFragment fragment;

    public IntelAutoRefreshListener(IntelAutoFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        // Passes true even after a failed call, since the fragment runs this through doFinally on
        // every outcome.
        this.fragment.binding.refreshLayout.finishRefresh(true);
    }

    @Override
    public void onFinished() {
        int i = IntelAutoFragment.ZERO;
        this.fragment.loadData();
    }
}
