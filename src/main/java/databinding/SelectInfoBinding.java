/*
 * Inflates dialog_select_info with no parent and finds its text views by id, so one inflate call
 * gives the caller every row of the menu. Several pairs of fields hold the same view: itemFirst
 * and textDeviceInfo, itemSecond and textSensor, itemThird and textSetting, itemFourth and
 * textHelp, itemFifth and textDeviceList, and textCancel and buttonCancel. Setting a listener
 * through either field of a pair affects the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding for dialog_select_info.
 */
public final class SelectInfoBinding {
    public final View rootView;

    public TextView buttonCancel;
    public TextView itemFifth;
    public TextView itemFirst;
    public TextView itemFourth;
    public TextView itemSecond;
    public TextView itemSeventh;
    public TextView itemSixth;
    public TextView itemThird;
    public TextView textCancel;
    public TextView textDeviceInfo;
    public TextView textDeviceList;
    public TextView textHelp;
    public TextView textSensor;
    public TextView textSetting;

    /**
     * Private, so a binding is only made through inflate, which fills the fields after
     * construction.
     */
    private SelectInfoBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_select_info, the device menu bottom sheet.
     */
    public static SelectInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the view is returned unattached, so the caller
        // must place it in a dialog or container itself.
        View root = inflater.inflate(R.layout.dialog_select_info, null, false);
        SelectInfoBinding binding = new SelectInfoBinding(root);
        // findViewById gives null for an id the layout lacks, so a row missing from the layout
        // leaves its field null rather than failing here.
        binding.itemFirst = root.findViewById(R.id.text_item_first);
        binding.textDeviceInfo = root.findViewById(R.id.text_item_first);
        binding.itemSecond = root.findViewById(R.id.text_item_second);
        binding.textSensor = root.findViewById(R.id.text_item_second);
        binding.itemThird = root.findViewById(R.id.text_item_third);
        binding.textSetting = root.findViewById(R.id.text_item_third);
        binding.itemFourth = root.findViewById(R.id.text_item_fourth);
        binding.textHelp = root.findViewById(R.id.text_item_fourth);
        binding.itemFifth = root.findViewById(R.id.text_item_fifth);
        binding.textDeviceList = root.findViewById(R.id.text_item_fifth);
        binding.itemSixth = root.findViewById(R.id.text_item_sixth);
        binding.itemSeventh = root.findViewById(R.id.text_item_seventh);
        binding.textCancel = root.findViewById(R.id.text_cancel);
        binding.buttonCancel = root.findViewById(R.id.text_cancel);
        return binding;
    }
}
