/*
 * Holds a fixed set of views handed to its single constructor: a RelativeLayout container, a
 * GifImageView, an ImageView, a TextView and two buttons. It republishes several of them under the
 * names callers read them by, such as retryButton and closeButton.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import pl.droidsonroids.gif.GifImageView;
import android.view.View;

public final class GifLayoutBinding {
    public final Button button;
    public final MaterialButton materialButton;
    public final ImageView imageView;
    public final GifImageView gifView;
    public final RelativeLayout rootLayout;
    public final TextView titleText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public Button buttonFailLearning;
    public MaterialButton buttonFinishLearning;
    public View closeButton;
    public View retryButton;
    public ImageView statusImage;
    public TextView statusText;
    public LinearLayout rootView;

    /**
     * The LinearLayout root is kept only in the rootView alias, since no final field takes it.
     * button backs both buttonFailLearning and retryButton, and materialButton backs
     * buttonFinishLearning and closeButton. statusImage is the GifImageView (an ImageView
     * subclass), not the plain imageView.
     */
    public GifLayoutBinding(LinearLayout root, Button button, MaterialButton materialButton, ImageView imageView, GifImageView gifView, RelativeLayout rootLayout, TextView titleText, int i) {
        this.buttonFailLearning = button;
        this.buttonFinishLearning = materialButton;
        this.rootView = root;
        this.statusText = titleText;
        this.statusImage = gifView;
        this.retryButton = button;
        this.closeButton = materialButton;
        this.button = button;
        this.materialButton = materialButton;
        this.imageView = imageView;
        this.gifView = gifView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
