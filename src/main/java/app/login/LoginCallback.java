/*
 * Turns one login request's lifecycle into UI updates on a LoginActivity, acting as an RxJava
 * Consumer, an RxJava Action and an activity-result callback at once. The kind passed to the
 * constructor picks what accept does: subscription kinds show loading, success kinds navigate
 * home, and error kinds show a dialog or a toast. run ignores kind and always dismisses loading,
 * so any instance can serve as a doFinally hook. onActivityResult forwards the phone and SMS code
 * from a returned result to SetPasswordActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.neutral.R;

import account.ui.DialogClickListener;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class LoginCallback implements androidx.activity.result.ActivityResultCallback, Action, Consumer {
    /**
     * Selects the accept branch and must match the value the instance is fed, because each branch
     * casts. Kinds 0, 3 and 6 expect a Disposable, 1, 4 and 7 a JsonNode, and 2, 5 and every other
     * value a Throwable; a mismatch throws ClassCastException.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        LoginActivity loginActivity = activity;

        // The three groups repeat the subscribe, success and error steps so that each request
        // chain can use its own kinds: the QQ chain in LoginClickListener uses 6, 7 and 8, and the
        // WeChat chain uses 3, 4 and 5.
        switch (kind) {
            case 0:
                Disposable disposable = (Disposable) obj;
                int i = LoginActivity.defaultZero;
                loginActivity.showLoading();
                return;
            case 1:
                JsonNode jsonNode2 = (JsonNode) obj;
                int i2 = LoginActivity.defaultZero;
                loginActivity.navigateToHome();
                return;
            case 2:
                Throwable th = (Throwable) obj;
                int i3 = LoginActivity.defaultZero;
                // Kind 2 reports the error in a dialog instead of a toast. setCancelable(false)
                // keeps the dialog open until the user taps Cancel, which only closes it, or the
                // retry button, whose listener is DialogClickListener with 23.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(loginActivity);
                builder.setTitle(android.R.string.dialog_alert_title);
                String localizedMessage = th.getLocalizedMessage();
                androidx.appcompat.app.AlertDialog.Builder params = builder;
                params.setMessage(localizedMessage);
                params.setCancelable(false);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(R.string.common_retry, new DialogClickListener(loginActivity, 23));
                builder.show();
                return;
            case 3:
                Disposable disposable2 = (Disposable) obj;
                int i4 = LoginActivity.defaultZero;
                loginActivity.showLoading();
                return;
            case 4:
                JsonNode jsonNode = (JsonNode) obj;
                int i5 = LoginActivity.defaultZero;
                loginActivity.navigateToHome();
                return;
            case 5:
                Throwable th3 = (Throwable) obj;
                int i6 = LoginActivity.defaultZero;
                // Kind 5 and the default branch show the same long toast with the error's
                // localized message. Kind 8 from the QQ chain lands in the default branch.
                Toast.makeText(loginActivity, th3.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
            case 6:
                Disposable disposable3 = (Disposable) obj;
                int i7 = LoginActivity.defaultZero;
                loginActivity.showLoading();
                return;
            case 7:
                JsonNode jsonNode3 = (JsonNode) obj;
                int i8 = LoginActivity.defaultZero;
                loginActivity.navigateToHome();
                return;
            default:
                Throwable th4 = (Throwable) obj;
                int i9 = LoginActivity.defaultZero;
                Toast.makeText(loginActivity, th4.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public void onActivityResult(Object arg) {
        ActivityResult activityResult = (ActivityResult) arg;
        int i = LoginActivity.defaultZero;
        LoginActivity loginActivity = activity;
        // A result other than RESULT_OK, or an OK result without data, is ignored. The extras are
        // copied under the same keys, phone and sms_code, and a missing extra is copied as null.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Intent intent2 = new Intent(loginActivity, SetPasswordActivity.class);
                intent2.putExtra("phone", intent.getStringExtra("phone"));
                intent2.putExtra("sms_code", intent.getStringExtra("sms_code"));
                loginActivity.startActivity(intent2);
            }
        }
    }

    @Override
    public void run() {
        // Every branch does the same thing. A doFinally hook therefore dismisses the loading shown
        // by the matching doOnSubscribe kind whether the request succeeds, fails or is disposed.
        switch (kind) {
            case 1:
                activity.dismissLoading();
                return;
            case 2:
                activity.dismissLoading();
                return;
            default:
                activity.dismissLoading();
                return;
        }
    }
}
