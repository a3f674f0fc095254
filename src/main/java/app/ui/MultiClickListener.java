/*
 * Serves as one dialog-button listener for many screens: the kind picks a branch, and that branch
 * casts target to the owning activity or fragment and payload to its data. The branches choose a
 * list region, copy a user id, set a sensor parameter, send thermostat controls, delete or unbind
 * a device, apply a year range, request an SMS PIN, or launch a permission request. Each network
 * branch builds an RxJava Single, attaches the owner's callbacks and subscribes within the owner's
 * lifecycle scope. Pairing a kind with the wrong target or payload type fails with a
 * ClassCastException.
 */
package app.ui;

import app.binding.PairViewBinding;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;
import com.fenmedex.app.fragment.DataStatisticsFragment;
import com.fenmedex.app.fragment.DeviceGroupConsumer;
import com.fenmedex.app.fragment.FragmentDeviceElectricityDataBarChartYears;
import com.fenmedex.app.fragment.FragmentDeviceThermostatTimeBarChartYears;
import com.fenmedex.app.fragment.HomeEventHandler;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;

import java.util.Calendar;

import account.ui.AccountManagementFragment;
import app.api.AccountApi;
import app.api.DeviceApi;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import app.jsonrpc.JsonRpcClient;
import org.slf4j.Logger;
import app.login.PhoneInputConsumer;
import app.login.PhoneInputFragment;
import app.login.PhoneInputResultHandler;
import l8.SensorResponseHandler;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.SinglePermissionRequester;
import io.reactivex.rxjava3.core.Single;

public final class MultiClickListener implements DialogInterface.OnClickListener {

    /**
     * The owning screen, cast in each branch to the type that kind expects.
     */
    public final Object target;

    /**
     * Per-case data: a name, a user id, an EditText, a JSON node, a Device, a picker binding, a
     * phone number or a permission string.
     */
    public final Object payload;

    /**
     * Chooses the branch; any value other than 0 to 8 reaches the default permission-launch
     * branch.
     */
    public final int kind;

    public MultiClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                var that = (ActivityAppSettingsGuide) target;
                var selectArea = (String) payload;
                // 通过名称找到对应索引
                int selectedIndex = that.regionManager.getAreaNames().indexOf(selectArea);

                // indexOf returns -1 when the name is not in the list, so the list is left alone
                // but the dialog is still dismissed.
                if (selectedIndex >= 0) {
                    // 更新ListView选择状态
                    that.binding.listView.setItemChecked(selectedIndex, true);
                    // 滚动到选中位置
                    that.binding.listView.setSelection(selectedIndex);
                }

                dialog.dismiss();
                break;
            case 1:
                var that2 = (AccountManagementFragment) target;
                var userId = (String) payload;
                // 获取剪贴板服务
                ClipboardManager clipboard = (ClipboardManager) that2.requireContext().getSystemService(Activity.CLIPBOARD_SERVICE);
                // 创建剪贴板数据
                ClipData clip = ClipData.newPlainText(that2.getString(R.string.title_user_id), userId);
                // 设置到剪贴板
                clipboard.setPrimaryClip(clip);
                // 提示用户
                Toast.makeText(that2.requireContext(), R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                var that3 = (ActivityDeviceMelnoNorSystemK9C5Sensor) target;
                var editText = (EditText) payload;
                ObjectNode paramNode = JsonUtil.newObjectNode();
                String value = DeviceUtils.getTrimmedText(editText);
                // The value must be exactly twelve digits; otherwise a toast is shown and no
                // request is made.
                if (!value.matches("(\\d){12}")) {
                    ToastUtils.showLong(R.string.text_not_valid_and_reset);
                    return;
                }
                paramNode.put("sensor_out", value);
                Single apiRequest = DeviceApi.setDeviceParam(that3.device.deviceId, that3.device.remark, paramNode);
                // The request is disposed when the activity is destroyed; on success the checked
                // value goes to the dispatcher with tag 17, and errors go to the sensor handler.
                that3.bindUntilDestroy().apply(apiRequest)
                        // 添加成功后，刷新界面
                        .subscribe(new TaggedDispatcher(17, that3, value), new SensorResponseHandler(that3, 2));
                break;
            case 3:
                var that4 = (ActivityDeviceThermostatKP01C1630) target;
                var jsonNode = (ObjectNode) payload;
                // The payload node is forwarded unchanged as the control command.
                that4.sendControl(jsonNode);
                break;
            case 4:
                var that5 = (KP01C1630LiteActivity) target;
                var jsonNode2 = (ObjectNode) payload;
                that5.sendControl(jsonNode2);
                break;
            case 5:
                var that6 = (DataStatisticsFragment) target;
                var d = (Device) payload;
                // The dialog is dismissed before either request starts, so a failure surfaces only
                // through the fragment's handlers.
                dialog.dismiss();

                int type = d.type;
                String deviceId = d.deviceId;
                // Type 64 is removed through the pet_mgr user_del_camera call, keyed by uuid and
                // the stored user id; every other type is unbound through db_agent2 device_unbind,
                // keyed by the fragment's userId and sn.
                if (type == 64) {
                    Logger logger = DeviceApi.logger;
                    ObjectNode petNode = JsonUtil.newObjectNode();
                    petNode.put("uuid", deviceId);
                    petNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    Single deviceDelete = JsonRpcClient.INSTANCE.ubusCall("pet_mgr", "user_del_camera", petNode);
                    // After a successful delete, the fragment's group consumer receives the device
                    // id.
                    Single apiRequest2 = deviceDelete.doOnSuccess(new DeviceGroupConsumer(that6, deviceId, 1));
                    var apiRequest3 = apiRequest2.doOnError(new HomeEventHandler(that6, 29));
                    Single chain = apiRequest3.hide();
                    // Both subscriber callbacks are empty, because success and error are already
                    // handled by doOnSuccess and doOnError upstream.
                    that6.untilDestroy().apply(chain).subscribe(result -> { }, error -> { });
                    return;
                } else {
                    String currentUserId = that6.userId;
                    Logger logger = DeviceApi.logger;
                    ObjectNode unbindNode = DeviceUtils.createObjectNode("user_id", currentUserId, "sn", deviceId);
                    Single apiCall = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "device_unbind", unbindNode);
                    // Handlers 21 and 8 bracket the call, running at subscribe time and after
                    // success, error or disposal.
                    Single apiRequest2 = apiCall.doOnSubscribe(new HomeEventHandler(that6, 21));
                    Single wrapped = apiRequest2.doFinally(new HomeEventHandler(that6, 8));
                    that6.untilDestroy().apply(wrapped).
                            subscribe(new TaggedDispatcher(27, that6, d), new HomeEventHandler(that6, 22));
                    return;
                }

