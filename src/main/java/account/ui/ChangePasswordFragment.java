/*
 * Lets a user set a new password from a form with two password fields and an OK button.
 * onViewCreated wires the button, the second field's editor action and a stream that enables OK
 * from both fields. submit validates the input and then takes one of two server paths. With an
 * sms_code argument it resets the password by phone; otherwise it sends the user id and MD5
 * digests of the old and new password through a JSON-RPC call. Both paths hand each stage to a
 * ChangePasswordCallback and are scoped to the fragment's destruction.
 */
package account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import layouts.ActivityDeviceSensorKP7C3Binding;
import app.device2.ProgressFragment;
import app.util.AutoDisposeLifecycle;
import app.util.JsonUtil;
import app.util.Md5Util;
import app.api.AccountApi;
import app.transform.MultiFunction;
import app.ui.ClickActionListener;
import app.ui.EditorActionHandler;
import app.jsonrpc.JsonRpcClient;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class ChangePasswordFragment extends ProgressFragment {
    public ActivityDeviceSensorKP7C3Binding binding;
    public static final int requestCode = 0;

    /**
     * Looks up the three required views in order. id always holds the last one tried, so when a
     * lookup returns null the exception names that first missing view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_change_passwd, container, false);
        int id = R.id.button_ok;
        Button ok = (Button) ViewFinder.findChildView(view, id);
        if (ok != null) {
            id = R.id.newPassword;
            final EditText newPassword = (EditText) ViewFinder.findChildView(view, id);
            if (newPassword != null) {
                id = R.id.newPassword2;
                final EditText newPassword2 = (EditText) ViewFinder.findChildView(view, id);
                if (newPassword2 != null) {
                    this.binding = new ActivityDeviceSensorKP7C3Binding(
                            (LinearLayout) view, ok, newPassword, newPassword2, 19);
                    return this.binding.getRoot();
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        binding.buttonOk.setOnClickListener(new ClickActionListener(this, 11));
        binding.newPassword2.setOnEditorActionListener(new EditorActionHandler(this, 2));
        // combineLatest emits only after both fields have reported at least one change, then again
        // on every change to either. The combined value is cast to Boolean by callback type 7,
        // which sets the OK button's enabled state.
        final Observable stream = Observable.combineLatest(
                RxTextView.afterTextChangeEvents(binding.newPassword),
                RxTextView.afterTextChangeEvents(binding.newPassword2),
                new MultiFunction(13));
        this.untilDestroy().apply(stream).subscribe(
                new ChangePasswordCallback(this, 7),
                new ActionDispatcher(11));
    }

    public final void submit() {
        binding.newPassword.setError(null);
        binding.newPassword2.setError(null);
        String newPassword = binding.newPassword.getText().toString();
        String newPasswordConfirm = binding.newPassword2.getText().toString();

        // the new password must be longer than 4 characters
        if (TextUtils.isEmpty(newPassword) || newPassword.length() <= 4) {
            binding.newPassword.setError(getString(R.string.text_user_account_input_password_tip));
            binding.newPassword.requestFocus();
        } else {
            // Without arguments the old password is taken as empty. With arguments but no password
            // key, getString returns null, and TextUtils.equals then treats it as different from
            // any typed password.
            String oldPassword = this.getArguments() != null ? this.getArguments().getString("password") : "";
            if (!newPassword.equals(newPasswordConfirm)) {
                binding.newPassword2.setError(getString(R.string.msg_error_password_confirm));
                binding.newPassword2.requestFocus();
            } else if (TextUtils.equals(oldPassword, newPassword)) {
                binding.newPassword.setError(getString(R.string.msg_error_password_must_be_different));
                binding.newPassword.requestFocus();
            } else {
                String smsCode = getArguments() != null ? this.getArguments().getString("sms_code", "") : "";
                // A non-empty sms_code selects the reset-by-phone path, which needs neither the
                // old password nor the signed-in user id. The code is read again below without a
                // default, which yields the same value just checked.
                if (!TextUtils.isEmpty(smsCode)) {
                    String userName = this.getArguments() != null ? this.getArguments().getString("user_name") : null;
                    String smsCode2 = this.getArguments() != null ? this.getArguments().getString("sms_code") : null;
                    final Single apiCall = AccountApi.resetPasswordByPhone(userName,
                            Md5Util.md5(newPassword), smsCode2);
                    // show progress and hide the keyboard on subscribe, hide progress when finished
                    Single withSubscribe = apiCall.doOnSubscribe(new ChangePasswordCallback(this, 4));
                    // Type 1 given to doFinally lands in run, which hides progress after success,
                    // error or disposal.
                    Single withFinally = withSubscribe.doFinally(new ChangePasswordCallback(this, 1));
                    AutoDisposeLifecycle.scopeOnDestroy(this).apply(withFinally)
                            .subscribe(new ChangePasswordCallback(this, 5), new ChangePasswordCallback(this, 6));
                } else {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached, stopping the request before it is built.
                    requireContext();
                    final ObjectNode payload = JsonUtil.newObjectNode();
                    payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
                    payload.put("passwd_o", Md5Util.md5(oldPassword));
                    payload.put("passwd_n", Md5Util.md5(newPassword));
                    Single call = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_change_pwd", payload);
                    // hide the keyboard and show progress on subscribe, hide progress when finished
                    Single withKeyboardHidden = call.doOnSubscribe(new ChangePasswordCallback(this, 0));
                    Single withProgress = withKeyboardHidden.doOnSubscribe(new ChangePasswordCallback(this, 1));
                    // doFinally with type 0 calls run, which hides progress however the call ends,
                    // including when the destroy scope disposes it.
                    Single withFinally = withProgress.doFinally(new ChangePasswordCallback(this, 0));
                    this.untilDestroy().apply(withFinally)
                            .subscribe(new ChangePasswordCallback(this, 2),
                                    new ChangePasswordCallback(this, 3));
                }
            }
        }
    }
}
