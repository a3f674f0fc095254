/*
 * Wraps the views of activity_app_searching_device that the caller finds and passes in a fixed
 * order. The constructor casts each one into its typed final field, and getRoot returns the root
 * LinearLayout. Since the fields are final, the set of views is fixed once the binding is built.
 * root and rootView are the same object.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for the layout activity_app_searching_device. The caller looks the views up and hands them over.
 */
public final class SearchingDeviceBinding {
    public final LinearLayout rootView;
    public final LinearLayout root;

    public final Button buttonComplete;
    public final Button buttonRestart;
    public final Button buttonStop;
    public final ImageView imageOk;
    /**
     * imageRing0 to imageRing5 come from view5 to view10 in that order, so passing the rings in
     * another order shifts which field holds which ring.
     */
    public final ImageView imageRing0;
    public final ImageView imageRing1;
    public final ImageView imageRing2;
    public final ImageView imageRing3;
    public final ImageView imageRing4;
    public final ImageView imageRing5;
    public final LinearLayout layoutComplete;
    public final LinearLayout layoutStop;
    public final RecyclerView recyclerView;
    public final TextView textCountDown;

    /**
     * Each argument position maps to one field, and a view of the wrong type throws
     * ClassCastException here, so the caller must pass the views in exactly this order.
     */
    public SearchingDeviceBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_app_searching_device (ActivityAppSearchingDevice)
        buttonComplete = (Button) view1;
        buttonRestart = (Button) view2;
        buttonStop = (Button) view3;
        imageOk = (ImageView) view4;
        imageRing0 = (ImageView) view5;
        imageRing1 = (ImageView) view6;
        imageRing2 = (ImageView) view7;
        imageRing3 = (ImageView) view8;
        imageRing4 = (ImageView) view9;
        imageRing5 = (ImageView) view10;
        layoutComplete = (LinearLayout) view11;
        layoutStop = (LinearLayout) view12;
        recyclerView = (RecyclerView) view13;
        textCountDown = (TextView) view14;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
