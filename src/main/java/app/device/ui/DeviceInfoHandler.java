/*
 * Callback object for the device info screen, serving four callback roles: RxJava consumer, RxJava
 * action, activity result callback and list item callback. Within each role the type picks the
 * behavior. As a consumer it shows loading, reports errors as toasts, or turns the device detail
 * JSON into rows for the info list. Some rows get new instances of this class as their tap
 * handlers (types 5, 6 and 7), and those taps start a user info request, open the firmware upgrade
 * screen or open the SSID change screen. An OK result from the upgrade screen writes the new
 * version into the firmware row.
 */
package app.device.ui;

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
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.neutral.R;

import app.api.DeviceApi;
import app.callback.ActionConsumer;
import app.dialog.ToastHelper;
import app.device2.DialogCancelClickListener;
import app.device2.NameLengthLimitConsumer;
import app.device2.ProgressFragment;
import account.ui.DialogActionClickListener;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import databinding.ActivityTimeListBinding;

import java.util.List;
import com.jakewharton.rxbinding4.widget.RxTextView;
import io.reactivex.rxjava3.core.Single;

// Shared callback for DeviceInfoFragment; the type selects which action runs.
public class DeviceInfoHandler implements Consumer, Action, ActivityResultCallback, DeviceInfoAdapter.ItemCallback {
    /**
     * Selects the branch in accept, run and onCallback, and the same value means different things
     * in each. For example, type 5 toasts an error in accept but starts the user info request in
     * onCallback.
     */
    public final int type;
    public final DeviceInfoFragment fragment;

    public DeviceInfoHandler(DeviceInfoFragment deviceInfoFragment, int i) {
        this.type = i;
        this.fragment = deviceInfoFragment;
    }

