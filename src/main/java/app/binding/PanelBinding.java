/*
 * Binds a device panel made of a close ImageButton, five MaterialButtons and a title under two
 * sets of names: generic ones (button1 to button5) and the delay, energy-data, more, power and
 * timer names. For variant 0 the constructor also sets the state aliases.
 */
package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import android.view.View;

public final class PanelBinding {
    public final ConstraintLayout root;

    public final ImageButton imageButton;

    public final MaterialButton button1;

    public final MaterialButton button2;

    public final MaterialButton button3;

    public final MaterialButton button4;

    public final MaterialButton button5;

    public final TextView titleText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View actionButton;
    public ImageButton buttonClose;
    public MaterialButton buttonDelay;
    public MaterialButton buttonEnergyData;
    public MaterialButton buttonMore;
    public MaterialButton buttonPower;
    public MaterialButton buttonTimer;
    public View extraStateView;
    public View powerButton;
    public View stateView;
    public TextView textDeviceName;

    public PanelBinding(ConstraintLayout root, ImageButton imageButton,
                        MaterialButton button1, MaterialButton button2,
                        MaterialButton button3, MaterialButton button4,
                        MaterialButton button5, TextView titleText, int variant) {
        // Set before the variant check, so powerButton is button4 for every variant, the same view
        // as buttonPower.
        this.powerButton = button4;
        if (variant == 0) { // KP03C0600LiteActivity, for Kp03c0600LiteStateConsumer: power on, delay enabled and set, timer set
            // The state view is the power button, the action view the delay button and the extra
            // state view the timer button.
            this.stateView = button4;
            this.actionButton = button1;
            this.extraStateView = button5;
        }
        this.buttonClose = imageButton;
        this.buttonDelay = button1;
        this.buttonEnergyData = button2;
        this.buttonMore = button3;
        this.buttonPower = button4;
        this.buttonTimer = button5;
        this.textDeviceName = titleText;
        this.root = root;
        this.imageButton = imageButton;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.titleText = titleText;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor.
     */
    public final ConstraintLayout getRoot() {
        return this.root;
    }
}
