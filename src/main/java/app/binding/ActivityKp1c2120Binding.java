/*
 * Holds the thirteen views of one screen in final fields named by kind and order: six image
 * buttons, two image views and five text views. Callers can then reach them without looking each
 * one up. Nothing is inflated or searched here, so whoever builds this binding must pass in views
 * it has already found.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActivityKp1c2120Binding {
    public final ImageButton firstImageButton;

    public final ImageButton secondImageButton;

    public final ImageButton thirdImageButton;

    public final ImageButton fourthImageButton;

    public final ImageButton fifthImageButton;

    public final ImageButton sixthImageButton;

    public final ImageView firstImageView;

    public final ImageView secondImageView;

    public final TextView firstTextView;

    public final TextView secondTextView;

    public final TextView thirdTextView;

    public final TextView fourthTextView;

    public final TextView fifthTextView;

    /**
     * Each argument goes to the field of the same kind and position, so imageButton becomes
     * firstImageButton and textView5 becomes fifthTextView. The arguments must follow the layout's
     * order, or callers will drive the wrong widget. No argument is checked for null, so a null
     * shows up only when a caller uses that field.
     */
    public ActivityKp1c2120Binding(FrameLayout rootView, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, int variant) {
        this.firstImageButton = imageButton;
        this.secondImageButton = imageButton2;
        this.thirdImageButton = imageButton3;
        this.fourthImageButton = imageButton4;
        this.fifthImageButton = imageButton5;
        this.sixthImageButton = imageButton6;
        this.firstImageView = imageView;
        this.secondImageView = imageView2;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.thirdTextView = textView3;
        this.fourthTextView = textView4;
        this.fifthTextView = textView5;
    }
}
