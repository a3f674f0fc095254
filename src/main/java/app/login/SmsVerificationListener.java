/*
 * Consumer and Action used by the SMS code screen's streams, with the action code choosing which
 * fragment reaction runs. It handles progress and the keyboard around a request, shows the phone
 * number and starts the countdown after a code is sent, and shows error messages. It also drives
 * the resend countdown: action 3 disables the resend button, action 4 writes each label string,
 * and run under action 1 clears the label and re-enables the button.
 */
package app.login;

import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.util.ViewUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;


public class SmsVerificationListener implements Consumer, Action {

    public final int action;
    public final SmsInputCodeFragment fragment;

    public SmsVerificationListener(SmsInputCodeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        switch (action) {
            case 0:
                int i = SmsInputCodeFragment.DEFAULT_FLAG;
                // The value passed in is not read, so this works as a doOnSubscribe hook; action 5
                // does the same.
                fragment.showProgress();
                ViewUtils.hideKeyboard(fragment.requireActivity());
                break;
            case 1:
                ((TextView) fragment.binding.textPhone).setText(fragment.phone);
                // On success, the phone number is written into the label and the countdown starts
                // before a confirmation message appears.
                fragment.startCountdown();
                ToastHelper.showMessage(fragment.getView(), fragment.getString(R.string.sms_verification_code), 0);
                break;
            case 2:
                Throwable throwable = (Throwable) obj;
                int i2 = SmsInputCodeFragment.DEFAULT_FLAG;
                // Action 2 and any code of 6 or above, or a negative code, show the error's
                // localized message.
                ToastHelper.showMessage(fragment.getView(), throwable.getLocalizedMessage(), 0);
                break;
            case 3:
                ((MaterialButton) fragment.binding.buttonResend).setEnabled(false);
                break;
            case 4:
                String str = (String) obj;
                ((TextView) fragment.binding.textCountdown).setText(str);
                break;
            case 5:
                int i3 = SmsInputCodeFragment.DEFAULT_FLAG;
                fragment.showProgress();
                ViewUtils.hideKeyboard(fragment.requireActivity());
                break;
            default:
                Throwable throwable2 = (Throwable) obj;
                int i4 = SmsInputCodeFragment.DEFAULT_FLAG;
                ToastHelper.showMessage(fragment.getView(), throwable2.getLocalizedMessage(), 0);
                break;
        }
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                int i = SmsInputCodeFragment.DEFAULT_FLAG;
                // Run under action 0, and under every code other than 1, only hides progress.
                fragment.hideProgress();
                break;
            case 1:
                ((TextView) fragment.binding.textCountdown).setText("");
                ((MaterialButton) fragment.binding.buttonResend).setEnabled(true);
                break;
            default:
                i = SmsInputCodeFragment.DEFAULT_FLAG;
                fragment.hideProgress();
                break;
        }
    }
}
