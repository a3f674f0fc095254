package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;

/**
 * Holds the cancel and confirm buttons and the switch. The LinearLayout root and variant are
 * discarded.
 */
public final class SwitchPanelBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final SwitchCompat enableSwitch;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public Button buttonCancel;
    public Button buttonSave;
    public Button saveButton;
    public SwitchCompat switchAutoRecord;
    public SwitchCompat switchReceive;
    public SwitchCompat switchTfCardAuto;

    public SwitchPanelBinding(LinearLayout linearLayout, Button cancelButton, Button confirmButton, SwitchCompat enableSwitch, int variant) {
        this.buttonCancel = cancelButton;
        this.buttonSave = confirmButton;
        this.saveButton = confirmButton;
        this.switchTfCardAuto = this.switchReceive = this.switchAutoRecord = enableSwitch;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.enableSwitch = enableSwitch;
    }
}
