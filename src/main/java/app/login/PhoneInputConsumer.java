/*
 * Reacts to events from the phone-number screen, with kind choosing both the branch and the
 * argument type. Kind 0 shows progress when a request is subscribed, 1 opens the SMS code screen
 * after a successful request, 2 shows the error message, and any other kind (3 in
 * PhoneInputFragment) enables the continue button from the typed text.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class PhoneInputConsumer implements Consumer {
    public final int kind;
    public final PhoneInputFragment fragment;

    public PhoneInputConsumer(PhoneInputFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                Disposable disposable = (Disposable) arg;
                int i = PhoneInputFragment.DEFAULT_FLAG;
                fragment.showProgress();
                return;

            case 1:
                JsonNode jsonNode = (JsonNode) arg;
                int i2 = PhoneInputFragment.DEFAULT_FLAG;
                PhoneInputFragment phoneInputFragment = fragment;
                Bundle bundle = new Bundle();
                // The phone is trimmed before it is forwarded. SmsInputCodeFragment reads phone,
                // msg, is_sign_up and show_custom_title from this bundle and shows msg once as a
                // notice.
                bundle.putString("phone", phoneInputFragment.binding.phoneInput.getText().toString().trim());
                bundle.putString("msg", phoneInputFragment.getString(R.string.sms_verification_code));
                bundle.putBoolean("is_sign_up", phoneInputFragment.isSignUp);
                bundle.putBoolean("show_custom_title", phoneInputFragment.showCustomTitle);
                Context context = phoneInputFragment.requireContext();
                // With a custom title the container gets an empty title, since the fragment then
                // shows its own title view.
                String string = phoneInputFragment.showCustomTitle ? "" : phoneInputFragment.getString(R.string.title_input_code);
                Intent createIntent = SimpleContainerActivity.createIntent(context, SmsInputCodeFragment.class, bundle, string);
                createIntent.putExtra("is_light_toolbar", phoneInputFragment.lightToolbar);
                Bundle bundle2 = phoneInputFragment.getArguments();
                // The colour is forwarded only when the caller supplied one, so an absent key is
                // not replaced by the default 0.
                if (bundle2 != null && bundle2.containsKey("toolbar_background_color")) {
                    createIntent.putExtra("toolbar_background_color", phoneInputFragment.getArguments().getInt("toolbar_background_color", 0));
                }
                // Launched through the fragment's launcher, whose PhoneInputResultHandler passes
                // an OK result back to this screen's caller.
                phoneInputFragment.loginLauncher.launch(createIntent);
                return;

            case 2:
                Throwable error = (Throwable) arg;
                int i3 = PhoneInputFragment.DEFAULT_FLAG;
                ToastHelper.showText(fragment.getView(), error.getLocalizedMessage(), Toast.LENGTH_SHORT);
                return;

            default:
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) arg;
                int i4 = PhoneInputFragment.DEFAULT_FLAG;
                PhoneInputFragment phoneInputFragment2 = fragment;
                Editable editable = textChangeEvent.getEditable();
                // 手机号为11位时才可获取验证码
                boolean z = editable != null && editable.toString().trim().length() == 11;
                phoneInputFragment2.binding.button.setEnabled(z);
                return;
        }
    }
}
