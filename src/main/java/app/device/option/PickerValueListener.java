/*
 * Mirrors the picker's newly selected row into the dialog's actionText, so the line above the
 * picker follows the wheel as it scrolls. Only newVal is read, as an index into items, so items
 * must be the list the picker's range was built from. For kinds 0 to 7 the texts match what
 * PickerFormatter shows, so the preview and the wheel row read alike.
 */
package app.device.option;

import app.binding.NumberPickerDialogBinding;
import app.device.base.AcSwingItem;

import android.widget.NumberPicker;

import java.util.List;

/**
 * Updates the dialog's preview text as the picker moves. The kind must match the element type of
 * items: 0 ModeOption, 1 and 5 temperature strings, 2 AngleOption, 3 SpeedOption, 4 base SpeedOption, 6
 * base ModeOption, and any other value AcSwingItem.
 */
public final class PickerValueListener implements android.widget.NumberPicker.OnValueChangeListener {
    public final int kind;
    public final NumberPickerDialogBinding binding;
    public final List items;

    public PickerValueListener(NumberPickerDialogBinding binding, List items, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.items = items;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        List l = items;
        NumberPickerDialogBinding b = binding;
        // Each case casts to the element type its kind implies; a list of another type throws
        // ClassCastException on the first scroll, not when the listener is built.
        switch (kind) {
            case 0:
                b.actionText.setText(((ModeOption) l.get(newVal)).text);
                break;
            case 1:
                b.actionText.setText(String.format("%s\u2103", l.get(newVal)));
                break;
            case 2:
                b.actionText.setText(((AngleOption) l.get(newVal)).text);
                break;
            case 3:
                b.actionText.setText(((SpeedOption) l.get(newVal)).text);
                break;
            case 4:
                b.actionText.setText(((app.device.base.SpeedOption) l.get(newVal)).label);
                break;
            case 5:
                b.actionText.setText(String.format("%s\u2103", l.get(newVal)));
                break;
            case 6:
                b.actionText.setText(((app.device.base.ModeOption) l.get(newVal)).label);
                break;
            default:
                b.actionText.setText(((AcSwingItem) l.get(newVal)).label);
                break;
        }
    }
}
