package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

/**
 * The root and variant are accepted but not kept.
 */
public final class StatusPanelBinding {
    public final Button firstButton;

    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;


    public final TextView firstTextView;
    public final ImageView firstImageView;
    public final ImageView secondImageView;
    public final ImageView thirdImageView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fifthTextView;
    public final TextView fourthTextView;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View contentView;
    public View statusLabel;

    /**
     * Four Buttons come first, then one TextView, three ImageViews and four more TextViews. Fields
     * follow that order, so textView4 is fourthTextView and textView5 is fifthTextView, whatever
     * their declaration order.
     */
    public StatusPanelBinding(LinearLayout rootView, Button imageButton, Button imageButton2, Button imageButton3,
                              Button imageButton4, TextView textView, ImageView imageView1, ImageView imageView2, ImageView imageView3
                              , TextView textView2, TextView textView3, TextView textView4, TextView textView5, int variant) {
        this.firstButton = imageButton;
        this.secondButton = imageButton2;
        this.thirdButton = imageButton3;
        this.fourthButton = imageButton4;
        this.firstImageView = imageView1;
        this.secondImageView = imageView2;
        this.thirdImageView = imageView3;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
        this.fifthTextView = textView5;
        // the door panel's lock button (DoorButtonClickListener 4) and message icon (6), as the
        // patio door panel reads its own
        this.contentView = imageButton3;
        this.statusLabel = imageView2;
    }
}
