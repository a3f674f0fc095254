/*
 * First step of phone login or sign-up: it inflates the phone input layout, enables the
 * verification-code button once the input has 11 characters, and reads display flags from its
 * arguments. The result launcher registered at construction is later used by PhoneInputConsumer to
 * open the SMS code screen, and PhoneInputResultHandler hands a successful result on to the
 * hosting activity. isSignUp, lightToolbar and showCustomTitle are set in onViewCreated and read
 * by PhoneInputConsumer when it builds the next screen.
 */
package app.login;

import views.ViewFinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmedex.neutral.R;

import app.device2.ProgressFragment;
import layouts.ActivityDeviceSensorKP7C3Binding;
import errors.ErrorConsumer;
import app.ui.EditorActionHandler;

import demo.ActionClickListener;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.RxTextView;

public class PhoneInputFragment extends ProgressFragment {
    public static final int DEFAULT_FLAG;
    public ActivityDeviceSensorKP7C3Binding binding;
    /**
     * Shared with PhoneInputConsumer, which launches the SMS code screen through it.
     */
    public final androidx.activity.result.ActivityResultLauncher loginLauncher;
    public boolean isSignUp;
    public boolean lightToolbar;

    public boolean showCustomTitle;

    static {
        DEFAULT_FLAG = 0;
    }

    public PhoneInputFragment() {
        // AndroidX requires registerForActivityResult to be called before the fragment is created,
        // which is why it runs in the constructor; registering after the fragment has started
        // throws IllegalStateException.
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        loginLauncher = registerForActivityResult(contract, new PhoneInputResultHandler(this));
        // Defaults that stay in effect when the fragment has no arguments.
        isSignUp = false;
        lightToolbar = false;
        showCustomTitle = false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_sms_input_phone_page, container, false);
        // missingId is advanced before each lookup, so if a view is absent the exception names
        // that view's resource; a missing edit_phone, for example, yields a message ending in its
        // resource name.
        int missingId = R.id.button_verification_code;
        Button button = (Button) ViewFinder.findChildViewById(view, R.id.button_verification_code);
        if (button != null) {
            missingId = R.id.custom_title;
            TextView customTitle = (TextView) ViewFinder.findChildViewById(view, R.id.custom_title);
            if (customTitle != null) {
                missingId = R.id.edit_phone;
                EditText editPhone = (EditText) ViewFinder.findChildViewById(view, R.id.edit_phone);
                if (editPhone != null) {
                    binding = new ActivityDeviceSensorKP7C3Binding((LinearLayout) view, button, customTitle, editPhone, 15);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.button.setOnClickListener(new ActionClickListener(this, 1));

        EditText editText = binding.phoneInput;
        editText.setOnEditorActionListener(new EditorActionHandler(this, 9));

        InitialValueObservable textEvents = RxTextView.afterTextChangeEvents(binding.phoneInput);
        // RxTextView emits the current text when subscribed as well as after each edit, so the
        // button state matches any text already present. Errors go to ErrorConsumer(6).
        untilDestroy().apply(textEvents)
                .subscribe(
                        new PhoneInputConsumer(this, 3),
                        new ErrorConsumer(6)
                );

        Bundle bundle = getArguments();
        // Without arguments the flags keep their false defaults and the custom title keeps its
        // layout visibility.
        if (bundle != null) {
            isSignUp = bundle.getBoolean("is_sign_up", false);
            lightToolbar = getArguments().getBoolean("light_toolbar", false);
            showCustomTitle = getArguments().getBoolean("show_custom_title", false);
            binding.customTitle.setVisibility(showCustomTitle ? View.VISIBLE : View.GONE);
        }
    }
}
