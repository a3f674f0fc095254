/*
 * RxJava Consumer that serves as a learning request's callback. Type 0 gets the JsonNode response
 * and passes it to handleLearningResult. Type 1 and any other type get a Throwable, print its
 * stack trace and toast its localized message. The argument is cast without a check, so each type
 * must be subscribed to the matching event.
 */
package app.infrared.listeners;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoteLearningResultHandler implements Consumer {

    public final int type;

    public final ActivityDeviceInfraredACRemoteLearning activity;

    public RemoteLearningResultHandler(ActivityDeviceInfraredACRemoteLearning activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object response) {
        switch (type) {
            case 0: {
                JsonNode jsonNode = (JsonNode) response;
                activity.handleLearningResult(jsonNode);
                return;
            }
            case 1: {
                Throwable e = (Throwable) response;
                e.printStackTrace();
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
            default: {
                // Same handling as type 1, so both error paths give the user the same feedback.
                Throwable e = (Throwable) response;
                e.printStackTrace();
                ToastHelper.show(activity, e.getLocalizedMessage());
                return;
            }
        }
    }
}
