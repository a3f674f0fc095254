/*
 * Casts the handed views to the layout's types: view2 and view3 become the two lists, view4 the
 * toolbar, and view1 is not kept.
 */
package layouts;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_config_device_select_device_type. The caller looks the views up and hands them over.
 */
public final class ActivityConfigDeviceSelectDeviceTypeBinding {
    public final LinearLayout rootView;

    public final RecyclerView recyclerSubType;
    public final RecyclerView recyclerType;
    public final Toolbar toolbar;

    public ActivityConfigDeviceSelectDeviceTypeBinding(View rootView, View view1, View view2, View view3, View view4) {
        // A view of another type throws ClassCastException, so the caller must keep the argument
        // order.
        this.rootView = (LinearLayout) rootView;
        // activity_config_device_select_device_type (ConfigDeviceSelectDeviceTypeActivity)
        recyclerSubType = (RecyclerView) view2;
        recyclerType = (RecyclerView) view3;
        toolbar = (Toolbar) view4;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
