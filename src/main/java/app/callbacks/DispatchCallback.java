/*
 * Routes many unrelated callbacks through one class: each instance pairs a target object with an
 * integer kind, and most interface methods switch on kind to cast the target and run the matching
 * branch. The same instance can serve as an RxJava Function, Action or Predicate, an
 * activity-result callback, a list item click listener or a finish listener, but only the branch
 * for the called method and its kind takes effect. Branches parse device lists, build requests,
 * handle permission and file-chooser results, hide progress indicators and report finished
 * actions. Each kind must be paired with a target of the type its branch casts to.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;


import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.ActivityAppDeviceModify;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.AdActivity;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.activity.SplashActivity;
import com.fenmedex.app.activity.accountCenter.ActivityDiscoverShareDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConfigDevice;
import com.fenmedex.app.activity.deviceConfig.ActivityAPConnectHotspot;
import com.fenmedex.app.activity.deviceConfig.APConnectHotspotDialogListener;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.activity.deviceConfig.ActivityAppSearchingDevice;
import com.fenmedex.app.activity.house.ActivityAddRoom;
import com.fenmedex.app.activity.scene.IntelAutoSelectOneTouchActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.DeviceLearningBaseActivity;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.exception.JSONFormatException;
import com.fenmedex.app.fragment.NotificationFragment;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.initializer.DelayInitializer;
import com.fenmedex.app.service.APConfigService;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import app.ui.AirCleanerWeekDataFragment;
import app.ui.ThermostatYearDataFragment;
import app.ui.ThermostatTempDayFragment;
import app.ui.AirCleanerDayFragment;
import app.ui.ThermostatHourFragment;
import app.ui.AirCleanerHourDataFragment;
import app.ui.ThermostatTempMonthFragment;
import app.ui.AirCleanerMonthFragment;

import java.io.File;
import java.util.ArrayList;

import account.ui.ChangePasswordFragment;
import account.ui.OldPasswordFragment;


import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import app.device.WifiInfoHolder;

import app.util.JsonUtil;


import app.api.DeviceApi;
import app.api.KeyInfo;

import app.listener2.FinishListener;

import app.scene.listener.OneTouchFragment;
import app.scene.listener.SmartFragment;

import app.device2.ProgressFragment;
import app.device2.WebViewFragment;

import androidx.startup.AppInitializer;

import org.slf4j.Logger;
import io.reactivex.rxjava3.core.Single;

/**
 * Dispatch event
 */
