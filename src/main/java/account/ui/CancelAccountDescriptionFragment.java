/*
 * Inflates the account-cancellation description screen, binds its single cancel button into a
 * CancelAccountDescriptionBinding, and attaches a click listener after the view exists.
 * onCreateView must run before onViewCreated, because onViewCreated reads the binding field that
 * onCreateView sets.
 */
package account.ui;

import app.binding.CancelAccountDescriptionBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import app.ui.ClickActionListener;
import views.ViewFinder;

public class CancelAccountDescriptionFragment extends ProgressFragment {

    public static final int ZERO = 0;
    public CancelAccountDescriptionBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cancel_account_description, container, false);
        // i holds the id being looked up, so the exception below can name the view that was not
        // found.
        int i = R.id.button_cancel_account;
        Button buttonCancelAccount = (Button) ViewFinder.findChildView(root, R.id.button_cancel_account);
        if (buttonCancelAccount != null) {
            LinearLayout layout = (LinearLayout) root;
            binding = new CancelAccountDescriptionBinding(layout, buttonCancelAccount, 0);
            return layout;
        }
        throw new NullPointerException(String.format("Missing required view with ID: %s", root.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The binding is non-null here only because onCreateView assigned it, and the listener
        // receives this fragment together with the selector 9.
        binding.button.setOnClickListener(new ClickActionListener(this, 9));
    }
}
