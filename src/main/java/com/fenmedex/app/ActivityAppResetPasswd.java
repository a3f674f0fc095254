/*
 * Presents a password-reset form for a phone account and sends the new password to a device-side
 * service. onCreate inflates the layout and checks that every required view exists. It then wires
 * the submit button and the confirm field's editor action, and fills the phone number and SMS code
 * from the launching intent's extras. submitReset validates the three fields and focuses the last
 * one that fails. Only when all of them pass does it send the phone, language, MD5 of the password
 * and the stored SMS code through JsonRpcClient, with the subscription ended when the activity is
 * destroyed.
 */
package com.fenmedex.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.textfield.TextInputLayout;
import app.jsonrpc.JsonRpcClient;
import app.device.ViewUtils;
import app.util.Md5Util;
import views.ViewFinder;
import listeners.ItemClickListener;
import databinding.ResetPasswdBinding;
import com.jaeger.library.StatusBarUtil;
import app.util.JsonUtil;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import app.util.AutoDisposeLifecycle;

public class ActivityAppResetPasswd extends BaseActivity {

    public static final int defaultCode = 0;

    public ResetPasswdBinding binding;

    public EditText phoneEdit;
    /**
     * SMS verification code, sent as the "pin" parameter. It starts empty, but becomes null when
     * extras exist without an "sms_code" entry.
     */
    public String smsCode = "";

    @Override
    public void onBackNavigation() {
        // Despite the method name, this only makes the status bar fully translucent (alpha 0) and
        // offsets the toolbar beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_reset_passwd, null, false);
        // id always holds the view about to be looked up, so when a lookup returns null the
        // exception below names exactly that view. For example, if only the toolbar is absent, the
        // message ends with the toolbar's resource name.
        int id = R.id.loginForm;
        LinearLayout loginForm = (LinearLayout) ViewFinder.findChildView(view, R.id.loginForm);
        if (loginForm != null) {
            id = R.id.password;
            EditText password = (EditText) ViewFinder.findChildView(view, R.id.password);
            if (password != null) {
                id = R.id.passwordComfirm;
                EditText passwordConfirm = (EditText) ViewFinder.findChildView(view, R.id.passwordComfirm);
                if (passwordConfirm != null) {
                    id = R.id.phone;
                    TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.findChildView(view, R.id.phone);
                    if (phoneLayout != null) {
                        id = R.id.phoneSignInButton;
                        Button signInButton = (Button) ViewFinder.findChildView(view, R.id.phoneSignInButton);
                        if (signInButton != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, R.id.toolbar);
                            if (toolbar != null) {
                                setContentView((this.binding = new ResetPasswdBinding((LinearLayout) view, loginForm,
                                        password, passwordConfirm, phoneLayout, signInButton, toolbar, 1)).getRoot());

                                // The binding's generic slots are cast to match the views passed
                                // in: headerView is the phone TextInputLayout, bodyView the
                                // sign-in button, primaryInput the password field and
                                // secondaryInput the confirm field.
                                this.phoneEdit = ((TextInputLayout) binding.headerView).getEditText();

                                ((Button) binding.bodyView).setOnClickListener(new ActivityClickListener(this));

                                ((EditText) binding.secondaryInput).setOnEditorActionListener(new PasswordEditorActionListener(this));

                                Bundle bundle = getIntent().getExtras();
                                if (bundle != null) {
                                    String phone = bundle.getString("user_name", "");

                                    this.phoneEdit.setText(phone);

                                    // Removing the key listener makes the prefilled phone number
                                    // read-only, so the reset applies to the number passed in by
                                    // the launching screen.
                                    this.phoneEdit.setKeyListener(null);
                                    this.smsCode = bundle.getString("sms_code");
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void submitReset() {

        // Old errors are cleared first so only the current attempt's problems are shown.
        this.phoneEdit.setError(null);
        ((EditText) binding.primaryInput).setError(null);
        ((EditText) binding.secondaryInput).setError(null);

        String phone = EditTextUtils.getText(this.phoneEdit);
        String passWord = ((EditText) binding.primaryInput).getText().toString();
        String passWordConfirm = ((EditText) binding.secondaryInput).getText().toString();

        // Checks run in the order password, confirm, phone, and each failure overwrites focusView,
        // so the last failing field gets focus. Example: with password "abcd" (4 characters) and
        // phone "1380000000" (10 digits), both fail and focus ends on the phone field.
        View focusView = null;
        boolean cancel = false;

        // 验证密码
        if (TextUtils.isEmpty(passWord) || !(passWord.length() > 4)) {
            ((EditText) binding.primaryInput).setError(getString(R.string.text_user_account_input_password_tip));
            // The length test rejects any password shorter than 5 characters, so "abcd" fails and
            // "abcde" passes.
            focusView = (EditText) binding.primaryInput;
            cancel = true;
        }

        // 验证密码确认
        if (!passWord.equals(passWordConfirm)) {
            ((EditText) binding.secondaryInput).setError(getString(R.string.msg_error_password_confirm));
            focusView = (EditText) binding.secondaryInput;
            cancel = true;
        }

        // 验证手机号码
        if (TextUtils.isEmpty(phone)) {
            this.phoneEdit.setError(getString(R.string.msg_error_cannot_be_empty));
            focusView = this.phoneEdit;
            cancel = true;
        } else if (!(phone.length() == 11)) {
            // Any non-empty number whose length is not exactly 11 characters is rejected; only the
            // length is checked, not which characters are used.
            this.phoneEdit.setError(getString(R.string.msg_error_invalid_phone_number));
            focusView = this.phoneEdit;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            // Only the MD5 digest of the password goes into the request, not the typed text.
            String passCode = Md5Util.md5(passWord);

            ObjectNode params = JsonUtil.newObjectNode();
            params.put("phone", phone);
            params.put("lang", ViewUtils.currentLanguageCode());
            params.put("password", passCode);
            // This is null or empty when the launching intent carried no code.
            params.put("pin", this.smsCode);
            params.put("flavor", "Neutral");
            // Calls "phone_user_reset_pwd" on "sms_mgr". The ResetPasswdCallback instances with
            // modes 1 and 2 passed to subscribe receive the result and the error. scopeOnDestroy
            // ties the subscription to this activity's destruction.
            JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_reset_pwd", params)
                    .l(new ResetPasswdCallback(this, 0))
                    .j(new ItemClickListener(this))
                    .to(AutoDisposeLifecycle.scopeOnDestroy(this))
                    .subscribe(new ResetPasswdCallback(this, 1), new ResetPasswdCallback(this, 2));
        }
    }

}
