package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * rootView is stored, but unlike the pop-up menu bindings this class has no getRoot.
 */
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

    /**
     * The parameters interleave the two kinds: two ImageButtons, a MaterialButton, two
     * ImageButtons, two MaterialButtons, then three ImageButtons. Each field number is its place
     * among its own kind. variant is dropped.
     */
    public ControlPanelBinding(LinearLayout rootView, ImageButton imageButton1, ImageButton imageButton2,
                               MaterialButton button1, ImageButton imageButton3, ImageButton imageButton4,
                               MaterialButton button2, MaterialButton button3, ImageButton imageButton5,
                               ImageButton imageButton6, ImageButton imageButton7, int variant) {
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
