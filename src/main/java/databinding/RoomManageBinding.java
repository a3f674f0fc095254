/*
 * Wraps the views of activity_room_manage that the caller has found. The constructor casts them
 * into final fields, and root and rootView name the same LinearLayout, so either can be read.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_room_manage. The caller looks the views up and hands them over.
 */
public final class RoomManageBinding {
    public final LinearLayout rootView;
    public final LinearLayout root;

    public final RecyclerView recyclerView;
    public final TextView textHouseName;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View type;

    /**
     * view1 must be a RecyclerView and view2 a TextView, or the casts throw ClassCastException;
     * root is copied from rootView, so both fields always name the same object.
     */
    public RoomManageBinding(View rootView, View view1, View view2, View view3, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_room_manage (ActivityRoomManage)
        recyclerView = (RecyclerView) view1;
        textHouseName = (TextView) view2;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
