package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoButtonDialogBinding {

    public final LinearLayout buttonPanel;
    public final LinearLayout contentPanel;
    public final Button leftButton;
    public final TextView messageText;
    public final Button rightButton;
    public final TextView titleText;

    /**
     * The two buttons come first, then the two panels, then title and message. The LinearLayout
     * root and variant are not kept.
     */
    public TwoButtonDialogBinding(LinearLayout linearLayout, Button leftButton, Button rightButton, LinearLayout buttonPanel, LinearLayout contentPanel, TextView titleText, TextView messageText, int variant) {
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.buttonPanel = buttonPanel;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