public final class DispatchCallback implements Predicate, Action, ActivityResultCallback, NotificationFragment.Callback, Function, BaseQuickAdapter.OnItemClickListener, FinishListener, CustomHorizontalPicker.OnValueChangeListener {
    /**
     * Selects the branch. Each method reads its own set of kind values, and any value it does not
     * match falls to that method's default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on. A target of the wrong type for the kind
     * throws ClassCastException only when the callback fires, not at construction.
     */
    public final Object target;
    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Maps an RxJava value by kind: 24 turns a JSON response into a device list, 19 picks a label
     * from a string array, 22 picks a mode label, 16 builds a device lookup request, and any other
     * kind adds token fields to a JSON object.
     */
    @Override
    public final Object apply(Object element) throws JSONFormatException {
        Object index = this.target;
        switch (this.kind) {
            case 24:
                Context context = (Context) index;
                JsonNode devices = ((JsonNode) element).path("devices");
                if (devices == null) {
                    throw new JSONFormatException();
                }
                ArrayList arrayList = new ArrayList<>();
                // size() is 0 when the field is missing, so such a response yields an empty list
                // rather than an error.
                int size = devices.size();
                for (int i1 = 0; i1 < size; i1++) {
                    JsonNode path = devices.path(i1);
                    int asInt = path.path("type").asInt();
                    // Entries whose type the context does not support are dropped without notice.
                    if (DeviceApi.isSupportedDevice(context, asInt)) {
                        // The identifier prefers 'uid' and falls back to 'sn', and absent text
                        // fields become empty strings. Example: {uid:'A', sn:'B'} gives id A with
                        // extraData B, while {sn:'B'} gives id B and leaves extraData unset.
                        String uid = path.has("uid") ? path.path("uid").asText("") : path.path("sn").asText("");
                        String nickname = path.path("nickname").asText("");
                        int asInt2 = path.path("subtype").asInt();
                        String passwd = path.path("passwd").asText("");
                        Device device = new Device(uid, asInt, nickname, passwd, asInt2);
                        // Boolean flags are stored as 0 or 1: is_authfrom goes to status and
                        // is_authto to flags, and a missing flag counts as false.
                        device.status = path.path("is_authfrom").asBoolean(false) ? 1 : 0;
                        device.flags = path.path("is_authto").asBoolean(false) ? 1 : 0;
                        if (path.has("uid")) {
                            device.extraData = path.path("sn").asText("");
                        }
                        arrayList.add(device);
                    }
                }
                return arrayList;
            case 19:
                String[] strArr = (String[]) index;
                Long r5 = (Long) element;
                int i5 = ActivityAppSearchingDevice.DEFAULT_INDEX;
                // The tick count alternates between the first two labels: 0 gives index 0, 1 gives
                // 1, 2 gives 0 again, so the array needs at least two entries.
                return strArr[(int)(r5 % 2)];
            case 22:
                Fragment fragment = (SmartFragment) index;
                Integer arg = (Integer) element;
                int i8 = SmartFragment.defaultMode;
                fragment.getClass();
                // Mode 0 shows the one-click label; any other value shows the automatic label.
                return fragment.getString(arg == 0 ? R.string.smart_text_one_click : R.string.smart_text_auto);
            case 16:
                APConfigService.ConfigResult configResult = (APConfigService.ConfigResult) index;
                Long l = (Long) element;
                int i7 = ActivityAPConfigDevice.STATUS_IDLE;
                // Looks up the device by the serial number from the config result; the tick value
                // is not used. Errors also reach an ActionDispatcher of kind 13 as a side effect
                // and still propagate, and hide() exposes the result only as a plain Single.
                Single call = DeviceApi.getByService(configResult.sn);
                ActionDispatcher dispatcher = new ActionDispatcher(13);
                Single wrapper = call.doOnError(dispatcher);
                return wrapper.hide();

            default:
                // Works on a deep copy so the incoming JSON stays unchanged, then sets a nested
                // object under a fixed key. Its four token fields come from KeyInfo's label,
                // value, unit and extra, in that order.
                KeyInfo qq = (KeyInfo) index;
                ObjectNode temp = (ObjectNode) ((JsonNode) element).deepCopy();
                temp.set("wechat", JsonUtil.newObjectNode()
                        .put("access_token", qq.label)
                        .put("refresh_token", qq.value)
                        .put("openid", qq.unit)
                        .put("unionid", qq.extra));
                return temp;
        }
    }

