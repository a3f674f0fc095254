/*
 * Gives panel screens their buttons, images and texts under two parallel sets of names: ordinal
 * final fields fixed at construction and mutable role names such as buttonPower or textTargetTemp.
 * The two constructors take the same kinds of views and differ only in whether the RelativeLayout
 * comes before or after the fifth ImageView. That position decides which role names the image
 * views fill. The second constructor also reads variant to remap the buttons, and only then
 * derives buttonKeyLock from buttonLock. Any role name a constructor does not set stays null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintPanelBinding {
    public final ImageView firstImageView;

    public final ImageButton firstImageButton;

    public final ImageButton secondImageButton;

    public final ImageButton thirdImageButton;

    public final ImageButton fourthImageButton;

    public final ImageButton fifthImageButton;

    public final ImageButton sixthImageButton;

    public final ImageView secondImageView;

    public final ImageView thirdImageView;

    public final ImageView fourthImageView;

    public final ImageView fifthImageView;

    public final RelativeLayout relativeLayout;

    public final ImageView sixthImageView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;
    public final View divider;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public ImageView animationWaterValue;
    public ImageButton buttonAdd;
    public View buttonClose;
    public ImageButton buttonFan;
    public View buttonKeyLock;
    public ImageButton buttonLock;
    public ImageButton buttonMode;
    public ImageButton buttonPower;
    public ImageButton buttonReduce;
    public View buttonSmart;
    public ImageView imageAnimation;
    public ImageView imageAntifreeze;
    public ImageView imageBackground;
    public ImageView imageFan;
    public ImageView imageLock;
    public ImageView imageMode;
    public RelativeLayout layoutAnimation;
    public ImageView smallWindSpeed;
    public TextView textCurrentTemp;
    public TextView textLock;
    public TextView textMode;
    public TextView textNextTime;
    public TextView textTargetTemp;
    public View viewTempTip;

    // same fields as the other constructor; only the place of the RelativeLayout in the list differs
    public ConstraintPanelBinding(ConstraintLayout rootView, ImageView image, ImageButton imageButton,
                                  ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4,
                                  ImageButton imageButton5, ImageButton imageButton6,
                                  ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                  RelativeLayout relativeLayout, ImageView imageView5,
                                  TextView textView, TextView textView2, TextView textView3, TextView textView4,
                                  View line, int variant) {
        // In this layout the four image views after the buttons are animation, antifreeze,
        // background and mode, and the image view after the RelativeLayout is the small wind-speed
        // icon. imageFan, imageLock, textNextTime and buttonSmart are not set here and stay null.
        this.animationWaterValue = image;
        this.buttonAdd = imageButton;
        this.buttonFan = imageButton2;
        this.buttonLock = imageButton3;
        this.buttonMode = imageButton4;
        this.buttonPower = imageButton5;
        this.buttonReduce = imageButton6;
        this.imageAnimation = imageView;
        this.imageAntifreeze = imageView2;
        this.imageBackground = imageView3;
        this.imageMode = imageView4;
        this.layoutAnimation = relativeLayout;
        this.smallWindSpeed = imageView5;
        this.textCurrentTemp = textView;
        this.textLock = textView2;
        this.textMode = textView3;
        this.textTargetTemp = textView4;
        this.viewTempTip = line;
        // The names the power and key lock listeners read these buttons by.
        this.buttonClose = imageButton5;
        this.buttonKeyLock = imageButton3;
        // The ordinal fields follow argument position alone, so one view can be reachable under
        // several names at once. For example, imageButton3 is thirdImageButton, buttonLock and
        // buttonKeyLock.
        this.firstImageView = image;
        this.firstImageButton = imageButton;
        this.secondImageButton = imageButton2;
        this.thirdImageButton = imageButton3;
        this.fourthImageButton = imageButton4;
        this.fifthImageButton = imageButton5;
        this.sixthImageButton = imageButton6;
        this.secondImageView = imageView;
        this.thirdImageView = imageView2;
        this.fourthImageView = imageView3;
        this.fifthImageView = imageView4;
        this.relativeLayout = relativeLayout;
        this.sixthImageView = imageView5;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
        this.divider = line;
    }

    public ConstraintPanelBinding(ConstraintLayout rootView, ImageView image, ImageButton imageButton,
                                  ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4,
                                  ImageButton imageButton5, ImageButton imageButton6,
                                  ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4,
                                  ImageView imageView5, RelativeLayout relativeLayout,
                                  TextView textView,
                                  TextView textView2, TextView textView3, TextView textView4,
                                  View line, int variant) {
        // Here the five image views are animation, background, fan, lock and mode, with no
        // antifreeze or wind-speed image. The third text view is the next-time label rather than a
        // lock label. These defaults take the buttons in the order add, fan, lock, mode, power,
        // reduce.
        this.animationWaterValue = image;
        this.buttonAdd = imageButton;
        this.buttonFan = imageButton2;
        this.buttonLock = imageButton3;
        this.buttonMode = imageButton4;
        this.buttonPower = imageButton5;
        this.buttonReduce = imageButton6;
        this.imageAnimation = imageView;
        this.imageBackground = imageView2;
        this.imageFan = imageView3;
        this.imageLock = imageView4;
        this.imageMode = imageView5;
        this.layoutAnimation = relativeLayout;
        this.textCurrentTemp = textView;
        this.textMode = textView2;
        this.textNextTime = textView3;
        this.textTargetTemp = textView4;
        this.viewTempTip = line;
        // As in the other constructor, the ordinal fields mirror argument order. Only
        // sixthImageView and relativeLayout swap places in the parameter list.
        this.firstImageView = image;
        this.firstImageButton = imageButton;
        this.secondImageButton = imageButton2;
        this.thirdImageButton = imageButton3;
        this.fourthImageButton = imageButton4;
        this.fifthImageButton = imageButton5;
        this.sixthImageButton = imageButton6;
        this.secondImageView = imageView;
        this.thirdImageView = imageView2;
        this.fourthImageView = imageView3;
        this.fifthImageView = imageView4;
        this.sixthImageView = imageView5;
        this.relativeLayout = relativeLayout;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
        this.divider = line;
        // Variant 3 shifts every button after add down one role. imageButton2 becomes lock,
        // imageButton3 mode, imageButton4 power and imageButton5 reduce, while imageButton6,
        // otherwise reduce, becomes buttonSmart. buttonFan is cleared because that layout has no
        // fan button. The ordinal fields assigned above are not remapped.
        if (variant == 3) {
            // activity_device_thermostat_kp1c5 hands over add, lock, mode, power, reduce and smart.
            this.buttonFan = null;
            this.buttonLock = imageButton2;
            this.buttonMode = imageButton3;
            this.buttonPower = imageButton4;
            this.buttonReduce = imageButton5;
            this.buttonSmart = imageButton6;
        }
        // The KP1C4 lock tap reads the lock button under this name.
        this.buttonKeyLock = this.buttonLock;
    }
}
