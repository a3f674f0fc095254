/*
 * Holds the views of seven different layouts in one class with a wide field set, from room editing
 * and device setup to time pickers, mode settings and a lite panel. The caller passes nine
 * looked-up views by position with a variant from 0 to 6. The constructor casts each slot to the
 * type its layout holds there and often stores one view under several names, so readers written
 * against different names reach the same object. Fields outside the chosen variant stay null, and
 * getRoot returns the root as a plain ViewGroup.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class SmartTimePickers {
    /**
     * Cast to ViewGroup, so any layout root works whatever its exact class, while a root that is
     * not a ViewGroup throws ClassCastException.
     */
    public final ViewGroup rootView;

    public Button addButton;
    public ImageView addImage;
    public LinearLayout antiFreezingLayout;
    public Button buttonAll;
    public Button buttonCancel;
    public Button buttonClearAll;
    public ImageButton buttonClose;
    public MaterialButton buttonDelay;
    public MaterialButton buttonEnergyData;
    public MaterialButton buttonEnvironmentData;
    public MaterialButton buttonMore;
    public Button buttonNone;
    public MaterialButton buttonPower;
    public Button buttonSave;
    public Button buttonSelectAll;
    public Button buttonStop;
    public MaterialButton buttonTimer;
    /**
     * Typed as View because variant 3 stores view2 uncast, while variant 4 casts view1 to Button
     * before storing it.
     */
    public View cancelButton;
    public ImageView clearIcon;
    public ImageView clearImage;
    public ImageButton completeButton;
    public MaterialButton delayButton;
    public EditText editRoomName;
    public EditText editSceneName;
    public NumberPicker endHourPicker;
    public NumberPicker endMinutePicker;
    public ImageView imageRing0;
    public ImageView imageRing1;
    public ImageView imageRing2;
    public LinearLayout layoutHalfOpen;
    public LinearLayout layoutLight;
    public LinearLayout layoutMessage;
    public LinearLayout layoutSleep;
    public SwitchCompat linkageReverseSwitch;
    public LinearLayout linkageSetLayout;
    public EditText locationField;
    public TextView messageText;
    public EditText nameField;
    public EditText passwordField;
    public MaterialButton powerButton;
    public SwitchCompat powerLinkageSwitch;
    public RecyclerView recyclerView;
    public SwitchCompat reverseSwitch;
    public Button saveButton;
    public EditText serialField;
    public EditText serialNumberField;
    public NumberPicker startHourPicker;
    public NumberPicker startMinutePicker;
    public TextView text1;
    public TextView text2;
    public TextView textCountDown;
    public TextView textDeviceName;
    public TextView textDevices;
    public TextView textHalfOpenMode;
    public TextView textSleepMode;
    public MaterialButton timerButton;
    public TextView titleText;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View activeRelaySwitch;
    public View firstEditText;
    public View firstText;
    public View inputField;
    public View loadingLayout;
    public View nicknameField;
    public View picker;
    public View roomField;
    public View rootLayout;
    public View secondEditText;
    public View secondText;
    public View textBrightMode;
    public View textDeviceCount;
    public View textMode;
    public View textTemperature;
    public View valuePicker;

    /**
     * Variant 0 reads view1 to view7, variants 3 and 6 read all nine slots, and the others read
     * view1 to view8. Slots a variant never reads are ignored, so they may be null. A variant
     * outside 0 to 6 leaves every field but rootView null.
     */
    public SmartTimePickers(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, int variant) {
        this.rootView = (ViewGroup) rootView;
        switch (variant) {
            case 0: // activity_add_room_details (ActivityAddRoomDetails)
                buttonAll = (Button) view1;
                // view1 is both buttonAll and buttonSelectAll, view3 is both buttonClearAll and
                // buttonNone, and view5 is both name edits.
                buttonSelectAll = (Button) view1;
                buttonClearAll = (Button) view3;
                buttonCancel = (Button) view2;
                buttonNone = (Button) view3;
                buttonSave = (Button) view4;
                editSceneName = (EditText) view5;
                editRoomName = (EditText) view5;
                recyclerView = (RecyclerView) view6;
                textDevices = (TextView) view7;
                // textDeviceCount is the same view7 as textDevices, typed as View.
                textDeviceCount = view7;
                break;
            case 1: // activity_ap_config_device (ActivityAPConfigDevice)
                buttonStop = (Button) view1;
                imageRing0 = (ImageView) view2;
                imageRing1 = (ImageView) view3;
                imageRing2 = (ImageView) view4;
                layoutMessage = (LinearLayout) view5;
                text1 = (TextView) view6;
                // firstText and secondText copy text1 and text2 just after those are assigned;
                // moved above them, they would store null.
                firstText = text1;
                text2 = (TextView) view7;
                secondText = text2;
                textCountDown = (TextView) view8;
                break;
            case 2: // activity_app_device_add (ActivityAppDeviceAdd)
                addButton = (Button) view1;
                locationField = (EditText) view2;
                // view2 is exposed under three names (locationField, roomField and inputField) and
                // view3 under two (nameField and nicknameField), all the same EditText.
                roomField = locationField;
                inputField = locationField;
                nameField = (EditText) view3;
                nicknameField = nameField;
                passwordField = (EditText) view4;
                // The field is typed View, but the cast to LinearLayout still makes a view6 of
                // another class throw here.
                loadingLayout = (LinearLayout) view6;
                serialField = (EditText) view5;
                // view5 and view8 below each fill two fields as well.
                serialNumberField = (EditText) view5;
                addImage = (ImageView) view7;
                clearImage = (ImageView) view8;
                clearIcon = (ImageView) view8;
                break;
            case 3: // view_pop_smart_config3_v2_add_date_and_time (ActivityDeviceSmartConfigDetail)
                // picker and valuePicker are both view1, stored uncast.
                picker = view1;
                valuePicker = view1;
                cancelButton = view2;
                completeButton = (ImageButton) view3;
                endHourPicker = (NumberPicker) view4;
                endMinutePicker = (NumberPicker) view5;
                startHourPicker = (NumberPicker) view6;
                startMinutePicker = (NumberPicker) view7;
                messageText = (TextView) view8;
                titleText = (TextView) view9;
                break;
            case 4: // activity_device_boiler_companion_kp1c17_advance (ActivityDeviceBoilerCompanionKP1C17Advance)
                // Here cancelButton is cast to Button, so view1 must be one, whereas variant 3
                // stores view2 in the same field uncast.
                cancelButton = (Button) view1;
                saveButton = (Button) view2;
                antiFreezingLayout = (LinearLayout) view3;
                linkageSetLayout = (LinearLayout) view4;
                linkageReverseSwitch = (SwitchCompat) view5;
                // view5 is both linkageReverseSwitch and reverseSwitch; view6 is
                // powerLinkageSwitch and, uncast, activeRelaySwitch.
                reverseSwitch = (SwitchCompat) view5;
                powerLinkageSwitch = (SwitchCompat) view6;
                activeRelaySwitch = view6;
                // textTemperature and textMode are stored uncast, so their class is not checked.
                textTemperature = view7;
                textMode = view8;
                break;
            case 5: // activity_device_smart_motor_kp09c0200_mode_config (ActivityDeviceSmartMotorKP09C0200ModeConfig)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                layoutHalfOpen = (LinearLayout) view3;
                layoutLight = (LinearLayout) view4;
                layoutSleep = (LinearLayout) view5;
                textHalfOpenMode = (TextView) view6;
                // textBrightMode is stored uncast, unlike the two mode texts on either side of it.
                textBrightMode = view7;
                textSleepMode = (TextView) view8;
                break;
            case 6: // activity_kp5c1_lite (KP5C1LiteActivity)
                // The screen's click wiring names its six buttons three places along the lookup order
                // (R8 chain); LiteClickListener's kinds (2 full screen, 3 power from powerButton, 4 delay,
                // 5 timer, 6 energy, 7 environment) tell which view each name stands for.
                rootLayout = rootView;
                // The buttons are spread over view2 to view7 with crossed names. view2 is
                // delayButton and buttonMore, view3 is buttonPower, view4 is buttonTimer and view5
                // is buttonDelay. view6 is buttonEnergyData and powerButton, and view7 is
                // buttonEnvironmentData and timerButton.
                buttonClose = (ImageButton) view1;
                buttonDelay = (MaterialButton) view5;
                delayButton = (MaterialButton) view2;
                buttonEnergyData = (MaterialButton) view6;
                buttonEnvironmentData = (MaterialButton) view7;
                buttonMore = (MaterialButton) view2;
                buttonPower = (MaterialButton) view3;
                powerButton = (MaterialButton) view6;
                buttonTimer = (MaterialButton) view4;
                timerButton = (MaterialButton) view7;
                // view8 must be a RecyclerView and view9 a TextView, or the cast throws here.
                recyclerView = (RecyclerView) view8;
                textDeviceName = (TextView) view9;
                break;
            default:
                break;
        }
    }

    public ViewGroup getRoot() {
        return rootView;
    }
}
