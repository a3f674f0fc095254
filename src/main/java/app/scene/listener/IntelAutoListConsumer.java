/*
 * Handles the outcome of IntelAutoFragment's automation list request. Type 0 turns the reply into
 * a sorted list for the adapter, and any other type shows the error's message as a toast.
 */
package app.scene.listener;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Comparator;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.IntKeyExtractor;
import app.dialog.ToastHelper;
import app.dispatch.DispatchTask;
import io.reactivex.rxjava3.functions.Consumer;

public final class IntelAutoListConsumer implements Consumer {

    public final int type;
    public final IntelAutoFragment fragment;

    public IntelAutoListConsumer(IntelAutoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        switch (type) {
            case 0:
                // A missing intel_auto node has size 0, which gives an empty list and so the
                // adapter's empty view.
                JsonNode data = ((JsonNode) obj).path("intel_auto");
                ArrayList intelist = new ArrayList();
                for (int i = 0; i < data.size(); i++) {
                    intelist.add(data.path(i));
                }
                // Collections.sort is stable, so entries with equal keys keep the order of the
                // reply.
                Collections.sort(intelist, Comparator.comparingInt(new IntKeyExtractor(2)));
                int i2 = IntelAutoFragment.ZERO;
                // While a gesture is active, the update is posted to the list's message queue
                // instead of being applied during the gesture.
                if (fragment.touchActive) {
                    fragment.binding.recyclerView.post(new DispatchTask(4, fragment, intelist));
                } else {
                    fragment.adapter.setNewData(intelist);
                }
                return;
            case 1:
                Throwable th = (Throwable) obj;
                int i3 = IntelAutoFragment.ZERO;
                ToastHelper.show(fragment.requireActivity(), th.getLocalizedMessage());

                return;
            default:
                Throwable th2 = (Throwable) obj;
                int i4 = IntelAutoFragment.ZERO;
                ToastHelper.show(fragment.requireActivity(), th2.getLocalizedMessage());

        }
    }

}
