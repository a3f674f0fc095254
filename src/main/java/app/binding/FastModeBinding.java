/*
 * Binds the five preset buttons of the fast-mode pop-up layout. inflate looks up each button id in
 * turn and throws a NullPointerException naming the first one that is missing. The constructor
 * stores the buttons under their own names and again as itemFirst to itemFifth, in an order that
 * differs from the lookup order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * The item aliases are plain View, so callers need a cast to use Button methods through them.
 */
public final class FastModeBinding {
    public final LinearLayout root;

    public final Button buttonChild;

    public final Button buttonComfortable;

    public final Button buttonLeaveHome;

    public final Button buttonSleep;

    public final Button buttonStrong;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View itemFifth;
    public View itemFirst;
    public View itemFourth;
    public View itemSecond;
    public View itemThird;

    public FastModeBinding(LinearLayout root, Button buttonChild,
                           Button buttonComfortable, Button buttonLeaveHome,
                           Button buttonSleep, Button buttonStrong, int variant) {
        this.root = root;
        this.buttonChild = buttonChild;
        this.buttonComfortable = buttonComfortable;
        this.buttonLeaveHome = buttonLeaveHome;
        this.buttonSleep = buttonSleep;
        this.buttonStrong = buttonStrong;
        // KP1C1800's items 10 to 14: leave home, sleep, child, comfortable, strong.
        this.itemFirst = buttonLeaveHome;
        this.itemSecond = buttonSleep;
        this.itemThird = buttonChild;
        this.itemFourth = buttonComfortable;
        this.itemFifth = buttonStrong;
    }

    /**
     * Inflates without a parent, so the caller attaches the root. A view under one of these ids
     * that is not a Button fails at its cast with ClassCastException.
     */
    public static FastModeBinding inflate(LayoutInflater inflater) {
        View requireViewById = inflater.inflate(R.layout.view_thermostat_kp01c1630_fast_mode, null, false);
        // i follows the lookup. Example: if button_child, button_comfortable and button_leave_home
        // exist but button_sleep does not, i is R.id.button_sleep when the throw runs.
        int i = R.id.button_child;
        Button findOptionalViewAsType = (Button) ViewFinder.find(requireViewById, R.id.button_child);
        if (findOptionalViewAsType != null) {
            i = R.id.button_comfortable;
            Button findOptionalViewAsType2 = (Button) ViewFinder.find(requireViewById, R.id.button_comfortable);
            if (findOptionalViewAsType2 != null) {
                i = R.id.button_leave_home;
                Button findOptionalViewAsType3 = (Button) ViewFinder.find(requireViewById, R.id.button_leave_home);
                if (findOptionalViewAsType3 != null) {
                    i = R.id.button_sleep;
                    Button findOptionalViewAsType4 = (Button) ViewFinder.find(requireViewById, R.id.button_sleep);
                    if (findOptionalViewAsType4 != null) {
                        i = R.id.button_strong;
                        Button findOptionalViewAsType5 = (Button) ViewFinder.find(requireViewById, R.id.button_strong);
                        if (findOptionalViewAsType5 != null) {
                            return new FastModeBinding((LinearLayout) requireViewById, findOptionalViewAsType, findOptionalViewAsType2, findOptionalViewAsType3, findOptionalViewAsType4, findOptionalViewAsType5, 1);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the id held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(requireViewById.getResources().getResourceName(i)));
    }
}
