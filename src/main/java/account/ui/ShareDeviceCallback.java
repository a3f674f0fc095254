/*
 * Consumers for the request made by ShareDeviceAcceptFragment, with the role chosen by the action
 * code. Code 0 receives the Disposable on subscribe and shows progress. Code 1 copies each element
 * of the response's authfrom array into a list and hands it to the adapter. Code 2 and any other
 * code show the error's localized message as a toast.
 */
package account.ui;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ShareDeviceCallback implements Consumer {
    public final int action;
    public final ShareDeviceAcceptFragment fragment;

    public ShareDeviceCallback(ShareDeviceAcceptFragment shareDeviceAcceptFragment, int action) {
        this.action = action;
        this.fragment = shareDeviceAcceptFragment;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        ShareDeviceAcceptFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                Disposable apiResponse = (Disposable) obj;
                int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
                fragment.showProgress();
                return;
            }
            case 1: {
                JsonNode res = (JsonNode) obj;
                int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
                fragment.getClass();
                ArrayList arrayList = new ArrayList();
                // path returns a missing node rather than null when authfrom is absent. Its size
                // is 0, so the list stays empty and the fragment's empty view is shown. For
                // example, an array of three objects yields a list of three JsonNodes, in order.
                JsonNode path = res.path("authfrom");
                int index = 0;
                while (index < path.size()) {
                    arrayList.add(path.path(index));
                    index++;
                }
                // fragment.adapter is assigned in onViewCreated before the subscription starts, so
                // it is set by the time results arrive.
                fragment.adapter.setNewData(arrayList);
                return;
            }
            case 2: {
                Throwable error = (Throwable) obj;
                int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
                // requireActivity throws if the fragment has been detached by the time the error
                // is delivered.
                ToastHelper.show(fragment.requireActivity(), error.getLocalizedMessage());
                return;
            }
            default: {
                Throwable error2 = (Throwable) obj;
                int typeAll = ShareDeviceAcceptFragment.TYPE_ALL;
                ToastHelper.show(fragment.requireActivity(), error2.getLocalizedMessage());
                return;
            }
        }
    }
}
