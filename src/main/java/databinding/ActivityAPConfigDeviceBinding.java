/*
 * Holds typed references to the views of two layouts. The public constructor takes the
 * device-config screen's views, already found by the caller, while inflate builds the seven-option
 * sheet itself and looks up its texts by id. Each path fills only its own fields, so a reader must
 * use the fields that match how the binding was made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityAPConfigDeviceBinding {
    /**
     * Final and set by both constructors, so getRoot returns the same view for the whole life of
     * the binding.
     */
    public final LinearLayout rootView;

    public Button buttonStop;
    public ImageView imageRing0;
    public ImageView imageRing1;
    public ImageView imageRing2;
    public ImageView imageRing3;
    public ImageView imageRing4;
    public ImageView imageRing5;
    public TextView text1;
    public TextView text2;
    public TextView textCountDown;
    public TextView textFifth;
    public TextView textFirst;
    public TextView textFooter;
    public TextView textFourth;
    public TextView textHidden;
    public TextView textSecond;
    public TextView textSeventh;
    public TextView textSixth;
    public TextView textThird;

    public ActivityAPConfigDeviceBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11) {
        // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) rootView;
        // activity_ap_config_device (ActivityAPConfigDevice)
        buttonStop = (Button) view1;
        // view2 to view7 must be the six ring images in order, ring 0 first; a view of any other
        // type fails its cast.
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

    /**
     * Leaves every view field null so that inflate can fill in just the dialog's texts.
     */
    private ActivityAPConfigDeviceBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_seven_options, the seven options bottom sheet.
     */
    public static ActivityAPConfigDeviceBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the returned root to
        // its own container or dialog.
        View root = inflater.inflate(R.layout.dialog_seven_options, null, false);
        ActivityAPConfigDeviceBinding binding = new ActivityAPConfigDeviceBinding(root);
        // findViewById returns null for an id the layout lacks, so a missing text leaves its field
        // null instead of failing here.
        binding.textHidden = root.findViewById(R.id.text_hidden);
        binding.textFirst = root.findViewById(R.id.text_first);
        binding.textSecond = root.findViewById(R.id.text_second);
        binding.textThird = root.findViewById(R.id.text_third);
        binding.textFourth = root.findViewById(R.id.text_fourth);
        binding.textFifth = root.findViewById(R.id.text_fifth);
        binding.textSixth = root.findViewById(R.id.text_sixth);
        binding.textSeventh = root.findViewById(R.id.text_seventh);
        binding.textFooter = root.findViewById(R.id.text_footer);
        return binding;
    }
}
