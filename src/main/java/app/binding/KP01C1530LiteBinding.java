/*
 * Holds the views of four lite layouts in one class. The caller finds each view itself and passes
 * fourteen of them by position, with a variant from 0 to 3. The constructor's switch decides which
 * named fields each position fills, and it often stores one view under several names so that
 * readers using different names reach the same button. Each slot is cast to the type its layout
 * holds there, so views passed under the wrong variant throw ClassCastException at once. Fields
 * the chosen variant does not assign stay null, while the root fields are always set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class KP01C1530LiteBinding {
    /**
     * Cast from the passed root, so a root that is not a ConstraintLayout throws here before any
     * field is set.
     */
    public final ConstraintLayout rootView;
    /**
     * The same object as rootView, set on every path, for readers that use the name root.
     */
    public final ConstraintLayout root;

    public MaterialButton addButton;
    public MaterialButton buttonAdd;
    public MaterialButton buttonAuto;
    public MaterialButton buttonChild;
    public ImageButton buttonClose;
    public MaterialButton buttonComfortable;
    public MaterialButton buttonDehum;
    public MaterialButton buttonDelay;
    public MaterialButton buttonEnergySave;
    public MaterialButton buttonFanDown;
    public MaterialButton buttonFanUp;
    public MaterialButton buttonGoOut;
    public MaterialButton buttonKeyLock;
    public MaterialButton buttonLock;
    public MaterialButton buttonManual;
    public MaterialButton buttonMore;
    public MaterialButton buttonPower;
    public MaterialButton buttonReduce;
    public MaterialButton buttonSleep;
    public MaterialButton buttonSmart;
    public MaterialButton buttonStrong;
    public MaterialButton buttonTimer;
    /**
     * The lower-case-first button names are filled only by variant 3, except powerButton,
     * keyLockButton, delayButton and timerButton, which variant 2 also sets from different slots.
     */
    public MaterialButton childButton;
    public ImageButton closeButton;
    public MaterialButton comfortableButton;
    public MaterialButton delayButton;
    /**
     * Set only by variant 3; variants 0 to 2 put the name text in textDeviceName instead, so
     * exactly one of the two is non-null after a known variant.
     */
    public TextView deviceNameText;
    public MaterialButton keyLockButton;
    public MaterialButton lockButton;
    public MaterialButton moreButton;
    public MaterialButton outButton;
    public MaterialButton powerButton;
    public MaterialButton reduceButton;
    public MaterialButton sleepButton;
    public MaterialButton strongButton;
    public TextView textDeviceName;
    public MaterialButton timerButton;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonAntifreeze;
    public View buttonFastMode;
    public View buttonFilter;
    public View buttonHumidity;
    public View buttonMode;
    public View buttonMode0;
    public View buttonMode1;
    public View buttonMode2;
    public View buttonMode3;
    public View buttonMode4;
    public View buttonModeFifth;
    public View buttonModeFirst;
    public View buttonModeFourth;
    public View buttonModeSecond;
    public View buttonModeThird;
    public View buttonTempDown;
    public View buttonTempUp;
    public View cardView;
    public View modeIndicator;
    public View rootLayout;
    public View shortcutButton1;
    public View shortcutButton2;
    public View shortcutButton3;
    public View shortcutButton4;
    public View shortcutButton5;
    public View stateIndicator;

    /**
     * All four variants read all fourteen slots; casting a null slot stores null without error,
     * except view14 in variant 3, whose getParent() call needs it non-null. A variant outside 0 to
     * 3 reaches default and leaves every field but rootView and root null.
     */
    public KP01C1530LiteBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, int variant) {
        this.rootView = (ConstraintLayout) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // activity_kd5p602_lite (KD5P602LiteActivity)
                // In variant 0, view1 is also stored as buttonTempUp and view11 as buttonTempDown
                // below, so the add and reduce buttons double as the temperature steps.
                buttonAdd = (MaterialButton) view1;
                buttonClose = (ImageButton) view2;
                buttonComfortable = (MaterialButton) view3;
                buttonDehum = (MaterialButton) view4;
                buttonEnergySave = (MaterialButton) view5;
                buttonGoOut = (MaterialButton) view6;
                buttonLock = (MaterialButton) view7;
                // Kd5p602StateListener's names: the power button by its states, the dehumidify,
                // mode (0 manual to 4 comfortable) and temperature step buttons.
                buttonKeyLock = (MaterialButton) view10;
                // buttonHumidity is the same view4 as buttonDehum, stored uncast.
                buttonHumidity = view4;
                // Mode numbers follow the button, not the slot: mode 0 is view8 (buttonManual), 1
                // is view12 (buttonSmart), 2 is view6 (buttonGoOut), 3 is view5
                // (buttonEnergySave), 4 is view3 (buttonComfortable).
                buttonMode0 = view8;
                buttonMode1 = view12;
                buttonMode2 = view6;
                buttonMode3 = view5;
                buttonMode4 = view3;
                buttonTempDown = view11;
                buttonTempUp = view1;
                buttonManual = (MaterialButton) view8;
                buttonMore = (MaterialButton) view9;
                // view10 is held both here and as buttonKeyLock above, so both names reach one
                // button.
                buttonPower = (MaterialButton) view10;
                buttonReduce = (MaterialButton) view11;
                buttonSmart = (MaterialButton) view12;
                buttonTimer = (MaterialButton) view13;
                textDeviceName = (TextView) view14;
                break;
            case 1: // activity_kp01c1530_lite (KP01C1530LiteActivity)
                buttonAdd = (MaterialButton) view1;
                // view1 is both buttonAdd and buttonFanUp, and view10 below is both buttonReduce
                // and buttonFanDown, so the fan steps and the add and reduce names share buttons.
                buttonFanUp = (MaterialButton) view1;
                buttonAuto = (MaterialButton) view2;
                buttonClose = (ImageButton) view3;
                buttonComfortable = (MaterialButton) view4;
                buttonDelay = (MaterialButton) view5;
                buttonGoOut = (MaterialButton) view6;
                buttonLock = (MaterialButton) view7;
                buttonMore = (MaterialButton) view8;
                buttonPower = (MaterialButton) view9;
                buttonReduce = (MaterialButton) view10;
                buttonFanDown = (MaterialButton) view10;
                buttonSleep = (MaterialButton) view11;
                buttonStrong = (MaterialButton) view12;
                buttonTimer = (MaterialButton) view13;
                textDeviceName = (TextView) view14;
                // What KP01C1530StateConsumer sets: the timer button lit by timer_conf, and the
                // five mode buttons in their click order (sleep, comfortable, strong, auto, go out).
                buttonFilter = view13;
                buttonModeFirst = view11;
                buttonModeSecond = view4;
                buttonModeThird = view12;
                buttonModeFourth = view2;
                buttonModeFifth = view6;
                // rootLayout is the root view itself, the same object as rootView, not a child.
                rootLayout = rootView;
                break;
            case 2: // activity_kp01c1630_lite (KP01C1630LiteActivity)
                buttonChild = (MaterialButton) view2;
                buttonClose = (ImageButton) view3;
                buttonComfortable = (MaterialButton) view4;
                buttonDelay = (MaterialButton) view5;
                buttonGoOut = (MaterialButton) view6;
                buttonLock = (MaterialButton) view7;
                // ThermostatViewBinder's names: power, delay (enabled with the shortcuts), the step
                // buttons, lock and timer, by the states it shows in them.
                powerButton = (MaterialButton) view9;
                keyLockButton = (MaterialButton) view5;
                delayButton = (MaterialButton) view10;
                timerButton = (MaterialButton) view1;
                // The indicators and shortcuts reuse views named above. modeIndicator is view7
                // (buttonLock) and stateIndicator is view13 (buttonTimer). Shortcuts 1 to 5 are
                // view4, view11, view12, view2 and view6, the comfortable, sleep, strong, child
                // and go-out buttons.
                modeIndicator = view7;
                stateIndicator = view13;
                shortcutButton1 = view4;
                shortcutButton2 = view11;
                shortcutButton3 = view12;
                shortcutButton4 = view2;
                shortcutButton5 = view6;
                buttonMore = (MaterialButton) view8;
                buttonPower = (MaterialButton) view9;
                buttonSleep = (MaterialButton) view11;
                buttonStrong = (MaterialButton) view12;
                buttonTimer = (MaterialButton) view13;
                textDeviceName = (TextView) view14;
                break;
            case 3: // activity_kp1c1800_lite (KP1C1800LiteActivity)
                // Variant 3 uses its own slot order (view6 lock, view7 more, view8 out) and first
                // fills the lower-case-first names.
                addButton = (MaterialButton) view1;
                childButton = (MaterialButton) view2;
                closeButton = (ImageButton) view3;
                comfortableButton = (MaterialButton) view4;
                delayButton = (MaterialButton) view5;
                lockButton = (MaterialButton) view6;
                moreButton = (MaterialButton) view7;
                outButton = (MaterialButton) view8;
                powerButton = (MaterialButton) view9;
                reduceButton = (MaterialButton) view10;
                sleepButton = (MaterialButton) view11;
                strongButton = (MaterialButton) view12;
                timerButton = (MaterialButton) view13;
                deviceNameText = (TextView) view14;
                // KP1C1800LiteConsumer's names, by the state each shows: power, child lock, the
                // temperature steps, delay running (buttonMode), timer_conf (buttonAntifreeze); the
                // controls enabled with power
                buttonPower = powerButton;
                buttonLock = lockButton;
                buttonTempDown = view10;
                buttonTempUp = view1;
                // Chained assignment: delayButton goes into buttonDelay, and that same value into
                // buttonMode, so all three name one view.
                buttonMode = buttonDelay = delayButton;
                buttonAntifreeze = buttonTimer = timerButton;
                buttonMore = moreButton;
                buttonFastMode = comfortableButton;
                // If view14 has no parent yet, getParent() returns null and cardView stays null.
                cardView = (View) view14.getParent(); // the panel holding the buttons
                break;
            default:
                break;
        }
    }

    /**
     * Returns the same object as the root field.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
