/*
 * Rx Consumer used as the callbacks for the high-order mode screen's streams, with kind picking
 * the role. Kinds 0 and 4 or above take a Throwable and toast its localized message, kind 1 writes
 * a string to the header status text, kind 2 shows the loading indicator on subscribe, and kind 3
 * loads the device's mode data. Loading started here is dismissed by ModeListListener.run.
 */
package app.infrared.listeners;


import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ModeDataConsumer implements Consumer {
    private final int kind;
    private final ActivityDeviceInfraredHighOrderMode mode;
    public ModeDataConsumer(ActivityDeviceInfraredHighOrderMode mode, int kind) {
        this.kind = kind;
        this.mode = mode;
    }

    @Override
    public void accept(Object inp) {
        switch (kind){
            case 0:

            doStart(inp);

            break;
            case 1:

            mode.headerBinding.statusText.setText((String) inp);

            break;
            case 2:

            // The Disposable itself is not kept; subscribing only triggers the loading indicator.
            doSetLoading((Disposable) inp);

            break;
            case 3:

            doSetData((JsonNode) inp);

            break;
            default:

            doSubmit((Throwable) inp);

            break;
        }

    }


    private void doStart(Object inp) {
        Throwable e = (Throwable)inp;
        ToastHelper.show(mode, e.getLocalizedMessage());
    }

    private void doSetLoading(Disposable inp) {
        mode.showLoading();
    }


    private void doSetData(JsonNode inp) {
        JsonNode td = inp;

        // 无配置时动作
        JsonNode _modeState = td.path("no_conf_act");
        // A missing no_conf_act field gives 0, so modeState always receives a value that the
        // picker and status text can unbox.
        int modeState = _modeState.asInt(0);
        mode.modeState.onNext(modeState);

        JsonNode infraredData = td.path("advce_conf");
        // path() returns a missing node rather than null, and a missing node has size 0, so an
        // absent advce_conf adds no rows.
        if (infraredData != null) {
            int dataSize = infraredData.size();
            for (int index = 0; index < dataSize; index++) {
                JsonNode childrenNode = infraredData.path(index);
                // Entries are appended to whatever the adapter already holds; earlier rows are not
                // cleared first.
                mode.scheduleAdapter.addData(childrenNode);
            }
        }
    }

    private void doSubmit(Throwable inp) {
        Throwable e = inp;
        ToastHelper.show(mode, e.getLocalizedMessage());

    }



}
