/*
 * Inflates the list header layout and finds its summary text view, exposing it under two field
 * names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.fenmedex.neutral.R;

/**
 * View binding for view_list_header.
 */
public final class ListHeaderBinding {
    public final View rootView;

    public TextView statusText;
    public TextView summaryView;

    private ListHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates view_list_header, the tappable header of a mode list.
     */
    public static ListHeaderBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout params of the XML root are not applied until the
        // caller attaches the view.
        View root = inflater.inflate(R.layout.view_list_header, null, false);
        ListHeaderBinding binding = new ListHeaderBinding(root);
        // Both fields look up text_summary, so they hold the same view; findViewById returns null
        // for an absent id, and no check is made here.
        binding.summaryView = root.findViewById(R.id.text_summary);
        binding.statusText = root.findViewById(R.id.text_summary);
        return binding;
    }
}
