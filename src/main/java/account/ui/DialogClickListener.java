/*
 * Performs the confirm action for many different screens, using an int kind fixed at construction
 * to decide how the stored target is cast and what is done with it. onClick ignores which button
 * was pressed and switches on kind. Most branches finish or start an activity, or start an Rx
 * request bound to the host's lifecycle through untilDestroy or bindUntilDestroy. Those requests
 * attach handler objects for subscribe, finally, success and error. Two branches delete stored
 * alarm rows from the protect_msg table and empty the on-screen list. The caller must pair each
 * kind with a target of the matching type, because a mismatch only fails as a ClassCastException
 * when the button is clicked.
 */
package account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.device.ui.CallbackDispatcher;
import app.device.ui.DeviceControlFragment;
import app.device.ui.DeviceValueCallback;
import app.device.WeekdayText;
import app.api.DeviceApi;
import app.api.DeviceStatsApi;
import app.jsonrpc.JsonRpcClient;
import app.util.ConfirmDialog;
import app.util.JsonUtil;
import app.device.store.ProtectMsgDbHelper;
import app.device.mapping.SocketDataConsumer;
import app.device.mapping.SocketUpdateConsumer;
import app.boiler.linkage.DeviceCallbacks;
import l8.SensorResponseHandler;
import app.melnonor.ui.StrainerResultHandler;
import app.infrared.ui.AlarmMsgAdapter;
import app.infrared.control.ControlUpdateConsumer;
import app.infrared.control.ControlListener;
import infrared.ControlEventHandler;
import app.datachart.DataChartFragment;
import app.datachart.DataChartCallback;
import app.login.SmsInputCodeFragment;
import demo.RemoteConfigDemoFragment;
import demo.RemoteConfigFetchCallback;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceTimerDetail;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3RemoteLearning;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAddControlType;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.fragment.AlarmPopFragment;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.app.user.UserRegistry;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

