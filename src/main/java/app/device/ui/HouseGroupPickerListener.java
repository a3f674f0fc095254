/*
 * The type ties the listener to its host screen. Type 0 expects the device info fragment, any
 * other type expects the device detail fragment, and each uses its own formatter codes. The houses
 * list and the dialog binding must match the house picker's entries, because newVal is used
 * directly as an index into houses.
 */
package app.device.ui;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.DialogLayoutBinding;
import app.camera.ui.DeviceDetailFragment;
import app.device2.ProgressFragment;
import com.fenmedex.app.adapter.Group;
import com.fenmedex.app.adapter.House;

import java.util.ArrayList;
import java.util.List;

/**
 * When the house picker moves, this rebuilds the group picker for the new house and updates the
 * "house-group" label. newVal is the new house index.
 */
public final class HouseGroupPickerListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final ProgressFragment fragment;
    public final List houses;
    public final DialogLayoutBinding binding;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int i3 = this.type;
        // This fixed fallback text remains the label when the selected house has no groups.
        String groupName = "\u672a\u914d\u7f6e";
        DialogLayoutBinding dialogLayoutBinding = this.binding;
        List list = this.houses;
        ProgressFragment progressFragment = this.fragment;
        switch (i3) {
            case 0: {
                // This cast throws ClassCastException if type 0 is paired with any other fragment.
                // The same holds for the detail fragment in the default branch.
                DeviceInfoFragment deviceInfoFragment = (DeviceInfoFragment) progressFragment;
                ArrayList<Group> groups = ((House) list.get(newVal)).groups;
                if (groups.size() <= 0) {
                    // With no groups the picker is set up with 0 instead of a last index, and it
                    // uses a temperature formatter with code 14.
                    deviceInfoFragment.setupPicker((NumberPicker) dialogLayoutBinding.groupPicker, 0, new TemperatureFormatter(14));
                } else {
                    // The second argument is the last group index, so three groups give 2.
                    // getValue() runs after this setup, so the name comes from the picker as
                    // rebuilt for this house.
                    deviceInfoFragment.setupPicker((NumberPicker) dialogLayoutBinding.groupPicker, groups.size() - 1, new GroupNameFormatter(0, groups));
                    groupName = ((House) list.get(newVal)).groups.get(((NumberPicker) dialogLayoutBinding.groupPicker).getValue()).name;
                }
                ((TextView) dialogLayoutBinding.selectedText).setText(String.format("%s-%s", ((House) list.get(newVal)).name, groupName));
                return;
            }
            default: {
                // Matches branch 0 for the detail fragment and differs only in formatter codes 19
                // and 3.
                DeviceDetailFragment deviceDetailFragment = (DeviceDetailFragment) progressFragment;
                ArrayList<Group> groups = ((House) list.get(newVal)).groups;
                if (groups.size() <= 0) {
                    deviceDetailFragment.setupPicker((NumberPicker) dialogLayoutBinding.groupPicker, 0, new TemperatureFormatter(19));
                } else {
                    deviceDetailFragment.setupPicker((NumberPicker) dialogLayoutBinding.groupPicker, groups.size() - 1, new GroupNameFormatter(3, groups));
                    groupName = ((House) list.get(newVal)).groups.get(((NumberPicker) dialogLayoutBinding.groupPicker).getValue()).name;
                }
                ((TextView) dialogLayoutBinding.selectedText).setText(String.format("%s-%s", ((House) list.get(newVal)).name, groupName));
                return;
            }
        }
    }

    public HouseGroupPickerListener(ProgressFragment progressFragment, List list, DialogLayoutBinding dialogLayoutBinding, int i) {
        this.type = i;
        this.fragment = progressFragment;
        this.houses = list;
        this.binding = dialogLayoutBinding;
    }
}
