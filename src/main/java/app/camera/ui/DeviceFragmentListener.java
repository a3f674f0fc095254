/*
 * Routes the device detail screen's callbacks through one class, where kind picks the behaviour
 * for each interface it implements. As a Consumer it shows progress, reports errors, and turns the
 * details response and the camera data into rows. As a Function it fans one connected camera out
 * into three requests. As an item callback it handles row clicks, and as an activity-result
 * callback it updates the firmware row. Data flows as: details response (kind 3), location row and
 * camera connect, camera flatMap (kind 6), zipped data (kind 8), then firmware, IP and MAC rows.
 */
package app.camera.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.DeviceInfoAdapter;
import com.fenmedex.app.application.App;
import com.fenmedex.neutral.R;
import com.pritarel.Camera;

import java.util.List;
import java.util.Locale;

import app.api.DeviceApi;
import app.boiler.linkage.ActionClickListener;
import app.boiler.linkage.DeviceCallbacks;
import app.callback.ActionConsumer;
import app.device2.DialogCancelClickListener;
import app.device2.NameLengthLimitConsumer;
import app.device2.ProgressFragment;
import app.dialog.ToastHelper;
import app.json.DeviceUtils;
import databinding.ActivityTimeListBinding;
import app.util.AutoDisposeLifecycle;
import app.util.MediumCache;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;
import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import io.reactivex.rxjava3.disposables.Disposable;

public final class DeviceFragmentListener implements Consumer, Action, ActivityResultCallback, DeviceInfoAdapter.ItemCallback, Function {
    /**
     * The same number means different things under different interfaces. For example, kind 3 is
     * the rename dialog for a click but the details handler for accept.
     */
    public final int kind;
    public final DeviceDetailFragment fragment;

