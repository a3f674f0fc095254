/*
 * Handles the three buttons of the phone login screen: opening the phone-number input for login,
 * opening it for sign-up, or submitting the login. Both input screens host PhoneInputFragment in a
 * container activity. They share the same toolbar settings, which are passed both in the fragment
 * bundle and as intent extras. They are started through the activity's result launchers, so their
 * answers return to the activity.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialog.ToastHelper;
import app.server.ServerAreaConfig;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityAppLoginPhone activity;

    public PhoneLoginClickListener(ActivityAppLoginPhone activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int value = ActivityAppLoginPhone.initialValue;

                Bundle bundle = new Bundle();
                bundle.putBoolean("light_toolbar", true);
                bundle.putInt("toolbar_background_color", -1);
                bundle.putBoolean("show_custom_title", true);

                Intent intent = SimpleContainerActivity.createIntent(activity, PhoneInputFragment.class, bundle, "");
                intent.putExtra("is_light_toolbar", true);
                intent.putExtra("toolbar_background_color", -1);

                // The login flow uses the first launcher and the sign-up flow below uses the
                // second, so the two answers are told apart by launcher rather than by their data.
                activity.firstResultLauncher.launch(intent);
                break;
            case 1:
                value = ActivityAppLoginPhone.initialValue;
                // Sign-up goes ahead only when the server chosen for the country of
                // Locale.SIMPLIFIED_CHINESE, which is "CN", equals the current server. Otherwise a
                // toast shows the limit and nothing is launched.
                if (!ServerAreaConfig.getServerForArea(Locale.SIMPLIFIED_CHINESE.getCountry()).equals(ServerAreaConfig.getServer())) {

                    ToastHelper.showToast(activity, activity.getString(R.string.text_phone_login_area_limit_prompt));
                } else {

                    bundle = new Bundle();
                    bundle.putBoolean("light_toolbar", true);
                    // is_sign_up is the only bundle entry that differs from the login flow.
                    bundle.putBoolean("is_sign_up", true);
                    bundle.putInt("toolbar_background_color", -1);
                    bundle.putBoolean("show_custom_title", true);

                    intent = SimpleContainerActivity.createIntent(activity, PhoneInputFragment.class, bundle, "");
                    intent.putExtra("is_light_toolbar", true);
                    intent.putExtra("toolbar_background_color", -1);
                    activity.secondResultLauncher.launch(intent);
                }
                break;
            default:
                value = ActivityAppLoginPhone.initialValue;
                activity.submitLogin();
                break;
        }
    }
}
