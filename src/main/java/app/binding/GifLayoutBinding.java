package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds views the caller has already found. The constructor does no lookup or null check, so each
 * field is exactly the argument passed.
 */
public final class GifLayoutBinding {
    public final Button button;
    public final MaterialButton materialButton;
    public final ImageView imageView;
    public final GifImageView gifView;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    public GifLayoutBinding(LinearLayout root, Button button, MaterialButton materialButton, ImageView imageView, GifImageView gifView, RelativeLayout rootLayout, TextView titleText, int i) {
        this.button = button;
        this.materialButton = materialButton;
        this.imageView = imageView;
        this.gifView = gifView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
