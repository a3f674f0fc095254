/*
 * Handles the outcomes of DeviceInfraredTypeBaseActivity's infrared requests; the action code
 * given at construction picks how each value is treated. Codes 0, 2, 3, 5 and 6 expect a Throwable
 * and show its localized message as a toast. Code 1 expects a JsonNode and passes its keys field
 * to updateButtonStates. Code 4 and every code above 6 or below 0 reload the button states and
 * ignore the value.
 */
package app.device2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

public class InfraredResultConsumer implements Consumer {
    public final DeviceInfraredTypeBaseActivity activity;
    public final int action;

    public InfraredResultConsumer(DeviceInfraredTypeBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
   public void accept(Object value) {
        switch (action){
            case 0://DeviceInfraredTypeBaseActivity
                // The cast requires this consumer to be used as an error handler; a value that is
                // not a Throwable throws ClassCastException here.
                ToastHelper.showToast(this.activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 1://DeviceInfraredTypeBaseActivity
                // Jackson's path gives a missing node rather than null when keys is absent, so
                // updateButtonStates is reached in that case too. Any exception it throws becomes
                // a toast instead of escaping the consumer.
                JsonNode keyArray = ((JsonNode) value).path("keys");
                if (keyArray != null){
                    try{
                        // 更新按钮状态
                       activity.updateButtonStates(keyArray);
                    }catch (Exception e){
                        ToastHelper.showToast(activity, e.getLocalizedMessage());
                    }
                }
                break;
            case 2://DeviceInfraredTypeBaseActivity
                ToastHelper.showToast(this.activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 3://DeviceInfraredTypeBaseActivity
                ToastHelper.showToast(this.activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 4://DeviceInfraredTypeBaseActivity
                activity.loadButtonStates();
                break;
            case 5://DeviceInfraredTypeBaseActivity
                ToastHelper.showToast(this.activity, ((Throwable) value).getLocalizedMessage());
                break;
            case 6://DeviceInfraredTypeBaseActivity
                ToastHelper.showToast(this.activity, ((Throwable) value).getLocalizedMessage());
                break;
            default:
                activity.loadButtonStates();
                break;

        }
    }
}
