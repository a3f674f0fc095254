/*
 * Lets the delete key move back through a row of single-code EditText boxes. When delete is
 * pressed in an empty box other than the first, focus moves to the previous box and its trimmed
 * text is selected. Mode 0 reads boxes from CancelAccountFragment.codeInputs, and any other mode
 * reads SmsInputCodeFragment.editTexts.
 */
package account.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.device2.ProgressFragment;
import app.login.SmsInputCodeFragment;

public final class DeleteKeyListener implements View.OnKeyListener {
  public final int mode;
  public final ProgressFragment fragment;
  public final EditText editText;
  public final int index;

  public DeleteKeyListener(ProgressFragment fragment, EditText editText, int index, int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.editText = editText;
    this.index = index;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    switch (this.mode) {
      default: {
        SmsInputCodeFragment smsFragment = (SmsInputCodeFragment) this.fragment;
        int flag = SmsInputCodeFragment.DEFAULT_FLAG;

        smsFragment.getClass();
        // 67 is KeyEvent.KEYCODE_DEL. The event's action is not checked, so this can run on both
        // key down and key up. Whitespace-only text counts as empty.
        if (keyCode == 67 && this.editText.getText().toString().trim().length() == 0 && this.index > 0) {
          EditText editText = smsFragment.editTexts.get(this.index - 1);
          editText.requestFocus();
          editText.setSelection(0, editText.getText().toString().trim().length());
        }

        // Returning false leaves the event unconsumed, so the EditText still handles delete
        // itself.
        return false;
      }
      case 0: {
        CancelAccountFragment cancelFragment = (CancelAccountFragment) this.fragment;
        int zero = CancelAccountFragment.ZERO;

        cancelFragment.getClass();
        if (keyCode == 67 && this.editText.getText().toString().trim().length() == 0 && this.index > 0) {
          EditText editText = (EditText) cancelFragment.codeInputs.get(this.index - 1);
          editText.requestFocus();
          editText.setSelection(0, editText.getText().toString().trim().length());
        }

        return false;
      }
    }
  }
}
