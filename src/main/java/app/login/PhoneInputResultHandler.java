package app.login;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import io.reactivex.rxjava3.functions.Action;

public final class PhoneInputResultHandler implements Action, androidx.activity.result.a_2 {
    public final PhoneInputFragment fragment;

    public PhoneInputResultHandler(PhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void b(Object arg) {
        ActivityResult activityResult = (ActivityResult) arg;
        int i = PhoneInputFragment.DEFAULT_FLAG;
        PhoneInputFragment phoneInputFragment = fragment;
        if (activityResult.a == -1) {
            Intent intent = activityResult.b;
            if (intent != null) {
                phoneInputFragment.X().setResult(-1, intent);
                phoneInputFragment.X().finish();
            }
        }
    }

    @Override
    public final void run() {
        int i = PhoneInputFragment.DEFAULT_FLAG;
        fragment.hideProgress();
    }
}
