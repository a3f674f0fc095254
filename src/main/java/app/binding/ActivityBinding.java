/*
 * Receives up to twenty-six views by position plus a variant number, and stores each in one or
 * more public, mutable fields under the names the screens' listeners use. Many views are stored
 * under two or three names, so a change made through one name is seen through the others. Nothing
 * is looked up by id here, so the argument order and the variant together decide every mapping.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.app.widget.MyColorSeekBar;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityBinding {
    /**
     * The only field set under every variant. All other fields begin null and are filled only by
     * the chosen case.
     */
    public final LinearLayout rootView;

    /**
     * These fields are not final so that each variant can fill just its own subset. Only the
     * constructor assigns them here.
     */
    public ImageButton buttonAdd;
    public ImageButton buttonAddOther;
    public Button buttonSave;
    public CheckBox checkBoxFriday;
    public CheckBox checkBoxMonday;
    public CheckBox checkBoxSaturday;
    public CheckBox checkBoxSunday;
    public CheckBox checkBoxThursday;
    public CheckBox checkBoxTuesday;
    public CheckBox checkBoxWednesday;
    public EditText editFlatPrice;
    public EditText editFlatPriceOther;
    public EditText editPeakPrice;
    public EditText editPeakPriceOther;
    public EditText editPriceFlat;
    public EditText editPriceFlatOther;
    public EditText editPricePeak;
    public EditText editPricePeakOther;
    public EditText editPriceValley;
    public EditText editPriceValleyOther;
    public EditText editValleyPrice;
    public EditText editValleyPriceOther;
    public EditText flatInput;
    public EditText flatOtherInput;
    public ImageView imageColorIndicator;
    public ImageView imageEndIndicator;
    public ImageView imageSave;
    public ImageView imageStartIndicator;
    public ImageView imageWeekIndicator;
    public LinearLayout layoutColor;
    public LinearLayout layoutDate;
    public LinearLayout layoutEndTime;
    public LinearLayout layoutEndTimer;
    public LinearLayout layoutStartTime;
    public LinearLayout layoutStartTimer;
    public LinearLayout layoutWeek;
    public NumberPicker numberPickerHour;
    public NumberPicker numberPickerMinute;
    public LinearLayout peakContainer;
    public EditText peakInput;
    public EditText peakOtherInput;
    public NumberPicker pickerHour;
    public NumberPicker pickerMinute;
    public RadioButton radioButtonFlatOther;
    public RadioButton radioButtonPeakOther;
    public RadioButton radioButtonValleyOther;
    public RadioGroup radioGroup;
    public RadioGroup radioGroupOther;
    public RadioGroup radioGroupPeriodOther;
    public FullRecyclerView recyclerView;
    public FullRecyclerView recyclerViewOther;
    public MyColorSeekBar seekbar;
    public TextView textColorPreview;
    public TextView textDate;
    public TextView textDateOther;
    public TextView textEndTime;
    public TextView textPrice;
    public TextView textStartTime;
    public TextView textTime;
    public TextView textWeek;
    public EditText valleyInput;
    public EditText valleyOtherInput;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View layoutTimePicker;
    /**
     * These names are in fact filled by the constructor: variant 0 sets layoutTimePicker,
     * layoutWeekDays, seekBarColor and textHint, and variant 1 sets otherContainer and
     * radioGroupPeriod. Under any other variant they stay null. All except textHint are plain
     * Views and need a cast before type-specific calls.
     */
    public View layoutWeekDays;
    public View otherContainer;
    public View radioGroupPeriod;
    public View seekBarColor;
    public TextView textHint;

    /**
     * The views must arrive in the order the chosen variant expects. A mapped view of the wrong
     * class throws ClassCastException during construction, while positions the variant does not
     * read may be null.
     */
    public ActivityBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, int variant) {
        this.rootView = (LinearLayout) rootView;
        // An unknown variant goes to default and fills nothing but rootView, so a wrong variant
        // number is not detected here.
        switch (variant) {
            case 0: // activity_device_led_k12c1_set_timer_detail (ActivityDeviceLedK12C1SetTimerDetail)
                // The weekday boxes arrive in alphabetical order of their names, not calendar
                // order: view1 is Friday, view2 Monday, and so on to view7, which is Wednesday.
                checkBoxFriday = (CheckBox) view1;
                checkBoxMonday = (CheckBox) view2;
                checkBoxSaturday = (CheckBox) view3;
                checkBoxSunday = (CheckBox) view4;
                checkBoxThursday = (CheckBox) view5;
                checkBoxTuesday = (CheckBox) view6;
                checkBoxWednesday = (CheckBox) view7;
                imageColorIndicator = (ImageView) view8;
                imageEndIndicator = (ImageView) view9;
                imageSave = (ImageView) view10;
                imageStartIndicator = (ImageView) view11;
                imageWeekIndicator = (ImageView) view12;
                layoutColor = (LinearLayout) view13;
                layoutEndTimer = (LinearLayout) view14;
                // Both end-timer names hold view14, and both start names hold view15, so toggling
                // visibility through either name changes the same panel.
                layoutEndTime = (LinearLayout) view14;
                layoutStartTimer = (LinearLayout) view15;
                layoutStartTime = (LinearLayout) view15;
                layoutWeek = (LinearLayout) view17;
                // Each picker has two names on one view, so a value set through numberPickerHour
                // is read back through pickerHour.
                numberPickerHour = (NumberPicker) view19;
                pickerHour = (NumberPicker) view19;
                numberPickerMinute = (NumberPicker) view20;
                pickerMinute = (NumberPicker) view20;
                // view21 is kept twice, as the typed seekbar and as the plain seekBarColor below.
                // Both refer to the same bar.
                seekbar = (MyColorSeekBar) view21;
                textColorPreview = (TextView) view22;
                textEndTime = (TextView) view23;
                textStartTime = (TextView) view25;
                textWeek = (TextView) view26;
                // The tab listener's names for the time pickers' panel, the week panel, the colour bar and the hint.
                layoutTimePicker = view16;
                // layoutWeekDays is view18, while the typed layoutWeek is view17, so the two week
                // names are different views.
                layoutWeekDays = view18;
                seekBarColor = view21;
                // The only one of these four with a typed cast, so view24 must be a TextView.
                textHint = (TextView) view24;
                break;
            case 1: // ? (ActivityDeviceElectricityPriceConfig)
                // The two add buttons must be ImageButtons and the save button a Button.
                buttonAdd = (ImageButton) view1;
                buttonAddOther = (ImageButton) view2;
                buttonSave = (Button) view3;
                // Each price input has three names on one view: view4 is editPriceFlat,
                // editFlatPrice and flatInput, and the same holds for view5 to view9. Text written
                // under any name is read under the others.
                editPriceFlat = (EditText) view4;
                editFlatPrice = (EditText) view4;
                editPriceFlatOther = (EditText) view5;
                editFlatPriceOther = (EditText) view5;
                editPricePeak = (EditText) view6;
                editPeakPrice = (EditText) view6;
                editPricePeakOther = (EditText) view7;
                editPeakPriceOther = (EditText) view7;
                editPriceValley = (EditText) view8;
                editValleyPrice = (EditText) view8;
                editPriceValleyOther = (EditText) view9;
                editValleyPriceOther = (EditText) view9;
                // Only one date layout is stored; the two date texts come from view23 and view24
                // further down.
                layoutDate = (LinearLayout) view12;
                flatInput = (EditText) view4;
                // The Other radio buttons sit at the even positions view14, view16 and view18,
                // between the inputs, and must be RadioButtons.
                radioButtonFlatOther = (RadioButton) view14;
                flatOtherInput = (EditText) view5;
                peakInput = (EditText) view6;
                radioButtonPeakOther = (RadioButton) view16;
                peakOtherInput = (EditText) view7;
                valleyInput = (EditText) view8;
                radioButtonValleyOther = (RadioButton) view18;
                valleyOtherInput = (EditText) view9;
                // radioGroup and radioGroupPeriod share view19, and both Other group names share
                // view20. The plain View name needs a cast before RadioGroup methods can be called
                // on it.
                radioGroup = (RadioGroup) view19;
                radioGroupPeriod = view19;
                // peakContainer is typed and otherContainer is a plain View, and they hold
                // different views, view10 and view11.
                peakContainer = (LinearLayout) view10;
                otherContainer = view11;
                radioGroupOther = (RadioGroup) view20;
                radioGroupPeriodOther = (RadioGroup) view20;
                // The two lists and the four texts take the last six positions, view21 to view26.
                // The lists must be the project's FullRecyclerView, not a plain RecyclerView.
                recyclerView = (FullRecyclerView) view21;
                recyclerViewOther = (FullRecyclerView) view22;
                textDate = (TextView) view23;
                textDateOther = (TextView) view24;
                textPrice = (TextView) view25;
                textTime = (TextView) view26;
                break;
            // Leaves every field but rootView null.
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
