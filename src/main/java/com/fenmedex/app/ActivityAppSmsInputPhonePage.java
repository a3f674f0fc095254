/*
 * Collects a phone number and passes it to ActivityAppSmsPhoneCode, waiting for a result. onCreate
 * checks the required views, fills the field from "user_name", and makes the sign-in button start
 * the next screen with request code 1. When that screen returns an OK result with data,
 * onActivityResult passes the same data intent to this screen's caller and finishes.
 */
package com.fenmedex.app;

import views.ViewFinder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;

import binding.PhoneInputBinding;

public class ActivityAppSmsInputPhonePage extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    public PhoneInputBinding binding;

    @Override
    public void showHelp() {
        la.a_2.d(this, 0, getTopView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and OK results without data, are ignored, so this screen stays open
        // for another try.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (data == null)
            return;
        switch (requestCode) {
            // 1 matches the request code used by the sign-in button. The child's data intent is
            // handed back unchanged.
            case 1:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_app_sms_input_phone_page, null, false);

        // id tracks the current lookup so a missing view is named in the exception below.
        int id = R.id.editPhone;
        EditText editPhone = (EditText) ViewFinder.findChildViewById(view, id);
        if (editPhone != null) {
            id = R.id.phoneSignInButton;
            Button phoneSignInButton = (Button) ViewFinder.findChildViewById(view, id);
            if (phoneSignInButton != null) {
                id = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, id);
                if (toolbar != null) {
                    binding = new PhoneInputBinding((LinearLayout) view, editPhone, phoneSignInButton, toolbar, 1);
                    setContentView(binding.root);

                    binding.phoneSignInButton.setOnClickListener((v) -> {
                        Intent intent = new Intent(ActivityAppSmsInputPhonePage.this, ActivityAppSmsPhoneCode.class);

                        // The number is sent untrimmed under "user_name". The next screen trims it
                        // when it fills its own field.
                        String phone = binding.editPhone.getText().toString();
                        intent.putExtra("user_name", phone);

                        startActivityForResult(intent, 1);
                    });

                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        // The value is trimmed and defaults to empty when the key is absent.
                        // Setting the selection to its length puts the cursor after the last
                        // character.
                        String phone = bundle.getString("user_name", "").trim();
                        binding.editPhone.setText(phone);
                        binding.editPhone.setSelection(phone.length());
                    }
                    return;
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
