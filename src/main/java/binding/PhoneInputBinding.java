/*
 * Binds the SMS phone input screen: the root, an EditText for the phone number and the sign-in
 * button, cast from positional arguments.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * View binding for the layout activity_app_sms_input_phone_page. The caller looks the views up and hands them over.
 */
public final class PhoneInputBinding {
    public final LinearLayout rootView;
    /**
     * A second name for rootView; both hold the same LinearLayout.
     */
    public final LinearLayout root;

    public final EditText editPhone;
    public final Button phoneSignInButton;

    public PhoneInputBinding(View rootView, View view1, View view2, View view3, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_app_sms_input_phone_page (ActivityAppSmsInputPhonePage)
        editPhone = (EditText) view1;
        // Slot 2 must hold a Button; view3 feeds no field.
        phoneSignInButton = (Button) view2;
    }

    /**
     * Returns the LinearLayout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
