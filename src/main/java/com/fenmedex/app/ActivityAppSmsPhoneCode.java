/*
 * A phone-entry screen with a code button driven by a 60-second countdown. The confirm button
 * returns the trimmed phone number to the caller as "phone" with RESULT_OK. onCreate creates the
 * timer, and the code button starts it; while it runs, onTick keeps that button disabled and shows
 * the seconds left, and onFinish re-enables it. The button's enabled state also drives navigation:
 * while it is disabled, back and home ask for confirmation, and otherwise they behave normally.
 */
package com.fenmedex.app;

import app.binding.SevenSlotBinding;
import views.ViewFinder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import java.util.Locale;

public class ActivityAppSmsPhoneCode extends BaseActivity {

    public static final int REQUEST_CODE = 0;
    public SevenSlotBinding binding;
    /**
     * Created in onCreate after the code button's listener is registered. Clicks are delivered
     * only after onCreate returns, so the listener never sees it null.
     */
    public CodeCountDownTimer countDownTimer;
    public String phone;

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, getTopView());
    }

    /**
     * The go-back button runs CancelSearchListener with this activity. The other button has no
     * listener and only dismisses the dialog.
     */
    public final void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(android.R.string.dialog_alert_title);
        String message = getString(R.string.confirm_return_and_restart);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton(getString(R.string.go_back), new CancelSearchListener(this));

        alertDialogBuilder.setNegativeButton(getString(R.string.and_son_on), null);

        alertDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // A disabled code button means a countdown is running, from the first tick until onFinish.
        if (!((Button) binding.c).isEnabled()) //按钮不可操作的时候
            showExitDialog();
        else
            super.onBackPressed();
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_register_code, null, false);

        // id is updated before each lookup so the exception below names the view that was not
        // found.
        int id = R.id.code;
        Button code = (Button) ViewFinder.findChildViewById(view, id);
        if (code != null) {
            id = R.id.editText2;
            TextView editText2 = (TextView) ViewFinder.findChildViewById(view, id);
            if (editText2 != null) {
                id = R.id.editTextCode;
                EditText editTextCode = (EditText) ViewFinder.findChildViewById(view, id);
                if (editTextCode != null) {
                    id = R.id.loginForm;
                    LinearLayout loginForm = (LinearLayout) ViewFinder.findChildViewById(view, id);
                    if (loginForm != null) {
                        id = R.id.phone;
                        EditText phoneEdit = (EditText) ViewFinder.findChildViewById(view, id);
                        if (phoneEdit != null) {
                            id = R.id.phoneSignInButton;
                            Button phoneSignInButton = (Button) ViewFinder.findChildViewById(view, id);
                            if (phoneSignInButton != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                                if (toolbar != null) {
                                    binding = new SevenSlotBinding((LinearLayout) view,
                                            code, editText2, editTextCode, loginForm, phoneEdit, phoneSignInButton, toolbar);
                                    setContentView(binding.a());

                                    ((Button) binding.c).setOnClickListener((v) -> countDownTimer.start());

                                    ((Button) binding.h).setOnClickListener((v) -> {
                                        // The phone field's text is returned trimmed. An empty
                                        // field gives an empty string.
                                        Intent intent = new Intent();
                                        intent.putExtra("phone", ((EditText) binding.g).getText().toString().trim());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    });

                                    ((EditText) binding.e).setOnEditorActionListener(new PasswordEditorActionListener(this));

                                    // 60000 ms in total, with a tick every 1000 ms. Integer
                                    // division truncates, so a tick at 59400 ms left shows 59.
                                    countDownTimer = new CodeCountDownTimer(60000, 1000);

                                    Bundle bundle = getIntent().getExtras();
                                    if (bundle != null) {
                                        // The trimmed "user_name" extra fills the field only when
                                        // non-empty, with focus given first and the cursor placed
                                        // at the end.
                                        String phone = bundle.getString("user_name", "").trim();
                                        EditText text = (EditText) binding.g;
                                        if (phone != null && !phone.isEmpty() && text != null) {
                                            text.requestFocus();
                                            text.setText(phone);
                                            text.setSelection(phone.length());
                                        }
                                    }
                                    return;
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same rule as onBackPressed: while the countdown runs, home opens the
                // confirmation, and otherwise the base class handles it.
                if (!((Button) binding.c).isEnabled()) //按钮不可操作的时候
                    showExitDialog();
                else
                    return super.onOptionsItemSelected(item);
                // Returning true after showing the dialog keeps the base class from also handling
                // home.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Re-enables the code button and relabels it for another request. This also makes back and
         * home leave the screen without asking.
         */
        @Override
        public void onFinish() {
            ((Button) binding.c).setEnabled(true);
            ((Button) binding.c).setText(getString(R.string.reacquisition));
            ((Button) binding.c).setClickable(true);
        }

        /**
         * Runs once at start and then about once a second, disabling the button and labelling it
         * with the retry text and whole seconds left, for example "(45)".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            ((Button) binding.c).setEnabled(false);
            ((Button) binding.c).setClickable(false);
            ((Button) binding.c).setText(String.format(Locale.getDefault(), "%s(%d)", getString(R.string.common_retry), millisUntilFinished / 1000));
        }
    }
}
