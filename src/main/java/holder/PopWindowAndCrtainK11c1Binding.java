/*
 * Keeps the popup's root, cast to RelativeLayout, and stores the third handed view as picker;
 * view1, view2 and variant are taken but not stored.
 */
package holder;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * View binding for the layout view_pop_window_and_crtain_k11c1. The caller looks the views up and hands them over.
 */
public final class PopWindowAndCrtainK11c1Binding {
    public final RelativeLayout rootView;


    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View picker;

    public PopWindowAndCrtainK11c1Binding(View rootView, View view1, View view2, View view3, int variant) {
        // A root of another view type throws ClassCastException here.
        this.rootView = (RelativeLayout) rootView;
        // view_pop_window_and_crtain_k11c1 (ActivityDeviceWindowAndCurtainK11C1): cancel, ok, the level picker
        picker = view3;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
