/*
 * Holds the three views of the share-device-info screen beside its LinearLayout root; each view
 * passed in by position is cast in the constructor, so a wrong type fails there with
 * ClassCastException.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_app_share_device_info. The caller looks the views up and hands them over.
 */
public final class ActivityAppShareDeviceInfoBinding {
    public final LinearLayout rootView;

    public final TextView addShareDevice;
    public final TextView noSharePeople;
    public final RecyclerView recyclerView;

    public ActivityAppShareDeviceInfoBinding(View rootView, View view1, View view2, View view3, View view4) {
        // The root must be a LinearLayout, the type getRoot returns.
        this.rootView = (LinearLayout) rootView;
        // activity_app_share_device_info (ActivityAppShareDeviceInfo)
        addShareDevice = (TextView) view1;
        // Positions map in declared order: view1, view2 and view3 fill the text, text and list
        // fields.
        noSharePeople = (TextView) view2;
        recyclerView = (RecyclerView) view3;
    }

    /**
     * Returns the root cast in the constructor.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
