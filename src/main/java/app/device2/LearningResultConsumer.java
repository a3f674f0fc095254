/*
 * RxJava Consumer that plays one of three roles for a learning screen, chosen by kind. Kind 0 is a
 * subscribe hook, kind 1 handles JsonNode results, and any other kind is an error handler. The
 * same class can therefore be passed to doOnSubscribe, and to subscribe's success and error slots,
 * by building one instance per kind with the same activity.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceLearningBaseActivity;

import app.dialog.ToastHelper;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class LearningResultConsumer implements Consumer {
    /**
     * 0 for subscribe, 1 for data, any other value for errors. accept casts its argument to match,
     * so a mismatched kind throws ClassCastException.
     */
    public final int kind;
    public final DeviceLearningBaseActivity activity;

    public LearningResultConsumer(DeviceLearningBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object data) {
        switch (this.kind) {
            case 0: {
                Disposable disposable = (Disposable) data;
                final DeviceLearningBaseActivity a = this.activity;
                int DEFAULT_FLAG = DeviceLearningBaseActivity.DEFAULT_FLAG;

                // A null token removes every pending callback and message on the activity's
                // handler as the subscription starts. The Disposable itself is not used.
                a.handler.removeCallbacksAndMessages(null);
                break;
            }
            case 1: {
                JsonNode data2 = (JsonNode) data;
                final DeviceLearningBaseActivity a = this.activity;
                int DEFAULT_FLAG = DeviceLearningBaseActivity.DEFAULT_FLAG;

                // This branch only logs. Empty data is logged first, and data whose text equals
                // the current status is logged as unchanged. Neither case, nor new data, updates
                // the activity's status.
                if (data2.size() == 0) {
                    Logger.d("data:数据为空！");
                } else if (data2.toString().equals(a.status.toString())) {
                    Logger.d("data:数据未变化！");
                }
                break;
            }
            default: {
                Throwable error = (Throwable) data;
                final DeviceLearningBaseActivity a = this.activity;
                int DEFAULT_FLAG = DeviceLearningBaseActivity.DEFAULT_FLAG;

                // Shows the error's localized message as a toast on the activity.
                ToastHelper.show(a, error.getLocalizedMessage());
                break;
            }
        }
    }
}
