/*
 * Supplies the text a NumberPicker shows for each row index by casting the element of items at
 * that index to the type kind implies and reading its label field. Kinds 1 and 5 print the element
 * followed by a ℃ sign, e.g. "26" becomes "26℃"; kind 8 and any unlisted kind read a House name.
 */
package app.device.option;

import android.widget.NumberPicker;

import app.device.base.AcSwingItem;

import com.fenmedex.app.adapter.House;

import java.util.List;
import java.util.Locale;

public final class PickerFormatter implements NumberPicker.Formatter {
    public final int kind;
    public final List items;

    public PickerFormatter(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public String format(int value) {
        switch (kind) {
            case 0:
                return ((ModeOption) items.get(value)).text;
            case 1:
                // For a String element, %s ignores the locale, so this yields the same text as
                // kind 5.
                return String.format(Locale.getDefault(), "%s\u2103", items.get(value));
            case 2:
                return ((AngleOption) items.get(value)).text;
            case 3:
                return ((SpeedOption) items.get(value)).text;
            case 4:
                return ((app.device.base.SpeedOption) items.get(value)).label;
            case 5:
                return String.format("%s\u2103", items.get(value));
            case 6:
                return ((app.device.base.ModeOption) items.get(value)).label;
            case 7:
                return ((AcSwingItem) items.get(value)).label;
            case 8:
                return ((House) items.get(value)).name;
            default:
                return ((House) items.get(value)).name;
        }
    }
}
