/*
 * Logs a user in with a phone number and password. loginWithPhone validates the fields and sends a
 * db_agent2/user_login request with the language, the phone, the hashed password and the flavor;
 * the response passes through LoginPhoneSteps 0 to 3, in order, while the subscription is bound to
 * the lifecycle. The forget and register links go to LoginPhoneClicks. onActivityResult takes the
 * phone and SMS code returned for request 161 or 162 and opens the register or reset-password
 * screen. Watchers clear the field errors as the user types, and a stored phone number is filled
 * in on start.
 */
package com.fenmedex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.UserManager;
import com.fenmedex.app.utils.JsonUtils;
import com.fenmedex.neutral.R;

import api.ApiService;
import bindings.ActivityAboutAppBinding;
import locale.LanguageUtils;
import navigation.ActivityNavigator;
import progress.ItemClickListener;
import util.PasswordHasher;
import views.ViewFinder;

public class ActivityAppLoginPhone extends BaseActivity {

    public static final int MODE_NONE = 0x00;

    public ActivityAboutAppBinding binding;

    @Override
    public void initToolbar() {
        ActivityNavigator.setupToolbar(this, 0, getToolbar());
    }

    /**
     * Clears old errors first, then stops at the first failing check: the phone is checked before
     * the password, so at most one field shows an error.
     */
    public final void loginWithPhone() {

        ((EditText) binding.phoneEdit).setError(null);
        ((EditText) binding.passwordEdit).setError(null);

        String phone = EditTextUtils.getText((EditText) binding.phoneEdit);
        String password = ((EditText) binding.passwordEdit).getText().toString();

        // Each exception is caught at once and its message shown on the field; it never leaves
        // this method.
        try {
            if (TextUtils.isEmpty(phone)) {
                throw new IllegalArgumentException(getString(R.string.msg_error_cannot_be_empty));
            }
            // Only the length is checked: "1380000" (7 characters) fails, while any 11 characters
            // pass.
            if (phone.length() != 11) {
                throw new IllegalArgumentException(getString(R.string.msg_error_invalid_phone_number));
            }
        } catch (IllegalArgumentException e) {
            ((EditText) binding.phoneEdit).setError(e.getLocalizedMessage());
            return;
        }

        try {
            // A password of length 4 or less is rejected, so "abcd" fails and "abcde" passes.
            if (password.length() <= 4) {
                throw new IllegalArgumentException(getString(R.string.text_user_account_input_password_tip));
            }
        } catch (IllegalArgumentException e) {
            ((EditText) binding.passwordEdit).setError(e.getLocalizedMessage());
            return;
        }

        final ObjectNode arrayNodes = JsonUtils.newObject();
        arrayNodes.put("lang", LanguageUtils.getLanguage());
        arrayNodes.put("phone", phone);
        // The request carries only the PasswordHasher result, never the typed password.
        arrayNodes.put("passwd", PasswordHasher.hash(password));
        arrayNodes.put("flavor", "Neutral");

        // Step 0 maps the response, the ItemClickListener operator is lifted in, step 1 converts
        // the stream, and steps 2 then 3 run as success side effects. ignoreElement drops the
        // value, which is why subscribe takes no consumer.
        ApiService.INSTANCE
                .call("db_agent2", "user_login", arrayNodes)
                .map(new LoginPhoneSteps(this, 0))
                .lift(new ItemClickListener(this))
                .convert(new LoginPhoneSteps(this, 1))
                .doOnSuccess(new LoginPhoneSteps(this, 2))
                .doOnSuccess(new LoginPhoneSteps(this, 3))
                .ignoreElement()
                .to(lifecycleScope())
                .subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and a result with no data intent is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String userPhone = data.getStringExtra("phone");
            String smsCode = data.getStringExtra("sms_code");

            // Request 161 opens registration with the returned phone and SMS code, and the country
            // code is fixed at 86.
            if (requestCode == 161) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityAppRegister.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_name", userPhone);
                bundle.putString("sms_code", smsCode);
                bundle.putString("sms_country", "86");
                intent.putExtras(bundle);
                startActivity(intent);

            }

            // Request 162 opens password reset with the same three extras.
            if (requestCode == 162) {
                Intent intent = new Intent();
                intent.setClass(this, ActivityAppResetPasswd.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_name", userPhone);
                bundle.putString("sms_code", smsCode);
                bundle.putString("sms_country", "86");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_login_phone, null, false);
        // id tracks the last lookup, so the exception names the first missing view.
        int id = R.id.forget;
        TextView forgetText = (TextView) ViewFinder.find(root, id);
        if (forgetText != null) {
            id = R.id.password;
            EditText passwordText = (EditText) ViewFinder.find(root, id);
            if (passwordText != null) {
                id = R.id.phone;
                EditText phoneText = (EditText) ViewFinder.find(root, id);
                if (phoneText != null) {
                    id = R.id.phoneSignInButton;
                    Button signInButton = (Button) ViewFinder.find(root, id);
                    if (signInButton != null) {
                        id = R.id.register;
                        TextView registerText = (TextView) ViewFinder.find(root, id);
                        if (registerText != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewFinder.find(root, id);
                            if (toolbar != null) {
                                binding = new ActivityAboutAppBinding((LinearLayout) root, forgetText, passwordText,
                                        phoneText, signInButton, registerText, toolbar);
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        setContentView(binding.getRoot());

        ((TextView) binding.forgetText).setOnClickListener(new LoginPhoneClicks(this, 0));

        ((TextView) binding.registerText).setOnClickListener(new LoginPhoneClicks(this, 1));

        ((Button) binding.signInButton).setOnClickListener(v -> loginWithPhone());

        ((EditText) binding.phoneEdit).addTextChangedListener(phoneErrorClearer);
        ((EditText) binding.passwordEdit).addTextChangedListener(passwordErrorClearer);

        ((EditText) binding.passwordEdit).setOnEditorActionListener(new PasswordEditorActionListener(this));


        // Fills in the phone field from UserManager only when a stored phone exists.
        String phone = UserManager.Holder.INSTANCE.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            ((EditText) binding.phoneEdit).setText(phone);
        }
    }

    /**
     * Any edit removes the phone error set by loginWithPhone; binding is read when the callback
     * runs, after onCreate has set it.
     */
    public final TextWatcher phoneErrorClearer = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((EditText) binding.phoneEdit).setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Removes the password error as soon as the password text changes.
     */
    public final TextWatcher passwordErrorClearer = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ((EditText) binding.passwordEdit).setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };



}
