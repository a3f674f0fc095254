/*
 * Screen where the user enters their current password before choosing a new one. onCreateView
 * inflates the layout, requires its three views and builds the binding that the later methods use.
 * onViewCreated subscribes to text changes for the fragment's lifetime and wires the keyboard
 * action and the forget and next buttons to VerifyPhoneClickListener kinds 0 and 1.
 * openNewPasswordScreen passes the trimmed input as "password" to ChangePasswordFragment in the
 * container activity.
 */
package account.ui;

import views.ViewFinder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.callbacks.DispatchCallback;

import layouts.ActivityDeviceSensorKP7C3Binding;

import app.device.ui.CallbackDispatcher;

import app.device2.ProgressFragment;

import app.ui.EditorActionHandler;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class OldPasswordFragment extends ProgressFragment {

    public static final int DEFAULT_ARG;
    /**
     * Assigned only in onCreateView, so it is null before the view exists and must not be used
     * earlier.
     */
    public ActivityDeviceSensorKP7C3Binding binding;

    public final androidx.activity.result.ActivityResultLauncher launcher;

    static {
        DEFAULT_ARG = 0;
    }

    public OldPasswordFragment() {
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        // AndroidX requires registering before the fragment is created, which doing it in the
        // constructor satisfies; results go to DispatchCallback kind 15.
        launcher = registerForActivityResult(contract, new DispatchCallback(this, 15));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_input_old_password, container, false);
        // id follows the lookup in progress, so the exception names the first missing view.
        int id = R.id.button_forget;
        Button buttonForget = (Button) ViewFinder.findChildViewById(view, R.id.button_forget);
        if (buttonForget != null) {
            id = R.id.button_next;
            MaterialButton buttonNext = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_next);
            if (buttonNext != null) {
                id = R.id.edit_password;
                EditText editPassword = (EditText) ViewFinder.findChildViewById(view, R.id.edit_password);
                if (editPassword != null) {
                    // The binding is stored before its root is returned, so onViewCreated can rely
                    // on it.
                    return (binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, buttonForget, buttonNext,
                            editPassword, 20)).getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {


        // InitialValueObservable emits the current text as soon as it is subscribed, then once
        // after each edit.
        InitialValueObservable passwordChanges = RxTextView.afterTextChangeEvents(binding.editPassword);
        untilDestroy().apply(passwordChanges)
                .subscribe(new CallbackDispatcher(this, 3), new ActionDispatcher(12));


        // Handles the keyboard action on the password field through EditorActionHandler kind 3.
        binding.editPassword.setOnEditorActionListener(new EditorActionHandler(this, 3));


        binding.buttonForget.setOnClickListener(new VerifyPhoneClickListener(this, 0));

        binding.buttonNext.setOnClickListener(new VerifyPhoneClickListener(this, 1));

    }


    public final void openNewPasswordScreen() {
        Bundle args = new Bundle();
        // Trimmed so surrounding spaces are dropped; for example "  abc " is passed as "abc".
        args.putString("password", binding.editPassword.getText().toString().trim());

        Context context = requireContext();
        int defaultValue = SimpleContainerActivity.DEFAULT_VALUE;
        Intent intent = SimpleContainerActivity.createIntent(
                context, ChangePasswordFragment.class, args, context.getString(R.string.title_set_new_password));

        intent.putExtra("is_light_toolbar", true);
        // Launched from the fragment, so it starts through the host activity.
        startActivity(intent);
    }
}