/**
 * Dialog button listener shared by many screens; {@code kind} selects what is done with {@code target}.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in onClick: kinds 0 through 23 each cast target to one fixed type, and
     * any other value reaches the default branch, which expects a ConfirmDialog.
     */
    public final int kind;
    /**
     * Held as Object and cast only inside onClick, so a wrong type for the given kind is not
     * caught here but at click time.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, which is the reverse of the field order;
     * swapping them would not compile because the types differ.
     */
    public DialogClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * The which argument is never read, so positive, negative and neutral buttons that share one
     * instance all run the same branch.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        int currentKind = this.kind;
        switch (currentKind) {
            case 0:
                final AccountManagementFragment accountManagementFragment = (AccountManagementFragment)this.target;
                int accountFlag = AccountManagementFragment.DEFAULT_FLAG;
                dialogInterface.dismiss();
                // Logs out. The method reference evaluates UserRegistry.currentUser() at click
                // time, so that user instance is the one logged out on subscription.
                // toSingleDefault(TRUE) turns the Completable into a Single so the success handler
                // receives a value. The handler with code 5 runs on subscribe, code 3 runs after
                // success or error, and codes 6 and 7 receive the result and the error.
                accountManagementFragment.untilDestroy().apply(io.reactivex.rxjava3.core.Completable.fromAction(UserRegistry.currentUser()::logout).toSingleDefault(Boolean.TRUE).doOnSubscribe(new AccountEventHandler(accountManagementFragment, 5)).doFinally(new AccountEventHandler(accountManagementFragment, 3))).subscribe(
                    new AccountEventHandler(accountManagementFragment, 6),
                    new AccountEventHandler(accountManagementFragment, 7));
                return;
            case 1:
                final CancelAccountFragment cancelAccountFragment = (CancelAccountFragment)this.target;
                int cancelAccountValue = CancelAccountFragment.ZERO;
                dialogInterface.dismiss();
                // Closes the whole hosting activity rather than only the fragment, after the
                // dialog is dismissed.
                cancelAccountFragment.requireActivity().finish();
                return;
            case 2:
                final DataChartFragment dataChartFragment = (DataChartFragment)this.target;
                // Reads house.houseId directly, so this branch relies on houseState already
                // holding a House.
                House house = (House) dataChartFragment.houseState.getValue();
                String envSn = dataChartFragment.selectedDevice;
                String envConf = dataChartFragment.secondaryKey;
                String[] energyConf = dataChartFragment.selectedItems;
                // Builds the request body with house_id, user_id, env_sn, optional env_conf and
                // energy_conf. For example, if secondaryKey is null or empty, TextUtils.isEmpty
                // returns true and the env_conf key is left out, while the other four keys are
                // always written.
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.put("house_id", house.houseId);
                newObjectNode.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                newObjectNode.put("env_sn", envSn);
                if (!TextUtils.isEmpty(envConf)) {
                    newObjectNode.put("env_conf", envConf);
                }
                newObjectNode.set("energy_conf", JsonUtil.toArrayNode(energyConf));
                // Sends the body as a ubus call to the house_mgr object's house_banner_info_set
                // method. DataChartCallback instances with codes 15 and 4 wrap the call, and codes
                // 16 and 17 take the result and the error.
                dataChartFragment.untilDestroy().apply(JsonRpcClient.INSTANCE.ubusCall("house_mgr", "house_banner_info_set", newObjectNode).doOnSubscribe(new DataChartCallback(dataChartFragment, 15)).doFinally(new DataChartCallback(dataChartFragment, 4))).subscribe(new DataChartCallback(dataChartFragment, 16), new DataChartCallback(dataChartFragment, 17));
                return;
            case 3:
                final ActivityAPConfigDevice activityAPConfigDevice = (ActivityAPConfigDevice)this.target;
                int apConfigStatus = ActivityAPConfigDevice.STATUS_IDLE;
                dialogInterface.dismiss();
                // Dismisses before finishing the activity that owns the dialog.
                activityAPConfigDevice.finish();
                return;
            case 4:
                final ActivityAppSearchingDevice activityAppSearchingDevice = (ActivityAppSearchingDevice)this.target;
                int searchingIndex = ActivityAppSearchingDevice.DEFAULT_INDEX;
                // Stops the device search before the dialog and activity go away, so the search
                // does not keep running after the screen closes.
                activityAppSearchingDevice.stopSearching();
                dialogInterface.dismiss();
                activityAppSearchingDevice.finish();
                return;
            case 5:
                final DeviceBaseActivity deviceBaseActivity = (DeviceBaseActivity)this.target;
                int baseMode = DeviceBaseActivity.DEFAULT_MODE;
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", deviceBaseActivity.device);
                // Opens DeviceControlFragment inside SimpleContainerActivity, passing the current
                // device as the "device" parcelable and the device-upgrade string as the title.
                // The dialog is dismissed only after the activity has been started.
                deviceBaseActivity.startActivity(SimpleContainerActivity.createIntent(deviceBaseActivity, DeviceControlFragment.class, bundle, deviceBaseActivity.getString(R.string.text_title_device_upgrade)));
                dialogInterface.dismiss();
                return;
            case 6:
                // Here the target is the DaysPickerListener, not the activity. Its activity field
                // supplies both the days value and the TextView that shows the formatted weekdays,
                // and the dialog is not dismissed in this branch.
                ActivityDeviceTimerDetail timerDetail = ((ActivityDeviceTimerDetail.DaysPickerListener)this.target).activity;
                ((TextView)timerDetail.binding.textDays).setText(WeekdayText.describeDays(timerDetail.days));
                return;
            case 7:
                final ActivityDeviceMelnoNorSystemStrainer activityDeviceMelnoNorSystemStrainer = (ActivityDeviceMelnoNorSystemStrainer)this.target;
                int strainerValue = ActivityDeviceMelnoNorSystemStrainer.DEFAULT_VALUE;
                Device device = activityDeviceMelnoNorSystemStrainer.device;
                // Sends lw_warn=false for this device, addressed by deviceId plus remark.
                // StrainerResultHandler codes 2 and 3 take the success and the error.
                activityDeviceMelnoNorSystemStrainer.bindUntilDestroy().apply(DeviceApi.setDeviceParam(device.deviceId, device.remark, JsonUtil.newObjectNode().put("lw_warn", false))).subscribe(new StrainerResultHandler(activityDeviceMelnoNorSystemStrainer, 2), new StrainerResultHandler(activityDeviceMelnoNorSystemStrainer, 3));
                return;
            case 8:
                final ActivityDeviceMelnoNorSystemK9C3 activityDeviceMelnoNorSystemK9C3 = (ActivityDeviceMelnoNorSystemK9C3)this.target;
                int k9c3Value = ActivityDeviceMelnoNorSystemK9C3.INITIAL_VALUE;
                // Opens the remote-learning screen for the same device and passes it under the
                // "device" extra.
                Intent intent = new Intent(activityDeviceMelnoNorSystemK9C3, ActivityDeviceMelnoNorSystemK9C3RemoteLearning.class);
                intent.putExtra("device", activityDeviceMelnoNorSystemK9C3.device);
                activityDeviceMelnoNorSystemK9C3.startActivity(intent);
                return;
            case 9:
                final ActivityDeviceMelnoNorSystemK9C5Sensor activityDeviceMelnoNorSystemK9C5Sensor = (ActivityDeviceMelnoNorSystemK9C5Sensor)this.target;
                int sensorValue = ActivityDeviceMelnoNorSystemK9C5Sensor.DEFAULT_VALUE;
                ObjectNode sensorNode = JsonUtil.newObjectNode();
                sensorNode.put("sensor_out", "");
                Device sensorDevice = activityDeviceMelnoNorSystemK9C5Sensor.device;
                // Writes the sensor_out parameter through the same setDeviceParam call used by
                // kind 7. SensorResponseHandler codes 0 and 1 receive the success and the error.
                activityDeviceMelnoNorSystemK9C5Sensor.bindUntilDestroy().apply(DeviceApi.setDeviceParam(sensorDevice.deviceId, sensorDevice.remark, sensorNode)).subscribe(new SensorResponseHandler(activityDeviceMelnoNorSystemK9C5Sensor, 0), new SensorResponseHandler(activityDeviceMelnoNorSystemK9C5Sensor, 1));
                return;
            case 10:
                ActivityDeviceInfraredAddControlType activityDeviceInfraredAddControlType = (ActivityDeviceInfraredAddControlType)this.target;
                int addControlType = ActivityDeviceInfraredAddControlType.DEFAULT_TYPE;
                // Finishes the activity without dismissing the dialog first.
                activityDeviceInfraredAddControlType.finish();
                return;
            case 11:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = (ActivityDeviceInfraredACK5C12)this.target;
                int k5c12Value = ActivityDeviceInfraredACK5C12.ZERO;
                // Hands the confirmation back to the activity, which does the actual work.
                activityDeviceInfraredACK5C12.onDialogConfirmed();
                return;
            case 12:
                ActivityDeviceInfraredACKD7P2 activityDeviceInfraredACKD7P2 = (ActivityDeviceInfraredACKD7P2)this.target;
                int kd7p2Index = ActivityDeviceInfraredACKD7P2.DEFAULT_INDEX;
                activityDeviceInfraredACKD7P2.onDialogConfirmed();
                return;
            case 13:
                final ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = (ActivityDeviceInfraredACKP5C1ControlType)this.target;
                int kp5c1Value = ActivityDeviceInfraredACKP5C1ControlType.DEFAULT_VALUE;
                // Clears the device's statistics by deviceId. ControlEventHandler codes 7 and 3
                // run around the call and code 8 takes the error. The success consumer,
                // DeviceValueCallback(15), is given no reference to the activity.
                activityDeviceInfraredACKP5C1ControlType.bindUntilDestroy().apply(DeviceStatsApi.cleanStats(activityDeviceInfraredACKP5C1ControlType.device.deviceId).doOnSubscribe(new ControlEventHandler(activityDeviceInfraredACKP5C1ControlType, 7)).doFinally(new ControlEventHandler(activityDeviceInfraredACKP5C1ControlType, 3))).subscribe(new DeviceValueCallback(15), new ControlEventHandler(activityDeviceInfraredACKP5C1ControlType, 8));
                return;
            case 14:
                final ActivityDeviceInfraredACKP5C9ControlType activityDeviceInfraredACKP5C9ControlType = (ActivityDeviceInfraredACKP5C9ControlType)this.target;
                int kp5c9Value = ActivityDeviceInfraredACKP5C9ControlType.DEFAULT_VALUE;
                // Same clear-statistics request as kind 13, with ControlUpdateConsumer codes 16
                // and 17 for subscribe and error, and a ControlListener running after completion.
                activityDeviceInfraredACKP5C9ControlType.bindUntilDestroy().apply(DeviceStatsApi.cleanStats(activityDeviceInfraredACKP5C9ControlType.device.deviceId).doOnSubscribe(new ControlUpdateConsumer(activityDeviceInfraredACKP5C9ControlType, 16)).doFinally(new ControlListener(activityDeviceInfraredACKP5C9ControlType))).subscribe(new DeviceValueCallback(16), new ControlUpdateConsumer(activityDeviceInfraredACKP5C9ControlType, 17));
                return;
            case 15:
                final ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage activityDeviceInfraredGatewayKP5C3SubDevDoorMessage = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorMessage)this.target;
                // Deletes stored alarm rows only when an IEEE address is set. The where-args order
                // (sn first, address second) matches the two placeholders, so only rows matching
                // both the device and the sub-device are removed. The database is closed right
                // after the delete.
                if (!TextUtils.isEmpty(activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.deviceIeeeAddr)) {
                    String sn = activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.device.deviceId;
                    String deviceIeeeAddr = activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.deviceIeeeAddr;
                    Context baseContext = activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.getBaseContext();
                    String[] whereArgs = {sn, deviceIeeeAddr};
                    SQLiteDatabase writableDatabase = ProtectMsgDbHelper.getInstance(baseContext).getWritableDatabase();
                    writableDatabase.delete("protect_msg", "sn = ? and iEEEAddr=?", whereArgs);
                    writableDatabase.close();
                }
                AlarmMsgAdapter alarmMsgAdapter = activityDeviceInfraredGatewayKP5C3SubDevDoorMessage.adapter;
                // Replaces the list rather than clearing it, then notifies the adapter. The
                // displayed list is emptied even when the IEEE address was empty and nothing was
                // deleted.
                alarmMsgAdapter.items = new ArrayList<>();
                alarmMsgAdapter.notifyDataSetChanged();
                return;
            case 16:
                ActivityDeviceInfraredStb activityDeviceInfraredStb = (ActivityDeviceInfraredStb)this.target;
                int stbIndex = ActivityDeviceInfraredStb.DEFAULT_INDEX;
                activityDeviceInfraredStb.openRemoteLearning();
                return;
            case 17:
                ActivityDeviceSelraRia activityDeviceSelraRia = (ActivityDeviceSelraRia)this.target;
                int tvType = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.openRemoteLearning();
                return;
            case 18:
                final ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = (ActivityDeviceSocketKP03C0100)this.target;
                int kp03c0100Value = ActivityDeviceSocketKP03C0100.ZERO;
                // Clears statistics for this socket. SocketDataConsumer codes 6 and 7 handle
                // subscribe and error, CallbackDispatcher code 24 runs last, and
                // DeviceCallbacks(0) receives the success.
                activityDeviceSocketKP03C0100.bindUntilDestroy().apply(DeviceStatsApi.cleanStats(activityDeviceSocketKP03C0100.device.deviceId).doOnSubscribe(new SocketDataConsumer(activityDeviceSocketKP03C0100, 6)).doFinally(new CallbackDispatcher(activityDeviceSocketKP03C0100, 24))).subscribe(new DeviceCallbacks(0), new SocketDataConsumer(activityDeviceSocketKP03C0100, 7));
                return;
            case 19:
                final ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = (ActivityDeviceSocketKP03C0600)this.target;
                int kp03c0600Code = ActivityDeviceSocketKP03C0600.DEFAULT_CODE;
                // Same pattern as kind 18, with SocketUpdateConsumer codes 5 and 6,
                // CallbackDispatcher code 27 and DeviceCallbacks(2).
                activityDeviceSocketKP03C0600.bindUntilDestroy().apply(DeviceStatsApi.cleanStats(activityDeviceSocketKP03C0600.device.deviceId).doOnSubscribe(new SocketUpdateConsumer(activityDeviceSocketKP03C0600, 5)).doFinally(new CallbackDispatcher(activityDeviceSocketKP03C0600, 27))).subscribe(new DeviceCallbacks(2), new SocketUpdateConsumer(activityDeviceSocketKP03C0600, 6));
                return;
            case 20:
                final AlarmPopFragment alarmPopFragment = (AlarmPopFragment)this.target;
                // Mirrors kind 15 for the pop-up fragment. requireContext throws
                // IllegalStateException if the fragment is no longer attached when the button is
                // clicked.
                if (!TextUtils.isEmpty(alarmPopFragment.ieeeAddr)) {
                    String alarmSn = alarmPopFragment.device.deviceId;
                    String alarmIeeeAddr = alarmPopFragment.ieeeAddr;
                    Context context = alarmPopFragment.requireContext();
                    String[] alarmWhereArgs = {alarmSn, alarmIeeeAddr};
                    SQLiteDatabase alarmDatabase = ProtectMsgDbHelper.getInstance(context).getWritableDatabase();
                    alarmDatabase.delete("protect_msg", "sn = ? and iEEEAddr=?", alarmWhereArgs);
                    alarmDatabase.close();
                }
                AlarmMsgAdapter alarmMsgAdapter2 = alarmPopFragment.alarmAdapter;
                alarmMsgAdapter2.items = new ArrayList<>();
                alarmMsgAdapter2.notifyDataSetChanged();
                return;
            // Shows a status text, then calls fetch(1L) on the fragment's config object. Two
            // separate RemoteConfigFetchCallback instances bound to the same fragment are
            // registered, one as the success listener and one as the failure listener.
            case 21:
                ((TextView)((RemoteConfigDemoFragment)this.target).binding.fifthView).setText("\u6b63\u5728\u83b7\u53d6\u8fdc\u7a0b\u914d\u7f6e...");
                ((RemoteConfigDemoFragment)this.target).config.fetch(1L).addOnSuccessListener(new RemoteConfigFetchCallback((RemoteConfigDemoFragment)this.target)).addOnFailureListener(new RemoteConfigFetchCallback((RemoteConfigDemoFragment)this.target));
                return;
            case 22:
                final SmsInputCodeFragment smsInputCodeFragment = (SmsInputCodeFragment)this.target;
                int smsFlag = SmsInputCodeFragment.DEFAULT_FLAG;
                dialogInterface.dismiss();
                // Finishes the activity that hosts the SMS-code fragment.
                smsInputCodeFragment.requireActivity().finish();
                return;
            case 23:
                LoginActivity loginActivity = (LoginActivity)this.target;
                int loginValue = LoginActivity.defaultZero;
                dialogInterface.dismiss();
                // Dismisses first so the dialog is gone before the login request starts.
                loginActivity.requestLogin();
                return;
            default:
                // Every kind not listed above lands here, so target must then be a ConfirmDialog.
                // Boolean.FALSE is passed to resultEmitter.onSuccess, and the dialog is not
                // dismissed here.
                ConfirmDialog confirmDialog = (ConfirmDialog)this.target;
                confirmDialog.resultEmitter.onSuccess(Boolean.FALSE);
                return;
        }
    }
}
