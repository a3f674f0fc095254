/*
 * Holds the root LinearLayout of activity_smart_select_device, which the caller has found; getRoot
 * returns it.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_smart_select_device. The caller looks the views up and hands them over.
 */
public final class SmartSelectDeviceBinding {
    public final LinearLayout rootView;


    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public RecyclerView recycler;

    /**
     * The root must be a LinearLayout or the cast throws; it is the only field this constructor
     * sets.
     */
    public SmartSelectDeviceBinding(View rootView, View view1, View view2, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_smart_select_device (SmartSelectDeviceActivity)
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
