/*
 * Holds the root and one button of the cancel-account description screen.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding for the layout fragment_cancel_account_description. The caller looks the views up and hands them over.
 */
public final class CancelAccountDescriptionBinding {
    public final LinearLayout rootView;


    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View button;

    /**
     * Stores view1 as button for any variant value; button is a plain View, so only the
     * LinearLayout cast of the root can fail.
     */
    public CancelAccountDescriptionBinding(View rootView, View view1, int variant) {
        this.rootView = (LinearLayout) rootView;
        // fragment_cancel_account_description (CancelAccountDescriptionFragment)
        button = view1;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
