/*
 * Holds final typed references to one device screen's views, all supplied by the caller in a fixed
 * positional order through the single constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceFreshAirSystemK01c0500Binding {
    public final ConstraintLayout rootView;

    public final ImageButton auxHeatButton;
    public final ImageView auxHeatImage;
    public final ImageView delayTimeImage;
    public final ImageButton delayTimerButton;
    public final ImageButton fanAddButton;
    public final ImageButton fanReduceButton;
    public final ImageView fanStatusImage;
    public final LinearLayout layoutControl;
    public final ImageView maskImage;
    public final ImageButton modeButton;
    public final ImageView modeImage;
    public final ImageButton powerButton;
    public final FullRecyclerView recyclerView;
    public final ImageView ringImage;
    public final ImageView strainerWarnImage;
    public final TextView textMainKey;
    public final TextView textMainValue;
    public final TextView textNextTime;

    /**
     * The order goes by type, not by field: view1 to view6 are the six image buttons, view7 to
     * view13 the images, view14 the control layout, view16 the recycler and view17 to view19 the
     * texts; view15 and view20 are not stored.
     */
    public ActivityDeviceFreshAirSystemK01c0500Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20) {
        // The root must be a ConstraintLayout, or this cast throws.
        this.rootView = (ConstraintLayout) rootView;
        // ? (ActivityDeviceMelnoNorSystemK01C0500)
        auxHeatButton = (ImageButton) view1;
        delayTimerButton = (ImageButton) view2;
        fanAddButton = (ImageButton) view3;
        fanReduceButton = (ImageButton) view4;
        modeButton = (ImageButton) view5;
        powerButton = (ImageButton) view6;
        // Like the buttons, the images are taken in the alphabetical order of their field names,
        // which shows where a new one would go.
        auxHeatImage = (ImageView) view7;
        delayTimeImage = (ImageView) view8;
        fanStatusImage = (ImageView) view9;
        maskImage = (ImageView) view10;
        modeImage = (ImageView) view11;
        ringImage = (ImageView) view12;
        strainerWarnImage = (ImageView) view13;
        layoutControl = (LinearLayout) view14;
        recyclerView = (FullRecyclerView) view16;
        textMainKey = (TextView) view17;
        textMainValue = (TextView) view18;
        textNextTime = (TextView) view19;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
