package app.binding;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import android.view.View;

/**
 * Plain holder for a panel's views. It has no inflate method here, so whoever constructs it
 * decides which view goes in each slot.
 */
public final class ThermostatPanelBinding {
    public final ConstraintLayout root;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final ImageButton imageButton;

    public final MaterialButton actionButton1;

    public final MaterialButton actionButton2;

    public final MaterialButton actionButton3;

    public final MaterialButton actionButton4;

    public final MaterialButton actionButton5;

    public final MaterialButton actionButton6;

    public final MaterialButton actionButton7;

    public final MaterialButton actionButton8;

    public final MaterialButton actionButton9;

    public final TextView statusText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public MaterialButton buttonAdd;
    public MaterialButton buttonChild;
    public ImageButton buttonClose;
    public MaterialButton buttonComfortable;
    public MaterialButton buttonDelay;
    public View buttonHeating;
    public View buttonKeyLock;
    public MaterialButton buttonLock;
    public MaterialButton buttonMore;
    public MaterialButton buttonPower;
    public MaterialButton buttonReduce;
    public View buttonShortcut;
    public MaterialButton buttonSleep;
    public MaterialButton buttonStrong;
    public View buttonTempDown;
    public View buttonTempUp;
    public MaterialButton buttonTimer;
    public View buttonTimerWork;
    public View delayButton;
    public View fastControlButton;
    public View heatingIndicator;
    public View keyLockButton;
    public View modeButton;
    public View onlineIndicator;
    public View powerButton;
    public View tempDownButton;
    public View tempUpButton;
    public TextView textDeviceName;
    public View timerButton;

    /**
     * Stores every argument as given. Nothing is checked for null, so a null passed here surfaces
     * only when that field is used.
     */
    public ThermostatPanelBinding(ConstraintLayout root, MaterialButton primaryButton,
                                  MaterialButton secondaryButton, ImageButton imageButton,
                                  MaterialButton actionButton1, MaterialButton actionButton2,
                                  MaterialButton actionButton3, MaterialButton actionButton4,
                                  MaterialButton actionButton5, MaterialButton actionButton6,
                                  MaterialButton actionButton7, MaterialButton actionButton8,
                                  MaterialButton actionButton9, TextView statusText, int variant) {
        this.delayButton = actionButton2;
        this.timerButton = actionButton9;
        this.buttonAdd = primaryButton;
        this.buttonChild = secondaryButton;
        this.buttonClose = imageButton;
        this.buttonComfortable = actionButton1;
        this.buttonDelay = actionButton2;
        this.buttonLock = actionButton3;
        this.buttonMore = actionButton4;
        this.buttonPower = actionButton5;
        this.buttonReduce = actionButton6;
        this.buttonSleep = actionButton7;
        this.buttonStrong = actionButton8;
        this.buttonTimer = actionButton9;
        this.textDeviceName = statusText;
        this.root = root;
        this.primaryButton = primaryButton;
        // Variant 1, activity_kp1c2120_lite (handed its views in id order: add, child, close,
        // comfortable, delay, leave, lock, more, power, reduce, sleep, timer): each slot takes the
        // view whose LiteClickListener kind it is given (10 comfortable, 6 timer, 8 sleep, 9 child,
        // 7 more).
        boolean lite2120 = variant == 1;
        this.secondaryButton = lite2120 ? actionButton1 : secondaryButton;
        this.imageButton = imageButton;
        this.actionButton1 = lite2120 ? actionButton9 : actionButton1;
        this.actionButton2 = actionButton2;
        this.actionButton3 = actionButton3;
        this.actionButton4 = actionButton4;
        this.actionButton5 = lite2120 ? actionButton8 : actionButton5;
        this.actionButton6 = actionButton6;
        this.actionButton7 = actionButton7;
        this.actionButton8 = lite2120 ? secondaryButton : actionButton8;
        this.actionButton9 = lite2120 ? actionButton5 : actionButton9;
        this.statusText = statusText;
        if (variant == 0) {
            // activity_kp01c1520_lite: where LiteActivityStateConsumer shows power, lock, timer and
            // delay, and which step buttons it enables.
            keyLockButton = actionButton5;
            heatingIndicator = actionButton3;
            onlineIndicator = actionButton9;
            modeButton = actionButton2;
            tempUpButton = primaryButton;
            powerButton = primaryButton;
            tempDownButton = actionButton6;
            fastControlButton = actionButton6;
        } else if (lite2120) {
            // Where LiteActivityConsumer shows power (0), the key lock held in timerWork (4), a
            // running delay (5) and the timer held in shortcut (6), and what it enables while on.
            buttonPower = actionButton6;
            buttonHeating = actionButton4;
            buttonKeyLock = actionButton2;
            buttonTimerWork = actionButton9;
            buttonTimer = actionButton9;
            buttonMore = actionButton4;
            buttonShortcut = actionButton1;
            buttonTempDown = actionButton7;
            buttonTempUp = primaryButton;
        }
    }
}
