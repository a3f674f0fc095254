/*
 * Holds the LinearLayout root and, for variants 0 and 1, the ListView passed as view1. Any other
 * variant leaves listView null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityIntelAutoSelectOneTouchBinding {
    public final LinearLayout rootView;

    public ListView listView;

    /**
     * The root is cast before the switch, so a root that is not a LinearLayout throws
     * ClassCastException whatever the variant is.
     */
    public ActivityIntelAutoSelectOneTouchBinding(View rootView, View view1, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 0: // activity_add_room (ActivityAddRoom)
                listView = (ListView) view1;
                break;
            case 1: // activity_intel_auto_select_one_touch (IntelAutoSelectOneTouchActivity)
                listView = (ListView) view1;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the same root for every variant, already typed as LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
