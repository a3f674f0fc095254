/*
 * Inflates the empty-list placeholder and keeps its root and message text for callers, who must go
 * through inflate because the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding for view_empty_list.
 */
public final class EmptyViewBinding {
    public final View rootView;

    public TextView textMessage;

    private EmptyViewBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates view_empty_list, the empty-list placeholder.
     */
    public static EmptyViewBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root unattached, leaving the caller to
        // add it to a container.
        View root = inflater.inflate(R.layout.view_empty_list, null, false);
        EmptyViewBinding binding = new EmptyViewBinding(root);
        // findViewById returns null if the layout has no text_message view, so textMessage may
        // then be null.
        binding.textMessage = root.findViewById(R.id.text_message);
        return binding;
    }
}
