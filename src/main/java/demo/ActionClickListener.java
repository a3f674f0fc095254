/*
 * Click handler shared by two fragments, where the action code picks the branch. Action 0 casts
 * the held fragment to MediaStoreDemoFragment and starts its write-permission request. Every other
 * code treats the fragment as a PhoneInputFragment and checks the typed phone number. A valid
 * number opens a non-cancelable confirmation dialog whose OK button hands the number to a
 * MultiClickListener, while an invalid one puts an error on the field and focuses it. Each branch
 * casts without checking, so the action code and fragment type must match.
 */
package demo;

import android.text.TextUtils;
import android.view.View;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import app.json.DeviceUtils;
import app.login.PhoneInputFragment;
import app.ui.MultiClickListener;
import app.util.ViewUtils;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which fragment action this listener runs
    public final int action;
    /**
     * Stored as the common base type and downcast inside each branch, so pairing an action with
     * the wrong fragment subtype throws ClassCastException on click.
     */
    public final ProgressFragment fragment;

    public ActionClickListener(ProgressFragment progressFragment, int i) {
        this.action = i;
        this.fragment = progressFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                MediaStoreDemoFragment mediaStoreDemoFragment = (MediaStoreDemoFragment) this.fragment;
                // The grant or denial comes back later through this requester's callback, which is
                // MediaStoreResultCallback action 1 (screenshot insert), not in this method.
                mediaStoreDemoFragment.writePermissionRequester.request(0, "android.permission.WRITE_EXTERNAL_STORAGE", 28, null);
                return;
            default:
                PhoneInputFragment phoneInputFragment = (PhoneInputFragment) this.fragment;
                ViewUtils.hideKeyboard(phoneInputFragment.requireActivity());
                // Clearing the previous error first means a corrected number that passes does not
                // keep showing an old message.
                phoneInputFragment.binding.editPhone.setError(null);
                String phone = DeviceUtils.getTrimmedText(phoneInputFragment.binding.editPhone);
                boolean cancel = false;
                View focusView = null;
                // Empty input is checked before length so it gets its own message; any other
                // length than 11, for example a 10-digit entry, falls to the invalid-number
                // message.
                if (TextUtils.isEmpty(phone)) {
                    phoneInputFragment.binding.editPhone.setError(phoneInputFragment.getString(R.string.msg_error_cannot_be_empty));
                    focusView = phoneInputFragment.binding.editPhone;
                    cancel = true;
                } else if (phone.length() != 11) {
                    phoneInputFragment.binding.editPhone.setError(phoneInputFragment.getString(R.string.msg_error_invalid_phone_number));
                    focusView = phoneInputFragment.binding.editPhone;
                    cancel = true;
                }
                if (!cancel) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(phoneInputFragment.requireContext());
                    builder.setTitle(R.string.confirm_the_mobile_number);
                    builder.setMessage(phoneInputFragment.getString(R.string.sms_verification_code_will_be_sent_to, phone));
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    // The number goes on only when OK is pressed; cancel just dismisses the
                    // dialog.
                    builder.setPositiveButton(android.R.string.ok, new MultiClickListener(8, phoneInputFragment, phone));
                    builder.show();
                    return;
                }
                // focusView is non-null here because every path that sets cancel also sets it.
                focusView.requestFocus();
                return;
        }
    }
}
