/*
 * Holds the timer list screen's cancel and OK buttons, its add button and its list, cast from
 * positions 1 to 4 in that order whatever the variant.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_device_timer_v2. The caller looks the views up and hands them over.
 */
public final class ListEditorBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonOk;
    public final ImageButton imageButtonAdd;
    public final RecyclerView recyclerView;

    public ListEditorBinding(View rootView, View view1, View view2, View view3, View view4, View view5, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_device_timer_v2 (ActivityDeviceTimerV2)
        buttonCancel = (Button) view1;
        buttonOk = (Button) view2;
        imageButtonAdd = (ImageButton) view3;
        // The list must be an androidx RecyclerView; the cast fails for any other widget.
        recyclerView = (RecyclerView) view4;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
