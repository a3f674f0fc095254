/*
 * Holds the views of the aromatherapy device screen: buttons, images and texts handed in by
 * position and cast once in the constructor, plus buttonDiffusion, a second name for the spread
 * button. Every field but buttonDiffusion is final, so which views the binding holds can't change
 * after construction.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceAromatherapyK1C4Binding {
    public final LinearLayout rootView;

    public final Button buttonDensity;
    public final ImageButton buttonPower;
    public final Button buttonSpread;
    public final Button buttonTimer;
    public final ImageView imageDensity;
    public final ImageView imagePauseBackground;
    public final ImageView imageRemainLiquid;
    public final ImageView imageWorkBackground;
    public final TextView textCurrentPauseTime;
    public final TextView textCurrentWorkTime;
    public final TextView textDensity;
    public final TextView textPauseTime;
    public final TextView textRemainLiquid;
    public final TextView textRunTime;
    public final TextView textRunTimeTips;
    public final TextView textWorkTime;

    // The spread button under the name AromatherapyClickListener reads.
    public View buttonDiffusion;

    /**
     * Positions follow the declared fields: view1 to view4 are the buttons, view5 to view8 the
     * images and view14 to view21 the texts; a view of the wrong type throws ClassCastException
     * here.
     */
    public ActivityDeviceAromatherapyK1C4Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21) {
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceAromatherapyK1C4)
        buttonDensity = (Button) view1;
        buttonPower = (ImageButton) view2;
        // The chained assignment stores one Button in both fields, so a listener set through
        // buttonDiffusion acts on the spread button.
        buttonDiffusion = buttonSpread = (Button) view3;
        buttonTimer = (Button) view4;
        imageDensity = (ImageView) view5;
        imagePauseBackground = (ImageView) view6;
        imageRemainLiquid = (ImageView) view7;
        imageWorkBackground = (ImageView) view8;
        textCurrentPauseTime = (TextView) view14;
        textCurrentWorkTime = (TextView) view15;
        textDensity = (TextView) view16;
        textPauseTime = (TextView) view17;
        textRemainLiquid = (TextView) view18;
        textRunTime = (TextView) view19;
        textRunTimeTips = (TextView) view20;
        textWorkTime = (TextView) view21;
    }

    /**
     * Returns the root cast in the constructor.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