    public DeviceFragmentListener(DeviceDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCallback(int i) {
        // The int argument is ignored except in kind 5, which passes it on to ActionConsumer.
        int i2 = this.kind;
        DeviceDetailFragment device = this.fragment;
        switch (i2) {
            case 2:
                int config = DeviceDetailFragment.FLAG_ZERO;
                ((ClipboardManager) device.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("sn", device.device.deviceId));
                Toast.makeText(App.instance, R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                int nightMode = DeviceDetailFragment.FLAG_ZERO;
                // Kind 3 builds a rename dialog from the layout's edit field and its cancel and
                // confirm buttons.
                ActivityTimeListBinding activityTimePickerBinding = ActivityTimeListBinding.inflate(LayoutInflater.from(device.requireContext()));
                AlertDialog.Builder builder = new AlertDialog.Builder(device.requireContext());
                LinearLayout e = (LinearLayout) activityTimePickerBinding.getRoot();
                // The inflated layout is set as the dialog's custom view before show() builds it.
                builder.setView(e);
                EditText editText = activityTimePickerBinding.editName;
                editText.setText(device.device.name);
                // show() creates, displays and returns the dialog, so the cancel and confirm
                // listeners below receive the live dialog to close.
                AlertDialog dialog = builder.show();
                Observable textChangeObservableObservable = RxTextView.afterTextChangeEvents(editText);
                // Text changes are observed until the fragment is destroyed and are passed to
                // NameLengthLimitConsumer.
                device.untilDestroy().apply(textChangeObservableObservable).subscribe(new NameLengthLimitConsumer(activityTimePickerBinding, 2));
                activityTimePickerBinding.textCancel.setOnClickListener(new DialogCancelClickListener(dialog, 5));
                // Confirm hands the fragment, binding and dialog to ActionClickListener.
                activityTimePickerBinding.textConfirm.setOnClickListener(new ActionClickListener(device, activityTimePickerBinding, dialog, 2));
                return;
            case 5:
                int i3 = DeviceDetailFragment.FLAG_ZERO;
                device.getClass();
                // Kind 5 belongs to the location row and fetches user info. Success goes to
                // ActionConsumer with the click argument; failure goes to this class's kind 5
                // error toast.
                Single getUserInfoTask = DeviceApi.getUserInfoCompat();
                device.untilDestroy().apply(getUserInfoTask).subscribe(new ActionConsumer(i, 6, device), new DeviceFragmentListener(device, 5));
                return;
            // Any other kind, such as 7 on the firmware row, opens UpdateFragment in a container
            // activity through the fragment's launcher. It passes the device and the upgrade
            // title.
            default:
                int i4 = DeviceDetailFragment.FLAG_ZERO;
                device.getClass();
                Bundle args = new Bundle();
                args.putParcelable("device", device.device);
                Context context = device.requireContext();
                int i5 = SimpleContainerActivity.DEFAULT_FLAG;
                Intent intent = SimpleContainerActivity.createIntent(context, UpdateFragment.class, args, context.getString(R.string.text_title_device_upgrade));
                // The result comes back through the launcher's callback, kind 1, and lands in
                // onActivityResult.
                device.launcher.launch(intent);
                return;
        }
    }

    @Override
    public void accept(Object value) {
        int i = this.kind;
        boolean updateNeeded = true;
        DeviceDetailFragment device = this.fragment;
        switch (i) {
            // Kinds 0, 2 and 7 receive the Disposable from doOnSubscribe and only show progress.
            case 0:
                Disposable response = (Disposable) value;
                int nightMode = DeviceDetailFragment.FLAG_ZERO;
                device.showProgress();
                return;
            case 1:
                Throwable throwable = (Throwable) value;
                int nightMode2 = DeviceDetailFragment.FLAG_ZERO;
                ToastHelper.show(device.getActivity(), throwable.getLocalizedMessage());
                return;
            case 2:
                Disposable response2 = (Disposable) value;
                int nightMode3 = DeviceDetailFragment.FLAG_ZERO;
                device.showProgress();
                return;
            // Kind 3 receives the device-details response.
            case 3:
                JsonNode jsonNode = (JsonNode) value;
                int nightMode4 = DeviceDetailFragment.FLAG_ZERO;
                device.getClass();
                // path never returns null. A missing "info" field or an empty array gives a
                // missing node, so has("house_name") is false and no location row is added, but
                // the camera chain still starts.
                JsonNode jsonNodes = jsonNode.path("info");
                if (jsonNodes != null) {
                    JsonNode path = jsonNodes.path(0);
                    if (path.has("house_name")) {
                        // asText("") returns an empty string for a missing field. An empty room
                        // name becomes the placeholder label, so house "Home" with no room gives
                        // "Home - 未配置".
                        String houseName = path.path("house_name").asText("");
                        String roomName = path.path("room_name").asText("");
                        if (TextUtils.isEmpty(roomName)) {
                            roomName = "未配置";
                        }
                        device.items.add(new DeviceInfoAdapter.DeviceInfoItem("location_info", device.getString(R.string.title_device_location), String.format("%s - %s", houseName, roomName), true, null, false, new DeviceFragmentListener(device, 5)));
                    }
                    device.adapter.setNewData(device.items);
                    // A new Camera is created from the device ID for each details response.
                    Camera camera = new Camera(device.device.deviceId);
                    // The chain connects, then flatMaps through kind 6 into the camera and server
                    // requests, then tears down in doFinally.
                    Single connectCallbackObservable = Single.create(new CameraConnector(device, camera));
                    DeviceFragmentListener progressConsumer = new DeviceFragmentListener(device, 7);
                    // Kind 7 shows progress when the chain is subscribed.
                    Single sequentialRequestObservable = connectCallbackObservable.doOnSubscribe(progressConsumer);
                    DeviceFragmentListener errorConsumer = new DeviceFragmentListener(device, 6);
                    Single retriedObservable = sequentialRequestObservable.flatMap(errorConsumer);
                    CameraConnector cameraConnectorTask = new CameraConnector(device, camera);
                    // A second CameraConnector on the same camera runs after success, error or
                    // disposal; it hides progress and releases the camera.
                    Single finallySingle = retriedObservable.doFinally(cameraConnectorTask);
                    var mainScheduler = AndroidSchedulers.mainThread();
                    // Results are delivered on the main thread because the consumers update views.
                    Single mainThreadSingle = finallySingle.observeOn(mainScheduler);
                    // Kind 8 adds the firmware, IP and MAC rows. Kind 9 has no case of its own, so
                    // it falls to the default error toast.
                    AutoDisposeLifecycle.scopeOnDestroy(device).apply(mainThreadSingle).subscribe(new DeviceFragmentListener(device, 8), new DeviceFragmentListener(device, 9));
                    return;
                }
                return;
            case 4:
                Throwable throwable2 = (Throwable) value;
                int nightMode5 = DeviceDetailFragment.FLAG_ZERO;
                device.getClass();
                throwable2.printStackTrace();
                ToastHelper.show(device.getActivity(), throwable2.getLocalizedMessage());
                return;
            case 5:
                Throwable throwable3 = (Throwable) value;
                int nightMode6 = DeviceDetailFragment.FLAG_ZERO;
                ToastHelper.show(device.getActivity(), throwable3.getLocalizedMessage());
                return;
            case 6:
                Throwable throwable4 = (Throwable) value;
                int nightMode7 = DeviceDetailFragment.FLAG_ZERO;
                // Unlike getActivity in the other error cases, requireActivity throws if the
                // fragment is no longer attached.
                ToastHelper.show(device.requireActivity(), throwable4.getLocalizedMessage());
                return;
            case 7:
                Disposable response3 = (Disposable) value;
                int nightMode8 = DeviceDetailFragment.FLAG_ZERO;
                device.showProgress();
                return;
            case 8:
                // Kind 8 receives the zipped result as a JsonNode.
                JsonNode jsonNode2 = (JsonNode) value;
                int nightMode9 = DeviceDetailFragment.FLAG_ZERO;
                device.getClass();
                if (jsonNode2.has("f_w")) {
                    int currentFw = jsonNode2.path("f_w").asInt(0);
                    int serverFw = 0;
                    // Only the last dot-separated part of the version is compared, as an int; for
                    // example, "1.2.23" gives 23.
                    String versionStr = jsonNode2.path("version").asText("");
                    if (!TextUtils.isEmpty(versionStr) && !"null".equals(versionStr)) {
                        String[] str = versionStr.split("\\.");
                        // A non-numeric last part makes parseInt throw NumberFormatException.
                        serverFw = Integer.parseInt(str[str.length - 1]);
                    }
                    // The upgrade flag is set only when the device's f_w is below the server
                    // number, for example 22 against 23. A missing version, or the text "null",
                    // leaves serverFw at 0, so a non-negative f_w shows no upgrade.
                    device.items.add(new DeviceInfoAdapter.DeviceInfoItem("fw", device.getString(R.string.text_device_software_version), DeviceUtils.concatWithInt("V", currentFw), true, Integer.valueOf(R.drawable.device_icon_upgrade), currentFw >= serverFw ? false : updateNeeded, new DeviceFragmentListener(device, 7)));
                }
                if (jsonNode2.has("ip")) {
                    device.items.add(new DeviceInfoAdapter.DeviceInfoItem("ip", device.getString(R.string.text_device_ip_address), jsonNode2.path("ip").asText(""), false, null, false, null));
                }
                if (jsonNode2.has("mac")) {
                    // The MAC row uses the literal "mac" as its label.
                    device.items.add(new DeviceInfoAdapter.DeviceInfoItem("mac", "mac", jsonNode2.path("mac").asText(""), false, null, false, null));
                }
                // These rows are appended after the ID, name, type and any location row already in
                // the list.
                device.adapter.setNewData(device.items);
                return;
            default:
                Throwable throwable5 = (Throwable) value;
                int flagZero = DeviceDetailFragment.FLAG_ZERO;
                ToastHelper.show(device.getActivity(), throwable5.getLocalizedMessage());
                return;
        }
    }

    @Override
    public Object apply(Object o) {
        // Kind 6, used as a Function, receives the connected camera emitted by OnlineCallback.
        Camera camera = (Camera) o;
        int i = DeviceDetailFragment.FLAG_ZERO;
        this.fragment.getClass();
        // CameraTask kind 1 queries device info and emits one int reported by the device.
        Single callbackObservable = Single.create(new CameraTask(camera, 1));
        Locale locale = Locale.ROOT;
        // The device type is inserted with the root locale, so its digits are always ASCII.
        String url = String.format(locale, "http://%s/smart-camera-ucenter/checkDevVer?deviceType=%d", System.getProperty("camera.ucenter.host", "www.khjtecapp.com"), Integer.valueOf(camera.getDevcieType()));
        // The request goes through the shared MediumCache, and its response is mapped by
        // ResponseMapper(2).
        Single apiObservable = MediumCache.INSTANCE.cache.get(url, null).map(new app.http.ResponseMapper(2));
        Single callbackObservable2 = Single.create(new CameraTask(camera, 0));
        // zip waits for all three Singles and combines their results with DeviceCallbacks(17). If
        // any of them fails, the zip fails and the error reaches kind 9.
        return Single.zip(callbackObservable, apiObservable, callbackObservable2, new DeviceCallbacks(17));
    }

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        int i = DeviceDetailFragment.FLAG_ZERO;
        DeviceDetailFragment device = this.fragment;
        device.getClass();
        Intent data = result.getData();
        // Only a RESULT_OK result that carries data updates the list.
        if (data != null && result.getResultCode() == Activity.RESULT_OK) {
            String fw = data.getStringExtra("version");
            // Rows are read back from the adapter, not from the items field.
            List<DeviceInfoAdapter.DeviceInfoItem> items = device.adapter.getData();
            for (int i2 = 0; i2 < items.size(); i2++) {
                DeviceInfoAdapter.DeviceInfoItem item = items.get(i2);
                if ("fw".equals(item.title)) {
                    // The row shows the returned version string unchanged and loses its upgrade
                    // icon. The loop stops at the first "fw" row, and nothing changes if there is
                    // none.
                    item.value = fw;
                    item.iconVisible = false;
                    device.adapter.notifyItemChanged(i2);
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        // Every kind only hides progress.
        int i = this.kind;
        ProgressFragment device = this.fragment;
        switch (i) {
            case 0:
                int flagZero = DeviceDetailFragment.FLAG_ZERO;
                device.hideProgress();
                return;
            default:
                int config = DeviceDetailFragment.FLAG_ZERO;
                device.hideProgress();
                return;
        }
    }

}
