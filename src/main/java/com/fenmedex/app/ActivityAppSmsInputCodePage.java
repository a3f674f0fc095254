/*
 * Lets the user enter an SMS verification code for a phone number passed in, with a countdown
 * before a new code can be requested. onCreate checks the required views, builds the binding,
 * wires the OK, retry and editor-action handlers, reads "phone" and starts the countdown by
 * posting refreshTask. refreshTask reposts itself every second, showing the seconds left until
 * elapsedSeconds reaches 60, then shows the retry group. OK sends the trimmed code for
 * verification and finishes on success, and retry requests a new code and restarts the countdown.
 * Back and the toolbar home button both ask for confirmation first, and onDestroy drops pending
 * posts.
 */
package com.fenmedex.app;

import views.ViewFinder;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import databinding.SelfDefDialogViews;
import sms.SmsCodeApi;
import app.dialog.ToastHelper;
import io.reactivex.rxjava3.core.Single;
import autodispose2.AutoDisposeConverter;
import autodispose2.SingleSubscribeProxy;
import app.util.AutoDisposeLifecycle;

@SuppressLint("DefaultLocale")
public class ActivityAppSmsInputCodePage extends BaseActivity {

    public static final int REQUEST_CODE = 0;
    /**
     * Its widget fields are cast at each use, so each must hold the widget type passed to the
     * constructor in onCreate.
     */
    public SelfDefDialogViews binding;
    /**
     * Starts empty, so the label and both requests get a non-null value when no extras are
     * present.
     */
    public String phone = "";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so refreshTask may touch views. It is set to null in onDestroy.
     */
    public Handler handler = new Handler();
    /**
     * Counts the runs of the current countdown. It is reset to 0 when it reaches 60, so the next
     * post starts a full minute again.
     */
    public int elapsedSeconds = 0;

