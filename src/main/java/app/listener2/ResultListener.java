/*
 * Callback handed a RefreshLayoutProvider plus two RefreshStatus values, srcRxHelper and
 * dstRxHelper.
 */
package app.listener2;

import lb.RefreshLayoutProvider;
import status.RefreshStatus;

public interface ResultListener {
    void onResult(RefreshLayoutProvider provider, RefreshStatus srcRxHelper, RefreshStatus dstRxHelper);
}
