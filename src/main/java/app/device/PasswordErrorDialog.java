/*
 * Collects a new device password and sends it to the server through
 * DeviceApi.changeDevicePassword. show() adds at most one dialog per fragment manager under the
 * "password_error" tag, with the device in its arguments. onCreateDialog() builds an AlertDialog
 * whose show listener finds the input and the OK button, enables OK only for input of four or more
 * characters, and sends clicks to confirmClickListener. The request is bound to a
 * CompletableSubject that onDetach() completes, and ResultConsumer action 0 handles success using
 * this fragment's activity and device fields. Cancel finishes the host activity.
 */
package app.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.api.DeviceApi;
import app.device.mapper.SwitchingCallback;
import app.device.ui.CallbackDispatcher;
import com.orhanobut.logger.Logger;
import autodispose2.AutoDispose;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.user.AuthStore;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.CompletableSubject;

public class PasswordErrorDialog extends DialogFragment {

    /**
     * Both are set in showListener, so they stay null until the dialog has been shown.
     */
    public Button confirmButton;
    public EditText passwordInput;

    /**
     * Completed in onDetach(); AutoDispose disposes any subscription bound to it at that point.
     */
    public final CompletableSubject disposables = CompletableSubject.create();

    /**
     * Set from getActivity() in showListener; cancelClickListener and ResultConsumer read it, so
     * both rely on the dialog having been shown.
     */
    public Activity activity;
    /**
     * Built in onAttach() and dismissed in onDetach().
     */
    public com.kaopiz.kprogresshud.KProgressHUD progressHud;
    /**
     * Set by show() and set again from the arguments in onCreateDialog(), so a recreated fragment
     * still has it.
     */
    public Device device;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        com.kaopiz.kprogresshud.KProgressHUD hud = new com.kaopiz.kprogresshud.KProgressHUD(context);
        hud.setCancellable(true);
        hud.setGraceTime(200);
        hud.setBackgroundColor(android.R.color.transparent);
        hud.setCustomView(new ProgressBar(context));

        progressHud = hud;

    }


    /**
     * device is set on the field and in the arguments; confirmClickListener and ResultConsumer
     * read it from there.
     */
    public static void show(FragmentManager fragmentManager, Device device) {

        // A second call while one dialog is in the manager is only logged.
        if (fragmentManager.findFragmentByTag("password_error") == null) {
            PasswordErrorDialog fragment = new PasswordErrorDialog();
            fragment.device = device;
            Bundle bundle = new Bundle();
            // onCreateDialog reads the device back, also in a dialog recreated after rotation.
            bundle.putParcelable("device", device);
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            // getDialog() is null before the fragment is added, so the fragment-level
            // setCancelable(false) is what makes the dialog non-cancelable.
            Dialog dialog = fragment.getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            // commitAllowingStateLoss() lets this run even after the activity's state was saved,
            // where a plain commit would throw; the added dialog can then be lost if the activity
            // is restored.
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "password_error");
            transaction.commitAllowingStateLoss();
        } else {
            Logger.d("password_error对话框已存在");
        }
    }

    @Override
    public final void onDetach() {
        // Completing the subject disposes a pending password request before the fragment loses its
        // activity.
        disposables.onComplete();
        // progressHud is built in onAttach(), which always runs before onDetach().
        progressHud.dismiss();
        super.onDetach();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        device = getArguments().getParcelable("device");

        final View dialogView = View.inflate(getContext(), R.layout.view_app_device_passwd_error, null);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(requireContext());
        androidx.appcompat.app.AlertDialog.Builder params = builder;
        params.setTitle(requireContext().getString(R.string.msg_error_invalid_device_password));
        builder.setView(dialogView);
        // No listener is given here, because showListener replaces the OK button's click handler,
        // so a click does not close the dialog on its own.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, cancelClickListener);

        Dialog dialog = builder.create();
        dialog.setOnShowListener(showListener);
        // Keeps the soft keyboard up when the dialog opens, so the password can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    /**
     * Runs once the AlertDialog is shown, the point where getButton() can return the OK button.
     */
    public final DialogInterface.OnShowListener showListener = dialog -> {

        activity = getActivity();

        passwordInput = getDialog().findViewById(R.id.editText);

        confirmButton = ((androidx.appcompat.app.AlertDialog) getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE);

        // OK starts disabled while the input is empty; textWatcher enables it.
        confirmButton.setEnabled(false);

        passwordInput.addTextChangedListener(this.textWatcher);

        confirmButton.setOnClickListener(this.confirmClickListener);
    };

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Lengths 0 to 3 keep OK disabled and show an error: "abc" is too short, "abcd"
            // enables OK. There is no upper limit.
            if (s.length() == 0) {
                confirmButton.setEnabled(false);
                passwordInput.setError(getString(R.string.msg_error_cannot_be_empty));
            } else if (s.length() < 4) {
                confirmButton.setEnabled(false);
                passwordInput.setError(getString(R.string.msg_error_password_too_short));
            } else {
                confirmButton.setEnabled(true);
            }
        }
    };

    /**
     * activity is set in showListener, which has run by the time the cancel button can be tapped.
     */
    public final DialogInterface.OnClickListener cancelClickListener = (dialog, which) -> activity.finish();

    public final View.OnClickListener confirmClickListener = (v) -> {
        passwordInput.setError(null);
        String password = passwordInput.getText().toString();
        // The same password is passed for both password arguments of the call.
        Single request = DeviceApi.changeDevicePassword(AuthStore.AuthStoreHolder.INSTANCE.getUserId(), this.device.deviceId, password, password);
        // The two dispatchers, with codes 26 and 17, run when the request is subscribed and when
        // it ends by success, error or disposal.
        CallbackDispatcher startCallback = new CallbackDispatcher(this, 26);
        Single withStartCallback = request.doOnSubscribe(startCallback);
        app.device.electricityprice.CallbackDispatcher endCallback = new app.device.electricityprice.CallbackDispatcher(this, 17);
        Single withEndCallback = withStartCallback.doFinally(endCallback);
        // Bound to disposables, so a pending request is disposed with them in onDetach(); on success
        // ResultConsumer case 0 stores the new password.
        AutoDispose.autoDisposable(disposables)
                .apply(withEndCallback)
                .subscribe(new ResultConsumer(0, this, password), new SwitchingCallback(11));
    };
}