    /**
     * Handles a result by kind: 12 for the splash screen, 2 for a permission needed by the QR
     * scanner, 15 for a result carrying phone and SMS code, 17 for the permission step of hotspot
     * setup, and any other kind for the web view file chooser.
     */
    @Override
    public final void onActivityResult(Object result) {
        Object obj = this.target;
        boolean z = false;
        switch (this.kind) {
            case 12:
                SplashActivity splashActivity = (SplashActivity) obj;
                ActivityResult result3 = (ActivityResult) result;
                int i5 = SplashActivity.DEFAULT_FLAG;
                splashActivity.getClass();
                int resultCode = result3.getResultCode();
                // A canceled result closes the splash screen.
                if (resultCode == Activity.RESULT_CANCELED) {
                    splashActivity.finish();
                }
                // RESULT_OK runs the delayed initializer before opening the ad screen,
                // and suppresses the transition animation.
                if (resultCode == Activity.RESULT_OK) {
                    AppInitializer.getInstance(splashActivity).initializeComponent(DelayInitializer.class);
                    Intent intent = new Intent(splashActivity, AdActivity.class);
                    splashActivity.startActivity(intent);
                    splashActivity.finish();
                    splashActivity.overridePendingTransition(0, 0);
                    splashActivity.finish();
                    return;
                }
                // Any other result code leaves the splash screen open and does nothing further.
                return;
            case 2:
                AddShareDeviceQRCodeActivity addShareDeviceQRCodeActivity = (AddShareDeviceQRCodeActivity) obj;
                // False means the permission was refused. The user sees a toast and the screen
                // closes, because scanning cannot start.
                if (!((Boolean) result).booleanValue()) {
                    int i7 = AddShareDeviceQRCodeActivity.ZERO;
                    addShareDeviceQRCodeActivity.getClass();
                    Toast.makeText(addShareDeviceQRCodeActivity, R.string.app_exception_permission_denied, Toast.LENGTH_LONG).show();
                    addShareDeviceQRCodeActivity.finish();
                } else {
                    // When granted, starts the scanner detecting codes and draws its scan
                    // rectangle.
                    ZXingView scanner = (ZXingView) addShareDeviceQRCodeActivity.binding.scannerView;
                    scanner.startSpot();
                    scanner.showScanRect();
                }
                return;
            case 15:
                OldPasswordFragment oldPasswordFragment = (OldPasswordFragment) obj;
                ActivityResult result5 = (ActivityResult) result;
                int i9 = OldPasswordFragment.DEFAULT_ARG;
                oldPasswordFragment.getClass();
                // Only RESULT_OK with non-null data continues. A cancel or missing data leaves the
                // screen as it is.
                if (result5.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = result5.getData();
                    if (intent2 != null) {
                        String stringExtra = intent2.getStringExtra("phone");
                        String stringExtra2 = intent2.getStringExtra("sms_code");
                        Bundle bundle = new Bundle();
                        // The returned phone extra is passed on under the 'user_name' key,
                        // together with the SMS code, as arguments for the new-password fragment.
                        bundle.putString("user_name", stringExtra);
                        bundle.putString("sms_code", stringExtra2);
                        Context context = oldPasswordFragment.requireContext();
                        int i10 = SimpleContainerActivity.DEFAULT_FLAG;
                        Intent intent3 = SimpleContainerActivity.createIntent(context, ChangePasswordFragment.class, bundle, context.getString(R.string.title_set_new_password));
                        // Asks the hosting container screen to use a light toolbar.
                        intent3.putExtra("is_light_toolbar", true);
                        oldPasswordFragment.startActivity(intent3);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                ActivityAPConnectHotspot activityAPConnectHotspot = (ActivityAPConnectHotspot) obj;
                // A refused permission shows a dialog explaining that location permission is
                // needed. Its OK button uses listener variant 0, and the flow stops here.
                if (!((Boolean) result).booleanValue()) {
                    // permissionDialog holds at most one dialog from this flow. Each branch
                    // dismisses a showing one before storing the new dialog, so dialogs never
                    // stack.
                    Dialog dialog = activityAPConnectHotspot.permissionDialog;
                    if (dialog != null && dialog.isShowing()) {
                        activityAPConnectHotspot.permissionDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityAPConnectHotspot);
                    builder.setTitle(R.string.dialog_title_tips);
                    String string = activityAPConnectHotspot.getString(R.string.text_location_permission_is_required);
                    AlertDialog.Builder params = builder;
                    params.setMessage(string);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(android.R.string.ok, new APConnectHotspotDialogListener(activityAPConnectHotspot, 0));
                    params.setCancelable(false);
                    activityAPConnectHotspot.permissionDialog = builder.show();
                    return;
                }
                Pair pair = null;
                int i11 = ActivityAPConnectHotspot.DEFAULT_STATUS;
                // Wi-Fi counts as connected only when it is enabled and the connection info
                // reports a non-zero IP address. Missing connection info counts as address 0.
                WifiManager wifiManager = (WifiManager) activityAPConnectHotspot.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) activityAPConnectHotspot.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                int ipAddress = connectionInfo == null ? 0 : connectionInfo.getIpAddress();
                if (wifiManager.isWifiEnabled() && ipAddress != 0) {
                    z = true;
                }
                // Not connected: the dialog asks the user to join Wi-Fi, its button uses listener
                // variant 2, and the pair marks the check as failed.
                if (!z) {
                    Dialog dialog2 = activityAPConnectHotspot.permissionDialog;
                    if (dialog2 != null && dialog2.isShowing()) {
                        activityAPConnectHotspot.permissionDialog.dismiss();
                    }
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activityAPConnectHotspot);
                    builder2.setTitle(R.string.dialog_title_tips);
                    String string2 = activityAPConnectHotspot.getString(R.string.text_please_connect_wifi_first);
                    AlertDialog.Builder params2 = builder2;
                    params2.setMessage(string2);
                    builder2.setNegativeButton(android.R.string.cancel, null);
                    builder2.setPositiveButton(activityAPConnectHotspot.getString(R.string.text_connected), new APConnectHotspotDialogListener(activityAPConnectHotspot, 2));
                    params2.setCancelable(false);
                    activityAPConnectHotspot.permissionDialog = builder2.show();
                    pair = Pair.create(false, "");
                } else {
                    // Reached only with z true. An empty SSID gets the dialog asking to turn on
                    // location service, with listener variant 3.
                    String b = new WifiInfoHolder(activityAPConnectHotspot).getSsid();
                    if (TextUtils.isEmpty(b)) {
                        Dialog dialog3 = activityAPConnectHotspot.permissionDialog;
                        if (dialog3 != null && dialog3.isShowing()) {
                            activityAPConnectHotspot.permissionDialog.dismiss();
                        }
                        AlertDialog.Builder builder3 = new AlertDialog.Builder(activityAPConnectHotspot);
                        builder3.setTitle(R.string.dialog_title_tips);
                        String string3 = activityAPConnectHotspot.getString(R.string.text_please_open_location_service);
                        AlertDialog.Builder params3 = builder3;
                        params3.setMessage(string3);
                        builder3.setNegativeButton(android.R.string.cancel, null);
                        builder3.setPositiveButton(activityAPConnectHotspot.getString(R.string.text_opened), new APConnectHotspotDialogListener(activityAPConnectHotspot, 3));
                        params3.setCancelable(false);
                        activityAPConnectHotspot.permissionDialog = builder3.show();
                        pair = Pair.create(false, "");
                    } else {
                        // The pair holds (passed, SSID), so the next step can both test the result
                        // and show the network name.
                        pair = Pair.create(true, b);
                    }
                }
                // z is still true here, because a passing pair is built only in the branch where
                // the Wi-Fi check set it.
                if (((Boolean) pair.first).booleanValue()) {
                    String str3 = (String) pair.second;
                    // The SSID must start with one of two fixed prefixes; any other network, or an
                    // empty name, counts as the hotspot not being connected.
                    if (TextUtils.isEmpty(str3) || (!str3.startsWith("iKERF") && !str3.startsWith("iEN"))) {
                        z = false;
                    }
                    if (!z) {
                        Dialog dialog4 = activityAPConnectHotspot.permissionDialog;
                        if (dialog4 != null && dialog4.isShowing()) {
                            activityAPConnectHotspot.permissionDialog.dismiss();
                        }
                        AlertDialog.Builder builder4 = new AlertDialog.Builder(activityAPConnectHotspot);
                        builder4.setTitle(R.string.title_hotspot_is_not_connected);
                        // The tips text gets the current SSID inserted, and the button uses
                        // listener variant 1.
                        String format = String.format(activityAPConnectHotspot.getString(R.string.text_connect_tips), pair.second);
                        AlertDialog.Builder params4 = builder4;
                        params4.setMessage(format);
                        builder4.setNegativeButton(android.R.string.cancel, null);
                        builder4.setPositiveButton(activityAPConnectHotspot.getString(R.string.alert_wifi), new APConnectHotspotDialogListener(activityAPConnectHotspot, 1));
                        params4.setCancelable(false);
                        activityAPConnectHotspot.permissionDialog = builder4.show();
                        return;
                    }
                    // On the expected network, copies the Wi-Fi credentials from this screen's
                    // launch intent to the configuration screen. The password extra is renamed
                    // from 'password' to 'ssid_password'.
                    Intent intent4 = activityAPConnectHotspot.getIntent();
                    String stringExtra3 = intent4.getStringExtra("ssid");
                    String stringExtra4 = intent4.getStringExtra("password");
                    Intent intent5 = new Intent(activityAPConnectHotspot, ActivityAPConfigDevice.class);
                    intent5.putExtra("ssid", stringExtra3);
                    intent5.putExtra("ssid_password", stringExtra4);
                    activityAPConnectHotspot.startActivity(intent5);
                    return;
                }
                return;
            default:
                WebViewFragment webViewFragment = (WebViewFragment) obj;
                ActivityResult result7 = (ActivityResult) result;
                Logger logger = WebViewFragment.LOG;
                webViewFragment.getClass();
                // Activity.RESULT_OK is -1, which the next checks compare against.
                int i12 = result7.getResultCode();
                ValueCallback<Uri[]> valueCallback = webViewFragment.filePathCallback;
                // Without a pending chooser callback there is nothing to answer, so the result is
                // ignored.
                if (valueCallback != null) {
                    Uri[] uriArr = null;
                    // Any result other than OK delivers null, which tells the web view the chooser
                    // was cancelled.
                    if (i12 != -1) {
                        uriArr = null;
                    } else {
                        Intent intent6 = result7.getData();
                        // A returned content URI takes priority. Failing that, a saved camera
                        // image URI is used and cleared so it is never delivered twice. Failing
                        // both, parseResult handles whatever data is left, which may be null.
                        if (intent6 != null && intent6.getData() != null) {
                            uriArr = WebChromeClient.FileChooserParams.parseResult(i12, intent6);
                        } else if (webViewFragment.cameraImageUri != null) {
                            Uri[] uriArr2 = {webViewFragment.cameraImageUri};
                            webViewFragment.cameraImageUri = null;
                            uriArr = uriArr2;
                        } else {
                            uriArr = WebChromeClient.FileChooserParams.parseResult(i12, intent6);
                        }
                    }
                    // The callback is answered once and then dropped, so a later result cannot
                    // reach it again.
                    valueCallback.onReceiveValue(uriArr);
                    webViewFragment.filePathCallback = null;
                    return;
                }
                return;
        }
    }

