/*
 * Phone-number login screen. onCreate inflates the layout, checks that every required view exists,
 * wraps them in a DatePickerDialogBinding and wires the buttons and keyboard action to tagged
 * callbacks. It also watches both text fields together and pre-fills the last used phone number
 * from UserInfoStore. submitLogin checks the two fields, builds the user_login request and runs it
 * through JsonRpcClient. Like the text-field subscription, that request is disposed when the
 * activity is destroyed.
 */
package com.fenmedex.app.login;

import views.ViewFinder;
import androidx.activity.result.contract.ActivityResultContracts;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;


import app.binding.DatePickerDialogBinding;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.app.user.UserInfoStore;
import com.fenmedex.neutral.R;

import app.device.ViewUtils;


import app.json.DeviceUtils;

import app.jsonrpc.JsonRpcClient;

import app.device.mapper.SwitchingCallback;

import app.login.PhoneLoginClickListener;
import app.login.PhoneLoginListener;


import app.ui.EditorActionHandler;

import app.util.JsonUtil;
import app.util.Md5Util;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;

/**
 * 手机登录
 */
public class ActivityAppLoginPhone extends BaseActivity {
    public static final int initialValue = 0;

    /**
     * Both launchers are registered in the constructor because registerForActivityResult must be
     * called before the activity is started. Each one passes its result to a PhoneLoginListener,
     * with tag 0 or tag 1.
     */
    public final ActivityResultLauncher firstResultLauncher;
    public final ActivityResultLauncher secondResultLauncher;

    public DatePickerDialogBinding binding;

    public ActivityAppLoginPhone() {
        firstResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhoneLoginListener(this, 0));
        secondResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhoneLoginListener(this, 1));
    }

    @Override
    public final boolean shouldDisplayShowHome() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so only there does the bar turn
        // white with dark icons. Older versions get the color_translate_half resource instead.
        // setSystemUiVisibility replaces any flags set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_login_phone, null, false);
        // missingId always holds the ID about to be looked up, so the first failed lookup falls
        // through to the throw with that ID. For example, if register and forget are found but the
        // password field is not, the message names R.id.password.
        int missingId = R.id.button_register;
        MaterialButton registerButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.button_register);
        if (registerButton != null) {
            missingId = R.id.forget;
            Button forgetButton = (Button) ViewFinder.findChildViewById(view, R.id.forget);
            if (forgetButton != null) {
                missingId = R.id.password;
                EditText passwordInput = (EditText) ViewFinder.findChildViewById(view, R.id.password);
                if (passwordInput != null) {
                    missingId = R.id.phone;
                    EditText phoneInput = (EditText) ViewFinder.findChildViewById(view, R.id.phone);
                    if (phoneInput != null) {
                        missingId = R.id.phoneSignInButton;
                        Button signInButton = (Button) ViewFinder.findChildViewById(view, R.id.phoneSignInButton);
                        if (signInButton != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                binding = new DatePickerDialogBinding((LinearLayout) view, (View) registerButton,
                                        (View) forgetButton, (View) passwordInput, (View) phoneInput,
                                        (View) signInButton, toolbar, 3);
                                setContentView(binding.getRoot());

                                binding.forgetButton.setOnClickListener(new PhoneLoginClickListener(this, 0));

                                binding.registerButton.setOnClickListener(new PhoneLoginClickListener(this, 1));

                                binding.phoneSignInButton.setOnClickListener(new PhoneLoginClickListener(this, 2));

                                binding.passwordInput.setOnEditorActionListener(new EditorActionHandler(this, 7));

                                // afterTextChangeEvents emits the field's current state on
                                // subscribe, so combineLatest fires once right away and again
                                // after every edit to either field. ActionDispatcher(2) is the
                                // combiner applied to each pair of latest events.
                                Observable inputChanges = Observable.combineLatest(
                                        RxTextView.afterTextChangeEvents(binding.phoneInput),
                                        RxTextView.afterTextChangeEvents(binding.passwordInput),
                                        new ActionDispatcher(2));
                                AutoDisposeConverter<Object> scope = bindUntilDestroy();
                                // Results go to PhoneLoginListener with tag 0 and errors to
                                // SwitchingCallback(4), until onDestroy.
                                scope.apply(inputChanges).subscribe(
                                        new PhoneLoginListener(this, 0),
                                        new SwitchingCallback(4)
                                );

                                String lastLoginPhone = UserInfoStore.UserInfoStoreHolder.INSTANCE.getPhone();
                                if (!TextUtils.isEmpty(lastLoginPhone)) {
                                    // The number is set after the subscription above, so the
                                    // pre-filled value also passes through the combined stream.
                                    binding.phoneInput.setText(lastLoginPhone);
                                }

                                getToolbar().setNavigationIcon(R.drawable.back_dark);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void submitLogin() {
        // Both errors are cleared first, so an old message never stays on a field during a new
        // attempt.
        binding.phoneInput.setError(null);
        binding.passwordInput.setError(null);

        String phone = DeviceUtils.getTrimmedText(binding.phoneInput);
        String password = binding.passwordInput.getText().toString();

        // Exceptions here only carry the message to the field's error; the first failure sets it
        // and returns before any request is built. Only the length is checked, so a ten-character
        // number fails with msg_error_invalid_phone_number, and the password is then not checked
        // at all.
        try {
            if (TextUtils.isEmpty(phone)) {
                throw new IllegalArgumentException(getString(R.string.msg_error_cannot_be_empty));
            } else if (phone.length() != 11) {
                throw new IllegalArgumentException(getString(R.string.msg_error_invalid_phone_number));
            }
        } catch (IllegalArgumentException e) {
            binding.phoneInput.setError(e.getLocalizedMessage());
            return;
        }

        try {
            // The password needs at least five characters: "abcd" (4) is rejected and "abcde"
            // passes.
            if (password.length() <= 4) {
                throw new IllegalArgumentException(getString(R.string.text_user_account_input_password_tip));
            }
        } catch (IllegalArgumentException e) {
            binding.passwordInput.setError(e.getLocalizedMessage());
            return;
        }

        ObjectNode data = JsonUtil.newObjectNode();
        data.put("lang", ViewUtils.currentLanguageCode());
        data.put("phone", phone);
        // The passwd field carries Md5Util.md5 of the typed text, not the text itself.
        data.put("passwd", Md5Util.md5(password));
        data.put("flavor", "Neutral");

        // A Single is lazy: nothing is sent until the subscribe at the end, and the onDestroy
        // binding disposes a pending call's subscription.
        Single request = JsonRpcClient.INSTANCE.ubusCall("db_agent2", "user_login", data);
        // The callbacks wrap the request in chain order: tag 1 on subscribe, tag 2 on success,
        // tags 3 then 4 on error, and tag 2 again from doFinally after the call ends or is
        // disposed.
        Single stageOne = request.doOnSubscribe(new PhoneLoginListener(this, 1));
        Single stageTwo = stageOne.doFinally(new PhoneLoginListener(this, 2));
        Single stageThree = stageTwo.doOnSuccess(new PhoneLoginListener(this, 2));
        Single stageFour = stageThree.doOnError(new PhoneLoginListener(this, 3));
        Single stageFive = stageFour.doOnError(new PhoneLoginListener(this, 4));
        Single wrapped = stageFive.hide();
        bindUntilDestroy().apply(wrapped).subscribe();
    }

}
