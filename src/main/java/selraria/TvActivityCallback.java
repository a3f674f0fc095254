/*
 * Callbacks for the TV remote screen, chosen by the action code fixed at construction. As a
 * consumer, it applies the tv_info state from a server reply, calls the IR helper's play on a
 * reply when sound is enabled, or shows an error's message as a toast. As a function, it turns
 * each incoming Long into a fresh state request whose errors go to an action 2 instance. As an
 * adapter child-click listener, it sends the key behind a tapped button in either the button grid
 * or the number pad.
 */
package selraria;

import android.view.View;

import app.api.IrApi;
import app.device.AppSettings;
import app.dialog.ToastHelper;



import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.neutral.R;



import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class TvActivityCallback implements BaseQuickAdapter.OnItemChildClickListener, Consumer, Function {

    // Selects which callback this instance performs
    public final int action;
    public final ActivityDeviceSelraRia activity;

    public TvActivityCallback(ActivityDeviceSelraRia activityDeviceSelraRia, int i) {
        this.action = i;
        this.activity = activityDeviceSelraRia;
    }

    /**
     * Codes 1 and 2 and any code from 4 up just show the throwable's message; codes 0 and 3 take a
     * JSON reply.
     */
    @Override // io.reactivex.rxjava3.functions.Function
    public final void accept(Object obj) {
        int i = this.action;
        ActivityDeviceSelraRia activityDeviceSelraRia = this.activity;
        switch (i) {
            case 0:
                JsonNode jsonNode = (JsonNode) obj;
                int i2 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                // Only the tv_info part of the reply is applied. Any exception from applying it is
                // printed and shown as a toast instead of reaching the stream's error path.
                JsonNode path = jsonNode.path("tv_info");
                if (path != null) {
                    try {
                        activityDeviceSelraRia.applyRemoteState(path);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.show(activityDeviceSelraRia, e.getLocalizedMessage());
                        return;
                    }
                }
                return;
            case 1:
                Throwable error = (Throwable) obj;
                int i3 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                ToastHelper.show(activityDeviceSelraRia, error.getLocalizedMessage());
                return;
            case 2:
                Throwable error2 = (Throwable) obj;
                int i4 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                ToastHelper.show(activityDeviceSelraRia, error2.getLocalizedMessage());
                return;
            case 3:
                JsonNode apiResponse2 = (JsonNode) obj;
                int i5 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                // The reply's contents are not read; the helper plays only when the app's sound
                // setting is on.
                if (AppSettings.isSoundEnabled()) {
                    activityDeviceSelraRia.irHelper.play();
                    return;
                }
                return;
            default:
                Throwable error3 = (Throwable) obj;
                int i6 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                ToastHelper.show(activityDeviceSelraRia, error3.getLocalizedMessage());
                return;
        }
    }

    /**
     * The incoming Long is only cast and never read. Each call starts a new request for this
     * device's id.
     */
    @Override // io.reactivex.rxjava3.functions.Consumer
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        int i = ActivityDeviceSelraRia.TYPE_UNKNOWN;
        ActivityDeviceSelraRia activityDeviceSelraRia = this.activity;
        // Requests the TV state; errors are shown as a toast
        Single apiCall = IrApi.getTvStbInfo(activityDeviceSelraRia.device.id);
        TvActivityCallback onError = new TvActivityCallback(activityDeviceSelraRia, 2);
        Single apiRequest = apiCall.doOnError(onError);
        // hide() returns a plain Single over the request, so callers cannot reach the concrete
        // source type.
        return apiRequest.hide();
    }

    /**
     * Code 0 serves the button grid and any other code the number pad. A position outside the
     * adapter's data makes get throw.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int i2 = this.action;
        ActivityDeviceSelraRia activityDeviceSelraRia = this.activity;
        switch (i2) {
            case 0:
                int i3 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                // Only taps on the image_button child send a key. The position indexes the
                // buttonAdapter data, so it must belong to that list.
                if (view.getId() == R.id.image_button) {
                    activityDeviceSelraRia.sendKey(activityDeviceSelraRia.buttonAdapter.getData().get(position).keyName);
                    return;
                }
                return;
            default:
                int i4 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.getClass();
                // Same rule for the number pad: only button1 sends, using the numberAdapter data
                // at that position.
                if (view.getId() == R.id.button1) {
                    activityDeviceSelraRia.sendKey(activityDeviceSelraRia.numberAdapter.getData().get(position).keyName);
                    return;
                }
                return;
        }
    }
}
