/*
 * Collects the views of five thermostat screens in one object: four main screens with a pull-up
 * bottom sheet, a list and a scrolling header, and one argument dialog of rows, texts and ok and
 * cancel buttons. The constructor takes the root, twenty-five positional views and a variant
 * number, and only the variant picks each view's field and cast. Many views are stored under
 * several names at once, one for click wiring and one for the callback that shows state, so every
 * name for a view refers to the same object. Names no variant sets stay null, and rootView is the
 * only final field.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityKp01c1510Binding {
    /**
     * Final, set before the switch and cast only to ViewGroup, so it is filled for every variant,
     * including unknown ones that fill nothing else.
     */
    public final ViewGroup rootView;

    /**
     * Filled only by variant 1, from view25; variants 0, 2 and 3 store view25 as layoutBackground
     * instead.
     */
    public View backgroundView;
    public CardView bottomSheet;
    public ImageButton buttonAdd;
    public Button buttonCancel;
    public ImageButton buttonFan;
    public ImageButton buttonLock;
    public ImageButton buttonMinus;
    public ImageButton buttonMode;
    public Button buttonOk;
    public ImageButton buttonPlus;
    public ImageButton buttonPower;
    public ImageButton buttonReduce;
    public ImageButton buttonTimer;
    public ImageButton fanButton;
    public MaterialCardView flashBackground;
    public ImageView imageIconSmall;
    public LinearLayout layoutAntifreeze;
    public LinearLayout layoutCorrectionTemp;
    public LinearLayout layoutDehum;
    public LinearLayout layoutProtectTemp;
    public LinearLayout layoutProtectTime;
    public LinearLayout layoutPull;
    public LinearLayout layoutTempComfortable;
    public LinearLayout layoutTempEnergySave;
    public LinearLayout layoutTempGoOut;
    public LinearLayout layoutTolerance;
    public LinearLayout layoutTriggerProtectTime;
    public LinearLayout layoutUpperLimit;
    public ImageButton lockButton;
    public ImageButton modeButton;
    public ImageView modeIconSmall;
    public TextView modeText;
    public TextView modeTextSmall;
    public ImageButton powerButton;
    /**
     * Filled from view15 by variants 0 to 3, just as bottomSheet comes from view1, layoutPull from
     * view12 and scrollView from view16. Variant 4 leaves all four null.
     */
    public FullRecyclerView recyclerView;
    public NestedScrollView scrollView;
    public TextView statusText;
    /**
     * Only variant 4 fills it, from view14, which sits between that dialog's rows and its texts.
     */
    public SwitchCompat switchShowFloorTemp;
    public TextView targetTempText;
    public TextView targetTempTextSmall;
    public View temperatureCard;
    public TextView textAntifreeze;
    public TextView textCorrectionTemp;
    public TextView textDehum;
    public TextView textEnergySaveTemp;
    public TextView textGoOutTemp;
    public TextView textProtectTemp;
    public TextView textProtectTime;
    public TextView textStatusCollapsed;
    public TextView textSubStatus;
    public TextView textTempComfortable;
    public TextView textTempEnergySave;
    public TextView textTempGoOut;
    public TextView textTitle;
    public TextView textTolerance;
    public TextView textTriggerProtectTime;
    public TextView textUpperLimit;
    /**
     * collapsedHeader, expandedHeader and headerLayout are variant 1's names for view14, view13
     * and view10. Variants 0 and 3 store those views as layoutHeaderCollapsed,
     * layoutHeaderExpanded and layoutHeader, and variant 2 as layoutCollapsed, layoutExpanded and
     * layoutHeader.
     */
    public View collapsedHeader;
    public TextView currentValueText;
    public View expandedHeader;
    public View flashCard;
    public View headerLayout;
    public View modeIcon;
    public View sleepButton;
    public View timerButton;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched (cardIndicator, cardStatus and
    // cardView: the mode background card of KP01C1630, KP01C1520 and KP01C1510).
    public View buttonDelay;
    public View buttonMore;
    public ImageButton buttonShortcut;
    public View card;
    public View cardIndicator;
    public View cardStatus;
    public View cardView;
    public ImageView imageIcon;
    public ImageView imageIconCollapsed;
    public View layoutBackground;
    public View layoutCollapsed;
    public View layoutExpanded;
    public ConstraintLayout layoutHeader;
    public View layoutHeaderCollapsed;
    public View layoutHeaderExpanded;
    public TextView textComfortTemp;
    public TextView textDehumTime;
    public TextView textDetail;
    public TextView textFirstTemp;
    public TextView textFourthTemp;
    public View textHours;
    public TextView textInfo;
    public TextView textInfoCollapsed;
    public TextView textMinutes;
    public View textSecondTemp;
    public TextView textStatus;
    public TextView textStatusSmall;
    public TextView textSwitchTemp;
    public TextView textTarget;
    public TextView textTargetCollapsed;
    public TextView textTemperature;
    public View textThirdTemp;
    public TextView textTitleSmall;
    public TextView textValue;

    /**
     * view17 to view23 stand for different texts per variant. For example, view17 is
     * textTemperature in variant 0, currentValueText in 1, textValue in 2 and 3, and textDehum in
     * 4. Casts run at assignment, so a view of the wrong class throws ClassCastException here. A
     * null argument gives a null field, and an unknown variant sets only rootView.
     */
    public ActivityKp01c1510Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, int variant) {
        this.rootView = (ViewGroup) rootView;
        switch (variant) {
            // Four views carry two names here: view2 is buttonAdd and buttonPlus, view4 is
            // buttonMode and buttonShortcut, view6 is buttonReduce and buttonMinus, and view25 is
            // temperatureCard and layoutBackground.
            case 0: // activity_device_thermostat_kp01c1630 (ActivityDeviceThermostatKP01C1630)
                bottomSheet = (CardView) view1;
                buttonAdd = (ImageButton) view2;
                buttonPlus = (ImageButton) view2;
                buttonLock = (ImageButton) view3;
                buttonMode = (ImageButton) view4;
                buttonPower = (ImageButton) view5;
                buttonReduce = (ImageButton) view6;
                buttonMinus = (ImageButton) view6;
                buttonTimer = (ImageButton) view7;
                imageIconSmall = (ImageView) view9;
                layoutPull = (LinearLayout) view12;
                recyclerView = (FullRecyclerView) view15;
                scrollView = (NestedScrollView) view16;
                temperatureCard = view25;
                cardIndicator = view11;
                // ThermostatActionHandler's kinds: the room temperature (7) and its colour (18),
                // the shortcut mode's icon (8) and name (9) in the header and its collapsed copy,
                // the status line (17), the set temperature (19, 20), the mode button on with
                // power (15).
                textTemperature = (TextView) view17;
                layoutBackground = view25;
                imageIcon = (ImageView) view8;
                textTitle = (TextView) view19;
                textTitleSmall = (TextView) view20;
                textInfo = (TextView) view21;
                textStatus = (TextView) view22;
                textStatusSmall = (TextView) view23;
                buttonShortcut = (ImageButton) view4;
                // The head and its full and small status, which the scroll resizes and fades.
                layoutHeader = (ConstraintLayout) view10;
                layoutHeaderExpanded = view13;
                layoutHeaderCollapsed = view14;
                break;
            case 1: // activity_kp01c1501 (KP01C1501Activity)
                // The clicks use the buttonX names; ThermostatUiCallback shows the state on the
                // xButton names, each the view its kind is about: powerButton power (10),
                // fanButton the minus step (11, the lower-limit rule), timerButton the plus step (12),
                // modeButton the key lock (13), lockButton the mode (14, on with power), sleepButton
                // the fan (15: none in floor heating; 16: its level is the fan mode).
                bottomSheet = (CardView) view1;
                buttonAdd = (ImageButton) view2;
                timerButton = view2;
                buttonFan = (ImageButton) view3;
                sleepButton = view3;
                buttonLock = (ImageButton) view4;
                modeButton = (ImageButton) view4;
                buttonMode = (ImageButton) view5;
                lockButton = (ImageButton) view5;
                buttonPower = (ImageButton) view6;
                powerButton = (ImageButton) view6;
                buttonReduce = (ImageButton) view7;
                fanButton = (ImageButton) view7;
                modeIcon = view8;
                modeIconSmall = (ImageView) view9;
                headerLayout = view10;
                // view11 is kept twice, as a plain View and as a MaterialCardView, so card calls
                // need no cast. The other main variants store view11 as cardIndicator (0),
                // cardView (2) or cardStatus (3).
                flashCard = view11;
                flashBackground = (MaterialCardView) view11;
                expandedHeader = view13;
                collapsedHeader = view14;
                currentValueText = (TextView) view17;
                // The temperature's colour (cold, mild, warm) tints the temperature tip.
                backgroundView = view25;
                layoutPull = (LinearLayout) view12;
                recyclerView = (FullRecyclerView) view15;
                scrollView = (NestedScrollView) view16;
                // view19 to view23 land here under this variant's own names. The same positions
                // are textTitle to textStatusSmall in variant 0, textStatus to textTargetCollapsed
                // in 2, and textInfo to textTargetCollapsed in 3. Code reading one variant's names
                // therefore gets null on another variant's screen.
                modeText = (TextView) view19;
                modeTextSmall = (TextView) view20;
                statusText = (TextView) view21;
                targetTempText = (TextView) view22;
                targetTempTextSmall = (TextView) view23;
                break;
            // view2 is both buttonAdd and buttonShortcut, and view5 is both buttonMode and
            // buttonTimer. Clicks wired under either name reach the same ImageButton.
            case 2: // ? (KP01C1510Activity)
                bottomSheet = (CardView) view1;
                buttonAdd = (ImageButton) view2;
                buttonFan = (ImageButton) view3;
                buttonLock = (ImageButton) view4;
                buttonMode = (ImageButton) view5;
                buttonPower = (ImageButton) view6;
                buttonReduce = (ImageButton) view7;
                layoutPull = (LinearLayout) view12;
                recyclerView = (FullRecyclerView) view15;
                scrollView = (NestedScrollView) view16;
                // KP01C1510Listener's kinds: the room temperature (7) and its colour (19), the
                // mode's name (8) and icon (22) in the header and its collapsed copy, the status
                // line (9), the set temperature (20, 21), the add step (13: below 35), the mode
                // sheet's button (15: on with power).
                textValue = (TextView) view17;
                layoutBackground = view25;
                textStatus = (TextView) view19;
                textStatusCollapsed = (TextView) view20;
                textSubStatus = (TextView) view21;
                textTarget = (TextView) view22;
                textTargetCollapsed = (TextView) view23;
                buttonShortcut = (ImageButton) view2;
                buttonTimer = (ImageButton) view5;
                imageIcon = (ImageView) view8;
                imageIconCollapsed = (ImageView) view9;
                cardView = view11;
                // The head and its full and small status, which KP01C1510Listener's scroll resizes and fades.
                layoutHeader = (ConstraintLayout) view10;
                layoutExpanded = view13;
                layoutCollapsed = view14;
                break;
            // Here view4 is both buttonMode and buttonDelay, and view7 is both buttonTimer and
            // buttonMore. view3 goes to buttonLock, and nothing fills buttonFan, so it stays null
            // on this screen.
            case 3: // activity_kp01c1520 (KP01C1520Activity)
                bottomSheet = (CardView) view1;
                buttonAdd = (ImageButton) view2;
                buttonLock = (ImageButton) view3;
                buttonMode = (ImageButton) view4;
                buttonPower = (ImageButton) view5;
                buttonReduce = (ImageButton) view6;
                buttonTimer = (ImageButton) view7;
                cardStatus = view11;
                // Kp01c1520Callback's kinds: the room temperature (0) and its colour (10), the
                // mode's name (1) and icon (13) in the header and its collapsed copy, the status
                // line (2), the set temperature (11, 12), the mode button on with power (8), the
                // timer button (9).
                textValue = (TextView) view17;
                layoutBackground = view25;
                textInfo = (TextView) view19;
                textInfoCollapsed = (TextView) view20;
                textDetail = (TextView) view21;
                textTarget = (TextView) view22;
                textTargetCollapsed = (TextView) view23;
                imageIcon = (ImageView) view8;
                imageIconCollapsed = (ImageView) view9;
                buttonDelay = view4;
                buttonMore = view7;
                layoutPull = (LinearLayout) view12;
                recyclerView = (FullRecyclerView) view15;
                scrollView = (NestedScrollView) view16;
                // The head and its full and small status, which the scroll resizes and fades.
                layoutHeader = (ConstraintLayout) view10;
                layoutHeaderExpanded = view13;
                layoutHeaderCollapsed = view14;
                break;
            // Argument dialog: cancel and ok come as view1 and view2. The rows come as view3 to
            // view13 and their texts as view15 to view25 in the same order, with the switch as
            // view14 between them. The row at position n pairs with its text at n plus 12; for
            // example, layoutTolerance is view11 and textTolerance is view23.
            case 4: // ? (ActivityDeviceThermostatKD5P601Argument)
                buttonCancel = (Button) view1;
                buttonOk = (Button) view2;
                layoutAntifreeze = (LinearLayout) view3;
                layoutCorrectionTemp = (LinearLayout) view4;
                layoutDehum = (LinearLayout) view5;
                layoutProtectTemp = (LinearLayout) view6;
                layoutProtectTime = (LinearLayout) view7;
                layoutTempComfortable = (LinearLayout) view8;
                layoutTempEnergySave = (LinearLayout) view9;
                layoutTempGoOut = (LinearLayout) view10;
                layoutTolerance = (LinearLayout) view11;
                layoutTriggerProtectTime = (LinearLayout) view12;
                layoutUpperLimit = (LinearLayout) view13;
                switchShowFloorTemp = (SwitchCompat) view14;
                textAntifreeze = (TextView) view15;
                textCorrectionTemp = (TextView) view16;
                textDehum = (TextView) view17;
                textProtectTemp = (TextView) view18;
                textProtectTime = (TextView) view19;
                textTempComfortable = (TextView) view20;
                textTempEnergySave = (TextView) view21;
                // The energy-save and go-out texts are each stored under two names, so either name
                // reaches the same TextView.
                textEnergySaveTemp = (TextView) view21;
                textTempGoOut = (TextView) view22;
                textGoOutTemp = (TextView) view22;
                textTolerance = (TextView) view23;
                textTriggerProtectTime = (TextView) view24;
                textUpperLimit = (TextView) view25;
                // The names the picker's confirm writes each argument's row by.
                textFirstTemp = textCorrectionTemp;
                // textSecondTemp, textThirdTemp and textHours are declared as plain View, so
                // setting text through them needs a cast back to TextView. The other aliases keep
                // the TextView type.
                textSecondTemp = textUpperLimit;
                textThirdTemp = textTolerance;
                textFourthTemp = textProtectTemp;
                textHours = textTriggerProtectTime;
                textMinutes = textProtectTime;
                textSwitchTemp = textAntifreeze;
                textDehumTime = textDehum;
                textComfortTemp = textTempComfortable;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the root cast in the constructor, the same object whatever the variant. It is null
     * only if the caller passed a null root.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
