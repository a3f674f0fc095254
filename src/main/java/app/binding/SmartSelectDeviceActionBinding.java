/*
 * Holds a LinearLayout root with a save button and a RecyclerView, built by one of two
 * constructors. They differ only in slot count and in which save-button field they fill. Only
 * variant 1 assigns anything; other variants leave all but the roots null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class SmartSelectDeviceActionBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView, set by both constructors.
     */
    public final LinearLayout root;

    public Button buttonSave;
    public RecyclerView recycler;
    public Button saveButton;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View type;

    /**
     * Variant 1 stores view1 as saveButton, leaving buttonSave null.
     */
    public SmartSelectDeviceActionBinding(View rootView, View view1, View view2, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 1: // activity_smart_select_device_action (SmartSelectDeviceActionActivity)
                saveButton = (Button) view1;
                recycler = (RecyclerView) view2;
                break;
            default:
                break;
        }
    }

    /**
     * view3 is accepted but never read; variant 1 stores view1 as buttonSave, leaving saveButton
     * null.
     */
    public SmartSelectDeviceActionBinding(View rootView, View view1, View view2, View view3, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 1: // activity_smart_select_device_action (SmartSelectDeviceActionActivity)
                buttonSave = (Button) view1;
                recycler = (RecyclerView) view2;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
