/*
 * Exposes a control panel's seven image buttons, three material buttons and root through ordinal
 * final fields and many mutable role names. Several role names alias the same button, so different
 * device screens can read one layout in their own terms. The single constructor sets every role
 * field, so none is null unless its argument was.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import android.view.View;

public final class ControlPanelBinding {
    public final LinearLayout rootView;

    public final MaterialButton firstButton;

    public final ImageButton firstImageButton;

    public final ImageButton secondImageButton;

    public final ImageButton thirdImageButton;

    public final ImageButton fourthImageButton;

    public final ImageButton fifthImageButton;

    public final ImageButton sixthImageButton;

    public final ImageButton seventhImageButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public ImageButton buttonAcFan;
    public ImageButton buttonAcMode;
    public MaterialButton buttonAcTempSet;
    public ImageButton buttonComfortable;
    public ImageButton buttonGear;
    public MaterialButton buttonIconText;
    public ImageButton buttonLeave;
    public ImageButton buttonLevel;
    public ImageButton buttonLevelExtra;
    public ImageButton buttonLevelMain;
    public ImageButton buttonMode;
    public MaterialButton buttonNumber;
    public MaterialButton buttonPower;
    public View buttonQjMode1;
    public View buttonQjMode2;
    public View buttonQjMode3;
    public View buttonQjMode4;
    public MaterialButton buttonSeason;
    public ImageButton buttonSleep;
    public ImageButton buttonStrong;
    public View buttonSwitch;
    public MaterialButton buttonWithIcon;
    public ImageButton buttonXfFan;
    public View root;

    public ControlPanelBinding(LinearLayout rootView, ImageButton imageButton1, ImageButton imageButton2,
                               MaterialButton button1, ImageButton imageButton3, ImageButton imageButton4,
                               MaterialButton button2, MaterialButton button3, ImageButton imageButton5,
                               ImageButton imageButton6, ImageButton imageButton7, int variant) {
        // Argument position decides the role. The first image button is the fan and the second the
        // mode; button1 is the temperature set, button2 power and button3 season.
        this.buttonAcFan = imageButton1;
        this.buttonAcMode = imageButton2;
        this.buttonAcTempSet = button1;
        this.buttonComfortable = imageButton3;
        this.buttonLeave = imageButton4;
        this.buttonPower = button2;
        this.buttonSeason = button3;
        this.buttonSleep = imageButton5;
        this.buttonStrong = imageButton6;
        this.buttonXfFan = imageButton7;
        this.root = rootView;
        // The chained assignment gives buttonLevel and buttonLevelMain the same view as
        // buttonAcFan. Likewise, buttonGear and buttonLevelExtra share imageButton7 with
        // buttonXfFan, and buttonIconText and buttonWithIcon share button3 with buttonSeason. A
        // click listener set through one of these names therefore replaces one set through
        // another.
        this.buttonLevel = this.buttonLevelMain = imageButton1;
        this.buttonMode = imageButton2;
        this.buttonNumber = button1;
        this.buttonGear = this.buttonLevelExtra = imageButton7;
        this.buttonIconText = this.buttonWithIcon = button3;
        // buttonSwitch is typed as View but points at the same power button as buttonPower.
        this.buttonSwitch = button2;
        // The scene buttons by the qj_mode each sends: sleep 1, comfortable 2, strong 3, leave 4.
        this.buttonQjMode1 = imageButton5;
        this.buttonQjMode2 = imageButton3;
        this.buttonQjMode3 = imageButton6;
        this.buttonQjMode4 = imageButton4;
        this.rootView = rootView;
        this.firstImageButton = imageButton1;
        this.secondImageButton = imageButton2;
        this.firstButton = button1;
        this.thirdImageButton = imageButton3;
        this.fourthImageButton = imageButton4;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fifthImageButton = imageButton5;
        this.sixthImageButton = imageButton6;
        this.seventhImageButton = imageButton7;
    }
}