    /**
     * Hides the retry group and shows the timer on every run, then either reschedules itself or
     * ends the countdown.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {

            ((LinearLayout) binding.retryViewGroup).setVisibility(View.GONE);
            ((TextView) binding.textViewTimer).setVisibility(View.VISIBLE);

            // elapsedSeconds from 0 to 59 shows 60 down to 1 second left across 60 runs. The run
            // with 60 reveals retry, about one minute after the first post.
            if (elapsedSeconds < 60) {
                String please = getString(R.string.text_please_wait);
                String second = getString(R.string.common_unit_seconds);
                String message = String.format("%s %d %s", please, 60 - elapsedSeconds, second);
                ((TextView) binding.textViewTimer).setText(message);
                elapsedSeconds++;
                // Nothing stops the chain except reaching the else branch or the callback removal
                // in onDestroy.
                handler.postDelayed(this, 1000);
            } else {
                ((LinearLayout) binding.retryViewGroup).setVisibility(View.VISIBLE);
                ((TextView) binding.textViewTimer).setVisibility(View.GONE);
                // Resetting here lets onButtonRetryClick restart a full countdown just by posting
                // the task again.
                elapsedSeconds = 0;
            }
        }
    };

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, getTopView());
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_sms_input_code_page, null, false);

        // id is updated before each lookup so the exception below can name whichever view was
        // missing.
        int id = R.id.buttonOk;
        Button buttonOk = (Button) ViewFinder.findChildViewById(view, id);
        if (buttonOk != null) {
            id = R.id.buttonRetry;
            TextView buttonRetry = (TextView) ViewFinder.findChildViewById(view, id);
            if (buttonRetry != null) {
                id = R.id.editTextCode;
                EditText editTextCode = (EditText) ViewFinder.findChildViewById(view, id);
                if (editTextCode != null) {
                    id = R.id.retryViewGroup;
                    LinearLayout retryViewGroup = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (retryViewGroup != null) {
                        id = R.id.textView4;
                        TextView textView4 = (TextView) ViewFinder.findChildViewById(view, id);
                        if (textView4 != null) {
                            id = R.id.textViewPhone;
                            TextView textViewPhone = (TextView) ViewFinder.findChildViewById(view, id);
                            if (textViewPhone != null) {
                                id = R.id.textViewTimer;
                                TextView textViewTimer = (TextView) ViewFinder.findChildViewById(view, id);
                                if (textViewTimer != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                                    if (toolbar != null) {
                                        binding = new SelfDefDialogViews((LinearLayout) view, buttonOk, buttonRetry,
                                                editTextCode, retryViewGroup, textView4, textViewPhone, textViewTimer, toolbar, 0);
                                        setContentView(binding.getRoot());

                                        ((Button) binding.buttonOk).setOnClickListener(this::onButtonOkClick);
                                        ((TextView) binding.buttonRetry).setOnClickListener(this::onButtonRetryClick);
                                        ((EditText) binding.editTextCode).setOnEditorActionListener(new PasswordEditorActionListener(this));

                                        // Without extras, phone stays the empty string set at
                                        // declaration.
                                        Bundle bundle = getIntent().getExtras();
                                        if (bundle != null) {
                                            phone = bundle.getString("phone", "");
                                        }
                                        ((TextView) binding.textViewPhone).setText(phone);
                                        // The first countdown starts as soon as the screen opens,
                                        // so retry is hidden for the first minute.
                                        handler.post(refreshTask);

                                        // An optional "msg" extra is shown once as a toast when
                                        // the screen opens.
                                        String errorText = getIntent().getStringExtra("msg");
                                        if (errorText != null) {
                                            ToastHelper.show(this, errorText);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onDestroy() {
        // Removing all callbacks stops refreshTask from running against a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Back and the toolbar home button both open this dialog. Cancel only dismisses it, and the OK
     * action is handled by CancelSearchListener with this activity.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.confirm_return_and_restart)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new CancelSearchListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the system back gesture cannot close this screen directly.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Returning true consumes the home button, so the base class does not also navigate
            // up.
            case android.R.id.home:
                showExitDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onButtonOkClick(View view) {
        // Whitespace-only input trims to empty, puts an error on the field and sends no request.
        String code = ((EditText) binding.editTextCode).getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ((EditText) binding.editTextCode).setError(getString(R.string.verification_code));
            return;
        }

        // The button is disabled when the request is subscribed, so repeated taps cannot start
        // overlapping verifications.
        Single request = SmsCodeApi
                .verifyCode(phone, ((EditText) binding.editTextCode).getText().toString().trim())
                .doOnSubscribe(disposable -> ((Button) binding.buttonOk).setEnabled(false));
        // doFinally re-enables the button after success, error or disposal. On any error the field
        // gets the verification-error message and takes focus, and the screen stays open.
        Single verify = request.doFinally(() -> ((Button) binding.buttonOk).setEnabled(true));
        ((SingleSubscribeProxy) AutoDisposeLifecycle.scopeOnDestroy(this).apply(verify))
                .subscribe(token -> {
                    // Success shows a toast and finishes without calling setResult, so the caller
                    // gets the default result.
                    ToastHelper.show(this, getString(R.string.common_text_success));
                    finish();
                }, (ex -> {
                    ((EditText) binding.editTextCode).setError(getString(R.string.common_text_verification_error));
                    ((EditText) binding.editTextCode).requestFocus();
                }));
    }

    public void onButtonRetryClick(View view) {
        // The retry view is disabled for the length of the request and re-enabled by doFinally
        // whatever the outcome.
        Single request = SmsCodeApi
                .requestCode(phone, false)
                .doOnSubscribe(disposable -> ((TextView) binding.buttonRetry).setEnabled(false));
        Single retry = request.doFinally(() -> ((TextView) binding.buttonRetry).setEnabled(true));
        ((SingleSubscribeProxy) AutoDisposeLifecycle.scopeOnDestroy(this).apply(retry))
                .subscribe(done -> {
                    // After a finished countdown elapsedSeconds is back to 0, so posting
                    // refreshTask here restarts a full minute and hides retry again.
                    ToastHelper.show(this, getString(R.string.common_text_verification_success));
                    ((TextView) binding.textViewTimer).setVisibility(View.VISIBLE);
                    handler.post(refreshTask);
                }, (ex -> {
                    // On failure only a toast is shown. The retry group stays visible, so the user
                    // can try again.
                    ToastHelper.show(ActivityAppSmsInputCodePage.this, getString(R.string.common_text_error));
                }));
    }
}
