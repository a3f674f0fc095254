/*
 * Keeps the root LinearLayout of a layout whose views the caller has already found, and getRoot
 * hands that same object back.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ResetPasswdBinding {
    public final LinearLayout rootView;


    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View bodyView;
    public View headerView;
    public View primaryInput;
    public View secondaryInput;

    /**
     * The root passed in must be a LinearLayout, or the cast throws ClassCastException before any
     * field is set.
     */
    public ResetPasswdBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 0: // activity_app_share_device (ActivityAppShareDevice)
                break;
            case 1: // activity_app_reset_passwd (ActivityAppResetPasswd)
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
