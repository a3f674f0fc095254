package app.login;

import android.view.View;

import app.api.AccountApi;
import app.util.AutoDisposeLifecycle;

import bd.e_2;
import bd.p_2;

import rc.f_2;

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
                // Requests a PIN SMS for the phone, passing isSignUp through.
                f_2 call = AccountApi.sendPinSms(fragment.phone, fragment.isSignUp);
                // Action 0 shows progress and hides the keyboard as a consumer. Run as an action,
                // it hides progress again.
                SmsVerificationListener listener = new SmsVerificationListener(fragment, 0);
                p_2 request = new p_2(call, listener, vc.a_2.d, vc.a_2.d);
                SmsVerificationListener loadingListener = new SmsVerificationListener(fragment, 0);
                e_2 wrapped = new e_2(request, loadingListener);
                // On success, action 1 shows the phone and starts the countdown. On error, action
                // 2 shows the message. The subscription is tied to scopeOnDestroy of the fragment.
                AutoDisposeLifecycle.scopeOnDestroy(fragment).a(wrapped).d(new SmsVerificationListener(fragment, 1), new SmsVerificationListener(fragment, 2));
                break;
        }
    }
}
