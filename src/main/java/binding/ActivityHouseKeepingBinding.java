/*
 * Binds the house keeping screen: its root, a RecyclerView list and a text for the no-room case,
 * each cast from a positional constructor argument.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_house_keeping. The caller looks the views up and hands them over.
 */
public final class ActivityHouseKeepingBinding {
    public final LinearLayout rootView;
    /**
     * A second name for rootView; both fields hold the same LinearLayout.
     */
    public final LinearLayout root;

    public final RecyclerView listView;
    public final TextView textNoRoom;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View layoutType;

    public ActivityHouseKeepingBinding(View rootView, View view1, View view2, View view3, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_house_keeping (ActivityHouseKeeping)
        listView = (RecyclerView) view1;
        // Cast to TextView; a view of another class in slot 2 fails here with ClassCastException.
        textNoRoom = (TextView) view2;
    }

    /**
     * Returns the LinearLayout stored in rootView, the same object as root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
