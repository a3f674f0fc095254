/*
 * Gathers the views of several unrelated layouts behind one type. The constructor overloads are
 * told apart only by their parameter types. Each one stores its twelve view arguments in the
 * View-typed final fields, then copies some of them into the named public fields the screens read.
 * One view can sit under several names at once. A named field that the chosen overload does not
 * set stays null, so a caller must build the binding with the overload that matches its layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class DialogBinding {

    /**
     * The twelve final fields are typed as View because the overloads store different widgets in
     * the same slot. For example, buttonOne is an ImageButton in the first overload and a Button
     * in the others. A caller must cast before using widget methods, and a cast to the wrong kind
     * throws ClassCastException.
     */
    public final View buttonOne;
    public final View buttonThree;
    public final View buttonTwo;
    public final View containerOne;
    public final View containerTwo;
    public final View iconFour;
    public final View iconOne;
    public final View iconThree;
    public final View iconTwo;
    public final View listItem;
    public final TextView messageText;
    public final TextView titleText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View animationView;
    public View buttonLock;
    /**
     * Set only by the alarm-setting overload, which takes the Button and the EditTexts; null after
     * any other overload.
     */
    public Button buttonOk;
    public View buttonPower;
    public View editI;
    public View editP;
    public EditText editTemp;
    public View editTemperature;
    public View editV;
    /**
     * firstTempText, secondTempText and thirdTempText are set only by the KD06P0100 overload,
     * which takes a single SwitchCompat.
     */
    public View firstTempText;
    /**
     * The four value texts are set only by the KP1C1800 overload, which takes two SwitchCompats.
     */
    public TextView firstValueText;
    public TextView fourthValueText;
    public View iconFive;
    public View layoutListItem1;
    public View layoutListItem2;
    public View levelReversalSwitch;
    public View maxCurrentInput;
    public View maxPowerInput;
    public View maxTempInput;
    public View minTempInput;
    public TextView modeText;
    public View relaySwitch;
    public View resultImage;
    public View resultLayout;
    public View searchingLayout;
    public View secondTempText;
    public TextView secondValueText;
    public TextView statusText;
    public View tableRowTempEdit;
    public View tableRowTempText;
    /**
     * textI, textP, textTemp and textV are set only by the alarm-setting overload.
     */
    public TextView textI;
    public TextView textP;
    public TextView textTemp;
    public View textTemperature;
    public View textV;
    public TextView thirdTempText;
    public TextView thirdValueText;

    /**
     * Chosen when the three arguments after the root are ImageButtons. The fourth ImageButton is
     * kept as iconThree, and the two ImageViews go to iconOne and iconTwo.
     */
    public DialogBinding(LinearLayout linearLayout, ImageButton buttonOne, ImageButton buttonTwo, ImageButton buttonThree, ImageButton iconThree, ImageView iconOne, ImageView iconTwo, LinearLayout containerOne, LinearLayout containerTwo, TextView titleText, TextView messageText, TextView iconFour, TextView listItem) {
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.iconThree = iconThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconFour = iconFour;
        this.listItem = listItem;
        // The KD5P601 simple screen's power and lock listener reads them by these names, and
        // thermostat5.ThermostatValueHandler the set temperature (text_target_temp).
        this.buttonLock = buttonTwo;
        this.buttonPower = buttonThree;
        this.textTemperature = listItem;
    }

    /**
     * Chosen by a Button followed by four EditTexts and two TableRows. The generic names do not
     * match the argument kinds here: containerTwo holds an EditText, and iconTwo and iconThree
     * hold the TableRows. Code reading the generic fields must therefore know this overload's
     * mapping.
     */
    public DialogBinding(LinearLayout linearLayout, LinearLayout containerOne, Button buttonOne, EditText containerTwo, EditText buttonTwo, EditText buttonThree, EditText iconOne, TableRow iconTwo, TableRow iconThree, TextView titleText, TextView messageText, TextView iconFour, TextView listItem) {
        this.buttonOk = buttonOne;
        this.editTemp = buttonThree;
        this.editTemperature = buttonThree; // the field AlarmFocusListener watches
        this.textTemp = iconFour;
        // activity_device_alarm_setting, in lookup order: editI, editP, editTemp, editV, the two
        // temperature rows and textI, textP, textTemp, textV; the OK action reads the four limits
        // (current, voltage, power, temperature) under the input names.
        this.editI = this.maxTempInput = containerTwo;
        this.editP = this.maxCurrentInput = buttonTwo;
        // maxPowerInput, editTemp, editTemperature and buttonThree all refer to the same EditText,
        // so reading through any of these names gives the same text.
        this.maxPowerInput = buttonThree;
        this.editV = this.minTempInput = iconOne;
        this.tableRowTempEdit = iconTwo;
        this.tableRowTempText = iconThree;
        this.textI = titleText;
        this.textP = messageText;
        this.textV = listItem;
        this.containerOne = containerOne;
        this.buttonOne = buttonOne;
        this.containerTwo = containerTwo;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconFour = iconFour;
        this.listItem = listItem;
    }

    /**
     * Chosen by three Buttons, four ImageViews, two LinearLayouts, a RecyclerView and two
     * TextViews; listItem holds the RecyclerView in this overload.
     */
    public DialogBinding(LinearLayout linearLayout, Button buttonOne, Button buttonTwo, Button buttonThree, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour, LinearLayout containerOne, LinearLayout containerTwo, RecyclerView listItem, TextView titleText, TextView messageText) {
        this.statusText = messageText; // the searching screen's tips (text_message)
        this.buttonOne = buttonOne;
        // The searching screen hands complete, restart, stop; it reads buttonTwo as the one that
        // stops (shows layout_complete) and buttonThree as the one that restarts the search.
        this.buttonTwo = buttonThree;
        this.buttonThree = buttonTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.listItem = listItem;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * Chosen by two Buttons, seven CheckBoxes and a ListView. The fields take the CheckBoxes
     * shifted by position: containerOne gets the first, containerTwo the second, buttonThree the
     * third, and iconOne to iconFour get the remaining four in order.
     */
    public DialogBinding(LinearLayout linearLayout, Button buttonOne, Button buttonTwo, CheckBox buttonThree, CheckBox containerOne, CheckBox containerTwo, CheckBox iconOne, CheckBox iconTwo, CheckBox iconThree, CheckBox iconFour, ListView listItem, TextView titleText, TextView messageText) {
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.containerOne = buttonThree;
        this.containerTwo = containerOne;
        this.buttonThree = containerTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.listItem = listItem;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * Chosen when the ninth argument is a plain TextView. SwitchCompat extends TextView, so a
     * SwitchCompat in that position selects the next overload instead, because Java picks the
     * overload with the more specific parameter type.
     */
    public DialogBinding(LinearLayout linearLayout, Button buttonOne, Button buttonTwo, LinearLayout containerOne, LinearLayout containerTwo, LinearLayout buttonThree, LinearLayout iconOne, SwitchCompat iconTwo, TextView titleText, TextView messageText, TextView iconThree, TextView iconFour, TextView listItem) {
        // KD06P0100 parameter rows as OnClickDispatcher names them (bg_cfg 0, 1, 2 = heat mode, 3)
        this.firstTempText = iconThree;
        this.secondTempText = listItem;
        this.modeText = titleText;
        this.thirdTempText = messageText;
        // and its rows as the screen names them: left limit, heat mode, overheat protection
        this.iconFive = buttonThree;
        this.layoutListItem1 = containerOne;
        this.layoutListItem2 = containerTwo;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.buttonThree = buttonThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.listItem = listItem;
    }

    /**
     * Chosen when both the eighth and ninth arguments are SwitchCompats. If only the eighth is a
     * switch, the overload above applies.
     */
    public DialogBinding(LinearLayout linearLayout, Button buttonOne, Button buttonTwo, LinearLayout containerOne, LinearLayout containerTwo, LinearLayout buttonThree, LinearLayout iconOne, SwitchCompat iconTwo, SwitchCompat iconThree, TextView titleText, TextView messageText, TextView iconFour, TextView listItem) {
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.buttonThree = buttonThree;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.titleText = titleText;
        this.messageText = messageText;
        this.iconFour = iconFour;
        this.listItem = listItem;
        // KP1C1800 parameters: the switches and the four value texts under the names the listeners use.
        this.levelReversalSwitch = iconTwo;
        this.relaySwitch = iconThree;
        this.firstValueText = titleText;
        this.secondValueText = messageText;
        this.thirdValueText = iconFour;
        this.fourthValueText = listItem;
    }

}
