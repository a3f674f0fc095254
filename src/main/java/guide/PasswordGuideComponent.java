/*
 * Fixes the tip text to text_custom_device_password and inherits the white 16sp text and bottom
 * anchor from TipComponent.
 */
package guide;

import com.fenmedex.neutral.R;

/**
 * The camera add screen's tip on the device password field.
 */
public final class PasswordGuideComponent extends TipComponent {
    public PasswordGuideComponent() {
        super(R.string.text_custom_device_password);
    }
}
