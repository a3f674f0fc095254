package app.device.ui;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.DialogLayoutBinding;
import com.fenmedex.app.adapter.House;

import java.util.List;

/**
 * When the group picker moves, this updates the "house-group" label. newVal is the new group index,
 * and the house comes from the house picker's current value. Both types behave the same.
 */
public final class HouseGroupLabelListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final List houses;
    public final DialogLayoutBinding binding;

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        int i3 = this.type;
        String groupName = "\u672a\u914d\u7f6e";
        List list = this.houses;
        DialogLayoutBinding dialogLayoutBinding = this.binding;
        switch (i3) {
            case 0: {
                House house = (House) list.get(((NumberPicker) dialogLayoutBinding.housePicker).getValue());
                // For a house with no groups, newVal is not used and the fallback label is shown
                // instead.
                String label = house.groups.size() > 0 ? house.groups.get(newVal).name : groupName;
                ((TextView) dialogLayoutBinding.selectedText).setText(String.format("%s-%s", house.name, label));
                return;
            }
            default: {
                House house = (House) list.get(((NumberPicker) dialogLayoutBinding.housePicker).getValue());
                String label = house.groups.size() > 0 ? house.groups.get(newVal).name : groupName;
                ((TextView) dialogLayoutBinding.selectedText).setText(String.format("%s-%s", house.name, label));
                return;
            }
        }
    }

    public HouseGroupLabelListener(List list, DialogLayoutBinding dialogLayoutBinding, int i) {
        this.type = i;
        this.houses = list;
        this.binding = dialogLayoutBinding;
    }
}
