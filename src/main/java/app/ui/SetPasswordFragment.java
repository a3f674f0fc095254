/*
 * Shows a form that takes a new password twice, checks that the two match, and hands the password
 * to a PasswordCallback. onCreateView builds the binding, and onViewCreated then wires the OK
 * button, the confirm field's editor action and a combined text-change stream over both fields.
 * submitPassword is the step that validates and reports, and it relies on binding having been set
 * by onCreateView.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.neutral.R;

import databinding.ActivityTimeListBinding;
import app.device.ui.CallbackDispatcher;
import app.device2.ProgressFragment;
import app.transform.MultiFunction;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class SetPasswordFragment extends ProgressFragment {

    public static final int defaultFlag = 0;

    /**
     * Holds firstView as the OK button, secondView as the password field, thirdView as the
     * confirmation field and fourthView as the title.
     */
    public ActivityTimeListBinding binding;

    /**
     * Receives the password after a successful match; when null, a match is silently ignored.
     */
    public PasswordCallback passwordCallback;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_set_password, container, false);
        int id;
        // The views are checked in the order button, password, confirmation, title, and the first
        // missing one sets the id reported in the exception.
        Button buttonOk = (Button) ViewFinder.find(root, R.id.button_ok);
        if (buttonOk != null) {
            EditText editTextPassword = (EditText) ViewFinder.find(root, R.id.newPassword);
            if (editTextPassword != null) {
                EditText editTextPassword2 = (EditText) ViewFinder.find(root, R.id.newPassword2);
                if (editTextPassword2 != null) {
                    TextView textTitle = (TextView) ViewFinder.find(root, R.id.text_title);
                    if (textTitle != null) {
                        binding = new ActivityTimeListBinding((LinearLayout) root, buttonOk, editTextPassword, editTextPassword2, textTitle, 25);
                        return binding.getRoot();
                    }
                    id = R.id.text_title;
                } else {
                    id = R.id.newPassword2;
                }
            } else {
                id = R.id.newPassword;
            }
        } else {
            id = R.id.button_ok;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new ClickActionListener(this, 2));
        ((EditText) binding.thirdView).setOnEditorActionListener(new EditorActionHandler(this, 0));
        // combineLatest emits only after both fields have emitted; afterTextChangeEvents emits the
        // current text on subscribe, so the dispatcher gets a first value at once.
        Observable combined = Observable.combineLatest(
                        RxTextView.afterTextChangeEvents((EditText) binding.secondView),
                        RxTextView.afterTextChangeEvents((EditText) binding.thirdView),
                        new MultiFunction(2));
        untilDestroy().apply(combined)
                .subscribe(new CallbackDispatcher(this, 1), new ActionDispatcher(1));
        // 动态设置标题
        String title = getString(R.string.title_set_password);
        // The default title is kept only when no arguments bundle is present.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        ((TextView) binding.fourthView).setText(title);
    }

    /**
     * 提交密码
     */
    public final void submitPassword() {
        ((EditText) binding.secondView).setError(null);
        ((EditText) binding.thirdView).setError(null);

        // Both errors are cleared first, so a stale mismatch message does not stay after a correct
        // entry.
        String password = ((EditText) binding.secondView).getText().toString();

        // This is an exact string comparison; two empty fields are equal and are passed on as an
        // empty password.
        if (!password.equals(((EditText) binding.thirdView).getText().toString())) {
            ((EditText) binding.thirdView).setError(getString(R.string.msg_error_password_confirm));
            ((EditText) binding.thirdView).requestFocus();
            return;
        }
        if (passwordCallback != null) {
            passwordCallback.onPasswordEntered(password);
        }
    }

    /**
     * 设置密码回调接口
     */
    public interface PasswordCallback {
        /**
         * Called with the first field's text once both fields match.
         */
        void onPasswordEntered(String password);
    }
}
