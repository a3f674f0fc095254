package app.scene.listener;

import app.listener2.FinishListener;
import app.task.ActionCallback;

/**
 * One object serves as the refresh layout's listener and as loadData's finishing callback.
 */
public final class IntelAutoRefreshListener implements ActionCallback, FinishListener {
    public final IntelAutoFragment fragment;

    public IntelAutoRefreshListener(IntelAutoFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        this.fragment.binding.refreshLayout.h(true);
    }

    @Override
    public void onFinished() {
        int i = IntelAutoFragment.ZERO;
        // Reloads the automation list.
        this.fragment.loadData();
    }
}
