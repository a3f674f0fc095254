package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_ap_config_device. The caller looks the views up and hands them over.
 */
public final class ActivityAPConfigDeviceBinding {
    public final LinearLayout rootView;

    public final Button buttonStop;
    public final ImageView imageRing0;
    public final ImageView imageRing1;
    public final ImageView imageRing2;
    public final ImageView imageRing3;
    public final ImageView imageRing4;
    public final ImageView imageRing5;
    public final TextView text1;
    public final TextView text2;
    public final TextView textCountDown;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View textFifth;
    public View textFirst;
    public View textFooter;
    public View textFourth;
    public View textHidden;
    public View textSecond;
    public View textSeventh;
    public View textSixth;
    public View textThird;

    public ActivityAPConfigDeviceBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11) {
        this.rootView = (LinearLayout) rootView;
        // activity_ap_config_device (ActivityAPConfigDevice)
        buttonStop = (Button) view1;
        imageRing0 = (ImageView) view2;
        imageRing1 = (ImageView) view3;
        imageRing2 = (ImageView) view4;
        imageRing3 = (ImageView) view5;
        imageRing4 = (ImageView) view6;
        imageRing5 = (ImageView) view7;
        text1 = (TextView) view8;
        text2 = (TextView) view9;
        textCountDown = (TextView) view10;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