    /**
     * Ignores kind: any finish event reloads the one-touch fragment's data.
     */
    @Override
    public final void onFinished() {
        OneTouchFragment oneTouchFragment = (OneTouchFragment) this.target;
        int i6 = OneTouchFragment.DEFAULT_TAB;
        oneTouchFragment.loadData();
    }

    /**
     * Ignores kind. Adapter items are (id, name) pairs. Tapping an id already in snMap does
     * nothing. Any other id opens the add-device screen for a result with request code 161,
     * flagged as a configured add that shows the next-step dialog.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ActivityAppSearchingDevice activityAppSearchingDevice = (ActivityAppSearchingDevice) this.target;
        Pair pair = (Pair) activityAppSearchingDevice.adapter.getData().get(i);
        if (!activityAppSearchingDevice.snMap.containsKey(pair.first)) {
            Intent intent = new Intent(activityAppSearchingDevice, ActivityAppDeviceAdd.class);
            intent.putExtra("dev_id", (String) pair.first);
            intent.putExtra("dev_name", (String) pair.second);
            intent.putExtra("is_config_add", true);
            intent.putExtra("is_show_next_step_dialog", true);
            activityAppSearchingDevice.startActivityForResult(intent, 161);
        }
    }

    /**
     * Runs a completion action by kind. Most branches either tell a screen that its work has
     * finished or hide a chart fragment's progress indicator.
     */
    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            // Deletes the target file. The boolean result of delete is not checked.
            case 14:
                ((File) obj).delete();
                return;
            case 20:
                ((ActivityAddRoom) obj).onActionComplete();
                return;
            case 26:
                DeviceLearningBaseActivity activity = (DeviceLearningBaseActivity) obj;
                int i1 = DeviceLearningBaseActivity.DEFAULT_FLAG;
                // Schedules the next poll with a delay argument of 4000.
                activity.schedulePoll(4000L);
                return;
            case 23:
                ((IntelAutoSelectOneTouchActivity) obj).onActionComplete();
                return;
            case 1:
                ((ActivityAppDeviceModify) obj).onActionComplete();
                return;
            case 13:
                // Sets the action button's label to the renovate text and enables it again.
                ActivityDiscoverShareDevice discoverDeviceActivity = (ActivityDiscoverShareDevice) obj;
                ((MaterialButton) discoverDeviceActivity.binding.actionButton).setText(discoverDeviceActivity.getString(R.string.renovate));
                ((MaterialButton) discoverDeviceActivity.binding.actionButton).setEnabled(true);
                return;
            // Kinds 3 through 10 each hide the progress indicator of one chart fragment. The cast
            // to the specific fragment type checks the target before hideProgress is called on it
            // as a ProgressFragment.
            case 3:
                ProgressFragment progressFragment = (AirCleanerDayFragment) obj;
                int i3 = AirCleanerDayFragment.ZERO;
                progressFragment.hideProgress();
                return;
            case 4:
                ProgressFragment progressFragment2 = (AirCleanerHourDataFragment) obj;
                int i4 = AirCleanerHourDataFragment.DEFAULT_INDEX;
                progressFragment2.hideProgress();
                return;
            case 5:
                ProgressFragment progressFragment3 = (AirCleanerMonthFragment) obj;
                int i6 = AirCleanerMonthFragment.DEFAULT_INDEX;
                progressFragment3.hideProgress();
                return;
            case 6:
                ProgressFragment progressFragment4 = (AirCleanerWeekDataFragment) obj;
                int i8 = AirCleanerWeekDataFragment.DEFAULT_TYPE;
                progressFragment4.hideProgress();
                return;
            case 7:
                ProgressFragment progressFragment5 = (ThermostatTempDayFragment) obj;
                int i10 = ThermostatTempDayFragment.ZERO;
                progressFragment5.hideProgress();
                return;
            case 8:
                ProgressFragment progressFragment6 = (ThermostatHourFragment) obj;
                int i12 = ThermostatHourFragment.ZERO;
                progressFragment6.hideProgress();
                return;
            case 9:
                ProgressFragment progressFragment7 = (ThermostatTempMonthFragment) obj;
                int i14 = ThermostatTempMonthFragment.DEFAULT_INDEX;
                progressFragment7.hideProgress();
                return;
            case 10:
                ProgressFragment progressFragment8 = (ThermostatYearDataFragment) obj;
                int i2 = ThermostatYearDataFragment.DEFAULT_TYPE;
                progressFragment8.hideProgress();
                return;
            // Any kind not listed above lands here, so its target must be the alarm message
            // activity.
            default:
                ((ActivityDeviceAlarmMsg) obj).onActionComplete();
        }
    }

    /**
     * Ignores kind. It passes only items equal to the target, using the item's own equals, so a
     * null item throws NullPointerException.
     */
    @Override
    public final boolean test(Object r) {
        return r.equals(this.target);
    }
}
