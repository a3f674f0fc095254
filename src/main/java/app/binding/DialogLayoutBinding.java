/*
 * Wraps the views of eleven dialog and popup layouts in a single holder type. Each constructor
 * overload takes a different pattern of widget types and stamps a distinct variant number from 0
 * to 10. It then spreads the views over six generic slots, two button slots and root. Some
 * overloads also copy the same views into named public fields that screens read by name. Three
 * static factories inflate a layout with no parent, check its children by ID in a fixed order and
 * pass them to the overload that matches their types, and inflate forwards to one of these
 * factories. A missing child ends in a NullPointerException that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.fenmedex.app.widget.CustomHorizontalPicker;
import com.fenmedex.neutral.R;

import pl.droidsonroids.gif.GifImageView;
import views.ViewFinder;

public final class DialogLayoutBinding {
    // Identifies which layout the constructor that built this binding belongs to.
    public final int variant;
    /**
     * These slots mean different things in each variant. The parameter names of a constructor need
     * not match the slot they fill: in variant 9 the parameter named secondView is stored in
     * firstView, and fourthView is stored in secondView.
     */
    public final View firstView, secondView, thirdView, fourthView, fifthView, sixthView;

    /**
     * Every constructor sets root, but in variant 0 it is not the inflated view. There it holds
     * the linearFault panel, while the inflated RelativeLayout sits in firstView.
     */
    public final LinearLayout root;

    /**
     * These are typed as View so that variants can store non-button widgets here. Variant 6 stores
     * two ConstraintLayouts and variant 10 two ImageButtons, so callers need a cast to reach
     * button-specific methods.
     */
    public final View firstButton, secondButton;

    public final LinearLayout getRoot() {
        return root;
    }

    /**
     * Both switch arms cast firstView, so every variant returns the same slot. Variants 0 and 3
     * are handed a RelativeLayout there. Other variants store other widget types, and the cast
     * throws ClassCastException whenever the stored view is not a RelativeLayout.
     */
    public final RelativeLayout getRelativeRoot() {
        return switch (variant) {
            case 0 -> (RelativeLayout) firstView;
            default -> (RelativeLayout) firstView;
        };
    }

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View buttonBrandSet;
    public View buttonCancel;
    public View buttonChooseBrand;
    public View buttonConfirm;
    /**
     * The aliases typed as MaterialButton, Button, EditText, ImageView, TextView or LinearLayout
     * let callers use widget methods without a cast. Those typed as View need one. None of the
     * aliases is final, so reassigning one leaves the slot it mirrors unchanged.
     */
    public MaterialButton buttonLearning;
    public Button buttonReLearning;
    public Button buttonSave;
    public View content;
    public View editId;
    public View editNickname;
    public EditText editOtherPrice;
    public View editPassword;
    public EditText editPrice;
    public View editRoomName;
    public View editSerialNumber;
    public View groupPicker;
    public View housePicker;
    public ImageView imageFinishLearning;
    public ImageView imageHintLearning;
    public ImageView imageIsLearning;
    public View inputField;
    public View layoutBottom;
    public LinearLayout layoutDate;
    public View numberPicker;
    public View numberPickerDelay;
    public View numberPickerLine;
    public LinearLayout rootView;
    public View picker;
    public View roomField;
    public View selectedText;
    public View textBrand;
    public View textDateRange;
    public View textEndTime;
    public TextView textLearning;
    public View textModel;
    public View textOtherPriceLabel;
    public View textOtherPriceUnit;
    public View textStartTime;
    public View textStatus;
    public View timePickerEnd;
    public View timePickerStart;

    /**
     * inflateRemoteLearning builds this variant. The inflated RelativeLayout goes to firstView,
     * linearFault to root, linearLearning to fifthView, linearSuccess to sixthView and
     * textLearningTip to thirdView. It sets no named aliases, so those stay null.
     */
    public DialogLayoutBinding(RelativeLayout firstView, Button firstButton, Button secondButton, GifImageView secondView, ImageView fourthView, LinearLayout root, LinearLayout fifthView, LinearLayout sixthView, TextView thirdView) {
        variant = 0;
        this.firstView = firstView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.root = root;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.thirdView = thirdView;
    }

    /**
     * inflateDelayShutdown builds this variant. number_picker1 goes to firstView and
     * number_picker2 to secondView. text1, text2, text_message and text_title fill thirdView
     * through sixthView. One picker is published under several names: numberPicker,
     * numberPickerLine and housePicker all refer to number_picker1.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, Button secondButton, NumberPicker secondView, NumberPicker fourthView, TextView fifthView, TextView sixthView, TextView seventhView, TextView eighthView) {
        variant = 9;
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstView = secondView;
        this.secondView = fourthView;
        // view_dialog_kp04c0400_delay_shutdown: close / ok, line picker, delay picker.
        this.rootView = root;
        this.buttonCancel = firstButton;
        this.buttonConfirm = secondButton;
        this.numberPickerLine = secondView;
        this.numberPickerDelay = fourthView;
        this.numberPicker = secondView; // the line picker the switches' confirm reads
        this.thirdView = fifthView;
        this.fourthView = sixthView;
        this.fifthView = seventhView;
        this.sixthView = eighthView;
        // The device location dialog (device info screens) reads the house and room pickers and
        // the "house - room" label by these names.
        this.housePicker = secondView;
        this.groupPicker = fourthView;
        // With inflateDelayShutdown's arguments, this is text_message, the same view as the
        // fifthView slot.
        this.selectedText = seventhView;
    }

    /**
     * Variant 6 stores three ConstraintLayouts in firstView, firstButton and secondButton. It
     * stores three SwitchCompats in secondView, fourthView and sixthView. It sets no named
     * aliases, so callers reach its views through the slots.
     */
    public DialogLayoutBinding(LinearLayout root, LinearLayout fifthView, ConstraintLayout sixthView, ConstraintLayout seventhView, ConstraintLayout eighthView, SwitchCompat secondView, SwitchCompat fourthView, SwitchCompat sixView, TextView thirdView) {
        variant = 6;
        this.root = root;
        this.fifthView = fifthView;
        this.firstView = sixthView;
        this.firstButton = seventhView;
        this.secondButton = eighthView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.sixthView = sixView;
        this.thirdView = thirdView;
    }

    /**
     * Here secondButton is an EditText rather than a button, and it also serves as editNickname.
     * sixthView backs both editId and editSerialNumber. firstView backs editRoomName, inputField
     * and roomField, so text set through any of those three names lands in the same widget.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, EditText firstView, EditText secondButton, EditText secondView, EditText sixthView, LinearLayout fifthView, ImageView fourthView, MaterialToolbar thirdView) {
        variant = 1;
        this.root = root;
        this.firstButton = firstButton;
        this.firstView = firstView;
        this.secondButton = secondButton;
        this.secondView = secondView;
        this.sixthView = sixthView;
        // The camera add screen's names: device name, device password, serial (ID).
        this.editNickname = secondButton;
        this.editPassword = secondView;
        this.editId = sixthView;
        this.editSerialNumber = sixthView;
        this.editRoomName = firstView;
        this.inputField = firstView;
        this.roomField = firstView;
        // The panel the keyboard hides (header), as CameraAddCallback names it.
        this.layoutBottom = fifthView;
        this.fifthView = fifthView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
    }

    /**
     * buttonSave is the same Button as firstButton, and editPrice is the EditText held in the
     * secondButton slot. The TextViews in secondView and fourthView are each published twice: once
     * as the other price's label and unit, and once as the start and end time.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, EditText firstView, EditText secondButton, LinearLayout fifthView, TextView thirdView, TextView secondView, TextView fourthView, MaterialToolbar sixthView) {
        this.buttonSave = firstButton;
        this.editOtherPrice = firstView;
        this.editPrice = secondButton;
        this.layoutDate = fifthView;
        // The single price screen's date range and the other price's label and unit.
        this.textDateRange = thirdView;
        this.textOtherPriceLabel = secondView;
        this.textOtherPriceUnit = fourthView;
        // and the same two as the date picker's confirm locks them for a whole year
        this.textStartTime = secondView;
        this.textEndTime = fourthView;
        variant = 2;
        this.root = root;
        this.firstButton = firstButton;
        this.firstView = firstView;
        this.secondButton = secondButton;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.sixthView = sixthView;
    }

    /**
     * Overload resolution tells this apart from variant 0 by the second parameter, which is a
     * LinearLayout here. That LinearLayout becomes root, and the RelativeLayout becomes firstView.
     * buttonLearning is the MaterialButton held in the secondButton slot.
     */
    public DialogLayoutBinding(RelativeLayout firstView, LinearLayout root, MaterialButton secondButton, Button firstButton, ImageView fourthView, ImageView secondView, ImageView fifthView, TextView thirdView, MaterialToolbar sixthView) {
        this.buttonLearning = secondButton;
        this.buttonReLearning = firstButton;
        this.imageFinishLearning = fourthView;
        this.imageHintLearning = secondView;
        this.imageIsLearning = fifthView;
        this.textLearning = thirdView;
        variant = 3;
        this.firstView = firstView;
        this.root = root;
        this.secondButton = secondButton;
        this.firstButton = firstButton;
        this.fourthView = fourthView;
        this.secondView = secondView;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
        this.sixthView = sixthView;
    }

    /**
     * Three MaterialButtons fill firstView, firstButton and secondButton, and only the first two
     * get aliases. Of the four TextViews, fourthView is the one left without a name.
     */
    public DialogLayoutBinding(LinearLayout root, MaterialButton firstView, MaterialButton firstButton, MaterialButton secondButton, TextView thirdView, TextView secondView, TextView fourthView, TextView fifthView, MaterialToolbar sixthView) {
        variant = 4;
        // The TV / set-top box remote-learning screen: choose brand, clear code (shown once a brand
        // is set), brand, learning status and model.
        this.buttonChooseBrand = firstView;
        this.buttonBrandSet = firstButton;
        this.textBrand = thirdView;
        this.textStatus = secondView;
        this.textModel = fifthView;
        this.root = root;
        this.firstView = firstView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdView = thirdView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    /**
     * Two TimePickers sit in firstView and thirdView, with a CustomHorizontalPicker between them
     * in secondView. The RadioGroup in fifthView and the RadioButtons in fourthView and sixthView
     * get no aliases.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, Button secondButton, TimePicker firstView, CustomHorizontalPicker secondView, RadioButton fourthView, RadioGroup fifthView, RadioButton sixthView, TimePicker thirdView) {
        variant = 5;
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.thirdView = thirdView;
        // K11C1 timer dialog: endTimePicker, horizontal_picker, startTimePicker (curtain.TimerDialogClickListener).
        this.timePickerEnd = firstView;
        this.picker = secondView;
        this.timePickerStart = thirdView;
    }

    /**
     * Variant 7 holds a MaterialCheckBox in firstView, EditTexts in secondView and fifthView, an
     * ImageView in fourthView and a ConstraintLayout in sixthView. Like variants 0, 6, 8 and 10,
     * it sets no named aliases.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, Button secondButton, MaterialCheckBox firstView, EditText secondView, EditText fifthView, ImageView fourthView, ConstraintLayout sixthView, TextView thirdView) {
        variant = 7;
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fifthView = fifthView;
        this.fourthView = fourthView;
        this.sixthView = sixthView;
        this.thirdView = thirdView;
    }

    /**
     * Variant 8 puts MaterialButtons in firstView, secondButton and secondView, the plain Button
     * in firstButton and a FrameLayout in fourthView. Its three TextView-based views fill
     * thirdView, fifthView and sixthView.
     */
    public DialogLayoutBinding(LinearLayout root, Button firstButton, MaterialButton firstView, MaterialButton secondButton, MaterialButton secondView, FrameLayout fourthView, TextView thirdView, TextView fifthView, MaterialToolbar sixthView) {
        variant = 8;
        this.root = root;
        this.firstButton = firstButton;
        this.firstView = firstView;
        this.secondButton = secondButton;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.thirdView = thirdView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    /**
     * inflateConfigTime builds this variant. The horizontal picker is firstView, and the cancel
     * and complete ImageButtons are firstButton and secondButton. End hour and end minute are
     * secondView and fourthView. Start hour and start minute are fifthView and sixthView, and the
     * title is thirdView.
     */
    public DialogLayoutBinding(LinearLayout root, CustomHorizontalPicker firstView, ImageButton firstButton, ImageButton secondButton, NumberPicker secondView, NumberPicker fourthView, NumberPicker fifthView, NumberPicker sixthView, TextView thirdView) {
        variant = 10;
        this.root = root;
        this.firstView = firstView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.secondView = secondView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.thirdView = thirdView;
    }

    /**
     * The layout is inflated with no parent, so the returned tree is detached and the caller
     * attaches it itself. The eight children are looked up one after another, and the first one
     * missing stops the chain. The inflated root is cast to RelativeLayout, so the layout's top
     * element must be one.
     */
    public static DialogLayoutBinding inflateRemoteLearning(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_air_conditioner_custom_dialog_view_remote_learning, null, false);
        // viewId is set just before the lookup it belongs to, so after a failed check it names the
        // view that was not found. For example, if button_complete exists but
        // button_fault_complete does not, the exception names button_fault_complete.
        int viewId = R.id.button_complete;
        Button firstButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_complete);
        if (firstButton != null) {
            viewId = R.id.button_fault_complete;
            Button secondButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_fault_complete);
            if (secondButton != null) {
                viewId = R.id.gifImageView;
                GifImageView secondView = (GifImageView) ViewFinder.findChildViewById(rootView, R.id.gifImageView);
                if (secondView != null) {
                    viewId = R.id.imageClose;
                    ImageView fourthView = (ImageView) ViewFinder.findChildViewById(rootView, R.id.imageClose);
                    if (fourthView != null) {
                        viewId = R.id.linearFault;
                        LinearLayout fifthView = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.linearFault);
                        if (fifthView != null) {
                            viewId = R.id.linearLearning;
                            LinearLayout sixthView = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.linearLearning);
                            if (sixthView != null) {
                                viewId = R.id.linearSuccess;
                                LinearLayout seventhView = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.linearSuccess);
                                if (seventhView != null) {
                                    viewId = R.id.textLearningTip;
                                    TextView eighthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.textLearningTip);
                                    if (eighthView != null) {
                                        // The locals are passed in constructor order, not name
                                        // order. The local fifthView (linearFault) becomes the
                                        // binding's root, and the local seventhView
                                        // (linearSuccess) lands in the sixthView slot.
                                        return new DialogLayoutBinding((RelativeLayout) rootView, firstButton, secondButton, secondView, fourthView, fifthView, sixthView,
                                            seventhView, eighthView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only when a lookup returned null. getResourceName turns the ID into the
        // package:type/entry form, and the caller sees a NullPointerException rather than a null
        // binding.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** The KP04C0400 delay-shutdown sheet under the name its listener inflates it by. */
    public static DialogLayoutBinding inflate(LayoutInflater inflater) {
        // This forwards the inflater unchanged, so both entry points yield a variant 9 binding.
        return inflateDelayShutdown(inflater);
    }

    /**
     * The inflated root must be a LinearLayout. The eight children resolve to the variant 9
     * overload through their types: two Buttons, two NumberPickers and four TextViews.
     */
    public static DialogLayoutBinding inflateDelayShutdown(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_dialog_kp04c0400_delay_shutdown, null, false);
        int viewId = R.id.button_close;
        Button firstButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_close);
        if (firstButton != null) {
            viewId = R.id.button_ok;
            Button secondButton = (Button) ViewFinder.findChildViewById(rootView, R.id.button_ok);
            if (secondButton != null) {
                viewId = R.id.number_picker1;
                NumberPicker secondView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.number_picker1);
                if (secondView != null) {
                    viewId = R.id.number_picker2;
                    NumberPicker fourthView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.number_picker2);
                    if (fourthView != null) {
                        viewId = R.id.text1;
                        TextView fifthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text1);
                        if (fifthView != null) {
                            viewId = R.id.text2;
                            TextView sixthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text2);
                            if (sixthView != null) {
                                viewId = R.id.text_message;
                                TextView seventhView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_message);
                                if (seventhView != null) {
                                    viewId = R.id.text_title;
                                    TextView eighthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_title);
                                    if (eighthView != null) {
                                        return new DialogLayoutBinding((LinearLayout) rootView, firstButton, secondButton, secondView, fourthView, fifthView, sixthView,
                                            seventhView, eighthView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The locals are named by position, not by role: the horizontal picker sits in a local called
     * firstButton, and the complete button in one called secondView. The variant 10 constructor
     * decides which slot each one lands in. The inflated root must be a LinearLayout.
     */
    public static DialogLayoutBinding inflateConfigTime(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.view_popupwindow_thermostat_kp1c6_config_time, null, false);
        int viewId = R.id.horizontal_picker;
        CustomHorizontalPicker firstButton = (CustomHorizontalPicker) ViewFinder.findChildViewById(rootView, R.id.horizontal_picker);
        if (firstButton != null) {
            viewId = R.id.imageButtonCancel;
            ImageButton secondButton = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.imageButtonCancel);
            if (secondButton != null) {
                viewId = R.id.imageButtonComplete;
                ImageButton secondView = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.imageButtonComplete);
                if (secondView != null) {
                    viewId = R.id.pickerEndHour;
                    NumberPicker fourthView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.pickerEndHour);
                    if (fourthView != null) {
                        viewId = R.id.pickerEndMinute;
                        NumberPicker fifthView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.pickerEndMinute);
                        if (fifthView != null) {
                            viewId = R.id.pickerStartHour;
                            NumberPicker sixthView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.pickerStartHour);
                            if (sixthView != null) {
                                viewId = R.id.pickerStartMinute;
                                NumberPicker seventhView = (NumberPicker) ViewFinder.findChildViewById(rootView, R.id.pickerStartMinute);
                                if (seventhView != null) {
                                    viewId = R.id.textTitle;
                                    TextView eighthView = (TextView) ViewFinder.findChildViewById(rootView, R.id.textTitle);
                                    if (eighthView != null) {
                                        return new DialogLayoutBinding((LinearLayout) rootView, firstButton, secondButton, secondView, fourthView, fifthView, sixthView,
                                            seventhView, eighthView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the same failure path as the other factories. For example, if pickerEndMinute is
        // absent, viewId still holds pickerEndMinute when this line runs, so the message names
        // that ID.
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
