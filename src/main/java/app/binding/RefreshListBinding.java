package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the list and its SmartRefreshLayout. The ConstraintLayout root and variant are not stored.
 */
public final class RefreshListBinding {

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, int variant) {
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
