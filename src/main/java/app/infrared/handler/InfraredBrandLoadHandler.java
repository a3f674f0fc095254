/*
 * Handles the brand list load of the brand choosing screen, with the mode choosing the action.
 * Mode 0 receives the subscribe Disposable and shows loading, mode 1 receives the JSON reply and
 * fills the list, and any other mode receives a Throwable and shows its message in a toast.
 * Filling appends one (name, node) pair per brand to activity.brands, sorts that list and gives it
 * to brandAdapter. Search and the side bar go back to that same list.
 */
package app.infrared.handler;

import android.util.Pair;

import io.reactivex.rxjava3.functions.Consumer;
import app.callbacks.SortComparator;
import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;

import java.util.Collections;
import java.util.Iterator;
import io.reactivex.rxjava3.disposables.Disposable;

public final class InfraredBrandLoadHandler implements Consumer {

    public final int mode;
    public final ActivityDeviceInfraredChooseBrand activity;

    public InfraredBrandLoadHandler(final ActivityDeviceInfraredChooseBrand activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0:
                Disposable loadingResp = (Disposable) t;
                int index = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
                activity.showLoading();
                break;
            case 1:
                JsonNode modelRsp = (JsonNode) t;
                index = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
                renderAdapter(modelRsp);
                break;
            default:
                Throwable errorRsp = (Throwable) t;
                index = ActivityDeviceInfraredChooseBrand.DEFAULT_INDEX;
                ToastHelper.show(activity, errorRsp.getLocalizedMessage());
                break;
        }
    }

    private void renderAdapter(JsonNode modelRsp) {
        Logger.d("modelRsp:" + modelRsp);

        JsonNode libs = JsonUtil.nullNode();
        // irType 1, 2 and 3 pick ac_libs, tv_libs and stb_libs. Any other value keeps the node
        // from JsonUtil.nullNode() and reads no key from the reply.
        if (activity.irType == 1) {
            libs = modelRsp.path("ac_libs");
        } else if (activity.irType == 2) {
            libs = modelRsp.path("tv_libs");
        } else if (activity.irType == 3) {
            libs = modelRsp.path("stb_libs");
        }

        if (libs != null) {
            // Each field of the chosen object is one brand: its name becomes the pair's first
            // value and its node the second. A missing key gives an empty iterator, so nothing is
            // added, but the list is still sorted and set.
            Iterator<String> iterator = libs.fieldNames();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JsonNode value = libs.path(key);
                Pair<String, JsonNode> pair = Pair.create(key, value);
                activity.brands.add(pair);
            }

            Collections.sort(activity.brands, new SortComparator(12));
            activity.brandAdapter.setNewData(activity.brands);
        }
    }
}
