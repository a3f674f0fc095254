/*
 * Relays the SMS code screen's result: when it returns RESULT_OK with data, the same intent
 * becomes the host activity's result and the activity finishes. This passes phone and code back to
 * whoever launched phone input. run hides the fragment's progress, for use as a doFinally hook.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.functions.Action;

public final class PhoneInputResultHandler implements Action, androidx.activity.result.ActivityResultCallback {
    public final PhoneInputFragment fragment;

    public PhoneInputResultHandler(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object arg) {
        ActivityResult activityResult = (ActivityResult) arg;
        int i = PhoneInputFragment.DEFAULT_FLAG;
        PhoneInputFragment phoneInputFragment = fragment;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // The result is set before finish so that it is delivered to the caller.
                phoneInputFragment.requireActivity().setResult(Activity.RESULT_OK, intent);
                phoneInputFragment.requireActivity().finish();
            }
        }
    }

    @Override
    public final void run() {
        int i = PhoneInputFragment.DEFAULT_FLAG;
        fragment.hideProgress();
    }
}
