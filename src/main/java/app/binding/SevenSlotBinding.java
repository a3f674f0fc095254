/*
 * Holds a LinearLayout root and up to seven views in positional slots c to i, shared by many
 * screens. The constructor also copies some slots into named alias fields, picked by a variant
 * number that is read only there. As a result, two bindings with the same views but different
 * variants differ only in which aliases are non-null, so callers must know the variant they used.
 * The time zone helper inflates its own layout and fills six of the slots.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * Shared holder for a LinearLayout root and seven views, filled by position by many screens (each
 * constructor call passes its own layout's views in the slots c to i). Callers cast each slot to
 * what their layout holds; getRoot() returns the root.
 */
public final class SevenSlotBinding {
    /**
     * root and the seven slots are final and set on every path; a slot may be null, as slot i is
     * for the time zone sheet.
     */
    public final LinearLayout root;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;

    // Other names callers use for the slots of one screen; the constructor sets the ones of its
    // variant and the rest stay null.
    public View actionButton;
    public View addressText;
    public View buttonGetCode;
    public View buttonNext;
    public View buttonPower;
    public View dateText;
    public View editSearch;
    public View endHalfPicker;
    public View endHourPicker;
    public View endPicker;
    public View imageQrCode;
    public View lastResetView;
    public View listDevices;
    public View listStations;
    public View picker;
    public View radioGroup;
    public View recyclerView;
    public View repeatText;
    public View singleRadio;
    public View startHalfPicker;
    public View startHourPicker;
    public View startPicker;
    public View textCode;
    public View textDelayShutdown;
    public View textLocation;
    public View textMessage;
    public View textMode;
    public View textTimerTip;
    public View textXjHours;
    public View textXjTemp;

    // variant tells which layout filled the slots; it is not stored
    public SevenSlotBinding(LinearLayout root, View c, View d, View e, View f, View g, View h, View i, int variant) {
        this.root = root;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        // Some variants point two names at one slot: in variant 3, textLocation and addressText
        // are both h, and in variant 15, buttonGetCode and actionButton are both d. Variants 0, 4,
        // 6, 7, 9 and any other unlisted number set no alias.
        switch (variant) {
            case 1:
                buttonNext = d;
                break;
            case 2:
                textMessage = g;
                textMode = h;
                listDevices = f;
                break;
            case 3:
                radioGroup = e;
                singleRadio = g;
                textLocation = h;
                addressText = h;
                break;
            case 5:
                lastResetView = e;
                break;
            case 8:
                editSearch = c;
                recyclerView = f;
                break;
            case 10:
                editSearch = c;
                listStations = f;
                break;
            case 11:
                // Variant 11 takes the pickers out of slot order: the end picker is e and the
                // start picker is i, with the radio group g between them.
                endPicker = e;
                radioGroup = g;
                startPicker = i;
                break;
            case 12:
                picker = d;
                endHourPicker = e;
                endHalfPicker = f;
                startHourPicker = g;
                startHalfPicker = h;
                break;
            case 13:
                buttonPower = d;
                textDelayShutdown = g;
                textTimerTip = h;
                break;
            case 14:
                // HolidayConfigTextUpdater writes the temperature (its mode 0) under textXjHours
                // and the duration under textXjTemp.
                textXjHours = g;
                textXjTemp = h;
                break;
            case 15:
                textCode = c;
                buttonGetCode = d;
                actionButton = d;
                imageQrCode = f;
                break;
            case 16:
                repeatText = g;
                dateText = h;
                break;
            // The default case has no statement and simply ends the switch, leaving every alias
            // null.
            default:
        }
    }

    public SevenSlotBinding(LinearLayout root, View c, View d, View e, View f, View g, View h, View i) {
        // Variant 0 has no case, so this constructor sets only the root and the slots.
        this(root, c, d, e, f, g, h, i, 0);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The time zone sheet: c cancel and d confirm buttons, e sign (0 minus, 1 plus), f hour and g
     * minute pickers, h the text showing the picked zone.
     */
    public static SevenSlotBinding inflateTimeZone(LayoutInflater inflater) {
        // Inflated with no parent; the layout's root must be a LinearLayout or the cast at the end
        // throws.
        View root = inflater.inflate(R.layout.view_dialog_time_zone, null, false);
        // The six ids fill slots c to h in this order; slot i has no view in this layout and stays
        // null.
        int[] ids = {R.id.button_cancel, R.id.button_confirm, R.id.number_sign, R.id.number_hour, R.id.number_minute,
                R.id.text_time_zone};
        View[] views = new View[ids.length];
        // Every id is checked before the binding is built, and the first missing one throws with
        // its name, so a partly filled binding is never returned.
        for (int index = 0; index < ids.length; index++) {
            views[index] = ViewFinder.findChildViewById(root, ids[index]);
            if (views[index] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[index])));
            }
        }
        // Passing variant 1 makes buttonNext the confirm button d; all other aliases stay null.
        return new SevenSlotBinding((LinearLayout) root, views[0], views[1], views[2], views[3], views[4], views[5], null, 1);
    }
}
