package app.listener2;

import lb.RefreshLayoutProvider;
import status.RefreshStatus;

/**
 * Implements IndexListener with empty index and finish callbacks; only onIndexChanged is left open
 * for subclasses to override.
 */
public class NoOpListener implements IndexListener {
    @Override
    public void onIndexChanged(int index) {

    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onResult(RefreshLayoutProvider provider, RefreshStatus srcRxHelper, RefreshStatus dstRxHelper) {
        throw null;
    }
}
