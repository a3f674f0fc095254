/*
 * Changes the signed-in user's password after checking three fields on the device. onCreate
 * resolves the required views and routes both the button and the confirm field's editor action to
 * submitPasswordChange. That method validates the fields in a fixed order and stops at the first
 * one that fails. It then sends the user id and the Md5Util.md5 results of the old and new
 * passwords as a db_agent2 user_change_pwd call. A zero errno closes the screen; any error is
 * shown as a toast.
 */
package com.fenmedex.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.AuthStore;
import app.util.JsonUtil;
import com.fenmedex.neutral.R;

import app.jsonrpc.JsonRpcClient;
import app.util.Md5Util;
import databinding.ActivityAPConnectHotspotBinding;
import com.jaeger.library.StatusBarUtil;
import views.ViewFinder;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;

public class ActivityAppChangePasswd extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public ActivityAPConnectHotspotBinding binding;

    @Override
    public void setupToolbar() {
        StatusBarUtil.setTranslucentForImageView(this, DEFAULT_VALUE, getToolbar());
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = LayoutInflater.from(this).inflate(R.layout.activity_app_change_passwd, null, false);
        // remembers the first view that could not be found
        int missingId = R.id.newPassword;
        EditText newPassword = (EditText) ViewFinder.findChildViewById(root, R.id.newPassword);
        if (newPassword != null) {
            missingId = R.id.newPassword2;
            EditText newPassword2 = (EditText) ViewFinder.findChildViewById(root, R.id.newPassword2);
            if (newPassword2 != null) {
                missingId = R.id.oldPassword;
                EditText oldPassword = (EditText) ViewFinder.findChildViewById(root, R.id.oldPassword);
                if (oldPassword != null) {
                    missingId = R.id.phoneSignInButton;
                    Button phoneSignInButton = (Button) ViewFinder.findChildViewById(root, R.id.phoneSignInButton);
                    if (phoneSignInButton != null) {
                        missingId = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
                        if (toolbar != null) {
                            binding = new ActivityAPConnectHotspotBinding((LinearLayout) root, newPassword,
                                    newPassword2, oldPassword, phoneSignInButton, toolbar, 0);
                        }
                    }
                }
            }
        }
        // binding stays null if any of the five views is missing, and missingId then holds the
        // first one that failed.
        if (binding == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(binding.getRoot());


        binding.phoneSignInButton.setOnClickListener(base -> submitPasswordChange());

        // Only an editor action id equal to IME_ACTION_UNSPECIFIED submits and consumes the event.
        // Any other action returns false, so the field's default handling runs.
        binding.newPassword2.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                submitPasswordChange();
                return true;
            }
            return false;
        });
    }

    public final void submitPasswordChange() {
        // Earlier error markers are cleared first, so only the field that fails this attempt shows
        // one.
        binding.oldPassword.setError(null);
        binding.newPassword.setError(null);
        binding.newPassword2.setError(null);

        String passwordOld = binding.oldPassword.getText().toString();
        String passwordNew = binding.newPassword.getText().toString();
        String passwordConfirm = binding.newPassword2.getText().toString();

        if (TextUtils.isEmpty(passwordOld)) {
            binding.oldPassword.setError(getString(R.string.msg_error_cannot_be_empty));
            binding.oldPassword.requestFocus();
            return;
        }

        // Both the old and the new password must be longer than four characters: "abcd" is
        // rejected and "abcde" passes. The text is checked untrimmed.
        if (passwordOld.length() <= 4) {
            binding.oldPassword.setError(getString(R.string.text_user_account_input_password_tip));
            binding.oldPassword.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(passwordNew) || passwordNew.length() <= 4) {
            binding.newPassword.setError(getString(R.string.text_user_account_input_password_tip));
            binding.newPassword.requestFocus();
            return;
        }

        // The confirmation must match the new password exactly, including case and spaces.
        if (!passwordNew.equals(passwordConfirm)) {
            binding.newPassword2.setError(getString(R.string.msg_error_password_confirm));
            binding.newPassword2.requestFocus();
            return;
        }

        // Only the Md5Util.md5 results of the passwords go into the payload, not the typed text.
        ObjectNode payload = JsonUtil.newObjectNode();
        payload.put("user_id", AuthStore.AuthStoreHolder.INSTANCE.getUserId());
        payload.put("passwd_o", Md5Util.md5(passwordOld));
        payload.put("passwd_n", Md5Util.md5(passwordNew));

        // The two map steps turn error replies into exceptions. Errno -100 gets its own fixed
        // message and is checked first, so the general step never sees it. Any other non-zero
        // errno, say 7, becomes a message ending in ":7".
        Single request = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_change_pwd", payload)
                .map(paramF -> {
                    if (paramF.path("errno").asInt() == -100) {
                        throw new IllegalStateException("旧密码错误");
                    }
                    return paramF;
                })
                .map(paramF -> {
                    int errno = paramF.path("errno").asInt();
                    if (errno != 0) {
                        throw new IllegalStateException("修改密码失败:" + errno);
                    }
                    return paramF;
                });
        j1.a_2 loading = new j1.a_2(this);
        // doFinally runs the loading action after success, failure or disposal alike.
        Single withLoading = request.doFinally(loading);
        ((g1.j_2) ((AutoDisposeConverter<Object>) bindUntilDestroy()).apply(withLoading))
                .e(paramF -> {
                    // A successful change just closes the screen.
                    finish();
                }, paramF -> {
                    // Failures show the exception message, falling back to its toString when the
                    // message is null.
                    String message = ((Throwable) paramF).getMessage();
                    Toast.makeText(this, message != null ? message : paramF.toString(),
                            Toast.LENGTH_SHORT).show();
                });

    }
}
