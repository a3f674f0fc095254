/*
 * Provides the Rx side-effect callbacks for CancelAccountFragment, with mode choosing which one
 * runs. As a Consumer, modes 0 and 2 through 5 react to subscription, to a code being sent, or to
 * errors; mode 1 writes countdown text; mode 6 returns to login after cancellation; and the
 * default shows an error. As an Action, mode 0 resets the countdown controls, and any other mode
 * hides progress.
 */
package account.ui;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public final class VerifyCodeCallback implements Consumer, Action {
  public final int mode;
  public final CancelAccountFragment fragment;

  public VerifyCodeCallback(CancelAccountFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  public void accept(Object thing) {
    switch (mode) {
      default: {
        Throwable error = (Throwable) thing;
        int zero = CancelAccountFragment.ZERO;

        ToastHelper.showWithDuration(fragment.getView(), error.getLocalizedMessage(), 0);
        return;
      }
      case 0: {
        Disposable disposable = (Disposable) thing;
        Button sendButton = (Button) fragment.binding.sendButton;

        // The send button stays disabled until run in mode 0 enables it again.
        sendButton.setEnabled(false);
        return;
      }
      case 1: {
        String text = (String) thing;
        TextView countdownText = (TextView) fragment.binding.countdownText;

        countdownText.setText(text);
        return;
      }
      case 2: {
        Disposable disposable = (Disposable) thing;
        int zero = CancelAccountFragment.ZERO;

        fragment.showProgress();
        ViewUtils.hideKeyboard(fragment.requireActivity());
        return;
      }
      case 3: {
        JsonNode response = (JsonNode) thing;
        int zero = CancelAccountFragment.ZERO;

        // The countdown starts at offset 0, meaning a full countdown from its start.
        fragment.startCountdown(0L);
        com.blankj.utilcode.util.CacheDiskUtils spUtils = com.blankj.utilcode.util.CacheDiskUtils.getInstance("Account");
        // The timestamp is in whole seconds since the epoch, boxed into a Long.
        Long timestamp = System.currentTimeMillis() / 1000L;
        // The resulting key is "se_code_timestamp".
        String key = "se_".concat("code_timestamp");
        // The timestamp is cached in serialized form
        byte[] bytes = null;
        // The timestamp is boxed from a primitive, so this check always passes; bytes stays null
        // only if serialization throws.
        if (timestamp != null) {
          ObjectOutputStream out = null;
          try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            out = new ObjectOutputStream(buffer);
            out.writeObject(timestamp);
            bytes = buffer.toByteArray();
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (out != null) {
              try {
                out.close();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          }
        }
        // In the CacheDiskUtils library, the last argument is a save time in seconds, so this
        // entry expires after 60 seconds.
        spUtils.put(key, bytes, 60);
        ToastHelper.showWithDuration(fragment.getView(), fragment.getString(R.string.sms_verification_code), 0);
        return;
      }
      case 4: {
        Throwable error = (Throwable) thing;
        int zero = CancelAccountFragment.ZERO;

        ToastHelper.showWithDuration(fragment.getView(), error.getLocalizedMessage(), 0);
        return;
      }
      case 5: {
        Disposable disposable = (Disposable) thing;
        int zero = CancelAccountFragment.ZERO;

        fragment.showProgress();
        ViewUtils.hideKeyboard(fragment.requireActivity());
        return;
      }
      case 6: {
        // The Boolean value is not checked: every emitted value leads to the login screen.
        Boolean cancelled = (Boolean) thing;
        int zero = CancelAccountFragment.ZERO;

        fragment.getClass();
        Intent intent = new Intent(fragment.requireContext(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so Back cannot
        // return to the cancelled account's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.requireContext().startActivity(intent);
        return;
      }
    }
  }

  public void run() {
    switch (mode) {
      default: {
        int zero = CancelAccountFragment.ZERO;

        fragment.hideProgress();
        return;
      }
      case 0: {
        TextView countdownText = (TextView) fragment.binding.countdownText;

        // Clears the countdown label and re-enables sending, which undoes what accept in mode 0
        // set.
        countdownText.setText("");
        Button sendButton = (Button) fragment.binding.sendButton;

        sendButton.setEnabled(true);
        return;
      }
    }
  }
}
