/*
 * Holds the views of one of several layouts under a single type. The constructor takes the root
 * and up to ten views already found by the caller, and the variant number routes each positional
 * view to that layout's fields, casting it to the field's widget type so a view of another type
 * throws ClassCastException there. Fields of the other layouts stay null, so code reading this
 * binding must use only the fields of its own variant. Variants 3, 4 and 6 also fill alias fields
 * that hold the same view objects under a second name.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityDeviceTimerBinding {
    /**
     * rootView and root are the same ViewGroup; the given root is cast, so it must be a ViewGroup.
     */
    public final ViewGroup rootView;
    public final ViewGroup root;

    /**
     * Not final and null by default: only the variant passed to the constructor assigns its group
     * of fields.
     */
    public Button buttonCallback;
    public View buttonClose;
    public Button buttonClose1;
    public Button buttonDatabase;
    public MaterialButton buttonDelay;
    public Button buttonDone;
    public Button buttonDoor;
    public MaterialButton buttonEnergyData;
    public MaterialButton buttonEnvironmentData;
    public Button buttonMediaStore;
    public Button buttonMode;
    public MaterialButton buttonModeManual;
    public MaterialButton buttonModeRelation;
    public MaterialButton buttonMore;
    public Button buttonOpen;
    public Button buttonOpen1;
    public Button buttonPinShortcut;
    public MaterialButton buttonPower;
    public Button buttonRemoteConfig;
    public Button buttonShare;
    public Button buttonStop;
    public Button buttonStop1;
    public MaterialButton buttonTimer;
    public Button buttonUploadImage;
    public Button buttonWebFragment;
    public Button buttonWebSocket;
    public Button buttonWebSocketRpc;
    public Button buttonWindowScreen;
    public TextView closePop;
    public ImageView doorImage;
    public TextView doorStatusText;
    public ImageView heatImage;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView imageButtonLamp1;
    public ImageView imageButtonLamp2;
    public ImageView imageButtonLamp3;
    public ImageView imageCurtainStatus;
    public LinearLayout layout;
    public RelativeLayout layout1;
    public RelativeLayout layout2;
    public RelativeLayout layout3;
    public TextView modeText;
    public ImageButton powerButton;
    public TextView protectorIEEEAddr;
    public TextView protectorName;
    public RecyclerView recyclerView;
    public ImageButton relationButton;
    public ImageView relationImage;
    public CardView ringPowerOff;
    public ImageView ringPowerOn;
    public SwitchCompat switchCloseDoor;
    public SwitchCompat switchIn;
    public SwitchCompat switchInductionIn;
    public SwitchCompat switchInductionOut;
    public SwitchCompat switchOut;
    public SwitchCompat switchPowerOffTimer;
    public SwitchCompat switchPowerOnTimer;
    public SwitchCompat switchSmartManual;
    public TextView tempText;
    public TextView textCancel;
    public TextView textComplete;
    public TextView textDeviceName;
    public TextView textViewPowerOffDay;
    public TextView textViewPowerOffTime;
    public TextView textViewPowerOnDay;
    public TextView textViewPowerOnTime;
    public MaterialToolbar toolbar;
    public LinearLayout viewTimerPowerOff;
    public LinearLayout viewTimerPowerOn;
    public ImageView windowScreenImage;
    public TextView windowStatusText;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View alarmImage;
    /**
     * Typed as plain View, so assigning one needs no cast and never fails, but readers get only
     * View methods.
     */
    public View buttonActive;
    public View buttonInactive;
    public View layoutSwitch1;
    public View layoutSwitch2;
    public View layoutSwitch3;
    public View switchNgy;
    public View switchNkg;
    public View switchWgy;
    public View switchWkg;
    public View switchZdgm;
    public View switchZnsd;

    /**
     * Views are positional: viewN means something different in each variant, and slots a variant
     * does not read may be null, since casting null succeeds.
     */
    public ActivityDeviceTimerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, int variant) {
        this.rootView = (ViewGroup) rootView;
        this.root = this.rootView;
        // The variant must match the layout the views came from; a mismatch either throws on a
        // cast or fills the wrong fields.
        switch (variant) {
            case 1: // activity_device_boiler_kp1c14_companion (ActivityDeviceBoilerCompanionKP1C14)
                // Variant 1 reads views 1 to 9; view10 is not read.
                powerButton = (ImageButton) view1;
                relationButton = (ImageButton) view2;
                heatImage = (ImageView) view3;
                relationImage = (ImageView) view4;
                layout = (LinearLayout) view5;
                recyclerView = (RecyclerView) view6;
                ringPowerOff = (CardView) view7;
                ringPowerOn = (ImageView) view8;
                tempText = (TextView) view9;
                break;
            case 2: // activity_device_door_and_window_screen_k11c2 (ActivityDeviceDoorAndWindowScreenK11C2)
                buttonDoor = (Button) view1;
                buttonMode = (Button) view2;
                buttonWindowScreen = (Button) view3;
                // alarmImage stays an untyped View, so view4 is never cast.
                alarmImage = view4;
                doorImage = (ImageView) view5;
                windowScreenImage = (ImageView) view6;
                doorStatusText = (TextView) view7;
                modeText = (TextView) view8;
                windowStatusText = (TextView) view9;
                toolbar = (MaterialToolbar) view10;
                break;
            case 3: // activity_device_infrared_gateway_kp5c3_sub_dev_door_set_param (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetParam)
                // Variant 3 reads views 1 to 8; the lines after the cases below store the same
                // switches under second names.
                switchCloseDoor = (SwitchCompat) view1;
                switchIn = (SwitchCompat) view2;
                switchInductionIn = (SwitchCompat) view3;
                switchInductionOut = (SwitchCompat) view4;
                switchOut = (SwitchCompat) view5;
                switchSmartManual = (SwitchCompat) view6;
                textCancel = (TextView) view7;
                textComplete = (TextView) view8;
                // SwitchStateConsumer's names, by the parameter each switch sets.
                switchZnsd = switchSmartManual;
                switchNkg = switchIn;
                switchWkg = switchOut;
                switchNgy = switchInductionIn;
                switchWgy = switchInductionOut;
                switchZdgm = switchCloseDoor;
                break;
            case 4: // activity_device_smart_switch_kp4c2 (ActivityDeviceSmartSwitchKP4C2)
                // Variant 4 reads views 1 to 9; views 7 to 9 fill both the RelativeLayout fields
                // and the untyped layoutSwitch fields.
                image1 = (ImageView) view1;
                image2 = (ImageView) view2;
                image3 = (ImageView) view3;
                imageButtonLamp1 = (ImageView) view4;
                imageButtonLamp2 = (ImageView) view5;
                imageButtonLamp3 = (ImageView) view6;
                layout1 = (RelativeLayout) view7;
                layout2 = (RelativeLayout) view8;
                layout3 = (RelativeLayout) view9;
                // The layoutSwitch fields hold the same objects as layout1 to layout3, so either
                // name reaches the same view.
                layoutSwitch1 = view7;
                layoutSwitch2 = view8;
                layoutSwitch3 = view9;
                break;
            case 5: // activity_device_timer (ActivityDeviceTimer)
                // Variant 5 reads view1 to view7, view9 and view10; view8 is not read here.
                buttonDone = (Button) view1;
                switchPowerOffTimer = (SwitchCompat) view2;
                switchPowerOnTimer = (SwitchCompat) view3;
                textViewPowerOffDay = (TextView) view4;
                textViewPowerOffTime = (TextView) view5;
                textViewPowerOnDay = (TextView) view6;
                textViewPowerOnTime = (TextView) view7;
                viewTimerPowerOff = (LinearLayout) view9;
                viewTimerPowerOn = (LinearLayout) view10;
                break;
            case 6: // activity_kp1c17_lite (KP1C17LiteActivity)
                // buttonClose is an untyped View here and in variant 8, so any view type is
                // accepted for view1.
                buttonClose = view1;
                buttonDelay = (MaterialButton) view2;
                buttonEnergyData = (MaterialButton) view3;
                buttonEnvironmentData = (MaterialButton) view4;
                buttonModeManual = (MaterialButton) view5;
                buttonModeRelation = (MaterialButton) view6;
                // LiteStateConsumer 0 selects by is_active, 1 by its negation (sent by relation and manual)
                buttonInactive = view6;
                // buttonActive and buttonModeManual, like buttonInactive and buttonModeRelation,
                // are the same view.
                buttonActive = view5;
                buttonMore = (MaterialButton) view7;
                buttonPower = (MaterialButton) view8;
                buttonTimer = (MaterialButton) view9;
                textDeviceName = (TextView) view10;
                break;
            case 7: // fragment_notification (NotificationFragment)
                // Variant 7 reads all ten slots, each of which must be a Button.
                buttonCallback = (Button) view1;
                buttonDatabase = (Button) view2;
                buttonMediaStore = (Button) view3;
                buttonPinShortcut = (Button) view4;
                buttonRemoteConfig = (Button) view5;
                buttonShare = (Button) view6;
                buttonUploadImage = (Button) view7;
                buttonWebFragment = (Button) view8;
                buttonWebSocket = (Button) view9;
                buttonWebSocketRpc = (Button) view10;
                break;
            case 8: // view_pop_kp5c3_double_track_curtain (DoubleTrackCurtainPopup)
                // Variant 8 reads all ten slots, with view1 again going to the untyped
                // buttonClose.
                buttonClose = view1;
                buttonClose1 = (Button) view2;
                buttonOpen = (Button) view3;
                buttonOpen1 = (Button) view4;
                buttonStop = (Button) view5;
                buttonStop1 = (Button) view6;
                closePop = (TextView) view7;
                imageCurtainStatus = (ImageView) view8;
                protectorIEEEAddr = (TextView) view9;
                protectorName = (TextView) view10;
                break;
            // An unknown variant fails silently, leaving every field but the two roots null.
            default:
                break;
        }
    }

    /**
     * Returns the same object as root.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
