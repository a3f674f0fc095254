/*
 * One class fills several RxJava and adapter roles, and each method casts target to the activity
 * its role belongs to: the infrared set-top box activity for apply, accept and item child clicks,
 * and the alarm message activity for run. If an instance is built with the wrong target for a
 * role, the call fails with ClassCastException at that cast.
 */
package callbacks;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.neutral.R;

import app.api.IrApi;
import app.device.AppSettings;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Callbacks of the set-top box remote and of the alarm message list; kind and target select the
 * behaviour. For the set-top box: as a Function, kind 0 turns a poll tick into a state request; as
 * a Consumer, kind 0 applies the polled state, 3 plays the key sound when a key send starts, and
 * any other kind shows the error; as an item child click listener, kind 1 sends a key of the menu
 * grid and any other kind one of the number pad. For the alarm messages (kind 28) run() hides the
 * loading indicator once the request ends.
 */
public final class ActivityCallback implements Function<Object, Object>, Consumer<Object>, Action,
        BaseQuickAdapter.OnItemChildClickListener {
    public final Object target;
    public final int kind;

    public ActivityCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object tick) {
        ActivityDeviceInfraredStb activity = (ActivityDeviceInfraredStb) target;
        // Errors of a single poll go to kind 1, which only shows them.
        Single request = IrApi.getTvStbInfo(activity.device.deviceId);
        // doOnError only observes the error, so the error still reaches the stream's subscriber
        // after the toast.
        return request.doOnError(new ActivityCallback(activity, 1));
    }

    @Override
    public final void accept(Object value) {
        ActivityDeviceInfraredStb activity = (ActivityDeviceInfraredStb) target;
        switch (kind) {
            case 0: {
                // path never returns null: a reply without stb_info yields a missing node, and
                // applyKeyStates receives that node as it is.
                JsonNode info = ((JsonNode) value).path("stb_info");
                // A failure while applying the states is logged and shown here instead of leaving
                // accept.
                try {
                    activity.applyKeyStates(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.show(activity, e.getLocalizedMessage());
                }
                return;
            }
            case 3:
                // The key sound plays as the send starts, and only when sound is enabled.
                if (AppSettings.isSoundEnabled()) {
                    activity.remoteHelper.play();
                }
                return;
            // value is cast to Throwable, so kind 1 and any kind besides 0 and 3 may only be given
            // errors.
            default:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
        }
    }

    @Override
    public final void run() {
        ((ActivityDeviceAlarmMsg) target).dismissLoading();
    }

    /**
     * Only the child with the expected id sends: image_button in the menu grid for kind 1, and
     * button1 in the number pad for any other kind. position indexes that adapter's data list, and
     * a tap on any other child does nothing.
     */
    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityDeviceInfraredStb activity = (ActivityDeviceInfraredStb) target;
        if (kind == 1) {
            if (view.getId() == R.id.image_button) {
                activity.sendKeyCode(activity.keyAdapter.getData().get(position).keyName);
            }
        } else if (view.getId() == R.id.button1) {
            activity.sendKeyCode(activity.numberAdapter.getData().get(position).keyName);
        }
    }
}
