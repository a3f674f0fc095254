/*
 * Handles the SMS code screen's buttons: action 0 checks the entered code, and any other action
 * requests a new SMS code. The request is a Single that shows progress and hides the keyboard on
 * subscribe, and hides progress when it ends. It is scoped through
 * AutoDisposeLifecycle.scopeOnDestroy to the fragment. It reports success through
 * SmsVerificationListener action 1 and failure through action 2.
 */
package app.login;

import android.view.View;

import app.api.AccountApi;
import app.util.AutoDisposeLifecycle;

import io.reactivex.rxjava3.core.Single;


public final class SmsSendClickListener implements View.OnClickListener {

    public final int action;
    public final SmsInputCodeFragment fragment;

    public SmsSendClickListener(SmsInputCodeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int value = SmsInputCodeFragment.DEFAULT_FLAG;
                fragment.submitPinCheck();
                break;
            default:
                Single call = AccountApi.sendPinSms(fragment.phone, fragment.isSignUp);
                SmsVerificationListener listener = new SmsVerificationListener(fragment, 0);
                Single request = call.doOnSubscribe(listener);
                // Run under action 0 hides progress, so the subscribe and finally hooks pair up
                // under the same code.
                SmsVerificationListener loadingListener = new SmsVerificationListener(fragment, 0);
                Single wrapped = request.doFinally(loadingListener);
                AutoDisposeLifecycle.scopeOnDestroy(fragment).apply(wrapped).subscribe(new SmsVerificationListener(fragment, 1), new SmsVerificationListener(fragment, 2));
                break;
        }
    }
}
