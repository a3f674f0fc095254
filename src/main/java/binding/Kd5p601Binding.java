/*
 * Binds the KD5P601 screen, where five ImageButtons and one card each carry two names. The root
 * stays an uncast View. Arguments are positional, so each slot must hold the widget type its cast
 * expects. A listener or visibility set through one name shows through the other, because both
 * names refer to one object.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the layout activity_kd5p601. The caller looks the views up and hands them over.
 */
public final class Kd5p601Binding {
    /**
     * Kept as plain View with no cast, so any root class is accepted and getRoot returns View.
     */
    public final View rootView;
    public final View root;

    public final ImageButton buttonAdd;
    public final ImageButton buttonDehum;
    public final ImageButton buttonHumidify;
    public final ImageButton buttonKeyLock;
    public final ImageButton buttonLock;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTempDown;
    public final ImageButton buttonTempUp;
    public final ImageButton buttonTimer;
    public final MaterialCardView cardTimer;
    public final MaterialCardView layoutMessage;
    public final TextView textHeatState;
    public final TextView textNotice;
    public final TextView textTargetTemp;
    public final TextView textTimer;
    /**
     * viewStatus (view12) and viewColorBar (view21) stay plain View, so they cannot fail a cast.
     */
    public final View viewStatus;
    public final ImageView viewStatusIcon;

    public final ImageButton buttonMode;
    public final ImageView imageLevelIndicator;
    public final ImageView imageModeIcon;
    public final ImageView imageRunIcon;
    public final ImageView imageWarning;
    public final TextView textCountDown;
    public final TextView textError;
    public final TextView textValue;
    public final View viewColorBar;

    /**
     * The activity names its views after what they do there (KD5P601ClickListener, the step and commit
     * streams, KD5P601Callbacks' accept kinds), not after the layout's ids: buttonAdd sends hum_open
     * (button_dehum), buttonDehum steps the set temperature down (button_reduce), buttonTimer steps it up
     * (button_add), buttonReduce sends is_key_lock (button_lock), buttonLock sends mode 1, the timer
     * programme (button_timer).
     */
    public Kd5p601Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21) {
        this.rootView = rootView;
        this.root = this.rootView;
        // activity_kd5p601 (KD5P601Activity)
        buttonAdd = (ImageButton) view2;
        // buttonHumidify is the same ImageButton as buttonAdd; the pairs below follow the same
        // pattern with view5, view1, view3 and view6.
        buttonHumidify = (ImageButton) view2;
        buttonDehum = (ImageButton) view5;
        buttonTempDown = (ImageButton) view5;
        buttonTimer = (ImageButton) view1;
        buttonTempUp = (ImageButton) view1;
        buttonReduce = (ImageButton) view3;
        buttonKeyLock = (ImageButton) view3;
        buttonLock = (ImageButton) view6;
        buttonMode = (ImageButton) view6;
        buttonPower = (ImageButton) view4;
        // view7 to view11 must be ImageViews, or construction fails on these casts.
        viewStatusIcon = (ImageView) view7;
        imageLevelIndicator = (ImageView) view8;
        imageModeIcon = (ImageView) view9;
        imageRunIcon = (ImageView) view10;
        imageWarning = (ImageView) view11;
        viewStatus = view12;
        cardTimer = (MaterialCardView) view13;
        // cardTimer and layoutMessage are one MaterialCardView, so hiding one hides the other.
        layoutMessage = (MaterialCardView) view13;
        textValue = (TextView) view14;
        textCountDown = (TextView) view15;
        // Each text from view14 to view20 is a distinct TextView, so no two text names share a
        // widget.
        textTimer = (TextView) view16;
        textHeatState = (TextView) view17;
        textError = (TextView) view18;
        textNotice = (TextView) view19;
        textTargetTemp = (TextView) view20;
        viewColorBar = view21;
    }

    /**
     * Returns the root as View, the object passed in first.
     */
    public View getRoot() {
        return rootView;
    }
}
