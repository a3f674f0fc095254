/*
 * Callback object for the phone login screen that plays three roles chosen by its action code. It
 * handles activity results from the phone input screens, acts as a completion action that hides
 * the loading view, and consumes login-stream events. Result handling passes the returned phone
 * and SMS code on to the reset-password or set-password screen. Consumer codes cover enabling the
 * login button, showing loading, returning the login response to the caller, and reporting errors
 * either on the password field or as a toast.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.ResetPasswordActivity;
import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.app.utils.JSONRpc.exception.UserInvalidPasswordException;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;


public final class PhoneLoginListener implements ActivityResultCallback, Action, Consumer {

    public final int action;
    public final ActivityAppLoginPhone activity;

    public PhoneLoginListener(ActivityAppLoginPhone activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (action) {
            // Action 0 continues to the reset-password screen; every other action code continues
            // to the set-password screen with the same two extras.
            case 0:
                ActivityResult result = (ActivityResult) obj;
                int i = ActivityAppLoginPhone.initialValue;

                // Proceeds only when the result code is RESULT_OK and data is present. Otherwise the
                // result is dropped silently. The data supplies the phone and SMS code forwarded to
                // the next screen.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                } else {
                    Intent intent = new Intent(activity, ResetPasswordActivity.class);
                    intent.putExtra("phone", result.getData().getStringExtra("phone"));
                    intent.putExtra("sms_code", result.getData().getStringExtra("sms_code"));
                    activity.startActivity(intent);
                }
                break;
            default:
                result = (ActivityResult) obj;
                int i2 = ActivityAppLoginPhone.initialValue;

                // Same gate as action 0: a non-OK result or missing data starts nothing.
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                } else {
                    Intent intent = new Intent(activity, SetPasswordActivity.class);
                    intent.putExtra("phone", result.getData().getStringExtra("phone"));
                    intent.putExtra("sms_code", result.getData().getStringExtra("sms_code"));
                    activity.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0:
                Boolean bool = (Boolean) obj;
                // The button follows each Boolean emitted by the stream.
                activity.binding.buttonLogin.setEnabled(bool.booleanValue());
                break;
            case 1:
                int i = ActivityAppLoginPhone.initialValue;
                // The received value is not read; only the arrival of the event matters, as for a
                // subscribe hook.
                activity.showLoading();
                break;
            case 2:
                JsonNode jsonNode = (JsonNode) obj;
                int i2 = ActivityAppLoginPhone.initialValue;
                Intent intent = new Intent();
                // The response travels back as its JSON text under result_string, with RESULT_OK,
                // before the screen closes.
                intent.putExtra("result_string", jsonNode.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            case 3:
                Throwable throwable = (Throwable) obj;
                int i3 = ActivityAppLoginPhone.initialValue;
                // Under action 3 only an invalid-password failure is handled, by marking and
                // focusing the password field. Any other throwable does nothing here, whereas
                // codes 4 and above toast every error.
                if (!(throwable instanceof UserInvalidPasswordException)) {
                } else {
                    activity.binding.editPassword.setError(throwable.getLocalizedMessage());
                    activity.binding.editPassword.requestFocus();
                }
                break;
            default:
                Throwable throwable2 = (Throwable) obj;
                int i4 = ActivityAppLoginPhone.initialValue;
                ToastHelper.showToast(activity, throwable2.getLocalizedMessage());
                break;
        }
    }
}
