/*
 * Holds typed references to the add-room-details screen's views, so the activity reads them as
 * fields instead of looking each one up.
 */
package roombinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_add_room_details. The caller looks the views up and hands them over.
 */
public final class ActivityAddRoomDetailsBinding {
    /**
     * The layout's top view, the same object getRoot returns.
     */
    public final LinearLayout rootView;

    public final Button buttonAll;
    public final Button buttonCancel;
    public final Button buttonNone;
    public final Button buttonSave;
    public final EditText editSceneName;
    public final LinearLayout layoutNoAction;
    public final RecyclerView listView;
    public final TextView textDevices;

    /**
     * The arguments are positional. view1 to view8 must be, in order, the all, cancel, none and
     * save buttons, the name field, the no-action layout, the list and the devices text, or the
     * casts throw ClassCastException.
     */
    public ActivityAddRoomDetailsBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10) {
        // The root must be a LinearLayout, because it is stored and returned as one.
        this.rootView = (LinearLayout) rootView;
        // activity_add_room_details (ActivityAddRoomDetails)
        buttonAll = (Button) view1;
        buttonCancel = (Button) view2;
        buttonNone = (Button) view3;
        buttonSave = (Button) view4;
        editSceneName = (EditText) view5;
        layoutNoAction = (LinearLayout) view6;
        listView = (RecyclerView) view7;
        textDevices = (TextView) view8;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
