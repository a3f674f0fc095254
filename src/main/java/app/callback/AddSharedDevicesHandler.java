/*
 * Serves as every RxJava callback of the add-shared-devices request, with kind choosing the role.
 * As a Consumer it shows loading on subscription, toasts an error's message, or on success posts a
 * RefreshEvent and closes the activity; as an Action it dismisses loading.
 */
package app.callback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import com.fenmedex.app.component.BaseActivity;

import app.dialog.ToastHelper;
import event.RefreshEvent;
import app.util.EventBus;


import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class AddSharedDevicesHandler implements Consumer, Action {

    public final int kind;
    /**
     * Activity that receives the loading, toast and finish calls.
     */
    public final AddSharedDevicesActivity activity;

    public AddSharedDevicesHandler(AddSharedDevicesActivity addSharedDevicesActivity, int kind) {
        this.kind = kind;
        this.activity = addSharedDevicesActivity;
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        AddSharedDevicesActivity addSharedDevicesActivity = this.activity;
        // Kinds 0 and 2 expect the Disposable passed on subscribe, kind 3 a JSON result, and kind
        // 1 or any unlisted kind a Throwable, so each instance must be registered where its
        // emission type matches.
        switch (kind) {
            case 0:
                Disposable apiResponse = (Disposable) obj;
                addSharedDevicesActivity.showLoading();
                return;
            case 1:
                Throwable error = (Throwable) obj;
                ToastHelper.showToast(addSharedDevicesActivity, error.getLocalizedMessage());
                return;
            case 2:
                Disposable apiResponseCode = (Disposable) obj;
                addSharedDevicesActivity.showLoading();
                return;
            case 3:
                JsonNode data = (JsonNode) obj;
                EventBus.INSTANCE.post(new RefreshEvent());
                addSharedDevicesActivity.finish();
                return;
            default:
                Throwable failure = (Throwable) obj;
                ToastHelper.showToast(addSharedDevicesActivity, failure.getLocalizedMessage());
                return;
        }
    }

    @Override
    public void run() {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        // Every kind dismisses loading, so the value of kind has no effect in run.
        switch (kind) {
            case 0:
                baseActivity.dismissLoading();
                return;
            default:
                baseActivity.dismissLoading();
                return;
        }
    }
}
