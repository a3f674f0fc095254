package app.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds views the caller has already found. Nothing here inflates or checks them, so a null
 * argument stays null in its field.
 */
public final class RecyclerPopupBinding {

    public final Button firstButton;

    public final Button secondButton;

    public final ImageButton imageButton;

    public final RecyclerView recyclerView;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public Button buttonCancel;
    public Button buttonOk;
    public ImageButton imageButtonAdd;

    public RecyclerPopupBinding(LinearLayout root, Button firstButton, Button secondButton, ImageButton imageButton, RecyclerView recyclerView, int i) {
        this.buttonCancel = firstButton;
        this.buttonOk = secondButton;
        this.imageButtonAdd = imageButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
    }
}
