/*
 * Shows msg_warning_wifi_password_empty as its text; layout and placement come from TipComponent.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The network config screen's tip on the Wi-Fi password field.
 */
public final class PasswordTip extends TipComponent {
    public PasswordTip() {
        super(R.string.msg_warning_wifi_password_empty);
    }
}
