package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

public final class TwoButtonDialogBinding {

    public final LinearLayout buttonPanel;
    public final LinearLayout contentPanel;
    public final Button leftButton;
    public final TextView messageText;
    public final Button rightButton;
    public final TextView titleText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View leftPanel;
    public View rightPanel;
    public TextView textBg0;
    public TextView textFanSpeed;
    public TextView textLedOff;
    public TextView textSwitchState;

    /**
     * The two buttons come first, then the two panels, then title and message. The LinearLayout
     * root and variant are not kept.
     */
    public TwoButtonDialogBinding(LinearLayout linearLayout, Button leftButton, Button rightButton, LinearLayout buttonPanel, LinearLayout contentPanel, TextView titleText, TextView messageText, int variant) {
        this.textLedOff = titleText;
        this.textFanSpeed = titleText;
        this.textSwitchState = messageText;
        // The IR param setting screen: title = text_led_off, message = the temperature correction.
        this.textBg0 = messageText;
        this.leftPanel = buttonPanel;
        this.rightPanel = contentPanel;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buttonPanel = buttonPanel;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
