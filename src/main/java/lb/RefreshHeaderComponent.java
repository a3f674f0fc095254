/*
 * Callbacks a SmartRefreshLayout header implements. The header supplies its view and spinner
 * style, takes theme colours, and is told about initialisation, pulling, release, the start of the
 * refresh animation, finishing and horizontal drags.
 */
package lb;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import mb.SpinnerStyle;
import app.listener2.ResultListener;

public interface RefreshHeaderComponent extends ResultListener {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... primaryColors);

    void onInitialized(SmartRefreshLayout.f_2 kernel, int height, int extendHeight);

    void onPullingDown(int offset, float percent, int height);

    void onReleased(RefreshLayoutProvider layout, int height, int extendHeight);

    void onStartAnimator(RefreshLayoutProvider layout, int height, int extendHeight);

    /**
     * @return delay of the finishing animation
     */
    int onFinish(RefreshLayoutProvider layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(boolean isDragging, float percent, int offset, int height, int extendHeight);

}
