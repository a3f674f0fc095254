package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Holds the cancel and confirm buttons and the switch. The LinearLayout root and variant are
 * discarded.
 */
public final class SwitchPanelBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final SwitchCompat enableSwitch;

    public SwitchPanelBinding(LinearLayout linearLayout, Button cancelButton, Button confirmButton, SwitchCompat enableSwitch, int variant) {
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.enableSwitch = enableSwitch;
    }
}
