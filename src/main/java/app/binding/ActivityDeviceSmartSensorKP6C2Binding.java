/*
 * Maps up to twenty-three positional views into fields for three screens chosen by a variant
 * number: a panel with power, mode and timer keys and two line tabs; a readout of air values; and
 * a four-dot colour chooser with a ring and a picture picker. Many views are kept under two names,
 * one typed and one plain View, so listeners written against either name share the view. Every
 * field a variant does not set stays null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.app.widget.PictureColorPicker;
import com.fenmedex.app.widget.RingColorPicker;
import me.songning.library.CircleView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityDeviceSmartSensorKP6C2Binding {
    /**
     * Typed as ViewGroup because the variants' roots differ. Variant 0 additionally needs a
     * LinearLayout, since it casts the root again into root.
     */
    public final ViewGroup rootView;

    public Button buttonAdjust;
    public Button buttonMode;
    public Button buttonPower;
    public Button buttonTimer;
    public CircleView circleView1;
    public CircleView circleView2;
    public CircleView circleView3;
    public CircleView circleView4;
    public ImageView imageAlbum;
    public ImageView imageCamera;
    public ImageView imageHeatLeft;
    public ImageView imageHeatRight;
    public ImageView imageRing;
    public ImageView imageTimer;
    public RelativeLayout layoutColorRing;
    public LinearLayout layoutContainer;
    public RelativeLayout layoutHeatLeft;
    public RelativeLayout layoutHeatRight;
    public LinearLayout layoutLine;
    public LinearLayout layoutLineLeft;
    public LinearLayout layoutLineRight;
    public LinearLayout layoutMode;
    public RelativeLayout layoutPicture;
    public LinearLayout layoutTemp;
    public PictureColorPicker pictureColorPicker;
    public Button powerButton;
    public RadioGroup radioGroup;
    public FullRecyclerView recyclerView;
    public RingColorPicker ringColorPicker;
    /**
     * Variant 0 sets this to the binding's own root, and variant 2 to view16, a view inside the
     * tree. Variant 1 leaves it null.
     */
    public LinearLayout root;
    public NestedScrollView scrollView;
    public TextView textAlarm;
    public TextView textCh2o;
    public TextView textCo2;
    public TextView textCurrentMode;
    public TextView textHum;
    public TextView textLineLeft;
    public TextView textPm25;
    public TextView textTemp;
    public TextView textTimer;
    public TextView textTvoc;
    public TextView textValue;

    // Named by code that reads this binding: the listeners' names for views a variant hands over.
    public View circleColor1;
    /**
     * These alias views that already have typed names: the circleColor names are circleView1 to
     * circleView4, layoutFirst and layoutSecond are the ring and picture layouts, and line1Layout,
     * line2Layout and line1Text are the left and right line tabs and the left text. The colour
     * tags, the selected marks and line2Text have no typed name.
     */
    public View circleColor2;
    public View circleColor3;
    public View circleColor4;
    public View imageColorTag1;
    public View imageColorTag2;
    public View imageColorTag3;
    public View imageColorTag4;
    public View imageSelected1;
    public View imageSelected2;
    public View imageSelected3;
    public View imageSelected4;
    public View layoutFirst;
    public View layoutSecond;
    public View line1Layout;
    public View line1Text;
    public View line2Layout;
    public View line2Text;

    /**
     * The variant picks how positions map. Variant 1 reads only eight of the twenty-three
     * positions, so the rest may be null there, while a mapped view of the wrong class throws
     * ClassCastException.
     */
    public ActivityDeviceSmartSensorKP6C2Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, int variant) {
        this.rootView = (ViewGroup) rootView;
        switch (variant) {
            case 0: // ? (KD06P0100Activity)
                buttonAdjust = (Button) view1;
                buttonMode = (Button) view2;
                buttonPower = (Button) view3;
                // view3 has both power names, so either reaches one button.
                powerButton = (Button) view3;
                buttonTimer = (Button) view4;
                imageHeatLeft = (ImageView) view5;
                imageHeatRight = (ImageView) view6;
                imageRing = (ImageView) view7;
                imageTimer = (ImageView) view8;
                layoutContainer = (LinearLayout) view9;
                layoutHeatLeft = (RelativeLayout) view10;
                layoutHeatRight = (RelativeLayout) view11;
                layoutLine = (LinearLayout) view12;
                // Kd06p0100OptionClickListener's names: the two line tabs, their texts and the root it tints.
                line1Layout = layoutLineLeft = (LinearLayout) view13;
                // The chained assignment stores the one cast LinearLayout in both names, so
                // line2Layout and layoutLineRight are the same view14.
                line2Layout = layoutLineRight = (LinearLayout) view14;
                // root is the binding's own root view cast to LinearLayout. A root of another
                // ViewGroup class fails here only in this variant.
                root = (LinearLayout) rootView;
                layoutMode = (LinearLayout) view15;
                layoutTemp = (LinearLayout) view16;
                textAlarm = (TextView) view17;
                textCurrentMode = (TextView) view18;
                // Both names hold one TextView, view19.
                line1Text = textLineLeft = (TextView) view19;
                // view20 is stored uncast and only under line2Text, so a caller needing TextView
                // methods must cast it.
                line2Text = view20;
                textTemp = (TextView) view21;
                textTimer = (TextView) view22;
                textValue = (TextView) view23;
                break;
            case 1: // ? (ActivityDeviceSmartSensorKP6C2)
                // Variant 1 starts at view7. Its textTemp is view15, while variant 0's is view21,
                // so the same field name refers to a different position in each variant.
                recyclerView = (FullRecyclerView) view7;
                scrollView = (NestedScrollView) view8;
                textCh2o = (TextView) view9;
                textCo2 = (TextView) view11;
                textHum = (TextView) view12;
                textPm25 = (TextView) view13;
                textTemp = (TextView) view15;
                textTvoc = (TextView) view16;
                break;
            case 2: // ? (ActivityDeviceLedK12C1SelectColor)
                // The four dots are typed CircleView here and kept again as plain circleColor1 to
                // circleColor4 below, so view1 to view4 must be CircleViews.
                circleView1 = (CircleView) view1;
                circleView2 = (CircleView) view2;
                circleView3 = (CircleView) view3;
                circleView4 = (CircleView) view4;
                imageAlbum = (ImageView) view5;
                imageCamera = (ImageView) view6;
                // An inner layout rather than the binding root, which is what root holds in
                // variant 0.
                root = (LinearLayout) view16;
                // The flip between them (RadioCheckListener 3) shows the ring as layoutFirst, the picture as layoutSecond.
                layoutFirst = layoutColorRing = (RelativeLayout) view17;
                // layoutSecond and layoutPicture both hold view18, just as layoutFirst and
                // layoutColorRing both hold view17.
                layoutSecond = layoutPicture = (RelativeLayout) view18;
                pictureColorPicker = (PictureColorPicker) view19;
                // The radio group is view21, and the ring picker (view23) must be the project's
                // RingColorPicker.
                radioGroup = (RadioGroup) view21;
                ringColorPicker = (RingColorPicker) view23;
                // The listeners' names: the dots, their disabled tags (shown by "disable") and their edit marks (the selected dot).
                circleColor1 = view1;
                circleColor2 = view2;
                circleColor3 = view3;
                circleColor4 = view4;
                // Tags take view7 to view10 and selected marks take view11 to view14, each
                // matching the dot of the same number. For example, dot 2's tag is view8 and its
                // mark is view12.
                imageColorTag1 = view7;
                imageColorTag2 = view8;
                imageColorTag3 = view9;
                imageColorTag4 = view10;
                imageSelected1 = view11;
                imageSelected2 = view12;
                imageSelected3 = view13;
                imageSelected4 = view14;
                break;
            // Leaves every field but rootView null.
            default:
                break;
        }
    }

    public ViewGroup getRoot() {
        return rootView;
    }
}
