/*
 * Wraps the views of activity_app_device_add that the caller has found. The constructor casts them
 * into final fields in argument order, and getRoot returns the root LinearLayout.
 */
package deviceaddbinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * View binding for the layout activity_app_device_add. The caller looks the views up and hands them over.
 */
public final class ActivityAppDeviceAddBinding {
    public final LinearLayout rootView;

    public final Button buttonAdd;
    public final EditText editDeviceLocation;
    public final EditText editDeviceName;
    public final EditText editDevicePasswd;
    public final EditText editDeviceSn;
    public final ImageView imageAdd;
    public final ImageView imageClear;

    /**
     * Reads view1 to view5, view7 and view8; the location, name, password and sn edits come from
     * view2 to view5 in that order, and each view must match its field type or the cast throws.
     */
    public ActivityAppDeviceAddBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9) {
        this.rootView = (LinearLayout) rootView;
        // activity_app_device_add (ActivityAppDeviceAdd)
        buttonAdd = (Button) view1;
        editDeviceLocation = (EditText) view2;
        editDeviceName = (EditText) view3;
        editDevicePasswd = (EditText) view4;
        editDeviceSn = (EditText) view5;
        imageAdd = (ImageView) view7;
        imageClear = (ImageView) view8;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