            case 6:
                var that7 = (FragmentDeviceElectricityDataBarChartYears) target;
                var pickers = (PairViewBinding) payload;

                int value1 = ((NumberPicker) pickers.c).getValue();
                int value2 = ((NumberPicker) pickers.d).getValue();
                // Equal years pass; only a start after the end is rejected, and the calendars stay
                // unchanged.
                if (value1 > value2) {
                    ToastHelper.showError(that7.requireActivity(), that7.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                that7.startCalendar.set(Calendar.YEAR, value1);
                that7.endCalendar.set(Calendar.YEAR, value2);
                that7.binding.startText.setText(String.valueOf(that7.startCalendar.get(Calendar.YEAR)));
                that7.binding.endText.setText(String.valueOf(that7.endCalendar.get(Calendar.YEAR)));
                // 获取用户选择的时间范围
                that7.loadYearData(that7.startCalendar.getTimeInMillis() / 1000, that7.endCalendar.getTimeInMillis() / 1000);

                break;
            case 7:
                var that8 = (FragmentDeviceThermostatTimeBarChartYears) target;
                var pickers2 = (PairViewBinding) payload;

                int value3 = ((NumberPicker) pickers2.c).getValue();
                int value4 = ((NumberPicker) pickers2.d).getValue();
                if (value3 > value4) {
                    ToastHelper.showError(that8.requireActivity(), that8.getString(R.string.text_start_time_can_not_greater_end_time));
                    return;
                }
                that8.binding.startText.setText(String.valueOf(value3));
                that8.binding.endText.setText(String.valueOf(value4));
                // 获取用户选择的时间范围
                that8.loadYearRange(value3, value4);
                break;
            case 8:
                var that9 = (PhoneInputFragment) target;
                var phoneNumber = (String) payload;
                dialog.dismiss();

                // isSignUp is passed with the number to request a PIN for sign-up or for the other
                // flow.
                Single sendPin = AccountApi.sendPinSms(phoneNumber, that9.isSignUp);
                Single pinRequest = sendPin.doOnSubscribe(new PhoneInputConsumer(that9, 0));
                Single pinWrapper = pinRequest.doFinally(new PhoneInputResultHandler(that9));

                // Consumer 0 runs on subscribe and the result handler runs on finish; consumers 1
                // and 2 handle success and failure, and all are dropped when the fragment is
                // destroyed.
                AutoDisposeLifecycle.scopeOnDestroy(that9).apply(pinWrapper).subscribe
                        (new PhoneInputConsumer(that9, 1), new PhoneInputConsumer(that9, 2));
                break;
            default:
                var that10 = (SinglePermissionRequester) target;
                var permission = (String) payload;
                // The payload string is handed to the requester's activity-result launcher.
                that10.launcher.launch(permission);
                break;
        }
    }
}
