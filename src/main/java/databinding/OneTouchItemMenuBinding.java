/*
 * Inflates a menu dialog with delete and cancel buttons and holds its root and both buttons. The
 * private constructor means a binding can only be made through inflate, which looks both buttons
 * up by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for dialog_one_touch_item_menu.
 */
public final class OneTouchItemMenuBinding {
    public final View rootView;

    public MaterialButton cancelButton;
    public MaterialButton deleteButton;

    private OneTouchItemMenuBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_one_touch_item_menu, the long-press menu of a scene action.
     */
    public static OneTouchItemMenuBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place the root view itself.
        View root = inflater.inflate(R.layout.dialog_one_touch_item_menu, null, false);
        OneTouchItemMenuBinding binding = new OneTouchItemMenuBinding(root);
        // A missing id leaves the button null, and a view that is not a MaterialButton throws
        // ClassCastException here.
        binding.deleteButton = root.findViewById(R.id.button_delete);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        return binding;
    }
}
