/*
 * Holds only the list of two screens, the device info page and the sub-device picker; both
 * variants take it from the first positional view, so every caller sharing this class must pass
 * the RecyclerView first.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class RecyclerToolbarBinding {
    public final LinearLayout rootView;

    public RecyclerView recyclerView;

    public RecyclerToolbarBinding(View rootView, View view1, View view2, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 0: // activity_device_info (ActivityDeviceInfo)
                recyclerView = (RecyclerView) view1;
                break;
            case 6: // activity_smart_select_sub_device (SmartSelectSubDeviceActivity)
                recyclerView = (RecyclerView) view1;
                break;
            // Any other variant leaves recyclerView null, and no error is raised until it is used.
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
