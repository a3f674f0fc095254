/*
 * Turns a NumberPicker index into display text by reading that entry of list. Modes 0–3 read a
 * Group's name, modes 4–7 read a Pair's first element, and mode 8 and any other mode use the entry
 * itself as a String.
 */
package app.device.ui;

import android.util.Pair;
import android.widget.NumberPicker;

import com.fenmedex.app.adapter.Group;

import java.util.ArrayList;

public final class GroupNameFormatter implements NumberPicker.Formatter {

    public final int mode;
    public final ArrayList list;

    public GroupNameFormatter(int mode, ArrayList list) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final String format(int value) {
        // value is used directly as the list index, so the picker range must stay within 0 to
        // list.size() - 1. Each branch casts without checking, so the mode must match the list's
        // element type.
        switch (this.mode) {
            case 0:
                return ((Group) this.list.get(value)).name;
            case 1:
                return ((Group) this.list.get(value)).name;
            case 2:
                return ((Group) this.list.get(value)).name;
            case 3:
                return ((Group) this.list.get(value)).name;
            case 4:
                return ((Pair<String, String>) this.list.get(value)).first;
            case 5:
                return ((Pair<String, String>) this.list.get(value)).first;
            case 6:
                return ((Pair<String, String>) this.list.get(value)).first;
            case 7:
                return ((Pair<String, String>) this.list.get(value)).first;
            case 8:
                return (String) this.list.get(value);
            default:
                return (String) this.list.get(value);
        }
    }
}