    @Override
    public void accept(Object obj) {
        int i = this.type;
        DeviceInfoFragment deviceInfoFragment = this.fragment;
        // Types 0 and 2 only show loading, and types 1, 4, 5 and the default all toast the error's
        // localized message. Type 4 also prints the stack trace. Type 5 uses requireActivity(),
        // which throws IllegalStateException when the fragment is detached, where the others pass
        // getActivity().
        switch (i) {
            case 0:
                deviceInfoFragment.showLoading();
                return;
            case 1: {
                Throwable error = (Throwable) obj;
                ToastHelper.showMessage(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
            case 2:
                deviceInfoFragment.showLoading();
                return;
            case 3: {
                JsonNode node = (JsonNode) obj;
                JsonNode info = node.path("info");
                if (info != null) {
                    // Only the first element of info is read. If info is absent or empty, path(0)
                    // gives a missing node whose has() is false for every key, so no rows are
                    // added, but setNewData still runs.
                    JsonNode first = info.path(0);
                    // Rows are appended to deviceInfoItems, which is not cleared here. Their order
                    // follows the order of these checks.
                    if (first.has("house_name")) {
                        String houseName = first.path("house_name").asText("");
                        String roomName = first.path("room_name").asText("");
                        // A house "Home" with room "Kitchen" gives "Home - Kitchen". An empty room
                        // name is replaced by a fixed fallback text.
                        String location = String.format("%s - %s", houseName, TextUtils.isEmpty(roomName) ? "\u672a\u914d\u7f6e" : roomName);
                        // This row is tappable, and its handler of type 5 starts the user info
                        // request in onCallback.
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("location_info", deviceInfoFragment.getString(R.string.title_device_location),
                                location, true, null, false, new DeviceInfoHandler(deviceInfoFragment, 5)));
                    }
                    if (first.has("devtype")) {
                        // Values 1 to 4 pick a named control mode. Any other number stays at the
                        // unknown label, including a non-numeric devtype, which asInt reads as 0.
                        int devType = first.path("devtype").asInt(0);
                        String mode = deviceInfoFragment.getString(R.string.common_unknown);
                        if (devType == 1) {
                            mode = deviceInfoFragment.getString(R.string.text_single_control_external_probe);
                        } else if (devType == 2) {
                            mode = deviceInfoFragment.getString(R.string.text_dual_temp_dual_control);
                        } else if (devType == 3) {
                            mode = deviceInfoFragment.getString(R.string.text_single_control_internal_probe);
                        } else if (devType == 4) {
                            mode = deviceInfoFragment.getString(R.string.text_dual_temp_dual_control_4);
                        }
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("devtype", deviceInfoFragment.getString(R.string.text_temp_control_mode), mode,
                                false, null, false, null));
                    }
                    if (first.has("mcu_version")) {
                        String mcuVersion = first.path("mcu_version").asText("");
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("mcuversion", deviceInfoFragment.getString(R.string.text_hardware_version),
                                String.format("V%s", mcuVersion), false, null, false, null));
                    }
                    String firmware = first.path("fw").asText("");
                    if (first.has("fw")) {
                        String newFirmware = first.path("new_fw").asText("");
                        // The upgrade badge shows only when new_fw is non-empty and differs from
                        // fw. With fw "1.2", new_fw "1.3" gives true, while new_fw "" or "1.2"
                        // gives false.
                        boolean hasUpgrade = !TextUtils.isEmpty(newFirmware) && !newFirmware.equals(firmware);
                        // Tapping this row runs onCallback with type 6, which opens the upgrade
                        // screen.
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("fw", deviceInfoFragment.getString(R.string.text_device_software_version), firmware,
                                true, Integer.valueOf(R.drawable.device_icon_upgrade), hasUpgrade, new DeviceInfoHandler(deviceInfoFragment, 6)));
                    }
                    if (first.has("ip")) {
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("ip", deviceInfoFragment.getString(R.string.text_device_ip_address),
                                first.path("ip").asText(""), false, null, false, null));
                    }
                    if (first.has("ssid")) {
                        // Type 7 falls through to onCallback's default branch, which opens the
                        // SSID change activity.
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("ssid", deviceInfoFragment.getString(R.string.text_wireless_ssid),
                                first.path("ssid").asText(""), true, null, false, new DeviceInfoHandler(deviceInfoFragment, 7)));
                    }
                    if (first.has("rssi")) {
                        String rssi = first.path("rssi").asText("");
                        String signal;
                        if (TextUtils.isEmpty(rssi)) {
                            signal = deviceInfoFragment.getString(R.string.label_status_none);
                        } else {
                            // Map RSSI (dBm) to a signal strength label
                            int rssiValue = Integer.parseInt(rssi);
                            // Each threshold is an inclusive upper bound. Exactly -80 lands in the
                            // weakest label, -65 in the slight label, -45 in the good label, and
                            // anything above -30, such as -25, is strong.
                            signal = rssiValue <= -80 ? deviceInfoFragment.getString(R.string.label_status_air_quality_serious)
                                    : rssiValue <= -60 ? deviceInfoFragment.getString(R.string.label_status_air_quality_slight)
                                    : rssiValue <= -30 ? deviceInfoFragment.getString(R.string.label_status_air_quality_good)
                                    : deviceInfoFragment.getString(R.string.label_status_air_quality_strong);
                        }
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("rssi", deviceInfoFragment.getString(R.string.text_device_signal_intensity), signal,
                                false, null, false, null));
                    }
                    if (first.has("shared")) {
                        deviceInfoFragment.deviceInfoItems.add(new DeviceInfoAdapter.DeviceInfoItem("shared", deviceInfoFragment.getString(R.string.text_share_user_number),
                                first.path("shared").asText(""), false, null, false, null));
                    }
                    // The adapter receives the whole accumulated list once, after all the checks
                    // above have run.
                    deviceInfoFragment.adapter.setNewData(deviceInfoFragment.deviceInfoItems);
                }
                return;
            }
            case 4: {
                Throwable error = (Throwable) obj;
                error.printStackTrace();
                ToastHelper.showMessage(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                ToastHelper.showMessage(deviceInfoFragment.requireActivity(), error.getLocalizedMessage());
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                ToastHelper.showMessage(deviceInfoFragment.getActivity(), error.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public void run() {
        int i = this.type;
        ProgressFragment progressFragment = this.fragment;
        // Both branches hide the loading state, so every type behaves the same when used as an
        // Action.
        switch (i) {
            case 0:
                progressFragment.hideLoading();
                return;
            default:
                progressFragment.hideLoading();
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        DeviceInfoFragment deviceInfoFragment = this.fragment;
        Intent data = result.getData();
        // A cancelled upgrade or a missing Intent leaves the rows
        // unchanged.
        if (data != null && result.getResultCode() == Activity.RESULT_OK) {
            String version = data.getStringExtra("version");
            List<DeviceInfoAdapter.DeviceInfoItem> items = deviceInfoFragment.adapter.getData();
            // Only the first row titled "fw" is changed. It is updated in place with its upgrade
            // icon hidden, and only that position is redrawn. If no such row exists, nothing
            // changes. version is null when the result carries no "version" extra.
            for (int i = 0; i < items.size(); i++) {
                DeviceInfoAdapter.DeviceInfoItem item = items.get(i);
                if ("fw".equals(item.title)) {
                    item.value = version;
                    item.iconVisible = false;
                    deviceInfoFragment.adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onCallback(int i) {
        DeviceInfoFragment deviceInfoFragment = this.fragment;
        switch (this.type) {
            // Puts the device serial number on the clipboard under the label "sn", then confirms
            // with a short toast using the application-wide instance as its context.
            case 2:
                ((ClipboardManager) deviceInfoFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("sn", deviceInfoFragment.device.sn));
                Toast.makeText(App.instance, R.string.text_copy_to_clipboard, Toast.LENGTH_SHORT).show();
                return;
            case 3: {
                // Type 3 opens a rename dialog with the current device name already filled in. One
                // binding provides the edit field and both buttons.
                ActivityTimeListBinding dialogBinding = ActivityTimeListBinding.inflate(LayoutInflater.from(deviceInfoFragment.requireContext()));
                AlertDialog.Builder builder = new AlertDialog.Builder(deviceInfoFragment.requireContext());
                android.view.View root = dialogBinding.getRoot();
                builder.setView(root);
                EditText editName = dialogBinding.editName;
                editName.setText(deviceInfoFragment.device.name);
                AlertDialog dialog = builder.show();
                var textChanges = RxTextView.afterTextChangeEvents(editName);
                // The text change stream is bound through untilDestroy(), so the length check ends
                // together with the fragment.
                textChanges.to(deviceInfoFragment.untilDestroy())
                        .subscribe(new NameLengthLimitConsumer(dialogBinding, 1));
                dialogBinding.cancelButton.setOnClickListener(new DialogCancelClickListener(dialog, 4));
                dialogBinding.confirmButton.setOnClickListener(new DialogActionClickListener(deviceInfoFragment, dialogBinding, dialog, 25));
                return;
            }
            case 5: {
                // Type 5 requests user info for the fragment's lifetime. Success goes to
                // ActionConsumer, which receives the tapped position i. Errors go to a new handler
                // of type 6, whose accept falls to the default toast branch.
                Single houseRequest = DeviceApi.getUserInfoCompat();
                deviceInfoFragment.untilDestroy().apply(houseRequest)
                        .subscribe(new ActionConsumer(i, 5, deviceInfoFragment), new DeviceInfoHandler(deviceInfoFragment, 6));
                return;
            }
            case 6: {
                // Type 6 hands the device as a Parcelable to DeviceControlFragment, hosted in
                // SimpleContainerActivity with a light toolbar. The screen is started through
                // activityResultLauncher so that a result can be delivered back.
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", deviceInfoFragment.device);
                Context context = deviceInfoFragment.requireContext();
                Intent intent = SimpleContainerActivity.createIntent(context, DeviceControlFragment.class, bundle,
                        context.getString(R.string.text_title_device_upgrade));
                intent.putExtra("is_light_toolbar", true);
                deviceInfoFragment.activityResultLauncher.launch(intent);
                return;
            }
            default: {
                // Type 7, or any value not matched above, opens the SSID change activity with the
                // device as an extra and does not wait for a result.
                Intent intent = new Intent(deviceInfoFragment.getActivity(), ActivityDeviceChangeSSID.class);
                intent.putExtra("device", deviceInfoFragment.device);
                deviceInfoFragment.startActivity(intent);
                return;
            }
        }
    }
}
