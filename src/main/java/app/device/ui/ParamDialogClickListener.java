/*
 * Handles the confirm click of several bottom-sheet picker dialogs, choosing its work by mType,
 * which each constructor sets. Types 0 and 1 read a house and a group from two NumberPickers,
 * dismiss the dialog and send HouseApi.changeDeviceLocation, with subscribe, finally, success and
 * error handlers for the owning screen. Type 2 emits a value derived from the picker into a
 * BehaviorSubject. Type 3 stores the picker value into a map and hands it to the screen's adapter.
 * The target, data and extra slots are cast differently per type, so the constructor used must
 * match the type.
 */
package app.device.ui;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;
import app.api.HouseApi;
import app.binding.DialogLayoutBinding;
import app.binding.NumberPickerDialogBinding;
import app.camera.ui.DeviceDetailFragment;
import app.camera.ui.DeviceFragmentListener;
import app.device2.ProgressFragment;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import ui.GroupCategory;

import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ParamDialogClickListener implements View.OnClickListener {
    public final int mType;
    /**
     * Untyped slots that each branch of onClick casts to the classes it needs; a mismatch fails
     * with ClassCastException at click time.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final TransparentBottomSheetDialog dialog;
    /**
     * Its meaning depends on the type: it is passed to DeviceStateConsumer for types 0 and 1,
     * scaled by ten in type 2, and used as the adapter position in type 3.
     */
    public final int index;

    /**
     * Builds a type 2 listener; startHour is stored in index.
     */
    public ParamDialogClickListener(KP1C1800ParamSetActivity activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding binding, int startHour, BehaviorSubject timezonePair) {
        this.mType = 2;
        this.target = activity;
        this.dialog = dialog;
        this.data = binding;
        this.index = startHour;
        this.extra = timezonePair;
    }

    @Override
    public final void onClick(View view) {
        GroupCategory type = GroupCategory.Room;
        Integer placeholderId = -1;
        Object target = this.target;
        int mType = this.mType;
        List<House> houses;
        NumberPickerDialogBinding npBinding;
        int index = this.index;
        AppCompatDialog dialog = this.dialog;
        Object extra = this.extra;
        Object data = this.data;

        switch (mType) {
            case 0: {
                DeviceInfoFragment resetPage = (DeviceInfoFragment) target;
                houses = (List<House>) data;
                DialogLayoutBinding binding = (DialogLayoutBinding) extra;
                int settingHouseIndex = this.index;
                final int zeroFlag = 0;
                resetPage.getClass();
                dialog.dismiss();
                // The house picker's value is used directly as an index into houses, so the picker
                // range must match the list size.
                House house = houses.get(((NumberPicker) binding.housePicker).getValue());
                NumberPicker groupPicker = (NumberPicker) binding.groupPicker;
                // If the group picker points at or past the group count, a placeholder Group built
                // from -1, an empty name and GroupCategory.Room is used instead.
                Group selectedGroup = groupPicker.getValue() >= house.groups.size() ? new Group(placeholderId, "", type, 1)
                        : house.groups.get(groupPicker.getValue());

                String deviceId = resetPage.device.deviceId;
                int groupType = selectedGroup.type;
                // The request carries the group's type field rather than its id, together with the
                // house id and the device id.
                Single call = HouseApi.changeDeviceLocation(house.houseId, groupType, deviceId);
                DeviceInfoHandler subscribeHandler = new DeviceInfoHandler(resetPage, 0);
                call.getClass();
                // Handlers with flag 0 run on subscribe and again in doFinally, so they fire
                // whether the call succeeds or fails. The flag 1 handler receives the error, and
                // DeviceStateConsumer receives the success along with the chosen house, group,
                // index and 1.
                Single request = call.doOnSubscribe(subscribeHandler);
                DeviceInfoHandler finallyHandler = new DeviceInfoHandler(resetPage, 0);
                Single wrapper = request.doFinally(finallyHandler);
                resetPage.bindUntilDestroy().apply(wrapper)
                        .subscribe(new com.fenmedex.app.activity.deviceConfig.DeviceStateConsumer(resetPage, house, selectedGroup, settingHouseIndex, 1), new DeviceInfoHandler(resetPage, 1));
                break;
            }
            case 1: {
                DeviceDetailFragment fragment = (DeviceDetailFragment) target;
                houses = (List<House>) data;
                DialogLayoutBinding binding = (DialogLayoutBinding) extra;
                int clickIndex = this.index;
                int zeroFlag = DeviceDetailFragment.FLAG_ZERO;
                fragment.getClass();
                dialog.dismiss();
                House house = houses.get(((NumberPicker) binding.housePicker).getValue());
                NumberPicker groupPicker = (NumberPicker) binding.groupPicker;
                Group selectedGroup = groupPicker.getValue() >= house.groups.size() ? new Group(placeholderId, "", type, 1)
                        : house.groups.get(groupPicker.getValue());

                String deviceId = fragment.device.deviceId;
                int groupType = selectedGroup.type;
                Single call = HouseApi.changeDeviceLocation(house.houseId, groupType, deviceId);
                DeviceFragmentListener subscribeHandler = new DeviceFragmentListener(fragment, 0);
                call.getClass();
                Single request = call.doOnSubscribe(subscribeHandler);
                DeviceFragmentListener finallyHandler = new DeviceFragmentListener(fragment, 0);
                Single wrapper = request.doFinally(finallyHandler);
                // Same request as type 0, but bound through untilDestroy and given flag 2 in
                // DeviceStateConsumer.
                fragment.untilDestroy().apply(wrapper)
                        .subscribe(new com.fenmedex.app.activity.deviceConfig.DeviceStateConsumer(fragment, house, selectedGroup, clickIndex, 2), new DeviceFragmentListener(fragment, 1));
                break;
            }
            case 2: {
                KP1C1800ParamSetActivity activity = (KP1C1800ParamSetActivity) target;
                npBinding = (NumberPickerDialogBinding) data;
                BehaviorSubject timezoneRange = (BehaviorSubject) extra;
                int minuteIncrement = KP1C1800ParamSetActivity.DEFAULT_FLAG;
                activity.getClass();
                dialog.dismiss();
                // Emits the picker value times 5 plus index times 10; for example, picker 3 and
                // index 2 give 35.
                timezoneRange.onNext(npBinding.numberPicker.getValue() * 5 + index * 10);
                break;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory activity = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) target;
                npBinding = (NumberPickerDialogBinding) data;
                HashMap<String, Object> timerData = (HashMap<String, Object>) extra;
                int functionPowerRecovery = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.DEFAULT_FLAG;
                activity.getClass();
                // The map is changed in place before being passed to setData at index, and the
                // dialog closes only after the adapter has been updated.
                timerData.put("value", npBinding.numberPicker.getValue());
                activity.adapter.setData(index, timerData);
                dialog.dismiss();
            }
        }
    }

    public ParamDialogClickListener(ActivityDeviceSmartSwitchKP04C0400PowerOfMemory target, NumberPickerDialogBinding data, HashMap<String, Object> extra, int index, TransparentBottomSheetDialog dialog) {
        this.mType = 3;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.index = index;
        this.dialog = dialog;
    }

    /**
     * mType comes from the caller; 0 and 1 are the branches that read a house list and a
     * DialogLayoutBinding, and there the target is cast to DeviceInfoFragment or
     * DeviceDetailFragment.
     */
    public ParamDialogClickListener(ProgressFragment fragment, TransparentBottomSheetDialog dialog, List houses, DialogLayoutBinding binding, int index, int type) {
        this.mType = type;
        this.target = fragment;
        this.dialog = dialog;
        this.data = houses;
        this.extra = binding;
        this.index = index;
    }
}
