/*
 * Handles two actions on the old-password screen by type: type 0 opens phone-number verification,
 * and any other type calls openNewPasswordScreen on the fragment. Verification runs
 * PhoneInputFragment inside SimpleContainerActivity with a verify-phone title and starts it
 * through the fragment's launcher field.
 */
package account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.neutral.R;
import app.login.PhoneInputFragment;

public final class VerifyPhoneClickListener implements View.OnClickListener {
    public final int type;
    public final OldPasswordFragment fragment;
    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                final OldPasswordFragment fragment = this.fragment;
                final int requestCode = OldPasswordFragment.DEFAULT_ARG;
                fragment.getClass();
                final Bundle arguments = new Bundle();
                // The light toolbar flag is set twice under different keys: light_toolbar in the
                // fragment arguments and is_light_toolbar on the intent. Changing one leaves the
                // other in place.
                arguments.putBoolean("light_toolbar", true);
                final Intent phoneIntent = SimpleContainerActivity.createIntent(
                        fragment.requireContext(),
                        PhoneInputFragment.class,
                        arguments,
                        fragment.getString(R.string.text_verify_phone_number)
                );
                phoneIntent.putExtra("is_light_toolbar", true);
                fragment.launcher.launch(phoneIntent);
                break;
            default:
                final OldPasswordFragment fragment1 = this.fragment;
                final int defaultValue = OldPasswordFragment.DEFAULT_ARG;
                fragment1.openNewPasswordScreen();
        }
    }

    public VerifyPhoneClickListener(OldPasswordFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
