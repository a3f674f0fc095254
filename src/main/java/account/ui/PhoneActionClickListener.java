/*
 * Dispatches clicks on the cancel-account screen: mode 0 verifies the entered code and cancels the
 * account, and every other mode asks for a cancellation code to be sent.
 */
package account.ui;

import android.view.View;

public final class PhoneActionClickListener implements View.OnClickListener {
  public final int mode;
  public final CancelAccountFragment fragment;

  public PhoneActionClickListener(CancelAccountFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  public void onClick(View view) {
    switch (mode) {
      default: {
        CancelAccountFragment target = fragment;
        int zero = CancelAccountFragment.ZERO;

        target.sendCancelCode();
        return;
      }
      case 0: {
        CancelAccountFragment target = fragment;
        int zero = CancelAccountFragment.ZERO;

        target.verifyAndCancel();
        return;
      }
    }
  }
}
