/*
 * Handles RxJava results for the one-touch scene list fragment, with the type code choosing the
 * role. Codes 0, 2, 4 and 6 take a JsonNode reply; 1, 3, 5 and any other value take a Throwable.
 * Codes 0, 4 and 6 reload the list after an operation succeeds. Code 2 fills the list from a query
 * reply. The error codes show the message as a toast, and 3 also ends the pull-to-refresh as
 * failed.
 */
package app.scene.listener;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.IntKeyExtractor;
import app.dialog.ToastHelper;
import app.dispatch.DispatchTask;

public final class ListLoadConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int type;
    public final OneTouchFragment owner;

    public ListLoadConsumer(OneTouchFragment oneTouchFragment, int type) {
        this.type = type;
        this.owner = oneTouchFragment;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        int i = 0;
        OneTouchFragment oneTouchFragment = this.owner;
        switch (type) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int defaultTab = OneTouchFragment.DEFAULT_TAB;
                oneTouchFragment.loadData();
                return;
            case 1:
                Throwable e = (Throwable) obj;
                int defaultTab2 = OneTouchFragment.DEFAULT_TAB;
                oneTouchFragment.getClass();
                // Only this error code also prints the stack trace.
                e.printStackTrace();
                ToastHelper.show(oneTouchFragment.getActivity(), e.getLocalizedMessage());
                return;
            case 2:
                JsonNode jsonNode2 = (JsonNode) obj;
                ((SmartRefreshLayout) oneTouchFragment.binding.refreshLayout).finishRefresh(true);
                // A missing onetouch_info has size 0, which yields an empty list.
                JsonNode path = jsonNode2.path("onetouch_info");
                ArrayList<Pair<Boolean, JsonNode>> arrayList = new ArrayList<>();
                while (i < path.size()) {
                    JsonNode path2 = path.path(i);
                    // Each scene is wrapped with TRUE as the pair's first value.
                    arrayList.add(Pair.create(Boolean.TRUE, path2));
                    i++;
                }
                // Rows are ordered by an int key read through IntKeyExtractor(3); Collections.sort
                // is stable, so rows with equal keys keep their reply order.
                Collections.sort(arrayList, Comparator.comparingInt(new IntKeyExtractor(3)));
                // While the fragment's touching flag is set, the new list is posted to the
                // RecyclerView's queue through DispatchTask instead of being applied at once.
                if (oneTouchFragment.touching) {
                    ((RecyclerView) oneTouchFragment.binding.recyclerView).post(new DispatchTask(5, oneTouchFragment, arrayList));
                    return;
                } else {
                    oneTouchFragment.adapter.setNewData(arrayList);
                    return;
                }
            case 3:
                Throwable e2 = (Throwable) obj;
                ((SmartRefreshLayout) oneTouchFragment.binding.refreshLayout).finishRefresh(false);
                ToastHelper.show(oneTouchFragment.getActivity(), e2.getLocalizedMessage());
                return;
            case 4:
                JsonNode jsonNode3 = (JsonNode) obj;
                int defaultTab3 = OneTouchFragment.DEFAULT_TAB;
                oneTouchFragment.loadData();
                return;
            case 5:
                Throwable th = (Throwable) obj;
                int defaultTab4 = OneTouchFragment.DEFAULT_TAB;
                ToastHelper.show(oneTouchFragment.requireActivity(), th.getLocalizedMessage());
                return;
            case 6:
                JsonNode jsonNode4 = (JsonNode) obj;
                int defaultTab5 = OneTouchFragment.DEFAULT_TAB;
                oneTouchFragment.loadData();
                return;
            default:
                Throwable th2 = (Throwable) obj;
                int defaultTab6 = OneTouchFragment.DEFAULT_TAB;
                ToastHelper.show(oneTouchFragment.requireActivity(), th2.getLocalizedMessage());
                return;
        }
    }
}
