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
    public final ImageView viewStatus;
    public final ImageView viewStatusIcon;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonMode;
    public View imageLevelIndicator;
    public View imageModeIcon;
    public View imageRunIcon;
    public View imageWarning;
    public TextView textCountDown;
    public TextView textError;
    public TextView textValue;
    public View viewColorBar;

    public Kd5p601Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21) {
        this.rootView = rootView;
        this.root = this.rootView;
        // activity_kd5p601 (KD5P601Activity)
        buttonAdd = (ImageButton) view1;
        buttonTempUp = (ImageButton) view1;
        buttonDehum = (ImageButton) view2;
        buttonHumidify = (ImageButton) view2;
        buttonLock = (ImageButton) view3;
        buttonKeyLock = (ImageButton) view3;
        buttonPower = (ImageButton) view4;
        buttonReduce = (ImageButton) view5;
        buttonTempDown = (ImageButton) view5;
        buttonTimer = (ImageButton) view6;
        cardTimer = (MaterialCardView) view13;
        textTimer = (TextView) view19;
        viewStatus = (ImageView) view8;
        viewStatusIcon = (ImageView) view8;
        layoutMessage = (MaterialCardView) view13;
        textHeatState = (TextView) view17;
        textNotice = (TextView) view18;
        textTargetTemp = (TextView) view20;
    }

    public View getRoot() {
        return rootView;
    }
}
