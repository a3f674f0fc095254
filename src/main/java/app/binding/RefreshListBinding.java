package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import android.view.View;

/**
 * Holds the list and its SmartRefreshLayout. The ConstraintLayout root and variant are not stored.
 */
public final class RefreshListBinding {

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public SmartRefreshLayout swipe;
    // The refresh layout under the name StatsEventConsumer/ResponseHandler use (finishRefresh).
    public SmartRefreshLayout root;

    public RefreshListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, int variant) {
        this.root = refreshLayout;
        this.swipe = refreshLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
