/*
 * Holds a root and two child views for many small layouts. The three static helpers inflate a
 * dialog layout, look up both ids and fail fast with the missing id's resource name. The variant
 * given to the constructor only decides which alias fields point at c or d, and the aliases are
 * never read here. Callers either build the binding from views they found themselves or use an
 * inflate helper.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.neutral.R;
import views.ViewFinder;

/**
 * Shared holder for a root and two views, used by many small layouts (lists with a toolbar or a
 * refresh layout, the home list's empty view, input and picker dialogs). Callers cast c and d to
 * what their layout holds; getRoot() returns the root.
 */
public final class PairViewBinding {
    /**
     * root, c and d are final and always set by the constructor, even when a slot is null.
     */
    public final View root;
    public final View c;
    public final View d;

    // Other names callers use for the two views; the constructor sets the ones of its variant
    // (16 scene list: recycler and refresh layout, 19 share list: popup container and recycler,
    // 2 brand and model dialog: model and brand), the rest stay null.
    public View recyclerView;
    public View refreshLayout;
    public View popupContainer;
    public View editXh;
    public View editPp;
    // 6 home list's empty view: the loading layout (view_loading) HomeEventHandler hides once data came
    public View layoutEmpty;

    // variant tells which layout filled the slots
    public PairViewBinding(View root, View c, View d, int variant) {
        this.root = root;
        this.c = c;
        this.d = d;
        // Only variants 16, 19, 6 and 2 set aliases; 0, 1, 3 and any other number leave all of
        // them null. For example, variant 16 makes recyclerView the same object as c and
        // refreshLayout the same as d.
        if (variant == 16) {
            recyclerView = c;
            refreshLayout = d;
        } else if (variant == 19) {
            popupContainer = c;
            recyclerView = d;
        } else if (variant == 6) {
            layoutEmpty = d;
        } else if (variant == 2) {
            editXh = c;
            editPp = d;
        }
    }

    /**
     * Defaults to variant 0, which matches no branch, so only root, c and d are set.
     */
    public PairViewBinding(View root, View c, View d) {
        this(root, c, d, 0);
    }

    // Typed as the caller needs it (the safety-monitor input dialogs take it as their ConstraintLayout).
    @SuppressWarnings("unchecked")
    public <T extends View> T getRoot() {
        // The cast is unchecked; a wrong T is not caught here but where the caller stores the
        // result, which throws ClassCastException.
        return (T) root;
    }

    private static PairViewBinding inflate(LayoutInflater inflater, int layout, int firstId, int secondId, int variant) {
        View root = inflater.inflate(layout, null, false);
        // id tracks the lookup in progress, so the exception names exactly the missing id: firstId
        // if the first view is absent, secondId if only the second is.
        int id = firstId;
        View first = ViewFinder.findChildViewById(root, id);
        if (first != null) {
            id = secondId;
            View second = ViewFinder.findChildViewById(root, id);
            if (second != null) {
                return new PairViewBinding(root, first, second, variant);
            }
        }
        // Reached only when a lookup returned null; the message carries the id's full resource
        // name in the package:id/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * A number input dialog: c is the EditText, d the TextView of its unit.
     */
    public static PairViewBinding inflateInputWithUnit(LayoutInflater inflater) {
        // Variant 1 matches no alias branch, so only c and d are filled.
        return inflate(inflater, R.layout.view_dialog_input_with_unit, R.id.edit_value, R.id.text_unit, 1);
    }

    /**
     * The brand and model dialog of the infrared code screens: c is the model EditText, d the
     * brand EditText.
     */
    public static PairViewBinding inflateBrandModel(LayoutInflater inflater) {
        // Variant 2 also sets editXh to c (the model) and editPp to d (the brand).
        return inflate(inflater, R.layout.view_dialog_brand_model, R.id.edit_model, R.id.edit_brand, 2);
    }

    /**
     * Two number pickers side by side (a range of years): c is the start, d the end.
     */
    public static PairViewBinding inflateTwoPickers(LayoutInflater inflater) {
        // Variant 3 sets no alias; c and d are the left and right pickers.
        return inflate(inflater, R.layout.dialog_two_pickers, R.id.picker_left, R.id.picker_right, 3);
    }
}
