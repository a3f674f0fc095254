/*
 * Binds the three mode buttons, constant, holiday and smart, of a thermostat set-mode pop-up.
 * inflate looks each id up in turn and throws a NullPointerException naming the first one that is
 * missing. The root is kept under both root and rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class ThermostatSetModeBinding {
    public final LinearLayout root;
    /**
     * The same LinearLayout as root.
     */
    public final LinearLayout rootView;

    public LinearLayout getRoot() {
        return root;
    }

    public final Button buttonConstant;

    public final Button buttonHoliday;

    public final Button buttonSmart;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.


    public ThermostatSetModeBinding(LinearLayout root, Button buttonConstant, Button buttonHoliday, Button buttonSmart, int variant) {
        this.root = root;
        this.rootView = root;
        this.buttonConstant = buttonConstant;
        this.buttonHoliday = buttonHoliday;
        this.buttonSmart = buttonSmart;
    }

    /**
     * Inflates without a parent, so the caller attaches the root. Each lookup is cast to Button,
     * so a view of another type fails with ClassCastException.
     */
    public static ThermostatSetModeBinding inflate(LayoutInflater inflater) {
        View requireViewById = inflater.inflate(R.layout.view_pop_thermostat_kp1c6_set_mode, null, false);
        int i = R.id.buttonConstant;
        Button findOptionalViewAsType = (Button) ViewFinder.find(requireViewById, R.id.buttonConstant);
        if (findOptionalViewAsType != null) {
            i = R.id.buttonHoliday;
            Button findOptionalViewAsType2 = (Button) ViewFinder.find(requireViewById, R.id.buttonHoliday);
            if (findOptionalViewAsType2 != null) {
                i = R.id.buttonSmart;
                Button findOptionalViewAsType3 = (Button) ViewFinder.find(requireViewById, R.id.buttonSmart);
                if (findOptionalViewAsType3 != null) {
                    return new ThermostatSetModeBinding((LinearLayout) requireViewById, findOptionalViewAsType, findOptionalViewAsType2, findOptionalViewAsType3, 1);
                }
            }
        }
        // i holds the id whose lookup returned null, for example R.id.buttonSmart when the first
        // two buttons exist.
        throw new NullPointerException("Missing required view with ID: ".concat(requireViewById.getResources().getResourceName(i)));
    }
}
