/*
 * Inflates the edit-name dialog layout and binds its single EditText, throwing at once if the
 * layout lacks it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;
import views.ViewFinder;

public final class EditNameDialogBinding {

    public final EditText nameEditText;
    public final LinearLayout rootLayout;

    public EditNameDialogBinding(LinearLayout rootLayout, EditText nameEditText, int variant) {
        this.rootLayout = rootLayout;
        this.nameEditText = nameEditText;
    }

    /**
     * Inflates with no parent, so the caller attaches the view itself. The cast below requires a
     * LinearLayout root, and a missing editText throws a NullPointerException naming the id.
     */
    public static EditNameDialogBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_edit_name, null, false);
        int id = R.id.editText;
        EditText nameEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
        if (nameEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new EditNameDialogBinding((LinearLayout) rootView, nameEditText, 1);
    }

}
