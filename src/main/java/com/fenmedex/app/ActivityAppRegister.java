/*
 * Completes phone sign-up using a phone number and SMS code passed in by the launching intent; the
 * phone field is filled and locked. register runs every check, marks each failing field and
 * focuses the last one found. On success it sends the MD5 of the password with the phone,
 * language, pin and flavor as sms_mgr/phone_user_sign_up_by_flavor. RegisterSteps 0 maps the
 * reply, 1 handles success and 2 handles errors, and the subscription is scoped to the activity.
 */
package com.fenmedex.app;

import app.binding.SevenSlotBinding;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.textfield.TextInputLayout;
import com.fenmedex.app.component.BaseActivity;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.jsonrpc.JsonRpcClient;
import app.device.ViewUtils;
import com.jaeger.library.StatusBarUtil;
import progress.ItemClickListener;
import util.ActivityScopes;
import app.util.Md5Util;
import views.ViewFinder;

public class ActivityAppRegister extends BaseActivity {

    public static final int MODE_NONE = 0x00;

    public SevenSlotBinding binding;

    public EditText phoneEdit;

    /**
     * Starts empty and is replaced by the intent's sms_code extra, which is null when a bundle
     * exists but lacks that key.
     */
    public String smsCode = "";

    @Override
    public void initToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    public final void register() {

        phoneEdit.setError(null);
        ((EditText) binding.e).setError(null);
        ((EditText) binding.f).setError(null);

        String phone = EditTextUtils.getText(phoneEdit);
        String password = ((EditText) binding.e).getText().toString();
        String passwordConfirm = ((EditText) binding.f).getText().toString();

        // Unlike the login screen, every check runs, so several errors can show at once; focus
        // ends on the last failing check, and the phone check runs last.
        boolean hasError = false;
        View focus = null;

        // 密码判断
        if (password.length() <= 4) {
            ((EditText) binding.e).setError(getString(R.string.text_user_account_input_password_tip));
            focus = (EditText) binding.e;
            hasError = true;
        }

        // 密码一致性判断
        if (!password.equals(passwordConfirm)) {
            ((EditText) binding.f).setError(getString(R.string.msg_error_password_confirm));
            focus = (EditText) binding.f;
            hasError = true;
        }

        // 手机号判断
        if (TextUtils.isEmpty(phone)) {
            phoneEdit.setError(getString(R.string.msg_error_cannot_be_empty));
            focus = phoneEdit;
            hasError = true;
        } else if (phone.length() != 11) {
            phoneEdit.setError(getString(R.string.msg_error_invalid_phone_number));
            focus = phoneEdit;
            hasError = true;
        }

        // Example: a 3-character password and a 10-digit phone mark both fields, and focus goes to
        // the phone field.
        if (hasError) {
            focus.requestFocus();
            return;
        }


        // Only the MD5 hash is put in the request; the typed password is not.
        String hashedPassword = Md5Util.md5(password);

        String pin = smsCode;

        final ObjectNode arrayNodes = JsonUtil.newObjectNode();
        arrayNodes.put("phone", phone);
        arrayNodes.put("lang", ViewUtils.currentLanguageCode());
        arrayNodes.put("password", hashedPassword);
        arrayNodes.put("pin", pin);
        arrayNodes.put("flavor", "Neutral");


        // Step 0 maps the reply before the ItemClickListener operator; the result goes to step 1
        // and any error to step 2.
        JsonRpcClient.INSTANCE.ubusCall("sms_mgr", "phone_user_sign_up_by_flavor", arrayNodes)
                .map(new RegisterSteps(this, 0))
                .lift(new ItemClickListener(this))
                .to(ActivityScopes.of(this))
                .subscribe(
                        new RegisterSteps(this, 1),
                        new RegisterSteps(this, 2)
                );
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_register, null, false);
        // id tracks the last lookup, so the exception names the first missing view.
        int id = R.id.loginForm;
        LinearLayout loginForm = (LinearLayout) ViewFinder.find(root, id);
        if (loginForm != null) {
            id = R.id.loginProgress;
            ProgressBar loginProgress = (ProgressBar) ViewFinder.find(root, id);
            if (loginProgress != null) {
                id = R.id.password;
                EditText passwordText = (EditText) ViewFinder.find(root, id);
                if (passwordText != null) {
                    id = R.id.passwordComfirm;
                    EditText passwordConfirmText = (EditText) ViewFinder.find(root, id);
                    if (passwordConfirmText != null) {
                        id = R.id.phone;
                        TextInputLayout phoneLayout = (TextInputLayout) ViewFinder.find(root, id);
                        if (phoneLayout != null) {
                            id = R.id.phoneSignInButton;
                            Button signInButton = (Button) ViewFinder.find(root, id);
                            if (signInButton != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewFinder.find(root, id);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) root,
                                            loginForm, loginProgress, passwordText, passwordConfirmText, phoneLayout,
                                            signInButton, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        setContentView(binding.a());

        // The phone input is taken from the TextInputLayout and kept in its own field for register
        // and the intent prefill.
        phoneEdit = ((TextInputLayout) binding.g).getEditText();

        ((Button) binding.h).setOnClickListener(view -> register());
        ((EditText) binding.f).setOnEditorActionListener(new PasswordEditorActionListener(this));

        Bundle bundle = getIntent().getExtras();
        // The phone defaults to "" when user_name is absent; a null key listener makes the field
        // read-only, so the phone stays the one verified before this screen.
        if (bundle != null) {
            phoneEdit.setText(bundle.getString("user_name", ""));
            phoneEdit.setKeyListener(null);
            smsCode = bundle.getString("sms_code");
        }
    }
}
