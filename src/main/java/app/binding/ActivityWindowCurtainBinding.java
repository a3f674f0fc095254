/*
 * Serves as one holder class for six layouts (a login screen, three device screens, a thermostat
 * screen and a timer view) and picks which fields to set by the variant number. The caller finds
 * the views and passes up to fourteen of them positionally along with the variant. The switch maps
 * each position to the names that layout's readers use, so the same position means a different
 * widget in each variant. Every field except the root is mutable and starts null, so readers may
 * rely only on the fields their variant fills. Chained assignments store one view under two names
 * so different readers share it.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.fenmedex.app.widget.ColdWarmColorSeekBar;
import com.fenmedex.app.widget.LightVerticalSeekBar;
import com.fenmedex.app.widget.MyColorSeekBar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityWindowCurtainBinding {
    /**
     * The only final field; a root that is not a ViewGroup fails the cast at construction, and a
     * null root makes getRoot return null.
     */
    public final ViewGroup rootView;

    public TextView actualTempText;
    public CheckBox agreementCheck;
    public ImageButton buttonAdd;
    public MaterialButton buttonArea;
    public Button buttonCurtain;
    public ImageButton buttonFan;
    public MaterialButton buttonGuestLogin;
    public Button buttonLightChange;
    public ImageButton buttonLock;
    public MaterialButton buttonPhoneLogin;
    public Button buttonPickup;
    public View buttonPower;
    public MaterialButton buttonQQLogin;
    public ImageButton buttonReduce;
    public MaterialButton buttonRegister;
    public Button buttonScene;
    public Button buttonTimer;
    public MaterialButton buttonWeixinLogin;
    public Button buttonWindow;
    public ColdWarmColorSeekBar coldAndWarmColorSeekBar;
    public Button fanButton;
    public ImageView imageCurtain;
    public ImageView imageNightLight;
    public ImageView imageRing;
    public Button keyLockButton;
    public LottieAnimationView layoutAnimationView;
    public LightVerticalSeekBar lightSeekBar;
    public Button lockButton;
    public Button modeButton;
    public TextView modeText;
    public MyColorSeekBar myColorSeekBar;
    public Button powerButton;
    public RadioGroup radioGroupColdWarm;
    public RadioGroup radioGroupLight;
    public RelativeLayout ringLayout;
    public ColdWarmColorSeekBar seekBarColdWarm;
    public TextView targetTempText;
    public LinearLayout tempLayout;
    public TextView textAirQuality;
    public TextView textAirSupply;
    public TextView textCurtain;
    public TextView textExhaustAir;
    public TextView textFastTitle;
    public TextView textLightChangeSet;
    public TextView textMessage;
    public TextView textPlaceZero;
    public TextView textPm25;
    public TextView textTargetPm25;
    public TextView textVersion;
    public TextView textWelcome;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched (the LED's, variant 1, joins
    // buttonDim, layoutColorPreview, layoutDim, seekBarBrightness and seekBarColor).
    public View buttonClose;
    public View buttonDim;
    public View endTimePicker;
    public View frameLayout;
    public View layoutColorPreview;
    public View layoutDim;
    public View modeLayout;
    public View pausePicker;
    public View seekBarBrightness;
    public View seekBarColor;
    public View startTimePicker;
    public View workPicker;
    /** The same four pickers and the two buttons under the names CallbackDispatcher kind 2 reads (variant 5). */
    public View buttonCancel;
    public View buttonSave;
    public View pickerPauseTime;
    public View pickerWorkTime;
    public View timePickerEnd;
    public View timePickerStart;

    /**
     * Positions carry no fixed meaning: view1 is the area button in variant 0, the light-change
     * button in variant 1 and the curtain button in variant 2, so a caller must pass views in the
     * order of its own case.
     */
    public ActivityWindowCurtainBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, int variant) {
        this.rootView = (ViewGroup) rootView;
        // Every case ends in break, so exactly one layout's assignments run.
        switch (variant) {
            case 0: // activity_app_login (LoginActivity)
                buttonArea = (MaterialButton) view1;
                buttonGuestLogin = (MaterialButton) view2;
                buttonPhoneLogin = (MaterialButton) view3;
                buttonQQLogin = (MaterialButton) view4;
                buttonRegister = (MaterialButton) view5;
                buttonWeixinLogin = (MaterialButton) view6;
                agreementCheck = (CheckBox) view7;
                layoutAnimationView = (LottieAnimationView) view8;
                textFastTitle = (TextView) view11;
                textMessage = (TextView) view12;
                textVersion = (TextView) view13;
                textWelcome = (TextView) view14;
                break;
            case 1: // activity_device_led_k12c1 (ActivityDeviceLedK12C1)
                // The light-change button shows and hides its panel (the light radio group) as buttonDim and layoutDim.
                buttonDim = buttonLightChange = (Button) view1;
                buttonPickup = (Button) view2;
                // buttonPower is a plain View, so this and the other variants store it without a
                // cast and any widget class fits.
                buttonPower = view3;
                buttonScene = (Button) view4;
                buttonTimer = (Button) view5;
                // view6 fills two fields through two separate casts of the same
                // ColdWarmColorSeekBar.
                coldAndWarmColorSeekBar = (ColdWarmColorSeekBar) view6;
                seekBarColdWarm = (ColdWarmColorSeekBar) view6;
                imageNightLight = (ImageView) view7;
                // The frame is the colour preview; the sliders are the brightness and colour bars LedK12C1ColorListener reads.
                layoutColorPreview = frameLayout = view8;
                seekBarBrightness = lightSeekBar = (LightVerticalSeekBar) view9;
                seekBarColor = myColorSeekBar = (MyColorSeekBar) view10;
                radioGroupColdWarm = (RadioGroup) view11;
                // Chained: view12 is cast once to RadioGroup and stored as both radioGroupLight
                // and layoutDim.
                layoutDim = radioGroupLight = (RadioGroup) view12;
                textLightChangeSet = (TextView) view13;
                break;
            case 2: // activity_device_window_and_curtain_k11c1 (ActivityDeviceWindowAndCurtainK11C1)
                buttonCurtain = (Button) view1;
                // Chained: view2 is both buttonPower and buttonClose, so code reading either name
                // gets the same view.
                buttonPower = buttonClose = view2;
                buttonTimer = (Button) view3;
                buttonWindow = (Button) view4;
                imageCurtain = (ImageView) view5;
                textCurtain = (TextView) view12;
                break;
            case 3: // activity_device_fresh_air_system_k9c2 (ActivityDeviceMelnoNorSystemK9C2)
                // In this variant buttonAdd, buttonFan, buttonLock and buttonReduce are
                // ImageButton fields, so those positions must hold ImageButtons.
                buttonAdd = (ImageButton) view1;
                buttonFan = (ImageButton) view2;
                buttonLock = (ImageButton) view3;
                buttonPower = view4;
                buttonReduce = (ImageButton) view5;
                imageRing = (ImageView) view6;
                textAirQuality = (TextView) view8;
                textAirSupply = (TextView) view9;
                textExhaustAir = (TextView) view10;
                textPlaceZero = (TextView) view11;
                textPm25 = (TextView) view12;
                textTargetPm25 = (TextView) view13;
                break;
            case 4: // activity_device_thermostat_kp1c7 (ActivityDeviceThermostatKP1C7)
                fanButton = (Button) view1;
                lockButton = (Button) view2;
                // view2 fills lockButton and keyLockButton, one Button under two names.
                keyLockButton = (Button) view2;
                modeButton = (Button) view3;
                powerButton = (Button) view4;
                ringLayout = (RelativeLayout) view6;
                // The screen enables the target temperature row as modeLayout; the listener reads it as tempLayout.
                modeLayout = tempLayout = (LinearLayout) view9;
                targetTempText = (TextView) view10;
                actualTempText = (TextView) view11;
                modeText = (TextView) view13;
                break;
            case 5: // view_aromatherapy_k1c4_set_timer (CallbackDispatcher kind 2; DialogActionListener mode 0 saves it)
                // The timer view's buttons are stored uncast as View, so no class check applies to
                // them.
                buttonCancel = view1;
                buttonSave = view2;
                // The pickers sit at positions 10, 11, 13 and 14; each chained line gives one
                // picker both of its names, so the two name sets always refer to the same views.
                pausePicker = pickerPauseTime = view10;
                workPicker = pickerWorkTime = view11;
                endTimePicker = timePickerEnd = view13;
                startTimePicker = timePickerStart = view14;
                break;
            // An unknown variant assigns nothing, leaving every field but the root null.
            default:
                break;
        }
    }

    /**
     * Returns the root stored by the constructor, the same for every variant.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
