/*
 * Handles clicks on ActivityDeviceSmartConfigDetail, with the constructor's index choosing the
 * button. Indices 0 and 1 open the add-time dialog with a different flag, 2 goes back, and any
 * other index checks the selection and then fetches the current smart config, from the device
 * itself when no group is set or from its group otherwise, handing the reply to
 * SmartConfigDetailCallback.
 */
package app.device.ui;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.neutral.R;
import app.api.GroupApi;
import app.api.SmartConfigApi;
import app.dialog.ToastHelper;
import app.util.AutoDisposeLifecycle;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public final class SmartConfigClickListener implements View.OnClickListener {

    public final int index;
    public final ActivityDeviceSmartConfigDetail activity;

    public SmartConfigClickListener(ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail, int index) {
        this.index = index;
        this.activity = activityDeviceSmartConfigDetail;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Six entries is the cap: with six or more already in timeValues a toast is shown
                // and no dialog opens; -1 is passed to showAddTimeDialog in either button's case.
                if (activity.timeValues.size() >= 6) {
                    ToastHelper.show(activity, activity.getString(R.string.msg_smart_set_time_limit_six));
                    return;
                } else {
                    activity.showAddTimeDialog(-1, false);
                    return;
                }
            case 1:
                if (activity.timeValues.size() >= 6) {
                    ToastHelper.show(activity, activity.getString(R.string.msg_smart_set_time_limit_six));
                    return;
                } else {
                    activity.showAddTimeDialog(-1, true);
                    return;
                }
            case 2:
                int flag = ActivityDeviceSmartConfigDetail.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            default:
                // A baseValue of exactly 128 stops here with a toast and sends no request.
                if (activity.baseValue == 128) {
                    ToastHelper.show(activity, activity.getString(R.string.msg_smart_week_no_set));
                    return;
                }
                int deviceGroupId = activity.deviceGroupId;
                // A deviceGroupId of -1 selects the single-device request keyed by the device id;
                // any other value queries that group.
                if (deviceGroupId == -1) {
                    String str = activity.device.deviceId;
                    Single request = SmartConfigApi.getSmartConfig(activity.mode, str);
                    SmartConfigDetailCallback onResult = new SmartConfigDetailCallback(activity, 4);
                    Single withResult = request.doOnSuccess(onResult);
                    SmartConfigDetailCallback onError = new SmartConfigDetailCallback(activity, 5);
                    Single withError = withResult.doOnError(onError);
                    // Success and error are handled by the doOnSuccess and doOnError steps with
                    // callbacks 4 and 5, so the subscriber's consumers are empty; passing an error
                    // consumer keeps RxJava from raising OnErrorNotImplementedException.
                    Single ignoringResult = withError.hide();
                    activity.bindUntilDestroy().apply(ignoringResult).subscribe(result -> { }, error -> { });
                    return;
                } else {
                    Single<JsonNode> request = GroupApi.getControlInfo(deviceGroupId, activity.mode);
                    AutoDisposeConverter<JsonNode> scope = AutoDisposeLifecycle.scopeOnDestroy(activity);
                    // Here the reply goes straight to callbacks 6 and 7 as success and error
                    // consumers, scoped to the activity's ON_DESTROY.
                    scope.apply(request).subscribe(new SmartConfigDetailCallback(activity, 6), new SmartConfigDetailCallback(activity, 7));
                    return;
                }
        }
    }
}
