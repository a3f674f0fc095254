/*
 * A single click handler shared by many device screens. At construction it gets a branch number,
 * the screen object and a helper object, and it casts both to the types that branch expects. Most
 * branches either send a one-key control JSON built from a value the activity already holds, or
 * open the device info screen, and then dismiss the bottom sheet. Other branches toggle select-all
 * in a photo or video gallery, finish a screen, or start another activity. A target or arg of the
 * wrong type fails with a ClassCastException when clicked.
 */
package app.ui;

import app.binding.EditNameDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.AddShareDeviceQRCodeActivity;
import com.fenmedex.app.activity.AddSharedDevicesActivity;
import app.camera.ui.PetCameraGalleryFragment;
import app.camera.ui.PetVideoGalleryFragment;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayParamSet;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1DelaySet;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import com.fenmedex.app.fragment.SubDeviceFragment;
import app.api.DeviceApi;
import app.device.ui.DeviceValueCallback;
import app.infrared.listeners.LearnCodeCallback;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;


public final class DeviceActionClickListener implements View.OnClickListener {

    /**
     * Values 0 to 25 each have their own branch; any other value falls through to the
     * SubDeviceFragment branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public DeviceActionClickListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        // kind picks the screen whose click is handled; target is that screen, arg its dialog or view
        switch (kind) {
            // The trimmed text from the edit dialog is first stored on the activity as
            // scannedValue. It is then passed under "code" to AddSharedDevicesActivity, and the
            // current activity finishes so Back does not return to it.
            case 0: {
                AddShareDeviceQRCodeActivity activity = (AddShareDeviceQRCodeActivity) target;
                EditNameDialogBinding binding = (EditNameDialogBinding) arg;
                int zero = AddShareDeviceQRCodeActivity.ZERO;
                activity.scannedValue = DeviceUtils.getTrimmedText(binding.nameEditText);
                String deviceCode = activity.scannedValue;
                Intent add_sharedDevices_intent = new Intent(activity, AddSharedDevicesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", deviceCode);
                add_sharedDevices_intent.putExtras(bundle);
                activity.startActivity(add_sharedDevices_intent);
                activity.finish();
                return;
            }
            case 1: {
                // Opens device info first and dismisses the bottom sheet afterwards.
                ActivityDeviceAromatherapyK1C4 deviceActivity = (ActivityDeviceAromatherapyK1C4) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = ActivityDeviceAromatherapyK1C4.NONE;
                deviceActivity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 2: {
                KP1C17LiteActivity K1C17Activity = (KP1C17LiteActivity) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = KP1C17LiteActivity.DEFAULT_VALUE;
                // Sends {"relay_delay_shutdown": timestamp} using the activity's own sendControl.
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.put("relay_delay_shutdown", K1C17Activity.timestamp);
                K1C17Activity.sendControl(newObjectNode);
                dialog.dismiss();
                return;
            }
            case 3: {
                // The button's selected state works as the toggle. When it is unselected, every
                // picture's uri is mapped to TRUE; when it is selected, the map is cleared.
                // Because the map is keyed by uri, five pictures with two sharing one uri give a
                // count of 4. The adapter is given the same map instance and redrawn, so it shows
                // exactly what the count text reports.
                PetCameraGalleryFragment cameraGalleryFragment = (PetCameraGalleryFragment) target;
                Button button = (Button) arg;
                int noFlag = PetCameraGalleryFragment.NO_FLAG;
                boolean selectAll = false;
                if (!button.isSelected()) {
                    selectAll = true;
                }
                if (selectAll) {
                    button.setSelected(true);
                    button.setText(cameraGalleryFragment.getString(R.string.cancelAll));
                    for (int i = 0; i < cameraGalleryFragment.pictures.size(); i++) {
                        cameraGalleryFragment.selectedItems.put(cameraGalleryFragment.pictures.get(i).uri, Boolean.TRUE);
                    }
                } else {
                    button.setSelected(false);
                    button.setText(cameraGalleryFragment.getString(R.string.selectedAll));
                    cameraGalleryFragment.selectedItems.clear();
                }
                cameraGalleryFragment.selectedCountText.setText(cameraGalleryFragment.getString(R.string.text_selected_count, Integer.valueOf(cameraGalleryFragment.selectedItems.size())));
                PetCameraGalleryFragment.PictureAdapter pictureAdapter = cameraGalleryFragment.adapter;
                pictureAdapter.checkedItems = cameraGalleryFragment.selectedItems;
                pictureAdapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                // Works like the picture branch, but uses videoItems and selectedUris with the
                // video adapter.
                PetVideoGalleryFragment videoGalleryFragment = (PetVideoGalleryFragment) target;
                Button button = (Button) arg;
                int zero = PetVideoGalleryFragment.DEFAULT_MODE;
                boolean selectAll = false;
                if (!button.isSelected()) {
                    selectAll = true;
                }
                if (selectAll) {
                    button.setSelected(true);
                    button.setText(videoGalleryFragment.getString(R.string.cancelAll));
                    for (int i = 0; i < videoGalleryFragment.videoItems.size(); i++) {
                        videoGalleryFragment.selectedUris.put(videoGalleryFragment.videoItems.get(i).uri, Boolean.TRUE);
                    }
                } else {
                    button.setSelected(false);
                    button.setText(videoGalleryFragment.getString(R.string.selectedAll));
                    videoGalleryFragment.selectedUris.clear();
                }
                videoGalleryFragment.selectedCountText.setText(videoGalleryFragment.getString(R.string.text_selected_count, Integer.valueOf(videoGalleryFragment.selectedUris.size())));
                PetVideoGalleryFragment.VideoAdapter videoAdapter = videoGalleryFragment.videoAdapter;
                videoAdapter.checkedUris = videoGalleryFragment.selectedUris;
                videoAdapter.notifyDataSetChanged();
                return;
            }
            case 5: {
                // Opens device info first and dismisses the bottom sheet afterwards.
                ActivityDeviceMelnoNorSystemK9C4 deviceActivity = (ActivityDeviceMelnoNorSystemK9C4) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = ActivityDeviceMelnoNorSystemK9C4.DEFAULT_INDEX;
                deviceActivity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 6: {
                KP01C1530LiteActivity liteActivity = (KP01C1530LiteActivity) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = KP01C1530LiteActivity.DEFAULT_CODE;
                // The {"delay_shutdown": lastActionTime} node goes through checkFilterThenSend
                // rather than sendControl.
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                newObjectNode.put("delay_shutdown", liteActivity.lastActionTime);
                liteActivity.checkFilterThenSend(newObjectNode);
                dialog.dismiss();
                return;
            }
            case 7: {
                ActivityDeviceInfraredACLearnCode learnCode = (ActivityDeviceInfraredACLearnCode) target;
                AlertDialog dialog = (AlertDialog) arg;
                int zero = ActivityDeviceInfraredACLearnCode.LEARN_CODE;
                // Sets "k_close" to true through DeviceApi.setDeviceParam for this device's id and
                // remark. The subscription is scoped by AutoDisposeLifecycle.scopeOnDestroy on the
                // activity. Results go to DeviceValueCallback(6) and errors to LearnCodeCallback
                // with code 12. The dialog is dismissed and the screen finished right after
                // subscribing, without waiting for the result.
                ObjectNode objectNode = JsonUtil.newObjectNode().put("k_close", true);
                Single request = DeviceApi.setDeviceParam(learnCode.device.deviceId, learnCode.device.remark, objectNode);
                AutoDisposeLifecycle.scopeOnDestroy(learnCode).apply(request).subscribe(new DeviceValueCallback(6), new LearnCodeCallback(learnCode, 12));
                dialog.dismiss();
                learnCode.finish();
                return;
            }
            case 8: {
                K5C12LiteActivity activity = (K5C12LiteActivity) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = K5C12LiteActivity.DEFAULT_MODE;
                // Sends {"ir_delay_shutdown": lastUpdate}.
                activity.sendControl(JsonUtil.newObjectNode().put("ir_delay_shutdown", activity.lastUpdate));
                dialog.dismiss();
                return;
            }
            case 9: {
                // Opens device info first and dismisses the bottom sheet afterwards.
                ActivityDeviceInfraredACD7P2ControlType controlType = (ActivityDeviceInfraredACD7P2ControlType) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = ActivityDeviceInfraredACD7P2ControlType.DEFAULT_MODE2;
                controlType.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 10: {
                KP5C1LiteActivity liteActivity = (KP5C1LiteActivity) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = KP5C1LiteActivity.DEFAULT_FLAG;
                // Sends {"ir_delay_shutdown": updateTime}.
                liteActivity.sendControl(JsonUtil.newObjectNode().put("ir_delay_shutdown", liteActivity.updateTime));
                dialog.dismiss();
                return;
            }
            case 11: {
                // Only closes the dialog and finishes the activity; nothing is sent.
                KD06P0100Activity activity = (KD06P0100Activity) target;
                AlertDialog dialog = (AlertDialog) arg;
                int zero = KD06P0100Activity.DEFAULT_VALUE;
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 12: {
                KP1C1800LiteActivity liteActivity = (KP1C1800LiteActivity) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = KP1C1800LiteActivity.DEFAULT_INT;
                ObjectNode newObjectNode = JsonUtil.newObjectNode();
                // Sends {"delay_shutdown": timestamp}.
                newObjectNode.put("delay_shutdown", liteActivity.timestamp);
                liteActivity.sendControl(newObjectNode);
                dialog.dismiss();
                return;
            }
            case 13: {
                ActivityDeviceKP1C8812 deviceActivity = (ActivityDeviceKP1C8812) target;
                TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                int zero = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                // Here the sheet is dismissed before device info opens, the reverse of the other
                // device info branches.
                dialog.dismiss();
                deviceActivity.openDeviceInfo();
                return;
            }
            case 14: {
                final ActivityDeviceLedK12C1 activity = (ActivityDeviceLedK12C1) target;
                final PopupWindow popupWindow = (PopupWindow) arg;
                final int zero2 = ActivityDeviceLedK12C1.DEFAULT_MODE3;
                // The popup is dismissed, then the delay settings screen is started with no
                // extras.
                popupWindow.dismiss();
                activity.startActivity(new Intent(activity, ActivityDeviceLedK12C1DelaySet.class));
                return;
            }
            case 15: {
                final ActivityDeviceWindowAndCurtainK11C1 activity = (ActivityDeviceWindowAndCurtainK11C1) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero3 = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                // Opens device info first and dismisses the bottom sheet afterwards.
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 16: {
                final ActivityDeviceSmartMotorKP99C0200 activity = (ActivityDeviceSmartMotorKP99C0200) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero4 = ActivityDeviceSmartMotorKP99C0200.DEFAULT_FLAG;
                // Sends {"delay_shutdown": timestamp}.
                activity.sendControl(JsonUtil.newObjectNode().put("delay_shutdown", activity.timestamp));
                dialog.dismiss();
                return;
            }
            case 17: {
                final KP99C0200LiteActivity activity = (KP99C0200LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero5 = KP99C0200LiteActivity.DEFAULT_FLAG;
                // Sends {"delay_shutdown": delay}.
                activity.sendControl(JsonUtil.newObjectNode().put("delay_shutdown", activity.delay));
                dialog.dismiss();
                return;
            }
            case 18: {
                final ActivityDeviceSmartSwitchKP4C2 activity = (ActivityDeviceSmartSwitchKP4C2) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero6 = ActivityDeviceSmartSwitchKP4C2.DEFAULT_INDEX;
                // Opens device info first and dismisses the bottom sheet afterwards.
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 19: {
                final KP03C0600LiteActivity activity = (KP03C0600LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero7 = KP03C0600LiteActivity.INITIAL_STATE;
                // Sends {"relay_delay_shutdown": delayShutdown}.
                activity.sendControl(JsonUtil.newObjectNode().put("relay_delay_shutdown", activity.delayShutdown));
                dialog.dismiss();
                return;
            }
            case 20: {
                final KP01C1501LiteActivity activity = (KP01C1501LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero8 = KP01C1501LiteActivity.DEFAULT_MODE7;
                final ObjectNode objectNode = JsonUtil.newObjectNode();
                // Sends {"delay_shutdown": lastUpdateTime}.
                objectNode .put("delay_shutdown", activity.lastUpdateTime);
                activity.sendControl(objectNode);
                dialog.dismiss();
                return;
            }
            case 21: {
                final KP01C1510LiteActivity activity = (KP01C1510LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero9 = KP01C1510LiteActivity.DEFAULT_FLAG;
                final ObjectNode objectNode2 = JsonUtil.newObjectNode();
                // Sends {"delay_shutdown": delayTime}.
                objectNode2.put("delay_shutdown", activity.delayTime);
                activity.sendControl(objectNode2);
                dialog.dismiss();
                return;
            }
            case 22: {
                final KP01C1520LiteActivity activity = (KP01C1520LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero10 = KP01C1520LiteActivity.INITIAL_MODE;
                // Sends {"delay_shutdown": lastSync}.
                activity.sendControl(JsonUtil.newObjectNode().put("delay_shutdown", activity.lastSync));
                dialog.dismiss();
                return;
            }
            case 23: {
                final KP01C1630LiteActivity activity = (KP01C1630LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero11 = KP01C1630LiteActivity.VERSION_CODE;
                final ObjectNode objectNode3 = JsonUtil.newObjectNode();
                // Sends {"delay_shutdown": lastSync}, the same key and field name as the previous
                // branch but on another activity class.
                objectNode3.put("delay_shutdown", activity.lastSync);
                activity.sendControl(objectNode3);
                dialog.dismiss();
                return;
            }
            case 24: {
                final KP1C2120LiteActivity activity = (KP1C2120LiteActivity) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero12 = KP1C2120LiteActivity.ZERO;
                // Sends {"delay_shutdown": lastUpdateTime}.
                activity.sendControl(JsonUtil.newObjectNode().put("delay_shutdown", activity.lastUpdateTime));
                dialog.dismiss();
                return;
            }
            case 25: {
                final ActivityDeviceWaterHeaterK4C1 activity = (ActivityDeviceWaterHeaterK4C1) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero13 = ActivityDeviceWaterHeaterK4C1.DEFAULT_CODE;
                // Opens device info first and dismisses the bottom sheet afterwards.
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            default: {
                final SubDeviceFragment fragment = (SubDeviceFragment) target;
                final TransparentBottomSheetDialog dialog = (TransparentBottomSheetDialog) arg;
                final int zero14 = SubDeviceFragment.DEFAULT_INDEX;
                dialog.dismiss();
                // The gateway parameter screen gets the fragment's device under the "device"
                // extra. It is built from the fragment's host activity but started through the
                // fragment.
                final Intent intent = new Intent(fragment.getActivity(), ActivityDeviceInfraredGatewayParamSet.class);
                intent.putExtra("device", fragment.device);
                fragment.startActivity(intent);
            }
        }
    }
}
