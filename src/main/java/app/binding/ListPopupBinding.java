/*
 * Inflates the popup list layout and binds its ListView. inflate checks that the view exists
 * before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class ListPopupBinding {

    public final ConstraintLayout rootLayout;
    public final ListView listView;

    public ListPopupBinding(ConstraintLayout rootLayout, ListView listView, int variant) {
        this.rootLayout = rootLayout;
        this.listView = listView;
    }


    /**
     * Inflates with no parent, for use as popup content. A missing list_view throws a
     * NullPointerException with its resource name, and a root that is not a ConstraintLayout fails
     * the cast.
     */
    public static ListPopupBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popupwindow_listview, null, false);
        int id = R.id.list_view;
        ListView listView = (ListView) ViewFinder.findChildViewById(rootView, id);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ListPopupBinding((ConstraintLayout) rootView, listView, 1);
    }
}
